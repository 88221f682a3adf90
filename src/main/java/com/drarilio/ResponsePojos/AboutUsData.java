/*
 * Holds the about-us text together with its gallery, event, presentation and video lists. It is
 * parcelled as one string followed by four typed lists in a fixed order. Each list's elements are
 * written and rebuilt through their own class's CREATOR.
 */
package com.drarilio.ResponsePojos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** The about-us text with its gallery, event, presentation and video lists. */
public class AboutUsData implements Parcelable {

    private String about_us;
    private List<GalleryDetails> gallery_list;
    private List<EventDetails> event_list;
    private List<LinkDetails> presentation_list;
    private List<LinkDetails> video_list;

    public AboutUsData() {
    }

    private AboutUsData(Parcel in) {
        about_us = in.readString();
        // The read order must match writeToParcel exactly. presentation_list and video_list both
        // use LinkDetails.CREATOR, so only their position tells them apart; swapping those two
        // lines would swap the lists without any error.
        gallery_list = in.createTypedArrayList(GalleryDetails.CREATOR);
        event_list = in.createTypedArrayList(EventDetails.CREATOR);
        presentation_list = in.createTypedArrayList(LinkDetails.CREATOR);
        video_list = in.createTypedArrayList(LinkDetails.CREATOR);
    }

    public String getAbout_us() {
        return about_us;
    }

    public List<GalleryDetails> getGallery_list() {
        return gallery_list;
    }

    public List<EventDetails> getEvent_list() {
        return event_list;
    }

    public List<LinkDetails> getPresentation_list() {
        return presentation_list;
    }

    public List<LinkDetails> getVideo_list() {
        return video_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(about_us);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, so a missing list stays null after the round trip rather than turning into an
        // empty one.
        dest.writeTypedList(gallery_list);
        dest.writeTypedList(event_list);
        dest.writeTypedList(presentation_list);
        dest.writeTypedList(video_list);
    }

    public static final Creator<AboutUsData> CREATOR = new Creator<AboutUsData>() {
        @Override
        public AboutUsData createFromParcel(Parcel in) {
            return new AboutUsData(in);
        }

        @Override
        public AboutUsData[] newArray(int size) {
            return new AboutUsData[size];
        }
    };
}
