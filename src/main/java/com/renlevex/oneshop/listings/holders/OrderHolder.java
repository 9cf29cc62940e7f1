/*
 * Renders an order card with a vendor icon, title, subtitle, total amount, a details button and
 * one inflated row per ordered item. bind copies the button's text and colors from the card's
 * button model. It wires the button to log an analytics event and hand an open-url NavAction to
 * ActionHandler. The sidebar is tinted with the card's primary color. The item rows and the amount
 * are each hidden when the card has none, so a reused holder shows only the current order's parts.
 */
package com.renlevex.oneshop.listings.holders;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.actions.ActionHandler;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.extras.ColorUtils;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.order.OrderCard;
import com.renlevex.oneshop.listings.cards.order.OrderedItem;
import com.renlevex.oneshop.models.NavAction;

import java.util.HashMap;

public class OrderHolder extends ListingHolder {

    private OrderCard card;

    @BindView(R.id.ivVendorIcon)
    ImageView ivVendorIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;
    @BindView(R.id.ivSidebar)
    ImageView ivSidebar;
    @BindView(R.id.llItemsContainer)
    LinearLayout llItemsContainer;
    @BindView(R.id.tvTotalAmountTitle)
    TextView tvTotalAmountTitle;
    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.tvViewDetails)
    TextView tvViewDetails;

    public OrderHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(ListingCard card) {
        this.card = (OrderCard) card;

        // imageLoader and context are inherited from ListingHolder; this class does not declare
        // them.
        imageLoader.loadImage(context, this.card.getVendorIcon(), ivVendorIcon);

        tvTitle.setText(this.card.getTitle());

        tvSubtitle.setText(this.card.getSubTitle());

        tvTotalAmount.setText(this.card.getAmount());

        // Set button data
        tvViewDetails.setText(this.card.getButton().getText());
        tvViewDetails.setTextColor(this.card.getButton().getTextColor());
        tvViewDetails.setBackgroundColor(this.card.getButton().getBackgroundColor());
        tvViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Log event
                HashMap<String, Object> params = new HashMap<>();
                params.put("url", OrderHolder.this.card.getButton().getUrl());
                Analytics.getInstance().logEventWithParams("Order View Details pressed", params);

                // Perform action
                NavAction navAction = new NavAction("open-url", OrderHolder.this.card.getButton().getUrl());
                // The URL is read from the card when the button is clicked, so it follows the most
                // recently bound order.
                ActionHandler.handleAction(context, navAction);
            }
        });

        // Color the sidebar
        try {
            // MULTIPLY blends the color with the sidebar image's own pixels rather than replacing
            // them. A parse failure is caught and only printed, which leaves whatever tint the
            // view had before.
            ivSidebar.setColorFilter(ColorUtils.parseColor(this.card.getPrimaryColor()),
                    PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set ordered items
        llItemsContainer.removeAllViews();

        // Rows from a previous bind were removed just above, so a card with two items ends up with
        // exactly two rows. Each row is inflated with attachToRoot false so it gets the
        // container's layout params, and is then added explicitly.
        for (OrderedItem orderitem : this.card.getOrderedItems()) {
            View orderitemView = LayoutInflater.from(context).inflate(R.layout.card_order_item_ordered_item, llItemsContainer, false);
            llItemsContainer.addView(orderitemView);

            TextView tvItemTitle = orderitemView.findViewById(R.id.tvItemTitle);
            TextView tvQuantity = orderitemView.findViewById(R.id.tvQuantity);
            TextView tvAmount = orderitemView.findViewById(R.id.tvAmount);
            tvItemTitle.setText(orderitem.getTitle());
            tvQuantity.setText(orderitem.getQuantity());
            tvAmount.setText(orderitem.getAmount());
        }

        // Hide items section if empty
        if (this.card.getOrderedItems().isEmpty()) {
            // The sidebar decorates the item list, so it is hidden and shown together with it.
            ivSidebar.setVisibility(View.GONE);
            llItemsContainer.setVisibility(View.GONE);
        } else {
            ivSidebar.setVisibility(View.VISIBLE);
            llItemsContainer.setVisibility(View.VISIBLE);
        }

        // Hide amount if empty
        if (this.card.getAmount().isEmpty()) {
            // An empty amount string hides both the label and the value; getAmount must return
            // non-null here for the isEmpty check.
            tvTotalAmountTitle.setVisibility(View.GONE);
            tvTotalAmount.setVisibility(View.GONE);
        } else {
            tvTotalAmountTitle.setVisibility(View.VISIBLE);
            tvTotalAmount.setVisibility(View.VISIBLE);
        }
    }
}
