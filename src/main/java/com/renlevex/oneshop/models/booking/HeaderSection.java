/*
 * Booking section holding only a header title, read by BookingHeaderViewHolder.
 */
package com.renlevex.oneshop.models.booking;

public class HeaderSection extends BookingSection {
    public String title;
}
