/*
 * Adapts a list of ListingCard objects to a RecyclerView. Each card's view type is its class's
 * CardRegistry index, and holder creation maps that index back to the class and builds the holder
 * through HolderFactory. Binding hands the card at the given position to the holder's bind. The
 * list is held by reference, so changes to it need the usual notify calls.
 */
package com.renlevex.oneshop.listings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {
    private List<ListingCard> cards;

    public CardAdapter(List<ListingCard> cards) {
        this.cards = cards;
    }

    public ListingHolder createHolder(ViewGroup parent, int viewType) {
        return HolderFactory.createHolder(parent, CardRegistry.getTypeInfoByIndex(viewType));
    }

    public void bindCard(ListingHolder holder, int position) {
        holder.bind(cards.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // This call registers the card's class on first use, so every index reaching
        // onCreateViewHolder has already been registered.
        return cards.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindCard((ListingHolder)holder, position);
    }
}
