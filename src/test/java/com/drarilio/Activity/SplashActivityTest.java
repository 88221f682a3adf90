/*
 * Checks that the splash screen starts nothing at once and schedules its next step at least three
 * seconds later. When that step runs, the splash finishes and opens home only for a stored user
 * with a non-empty token, and login otherwise.
 */
package com.drarilio.Activity;

import static com.drarilio.AppTestSupport.nextScreen;
import static com.drarilio.AppTestSupport.storeUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private String screenAfterSplash() {
        // Uptime is read before the screen is built, so the scheduled task's time is measured from
        // the moment the splash started.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(nextScreen(splash));
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() >= start + 3000);
        // Advancing the looper clock by three seconds runs the delayed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return nextScreen(splash).getComponent().getClassName();
    }

    @Test
    public void withoutStoredUserOpensLoginAfterThreeSeconds() {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void storedUserWithTokenOpensHome() {
        storeUser("{\"user_id\":\"1\",\"authToken\":\"token\"}");
        assertEquals(HomeActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void storedUserWithEmptyTokenOpensLogin() {
        storeUser("{\"user_id\":\"1\",\"authToken\":\"\"}");
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }
}
