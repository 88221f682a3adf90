package com.drarilio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.drarilio.R;
import com.drarilio.Common.CommonUtils;
import com.drarilio.ResponsePojos.UserDetails;
import com.drarilio.Store.PrefStore;

/**
 * Purpose : Splash activity of an app.
 */
public class SplashActivity extends AppCompatActivity {

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        CommonUtils.getAccess(this);

        // The splash stays for 3000 ms before routing the user.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                //Get reference of UserDetails Preference keys
                PrefStore mPreStore = PrefStore.getInstance(SplashActivity.this);
                //get user details this will contain user name and his auth code.
                UserDetails userDetails = mPreStore.getUserDetailsFromPreference();
                // Home opens only when a stored user has a non-empty auth token. A missing user or
                // a missing or empty token leads to login.
                if (userDetails != null) {
                    String mAuthToken = userDetails.getAuthToken();
                    if (mAuthToken != null && mAuthToken.length() > 0) {
                        //proceed further and open home view.

                        Intent mHomeActivityIntent = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(mHomeActivityIntent);
                    } else {
                        //proceed further and open login view.

                        Intent loginActivityIntent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(loginActivityIntent);
                    }
                } else {
                    //proceed further and open login view.

                    Intent loginActivityIntent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(loginActivityIntent);
                }
                // The splash is finished so that Back from the next screen does not return to it.
                finish();
            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the splash drops the routing that is still waiting.
        mHandler.removeCallbacksAndMessages(null);
    }

}
