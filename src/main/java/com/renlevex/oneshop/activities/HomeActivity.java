/*
 * Hosts the main tabbed screen: a splash overlay, a toolbar with a search box and profile icon,
 * and a pager of store tabs. onCreate shows the splash and starts three requests: device
 * registration (skipped when a "tid" is saved), the tab list and affiliate ids. Once the tab list
 * is parsed, or the bundled fallback is parsed after retries, onTabsFetched builds the adapter,
 * sets up titles and colors, reveals the screen and applies intent extras. EventBus carries search
 * text, tab switches, toolbar colors and app bar states between this activity and its fragments.
 * It is registered only between onStart and onStop. pendingQuery keeps the latest search so
 * reloadTabs can replay it.
 */
package com.renlevex.oneshop.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlevex.oneshop.AppConstants;
import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.actions.GlideImageLoader;
import com.renlevex.oneshop.activities.base.BaseActivity;
import com.renlevex.oneshop.adapters.StorePagerAdapter;
import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.events.AppBarStateEvent;
import com.renlevex.oneshop.events.IndexEvent;
import com.renlevex.oneshop.events.MarkerEvent;
import com.renlevex.oneshop.events.OffsetEvent;
import com.renlevex.oneshop.events.TextEvent;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.extras.AppRater;
import com.renlevex.oneshop.extras.AppUtils;
import com.renlevex.oneshop.extras.ColorUtils;
import com.renlevex.oneshop.extras.Logger;
import com.renlevex.oneshop.fragments.base.BaseTabFragment;
import com.renlevex.oneshop.models.TabModel;
import com.renlevex.oneshop.models.UserProfile;
import com.renlevex.oneshop.models.offers.OffersConfig;
import com.renlevex.oneshop.network.ApiCallback;
import com.renlevex.oneshop.network.ApiClient;
import com.renlevex.oneshop.views.AppBarLayout;
import com.renlevex.oneshop.views.OneViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements AppBarLayout.OnStateChangeListener {

    private static final String TAG = HomeActivity.class.getCanonicalName();

    @BindView(R.id.rlToolbar)
    ViewGroup rlToolbar;
    @BindView(R.id.vpTabs)
    OneViewPager vpTabs;
    @BindView(R.id.tlTabs)
    TabLayout tlTabs;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tvUpdatingCountryText)
    TextView tvUpdatingCountryText;
    @BindView(R.id.fmSplash)
    FrameLayout fmSplash;
    @BindView(R.id.ivIcon)
    ImageView ivSplashIcon;
    @BindView(R.id.ivProfileIcon)
    ImageView ivProfileIcon;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;

    /**
     * Holds saved tabs looked up by url. fetchTabs merges server tabs into it, and its pinned-tab
     * count sets the offscreen page limit and the search tab-switch rule.
     */
    private TabManager tabRepository = new TabManager();
    private long startTime = System.currentTimeMillis();
    private long splashDelay = 500;
    private StorePagerAdapter tabAdapter;
    /**
     * Set to true only in onTabsFetched. hideSplash reads it to choose between showing the splash
     * and revealing the screen under it.
     */
    private Boolean tabsFetched = false;
    /**
     * On each selection this logs the tab and moves the pager. It then paints every title and the
     * indicator in the chosen tab's unselected color, highlights the chosen title, and paints the
     * toolbar with that tab's background color.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            HashMap<String, String> params = new HashMap<>();
            params.put("tab", tabAdapter.getTitle(tab.getPosition()));
            Analytics.getInstance().logEventWithParams("OneTravel tab selected", params);

            vpTabs.setCurrentItem(tab.getPosition());

            for (int i = 0; i < tlTabs.getTabCount(); i++) {
                ((TextView) tlTabs.getTabAt(i).getCustomView().findViewById(R.id.tvText)).setTextColor(tabAdapter.getTabUnselectedColor(tab.getPosition()));
            }

            tlTabs.setSelectedTabIndicatorColor(tabAdapter.getTabUnselectedColor(tab.getPosition()));

            ((TextView) tab.getCustomView().findViewById(R.id.tvText)).setTextColor(tabAdapter.getTabSelectedColor(tab.getPosition()));

            applyToolbarColor(tabAdapter.getTabBackgroundColor(tab.getPosition()));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * Uses pre-increment in onError. Failures 1 and 2 retry, and failure 3 switches to the bundled
     * response, so three server requests are made at most.
     */
    private int tabRetryCount = 0;
    /**
     * Failures 1 to 3 retry at once. From the fourth failure on, each retry waits 5 seconds, and
     * the count keeps growing, so every later failure also takes the delayed path.
     */
    private int tidRetryCount;
    /**
     * An empty or null value means there is no search to replay after the tabs reload.
     */
    private String pendingQuery = "";
    /**
     * True between onStart and onStop. The delayed registration retry reads it to choose between
     * trying again and finishing the activity.
     */
    private boolean isResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(TAG, "onCreate");

        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // The flag is cleared as soon as it is read, so the "updating country" notice appears only
        // on the first create after the flag was set.
        if (new SharedPreference().getBoolean(this,"isCountryUpdated")){
            new SharedPreference().putBoolean(this,false,"isCountryUpdated");

            tvUpdatingCountryText.setVisibility(View.VISIBLE);
        }
        else {
            tvUpdatingCountryText.setVisibility(View.GONE);
        }


        appBarLayout.setOnStateChangeListener(this);

        // tabsFetched is still false here, so this call paints the toolbar white and shows the
        // splash. It does not reveal anything yet.
        hideSplash();

        // registerDevice returns at once when a tid is already saved. The three requests below run
        // without waiting on each other.
        registerDevice();

        fetchTabs();
        fetchAffiliateIds();
        AppRater.appLaunched(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
        // Unregistering here pairs with registering in onStart, so events posted while the
        // activity is stopped do not reach these subscribers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        isResumed = true;
    }

    private void registerDevice() {

        if (!(new SharedPreference().getValue(this, "tid").isEmpty())) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("device_name", AppUtils.getDeviceName());
        params.put("device_sdk_ver", AppUtils.getOsVersion());
        params.put("device", Build.DEVICE);
        params.put("model", Build.MODEL);

        params.put("manufacturer", Build.MANUFACTURER);
        params.put("brand", Build.BRAND);
        params.put("osVersion", Build.VERSION.SDK_INT + "");
        params.put("osCodeName", Build.VERSION.CODENAME + "");


        new ApiClient(this).request(AppConstants.tidUrl, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug(TAG, "jordan: tid obtained");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // As in the deep link screen, a non-ok status saves nothing but still reports
                    // the device as registered.
                    if (jsonObject.optString("status").equalsIgnoreCase("ok")) {
                        JSONObject results = jsonObject.getJSONObject("results");
                        String tid = results.getString("tid");
                        String apiKey = results.getString("apiKey");

                        new SharedPreference().save(getBaseContext(), "tid", tid);
                        new SharedPreference().save(getBaseContext(), "apiKey", apiKey);

                    }

                    BaseApplication.onDeviceRegistered();
                    Analytics.getInstance().setUserProfile();
                } catch (Exception e) {
                    onError(e.toString());
                }
            }

            @Override
            public void onError(String error) {
                tidRetryCount++;
                if (tidRetryCount < 4) {
                    registerDevice();
                }
                else {
                    // After 5 seconds the activity registers again if it is started, or finishes
                    // if it is stopped.
                    new Handler().postDelayed(() -> {
                        try {

                            if (isResumed){
                                registerDevice();
                            }
                            else {
                                finish();
                            }
                        }
                        catch (Exception e){
                        }
                    }, 5 * 1000);
                }
            }
        });
    }

    private void fetchAffiliateIds() {

        HashMap<String, String> params = new HashMap<>();
        new ApiClient(BaseApplication.getAppContext()).request(AppConstants.affiliatesUrl, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // The whole "result" object is saved as a JSON string under "affilateIds".
                    // Readers must use exactly that key. Errors are only logged and the request is
                    // not retried.
                    if (jsonObject.optString("status").equalsIgnoreCase("ok")) {

                        String resultsObject = jsonObject.getJSONObject("result").toString();

                        new SharedPreference().save(getApplicationContext(),"affilateIds",resultsObject);
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, e.toString());
                }
            }

            @Override
            public void onError(String error) {

                Logger.error(TAG, "onError: " + error);
            }
        });
    }

    private void hideSplash() {
        // Called twice. From onCreate the flag is false, so the splash shows on white. 1.5 seconds
        // after the tabs load the flag is true, so the splash is revealed away.
        if (tabsFetched) {
            hideWithReveal(fmSplash);
        } else {
            applyToolbarColor(ColorUtils.parseColor("#ffffff"));
            fmSplash.setVisibility(View.VISIBLE);
        }
    }

    private void fetchTabs() {
        HashMap<String, String> params = new HashMap<>();
        new ApiClient(this).request(AppConstants.homeUrl, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The has check sends a reply with no "status" to onError instead of throwing.
                    if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("ok")) {

                        JSONObject results = jsonObject.getJSONObject("results");

                        String resultsList = results.getJSONArray("tabs").toString();

                        Type type = new TypeToken<ArrayList<TabModel>>() {
                        }.getType();

                        ArrayList<TabModel> tabList = new Gson().fromJson(resultsList, type);

                        // Carry over enabled state and position from the saved tab, if any
                        for (TabModel tab : tabList) {

                            // Tabs are matched by url. A known tab keeps its saved active flag and
                            // position. A new tab takes its default enabled flag and the current
                            // time as its position, so tabs added later get larger positions.
                            TabModel savedTab = tabRepository.findTabById(tab.getUrl());
                            tab.setEnabled((savedTab != null ? savedTab.isActive() : tab.isDefaultEnabled()));

                            if (savedTab != null) {
                                tab.setPosition(savedTab.getPosition());
                            } else {
                                tab.setPosition(System.currentTimeMillis());
                            }

                            tabRepository.saveTab(tab);
                        }

                        // A missing "config" object throws JSONException, which is sent to onError
                        // like any other parse failure.
                        OffersConfig.load(jsonObject.getJSONObject("config").toString());
                        onTabsFetched();

                    } else {
                        onError("wrong object");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError("");
                }
            }

            @Override
            public void onError(String error) {
                // Example: the first failure makes the count 1 (retry), the second makes it 2
                // (retry), and the third makes it 3, which uses the fallback.
                if (++tabRetryCount < 3) {
                    fetchTabs();
                } else {
                    Analytics.getInstance().logEvent("Home Api Failed. Using local response");
                    // The bundled raw resource is fed through onSuccess so it is parsed and saved
                    // exactly like a server reply.
                    onSuccess(AppUtils.readRawResource(R.raw.home_fail_safe));
                }
            }
        });
    }

    private void onTabsFetched() {
        Logger.debug(TAG, "onTabsFetched: ");
        tabsFetched = true;

        // The reveal is delayed by 1.5 seconds, giving the tabs built below a moment to appear
        // under the splash.
        new Handler().postDelayed(() -> hideSplash(), 1500);

        tlTabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabAdapter = new StorePagerAdapter(getSupportFragmentManager());

        vpTabs.setAdapter(tabAdapter);
        // This first sets the offscreen limit to every page. reloadTabs then sets it again from
        // the pinned-tab count.
        vpTabs.setOffscreenPageLimit(tabAdapter.getCount());
        vpTabs.setLocked(true);

        tlTabs.setupWithViewPager(vpTabs);

        reloadTabs();

        // Index 1 is selected on every load. This requires at least two tabs, because getTabAt
        // returns null for a missing index.
        tlTabs.getTabAt(1).select();
        // Extras are applied only now because they post tab-switch and search events that need the
        // adapter and tabs to exist.
        handleIntentExtras(getIntent());

    }

    public void reloadTabs() {
        // The listener is removed before setupWithViewPager rebuilds the tabs. setupTabTitles adds
        // it back at the end, so it is attached exactly once after each reload.
        if (tabSelectedListener != null)
            tlTabs.removeOnTabSelectedListener(tabSelectedListener);
        tabAdapter.reloadStores();
        tlTabs.setupWithViewPager(vpTabs);
        // Example: with 3 pinned tabs the pager keeps 5 pages alive on each side of the current
        // one.
        vpTabs.setOffscreenPageLimit(tabRepository.countPinnedTabs() + 2);
        setupTabTitles();

        // Replays the last search so the rebuilt tab fragments receive it too.
        if (pendingQuery != null && !pendingQuery.isEmpty()) {
            performSearch(pendingQuery);
        }
    }

    private void setupTabTitles() {
        applyToolbarColor(tabAdapter.getTabBackgroundColor(tlTabs.getSelectedTabPosition()));

        for (int i = 0; i < tabAdapter.getCount(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_title, null);
            TextView textView = view.findViewById(R.id.tvText);
            textView.setText(tabAdapter.getTitle(i));
            // Every title starts in tab 0's unselected color. The selection listener recolors the
            // titles once a tab is chosen.
            textView.setTextColor(tabAdapter.getTabUnselectedColor(0));
            tlTabs.getTabAt(i).setCustomView(view);
            tlTabs.setSelectedTabIndicatorColor(tabAdapter.getTabUnselectedColor(0));
        }
        tlTabs.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * The event's offset value is used directly as a color int.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setToolbarColor(OffsetEvent event) {
        applyToolbarColor(event.getOffset());
    }

    public void applyToolbarColor(int color) {
        rlToolbar.setBackgroundColor(color);
        tlTabs.setBackgroundColor(color);

        // The status bar color is set only on Lollipop and later, since setStatusBarColor exists
        // from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    @OnClick(R.id.llSearch)
    public void showSearchView(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        // The current search text goes along as lastQuery. Passing 0 to overridePendingTransition
        // turns off the switch animation.
        intent.putExtra("lastQuery", tvSearch.getText().toString());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void hideWithReveal(final View view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The circle starts at the view's center with a radius equal to its diagonal and
                // shrinks to 0 over one second. The view is then made invisible. Before Lollipop
                // the splash is simply hidden. Any exception is swallowed.
                Animator anim = ViewAnimationUtils.createCircularReveal(view,
                        view.getWidth() / 2, view.getHeight() / 2,
                        (float) Math.hypot(view.getWidth(), view.getHeight()),
                        0);
                anim.setDuration(1000);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.INVISIBLE);
                    }
                });
                anim.start();
            } else {
                fmSplash.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 and result code 2 match the sign-in screen's success result. MarkerEvent
        // tells subscribers that a login completed.
        if (requestCode == 1 && resultCode == 2) {// Login completed.
            EventBus.getDefault().post(new MarkerEvent());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Without the tab views the activity simply finishes. Before the tabs load, the adapter is
        // null and back presses are ignored.
        if (tlTabs == null) {
            finish();
            return;
        }

        if (tabAdapter == null)
            return;


        // The current tab's fragment gets the first chance to handle back. Only if it cannot go
        // back does the activity handle it.
        Fragment currentFragment = tabAdapter.getFragmentAt(tlTabs.getSelectedTabPosition());

        if (currentFragment != null && currentFragment instanceof BaseTabFragment) {
            BaseTabFragment tabFragment = (BaseTabFragment) currentFragment;
            if (tabFragment.canGoBack()) {
                tabFragment.handleBackPress();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, "onNewIntent");
        // Only intents whose "action" extra is ACTION_SEARCH go on. With no action extra the
        // default is ACTION_BACK, so the method returns.
        if (intent.getIntExtra("action", SearchActivity.ACTION_BACK) != SearchActivity.ACTION_SEARCH) {
            return;
        }

        String query = intent.getExtras().getString("query");
        performSearch(query);

        handleIntentExtras(intent);
    }

    public void performSearch(String query) {
        // The query is saved before the empty check, so an empty query also clears any search
        // waiting to be replayed.
        pendingQuery = query;

        if (pendingQuery == null || pendingQuery.isEmpty()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("query", query);
        Analytics.getInstance().logEventWithParams("OneTravel search performed", params);

        // TextEvent updates the search box through onSearchQuery and reaches any fragments that
        // subscribe to it.
        EventBus.getDefault().post(new TextEvent(query));


        // Example: with 2 pinned tabs, if tab 3 is selected then IndexEvent(1) moves the pager to
        // tab 1.
        if (tlTabs.getSelectedTabPosition() == (tabRepository.countPinnedTabs() + 1)) {
            // move to tab 1 when the tab right after the pinned ones is selected
            EventBus.getDefault().post(new IndexEvent(1));
        }
    }

    private void handleIntentExtras(final Intent intent) {
        if (intent.hasExtra("search")) {
            // The search extra is applied after one second and then removed, so a later call with
            // the same intent does not repeat it.
            new Handler().postDelayed(() -> {
                performSearch(intent.getStringExtra("search"));
                intent.removeExtra("search");
            }, 1000);
        }

        if (intent.getExtras() != null && intent.getExtras().containsKey("switch-tab")) {
            // The requested tab index is posted once and then removed from the intent.
            // onTabSwitchEvent ignores out-of-range values.
            EventBus.getDefault().post(new IndexEvent(intent.getExtras().getInt("switch-tab")));
            intent.removeExtra("switch-tab");
        }

        if (intent.getData() == null || intent.getData().getPathSegments() == null) {
            return;
        }

        final List<String> segments = intent.getData().getPathSegments();

        // The path needs at least two segments, as in /android/orders or /android/search.
        if (segments.size() <= 1) {
            return;
        }

        if (segments.get(0).equals("android")) {
            switch (segments.get(1)) {
                case "orders":
                    // Opens the profile screen and closes this one, then clears the data so the
                    // same link is not handled again.
                    openProfileOrdersActivity();
                    finish();
                    intent.setData(null);
                    break;

                case "search":
                    new Handler().postDelayed(() -> {
                        // Searches for the link's "q" parameter after one second, then clears the
                        // data.
                        performSearch(intent.getData().getQueryParameter("q"));
                        intent.setData(null);
                    }, 1000);
                    break;
            }
        }
    }


    @OnClick(R.id.ivProfileIcon)
    public void openProfileOrdersActivity() {
        startActivity(new Intent(this, ProfileActivity.class));
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (new SharedPreference().getBoolean(this,"isCountryUpdated")){
            // The activity restarts itself with the same intent. The new instance's onCreate
            // clears the flag and shows the notice, so the restart happens only once.
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }

        UserProfile user = UserProfile.loadSaved();

        // No saved user means the default profile drawable. Otherwise the saved user's picture is
        // loaded.
        if (user == null) {
            ivProfileIcon.setImageResource(R.drawable.user_profile);
        } else {
            new GlideImageLoader().loadImage(this, user.getProfilePic(), ivProfileIcon);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchQuery(TextEvent event) {
        tvSearch.setText(event.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSwitchEvent(IndexEvent event) {
        // Indexes at or beyond the page count are ignored.
        if (tabAdapter.getCount() > event.getIndex()) {
            vpTabs.setCurrentItem(event.getIndex());
        }
    }

    @Override
    public void onToolbarStateChange(AppBarLayout.State state) {
        Logger.debug(TAG, "onToolbarStateChange: " + state);
        // Forwards each app bar state change to subscribers as an AppBarStateEvent.
        EventBus.getDefault().post(new AppBarStateEvent(state));
    }

}
