/*
 * Hosts the home screen, where a splash overlay covers a tabbed pager until the tab list arrives;
 * then the tabs are built and the splash is animated away. onCreate starts up to three requests:
 * device registration for a tid and apiKey, the home tab list and the affiliate ids. The home
 * response is merged with the tabs TabManager has saved, and onTabsFetched then builds the
 * adapter, the tab titles and the colors before it applies any deep link. Toolbar, tab strip and
 * status bar share one background color, set from tab selection, splash state and OffsetEvent.
 * EventBus is registered only between onStart and onStop, so the subscriber methods receive events
 * only in that window.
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
import android.support.v4.app.FragmentManager;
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
import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.activities.base.BaseActivity;
import com.renlevex.oneshop.adapters.HomePagerAdapter;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.events.AppBarStateEvent;
import com.renlevex.oneshop.events.IndexEvent;
import com.renlevex.oneshop.events.MarkerEvent;
import com.renlevex.oneshop.events.OffsetEvent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeGridActivity extends BaseActivity implements FragmentCloseListener, AppBarLayout.OnStateChangeListener {

    private static final String TAG = HomeActivity.class.getCanonicalName();
    /**
     * Counts failed home-tab requests and is never reset, so after the third failure every further
     * failure goes straight to the bundled fallback response.
     */
    private int homeRetryCount = 0;
    private boolean isStarted = false;

    /**
     * Chooses the branch in updateSplashState; set once in onTabsFetched and never cleared.
     */
    private Boolean tabsFetched = false;
    private SharedPreference preference = new SharedPreference();

    private HomePagerAdapter tabAdapter;
    /**
     * Counts failed device-registration attempts and is never reset: failures 1 to 3 retry at
     * once, and the 4th and every later one waits five seconds first.
     */
    private int tidRetryCount;
    @BindView(R.id.tlTabs)
    TabLayout tlTabs;
    @BindView(R.id.vpTabs)
    OneViewPager vpTabs;
    @BindView(R.id.fmSplash)
    FrameLayout fmSplash;
    @BindView(R.id.tvUpdatingCountryText)
    TextView tvUpdatingCountryText;
    @BindView(R.id.rlToolbar)
    ViewGroup rlToolbar;
    @BindView(R.id.ivIcon)
    ImageView ivSplashIcon;
    @BindView(R.id.ivProfileIcon)
    ImageView ivProfileIcon;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;


    /**
     * Added by setupTabTitles and removed by reloadTabs. It needs every tab to already hold the
     * custom title view from setupTabTitles, because it reads tvText from each one.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            HashMap<String, String> param = new HashMap<>();
            param.put("tab", tabAdapter.getTitle(tab.getPosition()));
            Analytics.getInstance().logEventWithParams("OneTravel tab selected", param);
            vpTabs.setCurrentItem(tab.getPosition());

            // Every title takes the selected tab's unselected color, since the palette follows the
            // selected tab. For example, choosing tab 2 paints all titles with
            // getTabUnselectedColor(2), and then tab 2 alone gets its selected color below.
            for (int i = 0; i < tlTabs.getTabCount(); i++) {
                TextView tvText = tlTabs.getTabAt(i).getCustomView().findViewById(R.id.tvText);
                tvText.setTextColor(tabAdapter.getTabUnselectedColor(tab.getPosition()));
            }
            tlTabs.setSelectedTabIndicatorColor(tabAdapter.getTabUnselectedColor(tab.getPosition()));

            TextView tvText = tab.getCustomView().findViewById(R.id.tvText);
            tvText.setTextColor(tabAdapter.getTabSelectedColor(tab.getPosition()));
            // Toolbar, tabs and status bar switch to the selected tab's background color.
            applyToolbarColor(tabAdapter.getTabBackgroundColor(tab.getPosition()));

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");

        setContentView(R.layout.activity_home_grid);
        // bind must follow setContentView, since the views it looks up exist only after inflation.
        ButterKnife.bind(this);

        // The flag is consumed here: the notice shows on the first create after the flag is set,
        // then the flag is reset so later creates hide it.
        if(new SharedPreference().getBoolean(this, "isCountryUpdated")){
            new SharedPreference().putBoolean(this, false, "isCountryUpdated");
            tvUpdatingCountryText.setVisibility(View.VISIBLE);
        } else {
            tvUpdatingCountryText.setVisibility(View.GONE);
        }



        appBarLayout.setOnStateChangeListener(this);
        // tabsFetched is still false here, so this shows the splash on a white toolbar until
        // onTabsFetched runs.
        updateSplashState();
        registerDevice();
        fetchHomeTabs();
        fetchAffiliateIds();
        AppRater.appLaunched(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // isStarted tells the delayed retry in registerDevice whether to try again or to
        // finish.
        isStarted = false;
        // Pairs with register in onStart; without it a stopped activity would keep receiving
        // tab-switch and color events.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        isStarted = true;
    }

    // Registers the device for a tid and api key unless one is already stored
    private void registerDevice() {
        String tid = new SharedPreference().getValue(this, "tid");
        // A non-empty stored tid means registration already succeeded, so no request is sent;
        // getValue must return a non-null string for this check.
        if (!tid.isEmpty())
            return;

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
            public void onSuccess(String result) {
                Logger.debug(TAG, "robin: tid obtained");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    // Only an ok status stores tid and apiKey, but onDeviceRegistered and
                    // setUserProfile run for any response that parses, ok or not.
                    if (status.equalsIgnoreCase("ok")) {
                        JSONObject results = jsonObject.getJSONObject("results");

                        String tid = results.getString("tid");
                        String apiKey = results.getString("apiKey");
                        new SharedPreference().save(getBaseContext(), "tid", tid);
                        new SharedPreference().save(getBaseContext(), "apiKey", apiKey);
                    }
                    BaseApplication.onDeviceRegistered();
                    Analytics.getInstance().setUserProfile();
                } catch (Exception e) {
                    // Parse errors, or missing tid or apiKey keys, count as a failed attempt and
                    // take the same retry path.
                    onError(e.toString());
                }
            }

            @Override
            public void onError(String result) {
                tidRetryCount += 1;
                if (tidRetryCount < 4) {
                    registerDevice();
                } else {
                    //retry after 5 seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // If the activity has stopped by the time the delay ends, it
                                // closes instead of retrying; an exception from the retry is
                                // swallowed.
                                if (isStarted) {
                                    registerDevice();
                                } else {
                                    finish();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, 5 * 1000);
                }

            }
        });

    }

    /**
     * Fetches affiliate ids once with no parameters; errors are only logged and a non-ok status is
     * ignored, with no retry.
     */
    private void fetchAffiliateIds() {
        HashMap<String, String> hashMapParams = new HashMap<>();
        new ApiClient(BaseApplication.getAppContext()).request(AppConstants.affiliatesUrl, hashMapParams, new ApiCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");


                    if (status.equalsIgnoreCase("ok")) {
                        // The whole result object is stored as one JSON string under the key
                        // affilateIds.
                        JSONObject resultObj = jsonObject.getJSONObject("result");
                        String affilateIds = resultObj.toString();
                        new SharedPreference().save(getApplicationContext(), "affilateIds", affilateIds);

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

    /**
     * Before tabs arrive the splash is shown on a white toolbar; afterwards the toolbar turns
     * #222222 and the splash is animated away.
     */
    private void updateSplashState() {
        if (tabsFetched) {
            applyToolbarColor(ColorUtils.parseColor("#222222"));
            hideSplash(fmSplash);
        } else {
            applyToolbarColor(ColorUtils.parseColor("#ffffff"));
            fmSplash.setVisibility(View.VISIBLE);

        }
    }

    private void fetchHomeTabs() {
        BaseApplication.prepareHomeRequest();
        HashMap<String, String> params = new HashMap<>();
        final TabManager tabManager = new TabManager();
        new ApiClient(this).request(AppConstants.homeUrl, params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A response counts as good only if it has status ok; anything else, or a
                    // JSONException, goes to onError.
                    if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("ok")) {
                        JSONObject jsonObjectResponse = jsonObject.getJSONObject("results");
                        JSONArray array = jsonObjectResponse.getJSONArray("tabs");

                        ArrayList<TabModel> tabs = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<TabModel>>() {
                        }.getType());
                        for (TabModel tab : tabs) {
                            // Saved tabs are looked up by the tab's url, so a tab whose url
                            // changes on the server is treated as new.
                            TabModel savedTab = tabManager.findTabById(tab.getUrl());
                            boolean enable;
                            // A saved tab keeps the user's active state, and a new tab starts from
                            // its server default.
                            if (savedTab != null) {
                                enable = savedTab.isActive();
                            } else {
                                enable = tab.isDefaultEnabled();
                            }
                            tab.setEnabled(enable);

                            // saved tabs keep their position, new tabs are ordered by the current time
                            if (savedTab != null) {
                                tab.setPosition(savedTab.getPosition());
                            } else {
                                // New tabs handled in the same millisecond can receive the same
                                // position value.
                                tab.setPosition(System.currentTimeMillis());
                            }
                            tabManager.saveTab(tab);
                        }

                        JSONObject configJson = jsonObject.getJSONObject("config");
                        OffersConfig.load(configJson.toString());
                        onTabsFetched();
                        JSONArray jsonArray = jsonObjectResponse.getJSONArray("home");
                        preference.save(HomeGridActivity.this, "home", jsonArray.toString());

                        // Returning here keeps a successful parse from falling through to onError.
                        return;
                    }
                    onError("wrong object");
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError("");
                }
            }

            @Override
            public void onError(String result) {
                homeRetryCount = homeRetryCount + 1;
                // Failures 1 and 2 reissue the request. The 3rd reads the raw home_fail_safe
                // resource and parses it through this same onSuccess, so the fallback must have
                // the same shape as a server response.
                if (homeRetryCount < 3) {
                    fetchHomeTabs();
                } else {
                    Analytics.getInstance().logEvent("Home Api Failed. Using local response");
                    String home = AppUtils.readRawResource(R.raw.home_fail_safe);
                    onSuccess(home);
                }

            }
        });
    }

    private void onTabsFetched() {
        Logger.debug(TAG, "onTabsFetched: ");
        tabsFetched = true;
        // The splash stays for 1.5 seconds after the tabs arrive; updateSplashState then takes its
        // tabsFetched branch and hides it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                updateSplashState();
            }
        }, 1500);
        tlTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabAdapter = new HomePagerAdapter(getSupportFragmentManager());

        vpTabs.setAdapter(tabAdapter);

        // Every tab is first kept alive offscreen, but reloadTabs lowers the limit to 2 right
        // after.
        vpTabs.setOffscreenPageLimit(tabAdapter.getCount());
        vpTabs.setLocked(true);
        tlTabs.setupWithViewPager(vpTabs);
        reloadTabs();
        // Selects the second tab, at index 1, as the start tab, so the tab list must have at least
        // two entries. The selection fires tabSelectedListener, which colors the titles and
        // toolbar for that tab.
        tlTabs.getTabAt(1).select();
        // Deep links are handled last, once the adapter exists, since a switch-tab extra leads to
        // onTabSwitchEvent, which reads tabAdapter.
        handleDeepLink(getIntent());
    }

    public void reloadTabs() {
        // Removing the listener first keeps setupTabTitles from adding it twice. It also keeps the
        // listener silent while the tabs are rebuilt without the custom views it reads.
        if (tabSelectedListener != null) {
            tlTabs.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabAdapter.refresh();
        tlTabs.setupWithViewPager(vpTabs);
        vpTabs.setOffscreenPageLimit(2);

        setupTabTitles();
    }

    private void setupTabTitles() {
        // Right after setupWithViewPager the selected position follows the pager, so this picks
        // that page's background.
        applyToolbarColor(tabAdapter.getTabBackgroundColor(tlTabs.getSelectedTabPosition()));
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.layout_tab_title, null);
            TextView tvText = tabView.findViewById(R.id.tvText);
            tvText.setText(tabAdapter.getTitle(i));

            // Every title starts with tab 0's unselected color, and tabSelectedListener recolors
            // them on the next selection.
            tvText.setTextColor(tabAdapter.getTabUnselectedColor(0));

            tlTabs.getTabAt(i).setCustomView(tabView);

            tlTabs.setSelectedTabIndicatorColor(tabAdapter.getTabUnselectedColor(0));

        }
        tlTabs.addOnTabSelectedListener(tabSelectedListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setToolbarColor(OffsetEvent event) {
        // The event's offset value is passed straight through as an ARGB color int.
        applyToolbarColor(event.getOffset());
    }

    public void applyToolbarColor(int color) {
        rlToolbar.setBackgroundColor(color);
        tlTabs.setBackgroundColor(color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor takes effect only while the window draws system bar backgrounds,
            // which is why the flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(color);
        }
    }

    private void hideSplash(final View view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int cx = view.getWidth() / 2;
                int cy = view.getHeight() / 2;
                // The reveal shrinks around the center from the full diagonal to zero. For
                // example, a 1080x1920 view starts at a radius of about 2203, beyond every corner,
                // since each corner lies about 1101 from the center.
                float initialRadius = (float) Math.hypot(view.getWidth(), view.getHeight());
                final Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, 0);
                anim.setDuration(1000);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // INVISIBLE keeps the splash's layout space, while the pre-Lollipop branch
                        // uses GONE.
                        view.setVisibility(View.INVISIBLE);
                    }
                });
                anim.start();
            } else {
                fmSplash.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with result code 2 is relayed to subscribers as a MarkerEvent; other
        // results are ignored here.
        if(requestCode == 1 && resultCode == 2){
            EventBus.getDefault().post(new MarkerEvent());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (tlTabs == null) {
            finish();
            return;
        }

        // Back presses are ignored until the tabs have been fetched, so back cannot dismiss the
        // splash.
        if (tabAdapter == null)
            return;


        Fragment fragment = tabAdapter.getFragmentAt(tlTabs.getSelectedTabPosition());
        if (fragment != null) {
            if (fragment instanceof BaseTabFragment) {
                BaseTabFragment baseFragment = (BaseTabFragment) fragment;
                // The current tab's fragment handles back first; the activity handles it only if
                // the fragment cannot go back.
                if (baseFragment.canGoBack()) {
                    baseFragment.handleBackPress();
                    return;
                }
            }
        }

        super.onBackPressed();

    }

    private void handleDeepLink(Intent intent) {
        if (intent.getExtras() != null && intent.getExtras().containsKey("switch-tab")) {
            EventBus.getDefault().post(new IndexEvent(intent.getExtras().getInt("switch-tab")));
            // Removing the extra stops a repeat switch when this same intent is reused, as when
            // onResume restarts the activity with getIntent().
            intent.removeExtra("switch-tab");
        }
        if (intent.getData() == null || intent.getData().getPathSegments() == null)
            return;

        List<String> pathSegments = intent.getData().getPathSegments();
        // Needs at least two path segments; for example, the path /android/orders gives [android,
        // orders] and opens the profile screen.
        if (pathSegments.size() <= 1)
            return;

        if (pathSegments.get(0).equals("android")) {
            switch (pathSegments.get(1)) {
                case "orders":
                    openProfileOrdersActivity();
                    // The activity closes after opening the profile, and the data is cleared so
                    // the same intent does not trigger it again.
                    finish();
                    intent.setData(null);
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
        // While the country flag is still set, the activity restarts with the same intent and no
        // transition; the new instance's onCreate clears the flag and shows the updating notice.
        if(new SharedPreference().getBoolean(this, "isCountryUpdated")){
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }


        UserProfile model = UserProfile.loadSaved();
        if (model == null) {
            ivProfileIcon.setImageResource(R.drawable.user_profile);
        } else
            new GlideImageLoader().loadImage(this, model.getProfilePic(), ivProfileIcon);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSwitchEvent(IndexEvent event) {
        // Indexes at or past the tab count are ignored; this needs tabAdapter to have been built
        // by onTabsFetched.
        if (tabAdapter.getCount() > event.getIndex()) {
            vpTabs.setCurrentItem(event.getIndex());
        }
    }

    @Override
    public void onToolbarStateChange(AppBarLayout.State state) {
        Logger.debug(TAG, "onToolbarStateChange: " + state);
        // Rebroadcasts app bar state changes over EventBus to any subscribers.
        EventBus.getDefault().post(new AppBarStateEvent(state));
    }

    @Override
    public void onFragmentClose(Fragment mFragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> list = fragmentManager.getFragments();
        if (list == null) {
            Logger.warn(TAG, "no such fragment found");
            return;
        }

        for (Fragment fragment : list) {
            // Fragments are matched by identity, so only the exact instance passed in is removed.
            if (fragment == mFragment) {

                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        }


    }
}
