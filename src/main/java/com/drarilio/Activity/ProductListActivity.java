/*
 * Shows a grid of products for one category passed in the launching Intent. onCreate calls initUI,
 * which reads the category extras, builds a JSON body from the category id and the stored user's
 * auth token and id, and sends it through hitProductList to the Volley queue under a product-list
 * tag. The response listener parses each product with Gson plus its two nested image arrays, then
 * gives the list to ProductDetailsAdapter and also keeps it in mProductInfoList. onActivityResult
 * later replaces the row the adapter reports as selected, menu items open links taken from the
 * second category extra, and onDestroy cancels pending requests under the tag.
 */
package com.drarilio.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.drarilio.Adapter.ProductDetailsAdapter;
import com.drarilio.ApplicationController.AppVolleyController;
import com.drarilio.ApplicationController.ApplicationConstants;
import com.drarilio.ApplicationController.CommmonToast;
import com.drarilio.ApplicationController.MyLog;
import com.drarilio.Common.CommonUtils;
import com.drarilio.ResponsePojos.CategoryDetails;
import com.drarilio.ResponsePojos.ProductDetails;
import com.drarilio.ResponsePojos.ProductDetailsGallary;
import com.drarilio.ResponsePojos.ProductGallary;
import com.drarilio.ResponsePojos.UserDetails;
import com.drarilio.Store.PrefStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListActivity extends AppCompatActivity {
    GridView mProductsGv = null;
    ProductDetailsAdapter mProductInfoAdapter = null;
    Context context = this;
    /**
     * Two separate extras: mCategoryDetails drives the request and the adapter, while
     * mCategoryDetail only supplies the presentation, guide and video addresses for the menu.
     */
    CategoryDetails mCategoryDetails, mCategoryDetail;
    String product_name;
    TextView mPlaceHolderTv;
    ProgressBar mProgressBar;
    /**
     * Null until a response with at least one product arrives; it is the list whose rows
     * onActivityResult replaces.
     */
    List<ProductDetails> mProductInfoList;
    Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // initUI looks up the views and may start the request at once, so it must run after
        // setContentView.
        initUI();
        CommonUtils.getAccess(this);


    }

    private void initUI() {
        // The action bar can be absent depending on the theme; the up arrow it enables is handled
        // by the android.R.id.home case in onOptionsItemSelected.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProductsGv = (GridView) findViewById(R.id.gv_products);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mPlaceHolderTv = (TextView) findViewById(R.id.tv_placeholder);
        mCategoryDetails = getIntent().getParcelableExtra("mCategoryInfo");
        mCategoryDetail = getIntent().getParcelableExtra("mCategoryInfo1");
        Bundle bundle = getIntent().getExtras();

        // Without the "mCategoryInfo" extra nothing is requested: a toast is shown and the screen
        // closes.
        if (mCategoryDetails != null) {
            // When offline, only a toast is shown and the activity stays open with an empty grid
            // and no retry.
            if (CommonUtils.isConnectingToInternet(ProductListActivity.this)) {
                try {

                    // The title comes from the "mProductName" extra and is set only when extras
                    // exist.
                    if (bundle != null) {
                        product_name = bundle.getString("mProductName");
                        setTitle(product_name);
                    }
                    JSONObject mAllProductsObject = new JSONObject();
                    PrefStore mPrefStore = PrefStore.getInstance(this);
                    // Any exception from reading the stored user or building the JSON is caught
                    // below and printed, so no request is sent in that case.
                    UserDetails mUserDetails = mPrefStore.getUserDetailsFromPreference();

                    // The body sent looks like {"category_id": ..., "authToken": ..., "user_id":
                    // ...}.
                    mAllProductsObject.put("category_id", mCategoryDetails.getCategory_id());
                    mAllProductsObject.put("authToken", mUserDetails.getAuthToken());
                    mAllProductsObject.put("user_id", mUserDetails.getUser_id());

                    hitProductList(mAllProductsObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                CommmonToast.makeToast(context, ApplicationConstants.NO_INTERNET);
            }
        } else {
            CommmonToast.makeToast(context, "No Data Found");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 100 with RESULT_OK carries an edited product back; it overwrites the
            // entry at the adapter's selected position, and notifyDataSetChanged redraws the grid.
            // This assumes a successful load has already created the adapter and list.
            if (requestCode == 100) {
                ProductDetails mProductInfo = data.getParcelableExtra("productDetails");
                if (mProductInfo != null) {
                    mProductInfoList.set(mProductInfoAdapter.getmSelectedPosition(), mProductInfo);
                    mProductInfoAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
            case R.id.app_icon:
                Intent aboutUs = new Intent(ProductListActivity.this, AboutUsActivity.class);
                startActivity(aboutUs);
                break;
            case android.R.id.home:
                finish();
                break;


            // Each link case is wrapped in try so a missing address or a missing viewer only
            // prints a stack trace instead of closing the screen.
            case R.id.action_presentation:
                try {
                    Intent presentationLink = new Intent(Intent.ACTION_VIEW, Uri.parse(mCategoryDetail.getPresentation()));
                    startActivity(presentationLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.action_installation_guide:
                try {
                    // The raw guide address is appended to a Google Docs viewer address so the
                    // document opens embedded in the browser.
                    Intent installationGuideLink = new Intent(Intent.ACTION_VIEW, Uri.parse("http://docs.google.com/gview?embedded=true&url=" + mCategoryDetail.getInstalation_guide()));
                    startActivity(installationGuideLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.action_video:
                try {
                    Intent videoLink = new Intent(Intent.ACTION_VIEW, Uri.parse(mCategoryDetail.getVideo()));
                    startActivity(videoLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                // Unhandled items fall through to the superclass, whose result is returned.
                returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Relies on menu_main having at least five items in this order: the first is hidden and
        // the next four are shown.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        menu.getItem(2).setVisible(true);
        menu.getItem(3).setVisible(true);
        menu.getItem(4).setVisible(true);
        // Returning true makes the inflated menu display.
        return true;
    }

    public void hitProductList(JSONObject jsonObject) {


        // The progress bar is hidden again in both the success and error listeners.
        mProgressBar.setVisibility(View.VISIBLE);
        String url = "https://shop.example/web_apis/getallproducts";


        MyLog.debug(url, ProductListActivity.class);
        // the auth token is left out of the log
        MyLog.debug("jsonObject Product List : category_id=" + jsonObject.opt("category_id")
                + ", user_id=" + jsonObject.opt("user_id"), ProductListActivity.class);
        // Because a non-null body is given, Volley sends this request as a POST with the JSON as
        // its body.
        JsonObjectRequest mProductListRequest = new JsonObjectRequest(url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    MyLog.debug("Response Product List  : " + response, ProductListActivity.class);
                    try {

                        // Outcomes: success "true" (any case) with product_list fills the grid;
                        // success true without the list shows the message as a toast; any other
                        // success value with an error key shows that error in the placeholder; no
                        // success key shows the placeholder.
                        if (response.has("success")) {
                            if (response.getString("success").equalsIgnoreCase("true")) {
                                if (response.has("product_list")) {
                                    JSONArray mproJsonArray = response.getJSONArray("product_list");
                                    if (mproJsonArray != null) {

                                        List<ProductDetails> productDetailsList = new ArrayList<ProductDetails>();
                                        ProductDetails mProductDetails;
                                        Gson mGson = new Gson();

                                        // Gson maps each product object; the nested gallery arrays
                                        // are then parsed one by one and attached through setters.
                                        for (int indx = 0; indx < mproJsonArray.length(); indx++) {
                                            JSONObject mProduct_details = mproJsonArray.getJSONObject(indx);
                                            mProductDetails = mGson.fromJson(mProduct_details.toString(), ProductDetails.class);
                                            JSONArray mProductGalleryArray;
                                            ProductDetailsGallary mProductImageInfo;
                                            if (mProduct_details.has("product_gallery")) {
                                                mProductGalleryArray = mProduct_details.getJSONArray("product_gallery");
                                                // A missing or empty array leaves that field as Gson
                                                // produced it.
                                                if (mProductGalleryArray != null && mProductGalleryArray.length() > 0) {
                                                    List<ProductDetailsGallary> mProductImageInfoList = new ArrayList<ProductDetailsGallary>();
                                                    for (int jndx = 0; jndx < mProductGalleryArray.length(); jndx++) {
                                                        JSONObject mProductGalleryObject = mProductGalleryArray.getJSONObject(jndx);
                                                        mProductImageInfo = mGson.fromJson(mProductGalleryObject.toString(), ProductDetailsGallary.class);
                                                        mProductImageInfoList.add(mProductImageInfo);
                                                    }
                                                    mProductDetails.setProductDetailsGallaryList(mProductImageInfoList);
                                                }
                                            }
                                            JSONArray mProductArray;
                                            ProductGallary mProductImage;
                                            // The key is spelled exactly as the server sends it,
                                            // so it must not be changed on one side only.
                                            if (mProduct_details.has("imgaeArray")) {
                                                mProductArray = mProduct_details.getJSONArray("imgaeArray");
                                                if (mProductArray != null && mProductArray.length() > 0) {
                                                    List<ProductGallary> mProductImageInfoList = new ArrayList<ProductGallary>();
                                                    for (int jndx = 0; jndx < mProductArray.length(); jndx++) {
                                                        JSONObject mProductGalleryObject = mProductArray.getJSONObject(jndx);
                                                        mProductImage = mGson.fromJson(mProductGalleryObject.toString(),
                                                                ProductGallary.class);
                                                        mProductImageInfoList.add(mProductImage);
                                                    }
                                                    mProductDetails.setImgaeArray(mProductImageInfoList);
                                                }
                                            }

                                            productDetailsList.add(mProductDetails);
                                        }
                                        // For an empty list the previous adapter, if any, stays in
                                        // place and the placeholder is shown.
                                        if (productDetailsList.size() > 0) {
                                            mProductInfoList = productDetailsList;
                                            mPlaceHolderTv.setVisibility(View.GONE);

                                            mProductInfoAdapter = new ProductDetailsAdapter(ProductListActivity.this, productDetailsList, mCategoryDetails);
                                            mProductsGv.setAdapter(mProductInfoAdapter);
                                        } else {
                                            mPlaceHolderTv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    if (response.has("message")) {
                                        CommmonToast.makeToast(context, response.getString("message"));
                                    }
                                }
                            } else if (response.has("error")) {
                                mPlaceHolderTv.setText(response.getString("error"));
                                mPlaceHolderTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mPlaceHolderTv.setVisibility(View.VISIBLE);
                        }
                        // Checked regardless of the branch above, so an error key shows the
                        // placeholder even after a successful list hid it.
                        if (response.has("error")) {
                            mPlaceHolderTv.setText(response.getString("error"));
                            mPlaceHolderTv.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Still runs when parsing throws, because the inner catch swallows the
                    // exception first.
                    mProgressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network failures and timeouts after all retries end here, hiding the progress
                // bar and asking the user to try again.
                mProgressBar.setVisibility(View.GONE);
                CommmonToast.makeToast(context, " Try Again");
            }
        });
        // Volley's DefaultRetryPolicy grows the timeout by the multiplier on each retry: for a
        // timeout T, the four attempts wait T, 3T, 9T and 27T. Caching is off, so every call
        // reaches the server.
        mProductListRequest
                .setRetryPolicy(new DefaultRetryPolicy(ApplicationConstants.MY_SOCKET_TIMEOUT_MS, 3, 2f)).setShouldCache(false);
        // The tag lets onDestroy cancel this request.
        AppVolleyController.getInstance().addToRequestQueue(mProductListRequest, ApplicationConstants.REQUEST_TAG_PRODUCT_LIST);
    }

    @Override
    protected void onDestroy() {
        // Cancelled Volley requests deliver no callbacks, so the listeners never touch this
        // activity's views after it is destroyed.
        AppVolleyController.getInstance().getRequestQueue().cancelAll(ApplicationConstants.REQUEST_TAG_PRODUCT_LIST);
        mProgressBar.setVisibility(View.GONE);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
