/*
 * Booking section with a title and a list of item rows.
 */
package com.renlevex.oneshop.models.booking;

import java.util.List;

public class OtherInfoSection extends BookingSection {

    public String title;
    public List<BookingItem> items;
}
