/*
 * Opens a full-screen dialog that downloads and displays one image through the Universal Image
 * Loader singleton, with a progress spinner over it. onCreate sets up the loader, the window and
 * the views before loadImageWithImageLoader starts the download. The download's listener then
 * hides the spinner, and on success it shows the bitmap.
 */
package com.drarilio.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drarilio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Full-screen dialog that shows the image at the URL in imageUrl, using the shared
 * Universal Image Loader.
 */
public class ViewImageDialog extends Dialog{

    ImageView productImageIv;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    ProgressBar progress_bar;
    Fragment fragment = null;
    String imageUrl;
    Context activity;

    public ViewImageDialog(Context activity, Fragment fragment,String imageUrl){
        super(activity);
        this.fragment = fragment;
        this.imageUrl = imageUrl;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_view_image);
        productImageIv = (ImageView) findViewById(R.id.iv_product_image);

        // The loader is a process-wide singleton. It gets the default configuration only when
        // nothing has initialised it yet, so an existing configuration is kept.
        if(imageLoader == null){
            imageLoader = ImageLoader.getInstance();
            if(!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
            }
        }

        Window window = getWindow();
        android.view.WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Unlike ViewFullImageDialog, this window fills the screen in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        // With a null URL no download starts.
        if (imageUrl != null) {
            loadImageWithImageLoader(imageUrl);
        }
    }

    private void loadImageWithImageLoader(String mImageUrl) {

        // Full 32-bit colour, cached in memory and on disk, so reopening the same URL can skip the
        // download.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisc(true).build();
        // Without a loader nothing can be shown, so the spinner is hidden at once.
        if(imageLoader != null){
            imageLoader.displayImage(mImageUrl, productImageIv, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The spinner is hidden when loading completes or fails.
                    progress_bar.setVisibility(View.GONE);
                    productImageIv.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    progress_bar.setVisibility(View.GONE);
                }
            });
        }else{
            progress_bar.setVisibility(View.GONE);
        }
    }
}
