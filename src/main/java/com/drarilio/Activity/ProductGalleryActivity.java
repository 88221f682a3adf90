/*
 * The gallery list is resolved from the intent first, and the adapter is attached only when a list
 * was found; otherwise the grid stays empty. The up arrow finishes the activity.
 */
package com.drarilio.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.GridView;

import com.drarilio.R;
import com.drarilio.Adapter.ProductGalleryAdapter;
import com.drarilio.Common.CommonUtils;
import com.drarilio.ResponsePojos.ProductDetails;
import com.drarilio.ResponsePojos.ProductDetailsGallary;

import java.util.List;

/**
 * Grid of a product's gallery. With "isFrom" "1" the "productDetails" extra is the
 * ProductDetails; otherwise it is the gallery list of a home advertisement.
 */
public class ProductGalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_gallery);
        CommonUtils.getAccess(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        GridView mGalleryGv = (GridView) findViewById(R.id.gv_product_gallery);
        List<ProductDetailsGallary> mGalleryList;
        // Calling equalsIgnoreCase on the literal keeps a missing "isFrom" from throwing; a null
        // value falls through to the array-list branch.
        if ("1".equalsIgnoreCase(getIntent().getStringExtra("isFrom"))) {
            ProductDetails productDetails = getIntent().getParcelableExtra("productDetails");
            // A missing parcelable gives a null list rather than an exception.
            mGalleryList = productDetails == null ? null : productDetails.getProductDetailsGallaryList();
        } else {
            mGalleryList = getIntent().getParcelableArrayListExtra("productDetails");
        }
        // Either branch can yield null, for example from an intent without "productDetails", and
        // the grid is then left with no adapter.
        if (mGalleryList != null) {
            mGalleryGv.setAdapter(new ProductGalleryAdapter(this, mGalleryList));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
