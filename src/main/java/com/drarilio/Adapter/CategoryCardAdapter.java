/*
 * Shows category entries as cards in a RecyclerView. onCreateViewHolder inflates a card row and
 * MyViewHolder caches its views. onBindViewHolder writes the entry's name and starts an
 * asynchronous Picasso thumbnail load. When the TAG given to the constructor is "HomeActivity", it
 * also attaches a click listener to the card. That click reads the entry's subcategory count
 * string and opens either the subcategory list or the product list for the entry. Every bind and
 * count query reads mCategoryInfoList directly.
 */
package com.drarilio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CategoryCardAdapter extends RecyclerView.Adapter<CategoryCardAdapter.MyViewHolder> {

    private List<CategoryDetails> mCategoryInfoList;
    Context context;
    /**
     * Compared with "HomeActivity" on each bind; any other value leaves cards without a navigation
     * listener. It must not be null, because equals is called on it.
     */
    private String TAG;

    public CategoryCardAdapter(List<CategoryDetails> mCategoryInfoList, Context mContext, String TAG) {
        this.mCategoryInfoList = mCategoryInfoList;
        context = mContext;
        this.TAG = TAG;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_gridview_category_imagess, parent, false);

        return new MyViewHolder(itemView);

    }

    /**
     * Called by RecyclerView for each position it displays. Every lookup goes through
     * mCategoryInfoList.get(position), so position must be below the list size.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.mCategoryNameTv.setText(mCategoryInfoList.get(position).getName());

        // A null or empty thumbnail URL skips Picasso entirely and only hides the progress bar.
        if (mCategoryInfoList.get(position).getCategory_image_thumb() != null && mCategoryInfoList.get(position).getCategory_image_thumb().length() > 0) {

            // Picasso resizes the decoded image to 500 by 500 pixels and shows short_default_image
            // while loading and when loading fails. The callback hides the progress bar on either
            // outcome.
            Picasso.with(context).load(mCategoryInfoList.get(position).getCategory_image_thumb())
                    .resize(500, 500).placeholder(R.drawable.short_default_image).error(R.drawable.short_default_image).into(holder.mCategoryImageIv, new Callback() {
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
            holder.mProgressBar.setVisibility(View.GONE);
        }

        // Navigation is wired only for the home screen caller, and the listener keeps the position
        // from this bind.
        if (TAG.equals("HomeActivity")) {
            holder.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The count arrives as a string. A null or empty value makes the click do
                    // nothing, "3" opens the subcategory list, and "0" opens the product list.
                    // Text that is not a decimal integer makes parseInt throw
                    // NumberFormatException.
                    String mSubcategoryCount = mCategoryInfoList.get(position).getSubcategory_count();
                    if (mSubcategoryCount != null && mSubcategoryCount.length() > 0) {
                        int mSubCategoryICount = Integer.parseInt(mSubcategoryCount);

                        if (mSubCategoryICount > 0) {
                            Intent mSubCategoryActivityRef = new Intent(context, SubCategoryListActivity.class);
                            // Extra keys are matched by string, so they must stay in step with
                            // whatever reads them.
                            mSubCategoryActivityRef.putExtra("mCategoryInfo", mCategoryInfoList.get(position));
                            mSubCategoryActivityRef.putExtra("mCategoryName", mCategoryInfoList.get(position).getName());
                            context.startActivity(mSubCategoryActivityRef);
                        } else {
                            // A category with no subcategories goes straight to products, with its
                            // id and name passed as separate extras besides the whole entry.
                            Intent mProductListActivityRef = new Intent(context, ProductListActivity.class);
                            mProductListActivityRef.putExtra("mCategoryInfo", mCategoryInfoList.get(position));
                            mProductListActivityRef.putExtra("mCategoryId", mCategoryInfoList.get(position).getCategory_id());
                            mProductListActivityRef.putExtra("mProductName", mCategoryInfoList.get(position).getName());
                            context.startActivity(mProductListActivityRef);
                        }
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {

        return mCategoryInfoList.size();
    }

    /**
     * Looks up the card's views once per inflated row, so later binds reuse them. The root view's
     * listener is this holder, whose onClick does nothing; card navigation comes from the listener
     * set on cardview in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView desc;
        ImageView mCategoryImageIv = null;
        TextView mCategoryNameTv = null;
        ProgressBar mProgressBar;
        CardView cardview;

        public MyViewHolder(View view) {
            super(view);

            desc = (TextView) view.findViewById(R.id.text);
            mCategoryImageIv = (ImageView) view.findViewById(R.id.iv_category_image);
            mCategoryNameTv = (TextView) view.findViewById(R.id.tv_category_name);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            cardview = (CardView) view.findViewById(R.id.card_view);


            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }


}
