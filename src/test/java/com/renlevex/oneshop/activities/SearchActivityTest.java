/*
 * Robolectric tests of the search screen's suggestion list. open clears the recent searches, saves
 * the given ones oldest first and opens SearchActivity with an empty lastQuery, and rows reads the
 * list's texts in order. The tests check that an empty box lists recent searches newest first, up
 * to three of them, and that repeating a search moves it to the top. They also check how the list
 * switches between autocomplete at three letters and recent then trending rows below that.
 */
package com.renlevex.oneshop.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.actions.RecentSearchHelper;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.cards.SuggestionCard;
import com.renlevex.oneshop.views.UcyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(HostRunner.class)
public class SearchActivityTest {
    private static SearchActivity open(String... recent) {
        Host.device();
        // Clearing first keeps searches saved by other tests out of the recent list.
        BaseApplication.getDatabase().getRecentSearchDao().deleteAll();
        for (String text : recent) {
            RecentSearchHelper.saveRecentSearch(text);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("lastQuery", "");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        Host.settle(1000);
        return search;
    }

    private static List<String> rows(SearchActivity search) {
        View list = search.findViewById(R.id.uvSuggestions);
        return Host.texts(list);
    }

    @Test
    public void emptyBoxShowsTheThreeMostRecentSearchesAndSearchingAgainMovesOneUp() {
        // With bus, train, shoes and phones saved in that order, the first three rows are the
        // newest three in reverse order, and bus tickets, the oldest, is left out.
        assertEquals(Arrays.asList("phones", "shoes", "train tickets"),
                rows(open("bus tickets", "train tickets", "shoes", "phones")).subList(0, 3));
        // Opened again, the trending answer comes at once from the cache: each recent one once.
        SearchActivity again = open("bus tickets", "train tickets", "shoes", "phones", "bus tickets");
        List<String> recent = new ArrayList<>();
        // Only RECENT cards are collected, because trending rows share the list; saving bus
        // tickets again puts it first, followed by phones and shoes.
        for (ListingCard card : ((UcyclerView) again.findViewById(R.id.uvSuggestions)).getCards()) {
            if (((SuggestionCard) card).getType() == SuggestionCard.Type.RECENT) {
                recent.add(((SuggestionCard) card).getText());
            }
        }
        assertEquals(Arrays.asList("bus tickets", "phones", "shoes"), recent);
    }

    @Test
    public void threeLettersAutocompleteWhileFewerShowRecentThenTrendingAndALateAutocompleteIsDropped() {
        SearchActivity search = open("shoes");
        EditText box = search.findViewById(R.id.etSearch);
        // Three letters bring autocomplete rows, and the set comparison ignores their order.
        box.setText("goa");
        Host.settle(3000);
        assertEquals(new HashSet<>(Arrays.asList("flights to goa", "hotels in goa")), new HashSet<>(rows(search)));

        // "hot" would autocomplete, but cutting it to "ho" before settling must drop that late
        // answer: the recent search comes first and trending rows follow.
        box.setText("hot");
        box.setText("ho");
        Host.settle(3000);
        List<String> rows = rows(search);
        assertEquals("shoes", rows.get(0));
        assertTrue(rows.contains("train pnr status"));
    }
}
