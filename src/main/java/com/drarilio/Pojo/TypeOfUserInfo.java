/*
 * A registration user type held as a title and a value, parcelled as two strings.
 */
package com.drarilio.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

/** A user type offered at registration. */
public class TypeOfUserInfo implements Parcelable {

    private String title;
    private String value;

    public TypeOfUserInfo() {
    }

    /**
     * Reads title then value, the order writeToParcel writes them in. Changing one order without
     * the other would swap the two fields.
     */
    private TypeOfUserInfo(Parcel in) {
        title = in.readString();
        value = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
    }

    /**
     * Parcel looks up this static CREATOR to rebuild instances and arrays of this type.
     */
    public static final Creator<TypeOfUserInfo> CREATOR = new Creator<TypeOfUserInfo>() {
        @Override
        public TypeOfUserInfo createFromParcel(Parcel in) {
            return new TypeOfUserInfo(in);
        }

        @Override
        public TypeOfUserInfo[] newArray(int size) {
            return new TypeOfUserInfo[size];
        }
    };
}
