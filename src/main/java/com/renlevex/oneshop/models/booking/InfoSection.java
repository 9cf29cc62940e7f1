/*
 * Booking section with a title, a subtitle and item rows, shown by BookingInfoViewHolder.
 */
package com.renlevex.oneshop.models.booking;

import java.util.List;

public class InfoSection extends BookingSection {

    public String title;
    public String subtitle;
    public List<BookingItem> items;
}
