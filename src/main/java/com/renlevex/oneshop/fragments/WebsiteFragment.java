/*
 * Hosts one OneWebView page for a tab. The tab can have a search script and a script that runs
 * while the page loads, and the page has a pull-to-refresh header. The factory methods put the
 * start URL, title and scripts into the arguments. onCreateView reads them, loads the start page
 * and receives page, progress and URL callbacks from the view. Event bus messages drive search,
 * refresh and whether pulling down is allowed; the fragment stays registered from attach to
 * detach. currentUrl follows the last real page so refreshes can reload it, and back presses walk
 * the web history before offering to close.
 */
package com.renlevex.oneshop.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.renlevex.oneshop.activities.FragmentCloseListener;
import com.renlevex.oneshop.events.AppBarStateEvent;
import com.renlevex.oneshop.events.RefreshWebsiteEvent;
import com.renlevex.oneshop.events.TextEvent;
import com.renlevex.oneshop.extras.ProgressAnimator;
import com.renlevex.oneshop.fragments.base.BaseTabFragment;
import com.renlevex.oneshop.models.TabModel;
import com.renlevex.oneshop.views.AppBarLayout;
import com.renlevex.oneshop.views.web.OneWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebsiteFragment extends BaseTabFragment implements OneWebView.Listener {

    private static final String TAG = WebsiteFragment.class.getCanonicalName();
    @BindView(R.id.webView)
    OneWebView webView;
    @BindView(R.id.pbHorizontalLoading)
    ProgressBar pbHorizontal;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.swipe)
    TwinklingRefreshLayout swipe;

    ProgressAnimator progressController;

    @BindView(R.id.fmParentContainer)
    FrameLayout fmParentContainer;

    private String title = "";
    private String currentUrl = "";
    private String defaultUrl = "";
    private String searchScript = "";
    private String loadScript = "";

    /**
     * A back press sets this flag, and a timer clears it 2 seconds after each press. While it is
     * set, the next back press shows the exit prompt.
     */
    Boolean exitPending = false;

    public static WebsiteFragment newInstance(TabModel tab) {
        return newInstance(tab, false);
    }

    public static WebsiteFragment newInstance(TabModel tab, Boolean offers) {

        // With offers true the tab's offer URL is the start page; title and both scripts are
        // copied either way.
        String mainOrOffersUrl = (offers) ? tab.getOfferUrl() : tab.getUrl();

        WebsiteFragment fragment = new WebsiteFragment();
        Bundle args = new Bundle();
        args.putString("defaultUrl", mainOrOffersUrl);
        args.putString("title", tab.getTitle());
        args.putString("searchScript", tab.getSearchScript());
        args.putString("loadScript", tab.getLoadScript());

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only a URL is given. Title and scripts fall back to empty strings in onCreateView, so search
     * and load scripts do nothing here.
     */
    public static WebsiteFragment newInstanceForUrl(String url) {

        WebsiteFragment fragment = new WebsiteFragment();
        Bundle args = new Bundle();
        args.putString("defaultUrl", url);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_website_tab, container, false);
        ButterKnife.bind(this, view);

        progressController = new ProgressAnimator(pbHorizontal);

        // Missing title and scripts become "", which onProgress and onSearchQuery treat as having
        // no script. defaultUrl has no fallback.
        title = getArguments().getString("title", "");
        defaultUrl = getArguments().getString("defaultUrl");
        searchScript = getArguments().getString("searchScript", "");
        loadScript = getArguments().getString("loadScript", "");
        // currentUrl starts at the start page and then follows onUrlChanged.
        currentUrl = defaultUrl;

        webView.loadPage(defaultUrl);
        webView.setListener(this);

        // Custom pull header. The spinner turns with the pull fraction, e.g. 0.5 gives 180 degrees
        // while pulling and -180 while releasing. It spins without end from startAnim until
        // onFinish.
        swipe.setHeaderView(new IHeaderView() {
            View headerView;
            ImageView spinner;
            TextView refreshText;
            Animation rotateAnimation;

            @Override
            public View getView() {
                headerView = inflater.inflate(R.layout.layout_refresh, null);
                spinner = headerView.findViewById(R.id.ivSpinner);
                refreshText = headerView.findViewById(R.id.tvRefreshText);
                return headerView;
            }

            @Override
            public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
                Log.d(TAG, "onPullingDown: " + fraction + " " + maxHeadHeight + " " + headHeight);
                spinner.setRotation(fraction * 360);
                refreshText.setText("Refresh " + title);
            }

            @Override
            public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
                Log.d(TAG, "onPullReleasing: " + fraction + " " + maxHeadHeight + " " + headHeight);
                spinner.setRotation(-fraction * 360);
                refreshText.setText("Refresh " + title);
            }

            @Override
            public void startAnim(float maxHeadHeight, float headHeight) {

                refreshText.setText("Refreshing ...");
                rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                spinner.startAnimation(rotateAnimation);
            }

            @Override
            public void onFinish(OnAnimEndListener finishingAnimListener) {
                // Stops the endless rotation before handing control back to the refresh layout.
                spinner.clearAnimation();
                finishingAnimListener.onAnimEnd();
            }

            @Override
            public void reset() {

            }
        });

        // Pull-to-refresh starts disabled; only an EXPANDED app bar event turns it on.
        swipe.setEnableOverScroll(false);
        swipe.setEnableLoadmore(false);
        swipe.setAutoLoadMore(false);
        swipe.setEnableRefresh(false);
        swipe.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Reloads the last real page, then broadcasts FULL_REFRESH. Every registered
                // WebsiteFragment, this one included, handles that by loading its web view's
                // original URL.
                webView.loadPage(currentUrl);
                EventBus.getDefault().post(new RefreshWebsiteEvent(RefreshWebsiteEvent.Mode.FULL_REFRESH));
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean canGoBack() {

        // Answers only from the web view's own history.
        if (webView != null)
            return webView.canGoBack();

        return false;
    }

    @Override
    public void handleBackPress() {
        // Each press posts its own reset, so a reset from an earlier press can clear the flag less
        // than 2 seconds after a later one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000);

        // Worked order: the first press finds the flag false, sets it and goes back. A second
        // press within the window shows the prompt and still goes back.
        if(exitPending){
            Snackbar.make(fmParentContainer, "Do you want to exit?",Snackbar.LENGTH_LONG)
                    .setAction("Yes", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closing happens only when the hosting context implements
                            // FragmentCloseListener; otherwise Yes does nothing.
                            if (getContext() instanceof FragmentCloseListener)
                                ((FragmentCloseListener) getContext()).onFragmentClose(WebsiteFragment.this);
                        }
                    }).show();
        }

        exitPending = true;
        webView.goBack();
    }

    @Override
    public void onPageLoaded(WebView webView, String url) {
        // Ends the pull-to-refresh animation when a page finishes.
        swipe.finishRefreshing();
    }

    @Override
    public void onProgress(int progress) {

        // The centre spinner goes away once progress passes 30 and is never shown again by this
        // method.
        if (pbLoading.getVisibility() == View.VISIBLE && progress > 30)
            pbLoading.setVisibility(View.GONE);

        // The load script runs on every progress report above 70, so it can run several times per
        // page.
        if (progress > 70 && !loadScript.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(loadScript, null);
            } else {
                // On releases before KitKat the script is wrapped in a function and run through a
                // javascript: URL.
                webView.loadUrl("javascript:(function(){" + loadScript + ";})()");
            }
        }

        progressController.animateTo(progress);

        // The thin bar shows only between 0 and 100, so it is hidden both before a load starts and
        // after it ends.
        if (progress == 0 || progress == 100)
            pbHorizontal.setVisibility(View.GONE);
        else
            pbHorizontal.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUrlChanged(String url) {
        Log.d(TAG, "shouldOverrideUrl: " + url);

        // The bundled error page is never recorded, so currentUrl keeps the last real address for
        // retries.
        if (!"file:///android_asset/something_wrong_page.html".equalsIgnoreCase(url))
            currentUrl = url;
    }

    @Override
    public void onWindowClosed() {
        Log.d(TAG, "closeWindow: ");
    }

    /**
     * Switches this fragment to another tab's URL and scripts, then runs the search. No page is
     * loaded here, so the search script runs in the page that is already showing.
     */
    public void search(TextEvent textEvent, TabModel tab) {
        defaultUrl = tab.getUrl();
        searchScript = tab.getSearchScript();
        loadScript = tab.getLoadScript();
        currentUrl = defaultUrl;

        onSearchQuery(textEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchQuery(final TextEvent textEvent) {

        // Without a search script nothing happens, not even stopping the current load.
        if (searchScript.isEmpty())
            return;

        webView.stopLoading();

        Log.d(TAG, "onSearchEvent: " + textEvent.getText());

        String script = searchScript;
        if (script == null || script.isEmpty())
            return;

        // Drops earlier history, so back presses do not return to pages from before the search.
        webView.clearHistory();

        try {
            // Every ##query## marker is replaced with the URL-encoded text, e.g. "red shoes"
            // becomes "red+shoes". If UTF-8 is unavailable the raw text is used.
            script = script.replaceAll("##query##", URLEncoder.encode(textEvent.getText(), "utf-8"));
        } catch (final UnsupportedEncodingException e) {
            script = script.replaceAll("##query##", textEvent.getText());
            e.printStackTrace();
        }

        if (!script.isEmpty())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.loadUrl(script);
            }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshBroadcastReceived(RefreshWebsiteEvent refreshWebsiteEvent) {
        // Modes are handled one per case; any other mode is ignored.
        switch (refreshWebsiteEvent.getMode()) {
            case ONLY_URL:
                // Only the tab that is on the requested address reloads it.
                if (currentUrl.equalsIgnoreCase(refreshWebsiteEvent.getUrl()))
                    webView.loadUrl(refreshWebsiteEvent.getUrl());
                break;
            case FULL_REFRESH:
                // Reloads the web view's original URL, which can differ from currentUrl after
                // redirects or navigation.
                webView.loadUrl(webView.getOriginalUrl());
                break;
            case ONLY_IF_ERROR:
                // Because currentUrl never holds the error page, a web view showing any address
                // other than currentUrl is sent back to currentUrl.
                if (!currentUrl.equalsIgnoreCase(webView.getUrl()))
                    webView.loadPage(currentUrl);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToolbarStateChanged(AppBarStateEvent appBarEvent) {
        // Pulling down is allowed only while the app bar is fully expanded.
        if (appBarEvent.getState() == AppBarLayout.State.EXPANDED) {
            swipe.setEnableRefresh(true);
        } else {
            swipe.setEnableRefresh(false);
        }
    }
}
