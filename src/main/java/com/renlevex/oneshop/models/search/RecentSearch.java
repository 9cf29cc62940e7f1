/*
 * Holds one search term and a flag, filled by Gson from the "name" and "isRecent" keys and passed
 * between Android components as a Parcelable. The parcel constructor reads the fields in the same
 * order writeToParcel writes them, name then flag, so both methods must change together.
 */
package com.renlevex.oneshop.models.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentSearch implements Parcelable {
    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("isRecent")
    public boolean recent;


    public RecentSearch() {
    }

    protected RecentSearch(Parcel in) {
        this.name = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.recent = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte(this.recent ? (byte) 1 : (byte) 0);
    }

    public static final Creator<RecentSearch> CREATOR = new Creator<RecentSearch>() {
        @Override
        public RecentSearch createFromParcel(Parcel source) {
            return new RecentSearch(source);
        }

        @Override
        public RecentSearch[] newArray(int size) {
            return new RecentSearch[size];
        }
    };
}
