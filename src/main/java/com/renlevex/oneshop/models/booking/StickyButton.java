package com.renlevex.oneshop.models.booking;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Button pinned below an order receipt. Colours are kept as strings.
 */
public class StickyButton {

    /**
     * Keys missing from the JSON leave their fields null. Each parse builds a fresh Gson.
     */
    @SerializedName("text")
    private String text;

    @SerializedName("textColor")
    private String textColor;

    @SerializedName("backgroundColor")
    private String backgroundColor;

    /**
     * Returns null for a null or empty string.
     */
    public static StickyButton fromJsonString(String json) {
        return new Gson().fromJson(json, StickyButton.class);
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
