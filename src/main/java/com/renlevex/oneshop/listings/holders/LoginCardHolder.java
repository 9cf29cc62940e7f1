/*
 * Makes a login row in a listing clickable: each tap logs an analytics event tagged with the login
 * card as its source, then opens GoogleLoginActivity for a result.
 */
package com.renlevex.oneshop.listings.holders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renlevex.oneshop.activities.GoogleLoginActivity;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.adapter.ListingHolder;
import com.renlevex.oneshop.listings.cards.LoginCard;

import java.util.HashMap;

public class LoginCardHolder extends ListingHolder {

    LoginCard loginCard;

    public LoginCardHolder(View itemView) {
        super(itemView);
        // The listener is attached once when the holder is built, not on each bind, so a recycled
        // holder keeps it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("source","Login Card");
                // Logging runs before the launch; the launch then casts context to Activity, so
                // the holder must sit in an Activity, and the result comes back with request code
                // 1.
                Analytics.getInstance().logEventWithParams("Login Button Pressed",param);
                ((Activity) context).startActivityForResult(new Intent(context, GoogleLoginActivity.class), 1);
            }
        });
    }

    @Override
    public void bind(ListingCard data) {
        loginCard = (LoginCard) data;
    }

}
