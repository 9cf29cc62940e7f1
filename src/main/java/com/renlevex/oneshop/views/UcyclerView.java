/*
 * Vertical list of listing cards that owns both the card list and the adapter built over it.
 * Callers add or clear cards here, and the adapter is told about each change.
 */
package com.renlevex.oneshop.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.renlevex.oneshop.listings.adapter.CardAdapter;
import com.renlevex.oneshop.listings.adapter.ListingCard;

import java.util.ArrayList;
import java.util.List;

public class UcyclerView extends RecyclerView{

    /**
     * This is the same list instance the adapter reads, so changes made through getCards() show
     * only after refresh() is called.
     */
    List<ListingCard> cards = new ArrayList<>();
    CardAdapter adapter = new CardAdapter(cards);

    public UcyclerView(Context context) {
        super(context);
        setUp();
    }

    public UcyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public UcyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp();
    }

    private void setUp(){
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(adapter);
    }

    public void addCard(ListingCard card){
        cards.add(card);
        // The new card sits at the end, so its position is size - 1; the first card added to an
        // empty list goes to position 0.
        adapter.notifyItemInserted(cards.size() - 1);
    }

    public List<ListingCard> getCards() {
        return cards;
    }

    @Override
    public CardAdapter getAdapter() {
        return adapter;
    }

    public void clearCards(){
        cards.clear();
        refresh();
    }

    public void refresh(){
        adapter.notifyDataSetChanged();
    }

    public int getSize(){
        return cards.size();
    }
}
