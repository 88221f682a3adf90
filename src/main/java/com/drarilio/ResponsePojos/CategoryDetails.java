/*
 * Holds one product category as seven strings, including its sub-category count and its media
 * links. It is parcelled as those strings in declaration order, and the constructor reads them
 * back in the same order.
 */
package com.drarilio.ResponsePojos;

import android.os.Parcel;
import android.os.Parcelable;

/** A product category, possibly with sub-categories. */
public class CategoryDetails implements Parcelable {

    private String category_id;
    private String name;
    /**
     * The sub-category count is kept as text like every other field here. A numeric test needs
     * parsing first, and a null or non-numeric value would make that parsing fail.
     */
    private String subcategory_count;
    private String category_image_thumb;
    private String presentation;
    private String instalation_guide;
    private String video;

    public CategoryDetails() {
    }

    /**
     * The read order must match writeToParcel line for line. Because all seven values are strings,
     * a misordered pair would still load without error and would only show up as swapped data.
     */
    private CategoryDetails(Parcel in) {
        category_id = in.readString();
        name = in.readString();
        subcategory_count = in.readString();
        category_image_thumb = in.readString();
        presentation = in.readString();
        instalation_guide = in.readString();
        video = in.readString();
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public String getSubcategory_count() {
        return subcategory_count;
    }

    public String getCategory_image_thumb() {
        return category_image_thumb;
    }

    public String getPresentation() {
        return presentation;
    }

    public String getInstalation_guide() {
        return instalation_guide;
    }

    public String getVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category_id);
        dest.writeString(name);
        dest.writeString(subcategory_count);
        dest.writeString(category_image_thumb);
        dest.writeString(presentation);
        dest.writeString(instalation_guide);
        dest.writeString(video);
    }

    /**
     * This CREATOR lets Parcel rebuild categories and arrays of them.
     */
    public static final Creator<CategoryDetails> CREATOR = new Creator<CategoryDetails>() {
        @Override
        public CategoryDetails createFromParcel(Parcel in) {
            return new CategoryDetails(in);
        }

        @Override
        public CategoryDetails[] newArray(int size) {
            return new CategoryDetails[size];
        }
    };
}
