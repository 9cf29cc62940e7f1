/*
 * Fills a full-screen card with one image and two lines of text from a FullScreen1Card. The image
 * is loaded through the imageLoader inherited from ListingHolder, and the title and subtitle are
 * set directly.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.FullScreen1Card;

public class FullScreen1Holder extends ListingHolder {
  @BindView(R.id.ivImage)
  ImageView ivImage;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.tvSubtitle)
  TextView tvSubTitle;

  private FullScreen1Card card;

  public FullScreen1Holder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bind(ListingCard listingCard) {
    // The cast throws ClassCastException if this holder is given any other card type.
    card = (FullScreen1Card) listingCard;
    imageLoader.loadImage(context, card.getImage(), ivImage);
    tvTitle.setText(card.getTitle());
    tvSubTitle.setText(card.getSubTitle());
  }
}
