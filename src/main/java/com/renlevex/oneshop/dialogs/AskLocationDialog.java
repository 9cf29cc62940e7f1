/*
 * Shows a dialog that asks for the fine-location permission. Its view is inflated and bound when
 * it is created. Yes hands the request to the system, No posts a false FlagEvent on the default
 * EventBus, and both then close the dialog.
 */
package com.renlevex.oneshop.dialogs;

import android.Manifest;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlevex.oneshop.events.FlagEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Explains why the location is needed. Yes asks the system with request code 1, which
 * BaseActivity.onRequestPermissionsResult answers; No answers the waiting page with a denial.
 */
public class AskLocationDialog extends DialogFragment {
  @BindView(R.id.tvYes)
  TextView tvYes;
  @BindView(R.id.tvNo)
  TextView tvNo;

  /**
   * The framework re-creates fragments through a public no-argument constructor, so this one must
   * stay.
   */
  public AskLocationDialog() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.dialog_ask_location, container, false);
    // Binding must follow inflation so the @BindView fields and @OnClick handlers attach to this
    // view; without it tvYes and tvNo stay null.
    ButterKnife.bind(this, v);
    return v;
  }

  @OnClick(R.id.tvYes)
  public void onYesPressed() {
    // The request is made on the host activity, so the answer reaches the activity rather than
    // this fragment.
    ActivityCompat.requestPermissions(getActivity(),
        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    dismiss();
  }

  @OnClick(R.id.tvNo)
  public void onNoPressed() {
    dismiss();
    // Only the No path posts an event; on Yes the answer comes from the system's permission
    // result.
    EventBus.getDefault().post(new FlagEvent(false));
  }
}
