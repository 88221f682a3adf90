/*
 * Collects a new user's name, email, 10-digit phone, user type and an SMS one-time code, then
 * posts them to a registration endpoint. User types come either from the launching intent's extras
 * or from a background fetch. They fill a collapsible list whose chosen index is kept in
 * mSelectedUserTypePosition. The Get OTP button posts the phone number, and an SMS receiver,
 * registered only when READ_SMS is granted, copies the digits of messages from one sender into the
 * OTP field. A GCM device token is fetched on a side thread and sent with registration; on success
 * the user details are stored in preferences and the login screen opens.
 */
package com.drarilio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsMessage;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drarilio.R;
import com.drarilio.Adapter.TypeOfUserAdapter;
import com.drarilio.ApplicationController.AppVolleyController;
import com.drarilio.ApplicationController.ApplicationConstants;
import com.drarilio.ApplicationController.CommmonToast;
import com.drarilio.ApplicationController.MyLog;
import com.drarilio.Common.CommonUtils;
import com.drarilio.Pojo.TypeOfUserInfo;
import com.drarilio.ResponsePojos.UserDetails;
import com.drarilio.Store.PrefStore;
import com.drarilio.ViewManager.UserViewManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Purpose : Activity which help user to do registration with us.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
    EditText mFullNameEt;
    EditText mEmailEt;
    EditText mPhoneEt;
    /**
     * mTypeOfUserTv shows the title of the chosen user type and, when tapped, shows or hides
     * mTypeOfUserLv; the register check requires its text to be non-empty.
     */
    TextView mTypeOfUserTv, mTv_terms_of_agreement = null;
    ListView mTypeOfUserLv = null;
    CheckBox mTermsAndConditionsCb = null;
    Button mRegisterBt, mGetOtpButton;
    ScrollView mScrollView = null;
    ProgressBar mProgressBar;
    EditText mOtp_et;
    /**
     * Backs the list adapter; it is filled from intent extras in initUI or replaced wholesale by
     * UserTypeTask, and indexed by mSelectedUserTypePosition.
     */
    List<TypeOfUserInfo> mTypeOfUserInfoList = new ArrayList<>();
    /**
     * -1 means no type chosen yet; onItemClick stores the tapped row index, and the register check
     * refuses to submit while it is still -1.
     */
    int mSelectedUserTypePosition = -1;
    /**
     * Written by the background thread in initUI once GCM registration returns; until then it
     * stays empty, and a registration submitted earlier sends that empty value as device_id.
     */
    String mDeviceToken = "";
    /**
     * Forwards every broadcast to receivedBroadcast; it is registered in onResume and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            receivedBroadcast(intent);
        }
    };
    Context context = this;

    @Override
    protected void onResume() {
        super.onResume();
        // The SMS listener is set up only when READ_SMS is granted; without it the user types the
        // OTP by hand.
        if (ContextCompat.checkSelfPermission(getBaseContext(), "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED) {
            try {
                IntentFilter iff = new IntentFilter();
                iff.addAction("android.provider.Telephony.SMS_RECEIVED");
                registerReceiver(mBroadcastReceiver, iff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the raw PDUs from the SMS_RECEIVED intent and rebuilds each one into an SmsMessage.
     * When the sender matches the fixed name, it writes the digit-only body into the OTP field. A
     * multi-part message is handled one part at a time, so each matching part overwrites the
     * field.
     */
    protected void receivedBroadcast(Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    // A missing pdus extra leaves pdusObj null and makes the loop throw; the catch
                    // below swallows that, so the activity keeps running.
                    Object[] pdusObj = (Object[]) bundle.get("pdus");
                    for (int i = 0; i < pdusObj.length; i++) {
                        SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                        String senderNum = currentMessage.getDisplayOriginatingAddress();
                        String message = currentMessage.getDisplayMessageBody();
                        MyLog.debug("senderNum: " + senderNum, RegistrationActivity.class);
                        // Keep only the digits of the message as the OTP
                        message = message.replaceAll("\\D+", "");
                        // The sender comparison ignores letter case; for example, a matching body
                        // "Your OTP 4821" is written to the field as "4821".
                        if (senderNum.equalsIgnoreCase("MD-GJBALA")) {
                            mOtp_et.setText(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // initUI must follow setContentView, because every findViewById inside it reads the layout
        // inflated here.
        initUI();
        CommonUtils.getAccess(this);
    }

    /**
     * This method helps to initialise views used in this activity.
     */
    private void initUI() {
        mFullNameEt = (EditText) findViewById(R.id.et_full_name);
        mOtp_et = (EditText) findViewById(R.id.otp_et);
        mEmailEt = (EditText) findViewById(R.id.et_email);
        mPhoneEt = (EditText) findViewById(R.id.et_phone);
        mTypeOfUserTv = (TextView) findViewById(R.id.tv_type_of_user);
        mTv_terms_of_agreement = (TextView) findViewById(R.id.tv_terms_of_agreement);
        mTypeOfUserLv = (ListView) findViewById(R.id.lv_type_of_user);
        mTermsAndConditionsCb = (CheckBox) findViewById(R.id.cb_agree_terms_and_conditions);
        mRegisterBt = (Button) findViewById(R.id.bt_register);
        mGetOtpButton = (Button) findViewById(R.id.getOtp_btn);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        mTv_terms_of_agreement.setOnClickListener(this);
        mRegisterBt.setOnClickListener(this);
        mGetOtpButton.setOnClickListener(this);
        mTypeOfUserTv.setOnClickListener(this);
        mTypeOfUserLv.setOnItemClickListener(this);
        mTypeOfUserLv.setOnTouchListener(this);
        // The extras key listUsertype carries a ready list of user types; when it is present and
        // non-empty, the network fetch below is skipped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            List<TypeOfUserInfo> TypeOfUserInfoList = bundle
                    .getParcelableArrayList("listUsertype");
            mTypeOfUserInfoList.addAll(TypeOfUserInfoList);
        }
        MyLog.debug("userTypes Registration Bundle" + mTypeOfUserInfoList, RegistrationActivity.class);
        // Online with no types in hand starts UserTypeTask, while online with types builds the
        // adapter at once. Offline only a toast appears, and no adapter is set even if the extras
        // supplied types.
        if (CommonUtils.isConnectingToInternet(RegistrationActivity.this)) {
            if (mTypeOfUserInfoList.size() == 0) {
                new UserTypeTask().execute();
            } else {
                TypeOfUserAdapter mTypeOfUserAdapter = new TypeOfUserAdapter(
                        RegistrationActivity.this, mTypeOfUserInfoList);
                mTypeOfUserLv.setAdapter(mTypeOfUserAdapter);
            }
        } else {
            CommmonToast.makeToast(context, "Please turn on your internet.");
        }
        // GCM registration does blocking network I/O, so it runs off the main thread; an
        // IOException leaves mDeviceToken empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mDeviceToken = CommonUtils.registerOnGcm(RegistrationActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.tv_type_of_user:
                // Tapping the user type label toggles the dropdown list between visible and gone.
                if (mTypeOfUserLv.getVisibility() == View.GONE) {
                    mTypeOfUserLv.setVisibility(View.VISIBLE);
                } else {
                    mTypeOfUserLv.setVisibility(View.GONE);
                }

                break;

            case R.id.getOtp_btn:
                // Phone checks run in this order: empty, then exactly 10 characters, then
                // connectivity. Only when all pass is a body of the form {"phone": number} posted.
                if (mPhoneEt.getText().toString().isEmpty()) {

                    CommmonToast.makeToast(context, "Please fill the mobile number");

                } else if (mPhoneEt.getText().toString().length() != 10) {

                    CommmonToast.makeToast(context, "Please fill valid mobile number");

                } else if (CommonUtils.isConnectingToInternet(this)) {
                    JSONObject otpJson;
                    // reference to json Object created
                    try {
                        otpJson = new JSONObject();
                        otpJson.put("phone", mPhoneEt.getText().toString());
                        hitGetOTPAPI(otpJson);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommmonToast.makeToast(context, ApplicationConstants.NO_INTERNET);
                }

                break;

            case R.id.tv_terms_of_agreement:
                Intent intent = new Intent(RegistrationActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
                break;

            case R.id.bt_register:
                // First gate: every text field non-empty and the terms box ticked. If any of these
                // fails, the else branch names the first missing item in the order name, email,
                // phone, type, terms.
                if (mFullNameEt.getText().toString().length() > 0
                        && mEmailEt.getText().toString().length() > 0
                        && mPhoneEt.getText().toString().length() > 0
                        && mTypeOfUserTv.getText().toString().length() > 0
                        && mTermsAndConditionsCb.isChecked()) {


                    // Second gate, in order: email format, a phone length of exactly 10, an OTP
                    // present, a type picked, then connectivity; the first failure shows its toast
                    // and nothing is sent.
                    if (!CommonUtils.checkIfEmailIsValid(mEmailEt.getText().toString())) {
                        //Invalid Email
                        CommmonToast.makeToast(context, "Please fill valid email id");
                    } else if (mPhoneEt.getText().toString().length() != 10) {
                        CommmonToast.makeToast(context, "Mobile no should be of 10 digits.");
                    } else if (mOtp_et.getText().toString().isEmpty()) {
                        CommmonToast.makeToast(context, "Please fill  OTP");
                    } else if (mSelectedUserTypePosition == -1) {
                        CommmonToast.makeToast(context, "Please select User type");
                    } else if (CommonUtils.isConnectingToInternet(this)) {
                        JSONObject mUserObject;
                        // reference to json Object created
                        try {
                            mUserObject = new JSONObject();
                            // get name from input edit text box
                            if (mFullNameEt.getText().toString().contains(" ")) {
                                // A name containing a space is split once at the first space, so
                                // "Ann Lee Ray" gives first_name "Ann" and last_name "Lee Ray"; a
                                // single word goes wholly to first_name with an empty last_name.
                                mUserObject.put("first_name", mFullNameEt.getText().toString().split(" ", 2)[0]);
                                mUserObject.put("last_name", "" + mFullNameEt.getText().toString().split(" ", 2)[1]);
                            } else {
                                mUserObject.put("first_name", mFullNameEt.getText().toString());
                                mUserObject.put("last_name", "");
                            }
                            // user_level sends the value field of the chosen type, not its
                            // displayed title.
                            mUserObject.put("user_level", mTypeOfUserInfoList.get(mSelectedUserTypePosition).getValue());
                            mUserObject.put("email", mEmailEt.getText().toString());
                            mUserObject.put("device_id", mDeviceToken);
                            mUserObject.put("otp", mOtp_et.getText().toString());
                            mUserObject.put("device_type", "1");
                            mUserObject.put("phone", mPhoneEt.getText().toString());

                            hitRegistrationApi(mUserObject);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommmonToast.makeToast(context, ApplicationConstants.NO_INTERNET);
                    }

                } else {
                    if (mFullNameEt.getText().toString().isEmpty()) {
                        CommmonToast.makeToast(context, "Please fill name");
                    } else if (mEmailEt.getText().toString().isEmpty()) {
                        CommmonToast.makeToast(context, "Please fill email id");
                    } else if (mPhoneEt.getText().toString().isEmpty()) {
                        CommmonToast.makeToast(context, "Please fill mobile no");
                    } else if (mTypeOfUserTv.getText().toString().isEmpty()) {
                        CommmonToast.makeToast(context, "Please fill type of user");
                    } else {
                        CommmonToast.makeToast(context, "Please agree to our terms and conditions");

                    }
                }

                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set text to Title
        mSelectedUserTypePosition = position;
        // The label text comes from the title of the tapped entry; the list then collapses, so the
        // next tap on the label reopens it.
        mTypeOfUserTv.setText(mTypeOfUserInfoList.get(position).getTitle());
        mTypeOfUserLv.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops the enclosing ScrollView from taking over drags that start on the nested list, so
        // the list can scroll on its own; returning false leaves the event to the list's normal
        // handling.
        mScrollView.requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * This send request to server using post method.
     *
     * @param object registration details of the user
     */
    public void hitRegistrationApi(JSONObject object) {

        // The progress bar shown here is hidden again by the response and error listeners.
        mProgressBar.setVisibility(View.VISIBLE);
        //Creating json request through calling url

        final String url = "https://registration-api.example/web_apis/register";
        MyLog.debug(url, LoginActivity.class);
        MyLog.debug("jsonObject Registration : " + object, RegistrationActivity.class);
        // Volley's JsonObjectRequest sends a POST when given a non-null body; both listeners run
        // on the main thread, which is why they can touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            MyLog.debug("Response Registration  : " + response, RegistrationActivity.class);
                            try {
                                // Registration completes only when success equals "true" in any
                                // letter case and a UserData object is present. That object is
                                // mapped to UserDetails with Gson and given the current device
                                // token. It is then saved through PrefStore, and the login screen
                                // replaces this one.
                                if (response.has("success")) {
                                    if (response.getString("success").equalsIgnoreCase("true")) {
                                        if (response.has("UserData")) {
                                            JSONObject userData = response.getJSONObject("UserData");
                                            Gson gson = new Gson();
                                            UserDetails userDetails = gson.fromJson(userData.toString(), UserDetails.class);
                                            userDetails.setDevice_id(mDeviceToken);
                                            MyLog.debug("Response RegistrationActivity User Object  : " + userData, RegistrationActivity.class);
                                            PrefStore prefrenceFile = PrefStore.getInstance(context);
                                            prefrenceFile.saveUserToPreference(userDetails);
                                            Intent mHomeActivityIntent = new Intent(RegistrationActivity.this, LoginActivity.class);
                                            startActivity(mHomeActivityIntent);
                                            Toast.makeText(context, "Thanks for registration with us.We will send you password on your registered email id once you will get verified.", Toast.LENGTH_LONG).show();
                                            // finish removes this form from the back stack, so
                                            // pressing back on the login screen does not return to
                                            // it.
                                            finish();
                                        }
                                    } else if (response.has("message")) {
                                        CommmonToast.makeToast(context, response.getString("message"));
                                    }
                                }
                                // This check runs whatever the success branch did, so any error
                                // field, or failing that any message field, is shown as a toast.
                                if (response.has("error")) {
                                    CommmonToast.makeToast(context, response.getString("error"));
                                }else if(response.has("message")){
                                    CommmonToast.makeToast(context, response.getString("message"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Placed after the inner try, so the bar is hidden even when parsing
                            // the response throws.
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and exhausted retries arrive here once the retry policy below
                // gives up.
                error.printStackTrace();
                mProgressBar.setVisibility(View.GONE);
                CommmonToast.makeToast(context, "Registration Failed ! Try Again");
            }
        });

        // Volley's DefaultRetryPolicy grows the timeout by the multiplier on each retry. With
        // timeout T, up to 3 retries and multiplier 2, the attempts wait T, 3T, 9T and 27T before
        // the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                ApplicationConstants.MY_SOCKET_TIMEOUT_MS,
                3,
                2)
        );
        //Adding request to volley request queue
        AppVolleyController.getInstance().addToRequestQueue(jsonObjectRequest, ApplicationConstants.REQUEST_TAG_REGISTRATION);

    }

    /**
     * This send request to server to get OTP using post method.
     *
     * @param object phone number to send the OTP to
     */
    public void hitGetOTPAPI(JSONObject object) {

        // Same request pattern as hitRegistrationApi; the bar is hidden again in either listener.
        mProgressBar.setVisibility(View.VISIBLE);
        //Creating json request through calling url

        final String url = "https://registration-api.example/web_apis/sendOtp";
        MyLog.debug(url, LoginActivity.class);
        MyLog.debug("jsonObject OTP : " + object, RegistrationActivity.class);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            MyLog.debug("Response OTP  : " + response, RegistrationActivity.class);
                            try {
                                if (response.has("success")) {
                                    if (response.getString("success").equalsIgnoreCase("true")) {
                                        // After a successful OTP request the button is made
                                        // unclickable and grey for 10000 ms, ten seconds, which
                                        // blocks a repeat request for that time; the Handler posts
                                        // the re-enable back on the main thread.
                                        mGetOtpButton.setClickable(false);
                                        mGetOtpButton.setBackgroundColor(getResources().getColor(R.color.grey));
                                        Handler handler1 = new Handler();

                                        handler1.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mGetOtpButton.setClickable(true);
                                                mGetOtpButton.setBackgroundColor(getResources().getColor(R.color.green));
                                            }
                                        }, 10000);

                                        Toast.makeText(context, "Please wait OTP will received soon", Toast.LENGTH_LONG).show();

                                    } else if (response.has("message")) {
                                        CommmonToast.makeToast(context, response.getString("message"));
                                    }
                                }
                                // Unlike registration there is no fallback to the message field
                                // here, so a message is toasted only through the non-success
                                // branch above.
                                if (response.has("error")) {
                                    CommmonToast.makeToast(context, response.getString("error"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                mProgressBar.setVisibility(View.GONE);
                CommmonToast.makeToast(context, "Get OTP Failed ! Try Again");

            }
        });

        // Same backoff as registration: attempts wait T, 3T, 9T and 27T.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                ApplicationConstants.MY_SOCKET_TIMEOUT_MS,
                3,
                2)
        );
        //Adding request to volley request queue
        AppVolleyController.getInstance().addToRequestQueue(jsonObjectRequest, ApplicationConstants.REQUEST_TAG_SEND_OTP);

    }

    @Override
    protected void onDestroy() {
        //Cancel pending requests when this activity is destroyed.
        AppVolleyController.getInstance().getRequestQueue().cancelAll(ApplicationConstants.REQUEST_TAG_REGISTRATION);
        // Cancelling both tags stops Volley from delivering pending responses to listeners that
        // would touch this destroyed activity's views.
        AppVolleyController.getInstance().getRequestQueue().cancelAll(ApplicationConstants.REQUEST_TAG_SEND_OTP);

        try {
            // Wrapped in try because the receiver is never registered when READ_SMS was denied,
            // and unregisterReceiver throws in that case.
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

    }


    /**
     * Helper class to hit Type of user api to get List of Type of users.
     */
    private class UserTypeTask extends AsyncTask<Void, Void, List<TypeOfUserInfo>> {
        /**
         * Obtained when the task is constructed on the main thread; doInBackground then uses it
         * off that thread.
         */
        UserViewManager mUserViewManager = UserViewManager.getInstance(RegistrationActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressBar != null) {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        protected List<TypeOfUserInfo> doInBackground(Void... params) {
            // Runs the blocking user type request off the main thread; a null manager yields null,
            // which onPostExecute treats as a failure.
            return mUserViewManager != null ? mUserViewManager.executeUserTypeApi() : null;
        }

        @Override
        protected void onPostExecute(List<TypeOfUserInfo> mTypeOfUserInfoList) {
            super.onPostExecute(mTypeOfUserInfoList);
            if (mProgressBar != null) {
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
            // The parameter shadows the outer field, so the qualified name is needed to replace
            // the activity's list; a null or empty result replaces it too.
            RegistrationActivity.this.mTypeOfUserInfoList = mTypeOfUserInfoList;
            if (mTypeOfUserInfoList != null && mTypeOfUserInfoList.size() > 0) {

                TypeOfUserAdapter mTypeOfUserAdapter = new TypeOfUserAdapter(
                        RegistrationActivity.this, mTypeOfUserInfoList);
                mTypeOfUserLv.setAdapter(mTypeOfUserAdapter);
            } else {
                // On failure the manager's stored error message is shown and then cleared, so a
                // later failure does not repeat stale text.
                CommmonToast.makeToast(context, mUserViewManager.getmErrorInfo().getmErrorMessage());
                mUserViewManager.getmErrorInfo().setmErrorMessage(null);
            }
        }
    }
}
