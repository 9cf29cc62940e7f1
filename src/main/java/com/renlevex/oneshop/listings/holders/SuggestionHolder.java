/*
 * Shows one search suggestion with an icon chosen by its type, and forwards the suggestion text to
 * the hosting context when the row is tapped. bind picks the recent or trending icon and clears it
 * for any other type. The click listener is set once in the constructor and reads the card field,
 * so it always uses the latest bound card.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.callbacks.StringCallback;
import com.renlevex.oneshop.extras.Logger;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.SuggestionCard;

public class SuggestionHolder extends ListingHolder implements View.OnClickListener {

    private SuggestionCard card;

    @BindView(R.id.ivTypeIcon)
    ImageView ivTypeIcon;
    @BindView(R.id.tvText)
    TextView tvText;

    public SuggestionHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);

        view.setOnClickListener(this);
    }

    @Override
    public void bind(ListingCard card) {
        this.card = (SuggestionCard) card;

        switch (this.card.getType()) {
            case RECENT:
                ivTypeIcon.setImageResource(R.drawable.recent);
                break;
            case TRENDING:
                ivTypeIcon.setImageResource(R.drawable.trending);
                break;
            // Any other type clears the icon, so a recycled row does not keep the previous
            // suggestion's image.
            default:
                ivTypeIcon.setImageDrawable(null);
        }

        tvText.setText(this.card.getText());
    }

    @Override
    public void onClick(View v) {
        // Only a context implementing StringCallback receives the text; otherwise the tap is only
        // logged.
        if (context instanceof StringCallback) {
            ((StringCallback) context).onResult(this.card.getText());
        } else {
            Logger.log("not instance of OnPerformSearch");
            Logger.log(tag, "not instance of OnPerformSearch");
        }
    }
}
