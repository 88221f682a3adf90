/*
 * Feeds category entries to an AdapterView such as a grid, using the BaseAdapter view-holder
 * pattern. getView inflates a row only when no recycled convertView is given, stores a
 * CategoryInfoViewHolder in the row's tag, and reads it back on later calls. Each call hides the
 * progress bar and sets the name. It then either starts a Picasso thumbnail load or resets the
 * image to the default. For the "HomeActivity" TAG, it also sets a row click listener that opens
 * the subcategory or product list, depending on the entry's subcategory count.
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

public class CategoryDetailsAdapter extends BaseAdapter {

    /**
     * Must be an Activity: getView casts it to Activity to get a layout inflater, and the click
     * listener uses it to start the next screen.
     */
    private Context mContext = null;
    private List<CategoryDetails> mCategoryInfoList = null;
    /**
     * Only the value "HomeActivity" makes rows clickable; it must not be null, since equals is
     * called on it.
     */
    private String TAG;

    public CategoryDetailsAdapter(Context parentContext, List<CategoryDetails> mCategoryInfoList, String TAG) {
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

    /**
     * The same id, 0, is reported for every position.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CategoryInfoViewHolder mCategoryInfoViewHolder = null;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once. Otherwise the holder saved in the tag is reused, which
        // works only for rows this method created.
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

        // Runs for new and recycled rows alike, so a bar left visible by an earlier bind is hidden
        // before the new entry is shown.
        mCategoryInfoViewHolder.mProgressBar.setVisibility(View.GONE);
        mCategoryInfoViewHolder.mCategoryNameTv.setText(mCategoryInfoList.get(position).getName());

        // A null or empty thumbnail URL cancels the reused row's load and shows the default image.
        if (mCategoryInfoList.get(position).getCategory_image_thumb() != null && mCategoryInfoList.get(position).getCategory_image_thumb().length() > 0) {

            // A final copy of the holder lets the anonymous callback reach it.
            final CategoryInfoViewHolder holder = mCategoryInfoViewHolder;

            // Picasso ties each load to its target ImageView, so starting one on a recycled row
            // replaces the earlier load for that view. The image is resized to 500 by 500 pixels,
            // with short_default_image as both placeholder and error image.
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
            // Cancelling first stops a still-running load from an earlier position from later
            // replacing the default image set on the next line.
            Picasso.with(mContext).cancelRequest(mCategoryInfoViewHolder.mCategoryImageIv);
            mCategoryInfoViewHolder.mCategoryImageIv.setImageResource(R.drawable.short_default_image);
        }

        if (TAG.equals("HomeActivity")) {
            // The listener is set on the whole row and keeps the position from this bind.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String mSubcategoryCount = mCategoryInfoList.get(position).getSubcategory_count();
                    if (mSubcategoryCount != null && mSubcategoryCount.length() > 0) {
                        // A null or empty count ignores the click, and a non-numeric one makes
                        // parseInt throw. For example, "2" leads to the subcategory list and "0"
                        // to the product list.
                        int mSubCategoryICount = Integer.parseInt(mSubcategoryCount);

                        if (mSubCategoryICount > 0) {
                            Intent mSubCategoryActivityRef = new Intent(mContext, SubCategoryListActivity.class);
                            // Extras are matched by their key strings, so renaming a key here
                            // detaches it from any reader still using the old one.
                            mSubCategoryActivityRef.putExtra("mCategoryInfo", mCategoryInfoList.get(position));
                            mSubCategoryActivityRef.putExtra("mCategoryName", mCategoryInfoList.get(position).getName());
                            mContext.startActivity(mSubCategoryActivityRef);
                        } else {
                            Intent mProductListActivityRef = new Intent(mContext, ProductListActivity.class);
                            mProductListActivityRef.putExtra("mCategoryInfo", mCategoryInfoList.get(position));
                            mProductListActivityRef.putExtra("mCategoryId", mCategoryInfoList.get(position).getCategory_id());
                            // The same entry is stored a second time under this key, alongside
                            // mCategoryInfo.
                            mProductListActivityRef.putExtra("mCategoryInfo1", mCategoryInfoList.get(position));
                            mProductListActivityRef.putExtra("mProductName", mCategoryInfoList.get(position).getName());
                            mContext.startActivity(mProductListActivityRef);
                        }
                    }
                }
            });
        }

        return row;
    }

    /**
     * Holds the cached child views of one row, kept in the row's tag between getView calls.
     */
    private class CategoryInfoViewHolder {
        ImageView mCategoryImageIv = null;
        TextView mCategoryNameTv = null;
        ProgressBar mProgressBar;
    }
}
