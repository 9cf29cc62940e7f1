/*
 * Gson model for the "offers" object: a background color string, a text, search settings and a
 * list of carousel items. Any key missing from the JSON leaves its field null, and each getter
 * returns its field as stored.
 */
package com.renlevex.oneshop.models.offers;

import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.listings.cards.carousel.CarouselItem;

import java.util.ArrayList;

public class OffersContent {

    @SerializedName("backgroundColor")
    private String backgroundColor;

    @SerializedName("text")
    private String text;

    @SerializedName("search")
    private SearchSettings search;

    @SerializedName("carousel")
    private ArrayList<CarouselItem> carousel;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getText() {
        return text;
    }

    public SearchSettings getSearch() {
        return search;
    }

    public ArrayList<CarouselItem> getCarousel() {
        return carousel;
    }
}
