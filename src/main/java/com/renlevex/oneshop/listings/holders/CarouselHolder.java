/*
 * Shows a CarouselCard as swipeable pages with a circle indicator. The constructor waits for the
 * first layout, sizes the pager from its width and posts a MarkerEvent when the shared pageHeight
 * changes. bind gives the pager a new CarouselAdapter over the card's items each time.
 */
package com.renlevex.oneshop.listings.holders;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.adapters.CarouselAdapter;
import com.renlevex.oneshop.events.MarkerEvent;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.carousel.CarouselCard;
import com.viewpagerindicator.CirclePageIndicator;

import org.greenrobot.eventbus.EventBus;

public class CarouselHolder extends ListingHolder {
  /**
   * Static, so it is shared by every carousel. Each holder laid out with a width sets it again, and
   * one laid out before it has a width takes the shared value.
   */
  public static double pageHeight;
  CarouselCard card;
  @BindView(R.id.shopping_indicator)
  CirclePageIndicator mIndicator;
  @BindView(R.id.shopping_pager)
  ViewPager viewPager;

  public CarouselHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Removed first so the height is set once per holder; requestLayout below would otherwise
        // trigger this listener again.
        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Example: a pager 1100 px wide gets a height of 1100 / 2.75 = 400 px. Before any carousel
        // has been measured, the shared value is 0.0.
        double height = viewPager.getWidth() == 0 ? pageHeight : viewPager.getWidth() / 2.75;
        boolean changed = pageHeight != height;
        pageHeight = height;
        viewPager.getLayoutParams().height = ((int) pageHeight);
        viewPager.requestLayout();

        // Posted only when the shared value changes.
        if (changed) EventBus.getDefault().post(new MarkerEvent());
      }
    });
  }

  @Override
  public void bind(ListingCard listingCard) {
    card = (CarouselCard) listingCard;
    CarouselAdapter adapter = new CarouselAdapter(context, card.getItems());
    viewPager.setAdapter(adapter);
    // The limit equals the number of items, so every page stays alive off screen and swiping does
    // not recreate pages.
    viewPager.setOffscreenPageLimit(card.getItems().size());
    mIndicator.setViewPager(viewPager);

    viewPager.canScrollHorizontally(0);
  }
}
