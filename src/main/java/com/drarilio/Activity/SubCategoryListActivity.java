/*
 * Browses a category tree one level at a time in a grid, starting from the category passed in the
 * intent. Each level comes from a Volley POST to the category endpoint. A successful non-empty
 * reply is pushed onto two parallel stacks, the list of levels and their titles, and
 * mCurrentPosition points at the top of both. Tapping a child with a positive subcategory count
 * fetches and pushes that child's level, while a child with none opens the product list. Back pops
 * one level and rebuilds the grid from the stored list, and only at the root does it leave the
 * screen.
 */
package com.drarilio.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drarilio.R;
import com.drarilio.Adapter.CategoryDetailsAdapter;
import com.drarilio.ApplicationController.AppVolleyController;
import com.drarilio.ApplicationController.ApplicationConstants;
import com.drarilio.ApplicationController.CommmonToast;
import com.drarilio.ApplicationController.MyLog;
import com.drarilio.Common.CommonUtils;
import com.drarilio.ResponsePojos.CategoryDetails;
import com.drarilio.ResponsePojos.UserDetails;
import com.drarilio.Store.PrefStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubCategoryListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    GridView mSubcategoriesGv = null;
    ProgressBar mProgressBar = null;
    TextView mPlaceHolderTv = null;
    /**
     * Index of the level on screen in both mCategoryInfoListOfLists and mTitleList. It stays -1
     * until the first load succeeds, so the root level becomes index 0.
     */
    int mCurrentPosition = -1;
    /**
     * Root category read from the intent. Its id starts the first load, and its links back the
     * presentation, guide and video menu items at every level.
     */
    CategoryDetails ctegoryDetails;
    /**
     * Stack of loaded levels, one child list per level; index 0 holds the root's children.
     */
    List<List<CategoryDetails>> mCategoryInfoListOfLists;
    Context context = this;
    String category_name;
    /**
     * Titles kept parallel to mCategoryInfoListOfLists, so Back can restore the title of the level
     * it returns to.
     */
    List<String> mTitleList = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory_list);

        initUI();
        CommonUtils.getAccess(this);
    }

    private void initUI(){

        // The action bar can be absent depending on the theme, so the up arrow is only enabled
        // when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mSubcategoriesGv = (GridView) findViewById(R.id.gv_subcategories);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mPlaceHolderTv = (TextView) findViewById(R.id.tv_placeholder);

        mSubcategoriesGv.setOnItemClickListener(this);
        mCategoryInfoListOfLists = new ArrayList<List<CategoryDetails>>();
        ctegoryDetails = getIntent().getParcelableExtra("mCategoryInfo");
        Bundle bundle = getIntent().getExtras();

        // Offline, only a toast is shown and the activity stays open with an empty grid; nothing
        // retries the load later.
        if(CommonUtils.isConnectingToInternet(SubCategoryListActivity.this)) {

            if( bundle != null) {
                category_name = bundle.getString("mCategoryName");
                setTitle(category_name);
            }

            // Without a root category there is nothing to load, so the screen closes right after
            // the toast.
            if (ctegoryDetails != null) {
                // The first level's title is the name from the extras, which stays null when no
                // extras were passed.
                hitCategoryInfoAPI(ctegoryDetails.getCategory_id(), category_name);
            } else {
                CommmonToast.makeToast(context, "No Data found ");
                finish();
            }
        }else {
            CommmonToast.makeToast(context,ApplicationConstants.NO_INTERNET);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Assumes menu_main has at least five items, since getItem throws for an index out of
        // range; only the item at index 0 is hidden.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        menu.getItem(2).setVisible(true);
        menu.getItem(3).setVisible(true);
        menu.getItem(4).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnResult;

        switch (item.getItemId()) {

            case android.R.id.home:
                // Goes through this class's onBackPressed, so up pops one category level like the
                // Back key instead of always leaving.
                onBackPressed();
                returnResult = super.onOptionsItemSelected(item);
                break;
            case R.id.app_icon:
                Intent aboutUs = new Intent(this, AboutUsActivity.class);
                startActivity(aboutUs);
                returnResult = super.onOptionsItemSelected(item);
                break;
            case R.id.action_presentation:

                try {
                    // Links always come from the root category, not the level on screen. Any
                    // failure, such as a null link or no app to open it, is only printed, and the
                    // item still counts as handled.
                    Intent presentationLink = new Intent(Intent.ACTION_VIEW,Uri.parse(ctegoryDetails.getPresentation()));
                    startActivity(presentationLink);
                }catch (Exception e){
                    e.printStackTrace();
                }
                returnResult = true;
                break;
            case R.id.action_installation_guide:

                try {
                    // The guide's address is appended to the Google Docs viewer URL so the
                    // document opens in a browser.
                    Intent installationGuideLink = new Intent(Intent.ACTION_VIEW,Uri.parse("http://docs.google.com/gview?embedded=true&url="+ctegoryDetails.getInstalation_guide()));
                    startActivity(installationGuideLink);
                }catch (Exception e){
                    e.printStackTrace();
                }
                returnResult = true;
                break;
            case R.id.action_video:
                try {
                    Intent videoLink = new Intent(Intent.ACTION_VIEW, Uri.parse(ctegoryDetails.getVideo()));
                    startActivity(videoLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                returnResult = true;
                break;
            default:
                returnResult = super.onOptionsItemSelected(item);

        }
        return returnResult;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is read from the level on screen. Its subcategory count arrives as a
        // string, and a null or empty count makes the tap do nothing.
        String mSubcategoryCount = mCategoryInfoListOfLists.get(mCurrentPosition).get(position).getSubcategory_count();
        if (mSubcategoryCount != null && mSubcategoryCount.length() > 0) {
            int mSubCategoryICount = Integer.parseInt(mSubcategoryCount);
            // Example: a count of "4" fetches that child's level and pushes it, while "0" opens
            // the product list instead.
            if (mSubCategoryICount > 0) {
                 if(CommonUtils.isConnectingToInternet(SubCategoryListActivity.this)) {
                     hitCategoryInfoAPI(mCategoryInfoListOfLists.get(mCurrentPosition).get(position).getCategory_id(),
                             mCategoryInfoListOfLists.get(mCurrentPosition).get(position).getName());
                 }else {
                     CommmonToast.makeToast(context,ApplicationConstants.NO_INTERNET);
                 }
            } else {

                Intent mProductListActivityRef = new Intent(this, ProductListActivity.class);
                // The product list receives the tapped child, its name, and the root category
                // under a separate key.
                mProductListActivityRef.putExtra("mCategoryInfo", mCategoryInfoListOfLists.get(mCurrentPosition).get(position));
                mProductListActivityRef.putExtra("mProductName", mCategoryInfoListOfLists.get(mCurrentPosition).get(position).getName());
                mProductListActivityRef.putExtra("mCategoryInfo1", ctegoryDetails);
                startActivity(mProductListActivityRef);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Index 0 is the root level, so only deeper levels are popped; at the root the default
        // Back closes the activity.
        if (mCurrentPosition > 0) {
            // Both stacks shrink together to keep titles aligned with levels. Example: at position
            // 2, entry 2 is removed from each, position becomes 1, and the title and grid show
            // level 1 again.
            mCategoryInfoListOfLists.remove(mCurrentPosition);
            mTitleList.remove(mCurrentPosition);
            mCurrentPosition--;
            setTitle(mTitleList.get(mCurrentPosition));
            // A new adapter is built from the stored list, so going back needs no network call.
            CategoryDetailsAdapter mSubcategoryInfoAdapter = new CategoryDetailsAdapter(this, mCategoryInfoListOfLists.get(mCurrentPosition), "SubCategoryListActivity");
            mSubcategoriesGv.setAdapter(mSubcategoryInfoAdapter);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the children of id. A non-empty result is pushed as a new level titled with the
     * category's name, and an empty one only shows the placeholder over the current grid.
     */
    public void hitCategoryInfoAPI(String id, final String title) {
        // The spinner stays visible until the response or error listener hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        String url = "https://shop.example/web_apis/getallcategory";
        MyLog.debug(url, SubCategoryListActivity.class);
        JSONObject jsonObject = new JSONObject();
        // The auth token comes from the user details stored in preferences and is sent in the
        // request body beside parent_id.
        PrefStore mPrefStore = PrefStore.getInstance(SubCategoryListActivity.this);
        UserDetails userDetails = mPrefStore.getUserDetailsFromPreference();
        try {
            jsonObject.put("parent_id", id);
            jsonObject.put("authToken", userDetails.getAuthToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the parent id is logged so the auth token stays out of the log
        MyLog.debug("jsonObject Category : parent_id=" + id, SubCategoryListActivity.class);
        // Passing a non-null body makes Volley send this as a POST.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    MyLog.debug("Response Category  : " + response, SubCategoryListActivity.class);

                    try {
                        if (response.has("success")) {
                            // success is compared as text, case-insensitively, so both a JSON
                            // boolean true and the string "true" match.
                            if (response.getString("success").equalsIgnoreCase("true")) {
                                if (response.has("cat_list")) {
                                    JSONArray mCategoryListArray = response.getJSONArray("cat_list");
                                    if (mCategoryListArray != null) {
                                        List<CategoryDetails> mCategoryInfoList = new ArrayList<CategoryDetails>();
                                        Gson gson = new Gson();
                                        // Each array entry is mapped to CategoryDetails by Gson
                                        // from its JSON text.
                                        for (int idx = 0; idx < mCategoryListArray.length(); idx++) {
                                            JSONObject mCategoryObject = mCategoryListArray.getJSONObject(idx);
                                            CategoryDetails categoryDetails = gson.fromJson(mCategoryObject.toString(), CategoryDetails.class);
                                            mCategoryInfoList.add(categoryDetails);
                                        }
                                        // Stack bookkeeping happens only here. Adapter, list,
                                        // position and title change together, so a failed or empty
                                        // load leaves the current level intact.
                                        if (mCategoryInfoList.size() > 0) {
                                            mPlaceHolderTv.setVisibility(View.GONE);
                                            CategoryDetailsAdapter mCategoryInfoAdapter = new CategoryDetailsAdapter(SubCategoryListActivity.this, mCategoryInfoList, "SubCategoryListActivity");
                                            mSubcategoriesGv.setAdapter(mCategoryInfoAdapter);
                                            mCategoryInfoListOfLists.add(mCategoryInfoList);
                                            mCurrentPosition++;
                                            mTitleList.add(title);
                                            setTitle(title);
                                        } else {
                                            mPlaceHolderTv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }else if (response.has("message")){
                                    CommmonToast.makeToast(context,response.getString("message"));
                                }
                            } else if (response.has("error")) {
                                mPlaceHolderTv.setText(response.getString("error"));
                                mPlaceHolderTv.setVisibility(View.VISIBLE);
                            }
                        }

                        // An error field is shown in the placeholder whatever the success check
                        // found.
                        if (response.has("error")) {
                            mPlaceHolderTv.setText(response.getString("error"));
                            mPlaceHolderTv.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The inner catch handles parse failures first, so the spinner is still hidden
                    // after a malformed reply.
                    mProgressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or parse failure closes the whole screen, even when deeper levels were
                // already loaded.
                error.printStackTrace();
                mProgressBar.setVisibility(View.GONE);
                CommmonToast.makeToast(context," Try Again ");
                finish();
            }
        });

        // Each attempt waits MY_SOCKET_TIMEOUT_MS, with up to three retries and a backoff
        // multiplier of 2.0. Volley's cache is skipped so each level is fetched fresh.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ApplicationConstants.MY_SOCKET_TIMEOUT_MS, 3, 2.0F)).setShouldCache(false);
        // The tag lets onDestroy cancel every category request still in flight.
        AppVolleyController.getInstance().addToRequestQueue(jsonObjectRequest, ApplicationConstants.REQUEST_TAG_CATEGORY);
    }


    @Override
    protected void onDestroy() {
        // Cancelled Volley requests deliver no callback, so no listener runs against this finished
        // activity.
        AppVolleyController.getInstance().getRequestQueue().cancelAll(ApplicationConstants.REQUEST_TAG_CATEGORY);
        mProgressBar.setVisibility(View.GONE);
        super.onDestroy();
    }
}
