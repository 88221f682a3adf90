/*
 * Holds one event: a title, a date and an image, parcelled as three strings in that order.
 */
package com.drarilio.ResponsePojos;

import android.os.Parcel;
import android.os.Parcelable;

/** An upcoming event. */
public class EventDetails implements Parcelable {

    private String event_title;
    /**
     * The date is kept as the raw string received. Nothing here parses it or checks its format, so
     * sorting or comparing events needs parsing elsewhere.
     */
    private String date;
    private String event_image;

    public EventDetails() {
    }

    /**
     * Reads title, then date, then image, matching writeToParcel. Any reordering has to be made on
     * both sides.
     */
    private EventDetails(Parcel in) {
        event_title = in.readString();
        date = in.readString();
        event_image = in.readString();
    }

    public String getEvent_title() {
        return event_title;
    }

    public String getDate() {
        return date;
    }

    public String getEvent_image() {
        return event_image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(event_title);
        dest.writeString(date);
        dest.writeString(event_image);
    }

    /**
     * AboutUsData rebuilds its event_list through this CREATOR.
     */
    public static final Creator<EventDetails> CREATOR = new Creator<EventDetails>() {
        @Override
        public EventDetails createFromParcel(Parcel in) {
            return new EventDetails(in);
        }

        @Override
        public EventDetails[] newArray(int size) {
            return new EventDetails[size];
        }
    };
}
