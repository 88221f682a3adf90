/*
 * Drives the login screen under Robolectric against the stub server that AppTestSupport starts. A
 * correct demo login stores a user whose id is "1" and whose token is not empty. A wrong password
 * leaves the screen open with the server's message and stores nothing. The form is checked field
 * by field before the network is looked at, and the register link starts registration.
 */
package com.drarilio.Activity;

import static com.drarilio.AppTestSupport.DEMO_EMAIL;
import static com.drarilio.AppTestSupport.loginDemoUser;
import static com.drarilio.AppTestSupport.nextScreen;
import static com.drarilio.AppTestSupport.shownMessage;
import static com.drarilio.AppTestSupport.submitLogin;
import static com.drarilio.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.drarilio.R;
import com.drarilio.ResponsePojos.UserDetails;
import com.drarilio.Store.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginStoresUserWithTokenAndOpensHome() {
        UserDetails user = loginDemoUser();
        assertEquals("1", user.getUser_id());
        assertFalse(user.getAuthToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = submitLogin(DEMO_EMAIL, "wrong-password");
        // The server's answer comes back through Volley, so the looper is pumped until the
        // snackbar or toast carries it.
        waitFor(() -> "Invalid email or password".equals(shownMessage(login)));
        assertFalse(login.isFinishing());
        assertNull(PrefStore.getInstance(login).getUserDetailsFromPreference());
    }

    @Test
    public void formIsCheckedBeforeAnyCall() {
        assertEquals("Please fill email id", shownMessage(submitLogin("", "x")));
        assertEquals("Please fill valid email id", shownMessage(submitLogin("demo@", "x")));
        assertEquals("Please fill password", shownMessage(submitLogin(DEMO_EMAIL, "")));
        // The network is checked only after the three field checks, so with valid fields and no
        // active network the fourth message appears.
        ConnectivityManager connectivity = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Please turn on your internet", shownMessage(submitLogin(DEMO_EMAIL, "x")));
    }

    @Test
    public void registerLinkOpensRegistration() {
        // Blank fields only raise a message, so this gives an open login screen without sending
        // any request.
        LoginActivity login = submitLogin("", "");
        login.findViewById(R.id.tv_register).performClick();
        assertEquals(RegistrationActivity.class.getName(), nextScreen(login).getComponent().getClassName());
    }
}
