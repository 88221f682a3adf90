/*
 * Robolectric tests that open Contact Us from Home's menu, submit the feedback form to the stub
 * server and tap the three phone numbers. They check the form's validation order and the offline
 * message. They also check that numbers are dialled only once CALL_PHONE has been granted.
 */
package com.drarilio.Activity;

import static com.drarilio.AppTestSupport.fillAndTap;
import static com.drarilio.AppTestSupport.loginDemoUser;
import static com.drarilio.AppTestSupport.nextScreen;
import static com.drarilio.AppTestSupport.sentUrls;
import static com.drarilio.AppTestSupport.server;
import static com.drarilio.AppTestSupport.shownMessage;
import static com.drarilio.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.drarilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    private ContactUsActivity contact;

    /**
     * Logs the demo user in, so Home can start and its menu can open this screen.
     */
    private void open() {
        loginDemoUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_contact_us);
        Intent intent = nextScreen(home);
        assertEquals(ContactUsActivity.class.getName(), intent.getComponent().getClassName());
        contact = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        // Drains the intents already started, so later nextScreen calls return only what this
        // screen starts.
        while (nextScreen(contact) != null) {
            // the screens opened before this one
        }
    }

    private String send(String... nameEmailPhoneMessage) {
        fillAndTap(contact, R.id.bt_send_message,
                new int[]{R.id.et_full_name, R.id.et_email, R.id.et_phone, R.id.et_message}, nameEmailPhoneMessage);
        return shownMessage(contact);
    }

    @Test
    public void sendsFeedbackAndDialsNumbers() {
        // Granted before the screen opens, so the number taps below can start dial intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        open();
        // nanoTime makes the text unique, so finding it in the server's feedback shows that this
        // send arrived.
        String message = "Hello " + System.nanoTime();
        // Captured before sending, so the feedback request is recorded in it.
        List<String> urls = sentUrls();
        send("Ann Lee", "ann@example.com", "9876543210", message);
        waitFor(() -> "Thank you for your feedback".equals(shownMessage(contact)));
        assertTrue(server().feedback().toString().contains(message));
        assertTrue(urls.contains("https://vendor-api.example/web_apis/send_feedback"));
        for (int id : new int[]{R.id.ph_number, R.id.mobile_number, R.id.cutomer_care_no}) {
            contact.findViewById(id).performClick();
            Intent dial = nextScreen(contact);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // All three numbers dial the same number in this data.
            assertEquals("tel:0000000000", dial.getDataString());
        }
    }

    @Test
    public void formChecksOfflineAndNoDialWithoutPermission() {
        open();
        // Each case breaks exactly one rule. The name is checked first, then the email's presence
        // and shape, then the phone's presence and its 10-digit length.
        assertEquals("Please fill your name", send("", "a@b.co", "9876543210", "m"));
        assertEquals("Please fill email id", send("Ann", "", "9876543210", "m"));
        assertEquals("Please fill valid email id", send("Ann", "a@", "9876543210", "m"));
        assertEquals("Please fill your mobile number", send("Ann", "a@b.co", "", "m"));
        assertEquals("Phone no should be of 10 digits", send("Ann", "a@b.co", "98765", "m"));
        ConnectivityManager connectivity = contact.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Valid input sent offline gets the internet message, and without CALL_PHONE a tap on a
        // number starts nothing.
        assertEquals("Please turn on your internet", send("Ann", "a@b.co", "9876543210", "m"));
        contact.findViewById(R.id.ph_number).performClick();
        assertNull(nextScreen(contact));
    }
}
