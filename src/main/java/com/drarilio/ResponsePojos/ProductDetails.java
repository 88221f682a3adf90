/*
 * Holds one product: fourteen text fields plus two image lists. The lists' elements are parcelled
 * through ProductGallary.CREATOR and ProductDetailsGallary.CREATOR. The private Parcel constructor
 * and writeToParcel move the fields in the same order, the fourteen strings first and then
 * imgaeArray and productDetailsGallaryList. Unlike the advertisement type, likes, is_like and both
 * lists have setters, so an instance can be changed in place after it is loaded.
 */
package com.drarilio.ResponsePojos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A product of a category, with its image lists. */
public class ProductDetails implements Parcelable {

    private String product_id;
    private String product_name;
    private String sku;
    /**
     * price, unit_price, stock and stock_unit are all kept as raw strings. Nothing here parses
     * them or relates one to another.
     */
    private String price;
    private String unit_price;
    private String stock;
    private String stock_unit;
    private String description;
    private String likes;
    private String is_like;
    private String image_thumb;
    private String video;
    private String presentation;
    private String instalation_guide;
    /**
     * The field name keeps the spelling imgaeArray, and its getter and setter are named after it.
     */
    private List<ProductGallary> imgaeArray;
    private List<ProductDetailsGallary> productDetailsGallaryList;

    public ProductDetails() {
    }

    /**
     * Reads fourteen strings and then the two lists, in exactly the order writeToParcel writes
     * them. Any field added, removed or moved has to change on both sides at the same position;
     * otherwise every later string is loaded into the wrong field.
     */
    private ProductDetails(Parcel in) {
        product_id = in.readString();
        product_name = in.readString();
        sku = in.readString();
        price = in.readString();
        unit_price = in.readString();
        stock = in.readString();
        stock_unit = in.readString();
        description = in.readString();
        likes = in.readString();
        is_like = in.readString();
        image_thumb = in.readString();
        video = in.readString();
        presentation = in.readString();
        instalation_guide = in.readString();
        imgaeArray = in.createTypedArrayList(ProductGallary.CREATOR);
        productDetailsGallaryList = in.createTypedArrayList(ProductDetailsGallary.CREATOR);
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

    public String getUnit_price() {
        return unit_price;
    }

    public String getStock() {
        return stock;
    }

    public String getStock_unit() {
        return stock_unit;
    }

    public String getDescription() {
        return description;
    }

    public String getLikes() {
        return likes;
    }

    /**
     * Changes the like count in place, so every holder of this instance sees the new value.
     * Nothing here keeps it in step with is_like.
     */
    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getIs_like() {
        return is_like;
    }

    /**
     * Also changes the object in place, and any later parcel carries the new value.
     */
    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getImage_thumb() {
        return image_thumb;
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

    public List<ProductGallary> getImgaeArray() {
        return imgaeArray;
    }

    /**
     * Stores the given list reference itself rather than a copy, so later changes made through
     * that list show up here too. A null list is parcelled back as null.
     */
    public void setImgaeArray(List<ProductGallary> imgaeArray) {
        this.imgaeArray = imgaeArray;
    }

    public List<ProductDetailsGallary> getProductDetailsGallaryList() {
        return productDetailsGallaryList;
    }

    /**
     * Like setImgaeArray, this keeps the caller's list reference, and it is written last by
     * writeToParcel.
     */
    public void setProductDetailsGallaryList(List<ProductDetailsGallary> productDetailsGallaryList) {
        this.productDetailsGallaryList = productDetailsGallaryList;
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
        dest.writeString(unit_price);
        dest.writeString(stock);
        dest.writeString(stock_unit);
        dest.writeString(description);
        dest.writeString(likes);
        dest.writeString(is_like);
        dest.writeString(image_thumb);
        dest.writeString(video);
        dest.writeString(presentation);
        dest.writeString(instalation_guide);
        dest.writeTypedList(imgaeArray);
        dest.writeTypedList(productDetailsGallaryList);
    }

    /**
     * This CREATOR lets Parcel rebuild products and arrays of them from the layout written by
     * writeToParcel.
     */
    public static final Creator<ProductDetails> CREATOR = new Creator<ProductDetails>() {
        @Override
        public ProductDetails createFromParcel(Parcel in) {
            return new ProductDetails(in);
        }

        @Override
        public ProductDetails[] newArray(int size) {
            return new ProductDetails[size];
        }
    };
}
