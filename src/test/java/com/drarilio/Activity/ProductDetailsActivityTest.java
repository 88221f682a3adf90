/*
 * Tests the product-details screen as reached from a product list (isFrom "1") or from the home
 * screen's advertisement, against the stub server. fromList and fromAdvert log the demo user in,
 * open the earlier screen, click an entry and open details with the intent that screen started, so
 * the extras are the app's own. withImages instead builds the product from JSON. The token saved
 * by login is reused by level, which stores the user again at another user level before a screen
 * reads it. Other helpers read view text and visibility, fill the enquiry form and read back what
 * the server recorded.
 */
package com.drarilio.Activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.drarilio.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarilio.Common.CommonUtils;
import com.drarilio.CustomWidget.ViewFlow;
import com.drarilio.R;
import com.drarilio.ResponsePojos.*;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    /**
     * Set by fromList and fromAdvert. level must run after one of them, since it writes this token
     * back into the stored user.
     */
    private String token;

    /**
     * setup() takes the activity through create, start and resume, so the screen is built and
     * visible when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent in) {
        return Robolectric.buildActivity(screen, in).setup().get();
    }

    private ProductDetailsActivity fromList(int row) {
        token = loginDemoUser().getAuthToken();
        // Gson's fromJson(String) parses leniently, which is why the single quotes and bare names
        // here and below are accepted.
        CategoryDetails leaf = new Gson().fromJson("{category_id:'111',name:'c'}", CategoryDetails.class);
        ProductListActivity list = open(ProductListActivity.class, new Intent()
                .putExtra("mCategoryInfo", leaf).putExtra("mProductName", "c").putExtra("mCategoryInfo1", leaf));
        GridView grid = list.findViewById(R.id.gv_products);
        // The grid has no adapter right after setup, so the test waits for the list to load before
        // it uses a row.
        waitFor(() -> grid.getAdapter() != null);
        // getView builds a detached row, so the click reaches the row's own listener and not the
        // grid's item click. That listener has to start the details screen, whose intent
        // nextScreen then returns.
        grid.getAdapter().getView(row, null, grid).performClick();
        return open(ProductDetailsActivity.class, nextScreen(list));
    }

    private ProductDetailsActivity fromAdvert() {
        token = loginDemoUser().getAuthToken();
        HomeActivity home = open(HomeActivity.class, null);
        // The advertisement image view exists only once the home screen has filled its gallery, so
        // the test polls for it before clicking.
        waitFor(() -> home.findViewById(R.id.gallary_faragment_image) != null);
        home.findViewById(R.id.gallary_faragment_image).performClick();
        return open(ProductDetailsActivity.class, nextScreen(home));
    }

    private void level(String level) {
        // Stores the user again as id "1" at the given level with the saved token. Screens opened
        // and rows built after this see the new level.
        storeUser("{user_id:'1',user_level:'" + level + "',authToken:'" + token + "'}");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String enquire(Activity a, String location, String quantity, int unit) {
        ((EditText) a.findViewById(R.id.location_et)).setText(location);
        ((EditText) a.findViewById(R.id.quantity_et)).setText(quantity);
        ((Spinner) a.findViewById(R.id.unit_spinner)).setSelection(unit);
        // Idling lets the spinner's selection settle before the tap, so the form sees the chosen
        // unit.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.get_enquiry_btn).performClick();
        return shownMessage(a);
    }

    /** Sends an enquiry; answers the stored quantity, location, unit and product_id. */
    private static String enquired(Activity a, String location) {
        // Taking the count first means the wait below ends only on an enquiry sent by this call,
        // and get(before) picks exactly that one.
        int before = server().enquiries().size();
        enquire(a, location, "12", 1);
        waitFor(() -> server().enquiries().size() > before);
        JsonObject e = server().enquiries().get(before);
        // With quantity "12", location "Pune", spinner position 1 ("Pieces") and product "2", the
        // answer is "12PunePieces2".
        return e.get("quantity").getAsString() + e.get("location").getAsString()
                + e.get("unit").getAsString() + e.get("product_id").getAsString();
    }

    private static ProductDetails product(Activity a) {
        return a.getIntent().getParcelableExtra("mProductInfo");
    }

    private static GridView gallery(Activity details, String isFrom) {
        // Taps the picture-count button, checks that the gallery intent carries the expected
        // isFrom, and opens the gallery screen with that intent.
        details.findViewById(R.id.bt_pics_count).performClick();
        Intent in = nextScreen(details);
        assertEquals(isFrom, in.getStringExtra("isFrom"));
        return open(ProductGalleryActivity.class, in).findViewById(R.id.gv_product_gallery);
    }

    @Test
    public void listedProductShowsDetailsTogglesLikeAndReturnsIt() {
        ProductDetailsActivity a = fromList(0);
        ProductDetails p = product(a);
        // The description is shown with each "&nbsp;" turned into a space, so the expected text
        // makes the same replacement.
        assertEquals(p.getProduct_name() + p.getSku() + p.getPrice() + p.getDescription().replace("&nbsp;", " "),
                text(a, R.id.tv_product_name) + text(a, R.id.tv_product_code_value)
                        + text(a, R.id.tv_product_price_value) + text(a, R.id.tv_product_description_value));
        int likes = Integer.parseInt(text(a, R.id.tv_like_product_count));
        // The count shown when the screen opens equals the server's like count for product "1".
        assertEquals(server().likes("1"), likes);
        boolean liked = Boolean.parseBoolean(p.getIs_like());
        assertEquals(a.getString(liked ? R.string.fa_heart : R.string.fa_heart_o), text(a, R.id.fa_like_product));
        a.findViewById(R.id.fa_like_product).performClick();
        // Example: with 5 likes and not liked, the tap gives 6 and a filled heart; if already
        // liked, it gives 4 and an outline heart.
        int now = likes + (liked ? -1 : 1);
        // The count and the icon change at once on the tap, before the server answers. The
        // server's own count is awaited separately below.
        assertEquals(now + a.getString(liked ? R.string.fa_heart_o : R.string.fa_heart),
                text(a, R.id.tv_like_product_count) + text(a, R.id.fa_like_product));
        waitFor(() -> server().likes("1") == now);
        // Going back returns RESULT_OK with the product carrying the flipped like flag and the new
        // count.
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ProductDetails back = shadowOf(a).getResultIntent().getParcelableExtra("productDetails");
        assertEquals(!liked + " " + now, back.getIs_like() + " " + back.getLikes());
    }

    @Test
    public void priceStockAndMediaFollowUserLevel() {
        ProductDetailsActivity a = fromList(0);
        ProductDetails p = product(a);
        a.findViewById(R.id.bt_product_price).performClick();
        a.findViewById(R.id.bt_product_stock).performClick();
        // After both taps, the buttons read "INR price unit_price" and "stock stock_unit" at the
        // demo user's stored level, which also shows the video/PDF layout.
        assertEquals("INR " + p.getPrice() + " " + p.getUnit_price(), text(a, R.id.bt_product_price));
        assertEquals(p.getStock() + " " + p.getStock_unit(), text(a, R.id.bt_product_stock));
        assertEquals(VISIBLE, shown(a, R.id.user_based_video_pdf_layout));
        for (String l : new String[]{"3", "1", "4"}) {
            level(l);
            // Reopening with the same intent makes the screen read the level just stored. All
            // three levels hide both buttons, and only level "3" shows the media layout.
            Activity b = open(ProductDetailsActivity.class, a.getIntent());
            assertEquals(GONE, shown(b, R.id.bt_product_price));
            assertEquals(GONE, shown(b, R.id.bt_product_stock));
            assertEquals(l.equals("3") ? VISIBLE : GONE, shown(b, R.id.user_based_video_pdf_layout));
        }
    }

    @Test
    public void enquiryFormOpensClosesAndReachesServer() {
        ProductDetailsActivity a = fromList(1);
        // The form button toggles the form: the first tap shows it and the second hides it again.
        a.findViewById(R.id.form_btn).performClick();
        assertEquals(VISIBLE, shown(a, R.id.enquiryform));
        a.findViewById(R.id.form_btn).performClick();
        assertEquals(GONE, shown(a, R.id.enquiryform));
        assertEquals("12PunePieces2", enquired(a, "Pune"));
    }

    @Test
    public void enquiryFormIsCheckedInOrder() {
        // Each case gets a fresh screen on the same intent, so no earlier message is read.
        // Location is checked before quantity, quantity before unit, and spinner position 0 counts
        // as no unit.
        Intent in = fromList(0).getIntent();
        assertEquals("Please fill the Location", enquire(open(ProductDetailsActivity.class, in), "", "5", 1));
        assertEquals("Please fill the Quantity", enquire(open(ProductDetailsActivity.class, in), "Pune", "", 1));
        assertEquals("Please Select Unit ", enquire(open(ProductDetailsActivity.class, in), "Pune", "5", 0));
    }

    @Test
    public void offlineLikeStaysToggledAndMissingProductCloses() {
        ProductDetailsActivity a = fromList(1);
        String likes = text(a, R.id.tv_like_product_count);
        // The network is cleared only after the screen has loaded, so only the like tap meets the
        // offline state.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        a.findViewById(R.id.fa_like_product).performClick();
        assertEquals("Please turn on your internet", shownMessage(a));
        // Offline, the tap still flips the shown count, even though the message asks for a
        // connection.
        assertNotEquals(likes, text(a, R.id.tv_like_product_count));
        // An intent with isFrom "1" but no product makes the screen show its no-data message and
        // finish.
        Activity empty = open(ProductDetailsActivity.class, new Intent().putExtra("isFrom", "1"));
        assertEquals("No Data Found ", shownMessage(empty));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void advertisedProductShowsItOpensItsVideoAndEnquiresForIt() {
        ProductDetailsActivity a = fromAdvert();
        AdvertisementResponseAdvertise_list ad = a.getIntent().getParcelableExtra("mProductInfo");
        // The advert's name and code fill the same views a listed product uses.
        assertEquals(ad.getProduct_name() + ad.getSku(), text(a, R.id.tv_product_name) + text(a, R.id.tv_product_code_value));
        a.findViewById(R.id.video_icon).performClick();
        Intent video = nextScreen(a);
        // The video icon starts an ACTION_VIEW intent on the advert's video URL.
        assertEquals(Intent.ACTION_VIEW + ad.getVideo(), video.getAction() + video.getData());
        // The image flow and the thumbnail strip each hold one entry per image in the ImageArray
        // extra.
        int images = a.getIntent().getParcelableArrayListExtra("ImageArray").size();
        assertEquals(images, ((ViewFlow) a.findViewById(R.id.vf_product_images)).getCount());
        assertEquals(images, ((RecyclerView) a.findViewById(R.id.recyclerview_design)).getAdapter().getItemCount());
        // The server's message depends on the flag before the tap: "true" means this tap unlikes.
        String answer = "true".equals(ad.getIs_like()) ? "Product unliked" : "Product liked";
        a.findViewById(R.id.fa_like_product).performClick();
        waitFor(() -> answer.equals(shownMessage(a)));
        // The recorded enquiry carries the advert's own product id.
        assertEquals("12GoaPieces" + ad.getProduct_id(), enquired(a, "Goa"));
    }

    @Test
    public void imageStripAndFlowTapOpensThatImage() {
        ProductDetailsActivity a = fromList(0);
        RecyclerView strip = a.findViewById(R.id.recyclerview_design);
        // Tapping the second strip thumbnail opens a ViewImageDialog on the second image's URL.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_gallery_image).performClick();
        assertEquals(product(a).getImgaeArray().get(1).getImage(), ((ViewImageDialog) ShadowDialog.getLatestDialog()).imageUrl);
        ViewFlow flow = a.findViewById(R.id.vf_product_images);
        assertEquals(product(a).getImgaeArray().size(), flow.getCount());
        // findViewById returns the first matching view inside the flow, and its tap opens image 0.
        flow.findViewById(R.id.iv_gallery_image).performClick();
        assertEquals(product(a).getImgaeArray().get(0).getImage(), ((ViewImageDialog) ShadowDialog.getLatestDialog()).imageUrl);
    }

    /**
     * Opens the details screen on a listed product ("1") or an advertisement ("2") whose gallery
     * thumbnails are the tall ("t") or short ("s") default image.
     */
    private static ProductDetailsActivity withImages(String isFrom, String... thumbs) {
        // Each thumbnail becomes an android.resource URI of the tall or short default drawable,
        // joined with commas into a JSON array.
        StringBuilder list = new StringBuilder();
        for (String t : thumbs) {
            list.append(list.length() > 0 ? "," : "").append("{image_thumb:'android.resource://com.drarilio/")
                    .append(t.equals("t") ? R.drawable.default_image : R.drawable.short_default_image).append("'}");
        }
        // A listed product keeps its gallery under productDetailsGallaryList, and an advert keeps
        // it under product_gallery.
        String product = "{product_id:'9',description:'d',likes:'0',is_like:'false',imgaeArray:[{image:'x',image_thumb:'x'}],"
                + (isFrom.equals("1") ? "productDetailsGallaryList" : "product_gallery") + ":[" + list + "]}";
        Intent in = new Intent().putExtra("isFrom", isFrom);
        if (isFrom.equals("1")) {
            in.putExtra("mProductInfo", new Gson().fromJson(product, ProductDetails.class));
        } else {
            AdvertisementResponseAdvertise_list ad = new Gson().fromJson(product, AdvertisementResponseAdvertise_list.class);
            // An advert's gallery also travels as its own ProductGallery extra.
            in.putExtra("mProductInfo", ad).putParcelableArrayListExtra("ProductGallery", new ArrayList<>(ad.getProduct_gallery()));
        }
        return open(ProductDetailsActivity.class, in);
    }

    /** The height of the image a thumbnail slot shows once its load has ended, or 0 when the slot is hidden. */
    private static int slot(Activity a, int layout, int bar, int image) {
        // A hidden slot counts as 0 without any waiting.
        if (shown(a, layout) == GONE) return 0;
        // Waiting for the progress bar to go away makes sure the image has loaded before its
        // drawable is measured.
        waitFor(() -> shown(a, bar) == GONE);
        return ((ImageView) a.findViewById(image)).getDrawable().getIntrinsicHeight();
    }

    private static String slots(Activity a) {
        return slot(a, R.id.rl_product_image_one, R.id.pb_product_image_one, R.id.iv_product_image_one) + " "
                + slot(a, R.id.rl_product_image_two, R.id.pb_product_image_two, R.id.iv_product_image_two) + " "
                + slot(a, R.id.rl_product_image_three, R.id.pb_product_image_three, R.id.iv_product_image_three);
    }

    @Test
    public void thumbnailSlotsShowTheGalleryInOrder() {
        // Starts the stub server up front, since withImages logs nobody in.
        server();
        for (String isFrom : new String[]{"1", "2"}) {
            // The tall default image measures 64 and the short one 32, so three thumbnails fill
            // the slots in gallery order. With two thumbnails, the third slot is hidden and reads
            // 0.
            assertEquals("64 32 32", slots(withImages(isFrom, "t", "s", "s")));
            assertEquals("64 32 0", slots(withImages(isFrom, "t", "s")));
        }
    }

    @Test
    public void listedGalleryShowsImagesArrowForLevelFourAndOpensOne() {
        ProductDetailsActivity a = fromList(0);
        List<ProductDetailsGallary> images = product(a).getProductDetailsGallaryList();
        GridView grid = gallery(a, "1");
        assertEquals(images.size(), grid.getCount());
        // The level is set after the gallery has opened, yet the row built next shows the download
        // arrow, so the adapter reads the level as it builds each row.
        level("4");
        View row = grid.getAdapter().getView(2, null, grid);
        assertEquals(VISIBLE, row.findViewById(R.id.iv_down_arrow).getVisibility());
        String thumb = images.get(2).getImage_thumb();
        // The download is saved in the pictures folder under the last path segment of the
        // thumbnail URL; for example, ".../a/b.jpg" gives "b.jpg".
        File saved = new File(CommonUtils.checkIfPicturesFolderExists(), thumb.substring(thumb.lastIndexOf('/') + 1));
        row.findViewById(R.id.iv_down_arrow).performClick();
        waitFor(saved::exists);
        // Tapping the row itself opens a ViewFullImageDialog that holds that gallery entry.
        row.performClick();
        assertEquals(images.get(2).getImage(), ((ViewFullImageDialog) ShadowDialog.getLatestDialog()).mProductImageInfo.getImage());
    }

    @Test
    public void advertisedGalleryShowsItsImages() {
        ProductDetailsActivity a = fromAdvert();
        // The advert's gallery comes from the ProductGallery extra the home screen put on the
        // intent.
        List<ProductDetailsGallary> images = a.getIntent().getParcelableArrayListExtra("ProductGallery");
        GridView grid = gallery(a, "2");
        assertEquals(images.size(), grid.getCount());
        // Items keep the extra's order, so position 1 is the second image.
        assertEquals(images.get(1).getImage(), ((ProductDetailsGallary) grid.getAdapter().getItem(1)).getImage());
        // For level 4, an image without a thumbnail (the saved file's name) gets no download arrow.
        level("4");
        ArrayList<ProductDetailsGallary> noThumbs = new ArrayList<>();
        noThumbs.add(new Gson().fromJson("{image:'" + images.get(0).getImage() + "'}", ProductGalleryProduct_gallery.class));
        // With isFrom "2", the gallery screen reads its images from the productDetails extra.
        Intent in = new Intent().putExtra("isFrom", "2").putParcelableArrayListExtra("productDetails", noThumbs);
        GridView noThumb = open(ProductGalleryActivity.class, in).findViewById(R.id.gv_product_gallery);
        assertEquals(GONE, noThumb.getAdapter().getView(0, null, noThumb).findViewById(R.id.iv_down_arrow).getVisibility());
    }
}
