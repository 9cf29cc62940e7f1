/*
 * Hosts a web page in a non-cancelable dialog sized to 85% of the screen. It loads the "url"
 * argument into a OneWebView and listens to that view's callbacks. The progress bar hides once
 * loading passes 50. Reaching a Facebook OAuth dialog URL closes the dialog and posts a
 * RefreshWebsiteEvent for the "lastUrl" argument on the default EventBus. A back press or the web
 * view's window-close callback also dismisses it.
 */
package com.renlevex.oneshop.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.events.RefreshWebsiteEvent;
import com.renlevex.oneshop.views.web.OneWebView;

import org.greenrobot.eventbus.EventBus;

public class WebDialog extends DialogFragment implements OneWebView.Listener {

    private static final String TAG = WebDialog.class.getCanonicalName();

    @BindView(R.id.wbView)
    OneWebView oneWebView;

    @BindView(R.id.pbHorizontalLoading)
    ProgressBar pbLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) blocks touch-outside and the default back handling, which is why
        // onCreateDialog overrides onBackPressed so back still dismisses.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Dismisses only while the fragment is attached to its activity.
                dismissIfAdded();
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart because the dialog window exists by then. For example, a
        // 1080×1920 screen gives a 918×1632 window.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * 0.85);
        int height = (int) (metrics.heightPixels * 0.85);

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(width, height);
        }

    }

    private void dismissIfAdded() {
        if (this.isAdded()) {
            dismiss();
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The transparent window background lets the layout's own background show, with a 0.8
            // dim behind the dialog.
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setDimAmount(0.8f);
        }
        final View view = inflater.inflate(R.layout.dialog_web, container, false);
        // Binding must come before setListener, since oneWebView is null until ButterKnife fills
        // it.
        ButterKnife.bind(this, view);

        oneWebView.setListener(this);

        // Without a "url" argument the web view is left empty.
        if (getArguments() != null && getArguments().containsKey("url")) {
            oneWebView.loadPage(getArguments().getString("url"));
        }
        return view;
    }

    @Override
    public void onPageLoaded(WebView view, String url) { }

    @Override
    public void onProgress(int progress) {
        // The bar is hidden once progress passes 50, and this class never makes it visible again.
        if (progress > 50) {
            pbLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUrlChanged(String url) {
        // Pages whose URL contains this host get a fixed mobile user-agent string, which stays on
        // the web view's settings for later loads.
        if (url.contains("google.com"))
            oneWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 8.0.1; Oneshop Build/IMM76B) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19");

        // This URL prefix ends the dialog's flow. The dialog dismisses if still attached, then
        // asks subscribers to load the "lastUrl" argument in ONLY_URL mode.
        if (url.startsWith("https://m.facebook.com/v2.11/dialog/oauth?channel=")) {
            if (isAdded())
                dismiss();

            EventBus.getDefault().post(new RefreshWebsiteEvent(getArguments().getString("lastUrl")));
        }
    }

    @Override
    public void onWindowClosed() {
        Log.d(TAG, "closeWindow: ");
        dismiss();
    }

    /**
     * Returns the bound view, which is null until onCreateView has bound it.
     */
    public OneWebView getWebView() {
        return oneWebView;
    }
}
