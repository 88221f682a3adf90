/*
 * Shows ProductDetails items as grid rows with the product name and a thumbnail loaded by Picasso,
 * resized to 500x500, with a progress bar shown until the load ends. Rows reuse a holder kept in
 * the view tag. Tapping a row records its position through setmSelectedPosition, then starts
 * ProductDetailsActivity for a result with request code 100, passing the product, its name, the
 * category given at construction and an "isFrom" value of "1". The context is cast to Activity for
 * inflation and to ProductListActivity for the launch, so it must be a ProductListActivity.
 */
package com.drarilio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarilio.Activity.ProductDetailsActivity;
import com.drarilio.Activity.ProductListActivity;
import com.drarilio.R;
import com.drarilio.ResponsePojos.CategoryDetails;
import com.drarilio.ResponsePojos.ProductDetails;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductDetailsAdapter extends BaseAdapter {

    CategoryDetails mCategoryDetails;
    int mPosition;
    private Context mContext = null;
    private List<ProductDetails> mProductInfoList = null;
    /**
     * Holds the last tapped position; it stays 0 until a row is clicked and is read by other code
     * through getmSelectedPosition.
     */
    private int mSelectedPosition;

    public ProductDetailsAdapter(Context mContext, List<ProductDetails> mProductInfoList, CategoryDetails mCategoryDetails) {
        super();
        this.mContext = mContext;
        this.mCategoryDetails = mCategoryDetails;
        this.mProductInfoList = mProductInfoList;

    }

    @Override
    public int getCount() {
        return mProductInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setmSelectedPosition(int pos){
        mSelectedPosition = pos;
    }

    public int getmSelectedPosition(){
        return mSelectedPosition;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        ProductInfoViewHolder mProductInfoViewHolder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            // Reuses the album grid's row layout and its view ids.
            row = inflater.inflate(R.layout.row_gridview_category_images, parent, false);
            mProductInfoViewHolder = new ProductInfoViewHolder();
            mProductInfoViewHolder.mProductImageIv = (ImageView) row.findViewById(R.id.iv_category_image);
            mProductInfoViewHolder.mProductNameTv = (TextView) row.findViewById(R.id.tv_category_name);
            mProductInfoViewHolder.mProgressBar = (ProgressBar) row.findViewById(R.id.progressBar);
            row.setTag(mProductInfoViewHolder);

        }
        else {
            row = convertView;
            mProductInfoViewHolder = (ProductInfoViewHolder) row.getTag();
        }
        // Hidden up front so a recycled row starts with the bar off; it shows while a thumbnail
        // loads, and both callbacks below hide it.
        mProductInfoViewHolder.mProgressBar.setVisibility(View.GONE);
        mProductInfoViewHolder.mProductNameTv.setText(mProductInfoList.get(position).getProduct_name());

        // A null thumbnail and an empty thumbnail both skip the network load.
        if(mProductInfoList.get(position).getImage_thumb() != null && mProductInfoList.get(position).getImage_thumb().length() > 0){
            final ProductInfoViewHolder holder = mProductInfoViewHolder;
            holder.mProgressBar.setVisibility(View.VISIBLE);
            // resize forces a 500x500 bitmap; the default drawable shows while loading and also
            // replaces the image on error.
            Picasso.with(mContext).load(mProductInfoList.get(position).getImage_thumb()).resize(500,500).placeholder(R.drawable.short_default_image).error(R.drawable.short_default_image).into(mProductInfoViewHolder.mProductImageIv, new Callback() {
                @Override
                public void onSuccess() {
                    holder.mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.mProgressBar.setVisibility(View.GONE);
                }
            });
        }
        else {
            mProductInfoViewHolder.mProgressBar.setVisibility(View.GONE);
        }


        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stored before the activity starts, so getmSelectedPosition reports this row
                // while the result is pending.
                setmSelectedPosition(position);


                Intent mProductDetailsActivityRef = new Intent(mContext, ProductDetailsActivity.class);

                mProductDetailsActivityRef.putExtra("mProductInfo", mProductInfoList.get(position));
                mProductDetailsActivityRef.putExtra("mProductNameDetail", mProductInfoList.get(position).getProduct_name());
                mProductDetailsActivityRef.putExtra("mCategoryInfo", mCategoryDetails);
                mProductDetailsActivityRef.putExtra("isFrom","1");
                ((ProductListActivity)mContext).startActivityForResult(mProductDetailsActivityRef, 100);


            }
        });
        return row;
    }

    /**
     * Caches a row's image, name and progress views.
     */
    private class ProductInfoViewHolder {

        ImageView mProductImageIv = null;
        TextView mProductNameTv = null;
        ProgressBar mProgressBar = null;

    }
}
