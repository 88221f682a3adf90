/*
 * Tests the registration screen against the stub server. open() starts the server, builds the
 * screen and waits for its user-type list to get an adapter; reg and types are then shared by the
 * helpers. One test runs the full path: type pick, OTP request, OTP filled from a simulated SMS,
 * terms link, registration, stored user and login screen. The other walks the validation messages
 * in their order, then the offline checks and the server's refusal of a wrong OTP.
 */
package com.drarilio.Activity;

import static com.drarilio.AppTestSupport.nextScreen;
import static com.drarilio.AppTestSupport.server;
import static com.drarilio.AppTestSupport.shownMessage;
import static com.drarilio.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.drarilio.R;
import com.drarilio.ResponsePojos.UserDetails;
import com.drarilio.Store.PrefStore;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    private static final int REGISTER = R.id.bt_register, GET_OTP = R.id.getOtp_btn;
    private RegistrationActivity reg;
    private ListView types;

    private void open() {
        server();
        reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        types = reg.findViewById(R.id.lv_type_of_user);
        waitFor(() -> types.getAdapter() != null);
    }

    private void pickType(int position) {
        // Tapping the type title must show the list, and the pick uses a freshly built row for the
        // given position.
        tap(R.id.tv_type_of_user);
        assertEquals(View.VISIBLE, types.getVisibility());
        types.performItemClick(types.getAdapter().getView(position, null, types), position, 0);
    }

    private TextView field(int id) {
        return reg.findViewById(id);
    }

    private String tap(int id) {
        // Returns the message shown after the tap, which is still the previous one if the tap
        // shows none.
        reg.findViewById(id).performClick();
        return shownMessage(reg);
    }

    // an SMS-DELIVER PDU (GSM 03.40) from an alphanumeric sender
    private void sms(String sender, String body) throws Exception {
        // The packed array's first byte is the sender's septet count.
        byte[] from = GsmAlphabet.stringToGsm7BitPacked(sender);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The third byte is derived from that count; a 9-character sender gives (9 * 7 + 3) / 4 =
        // 16.
        pdu.write(new byte[]{0, 4, (byte) ((from[0] * 7 + 3) / 4), (byte) 0xD0});
        // The count byte is skipped, so only the packed sender characters follow.
        pdu.write(from, 1, from.length - 1);
        pdu.write(new byte[]{0, 0, 0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0});
        // The body's packed array is written whole, so its leading count serves as the message
        // length.
        pdu.write(GsmAlphabet.stringToGsm7BitPacked(body));
        reg.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}));
        // Idling lets any receiver handle the broadcast before the caller checks the OTP field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registersWithServerOtpFilledFromSms() throws Exception {
        // READ_SMS is granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_SMS");
        open();
        // Position 1 is "Dealer", and a pick hides the list again.
        pickType(1);
        assertEquals("Dealer", field(R.id.tv_type_of_user).getText().toString());
        assertEquals(View.GONE, types.getVisibility());
        // The number is always ten digits starting with 7 and differs per run; for example, a
        // remainder of 123456789 gives 7123456789.
        String phone = String.valueOf(7000000000L + System.nanoTime() % 1000000000L);
        field(R.id.et_phone).setText(phone);
        tap(GET_OTP);
        // The OTP button stops being clickable once the request has gone through, so the server
        // holds an OTP for this phone.
        waitFor(() -> !reg.findViewById(GET_OTP).isClickable());
        String otp = server().otpFor(phone);
        // An SMS from another sender leaves the OTP field empty, and only the next sender's
        // message fills it.
        sms("AD-OTHERS", "Your OTP is " + otp);
        assertEquals("", field(R.id.otp_et).getText().toString());
        sms("MD-GJBALA", "Your OTP is " + otp);
        assertEquals(otp, field(R.id.otp_et).getText().toString());
        tap(R.id.tv_terms_of_agreement);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextScreen(reg).getComponent().getClassName());
        // nanoTime makes the email unique, so each run registers a new address.
        String email = "reg" + System.nanoTime() + "@example.com";
        field(R.id.et_full_name).setText("Ann Mary Lee");
        field(R.id.et_email).setText(email);
        tap(R.id.cb_agree_terms_and_conditions);
        tap(REGISTER);
        // Registration finishes the screen. The server then holds a password for the email, the
        // stored user has level "2", and the full name is split at its first space into first and
        // last name.
        waitFor(reg::isFinishing);
        assertNotNull(server().passwordFor(email));
        UserDetails user = PrefStore.getInstance(reg).getUserDetailsFromPreference();
        assertEquals("2", user.getUser_level());
        assertTrue(new Gson().toJson(user).contains("\"first_name\":\"Ann\",\"last_name\":\"Mary Lee\""));
        assertEquals(LoginActivity.class.getName(), nextScreen(reg).getComponent().getClassName());
    }

    @Test
    public void formChecksOfflineAndServerRefusal() {
        open();
        // The register checks run in this order: name, email present, mobile present, user type,
        // terms, email valid, ten-digit mobile, then OTP. The OTP button has its own two mobile
        // checks.
        assertEquals("Please fill name", tap(REGISTER));
        field(R.id.et_full_name).setText("Ann");
        assertEquals("Please fill email id", tap(REGISTER));
        field(R.id.et_email).setText("ann@");
        assertEquals("Please fill mobile no", tap(REGISTER));
        assertEquals("Please fill the mobile number", tap(GET_OTP));
        field(R.id.et_phone).setText("12345");
        assertEquals("Please fill valid mobile number", tap(GET_OTP));
        assertEquals("Please fill type of user", tap(REGISTER));
        // Setting the title text passes the first type check, but a later check still wants a pick
        // from the list.
        field(R.id.tv_type_of_user).setText("Dealer"); // a title without a pick from the list
        assertEquals("Please agree to our terms and conditions", tap(REGISTER));
        tap(R.id.cb_agree_terms_and_conditions);
        assertEquals("Please fill valid email id", tap(REGISTER));
        field(R.id.et_email).setText("ann@example.com");
        assertEquals("Mobile no should be of 10 digits.", tap(REGISTER));
        field(R.id.et_phone).setText("1234567890");
        assertEquals("Please fill  OTP", tap(REGISTER));
        ConnectivityManager connectivity = reg.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Please turn on your internet", tap(GET_OTP));
        // Any non-empty OTP gets past the form, and the server judges it later.
        field(R.id.otp_et).setText("00000"); // the server's OTPs have four digits
        assertEquals("Please select User type", tap(REGISTER));
        pickType(0);
        assertEquals("Please turn on your internet", tap(REGISTER));
        // A screen opened while offline shows its own message, ending in a full stop, as it
        // starts.
        assertEquals("Please turn on your internet.",
                shownMessage(Robolectric.buildActivity(RegistrationActivity.class).setup().get()));
        // Restoring the saved network lets the register request reach the server, which refuses
        // the OTP and leaves the screen open.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        tap(REGISTER);
        waitFor(() -> "Invalid OTP".equals(shownMessage(reg)));
        assertFalse(reg.isFinishing());
    }
}
