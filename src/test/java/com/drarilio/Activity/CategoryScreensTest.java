/*
 * Robolectric tests that walk Home's category grid down through the subcategory screen to product
 * lists and product details. They use Home's helpers to tap rows by name and to reduce started
 * intents to short strings. They check the extras each tap sends, the subcategory levels that
 * change in place, the back steps, the result of product details, the link menus, and the empty,
 * missing and offline cases.
 */
package com.drarilio.Activity;

import static com.drarilio.Activity.HomeActivityTest.*;
import static com.drarilio.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.*;

import com.drarilio.R;
import com.drarilio.ResponsePojos.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps path[0] on Home, the rest in the screen opened; gives the last screen opened. */
    static Intent opened(String... path) {
        HomeActivity home = home();
        tap(home, R.id.gv_categories, path[0]);
        Intent next = nextScreen(home);
        // A single name returns what Home opened, which may be a product list rather than the
        // subcategory screen.
        if (path.length == 1) return next;
        SubCategoryListActivity sub = start(SubCategoryListActivity.class, next);
        // Later names are tapped in the same subcategory screen, which redraws its grid for each
        // level instead of starting a new screen.
        for (int i = 1; i < path.length; i++) tap(sub, R.id.gv_subcategories, path[i]);
        return nextScreen(sub);
    }

    /** The screen, then each extra (categories and products by their ids). */
    static String summary(Intent intent, String... extras) {
        String s = target(intent);
        for (String key : extras) {
            Object v = intent.getExtras().get(key);
            // Parcelable categories and products are reduced to their ids. Any other value is
            // appended as it is, and a missing extra appears as "null".
            s += " " + (v instanceof CategoryDetails ? ((CategoryDetails) v).getCategory_id()
                    : v instanceof ProductDetails ? ((ProductDetails) v).getProduct_id() : v);
        }
        return s;
    }

    @Test
    public void drillsDownInPlaceAndBackALevelAtATime() {
        // Tile Adhesives opens a product list directly, with category 3.
        assertEquals("ProductListActivity 3", summary(opened("Tile Adhesives"), "mCategoryInfo"));
        Intent tiles = opened("Tiles");
        assertEquals("SubCategoryListActivity 1 Tiles", summary(tiles, "mCategoryInfo", "mCategoryName"));
        SubCategoryListActivity sub = start(SubCategoryListActivity.class, tiles);
        GridView grid = sub.findViewById(R.id.gv_subcategories);
        tap(sub, R.id.gv_subcategories, "Floor Tiles");
        // The title still shows the upper level right after the tap and changes only once the new
        // level's rows appear, so the test checks both states around the wait.
        assertEquals("Tiles", sub.getTitle());
        waitFor(() -> shown(grid).equals(asList("Porcelain Floor Tiles", "Vitrified Floor Tiles")));
        assertEquals("Floor Tiles", sub.getTitle());
        assertNull(nextScreen(sub));
        tap(sub, R.id.gv_subcategories, "Porcelain Floor Tiles");
        // mCategoryInfo1 carries the top category, id 1, beside the tapped subcategory 111.
        assertEquals("ProductListActivity 111 Porcelain Floor Tiles 1",
                summary(nextScreen(sub), "mCategoryInfo", "mProductName", "mCategoryInfo1"));
        // Each back press climbs one level, and only a press at the top level finishes the screen.
        sub.onBackPressed();
        assertEquals(asList("Floor Tiles", "Wall Tiles"), shown(grid));
        assertEquals("Tiles", sub.getTitle());
        assertFalse(sub.isFinishing());
        sub.onBackPressed();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void productListTakesBackTheChangedProduct() {
        Intent porcelain = opened("Tiles", "Floor Tiles", "Porcelain Floor Tiles");
        // Captured before the list starts, so the later check can find the product request the
        // list makes.
        List<String> urls = sentUrls();
        ProductListActivity list = start(ProductListActivity.class, porcelain);
        GridView grid = list.findViewById(R.id.gv_products);
        tap(list, R.id.gv_products, "Porcelain Wood Oak 200x1200");
        assertTrue(urls.contains("https://shop.example/web_apis/getallproducts"));
        // tap waited for the product to appear, so by this point the list has shown both products.
        assertEquals(asList("Porcelain Matt Grey 600x600", "Porcelain Wood Oak 200x1200"), shown(grid));
        IntentForResult details = shadowOf(list).getNextStartedActivityForResult();
        // Details are started for a result with request code 100, and their extras are product 2,
        // isFrom 1 and category 111.
        assertEquals(100, details.requestCode);
        assertEquals("ProductDetailsActivity 2 1 111", summary(details.intent, "mProductInfo", "isFrom", "mCategoryInfo"));
        ProductDetailsActivity detail = start(ProductDetailsActivity.class, details.intent);
        detail.findViewById(R.id.fa_like_product).performClick();
        String liked = likeState(detail);
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Hands the details' result back to the list as the framework would. The list must then
        // pass on the changed product, so reopening it shows the same like state.
        shadowOf(list).receiveResult(details.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        tap(list, R.id.gv_products, "Porcelain Wood Oak 200x1200");
        assertEquals(liked, likeState(start(ProductDetailsActivity.class, shadowOf(list).getNextStartedActivityForResult().intent)));
    }

    private static String likeState(Activity detail) {
        return ((TextView) detail.findViewById(R.id.fa_like_product)).getText() + " "
                + ((TextView) detail.findViewById(R.id.tv_like_product_count)).getText();
    }

    @Test
    public void menusOpenTheCategoryLinks() {
        String presentation = "https://docs.example/presentations/tiles.pdf";
        // The installation guide opens in a viewer URL that embeds the PDF's address as its url
        // parameter.
        String guide = "http://docs.google.com/gview?embedded=true&url=https://docs.example/guides/tiles.pdf";
        String video = "https://video.example/watch/tiles";
        // "01111" hides item 0, titled More, and shows the other four. Each clicked item opens a
        // presentation, guide or video URL.
        assertEquals(asList("More", presentation, guide, video), menu(start(SubCategoryListActivity.class, opened("Tiles")),
                "01111", R.id.action_presentation, R.id.action_installation_guide, R.id.action_video));
        assertEquals(asList("More", presentation, guide, video),
                menu(start(ProductListActivity.class, opened("Tiles", "Wall Tiles")),
                        "01111", R.id.action_presentation, R.id.action_installation_guide, R.id.action_video));
        assertEquals(asList("More", "https://docs.example/presentations/adhesives.pdf"),
                menu(start(ProductListActivity.class, opened("Tile Adhesives")), "01111", R.id.action_presentation));
    }

    @Test
    public void emptyCategoryNoCategoryOrOffline() {
        Intent empty = opened("Sanitaryware", "Water Closets");
        TextView placeholder = start(ProductListActivity.class, empty).findViewById(R.id.tv_placeholder);
        waitFor(placeholder::isShown);
        assertEquals("No data found", placeholder.getText().toString());
        // An intent with no category makes the screen show a message and finish.
        SubCategoryListActivity bare = start(SubCategoryListActivity.class, new Intent());
        assertEquals("No Data found ", shownMessage(bare));
        assertTrue(bare.isFinishing());
        // Intents are gathered while online, because reaching them needs the category loads. The
        // screens are then started offline.
        Intent tiles = opened("Tiles");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("Please turn on your internet", shownMessage(start(SubCategoryListActivity.class, tiles)));
        assertEquals("Please turn on your internet", shownMessage(start(ProductListActivity.class, empty)));
    }
}
