/*
 * Runs the search screen, which opens with the keyboard showing. Each text change loads
 * autocomplete suggestions when the query has three or more characters, and otherwise loads
 * trending terms shown after up to three recent searches. Submitting from the keyboard or through
 * onResult saves the query as a recent search and returns to HomeActivity with ACTION_SEARCH and
 * the query; back returns with ACTION_BACK. The trendingPending flag, shared by afterTextChanged
 * and both network callbacks, stops a late trending answer from replacing autocomplete results.
 */
package com.renlevex.oneshop.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renlevex.oneshop.AppConstants;
import com.renlevex.oneshop.actions.RecentSearchHelper;
import com.renlevex.oneshop.activities.base.BaseActivity;
import com.renlevex.oneshop.callbacks.StringCallback;
import com.renlevex.oneshop.dao.RecentSearch;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.extras.Logger;
import com.renlevex.oneshop.listings.cards.SuggestionCard;
import com.renlevex.oneshop.models.search.SearchSuggestions;
import com.renlevex.oneshop.network.ApiCallback;
import com.renlevex.oneshop.network.ApiClient;
import com.renlevex.oneshop.views.UcyclerView;

import java.util.HashMap;

public class SearchActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, StringCallback {
    /**
     * Values put in the "action" extra so HomeActivity can tell a plain return from a search.
     */
    public static int ACTION_BACK = 0;
    public static int ACTION_SEARCH = 1;

    private static final String logTag = SearchActivity.class.getCanonicalName();

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.uvSuggestions)
    UcyclerView uvSuggestions;

    ApiClient apiClient;
    /**
     * Set true when trending terms are requested and false once a suggestions answer is accepted.
     * If "sh" becomes "sho", and the suggestions arrive before the trending answer, that trending
     * answer is dropped.
     */
    Boolean trendingPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        applyStatusBarColor();
        ButterKnife.bind(this);
        apiClient = new ApiClient(this);
        // Shows the keyboard on entry and resizes the window so the list stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
        String lastSearched = getIntent().getStringExtra("lastQuery");
        // With no query, the three most recent searches are shown, before setting the text can
        // bring a cached trending answer that lists them itself.
        if (lastSearched == null || lastSearched.length() == 0) {
            for (RecentSearch recentSearch : RecentSearchHelper.getRecentSearches(3)) {
                uvSuggestions.addCard(new SuggestionCard(SuggestionCard.Type.RECENT, recentSearch.getText()));
            }
        }
        // The watcher is registered above, so this triggers afterTextChanged at once; a null or
        // short query requests trending terms, and a longer one requests suggestions.
        etSearch.setText(lastSearched);
        // Puts the cursor at the end of the restored query.
        etSearch.setSelection(etSearch.getText().toString().length());
    }

    public void finish(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, HomeActivity.class);
        // Zero transition resources turn off the switch animation here and in onResult.
        i.putExtra("action", ACTION_BACK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the Done and Search keys submit, and an empty field submits nothing.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (etSearch.getText().length() != 0) {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("Item", etSearch.getText().toString().trim());
                Analytics.getInstance().logEventWithParams("Shopping Item Searched", eventMap);

                onResult(etSearch.getText().toString().trim());
            }
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    @Override
    public void onResult(String s) {
        // Saves the query as a recent search before leaving, so it appears among the recent
        // searches shown on later visits.
        RecentSearchHelper.saveRecentSearch(s);

        Intent i = new Intent(this, HomeActivity.class);
        i.putExtra("action", ACTION_SEARCH);
        i.putExtra("query", s);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

        overridePendingTransition(0, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.debug(logTag, "afterTextChanged: " + s);
        // The length decides the source: "ab" requests trending terms, and "abc" requests
        // autocomplete suggestions.
        if (s.length() > 2) {
            loadSuggestions(s.toString());
        } else {
            trendingPending = true;
            loadTrendingTerms();
        }
    }

    public void loadSuggestions(String query) {
        HashMap<String, String> params = new HashMap<>();
        params.put("text", query);
        params.put("appName", "onetravel");
        apiClient.request(AppConstants.suggestionsUrl, params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // Drops an answer that arrives after the text has shrunk below three characters,
                // so it cannot replace the trending list.
                if (etSearch.getText().toString().length() < 3) return;
                trendingPending = false;

                SearchSuggestions searchSuggestions;
                try {
                    searchSuggestions = new Gson().fromJson(json, SearchSuggestions.class);
                } catch (Exception ex) {
                    Logger.error(logTag, "could not parse respoonse: " + ex.toString());
                    return;
                }

                // On a null result or a non-OK status, the current cards are kept.
                if (searchSuggestions == null || !searchSuggestions.status.equalsIgnoreCase("OK")) {
                    Logger.error(logTag, "getSuggestions: status is not ok: " + json);
                    return;
                }

                // Replaces every card, recent searches included, with the autocomplete names in
                // response order.
                uvSuggestions.clearCards();
                for (com.renlevex.oneshop.models.search.RecentSearch suggestion : searchSuggestions.suggestions) {
                    uvSuggestions.addCard(new SuggestionCard(SuggestionCard.Type.AUTO_COMPLETE, suggestion.name));
                }

            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    private void loadTrendingTerms() {
        apiClient.request(AppConstants.trendingTermsUrl, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                SearchSuggestions searchSuggestions;
                // Checked before parsing, so a stale trending answer costs no work.
                if (!trendingPending) return;

                try {
                    searchSuggestions = new Gson().fromJson(json, SearchSuggestions.class);
                } catch (Exception ex) {
                    Logger.error(logTag, "could not parse response " + ex.toString());
                    return;
                }

                if (searchSuggestions == null || !searchSuggestions.status.equalsIgnoreCase("OK")) {
                    Logger.error(logTag, "getTrendingTerms: status is not ok: " + json);
                    return;
                }

                // Lists up to three recent searches first, then the trending names.
                uvSuggestions.clearCards();
                for (RecentSearch recentSearch : RecentSearchHelper.getRecentSearches(3)) {
                    uvSuggestions.addCard(new SuggestionCard(SuggestionCard.Type.RECENT, recentSearch.getText()));
                }
                for (com.renlevex.oneshop.models.search.RecentSearch suggestion : searchSuggestions.suggestions) {
                    uvSuggestions.addCard(new SuggestionCard(SuggestionCard.Type.TRENDING, suggestion.name));
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }
}
