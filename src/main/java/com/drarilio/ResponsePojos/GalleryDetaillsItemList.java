/*
 * One image string of a gallery album, parcelled as that single string.
 */
package com.drarilio.ResponsePojos;

import android.os.Parcel;
import android.os.Parcelable;

/** One image of a gallery album. */
public class GalleryDetaillsItemList implements Parcelable {

    private String image;

    public GalleryDetaillsItemList() {
    }

    /**
     * Reads the single string that writeToParcel writes. A null image comes back as null.
     */
    private GalleryDetaillsItemList(Parcel in) {
        image = in.readString();
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
    }

    /**
     * GalleryDetails rebuilds its imageArray elements through this CREATOR, so the two classes
     * have to stay compatible.
     */
    public static final Creator<GalleryDetaillsItemList> CREATOR = new Creator<GalleryDetaillsItemList>() {
        @Override
        public GalleryDetaillsItemList createFromParcel(Parcel in) {
            return new GalleryDetaillsItemList(in);
        }

        @Override
        public GalleryDetaillsItemList[] newArray(int size) {
            return new GalleryDetaillsItemList[size];
        }
    };
}
