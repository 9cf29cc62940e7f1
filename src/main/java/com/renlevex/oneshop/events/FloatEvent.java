/*
 * Event object wrapping a single float fixed at construction.
 */
package com.renlevex.oneshop.events;

public class FloatEvent {

    float value;

    public FloatEvent(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
