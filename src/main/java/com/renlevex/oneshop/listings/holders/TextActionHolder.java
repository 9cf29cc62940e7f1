/*
 * Shows a text row whose tap runs the card's action through ActionHandler. The click listener is
 * attached once in the constructor and reads card at tap time, so it acts on the most recently
 * bound card; bind only stores the card and sets the text.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.actions.ActionHandler;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.TextActionCard;

public class TextActionHolder extends ListingHolder {

    private TextActionCard card;

    @BindView(R.id.tvText)
    TextView tvText;

    public TextActionHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionHandler.handleAction(context, card.getAction());
            }
        });
    }

    @Override
    public void bind(ListingCard card) {
        this.card = (TextActionCard) card;

        tvText.setText(this.card.getText());
    }
}
