/*
 * Event object wrapping a Boolean value, which may be null.
 */
package com.renlevex.oneshop.events;

public class FlagEvent {

    Boolean value;

    public FlagEvent(Boolean value) {
        this.value = value;
    }

    public Boolean getValue() {
        return value;
    }
}
