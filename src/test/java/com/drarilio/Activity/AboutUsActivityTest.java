/*
 * Robolectric tests that start About Us against the stub server, wait for its event data to load,
 * and check the text, the image flow and the four icons. Those icons open the presentation,
 * gallery, video and event screens with the loaded data. Helpers either reach a screen through
 * About Us's own click and the intent it started, or build that intent directly from JSON to cover
 * empty and missing lists. Gallery tests also drive a swipe and read the circles the flow
 * indicator draws.
 */
package com.drarilio.Activity;

import static com.drarilio.AppTestSupport.nextScreen;
import static com.drarilio.AppTestSupport.server;
import static com.drarilio.AppTestSupport.shownMessage;
import static com.drarilio.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilio.ApplicationController.ApplicationConstants;
import com.drarilio.CustomWidget.ViewFlow;
import com.drarilio.R;
import com.drarilio.ResponsePojos.AboutUsData;
import com.google.gson.Gson;

import java.util.Locale;

import stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** About Us and the event screens it opens with the loaded data. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    private static AboutUsActivity aboutUs() {
        server();
        // Clears the data kept in ApplicationConstants, so the screen starts without an earlier
        // test's About Us data and has to load it.
        ApplicationConstants.sABOUT_US_DATA = null;
        return Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    /** Starts the screen About Us sends from the icon once the event data has loaded. */
    private static <T extends Activity> T opened(Class<T> screen, int icon) {
        AboutUsActivity about = aboutUs();
        // The icons carry data only once this field is filled, so the click waits for the load to
        // finish.
        waitFor(() -> about.mAboutUsdata != null);
        about.findViewById(icon).performClick();
        // nextScreen gives the intent About Us started, and building the target screen from it
        // tests exactly what was sent.
        return Robolectric.buildActivity(screen, nextScreen(about)).setup().get();
    }

    /** Starts the screen as About Us does, with the given event data. */
    private static <T extends Activity> T withData(Class<T> screen, String json) {
        // Parsing the JSON into AboutUsData lets a test hand a screen lists that are empty or
        // absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("aboutData", new Gson().fromJson(json, AboutUsData.class));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean noData(Activity screen) {
        return screen.findViewById(R.id.no_data).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsEventTextAndOpensEachScreenWithLoadedData() {
        AboutUsActivity about = aboutUs();
        waitFor(() -> about.mAboutUsdata != null);
        assertEquals("We make floor tiles, wall tiles and sanitaryware. Our catalogue lists every range"
                + " with its installation guide.", text(about.getWindow().getDecorView(), R.id.tv_about_us));
        assertEquals(2, ((ViewFlow) about.findViewById(R.id.vf_images)).getCount());
        int[] icons = {R.id.presentation_icon_about_us, R.id.gallary_icon_about_us,
                R.id.video_icon_about_us, R.id.upcomming_events};
        Class<?>[] screens = {PresentationListActivity.class, GalleryActivity.class,
                VideosListActivity.class, UpcommingEventsActivity.class};
        // icons[i] must open screens[i] and pass the very instance About Us holds, since
        // assertSame checks identity rather than equality.
        for (int i = 0; i < icons.length; i++) {
            about.findViewById(icons[i]).performClick();
            Intent sent = nextScreen(about);
            assertEquals(screens[i].getName(), sent.getComponent().getClassName());
            assertSame(about.mAboutUsdata, sent.getParcelableExtra("aboutData"));
        }
    }

    @Test
    public void comingBackFromAListKeepsTheLoadedData() {
        // Runs only to start the stub server and clear the kept data. The screen under test is the
        // one built next through a controller, so the test can drive its lifecycle.
        aboutUs();
        ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
        AboutUsActivity about = screen.get();
        waitFor(() -> about.mAboutUsdata != null);
        about.findViewById(R.id.video_icon_about_us).performClick();
        // Offline meanwhile, so only data kept from the first load can reach the next screen.
        shadowOf(about.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Simulates leaving for the video list and coming back: the screen is paused, stopped,
        // restarted and resumed while there is no network.
        screen.pause().stop().restart().start().resume();
        about.findViewById(R.id.presentation_icon_about_us).performClick();
        assertNotNull(nextScreen(about).getParcelableExtra("aboutData"));
    }

    @Test
    public void offlineAsksForInternetAndLoadsNothing() {
        // Goes offline before the screen is created, so the first load sees no network. The test
        // then expects a hidden progress bar and empty text.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        AboutUsActivity about = aboutUs();
        assertEquals("Please turn on your internet", shownMessage(about));
        assertEquals(View.GONE, about.findViewById(R.id.progressBar).getVisibility());
        assertEquals("", text(about.getWindow().getDecorView(), R.id.tv_about_us));
    }

    /**
     * titlesAndLink holds the two row titles, then the URL that tapping the second row must open
     * in an ACTION_VIEW intent.
     */
    private static void assertLinks(Class<? extends Activity> screen, int icon, String... titlesAndLink) {
        Activity list = opened(screen, icon);
        ListView links = list.findViewById(R.id.lv_links);
        assertEquals(2, links.getAdapter().getCount());
        assertEquals(titlesAndLink[0], links.getAdapter().getItem(0));
        assertEquals(titlesAndLink[1], links.getAdapter().getItem(1));
        // Position 1 and id 1 select the second row, whose link is titlesAndLink[2].
        links.performItemClick(links.getAdapter().getView(1, null, links), 1, 1);
        Intent opened = nextScreen(list);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(titlesAndLink[2], opened.getDataString());
    }

    @Test
    public void linkListsShowTitlesAndOpenTappedLink() {
        assertLinks(PresentationListActivity.class, R.id.presentation_icon_about_us,
                "Company Profile", "Product Range", "https://docs.example/presentations/range.pdf");
        assertLinks(VideosListActivity.class, R.id.video_icon_about_us,
                "Factory Tour", "Laying Floor Tiles", "https://video.example/watch/laying");
        // An empty presentation list and a missing video list.
        assertTrue(noData(withData(PresentationListActivity.class, "{\"presentation_list\":[]}")));
        assertTrue(noData(withData(VideosListActivity.class, "{}")));
    }

    /** Taps the album's grid row and starts the screen it opens. */
    private static ClientEventGallary album(Activity gallery, int position, String name) {
        // The row is built through the adapter and clicked itself, so the row's own listener
        // handles the tap.
        GridView albums = gallery.findViewById(R.id.gv_categories);
        View row = albums.getAdapter().getView(position, null, albums);
        assertEquals(name, text(row, R.id.tv_category_name));
        row.performClick();
        Intent sent = nextScreen(gallery);
        // The album name travels in the albumName extra, and ClientEventGallary is then built from
        // the intent the gallery sent.
        assertEquals(name, sent.getStringExtra("albumName"));
        return Robolectric.buildActivity(ClientEventGallary.class, sent).setup().get();
    }

    /**
     * Waits until the image view shows a downloaded bitmap, scaled by its screen to size x size
     * (the default images are 64x64 and 64x32).
     */
    private static Bitmap downloadedImage(View row, int id, int size) {
        ImageView image = row.findViewById(id);
        // Polls until the drawable is a bitmap of the scaled size, which tells a downloaded image
        // apart from the default images, whose sizes differ.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == size
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == size);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void galleryAlbumShowsItsImagesInSwipeableFlow() {
        GalleryActivity gallery = opened(GalleryActivity.class, R.id.gallary_icon_about_us);
        GridView albums = gallery.findViewById(R.id.gv_categories);
        assertEquals(2, albums.getAdapter().getCount());
        // A 500x500 cover must come from the stub server, so its first pixel equals IMAGE_RGB with
        // full alpha.
        Bitmap cover = downloadedImage(albums.getAdapter().getView(0, null, albums), R.id.iv_category_image, 500);
        assertEquals(0xFF000000 | StubServer.IMAGE_RGB, cover.getPixel(0, 0));
        // Only checks the first album's name and extra; the Factory album is the one that is
        // opened and swiped.
        album(gallery, 0, "Showroom");
        ClientEventGallary factory = album(gallery, 1, "Factory");
        assertEquals("Factory", factory.getTitle().toString());
        ViewFlow flow = factory.findViewById(R.id.vf_images);
        assertEquals(3, flow.getCount());
        // Three events at 0, 10 and 20 ms, with x at 400, 210 and 20, form a 380-pixel drag to the
        // left, which the test expects to leave image 1 selected.
        int[] swipe = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            flow.onTouchEvent(MotionEvent.obtain(0, 10 * i, swipe[i], 400 - 190 * i, 50, 0));
        }
        assertEquals(1, flow.getSelection());
        // A plain Canvas records its draws through its shadow: three circles for three images,
        // with the second one filled for the selected image.
        Canvas canvas = new Canvas();
        factory.findViewById(R.id.vf_circle_flow_indicator).draw(canvas);
        assertEquals(3, shadowOf(canvas).getCirclePaintHistoryCount());
        assertEquals(Paint.Style.FILL, shadowOf(canvas).getDrawnCircle(1).paint.getStyle());
        // An album whose imageArray is empty opens a ClientEventGallary that shows its no-data
        // view.
        assertTrue(noData(album(withData(GalleryActivity.class,
                "{\"gallery_list\":[{\"album_name\":\"Empty\",\"image\":\"\",\"imageArray\":[]}]}"), 0, "Empty")));
    }

    @Test
    public void eventsShowNamesAndDates() {
        // Fixes the month names, so dates read like 15-Mar-2024 whatever the machine's locale is.
        Locale.setDefault(Locale.US);
        UpcommingEventsActivity events = opened(UpcommingEventsActivity.class, R.id.upcomming_events);
        ListView list = events.findViewById(R.id.upcomming_events_listView);
        assertEquals(2, list.getAdapter().getCount());
        // Robolectric leaves Picasso's filtered resize without pixels, so only the size is checked.
        downloadedImage(list.getAdapter().getView(0, null, list), R.id.event_image, 100);
        assertEquals("Dealer Meet 15-Mar-2024", event(events, 0));
        assertEquals("Tile Expo 02-Nov-2024", event(events, 1));
        // A date text that is not a date is expected back unchanged after the title.
        assertEquals("Launch next spring", event(withData(UpcommingEventsActivity.class,
                "{\"event_list\":[{\"event_title\":\"Launch\",\"date\":\"next spring\",\"event_image\":\"x.png\"}]}"), 0));
        // With no event_list at all, the screen shows its no-data view.
        assertTrue(noData(withData(UpcommingEventsActivity.class, "{}")));
    }

    private static String event(Activity events, int position) {
        ListView list = events.findViewById(R.id.upcomming_events_listView);
        View row = list.getAdapter().getView(position, null, list);
        // Joins the row's name and date with one space, for example "Tile Expo 02-Nov-2024".
        return text(row, R.id.event_name) + " " + text(row, R.id.event_date);
    }
}
