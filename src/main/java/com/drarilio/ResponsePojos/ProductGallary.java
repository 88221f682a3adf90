/*
 * Carries the same two image fields and parcel layout as its parent under a separate type. Its own
 * CREATOR makes unparceling yield a ProductGallary.
 */
package com.drarilio.ResponsePojos;

import android.os.Parcel;

/** One image of a product's "imgaeArray" list. */
public class ProductGallary extends ProductDetailsGallary {

    public ProductGallary() {
    }

    protected ProductGallary(Parcel in) {
        super(in);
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
