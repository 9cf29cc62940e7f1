/*
 * Dialog that lists all tabs in a three-column grid. It adds a new tab or, when a "tabUrl"
 * argument is given, replaces the tab that argument names. Each card gets this dialog as its
 * ModelCallback, and onResult handles the picked tab. An already-enabled tab only shows a toast;
 * any other is saved through TabManager, and then the host activity reloads its tabs.
 */
package com.renlevex.oneshop.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.activities.HomeActivity;
import com.renlevex.oneshop.callbacks.ModelCallback;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.listings.cards.AddTabSubitemCard;
import com.renlevex.oneshop.models.TabModel;
import com.renlevex.oneshop.views.UcyclerView;

import java.util.HashMap;
import java.util.List;

public class UpdateTabDialog extends DialogFragment implements ModelCallback {
  private TabManager tabRepository = new TabManager();
  /**
   * Loaded once, when the fragment object is constructed before onCreate, and never reassigned.
   */
  private List<TabModel> tabs = tabRepository.getAllTabs();
  private TabModel selectedTab;

  @BindView(R.id.uvTabs)
  UcyclerView uvTabs;
  @BindView(R.id.tvScrollForMore)
  TextView tvScrollForMore;

  public UpdateTabDialog() {
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      if (getArguments().containsKey("tabUrl")) {
        // Without the argument, selectedTab stays null, which makes onResult add a tab rather than
        // switch one.
        selectedTab = tabRepository.findTabById(getArguments().getString("tabUrl"));
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // safety check
    Dialog dialog = getDialog();
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // For a 1080 by 1920 screen this gives a dialog of 918 by 1536 pixels.
    int width = (int) (displayMetrics.widthPixels * 0.85);
    int height = (int) (displayMetrics.heightPixels * 0.8);
    if (dialog != null) {
      dialog.getWindow()
          .setLayout(width, height);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (getDialog() != null) {
      getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      getDialog().getWindow().setDimAmount(0.8f);
    }
    View v = inflater.inflate(R.layout.dialog_update_tabs, container, false);
    ButterKnife.bind(this, v);
    uvTabs.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    for (TabModel tabModel : tabs) {
      uvTabs.addCard(new AddTabSubitemCard(this, tabModel));
    }
    tvScrollForMore.setVisibility(View.GONE);
    return v;
  }

  @Override
  public void onResult(TabModel returnedModel) {
    if (returnedModel.isEnabled()) {
      Toast.makeText(getActivity(), "This tab is already added", Toast.LENGTH_SHORT).show();
    } else {
      dismiss();
      // With a selected tab, switchTab replaces it with the picked one. Otherwise the picked tab
      // is enabled and saved by itself.
      if (selectedTab != null) {
        tabRepository.switchTab(selectedTab, returnedModel);
      } else {
        returnedModel.setEnabled(true);
        // The current time in milliseconds serves as the position, so a tab added later gets a
        // larger value unless the clock is set back.
        returnedModel.setPosition(System.currentTimeMillis());
        tabRepository.saveTab(returnedModel);
      }
      // The cast that follows requires the host activity to be a HomeActivity.
      HashMap map = new HashMap();
      map.put("tab", returnedModel.getTitle());
      Analytics.getInstance().logEventWithParams("OneTravel tab added", map);
      ((HomeActivity) getActivity()).reloadTabs();
    }
  }
}
