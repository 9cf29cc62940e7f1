/*
 * Shows a vertical list of cards built from a JSON array that is stored in shared preferences
 * under the "home" key. onCreateView inflates and binds the layout, attaches the adapter and a
 * linear layout manager, then calls loadItems. loadItems reads the stored text, turns it into
 * cards through CardFactory, swaps the list contents and notifies the adapter. The list and its
 * adapter are created with the fragment object, so a new view reuses them.
 */
package com.renlevex.oneshop.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.CardFactory;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.listings.adapter.CardAdapter;
import com.renlevex.oneshop.listings.adapter.ListingCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ListingFragment extends Fragment {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;


    /**
     * Owned by the adapter below as well, so it has to be changed in place (clear/addAll) and not
     * reassigned.
     */
    private List<ListingCard> items = new ArrayList<>();
    /**
     * Wraps the same list instance, so a change to items only shows after a notify call on this
     * adapter.
     */
    private CardAdapter adapter = new CardAdapter(items);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listing, container, false);
        ButterKnife.bind(this, view);

        rvList = view.findViewById(R.id.rvList);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Runs only after the adapter and layout manager are set, so the notify in loadItems
        // reaches an attached list.
        loadItems();
        return view;
    }

    /**
     * The arguments bundle is empty; nothing in this fragment reads it.
     */
    public static Fragment newInstance() {
        ListingFragment fragment = new ListingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void loadItems() {

        // The spinner is hidden before reading, so it stays hidden whether or not the load
        // succeeds.
        pbLoading.setVisibility(View.GONE);

        // A JSON parse failure is printed and leaves the old items in place. A failure inside
        // CardFactory happens after the clear, so it leaves the list empty.
        try {
            SharedPreference mShared = new SharedPreference();
            String jsonArray = mShared.getValue(getActivity(), "home");
            JSONArray response = new JSONArray(jsonArray);

            items.clear();
            items.addAll(CardFactory.parseCards(response));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
