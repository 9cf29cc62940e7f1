/*
 * A title and subtitle pair that can be passed between Android components as a Parcel. Only those
 * two strings are written, so position comes back as 0 after unparcelling.
 */
package com.renlevex.oneshop.models.booking;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingItem implements Parcelable {

    public String title;

    public String subtitle;

    private int position=0;

    protected BookingItem(Parcel in) {
        // Reads in the same order that writeToParcel writes. Changing one order without the other
        // swaps the two fields.
        title = in.readString();
        subtitle = in.readString();
    }

    public BookingItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static final Creator<BookingItem> CREATOR = new Creator<BookingItem>() {
        @Override
        public BookingItem createFromParcel(Parcel in) {
            return new BookingItem(in);
        }

        @Override
        public BookingItem[] newArray(int size) {
            return new BookingItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
    }
}
