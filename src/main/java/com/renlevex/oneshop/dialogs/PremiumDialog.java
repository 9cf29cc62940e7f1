/*
 * Shows the premium offer dialog. Its view is inflated and bound when it is created, and a tap on
 * the share row passes a "refer" NavAction, with the host activity, to ActionHandler.
 */
package com.renlevex.oneshop.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlevex.oneshop.actions.ActionHandler;
import com.renlevex.oneshop.models.NavAction;

/**
 * Premium offer; its share row hands the stored refer link on through the "refer" action.
 */
public class PremiumDialog extends DialogFragment {
  @BindView(R.id.llShareLayout)
  LinearLayout llShareLayout;

  /**
   * Kept public and empty because the framework re-creates fragments through it.
   */
  public PremiumDialog() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.dialog_premium, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @OnClick(R.id.llShareLayout)
  public void onShareClicked() {
    // The dialog is not dismissed here, so it stays open behind whatever the refer action opens.
    ActionHandler.handleAction(getActivity(), new NavAction("refer"));
  }
}
