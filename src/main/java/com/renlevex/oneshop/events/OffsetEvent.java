/*
 * Event object exposing an int offset, which defaults to 0.
 */
package com.renlevex.oneshop.events;

public class OffsetEvent {

    int offset;

    public int getOffset() {
        return offset;
    }
}
