/*
 * Application subclass whose onCreate only calls the superclass and adds no setup.
 */
package com.drarilio.Abstracts;

import android.app.Application;

public class GApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

    }


}
