/*
 * Binds a list of GalleryDetails albums to grid rows that show the album name and a cover image,
 * using Universal Image Loader with a progress bar while the image loads. getView reuses inflated
 * rows through a holder stored in the row tag. On the first inflation it obtains the shared
 * ImageLoader singleton, and it builds each cover URL from the album name and the image file name.
 * Tapping a row starts ClientEventGallary with the tapped album and its name as extras, so the
 * Context passed in must be an Activity.
 */
package com.drarilio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarilio.Activity.ClientEventGallary;
import com.drarilio.R;
import com.drarilio.ResponsePojos.GalleryDetails;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.List;

public class GalleryAlbumAdapter extends BaseAdapter {

    /**
     * Set on the first row inflation; displayImage is skipped while it is still null.
     */
    ImageLoader imageLoader;
    /**
     * Rebuilt each time a row with a cover image is bound, and shared by all rows.
     */
    DisplayImageOptions options;
    private Context mContext = null;
    private String TAG;
    private List<GalleryDetails> mAlbumItemList = null;

    /**
     * Keeps the list reference as given, and every adapter method reads it directly, so the list
     * must be non-null.
     */
    public GalleryAlbumAdapter(Context mContext, List<GalleryDetails> mAlbumItemList) {
        super();
        this.mContext = mContext;
        this.mAlbumItemList = mAlbumItemList;
    }

    @Override
    public int getCount() {
        return mAlbumItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlbumItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        CategoryInfoViewHolder mCategoryInfoViewHolder;

        if (row == null) {
            // The cast requires mContext to be an Activity; a plain Context throws
            // ClassCastException here.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(R.layout.row_gridview_category_images, parent, false);

            mCategoryInfoViewHolder = new CategoryInfoViewHolder();
            mCategoryInfoViewHolder.mCategoryImageIv = (ImageView) row.findViewById(R.id.iv_category_image);
            mCategoryInfoViewHolder.mCategoryNameTv = (TextView) row.findViewById(R.id.tv_category_name);
            mCategoryInfoViewHolder.mProgressBar = (ProgressBar) row.findViewById(R.id.progressBar);

            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            row.setTag(mCategoryInfoViewHolder);

            // The singleton may already be configured elsewhere in the process, so it is
            // initialised with the default configuration only when isInited reports false.
            if (imageLoader == null) {
                imageLoader = ImageLoader.getInstance();
                if (!imageLoader.isInited()) {
                    imageLoader.init(ImageLoaderConfiguration.createDefault(mContext.getApplicationContext()));
                }
            }
        } else {
            mCategoryInfoViewHolder = (CategoryInfoViewHolder) row.getTag();
        }
        // Shown on every bind because a recycled row may have hidden it during an earlier load.
        mCategoryInfoViewHolder.mProgressBar.setVisibility(View.VISIBLE);

        mCategoryInfoViewHolder.mCategoryNameTv.setText(mAlbumItemList.get(position).getAlbum_name());

        // getImage must be non-null here; an empty string selects the default drawable branch
        // instead of a network load.
        if (!mAlbumItemList.get(position).getImage().isEmpty()) {

            // The album name is used as a folder segment before the file name, so album Wedding
            // with image a.jpg ends the URL in album/Wedding/a.jpg.
            String imageUrl = "http://photos.example/uploaded_files/album/" + mAlbumItemList.get(position).getAlbum_name().toString() + "/" + mAlbumItemList.get(position).getImage();
            options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888)
                    .showImageOnLoading(R.drawable.short_default_image)
                    .showImageOnFail(R.drawable.short_default_image).cacheInMemory(true)
                    .postProcessor(new BitmapProcessor() {
                        @Override
                        public Bitmap process(Bitmap bmp) {
                            // Every decoded bitmap is stretched to exactly 500x500 without
                            // filtering, whatever its aspect ratio.
                            return Bitmap.createScaledBitmap(bmp, 500, 500, false);

                        }
                    }).cacheOnDisc(true).build();
            if (imageLoader != null) {

                // A final alias lets the anonymous listener reach this row's views.
                final CategoryInfoViewHolder holder = mCategoryInfoViewHolder;
                imageLoader.displayImage(imageUrl, mCategoryInfoViewHolder.mCategoryImageIv, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The progress bar is hidden on success and on failure.
                        holder.mProgressBar.setVisibility(View.GONE);
                        holder.mCategoryImageIv.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Only the bar is hidden on failure; the showImageOnFail drawable set in
                        // options covers the image.
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            // With no image name, no load starts, so the bar is hidden at once.
            mCategoryInfoViewHolder.mCategoryImageIv.setImageResource(R.drawable.short_default_image);
            mCategoryInfoViewHolder.mProgressBar.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and replaces the one on a recycled row, so it
        // always captures the current position.
        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mItemList = new Intent(mContext, ClientEventGallary.class);
                // The GalleryDetails object itself is passed as an extra, so this putExtra
                // overload compiles only if the type is Parcelable or Serializable.
                mItemList.putExtra("albumList", mAlbumItemList.get(position));
                mItemList.putExtra("albumName", mAlbumItemList.get(position).getAlbum_name());
                mContext.startActivity(mItemList);
            }
        });
        return row;
    }

    /**
     * Caches a row's image, name and progress views.
     */
    private class CategoryInfoViewHolder {
        ImageView mCategoryImageIv = null;
        TextView mCategoryNameTv = null;
        ProgressBar mProgressBar = null;

    }
}
