/*
 * Hosts a WebsiteFragment for the URL in the "url" extra and logs the open to analytics. Back
 * presses go to the fragment rather than to the activity, and the activity finishes only when the
 * fragment reports it is closing through onFragmentClose.
 */
package com.renlevex.oneshop.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.activities.base.BaseActivity;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.fragments.WebsiteFragment;

import java.util.HashMap;

public class WebActivity extends BaseActivity implements FragmentCloseListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        String url = getIntent().getStringExtra("url");
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("url", url);
        Analytics.getInstance().logEventWithParams("Web Activity Opened", eventMap);

        WebsiteFragment websiteFragment = WebsiteFragment.newInstanceForUrl(url);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace fills the fmWebsite container, which onBackPressed later looks up by the same
        // id.
        ft.replace(R.id.fmWebsite, websiteFragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // The page walks back its history, and a second back offers to exit (onFragmentClose).
        ((WebsiteFragment) getSupportFragmentManager().findFragmentById(R.id.fmWebsite)).handleBackPress();
    }

    @Override
    public void onFragmentClose(Fragment fragment) {
        finish();
    }
}
