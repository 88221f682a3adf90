/*
 * Serialises the whole UserDetails with Gson into one string entry of a private preferences file
 * and parses it back when it is read.
 */
package com.drarilio.Store;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarilio.ResponsePojos.UserDetails;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user (with its auth token) in SharedPreferences.
 */
public class PrefStore {

    private static final String PREF_NAME = "drarilio_preferences";
    private static final String KEY_USER_DETAILS = "user_details";
    private final SharedPreferences mPreferences;

    /**
     * Holding the application context keeps the caller's activity out of this object. Every
     * getInstance call builds a new wrapper over the same named preferences file.
     */
    private PrefStore(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PrefStore getInstance(Context context) {
        return new PrefStore(context);
    }

    public void saveUserToPreference(UserDetails userDetails) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        mPreferences.edit().putString(KEY_USER_DETAILS, new Gson().toJson(userDetails)).apply();
    }

    /**
     * Returns null when no user is stored.
     */
    public UserDetails getUserDetailsFromPreference() {
        String json = mPreferences.getString(KEY_USER_DETAILS, null);
        return json == null ? null : new Gson().fromJson(json, UserDetails.class);
    }
}
