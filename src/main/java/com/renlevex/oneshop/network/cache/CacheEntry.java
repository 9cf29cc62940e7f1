/*
 * Holds one cached response body and its expiry time in epoch milliseconds, expired strictly after
 * that instant.
 */
package com.renlevex.oneshop.network.cache;

public class CacheEntry {
    String body;
    Long expiry;

    public CacheEntry(String body, Long expiry) {
        this.body = body;
        this.expiry = expiry;
    }

    public String getBody() {
        return body;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expiry;
    }
}
