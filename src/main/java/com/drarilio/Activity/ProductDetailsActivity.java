/*
 * Shows one product's details and lets the user like it and send a purchase enquiry for it. initUI
 * reads the launching intent, and its "isFrom" extra picks one of two data shapes. Value "1"
 * carries a ProductDetails parcel; any other value carries an advertisement record plus separate
 * image and gallery lists. From that data the screen fills up to three thumbnails, a swipeable
 * image flow with a strip, the text fields, the like state and link icons, and shows price, stock
 * or media views by the stored user level. Clicks toggle likes and the enquiry form and post JSON
 * through the shared Volley queue; in the first mode the updated product goes back to the caller
 * on back press.
 */
package com.drarilio.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drarilio.Adapter.ProductGalleryDetailsAdapter;
import com.drarilio.Adapter.ProductGalleryDetailsFromHomeAdapter;
import com.drarilio.Adapter.ProductGalleryStripAdapter;
import com.drarilio.Adapter.ProductGalleryStripFromHomeAdapter;
import com.drarilio.ApplicationController.AppVolleyController;
import com.drarilio.ApplicationController.ApplicationConstants;
import com.drarilio.ApplicationController.CommmonToast;
import com.drarilio.ApplicationController.MyLog;
import com.drarilio.Common.CommonUtils;
import com.drarilio.CustomWidget.CircleFlowIndicator;
import com.drarilio.CustomWidget.FontAwesome;
import com.drarilio.CustomWidget.ViewFlow;
import com.drarilio.R;
import com.drarilio.ResponsePojos.AdvertisementResponseAdvertise_list;
import com.drarilio.ResponsePojos.AdvertisementResponseAdvertise_listImgaeArray;
import com.drarilio.ResponsePojos.CategoryDetails;
import com.drarilio.ResponsePojos.ProductDetails;
import com.drarilio.ResponsePojos.ProductGalleryProduct_gallery;
import com.drarilio.ResponsePojos.UserDetails;
import com.drarilio.Store.PrefStore;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity registers itself as the click listener for the buttons and icons wired in initUI,
 * so onClick dispatches on the view id. Its OnTouchListener implementation hands the parent's
 * touch interception back only when the finger lifts.
 */
