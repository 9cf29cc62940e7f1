/*
 * Looks up OrderHolder's eight bound views by id under the item's root view and assigns them to
 * its fields; unbind sets the same fields to null. A missing id or a view of the wrong type makes
 * construction fail, and unbind may run only once.
 */
package com.renlevex.oneshop.listings.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private OrderHolder target;

    public OrderHolder_ViewBinding(OrderHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts the view; the quoted field name only serves
        // the error message.
        target.ivVendorIcon = Utils.findRequiredViewAsType(source, R.id.ivVendorIcon, "field 'ivVendorIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
        target.ivSidebar = Utils.findRequiredViewAsType(source, R.id.ivSidebar, "field 'ivSidebar'", ImageView.class);
        target.llItemsContainer = Utils.findRequiredViewAsType(source, R.id.llItemsContainer, "field 'llItemsContainer'", LinearLayout.class);
        target.tvTotalAmountTitle = Utils.findRequiredViewAsType(source, R.id.tvTotalAmountTitle, "field 'tvTotalAmountTitle'", TextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
        target.tvViewDetails = Utils.findRequiredViewAsType(source, R.id.tvViewDetails, "field 'tvViewDetails'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields so a repeated call hits the check above.
        this.target = null;

        target.ivVendorIcon = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.ivSidebar = null;
        target.llItemsContainer = null;
        target.tvTotalAmountTitle = null;
        target.tvTotalAmount = null;
        target.tvViewDetails = null;
    }
}
