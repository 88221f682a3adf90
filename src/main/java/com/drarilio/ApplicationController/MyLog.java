/*
 * Writes error and debug log lines under one shared tag, prefixing each message with the simple
 * name of the given class.
 */
package com.drarilio.ApplicationController;

import android.util.Log;

public class MyLog {

    public static String LOG_TAG = "DRARILIO";

    public static void error(String str, Class className)
    {
        Log.e(LOG_TAG, " "+className.getSimpleName()+" : "+str);
    }

    public static void debug(String str, Class className)
    {
        Log.d(LOG_TAG, " "+className.getSimpleName()+" : "+str);

    }
}
