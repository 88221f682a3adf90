/*
 * Turns a list of advertisement image entries into RecyclerView cells, each inflated from
 * layout_product_gallery_adapter in onCreateViewHolder. On each bind, Picasso loads the entry's
 * image into the cell's ImageView, and a callback hides the cell's progress bar. Each MyViewHolder
 * registers itself on its image view. On a tap, it looks up the entry at its current position and
 * opens ViewImageDialog with that entry's image URL. mContext serves both the image loader and the
 * dialog.
 */
package com.drarilio.Adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drarilio.Activity.ViewImageDialog;
import com.drarilio.R;
import com.drarilio.ResponsePojos.AdvertisementResponseAdvertise_listImgaeArray;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Strip of advertisement images. Each cell loads one image URL and opens it full screen when
 * tapped. The list is held by reference, so changes to its size or order must be followed by a
 * notify call on this adapter.
 */
public class ProductGalleryStripFromHomeAdapter extends RecyclerView.Adapter<ProductGalleryStripFromHomeAdapter.MyViewHolder> {

    Context mContext;
    AppCompatActivity activity;
    View itemView;
    List<AdvertisementResponseAdvertise_listImgaeArray> imgaeArray = null;
    String final_qty;

    /**
     * Reassigned on each bind, so it points at whichever holder was bound last.
     */
    MyViewHolder mHolder;


    public ProductGalleryStripFromHomeAdapter(AppCompatActivity activity, List<AdvertisementResponseAdvertise_listImgaeArray> imgaeArray, Context mContext) {
        this.activity = activity;
        this.mContext = mContext;
        this.imgaeArray = imgaeArray;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_product_gallery_adapter, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(itemView);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        mHolder = holder;

        // Picasso scales the result to 500 by 500 pixels and uses default_image as placeholder and
        // error image. The progress bar is hidden whether the load succeeds or fails.
        Picasso.with(mContext).load(imgaeArray.get(position).getImage())
                .resize(500, 500).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(holder.iv_gallery_image, new Callback() {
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


    /**
     * The size is read from the list on every call, so the list must not be null.
     */
    @Override
    public int getItemCount() {
        return imgaeArray.size();
    }

    /**
     * Caches the cell's image and progress views and handles taps on the image.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ProgressBar mProgressBar;
        ImageView iv_gallery_image;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_gallery_image = (ImageView) itemView.findViewById(R.id.iv_gallery_image);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

            // Only the image view gets this holder as its click listener.
            iv_gallery_image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.iv_gallery_image:

                    // The entry is chosen by getPosition at the moment of the tap, so the shown
                    // URL matches the cell's current position. The window is then given a black
                    // background and FILL gravity before the dialog is shown.
                    ViewImageDialog viewImageDialog = new ViewImageDialog(mContext, null, imgaeArray.get(getPosition()).getImage());
                    viewImageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
                    viewImageDialog.getWindow().setGravity(Gravity.FILL);
                    viewImageDialog.show();
                    break;
            }
        }
    }
}
