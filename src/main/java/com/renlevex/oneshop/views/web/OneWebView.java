/*
 * Nested-scrolling web view set up for shopping pages. It enables scripts, storage, cookies,
 * geolocation and pop-up windows, routes every link itself, swaps a failed main page for a bundled
 * error page, and runs per-URL auto-reply scripts as the page loads. currentUrl is the shared
 * state: loadPage and link routing set it, and the error handlers compare against it to tell a
 * main-page failure from a failing sub-resource. One listener receives progress, page-loaded,
 * URL-changed and window-closed calls, the last through the chrome client.
 */
package com.renlevex.oneshop.views.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renlevex.oneshop.dialogs.StatusBanner;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.extras.Logger;
import com.renlevex.oneshop.extras.ScriptLoader;
import com.renlevex.oneshop.models.autoreply.AutoReply;
import com.renlevex.oneshop.models.autoreply.AutoReplyStore;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OneWebView extends NestedWebView {
    private final static String LOG_TAG = OneChromeClient.class.getCanonicalName();
    private Listener listener;
    /**
     * Last URL this view was asked to load. It starts empty, so no error page is shown until a
     * load from an http URL has begun.
     */
    public String currentUrl = "";
    private OneChromeClient chromeClient;
    private StatusBanner dialogListener;

    public interface Listener{
        void onProgress(int progress);
        void onWindowClosed();
        void onPageLoaded(WebView webView, String url);
        void onUrlChanged(String url);
    }

    public OneWebView(Context context) {
        super(context);
        configure();
    }

    public OneWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        configure();
    }

    public OneWebView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
        configure();
    }

    private void configure(){
        ScriptLoader.load();

        getSettings().setAllowFileAccess(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setAppCacheEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setSaveFormData(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        getSettings().setGeolocationEnabled(true);
        getSettings().setGeolocationDatabasePath(getContext().getFilesDir().getPath());
        // Needed for the chrome client's onCreateWindow to be called when a page opens a new
        // window.
        getSettings().setSupportMultipleWindows(true);

        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookie control exists only from Lollipop, so older versions keep the
        // default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // On Lollipop and later, http content inside https pages is blocked.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        setWebViewClient(new SafeWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null){
                    listener.onPageLoaded(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.logDebug(LOG_TAG, "onPageStarted :" + url);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String failingUrl = request.getUrl().toString();
                // Only a failure of the page this view was asked to load takes the error-page
                // path. Errors for images, scripts and other sub-resources fall through to the
                // default handling.
                if (failingUrl.equalsIgnoreCase(currentUrl)){
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),
                            failingUrl
                    );
                } else {
                    super.onReceivedError(view, request, error);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Runs only when the expected URL is an http or https address. The failure is
                // logged to analytics and the log, then the page is replaced with the bundled
                // error page, which canGoBack and goBack also look for.
                if (currentUrl.startsWith("http")) {
                    if (currentUrl.equalsIgnoreCase(currentUrl)){
                        HashMap<String, String> params = new HashMap<>();
                        params.put("errorCode", errorCode+"");
                        params.put("description", description);
                        params.put("fallingUrl", "" + failingUrl);
                        params.put("orignalUrl", "" + view.getUrl());
                        params.put("supposedUrl", currentUrl);
                        Analytics.getInstance().logEventWithParams("webpage couldn't load", params);

                        Logger.logError(LOG_TAG, "onReceivedError: " + failingUrl + "\n" + params.toString());

                        view.loadUrl("file:///android_asset/something_wrong_page.html");
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Recorded before routing, so error checks compare against the link just followed.
                currentUrl = url;
                if (listener != null)
                    listener.onUrlChanged(url);

                // Returning true below means the web view never loads a URL on its own. Web links
                // are reloaded here through loadUrl, and every other scheme leaves the app through
                // an intent.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                } else if (url.startsWith("app:")) {
                    try {
                        Intent intent = new Intent();
                        // The whole app: URL is used as the intent action, so it must match an
                        // action that some activity declares.
                        intent.setAction(url);
                        getContext().startActivity(intent);
                    } catch (Exception ex) {
                        Logger.logError(LOG_TAG, ex.toString());
                    }
                } else if (url.startsWith("mailto:")) {
                    try {
                        // mailto links open an email composer with the address from the URL.
                        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        getContext().startActivity(mailIntent);
                    } catch (Exception ex) {
                        Logger.logError(LOG_TAG, ex.toString());
                    }
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (getContext() instanceof Activity){
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("url", url);
                        try {
                            // Records the scheme for analytics, for example "tel" from "tel:123".
                            params.put("start", url.split(":")[0]);
                        } catch (Exception ex){
                            params.put("start", "");
                        }

                        Analytics.getInstance().logEventWithParams("action not supported", params);
                        Logger.logError(LOG_TAG, e.toString());
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                currentUrl = request.getUrl().toString();
                // Newer platforms call this overload, and it forwards the URL string so both paths
                // share the routing above.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });

        chromeClient = new OneChromeClient(this, getContext()){

            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (listener != null)
                    listener.onProgress(newProgress);

                try {
                    // Auto-replies are looked up on every progress callback, for whatever URL is
                    // showing at that moment.
                    List<AutoReply> autoReplies = AutoReplyStore.findMatching(view.getUrl());
                    // Pre-scripts run once progress passes 70 or the content is taller than 300,
                    // and again on each later callback that still meets this, so they may run
                    // several times per load. Example: progress 40 with height 350 already
                    // qualifies.
                    if ((view.getProgress() > 70) || view.getContentHeight() > 300){
                        if (!autoReplies.isEmpty()){
                            for (final AutoReply autoReply: autoReplies){
                                if (autoReply.hasPreText()){
                                    // evaluateJavascript exists from KitKat; older versions run
                                    // the same wrapped script as a javascript: URL.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        view.evaluateJavascript("(function(){"+autoReply.getPreText()+";})()", null);
                                    } else {
                                        view.loadUrl("javascript:(function(){"+autoReply.getPreText()+";})()");
                                    }
                                }
                            }
                        }
                    }

                    // The status banner is hidden on every progress step, before any message is
                    // shown.
                    if (dialogListener != null)
                        dialogListener.hide();

                    // Messages and post-scripts run only when loading is complete and the content
                    // is taller than 300. Each post-script waits its own delay before it runs.
                    if (view.getProgress() == 100 && view.getContentHeight() > 300) {
                        if (!autoReplies.isEmpty()){
                            for (final AutoReply autoReply: autoReplies){
                                if (dialogListener != null && !autoReply.isMessageEmpty())
                                    dialogListener.showMessage(autoReply.getMessage());
                                if (autoReply.getPostText() != null) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                view.evaluateJavascript("(function(){" + autoReply.getPostText() + ";})()", null);
                                            } else {
                                                view.loadUrl("javascript:(function(){" + autoReply.getPostText() + ";})()");
                                            }
                                        }
                                    }, autoReply.getDelayMillis());
                                }
                            }
                        }
                    }
                } catch (Exception ex){
                    // A failure anywhere in the auto-reply work is logged here and does not
                    // propagate out of the progress callback.
                    Logger.logError(LOG_TAG, ex.toString());
                }
            }
        };

        setWebChromeClient(chromeClient);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The chrome client registers itself when built. This check keeps a re-attach after a
        // detach from registering it a second time, which the bus rejects.
        if (!EventBus.getDefault().isRegistered(chromeClient))
            EventBus.getDefault().register(chromeClient);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The client holds the screen's context; the bus lets go of it while the view is off screen.
        EventBus.getDefault().unregister(chromeClient);
        super.onDetachedFromWindow();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // Passed on so the chrome client reports closed windows to the same listener.
        chromeClient.setListener(listener);
    }

    @Override
    public boolean canGoBack() {
        // At history index 1 with the error page current, only the page that failed lies behind
        // it, so back is reported unavailable. Example: X fails to load, the error page loads, and
        // the history is [X, error page] at index 1.
        if (copyBackForwardList().getCurrentIndex() == 1){
            if (getUrl().equalsIgnoreCase("file:///android_asset/something_wrong_page.html"))
                return false;
        }
        return super.canGoBack();
    }

    @Override
    public void goBack() {
        Logger.logDebug(LOG_TAG, "goBack: " + getUrl());
        // From the error page, this goes back two entries, so the page that failed is skipped.
        if (getUrl().startsWith("file:///android_asset/something_wrong_page.html")) {
            super.goBack();
        }
        super.goBack();
    }

    public void loadPage(String url) {
        // Set before loading, so the error handlers can tell this page's failure apart from
        // sub-resource failures.
        currentUrl = url;
        loadUrl(url);
    }
}
