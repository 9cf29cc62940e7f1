/*
 * Renders an offer card with a vendor title, icon, optional subtext and a background color taken
 * from the offer data. bind picks black or white title text from how dark the parsed background
 * color is, and hides the subtext row when there is no text. It also sets a click listener that
 * logs an analytics event and posts an ItemEvent carrying the offer on the default EventBus, for
 * whatever subscriber handles it.
 */
package com.renlevex.oneshop.listings.holders;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.actions.GlideImageLoader;
import com.renlevex.oneshop.events.ItemEvent;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.extras.AppUtils;
import com.renlevex.oneshop.extras.ColorUtils;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.OfferCard;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class OfferHolder extends ListingHolder {

    private OfferCard card;
    /**
     * Created once per holder in the constructor and used for the vendor icon on each bind.
     */
    GlideImageLoader imageLoader2;

    @BindView(R.id.tvVendorName)
    TextView tvVendorName;
    @BindView(R.id.ivVendorIcon)
    ImageView ivVendorIcon;
    @BindView(R.id.tvSubtext)
    TextView tvSubtext;
    @BindView(R.id.cvContainer)
    CardView cvContainer;

    public OfferHolder(View itemview) {
        super(itemview);

        imageLoader2 = new GlideImageLoader();

        ButterKnife.bind(this, itemview);
    }

    @Override
    public void bind(ListingCard card) {
        this.card = (OfferCard) card;
        tvVendorName.setText(this.card.getOffer().getTitle());

        // The placeholder is set first so a recycled view shows it, rather than the previous
        // offer's icon, until the loader sets the new image.
        ivVendorIcon.setImageResource(R.drawable.add_tab_icon_placeholder);
        imageLoader2.loadImage(context, this.card.getOffer().getIcon(), ivVendorIcon);

        // Set title color according to background color
        boolean isDarkColor = AppUtils.isColorDark(ColorUtils.parseColor(this.card.getOffer().getOfferBackground()));

        // Dark backgrounds get white title text and light ones black, so the title stays readable
        // on any offer color.
        if (isDarkColor) {
            tvVendorName.setTextColor(Color.WHITE);
        } else {
            tvVendorName.setTextColor(Color.BLACK);
        }

        String subtext = this.card.getOffer().getOfferSubtext();
        // Null and empty subtext both hide the view with GONE, collapsing its space. VISIBLE must
        // be restored explicitly in the other branch because holders are reused.
        if (subtext == null || subtext.isEmpty()) {
            tvSubtext.setVisibility(View.GONE);
        } else {
            tvSubtext.setVisibility(View.VISIBLE);
            tvSubtext.setText(this.card.getOffer().getOfferSubtext());
        }

        int backgroundColor = ColorUtils.parseColor(this.card.getOffer().getOfferBackground());

        cvContainer.setCardBackgroundColor(backgroundColor);
        // The listener reads the card through OfferHolder.this at click time, so it reports the
        // offer most recently bound.
        cvContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Log event
                HashMap<String, Object> params = new HashMap<>();
                params.put("name", OfferHolder.this.card.getOffer().getTitle());
                params.put("url", OfferHolder.this.card.getOffer().getUrl());
                Analytics.getInstance().logEventWithParams("Offer Clicked", params);

                // Broadcast event
                EventBus.getDefault().post(new ItemEvent(OfferHolder.this.card.getOffer()));
            }
        });
    }
}
