/*
 * Builds the home screen from two independent POST requests sent once during onCreate: the
 * category call fills the grid and toggles a placeholder text, and the advertisement call fills
 * the pager. Both request bodies carry the auth token of the user stored in preferences. When no
 * connection is reported, nothing is sent and only a toast appears. Requests go on the shared
 * Volley queue under two tags, and onDestroy cancels both so no response arrives after the
 * activity is gone. The options menu shows only its first two items and routes three ids to other
 * screens.
 */
package com.drarilio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drarilio.R;
import com.drarilio.Adapter.CategoryDetailsAdapter;
import com.drarilio.Adapter.PagerAdapterGallary;
import com.drarilio.ApplicationController.AppVolleyController;
import com.drarilio.ApplicationController.ApplicationConstants;
import com.drarilio.ApplicationController.CommmonToast;
import com.drarilio.ApplicationController.MyLog;
import com.drarilio.Common.CommonUtils;
import com.drarilio.ResponsePojos.AdvertisementResponseAdvertise_list;
import com.drarilio.ResponsePojos.CategoryDetails;
import com.drarilio.ResponsePojos.UserDetails;
import com.drarilio.Store.PrefStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Purpose : Home screen: advertisements in a pager and the top-level categories in a grid.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Tag for the request queued by hitAdvertisementApi, so that onDestroy can cancel that request
     * by name.
     */
    static final String REQUEST_TAG_ADVERTISEMENT = "ADVERTISEMENT";
    GridView mCategoriesGv;
    ViewPager mAdvertisementVp;
    ProgressBar mProgressBar;
    TextView mPlaceHolderTv;
    /**
     * Set when the instance is constructed, so it is the activity itself; the callbacks use it for
     * toasts.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initUI();
        CommonUtils.getAccess(this);
    }

    private void initUI() {
        mCategoriesGv = (GridView) findViewById(R.id.gv_categories);
        mAdvertisementVp = (ViewPager) findViewById(R.id.vp_advertisements);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mPlaceHolderTv = (TextView) findViewById(R.id.tv_placeholder);
        // Both requests are built and sent only when a connection is reported. An exception while
        // building either body is caught here. Because the category request is queued before the
        // advertisement body is built, it still runs if the second body fails.
        if (CommonUtils.isConnectingToInternet(this)) {
            UserDetails userDetails = PrefStore.getInstance(this).getUserDetailsFromPreference();
            try {
                JSONObject mCategoryObject = new JSONObject();
                mCategoryObject.put("parent_id", "0");
                mCategoryObject.put("authToken", userDetails.getAuthToken());
                hitCategoryApi(mCategoryObject);
                JSONObject mAdvertisementObject = new JSONObject();
                mAdvertisementObject.put("authToken", userDetails.getAuthToken());
                mAdvertisementObject.put("user_id", userDetails.getUser_id());
                hitAdvertisementApi(mAdvertisementObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommmonToast.makeToast(context, ApplicationConstants.NO_INTERNET);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Visibility is set by index, so this relies on menu_main holding at least five items in
        // this order; with fewer items, getItem throws.
        menu.getItem(0).setVisible(true);
        menu.getItem(1).setVisible(true);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are matched here by id, not by the index used when the menu was created.
        switch (item.getItemId()) {
            case R.id.app_icon:
                startActivity(new Intent(this, AboutUsActivity.class));
                return true;
            case R.id.action_contact_us:
                startActivity(new Intent(this, ContactUsActivity.class));
                return true;
            case R.id.action_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the top-level categories (parent_id "0") into the grid.
     */
    public void hitCategoryApi(JSONObject object) {
        // The bar is shown only for the category call; the success listener and the error listener
        // both hide it again.
        mProgressBar.setVisibility(View.VISIBLE);
        String url = "https://shop.example/web_apis/getallcategory";
        MyLog.debug(url, HomeActivity.class);
        // Given a non-null body, this constructor sends a POST carrying the JSON object.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mProgressBar.setVisibility(View.GONE);
                try {
                    // An "error" key wins over everything else, and its text goes into the
                    // placeholder. Otherwise "success" must read true in any case and "cat_list"
                    // must be present. A missing "success" throws JSONException, which the catch
                    // below only logs, leaving the grid unchanged.
                    if (response.has("error")) {
                        mPlaceHolderTv.setText(response.getString("error"));
                        mPlaceHolderTv.setVisibility(View.VISIBLE);
                    } else if (response.getString("success").equalsIgnoreCase("true") && response.has("cat_list")) {
                        JSONArray mCategoryListArray = response.getJSONArray("cat_list");
                        List<CategoryDetails> mCategoryInfoList = new ArrayList<CategoryDetails>();
                        Gson gson = new Gson();
                        // Each array element is turned back into a string and mapped by Gson onto
                        // CategoryDetails. One bad element ends the loop through the catch, and
                        // then no adapter is set.
                        for (int idx = 0; idx < mCategoryListArray.length(); idx++) {
                            mCategoryInfoList.add(gson.fromJson(mCategoryListArray.getJSONObject(idx).toString(), CategoryDetails.class));
                        }
                        // An empty list, for example "cat_list": [], leaves an empty grid and
                        // shows the placeholder with whatever text it already holds.
                        mPlaceHolderTv.setVisibility(mCategoryInfoList.size() > 0 ? View.GONE : View.VISIBLE);
                        mCategoriesGv.setAdapter(new CategoryDetailsAdapter(HomeActivity.this, mCategoryInfoList, "HomeActivity"));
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
                CommmonToast.makeToast(context, " Try Again ");
            }
        });
        // Volley waits MY_SOCKET_TIMEOUT_MS and then retries up to 3 times, each timeout grown by
        // the 2.0 multiplier: with T as the base, the attempts wait T, 3T, 9T and 27T. Caching is
        // off, so each call goes to the server.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ApplicationConstants.MY_SOCKET_TIMEOUT_MS, 3, 2.0F)).setShouldCache(false);
        AppVolleyController.getInstance().addToRequestQueue(jsonObjectRequest, ApplicationConstants.REQUEST_TAG_CATEGORY);
    }

    /**
     * Loads the advertised products into the pager, one GallaryFragment a page.
     */
    public void hitAdvertisementApi(JSONObject object) {
        String url = "https://shop.example/web_apis/getadvertisement";
        MyLog.debug(url, HomeActivity.class);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Unlike the category call, this has no error or message branch. Any other
                    // response, or a failure, leaves the pager without an adapter and shows the
                    // user nothing.
                    if (response.getString("success").equalsIgnoreCase("true") && response.has("advertise_list")) {
                        JSONArray mAdvertiseArray = response.getJSONArray("advertise_list");
                        List<AdvertisementResponseAdvertise_list> mAdvertiseList = new ArrayList<AdvertisementResponseAdvertise_list>();
                        Gson gson = new Gson();
                        for (int idx = 0; idx < mAdvertiseArray.length(); idx++) {
                            mAdvertiseList.add(gson.fromJson(mAdvertiseArray.getJSONObject(idx).toString(), AdvertisementResponseAdvertise_list.class));
                        }
                        mAdvertisementVp.setAdapter(new PagerAdapterGallary(getSupportFragmentManager(), mAdvertiseList, true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ApplicationConstants.MY_SOCKET_TIMEOUT_MS, 3, 2.0F)).setShouldCache(false);
        AppVolleyController.getInstance().addToRequestQueue(jsonObjectRequest, REQUEST_TAG_ADVERTISEMENT);
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag stops Volley from delivering either listener, so no callback touches
        // the views of the destroyed activity.
        AppVolleyController.getInstance().getRequestQueue().cancelAll(ApplicationConstants.REQUEST_TAG_CATEGORY);
        AppVolleyController.getInstance().getRequestQueue().cancelAll(REQUEST_TAG_ADVERTISEMENT);
        super.onDestroy();
    }
}
