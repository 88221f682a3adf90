/*
 * Holds one advertised product: eleven text fields plus two image lists. It is parcelled as those
 * eleven strings in declaration order, then imgaeArray and product_gallery as typed lists. The
 * private Parcel constructor and writeToParcel must stay in step field by field. is_like is the
 * only field that can change after construction.
 */
package com.drarilio.ResponsePojos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** An advertised product shown on the home screen. */
public class AdvertisementResponseAdvertise_list implements Parcelable {

    private String product_id;
    private String product_name;
    private String sku;
    private String price;
    private String description;
    /**
     * likes and is_like are kept as the raw strings received; nothing here parses them or checks
     * that they agree.
     */
    private String likes;
    private String is_like;
    private String image;
    private String video;
    private String presentation;
    private String instalation_guide;
    /**
     * The field name keeps the spelling imgaeArray, and the getter is named after it. Renaming it
     * would change the getter's name.
     */
    private List<AdvertisementResponseAdvertise_listImgaeArray> imgaeArray;
    private List<ProductGalleryProduct_gallery> product_gallery;

    public AdvertisementResponseAdvertise_list() {
    }

    /**
     * Reads the eleven strings and then the two lists, the same order writeToParcel writes them
     * in. A field added to only one side would shift every later value into the wrong field.
     */
    private AdvertisementResponseAdvertise_list(Parcel in) {
        product_id = in.readString();
        product_name = in.readString();
        sku = in.readString();
        price = in.readString();
        description = in.readString();
        likes = in.readString();
        is_like = in.readString();
        image = in.readString();
        video = in.readString();
        presentation = in.readString();
        instalation_guide = in.readString();
        imgaeArray = in.createTypedArrayList(AdvertisementResponseAdvertise_listImgaeArray.CREATOR);
        product_gallery = in.createTypedArrayList(ProductGalleryProduct_gallery.CREATOR);
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getLikes() {
        return likes;
    }

    public String getIs_like() {
        return is_like;
    }

    /**
     * The object is changed in place, so every holder of this instance sees the new value, and so
     * does any later parcel made from it. likes has no setter, so the count is not changed here.
     */
    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getPresentation() {
        return presentation;
    }

    public String getInstalation_guide() {
        return instalation_guide;
    }

    public List<AdvertisementResponseAdvertise_listImgaeArray> getImgaeArray() {
        return imgaeArray;
    }

    public List<ProductGalleryProduct_gallery> getProduct_gallery() {
        return product_gallery;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_id);
        dest.writeString(product_name);
        dest.writeString(sku);
        dest.writeString(price);
        dest.writeString(description);
        dest.writeString(likes);
        dest.writeString(is_like);
        dest.writeString(image);
        dest.writeString(video);
        dest.writeString(presentation);
        dest.writeString(instalation_guide);
        dest.writeTypedList(imgaeArray);
        // product_gallery comes last, so a new field written after the lists must also be read
        // after them in the constructor.
        dest.writeTypedList(product_gallery);
    }

    public static final Creator<AdvertisementResponseAdvertise_list> CREATOR = new Creator<AdvertisementResponseAdvertise_list>() {
        @Override
        public AdvertisementResponseAdvertise_list createFromParcel(Parcel in) {
            return new AdvertisementResponseAdvertise_list(in);
        }

        @Override
        public AdvertisementResponseAdvertise_list[] newArray(int size) {
            return new AdvertisementResponseAdvertise_list[size];
        }
    };
}
