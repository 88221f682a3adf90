/*
 * Shows a product's gallery images in an adapter-backed list or grid, one image and a progress bar
 * per row. getView reuses recycled rows through a tagged view holder, then starts two image loads
 * into the same ImageView: one through the shared Universal Image Loader singleton and one through
 * Picasso. Only Picasso's callbacks hide the progress bar. Tapping an image opens a full-screen
 * ViewImageDialog for that item's URL. The current item and view holder live in instance fields
 * that getView overwrites on each call, and loadImageWithImageLoader reads that holder field, so
 * it must run after getView has set it.
 */
package com.drarilio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drarilio.Activity.ViewImageDialog;
import com.drarilio.R;
import com.drarilio.ResponsePojos.ProductGallary;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductGalleryDetailsAdapter extends BaseAdapter {

    private Context mContext = null;

    private List<ProductGallary> mProductImageInfoList = null;

    /**
     * Overwritten on every getView call, so it only refers to the row being bound during that
     * call.
     */
    ProductGallary mProductImageInfo = null;

    /**
     * Shared with loadImageWithImageLoader, which reads it instead of taking the holder as an
     * argument.
     */
    GalleryImagesViewHolder mGalleryImagesViewHolder = null;

    /**
     * Created lazily on the first getView and then kept; it points at the library's process-wide
     * singleton.
     */
    ImageLoader imageLoader;
    DisplayImageOptions options;

    AppCompatActivity activity;

    public ProductGalleryDetailsAdapter(Context context, List<ProductGallary> productDetailsGallary, AppCompatActivity activity)
    {
        this.mContext = context;

        this.mProductImageInfoList = productDetailsGallary;

        this.activity = activity;

    }

    @Override
    public int getCount() {
        // Throws if the list passed to the constructor was null; an empty list gives zero rows.
        return mProductImageInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductImageInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        mProductImageInfo = mProductImageInfoList.get(position);

        if(row == null)
        {
            // Requires mContext to be an Activity, otherwise this cast throws ClassCastException.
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

        // The singleton is initialised only once per process; later adapters find isInited() true
        // and skip init.
        if (imageLoader==null){
            imageLoader = ImageLoader.getInstance();

            if (!imageLoader.isInited()){
                imageLoader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
            }
        }

        // Set again on every bind because recycled rows keep the listener from their previous
        // position; position is captured as final so the dialog opens the image of this row.
        mGalleryImagesViewHolder.mGalleryImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewImageDialog viewImageDialog = new ViewImageDialog(mContext,null,mProductImageInfoList.get(position).getImage());
                viewImageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                viewImageDialog.getWindow().setGravity(Gravity.FILL);
                viewImageDialog.show();
            }
        });

        // A final local is needed for the anonymous callback, and it keeps the callback on this
        // row's holder even after the field is replaced by a later getView.
        final GalleryImagesViewHolder mGalleryImagesViewHolderFinal = mGalleryImagesViewHolder;
        // A null or empty URL starts no load and just hides the progress bar, leaving whatever the
        // ImageView last showed.
        if (mProductImageInfo.getImage()!=null&& mProductImageInfo.getImage().length()>0){

            mGalleryImagesViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            // Relies on mGalleryImagesViewHolder having just been set above for this row.
            loadImageWithImageLoader(mProductImageInfo.getImage());

            // Picasso scales the image to 500 by 500 and shows default_image while loading and on
            // failure.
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
//Loading Images With Universal Image Loader
    private void loadImageWithImageLoader(final String mImageUrl) {
        // Rebuilt on every call, keeping full ARGB_8888 colour and caching in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        if (imageLoader != null) {

            // The image view is read from the shared holder field at call time, so this must run
            // before another getView replaces it.
            imageLoader.displayImage(mImageUrl,mGalleryImagesViewHolder.mGalleryImageIv, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    // The view this load was started for, not the holder the field holds now.
                    ((ImageView) view).setImageBitmap(loadedImage);
                }
            });
        }



    }

    private class GalleryImagesViewHolder
    {
        ImageView mGalleryImageIv;

        ProgressBar mProgressBar;
    }


    /**
     * Scales the longer side to maxSize and keeps the aspect ratio: 800x400 with maxSize 500 gives
     * ratio 2.0, so 500x250; 400x800 gives ratio 0.5, so 250x500; a square falls into the else
     * branch and becomes 500x500.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

}
