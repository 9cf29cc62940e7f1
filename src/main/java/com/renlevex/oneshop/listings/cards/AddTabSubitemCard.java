/*
 * Card that wraps one TabModel together with a ModelCallback. addTab passes the wrapped tab to
 * that callback. The static factory inflates card_add_tab_dialog_subitem into an
 * AddTabSubitemHolder and is found by HolderFactory through reflection, which is why it carries
 * @Keep.
 */
package com.renlevex.oneshop.listings.cards;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.callbacks.ModelCallback;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.holders.AddTabSubitemHolder;
import com.renlevex.oneshop.models.TabModel;

public class AddTabSubitemCard extends ListingCard {

    private TabModel tab;

    private ModelCallback tabAction;

    public AddTabSubitemCard(ModelCallback callback, TabModel tabModel) {
        this.tab = tabModel;
        this.tabAction = callback;
    }

    public TabModel getTab() {
        return this.tab;
    }

    @Keep
    public static ListingHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_add_tab_dialog_subitem, parent, false);
        return new AddTabSubitemHolder(view);
    }

    public void addTab() {
        // The callback given to the constructor must be non-null, or this call throws.
        this.tabAction.onResult(tab);
    }
}
