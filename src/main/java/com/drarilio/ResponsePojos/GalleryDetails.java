/*
 * Holds a gallery album: its name, a cover image and a list of image entries. It is parcelled as
 * the two strings followed by the typed list, and AboutUsData nests it in its gallery_list.
 */
package com.drarilio.ResponsePojos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A gallery album with its cover image and its images. */
public class GalleryDetails implements Parcelable {

    private String album_name;
    private String image;
    /**
     * A null list is written as a null marker and read back as null, so callers should check for
     * null rather than assume an empty list.
     */
    private List<GalleryDetaillsItemList> imageArray;

    public GalleryDetails() {
    }

    /**
     * Reads the two strings and then the list, in the order writeToParcel uses. The list's
     * elements are rebuilt through GalleryDetaillsItemList.CREATOR.
     */
    private GalleryDetails(Parcel in) {
        album_name = in.readString();
        image = in.readString();
        imageArray = in.createTypedArrayList(GalleryDetaillsItemList.CREATOR);
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getImage() {
        return image;
    }

    public List<GalleryDetaillsItemList> getImageArray() {
        return imageArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(album_name);
        dest.writeString(image);
        dest.writeTypedList(imageArray);
    }

    public static final Creator<GalleryDetails> CREATOR = new Creator<GalleryDetails>() {
        @Override
        public GalleryDetails createFromParcel(Parcel in) {
            return new GalleryDetails(in);
        }

        @Override
        public GalleryDetails[] newArray(int size) {
            return new GalleryDetails[size];
        }
    };
}
