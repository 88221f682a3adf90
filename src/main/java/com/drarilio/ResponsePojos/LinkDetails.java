/*
 * A title and a link parcelled as two strings. AboutUsData uses it for both its presentation list
 * and its video list.
 */
package com.drarilio.ResponsePojos;

import android.os.Parcel;
import android.os.Parcelable;

/** A titled link, used for both presentations and videos. */
public class LinkDetails implements Parcelable {

    private String title;
    private String link;

    public LinkDetails() {
    }

    /**
     * Reads title then link, matching writeToParcel. Both values are strings, so swapping the
     * order would pass silently and exchange the two fields.
     */
    private LinkDetails(Parcel in) {
        title = in.readString();
        link = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
    }

    /**
     * Both of AboutUsData's link lists rebuild their elements through this CREATOR.
     */
    public static final Creator<LinkDetails> CREATOR = new Creator<LinkDetails>() {
        @Override
        public LinkDetails createFromParcel(Parcel in) {
            return new LinkDetails(in);
        }

        @Override
        public LinkDetails[] newArray(int size) {
            return new LinkDetails[size];
        }
    };
}
