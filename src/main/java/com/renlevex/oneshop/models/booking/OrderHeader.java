/*
 * Maps a receipt header between JSON and these four string fields with Gson. fromJson turns an
 * org.json object into text and parses that, and toJsonString writes the fields back under the
 * same keys.
 */
package com.renlevex.oneshop.models.booking;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Header of an order receipt: success text and the colours and image around it.
 */
public class OrderHeader {

    @SerializedName("successText")
    private String successText;

    @SerializedName("successTextColor")
    private String successTextColor;

    @SerializedName("headerColor")
    private String headerColor;

    @SerializedName("fabSource")
    private String fabSource;

    public static OrderHeader fromJson(JSONObject json) {
        // Goes through text because Gson does not read org.json objects directly; a null json
        // throws NullPointerException here.
        return fromJsonString(json.toString());
    }

    public static OrderHeader fromJsonString(String json) {
        // A new Gson is made for each call. Keys missing from the JSON leave their fields null,
        // and a null or empty string gives null instead of an object.
        return new Gson().fromJson(json, OrderHeader.class);
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public String getSuccessText() {
        return successText;
    }

    public String getSuccessTextColor() {
        return successTextColor;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public String getFabSource() {
        return fabSource;
    }
}
