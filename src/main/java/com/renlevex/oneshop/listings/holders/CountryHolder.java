/*
 * Row in a country picker: bind shows the country name, and a tap makes that country the chosen
 * one. The click handler shows a toast, logs the ISO code and name, and saves them under iso3 and
 * country with isCountryUpdated set to true. It then closes the dialog, clears the tabs and posts
 * the card on the default EventBus.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.CountryCard;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class CountryHolder extends ListingHolder {
  CountryCard card;
  @BindView(R.id.tvName)
  TextView tvName;

  public CountryHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    // The listener is set once, in the constructor, but reads card at click time, so a recycled
    // row acts on the card bound last.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Toast.makeText(context, card.getName() + " selected!", Toast.LENGTH_SHORT).show();
        // Logging
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("iso3", card.getIsoCode());
        params.put("name", card.getName());
        Analytics.getInstance().logEventWithParams("Country Updated", params);

        new SharedPreference().save(context, "iso3", card.getIsoCode());
        new SharedPreference().save(context, "country", card.getName());
        new SharedPreference().putBoolean(context, true, "isCountryUpdated");
        card.dismissDialog();
        new TabManager().clearTabs();
        // Posted last, so subscribers run only after the new values are saved and clearTabs has
        // returned.
        EventBus.getDefault().post(card);

      }
    });
  }

  @Override
  public void bind(ListingCard listingCard) {
    card = (CountryCard) listingCard;
    tvName.setText(card.getName());
  }
}
