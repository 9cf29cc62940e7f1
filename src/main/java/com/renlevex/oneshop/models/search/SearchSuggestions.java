/*
 * Gson target for a suggestions reply: a status string plus a list of RecentSearch entries, left
 * null when the key is absent.
 */
package com.renlevex.oneshop.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchSuggestions {

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("suggestions")
    public List<RecentSearch> suggestions = null;
}
