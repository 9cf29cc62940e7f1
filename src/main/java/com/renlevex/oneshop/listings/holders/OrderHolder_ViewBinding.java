package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderHolder_ViewBinding implements Unbinder {
    private OrderHolder target;

    public OrderHolder_ViewBinding(OrderHolder target, View source) {
        this.target = target;

        target.ivVendorIcon = Utils.a(source, R.id.ivVendorIcon, "field 'ivVendorIcon'", ImageView.class);
        target.tvTitle = Utils.a(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.a(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
        target.ivSidebar = Utils.a(source, R.id.ivSidebar, "field 'ivSidebar'", ImageView.class);
        target.llItemsContainer = Utils.a(source, R.id.llItemsContainer, "field 'llItemsContainer'", LinearLayout.class);
        target.tvTotalAmountTitle = Utils.a(source, R.id.tvTotalAmountTitle, "field 'tvTotalAmountTitle'", TextView.class);
        target.tvTotalAmount = Utils.a(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
        target.tvViewDetails = Utils.a(source, R.id.tvViewDetails, "field 'tvViewDetails'", TextView.class);
    }
}
