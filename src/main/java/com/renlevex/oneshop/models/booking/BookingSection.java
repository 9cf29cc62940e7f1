package com.renlevex.oneshop.models.booking;

/**
 * Base type for booking sections. Each subclass also inherits the three section fields.
 */
public class BookingSection {
    public InfoSection infoSection;
    public OtherInfoSection otherInfo;
    public HeaderSection header;
}
