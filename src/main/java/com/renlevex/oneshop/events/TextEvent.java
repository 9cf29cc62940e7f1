/*
 * Event object carrying a single String set at construction.
 */
package com.renlevex.oneshop.events;

public class TextEvent {

    String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
