/*
 * Row for an AppCard. bind loads the icon and sets the title and offer text. A tap on the row or
 * on its open button calls the card's launch, so the subclass decides what opens. The
 * add-to-home-screen frame passes the card to ShortcutHelper through a listener that the view
 * binding sets.
 */
package com.renlevex.oneshop.listings.holders;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlevex.oneshop.actions.GlideImageLoader;
import com.renlevex.oneshop.actions.ShortcutHelper;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.app.AppCard;

public class AppHolder extends ListingHolder implements View.OnClickListener {
  private AppCard card;

  @BindView(R.id.llOpenApp)
  LinearLayout llOpenApp;
  @BindView(R.id.ivAppImage)
  ImageView ivAppImage;
  @BindView(R.id.tvAppName)
  TextView tvAppName;
  @BindView(R.id.tvOffText)
  TextView tvOffText;
  @BindView(R.id.fmAddToHomeScreen)
  FrameLayout fmAddToHomeScreen;

  public AppHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    // The open button and the whole row share this holder as listener, so both reach onClick and
    // the same launch.
    llOpenApp.setOnClickListener(this);
    itemView.setOnClickListener(this);
  }

  @Override
  public void bind(ListingCard listingCard) {
    card = (AppCard) listingCard;
    Log.d(tag, "bindViewHolder: ");
    new GlideImageLoader().loadImage(context, card.getIconUrl(), ivAppImage);
    tvAppName.setText(card.getTitle());
    tvOffText.setText(card.getOffText());
  }

  @Override
  public void onClick(View v) {
    card.launch(context);
  }

  /**
   * This is wired in AppHolder_ViewBinding, not in the constructor, and that listener ignores
   * rapid repeat taps.
   */
  @OnClick(R.id.fmAddToHomeScreen)
  public void onAddToHomeScreenClicked() {
    ShortcutHelper.createShortcut(card);
  }
}
