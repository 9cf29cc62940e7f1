/*
 * Chrome client for the app's web views that opens pages' pop-up windows inside a dialog and turns
 * a page's JavaScript alert into a saved booking and a receipt screen. It also answers geolocation
 * prompts once the app's location permission is known. It registers itself on the default event
 * bus when built, and permission results arrive there as flag events that finish any pending
 * prompt. The window-closed callback reaches the listener set through setListener.
 */
package com.renlevex.oneshop.views.web;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renlevex.oneshop.AppConstants;
import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.activities.ReceiptActivity;
import com.renlevex.oneshop.activities.base.BaseActivity;
import com.renlevex.oneshop.dialogs.WebDialog;
import com.renlevex.oneshop.events.FlagEvent;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.extras.Logger;
import com.renlevex.oneshop.network.ApiCallback;
import com.renlevex.oneshop.network.ApiClient;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneChromeClient extends WebChromeClient {
    private final static String LOG_TAG = OneChromeClient.class.getCanonicalName();
    private Context context;
    private final WebView webView;
    private OneWebView.Listener listener;
    /**
     * Set while an alert is being turned into a booking, so repeated alerts do not save it twice.
     * It is cleared 5 seconds after a success, or at once on an error.
     */
    Boolean purchaseDone = false;
    WebDialog dialog = new WebDialog();
    private String origin;
    private GeolocationPermissions.Callback geoCallback;

    public OneChromeClient(WebView webView, Context context) {
        this.context = context;
        this.webView = webView;
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
        // When a pop-up dialog is already showing, the request is reported handled without sending
        // resultMsg, so no second window is made.
        if (dialog != null && dialog.isAdded())
            return true;

        dialog = new WebDialog();
        Bundle bundle = new Bundle();
        bundle.putString("lastUrl", view.getUrl());
        dialog.setArguments(bundle);
        // The web view's context must be a BaseActivity for this cast, because its fragment
        // manager hosts the dialog.
        dialog.show(((BaseActivity)view.getContext()).getFragmentManager(), WebDialog.class.getCanonicalName());

        // Poll until the dialog's web view exists, then hand it to the new window
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.getWebView() ==null) {
                    handler.postDelayed(this, 100);
                } else {
                    Log.d(LOG_TAG, "run: ");
                    ((WebView.WebViewTransport)resultMsg.obj).setWebView(dialog.getWebView());
                    resultMsg.sendToTarget();
                }
            }
        }, 100);
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        Logger.logDebug(LOG_TAG, "onCloseWindow: ");
        if (listener != null)
            listener.onWindowClosed();
        super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(final WebView view, String url, String message, JsResult result) {
        // Alerts from URLs containing this fixed substring are reported handled without confirming
        // the result or saving anything.
        if (url.toLowerCase().contains("couponduniya"))
            return true;
        // The alert is confirmed before the duplicate check, so every other alert is dismissed
        // even while a booking is already in progress.
        result.confirm();
        if (purchaseDone)
            return true;

        purchaseDone = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        Analytics.getInstance().logEventWithParams("Shopping Buy Completed", map);
        map = new HashMap<>();
        map.put("message", message);
        // The alert's text is sent as the booking payload, and on success the reply is handed to
        // the receipt screen.
        new ApiClient(BaseApplication.getAppContext()).request(AppConstants.saveBookingUrl, map, new ApiCallback() {
            @Override
            public void onSuccess(String reply) {
                try {
                    ReceiptActivity.openReceipt(view.getContext(), "Travo", reply);
                } catch (Exception e) {
                    Logger.logError(LOG_TAG, e.toString());
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        purchaseDone = false;
                    }
                }, 5000);
            }

            @Override
            public void onError(String error) {
                HashMap<String, String> map = new HashMap<>();
                map.put("reason", error);
                Analytics.getInstance().logEventWithParams("Shopping Buy Completed, but could not show final screen", map);
                purchaseDone = false;
            }
        });
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        geoCallback = callback;
        this.origin = origin;
        // If location permission is already granted, the page gets access at once and keeps it.
        // Otherwise the stored callback and origin wait for a flag event.
        if (((BaseActivity) context).checkLocationPermission())
            geoCallback.invoke(this.origin, true, true);
    }

    public void setListener(OneWebView.Listener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationPermissionUpdated(FlagEvent flagEvent){
        if (geoCallback == null)
            return;

        // True grants and retains access for the stored origin, and false denies it. The callback
        // is then dropped, so a later event does nothing.
        if (flagEvent.getValue())
            geoCallback.invoke(origin, true, true);
        else
            geoCallback.invoke(origin, false, false);

        geoCallback = null;
    }
}
