/*
 * Dialog that shows one product gallery image with Picasso. It uses the full-size image when
 * present and the thumbnail otherwise, and sizes the window to its content, centered.
 */
package com.drarilio.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarilio.R;
import com.drarilio.ResponsePojos.ProductDetailsGallary;
import com.squareup.picasso.Picasso;

public class ViewFullImageDialog extends Dialog{

    Activity mActivityContext = null;
    ImageView productImageIv;
    ProductDetailsGallary mProductImageInfo;

    public ViewFullImageDialog(Activity mActivityContext,ProductDetailsGallary mProductImageInfo){
        super(mActivityContext);
        this.mActivityContext = mActivityContext;
        this.mProductImageInfo = mProductImageInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_view_full_image);
        productImageIv = (ImageView) findViewById(R.id.iv_product_image);

        // A null or empty full image falls back to image_thumb, which is loaded without its own
        // check.
        if (mProductImageInfo.getImage() != null && mProductImageInfo.getImage().length() > 0) {
            loadImageWithPicasso(mProductImageInfo.getImage());
        }else{
            loadImageWithPicasso(mProductImageInfo.getImage_thumb());
        }

        Window window = getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;

        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clears only the blur-behind bit and leaves the other window flags as they were.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
    }

    private void loadImageWithPicasso(String mImageUrl) {

        // The same default drawable covers both the loading state and a failed load.
        Picasso.with(mActivityContext).load(mImageUrl)
                .placeholder(mActivityContext.getResources().getDrawable(R.drawable.default_image))
                .error(mActivityContext.getResources().getDrawable(R.drawable.default_image))
                .into(productImageIv);

    }
}
