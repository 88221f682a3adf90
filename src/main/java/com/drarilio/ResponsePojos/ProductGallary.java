package com.drarilio.ResponsePojos;

import android.os.Parcel;
import android.os.Parcelable;

/** One image of a product's "imgaeArray" list. */
public class ProductGallary implements Parcelable {

    private String image;
    private String image_thumb;

    public ProductGallary() {
    }

    private ProductGallary(Parcel in) {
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

    public static final Creator<ProductGallary> CREATOR = new Creator<ProductGallary>() {
        @Override
        public ProductGallary createFromParcel(Parcel in) {
            return new ProductGallary(in);
        }

        @Override
        public ProductGallary[] newArray(int size) {
            return new ProductGallary[size];
        }
    };
}
