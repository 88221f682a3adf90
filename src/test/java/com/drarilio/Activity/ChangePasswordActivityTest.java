/*
 * Robolectric tests of the change-password form. Valid input sends the user to Login in a cleared
 * task. Each invalid input gets the message of the first rule it breaks, and the rules are checked
 * in a fixed order.
 */
package com.drarilio.Activity;

import static com.drarilio.AppTestSupport.fillAndTap;
import static com.drarilio.AppTestSupport.nextScreen;
import static com.drarilio.AppTestSupport.shownMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drarilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own freshly created
     * screen.
     */
    private final ChangePasswordActivity change =
            Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

    private String submit(String... current_new_confirm) {
        fillAndTap(change, R.id.bt_change_password,
                new int[]{R.id.et_current_password, R.id.et_new_password, R.id.et_confirm_password}, current_new_confirm);
        return shownMessage(change);
    }

    @Test
    public void matchingPasswordsReturnToLoginInNewTask() {
        submit("demo123456", "abcde12345", "abcde12345");
        Intent login = nextScreen(change);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // assertEquals on the flags demands exactly these two, so Login starts in a new task with
        // the old stack cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(change.isFinishing());
    }

    @Test
    public void fieldsAreCheckedInOrder() {
        assertEquals("Please fill current password.", submit("", "", ""));
        assertEquals("Please fill new password.", submit("demo123456", "", "x"));
        assertEquals("Please fill confirm password.", submit("demo123456", "x", ""));
        // Rules run in this order: empty fields first, then the 10-character lengths, then the
        // match. "demo" has 4 characters, so it fails the current-password length rule before the
        // too-short new password is checked.
        assertEquals("Current password should be of 10 alphanumerics.", submit("demo", "x", "x"));
        assertEquals("New password should be of 10 alphanumerics.", submit("demo123456", "x", "x"));
        assertEquals("Confirm password should be of 10 alphanumerics.", submit("demo123456", "abcde12345", "x"));
        assertEquals("New password and confirm password do not match.",
                submit("demo123456", "abcde12345", "abcde12346"));
        assertFalse(change.isFinishing());
    }
}
