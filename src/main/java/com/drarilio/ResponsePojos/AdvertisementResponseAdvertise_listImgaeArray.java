/*
 * One image string from an advertised product's image list, parcelled as that single string.
 */
package com.drarilio.ResponsePojos;

import android.os.Parcel;
import android.os.Parcelable;

/** One image of an advertised product's "imgaeArray" list. */
public class AdvertisementResponseAdvertise_listImgaeArray implements Parcelable {

    private String image;

    public AdvertisementResponseAdvertise_listImgaeArray() {
    }

    /**
     * Reads the one string writeToParcel writes. A null image comes back as null.
     */
    private AdvertisementResponseAdvertise_listImgaeArray(Parcel in) {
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
     * AdvertisementResponseAdvertise_list uses this CREATOR to rebuild the elements of its
     * imgaeArray list through createTypedArrayList, so removing it would break parcelling of the
     * parent.
     */
    public static final Creator<AdvertisementResponseAdvertise_listImgaeArray> CREATOR = new Creator<AdvertisementResponseAdvertise_listImgaeArray>() {
        @Override
        public AdvertisementResponseAdvertise_listImgaeArray createFromParcel(Parcel in) {
            return new AdvertisementResponseAdvertise_listImgaeArray(in);
        }

        @Override
        public AdvertisementResponseAdvertise_listImgaeArray[] newArray(int size) {
            return new AdvertisementResponseAdvertise_listImgaeArray[size];
        }
    };
}
