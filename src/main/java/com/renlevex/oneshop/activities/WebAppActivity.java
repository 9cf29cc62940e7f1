/*
 * Opens one web app described by a JSON "app" intent extra. The extra is parsed into a WebAppCard,
 * logged to analytics, and its URL is loaded into a WebsiteFragment placed in fmWebsite. A splash
 * covers the page meanwhile: the icon animates in and a spinner keeps turning until a delayed
 * runnable hides the splash after 3000 ms. Splash and status bar colors come from the card's
 * colors. Back presses move through the fragment's page history while it has any, and a fragment
 * close finishes the activity.
 */
package com.renlevex.oneshop.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renlevex.oneshop.activities.base.BaseActivity;
import com.renlevex.oneshop.actions.GlideImageLoader;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.fragments.WebsiteFragment;
import com.renlevex.oneshop.fragments.base.BaseTabFragment;
import com.renlevex.oneshop.listings.cards.app.WebAppCard;

import java.util.HashMap;

public class WebAppActivity extends BaseActivity implements FragmentCloseListener {
    /**
     * Kept so onBackPressed can ask the page about its history; it stays null if onCreate returned
     * early.
     */
    private WebsiteFragment websiteFragment;
    @BindView(R.id.rlSplash)
    RelativeLayout rlSplash;

    @BindView(R.id.ivIcon)
    ImageView ivIcon;

    @BindView(R.id.ivSplashProgress)
    ImageView ivSplashProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_app);
        // Must come after setContentView, or the @BindView views are not found in the layout.
        ButterKnife.bind(this);

        String json = getIntent().getStringExtra("app");
        // Gson gives null for a missing extra, so the null branch below is what handles a start
        // without "app".
        WebAppCard model = new Gson().fromJson(json, WebAppCard.class);
        if (model == null) {
            Toast.makeText(this, "Some Problem occured! Bug has been reported.", Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("Problem Found -> app null in WebAppActivity");
            // Returning right after finish keeps every later step from running with a null model.
            finish();
            return;
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("app", model.getTitle());
            params.put("url", model.getUrl());

            Analytics.getInstance().logEventWithParams("Web App", params);
        }

        websiteFragment = WebsiteFragment.newInstanceForUrl(model.getUrl());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fmWebsite, websiteFragment);
        transaction.commit();

        // The splash is hidden after a fixed 3000 ms, whether or not the page has loaded, and its
        // spinner stops turning.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlSplash.setVisibility(View.GONE);
                // The listener is cleared before cancel because a cancelled animator still reports
                // its end, and the listener would then start another turn.
                ivSplashProgress.animate().setListener(null).cancel();
            }
        }, 3000);

        // The icon starts 50 px further down (on top of its current y), faded to 0.3 and scaled to
        // 0.8, then animates over 1200 ms back to full size, full opacity and no offset.
        ivIcon.setTranslationY(ivIcon.getY() + 50);
        ivIcon.setAlpha(0.3f);
        ivIcon.setScaleX(0.8f);
        ivIcon.setScaleY(0.8f);
        ivIcon.animate().setDuration(1200).scaleX(1).scaleY(1).alpha(1).translationY(0);
        new GlideImageLoader().loadImage(WebAppActivity.this, model.getIconUrl(), ivIcon);


        // Each 1000 ms linear turn ends by starting one more 360 degree turn, which gives a
        // continuous spinner until the splash is hidden.
        ivSplashProgress
                .animate()
                .setDuration(1000)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // rotationBy is relative, so each new turn adds 360 degrees to whatever
                        // angle the view already has.
                        ivSplashProgress.animate().rotationBy(360);
                    }
                })
                .rotationBy(360);

        try{
            // A white app color (any letter case) gets the web_progress image and any other color
            // gets web_progress_white. A null color throws here, the exception is dropped, and the
            // image from the layout stays.
            if(model.getAppColor().equalsIgnoreCase("#ffffff")){
                ivSplashProgress.setImageResource(R.drawable.web_progress);
            } else{
                ivSplashProgress.setImageResource(R.drawable.web_progress_white);
            }
        }catch (Exception e){}


        // With no app color the splash is opaque white.
        rlSplash.setBackgroundColor(model.getAppColor() != null ? Color.parseColor(model.getAppColor()) : Color.WHITE);
        // Status bar coloring needs Lollipop or later; it takes the secondary app color, or black
        // when there is none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(model.getAppSecColor()!=null){
                window.setStatusBarColor(Color.parseColor(model.getAppSecColor()));
            } else{
                window.setStatusBarColor(Color.BLACK);
            }
        }

    }



    @Override
    public void onBackPressed() {
        // While the page can go back, back moves one step in its history; otherwise the activity
        // closes as usual.
        if (websiteFragment != null && websiteFragment instanceof BaseTabFragment && websiteFragment.canGoBack()) {
            websiteFragment.handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFragmentClose(Fragment fragment) {
        finish();
    }
}
