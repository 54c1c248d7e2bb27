/*
 * Carries an immutable user id and display name between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the fields in the same order, id then name.
 */
package com.zalnonex.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A user's id with the name to show. */
public class UserIdName implements Parcelable {
    private final String userId;
    private final String userName;

    public UserIdName(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * Reads in the exact order writeToParcel writes, so a new field must go at the same position
     * in both.
     */
    protected UserIdName(Parcel in) {
        userId = in.readString();
        userName = in.readString();
    }

    /**
     * Required by the Parcelable contract to recreate single instances and arrays from a Parcel.
     */
    public static final Creator<UserIdName> CREATOR = new Creator<UserIdName>() {
        @Override
        public UserIdName createFromParcel(Parcel in) {
            return new UserIdName(in);
        }

        @Override
        public UserIdName[] newArray(int size) {
            return new UserIdName[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
    }
}
