/*
 * Base view holder. It captures the item view's context and an image loader for subclasses, and
 * each subclass fills its views from a card in bind.
 */
package com.renlevex.oneshop.listings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renlevex.oneshop.actions.GlideImageLoader;

abstract public class ListingHolder extends RecyclerView.ViewHolder {
    final protected String tag = getClass().getCanonicalName();
    protected Context context;
    protected GlideImageLoader imageLoader = new GlideImageLoader();

    public ListingHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public abstract void bind(ListingCard card);
}
