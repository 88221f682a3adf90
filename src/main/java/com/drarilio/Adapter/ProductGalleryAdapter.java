/*
 * Shows ProductDetailsGallary images in a grid through Picasso with the name label hidden. For
 * users whose stored level parses to 4, it adds a download arrow on images not yet saved in the
 * local pictures folder. Tapping the arrow reloads the image into the row's view, and once the
 * load finishes it writes that image as a quality-100 JPEG to a file named after the thumbnail's
 * last path segment. Tapping the row opens a ViewFullImageDialog with a transparent window when
 * the item has an image or a thumbnail, so the host must be a ProductGalleryActivity. The user
 * level is read from PrefStore on every bind, so a change shows on the next redraw.
 */
package com.drarilio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilio.Activity.ProductGalleryActivity;
import com.drarilio.Activity.ViewFullImageDialog;
import com.drarilio.Common.CommonUtils;
import com.drarilio.R;
import com.drarilio.ResponsePojos.ProductDetailsGallary;
import com.drarilio.Store.PrefStore;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ProductGalleryAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProductDetailsGallary> productDetailsGallaryList;
    private String mImageUrl;

    public ProductGalleryAdapter(Context mContext, List<ProductDetailsGallary> productDetailsGallaryList) {
        this.mContext = mContext;
        this.productDetailsGallaryList = productDetailsGallaryList;
    }

    @Override
    public int getCount() {
        return productDetailsGallaryList.size();
    }

    @Override
    public Object getItem(int position) {
        return productDetailsGallaryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Fetched once per bind; the click listeners below capture this item.
        final ProductDetailsGallary detailsGallary = productDetailsGallaryList.get(position);
        PrefStore mPrefStore = PrefStore.getInstance(mContext);
        final ProductInfoViewHolder mProductInfoViewHolder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(R.layout.row_gridview_category_images, parent, false);
            mProductInfoViewHolder = new ProductInfoViewHolder();
            mProductInfoViewHolder.mProductImageIv = (ImageView) row.findViewById(R.id.iv_category_image);
            mProductInfoViewHolder.mProductNameTv = (TextView) row.findViewById(R.id.tv_category_name);
            mProductInfoViewHolder.mDownArrowIv = (ImageView) row.findViewById(R.id.iv_down_arrow);
            row.setTag(mProductInfoViewHolder);

        } else {
            row = convertView;
            mProductInfoViewHolder = (ProductInfoViewHolder) row.getTag();
        }

        // Hidden on every bind, so gallery cells show only the picture.
        mProductInfoViewHolder.mProductNameTv.setVisibility(View.GONE);
        String mUserLevel = mPrefStore.getUserDetailsFromPreference().getUser_level();
        // Level 4 users get a download arrow for images not yet saved locally
        if (mUserLevel != null && mUserLevel.length() > 0) {
            // parseInt throws NumberFormatException if the stored level is not numeric.
            if (Integer.parseInt(mUserLevel) == 4) {

                // The check depends on getImage(), but the file name comes from the last path
                // segment of getImage_thumb(), so an item without a thumbnail gets no arrow. For
                // example, ".../thumbs/abc.jpg" maps to "<pictures>/abc.jpg".
                if (detailsGallary.getImage() != null && detailsGallary.getImage().length() > 0
                        && detailsGallary.getImage_thumb() != null) {
                    // A thumbnail path with no slash is used whole as the file name.
                    String mLocalImagePath = CommonUtils.checkIfPicturesFolderExists().getAbsolutePath() + "/" + detailsGallary.getImage_thumb().split("/")[detailsGallary.getImage_thumb().split("/").length - 1];
                    // This local is used only for the existence check.
                    File mLocalImageFile = new File(mLocalImagePath);
                    // An existing file hides the arrow, so an image that is already saved offers
                    // no second download from the row.
                    if (mLocalImageFile.exists()) {
                        mProductInfoViewHolder.mDownArrowIv.setVisibility(View.GONE);
                    } else {
                        mProductInfoViewHolder.mDownArrowIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    mProductInfoViewHolder.mDownArrowIv.setVisibility(View.GONE);
                }
            } else {
                mProductInfoViewHolder.mDownArrowIv.setVisibility(View.GONE);
            }
        }
        // Nothing is loaded for an item without a full image, so the view keeps its current
        // drawable.
        if (productDetailsGallaryList.get(position).getImage() != null && productDetailsGallaryList.get(position).getImage().length() > 0) {
            Picasso.with(mContext).load(productDetailsGallaryList.get(position).getImage()).placeholder(R.drawable.short_default_image).error(R.drawable.short_default_image).into(mProductInfoViewHolder.mProductImageIv, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
        }
        // A final alias lets the arrow listener and its Picasso callback reach this row's views.
        final ProductInfoViewHolder holder = mProductInfoViewHolder;
        mProductInfoViewHolder.mDownArrowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is rebuilt at tap time in the same way as the existence check;
                // getImage_thumb must be non-null, or split throws NullPointerException.
                String mLocalImagePath = CommonUtils.checkIfPicturesFolderExists().getAbsolutePath() + "/" + detailsGallary.getImage_thumb().split("/")[detailsGallary.getImage_thumb().split("/").length - 1];
                // Each tap writes to its own file, even when another download is still running.
                final File mLocalImageFile = new File(mLocalImagePath);

                if (productDetailsGallaryList.get(position).getImage() != null && productDetailsGallaryList.get(position).getImage().length() > 0) {
                    // The current drawable serves as the placeholder, so the cell keeps its
                    // picture while the image reloads.
                    Drawable d =holder.mProductImageIv.getDrawable();
                    Picasso.with(mContext).load(productDetailsGallaryList.get(position).getImage()).placeholder(d).error(R.drawable.short_default_image).into(holder.mProductImageIv, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The cast relies on Picasso having set a BitmapDrawable on the view
                            // after a successful load.
                            BitmapDrawable drawable = (BitmapDrawable) holder.mProductImageIv.getDrawable();
                            Bitmap bitmap = drawable.getBitmap();
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // Compresses the bitmap as Picasso loaded it; this request sets no
                            // resize.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            Bitmap.createScaledBitmap(bitmap, 500, 500, true);

                            // Write failures are only logged; the file is closed either way.
                            try (FileOutputStream fo = new FileOutputStream(mLocalImageFile)) {
                                // FileOutputStream replaces any existing file at this path with
                                // the whole buffer.
                                fo.write(bytes.toByteArray());
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError() {

                        }
                    });

                }
                // The arrow is hidden as soon as it is tapped, even if the item has no image or
                // the load later fails; it shows again on a later bind while the file is still
                // absent.
                holder.mDownArrowIv.setVisibility(View.GONE);
            }
        });

        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Either a non-empty image or a non-empty thumbnail is enough to open the dialog.
                if ((productDetailsGallaryList.get(position).getImage() != null && productDetailsGallaryList.get(position).getImage().length() > 0) || (productDetailsGallaryList.get(position).getImage_thumb() != null && productDetailsGallaryList.get(position).getImage_thumb().length() > 0)) {
                    // The cast requires the host to be a ProductGalleryActivity, or
                    // ClassCastException is thrown.
                    ViewFullImageDialog mViewFullImageDialog = new ViewFullImageDialog((ProductGalleryActivity) mContext, productDetailsGallaryList.get(position));
                    // The transparent window background leaves only the dialog's own content
                    // visible.
                    mViewFullImageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mViewFullImageDialog.show();
                }
            }
        });
        return row;
    }

    /**
     * Caches a row's image, download arrow and name views.
     */
    private class ProductInfoViewHolder {

        ImageView mProductImageIv = null;
        ImageView mDownArrowIv;
        TextView mProductNameTv = null;

    }
}
