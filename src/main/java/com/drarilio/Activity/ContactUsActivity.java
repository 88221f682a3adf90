/*
 * Shows contact details and a feedback form, and sends the filled form to a web service. Taps on
 * the three number views open the dialer, a tap on the website link opens a browser, and the send
 * button validates name, email and phone before building a JSON payload that carries the stored
 * auth token. hitContactUsAPI shows the progress bar and queues a tagged Volley request, and its
 * response or error callback hides the bar again. onDestroy cancels any request still pending
 * under that tag.
 */
package com.drarilio.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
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
import com.drarilio.Store.PrefStore;

import org.json.JSONObject;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mPhNumber;
    TextView mAddress_tv, mMobile_tv, mEmail_tv, mWebsite_link, mBank_details, mCusomerCare_number;
    EditText mMessageEt = null,mFullNameEt,mPhoneEt,mEmailEt;
    Button mSendMessageBt = null;
    ProgressBar mProgressBar;
    /**
     * Set to the activity when it is constructed, so the toasts inside the anonymous Volley
     * listeners can reach the activity, where `this` would mean the listener.
     */
    Context context=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Must follow setContentView, because findViewById only searches the layout that has
        // already been inflated.
        initUI();

        CommonUtils.getAccess(this);
    }

    /**
     * Binds every view and makes this activity the click listener for the three number views, the
     * website link and the send button; the address, email and bank detail views get no listener,
     * so taps on them do nothing.
     */
    private void initUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mAddress_tv = (TextView) findViewById(R.id.address);
        mMobile_tv = (TextView) findViewById(R.id.mobile_number);
        mEmail_tv = (TextView) findViewById(R.id.email_id);
        mWebsite_link = (TextView) findViewById(R.id.website_link);
        mBank_details = (TextView) findViewById(R.id.bank_details);
        mCusomerCare_number = (TextView) findViewById(R.id.cutomer_care_no);
        mFullNameEt=(EditText)findViewById(R.id.et_full_name) ;
        mPhoneEt=(EditText)findViewById(R.id.et_phone) ;
        mEmailEt=(EditText)findViewById(R.id.et_email) ;
        mMessageEt = (EditText) findViewById(R.id.et_message);
        mSendMessageBt = (Button) findViewById(R.id.bt_send_message);
        mProgressBar=(ProgressBar)findViewById(R.id.progressBar);
        mPhNumber = (TextView) findViewById(R.id.ph_number);
        mPhNumber.setOnClickListener(this);
        mWebsite_link.setOnClickListener(this);
        mMobile_tv.setOnClickListener(this);
        mCusomerCare_number.setOnClickListener(this);
        mSendMessageBt.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to handled; only ids not matched below are passed to the superclass.
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Opens AboutUsActivity without finishing this screen, so Back returns here.
            case R.id.app_icon:
                Intent aboutUs = new Intent(ContactUsActivity.this, AboutUsActivity.class);
                startActivity(aboutUs);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Items are chosen by position in menu_main, so only the second item stays visible; a menu
        // with fewer than five items would make getItem throw IndexOutOfBoundsException.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);
        return true;
    }


    @Override
    public void onClick(View v) {
        // Each of the three number views passes its own displayed text to callPhoneNumber, so the
        // number dialled is whatever the layout shows.
        switch (v.getId()) {
            case R.id.ph_number:
                String phoneNo = mPhNumber.getText().toString();
                callPhoneNumber(phoneNo);
                break;
            case R.id.mobile_number:
                String mob_no = mMobile_tv.getText().toString();
                callPhoneNumber(mob_no);
                break;
            case R.id.website_link:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(browserIntent);
                break;
            case R.id.cutomer_care_no:
                String phone = mCusomerCare_number.getText().toString();
                callPhoneNumber(phone);
                break;
            case R.id.bt_send_message:
                // Checks run in order and the first failure shows one toast and stops. For
                // example, name "A", a valid email and phone "98765" pass the first four checks,
                // then the length 5 differs from 10, so the 10-digit toast appears. The message
                // field is never checked, so an empty message is sent.
                if (mFullNameEt.getText().toString().isEmpty())
                {
                    CommmonToast.makeToast(context,"Please fill your name");
                }
                else if (mEmailEt.getText().toString().isEmpty())
                {
                    CommmonToast.makeToast(context,"Please fill email id");
                }
                else if (!CommonUtils.checkIfEmailIsValid(mEmailEt.getText().toString()))
                {
                    CommmonToast.makeToast(context,"Please fill valid email id");
                }
                else  if (mPhoneEt.getText().toString().isEmpty())
                {
                    CommmonToast.makeToast(context,"Please fill your mobile number");
                }
                else if(mPhoneEt.getText().toString().length()!=10)
                {
                    CommmonToast.makeToast(context,"Phone no should be of 10 digits");
                }
                else
                {
                    // Offline, only the NO_INTERNET toast appears and no payload is built.
                    if(CommonUtils.isConnectingToInternet(this)) {
                        try {
                            JSONObject mContactUsObject = new JSONObject();
                            mContactUsObject.put("name", mFullNameEt.getText().toString());
                            mContactUsObject.put("email", mEmailEt.getText().toString());
                            mContactUsObject.put("phone", mPhoneEt.getText().toString());
                            mContactUsObject.put("message", mMessageEt.getText().toString());
                            // Any exception while building the payload, including from the
                            // preference lookup, is printed by the catch below and the request is
                            // not sent.
                            mContactUsObject.put("authToken", PrefStore.getInstance(this).getUserDetailsFromPreference().getAuthToken());
                            hitContactUsAPI(mContactUsObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        CommmonToast.makeToast(context,ApplicationConstants.NO_INTERNET);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Trims the text and opens the dialer with a tel: URI, so " 9876543210 " becomes
     * "tel:9876543210". The intent starts only when CALL_PHONE is granted; otherwise the tap does
     * nothing.
     */
    private void callPhoneNumber(String phone) {
        String uri = "tel:" + phone.trim();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }


    /**
     * Shows the progress bar, then queues a JsonObjectRequest with the given object as its body,
     * which Volley sends as a POST; the two listeners below run on the main thread.
     */
    public void hitContactUsAPI(JSONObject object)
    {
        mProgressBar.setVisibility(View.VISIBLE);
        String url = "https://vendor-api.example/web_apis/send_feedback";
        MyLog.debug(url, ContactUsActivity.class);
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    MyLog.debug("Response ContactUsActivity  : " + response,ContactUsActivity.class);
                    try {
                        // The "success" and "error" keys are checked separately, so a response
                        // with both shows two toasts. Either value of "success" shows "message". A
                        // missing "message" throws JSONException, which the inner catch absorbs.
                        if (response.has("success")) {
                            if (response.getString("success").equalsIgnoreCase("true")) {
                                CommmonToast.makeToast(context,response.getString("message"));
                            } else {
                                CommmonToast.makeToast(context,response.getString("message"));
                            }
                        }
                        if (response.has("error")) {
                            CommmonToast.makeToast(context,response.getString("error"));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sits after the inner try, so a malformed response still hides the spinner.
                    mProgressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Any network failure, timeout or error status ends here: the bar is hidden and a
                // generic toast is shown.
                mProgressBar.setVisibility(View.GONE);
                CommmonToast.makeToast(context,"Request Sending Failed !Try Later");

            }
        });
        // Three retries with backoff multiplier 2.0: Volley adds current timeout × 2 after each
        // failure, so a base timeout T grows to 3T, 9T and 27T across up to four attempts.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                ApplicationConstants.MY_SOCKET_TIMEOUT_MS,
                3,
                2.0f));
        // The tag lets onDestroy cancel this request without touching other queued requests.
        AppVolleyController.getInstance().addToRequestQueue(jsonObjectRequest, ApplicationConstants.REQUEST_TAG_CONTACT_US);

    }


    @Override
    protected void onDestroy() {
        // Cancelled requests get no callback from Volley, so a late response cannot update this
        // activity's views after it is destroyed.
        AppVolleyController.getInstance().getRequestQueue().cancelAll(ApplicationConstants.REQUEST_TAG_CONTACT_US);
        mProgressBar.setVisibility(View.GONE);
        super.onDestroy();
    }
}
