/*
 * Validates an email and password form and posts it to the login service together with a device
 * token. A background thread obtains that token from GCM registration while the screen is built. A
 * success response carrying UserData is mapped by Gson to UserDetails, saved to preferences, and
 * replaces this screen with HomeActivity; other responses show the server's message. The register
 * text opens RegistrationActivity, and onDestroy cancels any pending login request by its tag.
 */
package com.drarilio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drarilio.R;
import com.drarilio.ApplicationController.AppVolleyController;
import com.drarilio.ApplicationController.ApplicationConstants;
import com.drarilio.ApplicationController.CommmonToast;
import com.drarilio.ApplicationController.MyLog;
import com.drarilio.Common.CommonUtils;
import com.drarilio.ResponsePojos.UserDetails;
import com.drarilio.Store.PrefStore;
import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Purpose : Login with email and password; the stored user then opens the home screen.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText mEmailEt, mPasswordEt;
    Button mLoginBt;
    TextView mRegisterTv;
    ProgressBar mProgressBar;
    /**
     * Starts empty and is overwritten by the registration thread. If login is tapped before that
     * thread finishes, or after registration failed, this initial value is sent as device_id.
     */
    String mDeviceToken = "";
    /**
     * Set at construction to the activity itself and used for toasts.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initUI();
        CommonUtils.getAccess(this);
    }

    private void initUI() {
        mEmailEt = (EditText) findViewById(R.id.et_email);
        mPasswordEt = (EditText) findViewById(R.id.et_password);
        mLoginBt = (Button) findViewById(R.id.bt_login);
        mRegisterTv = (TextView) findViewById(R.id.tv_register);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mLoginBt.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        // The GCM registration blocks, so it runs off the main thread, as on registration.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mDeviceToken = CommonUtils.registerOnGcm(LoginActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // The checks run in this order and stop at the first failure, each with its own
                // toast: empty email, malformed email, empty password, then no connection. For
                // example, an empty email field with an empty password toasts only about the
                // email.
                if (mEmailEt.getText().toString().isEmpty()) {
                    CommmonToast.makeToast(context, "Please fill email id");
                } else if (!CommonUtils.checkIfEmailIsValid(mEmailEt.getText().toString())) {
                    CommmonToast.makeToast(context, "Please fill valid email id");
                } else if (mPasswordEt.getText().toString().isEmpty()) {
                    CommmonToast.makeToast(context, "Please fill password");
                } else if (CommonUtils.isConnectingToInternet(this)) {
                    try {
                        JSONObject mLoginObject = new JSONObject();
                        mLoginObject.put("email", mEmailEt.getText().toString());
                        mLoginObject.put("password", mPasswordEt.getText().toString());
                        mLoginObject.put("device_id", mDeviceToken);
                        mLoginObject.put("device_type", "1");
                        hitLoginApi(mLoginObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommmonToast.makeToast(context, ApplicationConstants.NO_INTERNET);
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegistrationActivity.class));
                break;
        }
    }

    /**
     * Posts the credentials; on success the user with its auth token is stored and home opens.
     */
    public void hitLoginApi(JSONObject object) {
        // Shown before the request is queued; both listeners hide it.
        mProgressBar.setVisibility(View.VISIBLE);
        String url = "https://registration-api.example/web_apis/login";
        MyLog.debug(url, LoginActivity.class);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mProgressBar.setVisibility(View.GONE);
                        try {
                            // Login counts as successful only when "success" reads true in any
                            // case and "UserData" is present. A missing "success" key throws and
                            // is only logged, with no toast.
                            if (response.getString("success").equalsIgnoreCase("true") && response.has("UserData")) {
                                UserDetails userDetails = new Gson().fromJson(response.getJSONObject("UserData").toString(), UserDetails.class);
                                // The user is saved before HomeActivity starts because the home
                                // screen reads the user and its auth token from preferences to
                                // build its requests.
                                PrefStore.getInstance(context).saveUserToPreference(userDetails);
                                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                // finish removes the login screen from the back stack, so Back
                                // from the home screen does not return here.
                                finish();
                            } else if (response.has("message")) {
                                CommmonToast.makeToast(context, response.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                mProgressBar.setVisibility(View.GONE);
                CommmonToast.makeToast(context, "Login Failed ! Try Again");
            }
        });
        // The base timeout is MY_SOCKET_TIMEOUT_MS with up to 3 retries and a backoff of 2, so
        // with base T the attempts wait T, 3T, 9T and 27T. Unlike the home requests, caching is
        // left at Volley's default.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ApplicationConstants.MY_SOCKET_TIMEOUT_MS, 3, 2));
        AppVolleyController.getInstance().addToRequestQueue(jsonObjectRequest, ApplicationConstants.REQUEST_TAG_LOGIN);
    }

    @Override
    protected void onDestroy() {
        // Cancels an in-flight login so its listeners never run against a finished activity.
        AppVolleyController.getInstance().getRequestQueue().cancelAll(ApplicationConstants.REQUEST_TAG_LOGIN);
        super.onDestroy();
    }
}
