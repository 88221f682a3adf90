/*
 * Renders one advertised product in a card. It reads "position" and a parcelable "brand" from its
 * arguments, shows the product name and SKU, and loads the product image through the Universal
 * Image Loader singleton, initialising it with the default configuration if nothing has done so
 * yet. A tap on the image opens ProductDetailsActivity with the product and its two image lists as
 * extras.
 */
package com.drarilio.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilio.R;
import com.drarilio.ResponsePojos.AdvertisementResponseAdvertise_list;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

public class GallaryFragment extends Fragment implements View.OnClickListener{

    View view;
    Context context;
    private ImageView mGallaryFaragmentImage;
    private ImageView dummy_image;
    AdvertisementResponseAdvertise_list advertisement;
    RelativeLayout imagelayout;
    ProgressBar mProgressBar;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    int position;
    TextView productname;
    TextView productsku;
    CardView cardview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gallary_layout, container, false);
        // The view's context is the one used to initialise the image loader below.
        context = view.getContext();
        mGallaryFaragmentImage = (ImageView)view.findViewById(R.id.gallary_faragment_image);
        dummy_image = (ImageView)view.findViewById(R.id.dummy_image);
        imagelayout = (RelativeLayout)view.findViewById(R.id.imagelayout);
        mProgressBar=(ProgressBar)view.findViewById(R.id.progress_bar);
        productname=(TextView)view.findViewById(R.id.product_name);
        productsku=(TextView)view.findViewById(R.id.product_sku);
        cardview=(CardView)view.findViewById(R.id.cardView);

        mProgressBar.setVisibility(View.GONE);
        // setting the onclicklistners to the views so that they can be
        // accessed in the onclick callbacks if involved
        mGallaryFaragmentImage.setOnClickListener(this);
        // Arguments are null if the fragment was created without them. Then advertisement stays
        // null, the texts keep their layout values and no image is loaded.
        Bundle bundle = getArguments();

        // The field survives view recreation for the same fragment instance. getInstance returns
        // the process-wide loader, and the isInited guard means only the first fragment applies
        // the default configuration.
        if (imageLoader == null) {

            imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            }

        }

        if (bundle != null) {
            position = bundle.getInt("position");
            advertisement = bundle.getParcelable("brand");
        }

        if (advertisement != null) {

            // Concatenating with "" turns a null name or SKU into the text "null" instead of
            // throwing.
            productname.setText(""+advertisement.getProduct_name());
            productsku.setText(""+advertisement.getSku());
            String imagePath =advertisement.getImage();
            // A null or empty image path skips loading, so the image view keeps its layout
            // drawable.
            if (imagePath != null && imagePath.length() > 0) {
                // default_image stands in while the image loads and if loading fails. Memory and
                // disk caching let a product shown again skip the download.
                options = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .showImageOnLoading(R.drawable.default_image)
                        .showImageOnFail(R.drawable.default_image)
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .build();

                if (imageLoader != null) {

                    imageLoader.displayImage(imagePath,mGallaryFaragmentImage, options, new SimpleImageLoadingListener(){
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            // Sets the decoded bitmap on the fragment's own image view rather than
                            // the view passed to the callback.
                            mGallaryFaragmentImage.setImageBitmap(loadedImage);

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // No extra handling on failure; the showImageOnFail drawable from the
                            // options is what the user sees.
                            super.onLoadingFailed(imageUri, view, failReason);

                        }
                    });
                }
            }

        }
        return view;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.gallary_faragment_image:
                // Passes the string "2" under "isFrom", together with the whole product and its
                // name.
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("isFrom", "2");
                intent.putExtra("mProductInfo", advertisement);
                intent.putExtra("mProductNameDetail", advertisement.getProduct_name());
                // Both lists are cast to ArrayList, so the getters must return ArrayList instances
                // or the cast throws ClassCastException.
                intent.putParcelableArrayListExtra("ImageArray",(ArrayList<? extends Parcelable>) advertisement.getImgaeArray());
                intent.putParcelableArrayListExtra("ProductGallery",(ArrayList<? extends Parcelable>) advertisement.getProduct_gallery());
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
