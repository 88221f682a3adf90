package com.drarilio.Activity;

import static com.drarilio.AppTestSupport.DEMO_EMAIL;
import static com.drarilio.AppTestSupport.loginDemoUser;
import static com.drarilio.AppTestSupport.nextScreen;
import static com.drarilio.AppTestSupport.server;
import static com.drarilio.AppTestSupport.shownMessage;
import static com.drarilio.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.EditText;

import com.drarilio.R;
import com.drarilio.ResponsePojos.UserDetails;
import com.drarilio.Store.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity fill(String email, String password) {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    @Test
    public void loginStoresUserWithTokenAndOpensHome() {
        UserDetails user = loginDemoUser();
        assertEquals("1", user.getUser_id());
        assertFalse(user.getAuthToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = fill(DEMO_EMAIL, "wrong-password");
        waitFor(() -> "Invalid email or password".equals(shownMessage(login)));
        assertFalse(login.isFinishing());
        assertNull(PrefStore.getInstance(login).getUserDetailsFromPreference());
    }

    @Test
    public void formIsCheckedBeforeAnyCall() {
        assertEquals("Please fill email id", shownMessage(fill("", "x")));
        assertEquals("Please fill valid email id", shownMessage(fill("demo@", "x")));
        assertEquals("Please fill password", shownMessage(fill(DEMO_EMAIL, "")));
        ConnectivityManager connectivity = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Please turn on your internet", shownMessage(fill(DEMO_EMAIL, "x")));
    }

    @Test
    public void registerLinkOpensRegistration() {
        LoginActivity login = fill("", "");
        login.findViewById(R.id.tv_register).performClick();
        assertEquals(RegistrationActivity.class.getName(), nextScreen(login).getComponent().getClassName());
    }
}
