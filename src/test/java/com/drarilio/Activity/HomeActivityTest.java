/*
 * Robolectric tests of the home screen after the demo login, plus static helpers that the category
 * tests import. The helpers read a grid's names, tap a row by name, reduce an intent to its class
 * name or URL, and open menu items. The tests check the loaded categories, the advertisement pager
 * and the menu. They also check that a reused category row without a thumbnail drops the earlier
 * image, and that a refused token shows the server's message.
 */
package com.drarilio.Activity;

import static com.drarilio.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.view.*;
import android.widget.*;

import com.drarilio.Adapter.CategoryDetailsAdapter;
import com.drarilio.Adapter.CategoryDetailsAdapter1;
import com.drarilio.R;
import com.drarilio.ResponsePojos.CategoryDetails;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static HomeActivity home() {
        loginDemoUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        while (nextScreen(home) != null) ; // drops Login's start of Home
        return home;
    }

    static List<String> shown(GridView grid) {
        List<String> names = new ArrayList<>();
        // Builds each row through the adapter to read its name. With no adapter yet the list is
        // empty, so waitFor can poll before the load ends.
        for (int i = 0; grid.getAdapter() != null && i < grid.getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_category_name)).getText().toString());
        }
        return names;
    }

    /** A user's tap: the row's own listener takes it, else the grid's. */
    static void tap(Activity screen, int gridId, String name) {
        GridView grid = screen.findViewById(gridId);
        // Waits for the row, so a tap can be issued right after a screen starts loading.
        waitFor(() -> shown(grid).contains(name));
        int i = shown(grid).indexOf(name);
        View row = grid.getAdapter().getView(i, null, grid);
        if (row.hasOnClickListeners()) row.performClick(); else grid.performItemClick(row, i, 0);
    }

    static String target(Intent next) {
        // An ACTION_VIEW intent gives its URL. Any other intent gives the class name after its
        // last dot, so "com.drarilio.Activity.AboutUsActivity" becomes "AboutUsActivity".
        return Intent.ACTION_VIEW.equals(next.getAction()) ? next.getDataString() : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Checks each item visible (1) or hidden (0); gives item 0's title and what the items open. */
    static List<String> menu(Activity screen, String visible, int... items) {
        Menu menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        List<String> opened = new ArrayList<>(asList(menu.getItem(0).getTitle().toString()));
        // Needs at least five menu items and at least five characters in visible.
        for (int i = 0; i < 5; i++) assertEquals(visible.charAt(i) == '1', menu.getItem(i).isVisible());
        for (int item : items) {
            shadowOf(screen).clickMenuItem(item);
            opened.add(target(nextScreen(screen)));
        }
        return opened;
    }

    @Test
    public void showsCategoriesAdvertisementsAndMenu() {
        HomeActivity home = home();
        GridView grid = home.findViewById(R.id.gv_categories);
        waitFor(() -> shown(grid).equals(asList("Tiles", "Sanitaryware", "Tile Adhesives")));
        ViewPager pager = home.findViewById(R.id.vp_advertisements);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager's first fragment shows the first advertised product's name.
        GallaryFragment first = (GallaryFragment) home.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Porcelain Matt Grey 600x600", ((TextView) first.getView().findViewById(R.id.product_name)).getText().toString());
        assertEquals(asList("More", "AboutUsActivity", "ContactUsActivity", "ChangePasswordActivity"),
                menu(home, "11000", R.id.app_icon, R.id.action_contact_us, R.id.action_change_password));
    }

    @Test
    public void reusedCategoryRowWithoutThumbnailDropsTheEarlierImage() {
        HomeActivity home = home();
        GridView grid = home.findViewById(R.id.gv_categories);
        // Gson reads this lenient JSON with unquoted keys and single quotes. Row a has a
        // stub-server thumbnail and row b an empty one.
        List<CategoryDetails> categories = asList(new Gson().fromJson("[{name:'a',category_image_thumb:'"
                + server().url() + "/images/a.png'},{name:'b',category_image_thumb:''}]", CategoryDetails[].class));
        // Both category adapters are checked in the same way.
        for (BaseAdapter adapter : new BaseAdapter[]{new CategoryDetailsAdapter(home, categories, "HomeActivity"),
                new CategoryDetailsAdapter1(home, categories, "HomeActivity")}) {
            View row = adapter.getView(0, null, grid);
            ImageView image = row.findViewById(R.id.iv_category_image);
            // 500 is the height of the downloaded image. Row b then reuses a's view as convertView
            // and must show a 32-pixel-high image, not a's.
            waitFor(() -> image.getDrawable().getIntrinsicHeight() == 500);
            adapter.getView(1, row, grid);
            assertEquals(32, image.getDrawable().getIntrinsicHeight());
        }
    }

    @Test
    public void refusedTokenShowsServerError() {
        server();
        // Stores a user whose token the stub server rejects.
        storeUser("{\"user_id\":\"1\",\"authToken\":\"bogus\"}");
        TextView placeholder = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.tv_placeholder);
        waitFor(placeholder::isShown);
        assertEquals("Invalid authToken", placeholder.getText().toString());
    }
}
