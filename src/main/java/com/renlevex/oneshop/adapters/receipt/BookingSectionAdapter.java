/*
 * Drives the booking receipt list. Each BookingSection becomes one of three row kinds — info,
 * header or details — chosen by which of its parts is non-null. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout into the matching holder, and onBindViewHolder
 * passes the relevant part of the section to that holder. The adapter keeps the caller's list, so
 * changes to it show after a notify call.
 */
package com.renlevex.oneshop.adapters.receipt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.models.booking.BookingSection;
import com.renlevex.oneshop.models.booking.holders.BookingHeaderViewHolder;
import com.renlevex.oneshop.models.booking.holders.BookingInfoViewHolder;

import java.util.List;

public class  BookingSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * These three constants are the only view-type values getItemViewType returns.
     * onCreateViewHolder and onBindViewHolder switch on them.
     */
    private final int typeBookingInfo = 22;
    private final int typeBookingHeader = 23;
    private final int typeBookingDetails = 24;


    List<BookingSection> entries;
    Context context;

    public BookingSectionAdapter(List<BookingSection> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The LayoutInflater comes from the parent's context, while the holders receive the
        // Context given to this adapter.
        switch (viewType) {
            case typeBookingInfo:
                return new BookingInfoViewHolder(context, LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_confirmation_booking_info, parent, false));
            case typeBookingHeader:
                return new BookingHeaderViewHolder(context, LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_confirmation_booking_header, parent, false));
            case typeBookingDetails:
                return new BookingDetailsViewHolder(context, LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_confirmation_booking_details, parent, false));

        }
        // Reached only for a view type outside the three constants.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null)
            return;

        // Switches on the holder's own view type, which matches the type getItemViewType gave for
        // this position, so each cast below is to the holder created for it.
        switch (holder.getItemViewType()) {
            case typeBookingInfo:
                BookingInfoViewHolder viewHolder = (BookingInfoViewHolder) holder;

                viewHolder.bind(entries.get(position).infoSection);
                break;
            case typeBookingHeader:
                BookingHeaderViewHolder headerHolder = (BookingHeaderViewHolder) holder;

                headerHolder.bind(entries.get(position).header);
                break;
            case typeBookingDetails:
                ((BookingDetailsViewHolder) holder).bindDetails(entries.get(position).otherInfo);
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The checks have an order of priority. A section with both otherInfo and a header becomes
        // a details row, and its header is not shown.
        BookingSection cardItem = entries.get(position);
        if (cardItem.otherInfo != null) {
            return typeBookingDetails;
        }
        if (cardItem.header != null) {
            return typeBookingHeader;
        }

        if (cardItem.infoSection != null) {
            return typeBookingInfo;
        }
        // A section with none of the three parts set stops the list with an exception naming the
        // position, instead of drawing an empty row.
        throw new RuntimeException(cardItem.getClass().getCanonicalName() + " position: " + position);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

}
