/*
 * Shows the profile screen: a header with the signed-in user's name, email and picture, or a login
 * card when signed out, plus a card list that scrolls over the header and a label for the chosen
 * country. onCreate binds the views and calls setupScrollingHeader, which sets bannerHeight and
 * installs the listener that shrinks and fades the header as the list covers it. It then fills the
 * list, starting with a blank spacer card as tall as the banner so the first real card sits below
 * the header. A login result, or a CountryCard event received while the activity is started,
 * refreshes the header or the country label, and the country event also rebuilds the cards.
 */
package com.renlevex.oneshop.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renlevex.oneshop.actions.CountryHelper;
import com.renlevex.oneshop.actions.SessionUtils;
import com.renlevex.oneshop.activities.base.BaseActivity;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.extras.AppUtils;
import com.renlevex.oneshop.listings.adapter.CardAdapter;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.cards.BlankCard;
import com.renlevex.oneshop.listings.cards.CountryCard;
import com.renlevex.oneshop.listings.cards.RatePlaystoreProfileCard;
import com.renlevex.oneshop.listings.cards.ReferFriendsCard;
import com.renlevex.oneshop.listings.cards.TextActionCard;
import com.renlevex.oneshop.models.NavAction;
import com.renlevex.oneshop.models.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileActivity extends BaseActivity {

    private static final String logTag = ProfileActivity.class.getCanonicalName();
    @BindView(R.id.rvOrders)
    RecyclerView rvOrders;
    @BindView(R.id.background)
    View background;
    @BindView(R.id.fmProfileContainer)
    FrameLayout fmProfileContainer;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.ivLoginIcon)
    ImageView ivLoginIcon;
    @BindView(R.id.cvLogin)
    CardView cvLogin;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    /**
     * Shared with cardAdapter, which holds this same list, so every change to it is followed by
     * notifyDataSetChanged.
     */
    ArrayList<ListingCard> cards = new ArrayList<>();
    CardAdapter cardAdapter = new CardAdapter(cards);
    /**
     * Pixel height of 230dp, set in setupScrollingHeader; it stays 0 until that runs, so the
     * spacer card and the scroll maths depend on that call coming first.
     */
    float bannerHeight;
    float horizontalMargin;
    /**
     * Cached once in onCreate; the scroll listener changes its margins in place and hands it back
     * through setLayoutParams.
     */
    private CoordinatorLayout.LayoutParams rvLayoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_order);
        ButterKnife.bind(this);

        applyStatusBarColor();
        // The cast requires rvOrders to sit directly in a CoordinatorLayout; any other parent
        // throws ClassCastException here.
        rvLayoutParams = (CoordinatorLayout.LayoutParams) rvOrders.getLayoutParams();

        rvOrders.setLayoutManager(new LinearLayoutManager(this));
        rvOrders.setAdapter(cardAdapter);

        setupScrollingHeader();

        cards.clear();
        // setupScrollingHeader has already set bannerHeight above, so this spacer has the banner's
        // height as well.
        cards.add(new BlankCard((int) bannerHeight));
        cardAdapter.notifyDataSetChanged();

        // Hides or fills the header from the saved session before the cards are built.
        showUserProfile();

        // loadCards clears the list and adds its own spacer, so the list built just above is
        // replaced.
        loadCards();

        // An empty preference shows "Select Country"; otherwise the label reads "<country>
        // (change)".
        String country = new SharedPreference().getValue(this, "country");
        String countryWithIcon = AppUtils.decodeHtmlEntities("&#xf040;  " + (country.isEmpty() ? "Select Country" : country + " (change)"));
        tvCountry.setText(countryWithIcon);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with register in onStart, so CountryCard events reach this screen only between
        // onStart and onStop.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    private void setupScrollingHeader() {
        // Converts dp to pixels for this screen; at density 2.0, bannerHeight is 460 px and
        // horizontalMargin is 30 px.
        bannerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, getResources().getDisplayMetrics());
        horizontalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        // Shrinks and fades the profile header while the list scrolls over it
        rvOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                float progress;
                // At the top the header is brought in front so its views stay reachable; any
                // scroll puts the list in front so its cards draw over the header.
                if (verticalOffset <= 0) {
                    fmProfileContainer.bringToFront();
                } else {
                    rvOrders.bringToFront();
                }

                // progress runs from 1 at the top to 0 once the list has scrolled a full banner
                // height. With bannerHeight 460 and an offset of 115, progress is 0.75, each side
                // margin is 22 px, the background alpha is 0.25, the header alpha is 0.75, and the
                // header scale is 0.875.
                if (verticalOffset > bannerHeight) {
                    progress = 0;
                    Log.d(logTag, "onScrolled: bring to front fmProfileContainer");
                } else {
                    Log.d(logTag, "onScrolled: bring to front rvOrders");
                    progress = (bannerHeight - verticalOffset) / bannerHeight;
                }

                rvLayoutParams.leftMargin = (int) (horizontalMargin * progress);
                rvLayoutParams.rightMargin = (int) (horizontalMargin * progress);
                rvOrders.setLayoutParams(rvLayoutParams);

                background.setAlpha(1 - progress);
                fmProfileContainer.setAlpha(progress);
                fmProfileContainer.setScaleX((float) (.5 + .5 * progress));
                fmProfileContainer.setScaleY((float) (.5 + .5 * progress));
            }
        });

        // Plays the happy_lock drawable as an animated GIF in the login card's icon, with no disk
        // cache.
        Glide.with(this)
                .load(R.drawable.happy_lock)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivLoginIcon);
    }


    /**
     * When signed in, hides the login card and fills name, email and picture from the saved
     * profile; when signed out, only shows the card again and leaves the earlier text in place.
     */
    private void showUserProfile() {
        if (SessionUtils.isLoggedIn()) {
            UserProfile userProfile = UserProfile.loadSaved();
            cvLogin.setVisibility(View.GONE);
            imageLoader.loadImage(this, userProfile.getProfilePic(), ivProfilePic);
            tvName.setText(userProfile.getName());
            tvEmail.setText(userProfile.getEmail());
        } else {
            cvLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the whole list in a fixed order: the banner-height spacer, the refer, rate and
     * support cards.
     */
    private void loadCards() {
        cards.clear();
        cards.add(new BlankCard((int) bannerHeight));

        cards.add(new ReferFriendsCard());
        cards.add(new RatePlaystoreProfileCard());
        cards.add(new TextActionCard(AppUtils.decodeHtmlEntities("&#xf0e0;  Support"), new NavAction("support")));
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Takes a View so it can serve as a click handler; logs the tap, then starts Google login with
     * request code 1, which onActivityResult checks.
     */
    public void login(View view) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("source", "Profile Screen");
        Analytics.getInstance().logEventWithParams("Login Button Pressed", eventMap);

        startActivityForResult(new Intent(this, GoogleLoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 returning result code 2 refreshes the header; any other result leaves the
        // screen as it was.
        if (requestCode == 1 && resultCode == 2) {
            showUserProfile();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread, so it can touch views directly; the event's contents are not
     * read, and the country is reread from preferences instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryChanged(CountryCard event) {
        String country = new SharedPreference().getValue(this, "country");
        String countryWithIcon = AppUtils.decodeHtmlEntities("&#xf040;  " + (country.isEmpty() ? "Select Country" : country + " (change)"));
        tvCountry.setText(countryWithIcon);

        loadCards();
    }

    /**
     * Opens the country picker; this method does not update the label itself.
     */
    public void changeCountry(View view) {
        CountryHelper countryHelper = new CountryHelper();
        countryHelper.showCountryPicker(this);
    }
}
