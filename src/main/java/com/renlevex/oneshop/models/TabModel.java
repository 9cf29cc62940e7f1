/*
 * Describes one tab: its title, URL, icon, colors, load and search scripts, and an optional offer.
 * The same object is read from JSON by Gson, where several keys differ from the field names, and
 * is stored in the TAB table by TabDao, which uses the fourteen-argument constructor and the
 * setters; the title is the table key.
 */
package com.renlevex.oneshop.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TabModel {

    /**
     * The title doubles as the database primary key, so two tabs with the same title map to the
     * same row.
     */
    @SerializedName("title")
    private String title;

    /**
     * Position has no SerializedName, so Gson uses the field name position; when JSON leaves it
     * out it stays 0L, because Gson runs the no-argument constructor.
     */
    private Long position = 0L;

    @SerializedName("url")
    private String url;

    /**
     * The JSON key onSearch holds the search script stored in SEARCH_SCRIPT.
     */
    @SerializedName("onSearch")
    private String searchScript;

    @SerializedName("icon")
    private String icon;

    @SerializedName("onLoad")
    private String loadScript;

    @SerializedName("textSelectedColor")
    private String textSelectedColor;

    @SerializedName("backgroundColor")
    private String backgroundColor;

    @SerializedName("textUnSelectedColor")
    private String textUnSelectedColor;

    /**
     * JSON uses offerURL and, below, offerBackgroundColor, while the fields and columns use
     * offerUrl and offerBackground.
     */
    @SerializedName("offerURL")
    private String offerUrl;

    @SerializedName("offerBackgroundColor")
    private String offerBackground;

    /**
     * Defaults to an empty string when JSON lacks the key, but a row read back with a NULL column
     * sets it to null.
     */
    @SerializedName("offerSubtext")
    private String offerSubtext = "";

    @SerializedName("isDefaultEnabled")
    private boolean isDefaultEnabled;

    /**
     * Like position, enabled is serialized under its field name; TabDao stores it in IS_ENABLED.
     */
    private boolean enabled;

    public TabModel() {
    }

    /**
     * The argument order matches TabDao's column ordinals 0 to 13, which readEntity relies on.
     */
    public TabModel(boolean isDefaultEnabled, boolean enabled, String title, Long position,
                    String url, String searchScript, String icon, String loadScript,
                    String textSelectedColor, String backgroundColor, String textUnSelectedColor,
                    String offerUrl, String offerBackground, String offerSubtext) {
        this.isDefaultEnabled = isDefaultEnabled;
        this.enabled = enabled;
        this.title = title;
        this.position = position;
        this.url = url;
        this.searchScript = searchScript;
        this.icon = icon;
        this.loadScript = loadScript;
        this.textSelectedColor = textSelectedColor;
        this.backgroundColor = backgroundColor;
        this.textUnSelectedColor = textUnSelectedColor;
        this.offerUrl = offerUrl;
        this.offerBackground = offerBackground;
        this.offerSubtext = offerSubtext;
    }

    public String getTextSelectedColor() {
        return textSelectedColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextUnSelectedColor() {
        return textUnSelectedColor;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSearchScript() {
        return searchScript;
    }

    /**
     * Renders all fields as JSON with the SerializedName keys, building a new Gson on each call.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this).toString();
    }

    public String getLoadScript() {
        return loadScript;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isDefaultEnabled() {
        return this.isDefaultEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Same value as isEnabled; TabDao reads this one when it binds IS_ENABLED.
     */
    public boolean isActive() {
        return enabled;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public String getOfferBackground() {
        return offerBackground;
    }

    public String getOfferSubtext() {
        return offerSubtext;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSearchScript(String searchScript) {
        this.searchScript = searchScript;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLoadScript(String loadScript) {
        this.loadScript = loadScript;
    }

    public void setTextSelectedColor(String textSelectedColor) {
        this.textSelectedColor = textSelectedColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTextUnSelectedColor(String textUnSelectedColor) {
        this.textUnSelectedColor = textUnSelectedColor;
    }

    public void setOfferUrl(String offerUrl) {
        this.offerUrl = offerUrl;
    }

    public void setOfferBackground(String offerBackground) {
        this.offerBackground = offerBackground;
    }

    public void setOfferSubtext(String offerSubtext) {
        this.offerSubtext = offerSubtext;
    }

    public void setDefaultEnabled(boolean isDefaultEnabled) {
        this.isDefaultEnabled = isDefaultEnabled;
    }
}
