/*
 * Holds the parsed offers JSON in one static instance. load replaces it, and getInstance returns
 * null until load or the constructor has run. A null or empty config makes Gson return null, so
 * load then leaves instance null.
 */
package com.renlevex.oneshop.models.offers;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class OffersConfig {

    @SerializedName("offers")
    private OffersContent offers;

    private static OffersConfig instance;

    public OffersConfig(){

        instance = this;
    }

    public static OffersConfig getInstance(){

        return instance;
    }

    public static void load(String config) {

        instance= new Gson().fromJson(config, OffersConfig.class);
    }

    public OffersContent getOffers() {
        return offers;
    }
}
