package com.renlevex.oneshop.models.booking;

/**
 * Base type for booking sections. Each subclass also inherits the three section fields.
 */
public class BookingSection {
    public InfoSection infoSection;
    // Transient: a section's JSON "otherInfo" is its rows array, which CardFactory reads itself.
    public transient OtherInfoSection otherInfo;
    public HeaderSection header;
}
