package com.drarilio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drarilio.Activity.LoginActivity;
import com.drarilio.ApplicationController.AppVolleyController;

import com.drarilio.ResponsePojos.UserDetails;
import com.drarilio.Store.PrefStore;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the tests: the stand-in server (started once, reached through drarilio.server),
 * waiting for Volley's answers on the main looper, and the screens an activity started.
 */
public final class AppTestSupport {

    public static final String DEMO_EMAIL = "demo@example.com";
    public static final String DEMO_PASSWORD = "demo123456";
    private static StubServer sServer;

    private AppTestSupport() {
    }

    public static synchronized StubServer server() {
        if (sServer == null) {
            sServer = StubServer.start(0);
            System.setProperty("drarilio.server", sServer.url());
        }
        return sServer;
    }

    /** Runs the main looper and its clock until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The clock moves with real time, so Picasso's delayed batches run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The URLs, as the screens wrote them, of the requests the app's queue finishes from now on. */
    public static List<String> sentUrls() {
        List<String> urls = new CopyOnWriteArrayList<>();
        AppVolleyController.getInstance().getRequestQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        return urls;
    }

    /** The next screen the activity started, passing over permission requests. */
    public static Intent nextScreen(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** The last message CommmonToast showed: its snackbar's text, or else the latest toast. */
    public static String shownMessage(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView last = lastSnackbarText(activity.findViewById(R.id.cordinator_lay));
        return last != null ? last.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static TextView lastSnackbarText(View view) {
        TextView last = null;
        if (view instanceof TextView && view.getId() == android.support.design.R.id.snackbar_text) {
            last = (TextView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = lastSnackbarText(((ViewGroup) view).getChildAt(i));
                last = found != null ? found : last;
            }
        }
        return last;
    }

    /** Types each value into the field of the same index, then taps the button. */
    public static void fillAndTap(Activity activity, int button, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(button).performClick();
    }

    /** Opens LoginActivity against the stand-in server and submits the email and password. */
    public static LoginActivity submitLogin(String email, String password) {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillAndTap(login, R.id.bt_login, new int[]{R.id.et_email, R.id.et_password}, email, password);
        return login;
    }

    /** Logs the data file's user in at the stand-in server and stores it, as LoginActivity does. */
    public static UserDetails loginDemoUser() {
        LoginActivity login = submitLogin(DEMO_EMAIL, DEMO_PASSWORD);
        waitFor(login::isFinishing);
        return PrefStore.getInstance(login).getUserDetailsFromPreference();
    }

    public static void storeUser(String json) {
        PrefStore.getInstance(RuntimeEnvironment.getApplication())
                .saveUserToPreference(new Gson().fromJson(json, UserDetails.class));
    }
}
