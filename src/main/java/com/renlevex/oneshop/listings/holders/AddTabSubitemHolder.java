/*
 * Row for a tab the user can add. bind shows the tab's title and icon, plus a tick when the tab is
 * already enabled or an Add label when it is not. A tap anywhere on the row calls addTab on the
 * bound card.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.actions.GlideImageLoader;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.AddTabSubitemCard;

public class AddTabSubitemHolder extends ListingHolder implements View.OnClickListener {
  /**
   * Set on each bind and read by onClick, so a click always acts on the card bound most recently.
   */
  AddTabSubitemCard card;

  @BindView(R.id.ivIcon)
  ImageView ivIcon;

  @BindView(R.id.ivTick)
  ImageView ivTick;

  @BindView(R.id.tvName)
  TextView tvName;
  @BindView(R.id.tvAdd)
  TextView tvAdd;

  public AddTabSubitemHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    itemView.setOnClickListener(this);
  }

  @Override
  public void bind(ListingCard listingCard) {
    card = (AddTabSubitemCard) listingCard;

    tvName.setText(card.getTab().getTitle());
    // Exactly one of the tick and the Add label is visible; GONE takes the hidden one out of the
    // layout.
    if (card.getTab().isEnabled()) {
      ivTick.setVisibility(View.VISIBLE);
      tvAdd.setVisibility(View.GONE);
    } else {
      ivTick.setVisibility(View.GONE);
      tvAdd.setVisibility(View.VISIBLE);
    }
    new GlideImageLoader().loadImage(tvName.getContext(), card.getTab().getIcon(), ivIcon);
  }

  @Override
  public void onClick(View v) {
    card.addTab();
  }
}
