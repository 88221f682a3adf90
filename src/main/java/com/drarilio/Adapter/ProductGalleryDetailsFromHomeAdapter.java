/*
 * Shows a home-screen advertisement's image list in an adapter-backed view, using a tagged view
 * holder for recycled rows and Picasso for loading. Each bind shows the progress bar and hides it
 * when Picasso reports success or error, or at once when the URL is empty. Tapping an image opens
 * a full-screen ViewImageDialog for the image at that position.
 */
package com.drarilio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drarilio.Activity.ViewImageDialog;
import com.drarilio.R;
import com.drarilio.ResponsePojos.AdvertisementResponseAdvertise_listImgaeArray;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductGalleryDetailsFromHomeAdapter extends BaseAdapter {

    private Context mContext = null;

    private List<AdvertisementResponseAdvertise_listImgaeArray> mProductImageInfoList = null;

    public ProductGalleryDetailsFromHomeAdapter(Context context, List<AdvertisementResponseAdvertise_listImgaeArray> productDetailsGallary)
    {
        this.mContext = context;

        this.mProductImageInfoList = productDetailsGallary;

    }

    @Override
    public int getCount() {
        // Throws if the constructor received a null list; an empty list yields no rows.
        return mProductImageInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductImageInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        AdvertisementResponseAdvertise_listImgaeArray mProductImageInfo = mProductImageInfoList.get(position);

        // Kept local, so each call works only on its own row's holder.
        GalleryImagesViewHolder mGalleryImagesViewHolder = null;

        if(row == null)
        {
            // mContext must be an Activity or this cast throws.
            LayoutInflater layoutInflater = ((Activity)mContext).getLayoutInflater();

            row = layoutInflater.inflate(R.layout.layout_product_gallery_adapter,parent , false);

            mGalleryImagesViewHolder = new GalleryImagesViewHolder();

            mGalleryImagesViewHolder.mGalleryImageIv = (ImageView)row.findViewById(R.id.iv_gallery_image);

            mGalleryImagesViewHolder.mProgressBar = (ProgressBar)row.findViewById(R.id.progressBar);

            row.setTag(mGalleryImagesViewHolder);

        }
        else
        {
            mGalleryImagesViewHolder = (GalleryImagesViewHolder)row.getTag();
        }
        // Shown on every bind, since a recycled row may have had its bar hidden by an earlier
        // load.
        mGalleryImagesViewHolder.mProgressBar.setVisibility(View.VISIBLE);

        // Replaced on each bind so a recycled row opens the image of its current position, not its
        // old one.
        mGalleryImagesViewHolder.mGalleryImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewImageDialog viewImageDialog = new ViewImageDialog(mContext,null,mProductImageInfoList.get(position).getImage());
                viewImageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                viewImageDialog.getWindow().setGravity(Gravity.FILL);
                viewImageDialog.show();
            }
        });

        // Final copy needed so the Picasso callback can reach this row's progress bar.
        final GalleryImagesViewHolder mGalleryImagesViewHolderFinal = mGalleryImagesViewHolder;
        // With a null or empty URL no request is made, and the bar is hidden in the else branch.
        if (mProductImageInfo.getImage()!=null&& mProductImageInfo.getImage().length()>0){
            // Resizes to 500 by 500 and falls back to default_image while loading or on error.
            Picasso.with(mContext).load(mProductImageInfo.getImage()).resize(500,500).placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into( mGalleryImagesViewHolder.mGalleryImageIv, new Callback() {
                @Override
                public void onSuccess() {
                    mGalleryImagesViewHolderFinal.mProgressBar.setVisibility(View.GONE);
                }


                @Override
                public void onError() {
                    mGalleryImagesViewHolderFinal.mProgressBar.setVisibility(View.GONE);
                }
            });
        }else {
            mGalleryImagesViewHolder.mProgressBar.setVisibility(View.GONE);
        }

        return row;
    }

    private class GalleryImagesViewHolder
    {
        ImageView mGalleryImageIv;

        ProgressBar mProgressBar;
    }
}
