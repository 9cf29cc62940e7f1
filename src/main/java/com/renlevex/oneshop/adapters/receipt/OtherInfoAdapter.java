/*
 * Shows the BookingItem rows of one booking section. Each item's getPosition value is used as its
 * view type, and that value picks between two row layouts, both bound by the same
 * OtherInfoViewHolder.
 */
package com.renlevex.oneshop.adapters.receipt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.models.booking.BookingItem;
import com.renlevex.oneshop.models.booking.holders.OtherInfoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OtherInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, which is kept by reference. Changes
     * the owner makes to that list show after a notify call.
     */
    private List<BookingItem> items = new ArrayList<>();
    private Context context;

    public OtherInfoAdapter(Context context, List<BookingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // A view type of 0 uses the "other info" layout. Every other value, negative or positive,
        // uses the receipt layout.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_other_info, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_receipt_info, parent, false);
        }

        return new OtherInfoViewHolder(context, v);
    }

    /**
     * Reads the item at getAdapterPosition, which at bind time usually equals the position
     * argument.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OtherInfoViewHolder) holder).bind(items.get(holder.getAdapterPosition()));
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own position value becomes the row's view type, so onCreateViewHolder
        // receives this same number.
        return items.get(position).getPosition();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
