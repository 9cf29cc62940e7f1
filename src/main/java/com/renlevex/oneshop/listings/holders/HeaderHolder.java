/*
 * Shows a HeaderCard's text in one TextView. The field tvText is bound to the view id tvTitle, and
 * bind replaces the text each time the row is reused.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.HeaderCard;

public class HeaderHolder extends ListingHolder {
  @BindView(R.id.tvTitle)
  TextView tvText;

  HeaderCard card;

  public HeaderHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bind(ListingCard listingCard) {
    card = (HeaderCard) listingCard;
    tvText.setText(card.getText());
  }
}
