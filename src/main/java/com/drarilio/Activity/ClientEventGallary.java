/*
 * Shows one album's images as a swipeable strip, using data handed over in the launching Intent
 * instead of loading it. onCreate reads the album object and its name from the extras, titles the
 * screen with the name, and either sets GalleryAdapter on the ViewFlow or reveals the no-data
 * message. The adapter loads each image through the Universal Image Loader singleton, builds each
 * URL from the activity's albumName field, and rescales each decoded bitmap to 500 px on its
 * longer side. The options menu reuses the main menu with its first item hidden.
 */
package com.drarilio.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarilio.R;
import com.drarilio.Common.CommonUtils;
import com.drarilio.CustomWidget.CircleFlowIndicator;
import com.drarilio.CustomWidget.ViewFlow;
import com.drarilio.ResponsePojos.GalleryDetaillsItemList;
import com.drarilio.ResponsePojos.GalleryDetails;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class ClientEventGallary extends AppCompatActivity {


    Menu menu;
    Context context = this;
    TextView mNogallary_tv;
    ViewFlow mViewFlow;
    GalleryDetails mAlbum;
    CircleFlowIndicator mCircularFlowIndicator;
    String albumName;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_client_event_gallary);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mViewFlow = (ViewFlow) findViewById(R.id.vf_images);
        mCircularFlowIndicator = (CircleFlowIndicator) findViewById(R.id.vf_circle_flow_indicator);
        mNogallary_tv = (TextView) findViewById(R.id.no_data);
        CommonUtils.getAccess(this);
        // Extras may be absent. A failing getParcelable is caught and logged and skips the name as
        // well, so both stay null and the no-data message is shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                mAlbum = bundle.getParcelable("albumList");
                albumName = bundle.getString("albumName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a name the default title stays.
        if (albumName != null)
            setTitle(albumName);
        if (mAlbum != null) {
            List<GalleryDetaillsItemList> galleryDetailses = mAlbum.getImageArray();
            // When the image list itself is null, neither the adapter nor the message is set; only
            // an empty list shows the message.
            if (galleryDetailses != null) {
                if (galleryDetailses.size() > 0) {
                    mViewFlow.setAdapter(new GalleryAdapter(context, galleryDetailses));
                    mViewFlow.setFlowIndicator(mCircularFlowIndicator);
                } else
                    mNogallary_tv.setVisibility(View.VISIBLE);
            }

        } else {
            mNogallary_tv.setVisibility(View.VISIBLE);
        }

    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        Intent mIntent;
        switch (id) {
            // These three items consume the tap and do nothing else; returning true keeps any
            // other handler from seeing it.
            case R.id.action_video:

                return true;

            case R.id.action_presentation:

                return true;

            case R.id.action_installation_guide:

                return true;
            // Opens the about screen on top of this one without finishing this screen.
            case R.id.app_icon:
                mIntent = new Intent(this, AboutUsActivity.class);
                startActivity(mIntent);
                return true;

            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The indexes assume menu_main holds at least five items, and fewer would throw. Index 0
        // is hidden here and indexes 1 to 4 are shown.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        menu.getItem(2).setVisible(true);
        menu.getItem(3).setVisible(true);
        menu.getItem(4).setVisible(true);
        return true;

    }

    private class GalleryAdapter extends BaseAdapter {
        private Context mContext = null;
        private List<GalleryDetaillsItemList> galleryDetailsList = null;
        private LayoutInflater inflater;
        /**
         * Fetched lazily on the first getView and reused for every later row.
         */
        ImageLoader imageLoader;
        DisplayImageOptions options;

        public GalleryAdapter(Context mContext, List<GalleryDetaillsItemList> GallaryList) {
            this.mContext = mContext;
            this.galleryDetailsList = GallaryList;
            this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return galleryDetailsList.size();
        }

        @Override
        public GalleryDetaillsItemList getItem(int position) {
            return galleryDetailsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A fresh row view is inflated on every call
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_product_gallery_adapter_about_us, parent, false);
            viewHolder.mGalleryImageIv = (ImageView) convertView.findViewById(R.id.iv_gallery_image);
            viewHolder.mProgressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(viewHolder);
            // ImageLoader is a process-wide singleton and must be initialized before displayImage.
            // It is given default settings only when no other code has initialized it.
            if (imageLoader == null) {
                imageLoader = ImageLoader.getInstance();
                if (!imageLoader.isInited()) {
                    ImageLoaderConfiguration im_config = ImageLoaderConfiguration.createDefault(mContext.getApplicationContext());
                    imageLoader.init(im_config);
                }
            }


            // Rows whose image name is null skip loading and show the default drawable with the
            // spinner hidden.
            if (galleryDetailsList.get(position).getImage() != null) {
                try {
                    // The path uses the outer activity's albumName, so when no name came in the
                    // extras, that path segment reads "null".
                    String theImage = "http://events.example/uploaded_files/album/" + albumName + "/" + galleryDetailsList.get(position).getImage();

                    // Options are rebuilt for each row. They show the default drawable while
                    // loading and on failure, decode as ARGB_8888 and allow a disk cache.
                    options = new DisplayImageOptions.Builder()
                            .bitmapConfig(Bitmap.Config.ARGB_8888)
                            .showImageOnLoading(R.drawable.default_image)
                            .showImageOnFail(R.drawable.default_image)
                            .cacheOnDisc(true)
                            .build();
                    if (imageLoader != null) {
                        final ViewHolder finalViewHolder = viewHolder;
                        imageLoader.displayImage(theImage, viewHolder.mGalleryImageIv, options,
                                new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view,
                                                                  Bitmap loadedImage) {
                                        // The decoded bitmap is swapped for a copy whose longer
                                        // side is 500 px, and the spinner is hidden here or on failure.
                                        finalViewHolder.mProgressBar.setVisibility(View.GONE);
                                        // The default 500 makes every shown image 500 px on its
                                        // longer side, whatever its decoded size.
                                        Bitmap resizedBitmap = getResizedBitmap(loadedImage, 500);
                                        finalViewHolder.mGalleryImageIv.setImageBitmap(resizedBitmap);
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        finalViewHolder.mProgressBar.setVisibility(View.GONE);
                                    }

                                });


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                viewHolder.mGalleryImageIv.setImageResource(R.drawable.default_image);
                viewHolder.mProgressBar.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Keeps the aspect ratio and sets the longer side to maxSize. For 1000x500 the ratio is 2,
         * giving 500x250; for 600x1200 it is 0.5, giving 250x500. A square 800x800 has ratio 1 and
         * takes the else branch, giving 500x500. Smaller images are scaled up, e.g. 200x100
         * becomes 500x250.
         */
        public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
            int width = image.getWidth();
            int height = image.getHeight();
            float bitmapRatio = (float) width / (float) height;
            if (bitmapRatio > 1) {
                width = maxSize;
                // The int cast truncates: 700x300 has ratio 2.333, and 500/2.333 is 214.28, so the
                // height is 214.
                height = (int) (width / bitmapRatio);
            } else {
                height = maxSize;
                width = (int) (height * bitmapRatio);
            }
            return Bitmap.createScaledBitmap(image, width, height, true);
        }

        private class ViewHolder {
            ImageView mGalleryImageIv;
            ProgressBar mProgressBar;

        }
    }
}
