/*
 * Holds the full-size and thumbnail URLs of one gallery image and lets it travel between Android
 * components as a Parcelable. The strings are read back by position, so writeToParcel and the
 * Parcel constructor must keep the same order: image, then image_thumb. The two subclasses reuse
 * that constructor and that order.
 */
package com.drarilio.ResponsePojos;

import android.os.Parcel;
import android.os.Parcelable;

/** One image of a product's "product_gallery" list. */
public class ProductDetailsGallary implements Parcelable {

    private String image;
    private String image_thumb;

    public ProductDetailsGallary() {
    }

    protected ProductDetailsGallary(Parcel in) {
        image = in.readString();
        image_thumb = in.readString();
    }

    public String getImage() {
        return image;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(image_thumb);
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel.
     */
    public static final Creator<ProductDetailsGallary> CREATOR = new Creator<ProductDetailsGallary>() {
        @Override
        public ProductDetailsGallary createFromParcel(Parcel in) {
            return new ProductDetailsGallary(in);
        }

        @Override
        public ProductDetailsGallary[] newArray(int size) {
            return new ProductDetailsGallary[size];
        }
    };
}
