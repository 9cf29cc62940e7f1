/*
 * Shows the offers page: a carousel behind a scrolling card list, with a web-page layer above
 * both. onCreateView binds the views, fills the carousel and title from OffersConfig, and attaches
 * the list adapter before it builds the cards. As the list scrolls it slides over the carousel,
 * widens and fades in a background, and posts the progress as a FloatEvent. While started, the
 * fragment handles event bus messages to rebuild the cards, open an offers tab page or run a
 * search in the web layer, and back presses are passed to that page. The static
 * CarouselHolder.pageHeight decides whether the cards can be built yet.
 */
package com.renlevex.oneshop.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.actions.SessionUtils;
import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.activities.HomeActivity;
import com.renlevex.oneshop.activities.base.BaseActivity;
import com.renlevex.oneshop.events.FloatEvent;
import com.renlevex.oneshop.events.ItemEvent;
import com.renlevex.oneshop.events.MarkerEvent;
import com.renlevex.oneshop.events.TextEvent;
import com.renlevex.oneshop.fragments.base.BaseTabFragment;
import com.renlevex.oneshop.listings.adapter.CardAdapter;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.cards.BlankCard;
import com.renlevex.oneshop.listings.cards.LoginCard;
import com.renlevex.oneshop.listings.cards.OfferCard;
import com.renlevex.oneshop.listings.cards.TitleCard;
import com.renlevex.oneshop.listings.cards.carousel.CarouselCard;
import com.renlevex.oneshop.listings.cards.lists.GridListCard;
import com.renlevex.oneshop.listings.holders.CarouselHolder;
import com.renlevex.oneshop.models.TabModel;
import com.renlevex.oneshop.models.offers.OffersConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OffersFragment extends BaseTabFragment {

    private static final String LOG_TAG = WebsiteFragment.class.getCanonicalName();

    @BindView(R.id.rvOffers)
    RecyclerView rvOffers;

    @BindView(R.id.background)
    View background;

    @BindView(R.id.fmCarousel)
    View fmCarousel;

    @BindView(R.id.fmWebTabFragmentFromOffers)
    View fmWebTabFragmentFromOffers;

    /**
     * The page shown in fmWebTabFragmentFromOffers. It is null until an offers tab or a search
     * opens one, and each opened offers tab replaces it.
     */
    private WebsiteFragment webFragment;

    /**
     * Equal to the spacer height. The fade runs over this scroll distance, and both values stay 0
     * until populateItems passes its guard.
     */
    private float scrollThreshold;
    private float horizontalMargin;

    /**
     * Taken once from the list and changed on every scroll to animate the side margins.
     */
    private FrameLayout.LayoutParams layoutParams;

    private String title = "Offers";
    private ArrayList<ListingCard> items = new ArrayList<>();
    /**
     * Both the adapter and populateItems use this list, so it is always refilled in place.
     */
    private CardAdapter adapter = new CardAdapter(items);

    private CarouselHolder carouselHolder;
    private CarouselCard carouselCard;

    public static Fragment newInstance() {
        OffersFragment fragment = new OffersFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers, container, false);
        ButterKnife.bind(this, view);

        // Runs before populateItems, which reads the title and the carousel page height set during
        // setup.
        setupCarousel();

        rvOffers.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOffers.setAdapter(adapter);

        layoutParams = (FrameLayout.LayoutParams) rvOffers.getLayoutParams();
        populateItems();

        // Scroll handling drives which layer is on top, the list margins, the background alpha and
        // the FloatEvent progress.
        rvOffers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrolledY = recyclerView.computeVerticalScrollOffset();
                Log.d(LOG_TAG, "onOrignalScrolled: " + scrolledY);
                // Within the first 20 px the carousel sits in front so it can take touches. Past
                // that, the background and the list move forward. Either way the web layer is
                // raised last so it stays on top.
                if (scrolledY <= 20) {
                    Log.d(LOG_TAG, "onScrolled: fmCarousal");
                    fmCarousel.bringToFront();
                    fmWebTabFragmentFromOffers.bringToFront();
                } else {
                    Log.d(LOG_TAG, "onScrolled: rvOffer");
                    background.bringToFront();
                    rvOffers.bringToFront();
                    fmWebTabFragmentFromOffers.bringToFront();
                }

                // Scroll progress, with 1 at the top and 0 at or past the threshold. For example,
                // with a threshold of 630 and scrolledY 315, percent is (630-315)/630 = 0.5.
                float percent = scrolledY > scrollThreshold ? 0 : (scrollThreshold - scrolledY) / scrollThreshold;

                // The margins shrink to 0 as scrolling goes on. With a 30 px horizontalMargin and
                // percent 0.5, each side gets 15.
                layoutParams.leftMargin = (int) (horizontalMargin * percent);
                layoutParams.rightMargin = (int) (horizontalMargin * percent);

                rvOffers.setLayoutParams(layoutParams);
                // The background fades in as the list covers the carousel: alpha 0 at the top, 1
                // from the threshold on.
                background.setAlpha(1 - percent);

                // Sends the same 0..1 progress to other subscribers.
                EventBus.getDefault().post(new FloatEvent(percent));
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop, so a reload posted while stopped is
        // missed until another one comes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void setupCarousel() {

        carouselHolder = new CarouselHolder(fmCarousel);

        // Any exception while reading OffersConfig is dropped. If it comes before the text is
        // read, title keeps "Offers" and the carousel is left unbound.
        try {
            OffersConfig tabsConfig = OffersConfig.getInstance();
            title = tabsConfig.getOffers().getText();

            carouselCard = new CarouselCard();
            carouselCard.setItems(tabsConfig.getOffers().getCarousel());
            carouselHolder.bind(carouselCard);

        } catch (Exception e) {

        }
    }

    private void populateItems() {

        // The page height is needed for the top spacer; until the carousel reports it, nothing is
        // filled and a later reload event has to call this again.
        if (CarouselHolder.pageHeight == 0)
            return;

        // 15dp converted to pixels for this display, e.g. 30 px at a density of 2.
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        // The spacer and fade distance are the carousel page height plus 15dp.
        this.scrollThreshold = (float) (CarouselHolder.pageHeight + margin);
        this.horizontalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

        // Clearing first lets repeated reload events rebuild the list without duplicates.
        items.clear();

        // The transparent-looking top spacer lets the carousel show through above the title until
        // the user scrolls.
        items.add(new BlankCard((int) scrollThreshold));

        TitleCard titleCard = new TitleCard(title);
        titleCard.setShouldFade(true);
        items.add(titleCard);

        GridListCard gridListCard = new GridListCard(2);

        TabManager tabManager = new TabManager();
        List<TabModel> defaultTabs = tabManager.getTabsOrdered();
        // Tabs come in TabManager's order. Only tabs with a non-empty offer URL get a grid cell.
        for (int i = 0; i < defaultTabs.size(); i++) {
            TabModel tab = defaultTabs.get(i);
            OfferCard tabCard = new OfferCard(tab);

            if (tab.getOfferUrl() != null && !tab.getOfferUrl().isEmpty())
                gridListCard.addChild(tabCard);

            // A guest sees at most six offers, then a login card. A logged-in user sees every tab
            // that has an offer.
            if (!SessionUtils.isLoggedIn() && gridListCard.getChildCount() >= 6)
                break;
        }
        items.add(gridListCard);

        if (!SessionUtils.isLoggedIn())
            items.add(new LoginCard());

        // A fixed trailing spacer at the end of the list.
        items.add(new BlankCard(500));

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean canGoBack() {

        // Back navigation belongs to the opened web page. With no page opened, this fragment
        // reports nothing to go back to.
        if (this.webFragment != null)
            return webFragment.canGoBack();

        return false;
    }

    @Override
    public void handleBackPress() {
        if (this.webFragment != null)
            webFragment.handleBackPress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEvent(MarkerEvent markerEvent) {
        populateItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenOffersTabReceived(ItemEvent offersTabReceived) {
        webFragment = WebsiteFragment.newInstance(offersTabReceived.getItem(),true);
        // The context must be a BaseActivity. The activity's fragment manager, not this fragment's
        // child manager, hosts the page.
        FragmentManager fragmentManager = ((BaseActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fmWebTabFragmentFromOffers, webFragment);
        // Added to the back stack so a system back removes the page and shows the offers again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchQuery(final TextEvent textEvent) {

        // A new page is created only when none is attached. Otherwise the search runs in the page
        // already shown, which the delayed call then switches to the search tab's URL and scripts.
        if (webFragment == null || !webFragment.isAdded()) {
            webFragment = WebsiteFragment.newInstance(OffersConfig.getInstance().getOffers().getSearch());
            FragmentManager fragmentManager = ((BaseActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fmWebTabFragmentFromOffers, webFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

        // Give the newly added web fragment time to attach before searching
        Handler handler = new Handler();
        // The delayed task reads the webFragment field when it runs, 500 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webFragment.search(textEvent, OffersConfig.getInstance().getOffers().getSearch());
            }
        }, 500);

    }
}
