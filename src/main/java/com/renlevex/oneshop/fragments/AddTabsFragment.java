/*
 * Builds the tab-management screen. When the view is created, it adds one row per pinned tab to
 * the llTabs container and then a final row for adding a new tab. Tapping a pinned row opens
 * UpdateTabDialog with that tab's URL, and the add row opens it with no arguments. Tapping a row's
 * remove icon logs an analytics event, disables and saves the tab through TabManager, and asks the
 * hosting HomeActivity to reload its tabs. All tabs are read once when the fragment is
 * constructed, while pinned tabs are fetched again on each build.
 */
package com.renlevex.oneshop.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.activities.HomeActivity;
import com.renlevex.oneshop.actions.GlideImageLoader;
import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.dialogs.UpdateTabDialog;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.models.TabModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTabsFragment extends Fragment {

    private LinearLayout tabContainer;

    TabManager tabManager = new TabManager();
    /**
     * Read once at construction and used only to look up display titles for the pinned rows.
     */
    List<TabModel> tabs = tabManager.getAllTabs();
    GlideImageLoader imageLoader = new GlideImageLoader();
    SharedPreference preferences = new SharedPreference();

    public AddTabsFragment() {
    }

    public static Fragment newInstance() {
        return new AddTabsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tabshop_add_tabs, container, false);
        Log.d("AddTabsFragment", "onCreate");

        // Must be assigned before addTabViews runs, because every row is added as a child of this
        // container.
        tabContainer = rootView.findViewById(R.id.llTabs);

        addTabViews();

        return rootView;
    }

    private void addTabViews() {

        List<String> domains = new ArrayList<>();
        // Titles of all tabs, kept in the order getAllTabs returned them.
        for (TabModel tab : tabs) {
            domains.add(tab.getTitle());
        }

        List<TabModel> pinnedTabs = tabManager.getPinnedTabs();
        for (int index = 0; index < pinnedTabs.size(); index++) {
            final TabModel tab = pinnedTabs.get(index);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated against the container for its layout params but not attached; the row is
            // attached explicitly a few lines below.
            View view = inflater.inflate(R.layout.item_added_tab, tabContainer, false);

            TextView tabNumberView = view.findViewById(R.id.tvTabNumber);
            ImageView removeView = view.findViewById(R.id.ivRemove);
            ImageView iconView = view.findViewById(R.id.ivIcon);
            TextView selectedWebsiteView = view.findViewById(R.id.tvSelectedWebsite);

            imageLoader.loadImage(getContext(), tab.getIcon(), iconView);

            tabContainer.addView(view);

            // Rows are numbered from one, so index 0 shows "TAB 1".
            int tabNumber = index + 1;
            tabNumberView.setText("TAB " + tabNumber);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured tab is final, so each row's listener opens the dialog for its
                    // own tab.
                    showTabDialog(tab);
                }
            });

            // Finds the first title that matches ignoring case. With no match, tabIndex ends equal
            // to domains.size() and the tab's own title is shown.
            int tabIndex = 0;
            for (String domain : domains) {
                if (domain.equalsIgnoreCase(tab.getTitle())) {
                    break;
                }
                tabIndex++;
            }

            // Example: with titles ["Alpha", "Beta"] and a pinned tab titled "beta", the loop
            // stops at 1, so the row shows "Beta" with the stored casing.
            String title = tabIndex < domains.size() ? domains.get(tabIndex) : tab.getTitle();
            selectedWebsiteView.setText(title);

            removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The remove action casts the context to HomeActivity, so this fragment must
                    // be hosted by that activity or the tap throws ClassCastException.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("tab", tab.getTitle());
                    Analytics.getInstance().logEventWithParams("TabShop tab removed", params);

                    // The tab is disabled and saved before the host is asked to reload.
                    tab.setEnabled(false);
                    tabManager.saveTab(tab);
                    ((HomeActivity) getContext()).reloadTabs();
                }
            });
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The add row is appended after the loop, so it is always the last child, even when no
        // tabs are pinned.
        View view = inflater.inflate(R.layout.item_add_new_tab, tabContainer, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTabDialog(null);
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        tabContainer.addView(view);

        // Runs once per build, after every row has been added.
        BaseApplication.onTabsShown();
    }

    /**
     * A null model leaves the dialog without arguments, so it receives no tabUrl; otherwise only
     * the tab's URL is passed.
     */
    public void showTabDialog(TabModel tabModel) {
        UpdateTabDialog dialog = new UpdateTabDialog();
        if (tabModel != null) {
            Bundle args = new Bundle();
            args.putString("tabUrl", tabModel.getUrl());
            dialog.setArguments(args);
        }
        // Uses the activity's framework fragment manager, so the fragment must be attached; the
        // dialog is tagged with its class's canonical name.
        dialog.show(getActivity().getFragmentManager(), UpdateTabDialog.class.getCanonicalName());
    }

}
