package com.renlevex.oneshop.events;

/**
 * Event used only as a type marker.
 */
public class MarkerEvent {
    // Carries no data; only its type matters to subscribers.
}
