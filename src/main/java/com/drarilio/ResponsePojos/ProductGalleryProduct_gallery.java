/*
 * Reuses the parent's two image fields and Parcel constructor under its own type. Its own CREATOR
 * makes unparceling return this subtype, so a reader can cast the result to
 * ProductGalleryProduct_gallery.
 */
package com.drarilio.ResponsePojos;

import android.os.Parcel;

/** One image of an advertised product's "product_gallery" list. */
public class ProductGalleryProduct_gallery extends ProductDetailsGallary {

    public ProductGalleryProduct_gallery() {
    }

    protected ProductGalleryProduct_gallery(Parcel in) {
        super(in);
    }

    public static final Creator<ProductGalleryProduct_gallery> CREATOR = new Creator<ProductGalleryProduct_gallery>() {
        @Override
        public ProductGalleryProduct_gallery createFromParcel(Parcel in) {
            return new ProductGalleryProduct_gallery(in);
        }

        @Override
        public ProductGalleryProduct_gallery[] newArray(int size) {
            return new ProductGalleryProduct_gallery[size];
        }
    };
}