public class ProductDetailsActivity extends AppCompatActivity implements
        View.OnClickListener, View.OnTouchListener {

    ProgressBar mProductImageOnePb, mProductImageTwoPb,
            mProductImageThreePb;
    TextView mProductDescriptionTv;
    ImageView mProductImageOneIv, mProductImageTwoIv,
            mProductImageThreeIv;
    TextView mProductNameTv, mProductCodeValueTv, mProductPriceValueTv;
    Button mProductPriceBt, mProductStockBt, mProductImagesCountBt;
    /**
     * Each RelativeLayout wraps one thumbnail and its progress bar. Hiding the layout removes the
     * whole slot when the gallery has fewer images or that thumbnail URL is empty.
     */
    RelativeLayout mProductImageOneRl, mProductImageTwoRl,
            mProductImageThreeRl = null;
    ImageView noImagesIv = null;
    TextView mVideoIcon_tv, mPresentation_icon_tv, mInstllation_tv;
    ProductDetails productDetails1;
    LinearLayout mUser_based_video_pdf_layout;
    AppCompatActivity appCompatActivity;
    RecyclerView mRecyclerview_design;
    LinearLayout enquiryform_layout;
    Button form_btn;
    ProgressBar progress;
    ScrollView mParent_scroll_view;
    EditText mLocation_et, mQuantity_et, mDescription_eq_form_et;
    ProgressBar mFormProgresssBar = null;
    Spinner mUnitSpinner;
    Button mGetEnquiry_btn;

    ViewFlow mProductImagesVf = null;
    CircleFlowIndicator mCircularFlowIndicator = null;

    FontAwesome mLikeProductFa = null;
    TextView mLikeProductCountTv = null;
    /**
     * True while the enquiry form is shown. form_btn flips it, and a submission that passes
     * validation resets it to false after hiding the form.
     */
    boolean layout_flag = false;
    CategoryDetails mCategoryDetails;
    ProductDetails productDetails;
    /**
     * Set at construction to this activity, so toasts and connectivity checks inside the Volley
     * callbacks can use it without qualifying the outer instance.
     */
    Context context = this;
    /**
     * Holds the text of the unit chosen in the spinner. It stays empty until the spinner reports
     * its first selection, and the enquiry check rejects both the empty value and the "Select
     * Units" placeholder.
     */
    String mUnits = "";
    /**
     * Filled only when "isFrom" is not "1", and the three home-mode fields are read together. In
     * that mode productDetails stays null, and the click handlers use that null to pick the
     * advertisement record as the data source.
     */
    AdvertisementResponseAdvertise_list productDetailsFromHome;
    List<AdvertisementResponseAdvertise_listImgaeArray> ImageArrayFromHome;
    /**
     * The empty list is only a starting value. initUI replaces it with the intent's list, which
     * can be null, and a null list is handled the same as an empty gallery.
     */
    List<ProductGalleryProduct_gallery> ProductGalleryFromHome = new ArrayList<ProductGalleryProduct_gallery>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        // setContentView has to run first. initUI looks up every view with findViewById, which
        // returns null for views of a layout that is not yet inflated.
        initUI();
        CommonUtils.getAccess(this);
    }

    /**
     * Looks up the views, attaches listeners, then fills the screen from the intent extras. Both
     * data modes follow the same order of steps: thumbnails, image flow and strip, user-level
     * visibility, text and like state, then link icons. The unit spinner is set up last in both
     * modes.
     */
    private void initUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mUnitSpinner = (Spinner) findViewById(R.id.unit_spinner);
        mParent_scroll_view = (ScrollView) findViewById(R.id.parentScrollView);
        mProductPriceBt = (Button) findViewById(R.id.bt_product_price);
        mProductStockBt = (Button) findViewById(R.id.bt_product_stock);
        mProductNameTv = (TextView) findViewById(R.id.tv_product_name);
        mProductCodeValueTv = (TextView) findViewById(R.id.tv_product_code_value);
        mProductPriceValueTv = (TextView) findViewById(R.id.tv_product_price_value);
        mProductImageOneIv = (ImageView) findViewById(R.id.iv_product_image_one);
        mProductImageTwoIv = (ImageView) findViewById(R.id.iv_product_image_two);
        mProductImageThreeIv = (ImageView) findViewById(R.id.iv_product_image_three);

        mProductImageOneRl = (RelativeLayout) findViewById(R.id.rl_product_image_one);
        mProductImageTwoRl = (RelativeLayout) findViewById(R.id.rl_product_image_two);
        mProductImageThreeRl = (RelativeLayout) findViewById(R.id.rl_product_image_three);

        mProductImageOnePb = (ProgressBar) findViewById(R.id.pb_product_image_one);
        mProductImageTwoPb = (ProgressBar) findViewById(R.id.pb_product_image_two);
        mProductImageThreePb = (ProgressBar) findViewById(R.id.pb_product_image_three);
        mFormProgresssBar = (ProgressBar) findViewById(R.id.form_progressBar);
        mProductImagesCountBt = (Button) findViewById(R.id.bt_pics_count);
        mProductDescriptionTv = (TextView) findViewById(R.id.tv_product_description_value);

        mProductImagesVf = (ViewFlow) findViewById(R.id.vf_product_images);
        mCircularFlowIndicator = (CircleFlowIndicator) findViewById(R.id.vf_circle_flow_indicator);
        noImagesIv = (ImageView) findViewById(R.id.iv_no_images);

        mLikeProductFa = (FontAwesome) findViewById(R.id.fa_like_product);
        mLikeProductCountTv = (TextView) findViewById(R.id.tv_like_product_count);

        mUser_based_video_pdf_layout = (LinearLayout) findViewById(R.id.user_based_video_pdf_layout);
        appCompatActivity = this;

        mRecyclerview_design = (RecyclerView) findViewById(R.id.recyclerview_design);
        mVideoIcon_tv = (TextView) findViewById(R.id.video_icon);
        mPresentation_icon_tv = (TextView) findViewById(R.id.presentation_icon);
        mInstllation_tv = (TextView) findViewById(R.id.installation_icon);

        mVideoIcon_tv.setOnClickListener(this);
        mPresentation_icon_tv.setOnClickListener(this);
        mInstllation_tv.setOnClickListener(this);

        mVideoIcon_tv.setVisibility(View.GONE);
        mPresentation_icon_tv.setVisibility(View.GONE);
        mInstllation_tv.setVisibility(View.GONE);

        enquiryform_layout = (LinearLayout) findViewById(R.id.enquiryform);
        enquiryform_layout.setVisibility(View.GONE);

        mLocation_et = (EditText) findViewById(R.id.location_et);
        mQuantity_et = (EditText) findViewById(R.id.quantity_et);
        mDescription_eq_form_et = (EditText) findViewById(R.id.description_oreder);
        form_btn = (Button) findViewById(R.id.form_btn);
        mGetEnquiry_btn = (Button) findViewById(R.id.get_enquiry_btn);
        form_btn.setOnClickListener(this);
        mGetEnquiry_btn.setOnClickListener(this);

        mProductPriceBt.setOnClickListener(this);
        mProductStockBt.setOnClickListener(this);
        mProductImagesCountBt.setOnClickListener(this);
        // Stops the parent ScrollView from intercepting touches that start on the image flow, so
        // horizontal swipes page the images instead of scrolling the screen. Returning false
        // leaves the event for the ViewFlow itself to handle.
        mProductImagesVf.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        mLikeProductFa.setOnClickListener(this);

        // The category parcel is read only by the installation, presentation and video menu
        // actions. When it is absent, the NullPointerException raised there is caught and printed
        // inside those actions.
        mCategoryDetails = getIntent().getParcelableExtra("mCategoryInfo");
        // The launching intent must carry an "isFrom" string extra. Value "1" means a
        // ProductDetails parcel under "mProductInfo". Any other value means an advertisement
        // parcel under the same key, with the image and gallery lists under "ImageArray" and
        // "ProductGallery".
        if (getIntent().getStringExtra("isFrom").equalsIgnoreCase("1")) {
            productDetails = getIntent().getParcelableExtra("mProductInfo");
        } else {
            productDetailsFromHome = getIntent().getParcelableExtra("mProductInfo");
            ImageArrayFromHome = getIntent().getParcelableArrayListExtra("ImageArray");
            ProductGalleryFromHome = getIntent().getParcelableArrayListExtra("ProductGallery");
        }


        // The screen title comes from a separate "mProductNameDetail" extra, not from the product
        // parcel. When that extra is missing, getString returns null and setTitle receives null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String p_name = bundle.getString("mProductNameDetail");
            setTitle(p_name);
        }

        // This is the mode "1" branch. If the ProductDetails parcel is missing, the final else
        // branch shows a toast and finishes the activity.
        if (getIntent().getStringExtra("isFrom").equalsIgnoreCase("1")) {
            if (productDetails != null) {
                if (productDetails.getProductDetailsGallaryList() != null) {
                    // The number of thumbnail slots follows the gallery size. Three or more items
                    // fill all three slots from the first three items, so a list of 5 uses items 0
                    // to 2. Two items hide the third slot, and one item hides the second and
                    // third. With none, the thumbnails, flow and indicator are hidden and the
                    // no-images picture is shown.
                    if (productDetails.getProductDetailsGallaryList().size() >= 3) {
                        // Any exception in this block, such as one from a null gallery item, is
                        // printed. The remaining thumbnail steps are then skipped, and those slots
                        // keep their layout defaults.
                        try {
                            /**
                             * Setting Product Images Count Button
                             */
                            mProductImagesCountBt.setVisibility(View.VISIBLE);
                            // Inside this branch the list holds at least three items, so the
                            // gallery button is shown with the text "Gallery".
                            if (productDetails != null && productDetails.getProductDetailsGallaryList().size() > 0) {
                                mProductImagesCountBt.setText("Gallery");
                            } else {
                                mProductImagesCountBt.setVisibility(View.GONE);
                            }

                            /**
                             * Setting Images to ImageView
                             */
                            if (productDetails.getProductDetailsGallaryList().get(0)
                                    .getImage_thumb() != null
                                    && productDetails.getProductDetailsGallaryList().get(0).getImage_thumb()
                                    .length() > 0) {
                                // A non-empty thumbnail URL is loaded into the first slot. A null
                                // or empty URL hides the slot's whole layout rather than leaving a
                                // placeholder.
                                loadImageThroughPicasso(productDetails.getProductDetailsGallaryList().get(0)
                                        .getImage_thumb(), mProductImageOnePb, mProductImageOneIv);
                            } else {
                                mProductImageOneRl.setVisibility(View.GONE);
                            }
                            if (productDetails.getProductDetailsGallaryList().get(1)
                                    .getImage_thumb() != null
                                    && productDetails.getProductDetailsGallaryList().get(1)
                                    .getImage_thumb().length() > 0) {
                                loadImageThroughPicasso(productDetails.getProductDetailsGallaryList().get(1)
                                        .getImage_thumb(), mProductImageTwoPb, mProductImageTwoIv);
                            } else {
                                mProductImageTwoRl.setVisibility(View.GONE);
                            }
                            if (productDetails.getProductDetailsGallaryList().get(2)
                                    .getImage_thumb() != null
                                    && productDetails.getProductDetailsGallaryList().get(2)
                                    .getImage_thumb().length() > 0) {
                                loadImageThroughPicasso(productDetails.getProductDetailsGallaryList().get(2)
                                        .getImage_thumb(), mProductImageThreePb, mProductImageThreeIv);
                            } else {
                                mProductImageThreeRl.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // With fewer than three items, the two-item case fills slots one and
                            // two and hides the third.
                            if (productDetails.getProductDetailsGallaryList().size() >= 2) {
                                /**
                                 * Setting Product Images Count Button
                                 */
                                mProductImagesCountBt.setVisibility(View.VISIBLE);
                                if (productDetails != null && productDetails.getProductDetailsGallaryList().size() > 0) {
                                    mProductImagesCountBt.setText("Gallery");
                                } else {
                                    mProductImagesCountBt.setVisibility(View.GONE);
                                }
                                mProductImageThreeRl.setVisibility(View.GONE);

                                /**
                                 * Setting Images to ImageView
                                 */
                                if (productDetails.getProductDetailsGallaryList().get(0)
                                        .getImage_thumb() != null
                                        && productDetails.getProductDetailsGallaryList().get(0)
                                        .getImage_thumb().length() > 0) {
                                    loadImageThroughPicasso(productDetails.getProductDetailsGallaryList().get(0)
                                            .getImage_thumb(), mProductImageOnePb, mProductImageOneIv);
                                } else {
                                    mProductImageOneRl.setVisibility(View.GONE);
                                }
                                if (productDetails.getProductDetailsGallaryList().get(1)
                                        .getImage_thumb() != null
                                        && productDetails.getProductDetailsGallaryList().get(1)
                                        .getImage_thumb().length() > 0) {
                                    loadImageThroughPicasso(productDetails.getProductDetailsGallaryList().get(1)
                                            .getImage_thumb(), mProductImageTwoPb, mProductImageTwoIv);
                                } else {
                                    mProductImageTwoRl.setVisibility(View.GONE);
                                }
                            } else if (productDetails.getProductDetailsGallaryList().size() >= 1) {
                                /**
                                 * Setting Product Images Count Button
                                 */
                                mProductImagesCountBt.setVisibility(View.VISIBLE);
                                if (productDetails != null && productDetails.getProductDetailsGallaryList().size() > 0) {
                                    mProductImagesCountBt.setText("Gallery");
                                } else {
                                    mProductImagesCountBt.setVisibility(View.GONE);
                                }
                                // With one item only the first slot remains, so slots two and
                                // three are hidden before it is filled.
                                mProductImageThreeRl.setVisibility(View.GONE);
                                mProductImageTwoRl.setVisibility(View.GONE);

                                /**
                                 * Setting Images to ImageView
                                 */
                                if (productDetails.getProductDetailsGallaryList().get(0)
                                        .getImage_thumb() != null
                                        && productDetails.getProductDetailsGallaryList().get(0)
                                        .getImage_thumb().length() > 0) {
                                    loadImageThroughPicasso(productDetails.getProductDetailsGallaryList().get(0)
                                            .getImage_thumb(), mProductImageOnePb, mProductImageOneIv);
                                } else {
                                    mProductImageOneRl.setVisibility(View.GONE);
                                }
                            } else if (productDetails.getProductDetailsGallaryList().size() == 0) {
                                // An empty gallery hides every image element, including the flow
                                // and its indicator, and shows the no-images picture instead.
                                mProductImagesCountBt.setVisibility(View.GONE);
                                mProductImageThreeRl.setVisibility(View.GONE);
                                mProductImageTwoRl.setVisibility(View.GONE);
                                mProductImageOneRl.setVisibility(View.GONE);
                                mProductImagesVf.setVisibility(View.GONE);
                                mCircularFlowIndicator.setVisibility(View.GONE);
                                noImagesIv.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A null gallery list gets the same treatment as an empty one.
                    mProductImagesCountBt.setVisibility(View.GONE);
                    mProductImageThreeRl.setVisibility(View.GONE);
                    mProductImageTwoRl.setVisibility(View.GONE);
                    mProductImageOneRl.setVisibility(View.GONE);
                    mProductImagesVf.setVisibility(View.GONE);
                    mCircularFlowIndicator.setVisibility(View.GONE);
                    noImagesIv.setVisibility(View.VISIBLE);
                }

                // Fills the horizontal strip and the image flow from the image array. With a single
                // image there is nothing to page between, so the flow indicator is hidden.
                if (productDetails.getImgaeArray() != null && productDetails.getImgaeArray().size() > 0) {
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(appCompatActivity.
                            getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    mRecyclerview_design.setLayoutManager(mLayoutManager);
                    ProductGalleryStripAdapter mProductGalleryAdapter = new ProductGalleryStripAdapter(
                            this, productDetails.getImgaeArray(), appCompatActivity);
                    mRecyclerview_design.setAdapter(mProductGalleryAdapter);
                    mProductImagesVf.setAdapter(new ProductGalleryDetailsAdapter(this, productDetails.getImgaeArray(), appCompatActivity));
                    mProductImagesVf.setFlowIndicator(mCircularFlowIndicator);

                    if (productDetails.getImgaeArray().size() == 1) {
                        mCircularFlowIndicator.setVisibility(View.GONE);
                    }
                }

                // Visibility depends on the user level stored in preferences. Levels 1 and 4 hide
                // the video and document layout. Level 2 shows the price and stock buttons, and
                // every other level hides them. With no stored user or an empty level, these views
                // keep their layout defaults.
                UserDetails userDetails = PrefStore.getInstance(
                        this).getUserDetailsFromPreference();
                if (userDetails != null) {
                    String mUserLevel = userDetails.getUser_level();

                    if (mUserLevel != null && mUserLevel.length() > 0) {
                        // The stored level must be a numeric string. For anything else, parseInt
                        // throws NumberFormatException, and this call sits outside any try block.
                        int mUserLevelI = Integer.parseInt(mUserLevel);
                        if (mUserLevelI == 1 || mUserLevelI == 4) {
                            mUser_based_video_pdf_layout.setVisibility(View.GONE);
                        }
                        if (mUserLevelI == 2) {
                            mProductPriceBt.setVisibility(View.VISIBLE);
                            mProductStockBt.setVisibility(View.VISIBLE);
                        } else {
                            mProductPriceBt.setVisibility(View.GONE);
                            mProductStockBt.setVisibility(View.GONE);
                        }
                    }
                }

                mProductNameTv.setText(productDetails.getProduct_name());
                mProductCodeValueTv.setText(productDetails.getSku());
                mProductPriceValueTv.setText(productDetails.getPrice());
                String desc = productDetails.getDescription();
                // Only the "&nbsp;" entity is replaced here, and the description is set as plain
                // text, so other markup in it is shown as typed. The home mode renders its
                // description through Html.fromHtml instead.
                String desc1 = desc.replace("&nbsp;", " ");

                mProductDescriptionTv.setText(desc1);
                mLikeProductCountTv.setText(productDetails.getLikes());
                // The heart glyph reflects the like flag: fa_heart when is_like equals "true"
                // ignoring case, and fa_heart_o otherwise. onClick reads the same flag to decide
                // which way to toggle.
                if (productDetails.getIs_like().equalsIgnoreCase("true")) {
                    mLikeProductFa.setText(getResources().getString(R.string.fa_heart));
                } else {
                    mLikeProductFa.setText(getResources().getString(R.string.fa_heart_o));
                }

                // Each link icon starts hidden in initUI and is shown only when the product has a
                // non-empty URL for it. onClick opens the same URLs.
                if (productDetails.getInstalation_guide() != null
                        && !productDetails.getInstalation_guide().equalsIgnoreCase("")) {
                    mInstllation_tv.setVisibility(View.VISIBLE);
                }
                if (productDetails.getVideo() != null
                        && !productDetails.getVideo().equalsIgnoreCase("")) {
                    mVideoIcon_tv.setVisibility(View.VISIBLE);
                }
                if (productDetails.getPresentation() != null
                        && !productDetails.getPresentation().equalsIgnoreCase("")) {
                    mPresentation_icon_tv.setVisibility(View.VISIBLE);
                }
            } else {
                // This runs when mode "1" has no ProductDetails parcel. finish() only schedules
                // the close, so initUI still goes on to set up the unit spinner.
                CommmonToast.makeToast(context, "No Data Found ");
                finish();
            }
        } else {
            // The home mode repeats the steps above with the advertisement data. Its thumbnails
            // come from the ProductGallery list, while the flow and strip come from the separate
            // ImageArray list, so the two can differ in length.
            if (ProductGalleryFromHome != null) {
                if (ProductGalleryFromHome.size() >= 3) {
                    /**
                     * Setting Product Images Count Button
                     */
                    mProductImagesCountBt.setVisibility(View.VISIBLE);
                    if (ProductGalleryFromHome != null && ProductGalleryFromHome.size() > 0) {
                        mProductImagesCountBt.setText("Gallery");
                    } else {
                        mProductImagesCountBt.setVisibility(View.GONE);
                    }

                    /**
                     * Setting Images to ImageView
                     */
                    if (ProductGalleryFromHome.get(0).getImage_thumb() != null
                            && ProductGalleryFromHome.get(0).getImage_thumb().length() > 0) {
                        loadImageThroughPicasso(ProductGalleryFromHome.get(0).getImage_thumb(), mProductImageOnePb, mProductImageOneIv);
                    } else {
                        mProductImageOneRl.setVisibility(View.GONE);
                    }
                    if (ProductGalleryFromHome.get(1).getImage_thumb() != null && ProductGalleryFromHome.get(1).getImage_thumb().length() > 0) {
                        loadImageThroughPicasso(ProductGalleryFromHome.get(1).getImage_thumb(), mProductImageTwoPb, mProductImageTwoIv);
                    } else {
                        mProductImageTwoRl.setVisibility(View.GONE);
                    }
                    if (ProductGalleryFromHome.get(2).getImage_thumb() != null && ProductGalleryFromHome.get(2).getImage_thumb().length() > 0) {
                        loadImageThroughPicasso(ProductGalleryFromHome.get(2).getImage_thumb(), mProductImageThreePb, mProductImageThreeIv);
                    } else {
                        mProductImageThreeRl.setVisibility(View.GONE);
                    }

                } else if (ProductGalleryFromHome.size() >= 2) {
                    /**
                     * Setting Product Images Count Button
                     */
                    mProductImagesCountBt.setVisibility(View.VISIBLE);
                    if (ProductGalleryFromHome != null && ProductGalleryFromHome.size() > 0) {
                        mProductImagesCountBt.setText("Gallery");
                    } else {
                        mProductImagesCountBt.setVisibility(View.GONE);
                    }
                    mProductImageThreeRl.setVisibility(View.GONE);

                    /**
                     * Setting Images to ImageView
                     */
                    if (ProductGalleryFromHome.get(0).getImage_thumb() != null && ProductGalleryFromHome.get(0).getImage_thumb().length() > 0) {
                        loadImageThroughPicasso(ProductGalleryFromHome.get(0).getImage_thumb(), mProductImageOnePb, mProductImageOneIv);
                    } else {
                        mProductImageOneRl.setVisibility(View.GONE);
                    }
                    if (ProductGalleryFromHome.get(1).getImage_thumb() != null && ProductGalleryFromHome.get(1).getImage_thumb().length() > 0) {
                        loadImageThroughPicasso(ProductGalleryFromHome.get(1).getImage_thumb(), mProductImageTwoPb, mProductImageTwoIv);
                    } else {
                        mProductImageTwoRl.setVisibility(View.GONE);
                    }

                } else if (ProductGalleryFromHome.size() >= 1) {
                    /**
                     * Setting Product Images Count Button
                     */
                    mProductImagesCountBt.setVisibility(View.VISIBLE);
                    if (ProductGalleryFromHome != null && ProductGalleryFromHome.size() > 0) {
                        mProductImagesCountBt.setText("Gallery");
                    } else {
                        mProductImagesCountBt.setVisibility(View.GONE);
                    }
                    mProductImageThreeRl.setVisibility(View.GONE);
                    mProductImageTwoRl.setVisibility(View.GONE);

                    /**
                     * Setting Images to ImageView
                     */
                    if (ProductGalleryFromHome.get(0).getImage_thumb() != null && ProductGalleryFromHome.get(0).getImage_thumb().length() > 0) {
                        loadImageThroughPicasso(ProductGalleryFromHome.get(0).getImage_thumb(), mProductImageOnePb, mProductImageOneIv);
                    } else {
                        mProductImageOneRl.setVisibility(View.GONE);
                    }

                } else if (ProductGalleryFromHome.size() == 0) {
                    mProductImagesCountBt.setVisibility(View.GONE);
                    mProductImageThreeRl.setVisibility(View.GONE);
                    mProductImageTwoRl.setVisibility(View.GONE);
                    mProductImageOneRl.setVisibility(View.GONE);
                    mProductImagesVf.setVisibility(View.GONE);
                    mCircularFlowIndicator.setVisibility(View.GONE);
                    noImagesIv.setVisibility(View.VISIBLE);
                }
            } else {
                mProductImagesCountBt.setVisibility(View.GONE);
                mProductImageThreeRl.setVisibility(View.GONE);
                mProductImageTwoRl.setVisibility(View.GONE);
                mProductImageOneRl.setVisibility(View.GONE);
                mProductImagesVf.setVisibility(View.GONE);
                mCircularFlowIndicator.setVisibility(View.GONE);
                noImagesIv.setVisibility(View.VISIBLE);
            }

            // The flow and strip here use the home-mode adapters over ImageArrayFromHome; the
            // ProductGallery list is not used for them. When this list is null or empty, both
            // views keep their layout defaults.
            if (ImageArrayFromHome != null && ImageArrayFromHome.size() > 0) {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(appCompatActivity.
                        getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                mRecyclerview_design.setLayoutManager(mLayoutManager);
                ProductGalleryStripFromHomeAdapter mProductGalleryAdapter = new ProductGalleryStripFromHomeAdapter(
                        this, ImageArrayFromHome, appCompatActivity);
                mRecyclerview_design.setAdapter(mProductGalleryAdapter);
                mProductImagesVf.setAdapter(new ProductGalleryDetailsFromHomeAdapter(this, ImageArrayFromHome));
                mProductImagesVf.setFlowIndicator(mCircularFlowIndicator);

                if (ImageArrayFromHome.size() == 1) {
                    mCircularFlowIndicator.setVisibility(View.GONE);
                }
            }


            UserDetails userDetails = PrefStore.getInstance(
                    this).getUserDetailsFromPreference();
            if (userDetails != null) {
                String mUserLevel = userDetails.getUser_level();

                if (mUserLevel != null && mUserLevel.length() > 0) {
                    int mUserLevelI = Integer.parseInt(mUserLevel);
                    if (mUserLevelI == 1 || mUserLevelI == 4) {
                        mUser_based_video_pdf_layout.setVisibility(View.GONE);
                    }
                    if (mUserLevelI == 2) {
                        mProductPriceBt.setVisibility(View.VISIBLE);
                        mProductStockBt.setVisibility(View.VISIBLE);
                    } else {
                        mProductPriceBt.setVisibility(View.GONE);
                        mProductStockBt.setVisibility(View.GONE);
                    }
                }
            }

            mProductNameTv.setText(productDetailsFromHome.getProduct_name());
            mProductCodeValueTv.setText(productDetailsFromHome.getSku());
            mProductPriceValueTv.setText(productDetailsFromHome.getPrice());
            // Unlike the first mode, the description is parsed as HTML, so tags and entities such
            // as "&nbsp;" render as formatted text.
            mProductDescriptionTv.setText(Html.fromHtml(productDetailsFromHome.getDescription()));

            // Concatenating with "" turns the likes value into the string that setText needs.
            // onClick later parses this text back with Integer.parseInt to step the count.
            mLikeProductCountTv.setText(productDetailsFromHome.getLikes() + "");
            if (productDetailsFromHome.getIs_like().equalsIgnoreCase("true")) {
                mLikeProductFa.setText(getResources().getString(R.string.fa_heart));
            } else {
                mLikeProductFa.setText(getResources().getString(R.string.fa_heart_o));
            }

            if (productDetailsFromHome.getInstalation_guide() != null
                    && !productDetailsFromHome.getInstalation_guide().equalsIgnoreCase("")) {
                mInstllation_tv.setVisibility(View.VISIBLE);
            }
            if (productDetailsFromHome.getVideo() != null
                    && !productDetailsFromHome.getVideo().equalsIgnoreCase("")) {
                mVideoIcon_tv.setVisibility(View.VISIBLE);
            }
            if (productDetailsFromHome.getPresentation() != null
                    && !productDetailsFromHome.getPresentation().equalsIgnoreCase("")) {
                mPresentation_icon_tv.setVisibility(View.VISIBLE);
            }
        }

        // Index 0 is a placeholder that the enquiry check refuses, so a real unit must be picked
        // before submitting.
        List<String> units = new ArrayList<String>();
        units.add("Select Units");
        units.add("Pieces");
        units.add("Ltr");
        units.add("Sqft");
        units.add("Sqmtr");
        units.add("Sheets");
        units.add("Inches");
        units.add("Running Ft");
        units.add("Cubic");
        units.add("per bag");
        units.add("kg");
        units.add("tonnes");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mUnitSpinner.setAdapter(dataAdapter);
        mUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the shown text of the selected item rather than its position. That text
                // is sent as "unit" in the enquiry.
                mUnits = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Returns the product, with any like changes made on this screen, to the launching
        // activity as RESULT_OK. In home mode productDetails is null, so the extra carries null.
        Intent intent = new Intent();
        intent.putExtra("productDetails", productDetails);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so each handled item reports that it was consumed. Only unhandled ids fall
        // back to the superclass result.
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.app_icon:
                Intent aboutUs = new Intent(this, AboutUsActivity.class);
                startActivity(aboutUs);
                break;

            // These three menu actions open the category's links from mCategoryDetails. The icons
            // handled in onClick open the product's own links instead.
            case R.id.action_installation_guide:
                try {
                    // Wraps the guide URL as the url parameter of an embedded document viewer page
                    // and opens it with ACTION_VIEW.
                    Intent installationGuideLink = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://docs.google.com/gview?embedded=true&"
                                    + "url="
                                    + mCategoryDetails.getInstalation_guide())
                    );
                    startActivity(installationGuideLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.action_presentation:
                try {
                    Intent presentationLink = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(mCategoryDetails.getPresentation())
                    );
                    startActivity(presentationLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.action_video:
                try {
                    Intent videoLink = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(mCategoryDetails.getVideo())
                    );
                    startActivity(videoLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates the shared main menu, hides its first item and shows the next four. This relies
        // on menu_main having at least five items, because getItem throws for a missing index.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        menu.getItem(2).setVisible(true);
        menu.getItem(3).setVisible(true);
        menu.getItem(4).setVisible(true);
        return true;
    }

    @Override
    public void onClick(final View v) {
        // A like click updates the icon, count and flag locally first and then posts the change.
        // When offline, the local change stays and only a toast is shown.
        switch (v.getId()) {
            case R.id.fa_like_product:
                if (getIntent().getStringExtra("isFrom").equalsIgnoreCase("1")) {
                    // The toggle direction follows the stored flag, not the icon. With flag "true"
                    // and count "5", the click gives the outline heart, count 4 and flag "false".
                    // With flag "false" and count "4", it gives the filled heart, count 5 and flag
                    // "true".
                    if (productDetails.getIs_like().equalsIgnoreCase("true")) {
                        mLikeProductFa.setText(getResources().getString(R.string.fa_heart_o));
                        // The decrement and the flag change run only if the count would stay at or
                        // above zero. With count "0" and flag "true", the icon turns to the
                        // outline but the count stays 0 and the flag stays "true". The request
                        // below then sends action 1.
                        if ((Integer.parseInt(mLikeProductCountTv.getText().toString()) - 1) >= 0) {
                            mLikeProductCountTv.setText((Integer.parseInt(mLikeProductCountTv.getText().toString()) - 1) + "");
                            productDetails.setIs_like("false");
                        }
                    } else {
                        mLikeProductFa.setText(getResources().getString(R.string.fa_heart));
                        productDetails.setIs_like("true");
                        mLikeProductCountTv.setText((Integer.parseInt(mLikeProductCountTv.getText().toString()) + 1) + "");
                    }
                    // Copies the new count into the parcel so that onBackPressed returns the
                    // updated likes to the caller.
                    productDetails.setLikes(mLikeProductCountTv.getText().toString());

                    if (CommonUtils.isConnectingToInternet(this)) {
                        try {
                            // The body holds the stored user's token and id with the product id.
                            // "action" is 1 when the flag is now "true" and 0 otherwise, read
                            // after the local toggle above.
                            JSONObject mLikeProductObject = new JSONObject();
                            PrefStore mPrefStore = PrefStore.getInstance(this);
                            UserDetails userDetails = mPrefStore.getUserDetailsFromPreference();
                            mLikeProductObject.put("authToken", userDetails.getAuthToken());
                            mLikeProductObject.put("product_id", productDetails.getProduct_id());
                            mLikeProductObject.put("user_id", userDetails.getUser_id());
                            if (productDetails.getIs_like().equalsIgnoreCase("true")) {
                                mLikeProductObject.put("action", 1);
                            } else {
                                mLikeProductObject.put("action", 0);
                            }

                            hitLikeDislikeAPI(mLikeProductObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommmonToast.makeToast(context, ApplicationConstants.NO_INTERNET);
                    }
                } else {
                    // Runs the same toggle on the advertisement record. Only the flag is written
                    // back to the record; the count is kept only in the TextView.
                    if (productDetailsFromHome.getIs_like().equalsIgnoreCase("true")) {
                        mLikeProductFa.setText(getResources().getString(R.string.fa_heart_o));
                        if ((Integer.parseInt(mLikeProductCountTv.getText().toString()) - 1) >= 0) {
                            mLikeProductCountTv.setText((Integer.parseInt(mLikeProductCountTv.getText().toString()) - 1) + "");
                            productDetailsFromHome.setIs_like("false");
                        }
                    } else {
                        mLikeProductFa.setText(getResources().getString(R.string.fa_heart));
                        productDetailsFromHome.setIs_like("true");
                        mLikeProductCountTv.setText((Integer.parseInt(mLikeProductCountTv.getText().toString()) + 1) + "");
                    }

                    if (CommonUtils.isConnectingToInternet(this)) {
                        try {
                            JSONObject mLikeProductObject = new JSONObject();
                            PrefStore mPrefStore = PrefStore.getInstance(this);
                            UserDetails userDetails = mPrefStore.getUserDetailsFromPreference();
                            mLikeProductObject.put("authToken", userDetails.getAuthToken());
                            mLikeProductObject.put("product_id", productDetailsFromHome.getProduct_id());
                            mLikeProductObject.put("user_id", userDetails.getUser_id());
                            if (productDetailsFromHome.getIs_like().equalsIgnoreCase("true")) {
                                mLikeProductObject.put("action", 1);
                            } else {
                                mLikeProductObject.put("action", 0);
                            }

                            hitLikeDislikeAPI(mLikeProductObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommmonToast.makeToast(context, ApplicationConstants.NO_INTERNET);
                    }
                }
                break;
            case R.id.video_icon:
                try {
                    // The link comes from productDetails when it is set, which is mode "1", and
                    // from the advertisement record otherwise. If no installed app handles the
                    // URI, startActivity throws and the toast is shown.
                    Intent videoLink = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(productDetails != null ? productDetails.getVideo() : productDetailsFromHome.getVideo()));
                    startActivity(videoLink);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommmonToast.makeToast(context, " No app found to open video");
                }
                break;
            case R.id.presentation_icon:
                try {
                    Intent presentationLink = new Intent(Intent.ACTION_VIEW, Uri.parse(productDetails != null ? productDetails.getPresentation() : productDetailsFromHome.getPresentation()));
                    startActivity(presentationLink);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommmonToast.makeToast(context, "Please install document reader app ");
                }
                break;
            case R.id.installation_icon:
                try {
                    // Opens the product's installation guide through the same embedded viewer page
                    // that the menu action uses.
                    Intent installationGuideLink = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://docs.google.com/gview?embedded=true&"
                                    + "url=" + (productDetails != null ? productDetails.getInstalation_guide() : productDetailsFromHome.getInstalation_guide())));
                    startActivity(installationGuideLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Both modes open ProductGalleryActivity under the same "productDetails" key. With
            // "isFrom" "1" the value is the whole ProductDetails; with "2" it is the
            // ProductGallery list, so the receiver must read it according to "isFrom".
            case R.id.bt_pics_count:
                if (getIntent().getStringExtra("isFrom").equalsIgnoreCase("1")) {
                    if (productDetails.getProductDetailsGallaryList() != null && productDetails.getProductDetailsGallaryList().size() > 0) {
                        Intent _gallary_list = new Intent(this, ProductGalleryActivity.class);
                        _gallary_list.putExtra("isFrom", "1");
                        _gallary_list.putExtra("productDetails", productDetails);
                        startActivity(_gallary_list);
                    }
                } else {
                    if (ImageArrayFromHome != null && ImageArrayFromHome.size() > 0) {
                        Intent _gallary_list = new Intent(this, ProductGalleryActivity.class);
                        _gallary_list.putExtra("isFrom", "2");
                        // Passes on, unchanged, the ProductGallery list taken again from the
                        // launching intent.
                        _gallary_list.putExtra("productDetails", getIntent().getParcelableArrayListExtra("ProductGallery"));
                        startActivity(_gallary_list);
                    }
                }
                break;

            case R.id.bt_product_price:
                // Tapping the price button replaces its own text with the full price. For example,
                // price "250" and unit price "per box" give "INR 250 per box". Nothing happens in
                // home mode, where productDetails is null.
                if (productDetails != null) {
                    mProductPriceBt.setText("INR " + productDetails.getPrice() + " "
                            + productDetails.getUnit_price());
                }
                break;

            case R.id.bt_product_stock:
                if (productDetails != null) {
                    // Tapping the stock button works the same way: stock "40" with stock unit
                    // "boxes" shows "40 boxes".
                    mProductStockBt.setText(productDetails.getStock() + " "
                            + productDetails.getStock_unit());
                }
                break;

            case R.id.form_btn:
                // layout_flag decides the toggle. When false, the form is shown, the flag is set
                // and the scroll view moves to the bottom so the form comes into view. When true,
                // the form is hidden and the flag cleared, overriding the unconditional show just
                // above.
                enquiryform_layout.setVisibility(View.VISIBLE);
                if (!layout_flag) {
                    layout_flag = true;
                    enquiryform_layout.setVisibility(View.VISIBLE);

                    try {
                        mParent_scroll_view.fullScroll(View.FOCUS_DOWN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    layout_flag = false;
                    enquiryform_layout.setVisibility(View.GONE);
                }
                break;

            case R.id.get_enquiry_btn:
                try {
                    // The token, product id and user id are added before validation, but the JSON
                    // is sent only when every check passes.
                    JSONObject formJson = new JSONObject();
                    PrefStore mPrefStore = PrefStore.getInstance(this);
                    UserDetails userDetails = mPrefStore.getUserDetailsFromPreference();

                    // accumulate acts like put here because each key is added once; a repeated key
                    // would turn its value into an array.
                    formJson.accumulate("authToken", userDetails.getAuthToken());
                    formJson.accumulate("product_id", productDetails != null ? productDetails.getProduct_id() : productDetailsFromHome.getProduct_id());
                    formJson.accumulate("user_id", userDetails.getUser_id());
                    // The checks run in the order location, quantity, unit, and only the first
                    // failure is toasted. The description field is optional.
                    if (mLocation_et.getText().toString().isEmpty()) {
                        CommmonToast.makeToast(context, "Please fill the Location");
                    } else if (mQuantity_et.getText().toString().isEmpty()) {
                        CommmonToast.makeToast(context, "Please fill the Quantity");
                    } else if (mUnits.equalsIgnoreCase("") || mUnits.equalsIgnoreCase("Select Units")) {
                        CommmonToast.makeToast(context, "Please Select Unit ");
                    } else {
                        // The form is closed and its flag reset before sending. The entered text
                        // is cleared only after a successful reply.
                        enquiryform_layout.setVisibility(View.GONE);
                        layout_flag = false;

                        formJson.accumulate("quantity", mQuantity_et.getText().toString());
                        formJson.accumulate("location", mLocation_et.getText().toString());
                        formJson.accumulate("unit", mUnits);
                        formJson.accumulate("description", mDescription_eq_form_et.getText().toString());
                        // With no connection, the form is already closed but its fields keep their
                        // text, so the user can reopen it and send again.
                        if (CommonUtils.isConnectingToInternet(context)) {
                            sendEnquiryFormDataToServer(formJson);
                        } else {
                            CommmonToast.makeToast(context, ApplicationConstants.NO_INTERNET);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // No break ends the enquiry case, so control falls into default, which only breaks.
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // While a finger is down on the view, the parent is kept from intercepting; on ACTION_UP
        // it may intercept again. Other actions, such as moves, leave the earlier request in
        // place.
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The event goes to the view's own handler before true is returned, so the view still
        // reacts even though this listener consumes the event.
        v.onTouchEvent(event);

        return true;
    }


    private void loadImageThroughPicasso(String mImageUrl, final ProgressBar mProductImagePb,
                                         ImageView mProductImageIv) {

        // The same default drawable serves as the placeholder while loading and as the picture on
        // failure.
        Picasso.with(this).load(mImageUrl)
                .placeholder(R.drawable.short_default_image)
                .error(R.drawable.short_default_image)
                .into(mProductImageIv, new com.squareup.picasso.Callback() {

                    @Override
                    public void onSuccess() {
                        // The slot's progress bar is hidden on both success and error, so it stops
                        // once the load finishes either way.
                        mProductImagePb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        mProductImagePb.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Posts the like or unlike for the current product. The reply only triggers toasts and, in
     * mode "1", rewrites the flag and count on productDetails.
     */
    public void hitLikeDislikeAPI(JSONObject object) {
        String url = "https://shop.example/web_apis/likeproduct";
        MyLog.debug(url, ProductDetailsActivity.class);
        // the request body carries the auth token, so only the product id is logged
        MyLog.debug("jsonObject like Dislike : product_id=" + object.opt("product_id"), ProductDetailsActivity.class);

        // Volley sends this as a POST because a JSON body is given. The listeners are delivered on
        // the main thread, so they can touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url,
                object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        MyLog.debug("Response like dislike  : " + response, ProductDetailsActivity.class);
                        try {
                            if (response.has("success") && response.getString("success").equalsIgnoreCase("true")) {
                                // An advertised product (productDetails null) was updated in onClick.
                                if (productDetails != null) {
                                    // Rewrites the flag as lowercase "true" or "false" without
                                    // changing its meaning: any case of "false" becomes "false",
                                    // and every other value becomes "true". The count is copied
                                    // from the TextView, which onClick has already updated.
                                    if (productDetails.getIs_like().equalsIgnoreCase("false")) {
                                        productDetails.setIs_like("false");
                                    } else {
                                        productDetails.setIs_like("true");
                                    }
                                    productDetails.setLikes(mLikeProductCountTv.getText().toString());
                                }

                                if (response.has("message")) {
                                    CommmonToast.makeToast(context, response.getString("message"));
                                }
                            }
                            // The error key is checked apart from success, so a reply holding both
                            // a success message and an error shows two toasts.
                            if (response.has("error")) {
                                CommmonToast.makeToast(context, response.getString("error"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // The local toggle made in onClick is left as it is on failure, so the
                        // icon and count keep the new state.
                        CommmonToast.makeToast(context, "Like/Dislike Failed ! Try Again");

                    }
                }
        );
        // Uses the shared timeout with up to 3 retries and a backoff multiplier of 2. Volley grows
        // each retry's timeout by timeout times multiplier, so a timeout T becomes 3T, then 9T.
        // Caching is off, so each like is posted afresh.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ApplicationConstants.MY_SOCKET_TIMEOUT_MS, 3, 2)).setShouldCache(false);
        // The tag groups these requests in the shared queue. onDestroy cancels only the enquiry tag,
        // so like requests are left running.
        AppVolleyController.getInstance().addToRequestQueue(jsonObjectRequest, ApplicationConstants.REQUEST_TAG_LIKE_DISLIKE);
    }

    /**
     * Posts the enquiry JSON built in onClick and shows the form progress bar until a reply or
     * failure arrives.
     */
    private void sendEnquiryFormDataToServer(JSONObject object) {
        String url = "https://shop.example/web_apis/send_product_enquiry";
        MyLog.debug(url, ProductDetailsActivity.class);
        // the request body carries the auth token, so only the product id is logged
        MyLog.debug("jsonObject form data : product_id=" + object.opt("product_id"), ProductDetailsActivity.class);
        // Shown before queuing; it is hidden on success, on error and in onDestroy.
        mFormProgresssBar.setVisibility(View.VISIBLE);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url,
                object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        MyLog.debug("Response form data  : " + response, ProductDetailsActivity.class);
                        mFormProgresssBar.setVisibility(View.GONE);
                        try {
                            if (response.has("success") && response.getString("success").equalsIgnoreCase("true")) {

                                // The form fields are cleared only when the success reply also has
                                // a message. A success reply without a message leaves them filled.
                                if (response.has("message")) {
                                    mQuantity_et.setText("");
                                    mLocation_et.setText("");
                                    mDescription_eq_form_et.setText("");
                                    CommmonToast.makeToast(context, response.getString("message"));
                                }
                            }
                            if (response.has("error")) {
                                CommmonToast.makeToast(context, response.getString("error"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // On failure, the typed values remain in the closed form, ready to be sent
                        // again.
                        mFormProgresssBar.setVisibility(View.GONE);
                        CommmonToast.makeToast(context, "Data Sending Failed  ! Try Later");

                    }
                }
        );
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ApplicationConstants.MY_SOCKET_TIMEOUT_MS, 3, 2)).setShouldCache(false);
        AppVolleyController.getInstance().addToRequestQueue(jsonObjectRequest, ApplicationConstants.REQUEST_TAG_FORM_DATA_SUBMIT);
    }

    @Override
    protected void onDestroy() {
        // Pending enquiry requests carrying this tag are cancelled when the activity is destroyed.
        // Volley then delivers no callback for them, so they do not touch this activity's views
        // afterwards.
        AppVolleyController.getInstance().getRequestQueue().cancelAll(ApplicationConstants.REQUEST_TAG_FORM_DATA_SUBMIT);
        mFormProgresssBar.setVisibility(View.GONE);
        super.onDestroy();
    }
}
