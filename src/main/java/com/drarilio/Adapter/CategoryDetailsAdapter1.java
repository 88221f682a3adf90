/*
 * Binds category entries to grid rows through BaseAdapter, recycling rows by keeping a
 * CategoryInfoViewHolder in each row's tag. getView fills in the name and thumbnail for a
 * position. Only when the constructor received the TAG "HomeActivity" does it make the row open a
 * next screen. That screen is chosen from the entry's subcategory count: a positive count leads to
 * SubCategoryListActivity, and zero leads to ProductListActivity. Both screens get the entry
 * itself, and the product list also gets its category id.
 */
package com.drarilio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarilio.Activity.ProductListActivity;
import com.drarilio.Activity.SubCategoryListActivity;
import com.drarilio.R;
import com.drarilio.ResponsePojos.CategoryDetails;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryDetailsAdapter1 extends BaseAdapter {

    /**
     * Must be an Activity, because getView casts it to get a layout inflater; it also starts the
     * target screens.
     */
    private Context mContext = null;
    private List<CategoryDetails> mCategoryInfoList = null;
    /**
     * Only "HomeActivity" enables the row click; a null value would fail at equals.
     */
    private String TAG;

    public CategoryDetailsAdapter1(Context parentContext, List<CategoryDetails> mCategoryInfoList, String TAG) {
        this.mContext = parentContext;
        this.mCategoryInfoList = mCategoryInfoList;
        this.TAG = TAG;
    }

    @Override
    public int getCount() {
        return mCategoryInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategoryInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CategoryInfoViewHolder mCategoryInfoViewHolder = null;

        // Inflates and looks up child views only for a brand-new row. A recycled row brings its
        // holder back through getTag, so only rows made here may be passed in.
        if (row == null) {
            row = ((Activity) mContext).getLayoutInflater().inflate(R.layout.row_gridview_category_images, parent, false);

            mCategoryInfoViewHolder = new CategoryInfoViewHolder();

            mCategoryInfoViewHolder.mCategoryImageIv = (ImageView) row.findViewById(R.id.iv_category_image);
            mCategoryInfoViewHolder.mCategoryNameTv = (TextView) row.findViewById(R.id.tv_category_name);
            mCategoryInfoViewHolder.mProgressBar = (ProgressBar) row.findViewById(R.id.progressBar);

            row.setTag(mCategoryInfoViewHolder);
        } else {
            mCategoryInfoViewHolder = (CategoryInfoViewHolder) row.getTag();
        }

        // Applied on every call, so a recycled row never keeps a visible bar from its previous
        // entry.
        mCategoryInfoViewHolder.mProgressBar.setVisibility(View.GONE);
        mCategoryInfoViewHolder.mCategoryNameTv.setText(mCategoryInfoList.get(position).getName());

        // Null or empty thumbnail URLs skip the image load, cancel the reused row's load and show
        // the default image.
        if (mCategoryInfoList.get(position).getCategory_image_thumb() != null && mCategoryInfoList.get(position).getCategory_image_thumb().length() > 0) {

            // The anonymous callback needs a final reference to the holder.
            final CategoryInfoViewHolder holder = mCategoryInfoViewHolder;

            // A new into() call on the same ImageView supersedes any earlier Picasso load for it.
            // The result is resized to 500 by 500 pixels, with short_default_image shown during
            // loading and on error.
            Picasso.with(mContext).load(mCategoryInfoList.get(position).getCategory_image_thumb())
                    .resize(500, 500).placeholder(R.drawable.short_default_image).error(R.drawable.short_default_image).into(mCategoryInfoViewHolder.mCategoryImageIv, new Callback() {
                @Override
                public void onSuccess() {
                    holder.mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.mProgressBar.setVisibility(View.GONE);
                }
            });
        } else {
            mCategoryInfoViewHolder.mProgressBar.setVisibility(View.GONE);
            // The cancel must come before setImageResource, or a pending load from the row's
            // previous position could arrive later and cover the default image.
            Picasso.with(mContext).cancelRequest(mCategoryInfoViewHolder.mCategoryImageIv);
            mCategoryInfoViewHolder.mCategoryImageIv.setImageResource(R.drawable.short_default_image);
        }

        // The listener captures the position from this bind.
        if (TAG.equals("HomeActivity")) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String mSubcategoryCount = mCategoryInfoList.get(position).getSubcategory_count();
                    if (mSubcategoryCount != null && mSubcategoryCount.length() > 0) {
                        // A null or empty count leaves the click without effect, and a non-numeric
                        // count makes parseInt throw. For example, "5" opens subcategories and "0"
                        // opens products.
                        int mSubCategoryICount = Integer.parseInt(mSubcategoryCount);

                        if (mSubCategoryICount > 0) {
                            Intent mSubCategoryActivityRef = new Intent(mContext, SubCategoryListActivity.class);
                            // Only the entry itself is passed here; no separate name extra is
                            // added.
                            mSubCategoryActivityRef.putExtra("mCategoryInfo", mCategoryInfoList.get(position));
                            mContext.startActivity(mSubCategoryActivityRef);
                        } else {
                            Intent mProductListActivityRef = new Intent(mContext, ProductListActivity.class);
                            mProductListActivityRef.putExtra("mCategoryInfo", mCategoryInfoList.get(position));
                            mProductListActivityRef.putExtra("mCategoryId", mCategoryInfoList.get(position).getCategory_id());
                            mContext.startActivity(mProductListActivityRef);
                        }
                    }
                }
            });
        }

        return row;
    }

    /**
     * Holds one row's child views, cached in the row's tag so getView skips findViewById on reuse.
     */
    private class CategoryInfoViewHolder {
        ImageView mCategoryImageIv = null;
        TextView mCategoryNameTv = null;
        ProgressBar mProgressBar;
    }
}
