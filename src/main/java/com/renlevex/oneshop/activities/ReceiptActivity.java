/*
 * Shows an order receipt screen. openReceipt checks a JSON response, copies its header, result
 * array and optional sticking button into Intent extras, and starts the activity. showReceipt then
 * rebuilds the screen from those extras: it colours the app bar, toolbar and status bar, sets the
 * fab image and title, shows the optional button, and fills a card list parsed by CardFactory that
 * ends with a rating card. Back and the sticking button both return to HomeActivity with
 * CLEAR_TOP.
 */
package com.renlevex.oneshop.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import book.cheap.hotel.flight.train.pnr.status.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevex.oneshop.CardFactory;
import com.renlevex.oneshop.actions.GlideImageLoader;
import com.renlevex.oneshop.activities.base.BaseActivity;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.extras.Analytics;
import com.renlevex.oneshop.extras.ColorUtils;
import com.renlevex.oneshop.extras.Logger;
import com.renlevex.oneshop.listings.adapter.CardAdapter;
import com.renlevex.oneshop.listings.adapter.ListingCard;
import com.renlevex.oneshop.listings.cards.RatePlaystoreOrderCompleteCard;
import com.renlevex.oneshop.models.booking.OrderHeader;
import com.renlevex.oneshop.models.booking.StickyButton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptActivity extends BaseActivity {

    private static final String logTag = ReceiptActivity.class.getCanonicalName();
    @BindView(R.id.rvResponse)
    public RecyclerView rvList;
    @BindView(R.id.tvSuccessText)
    public TextView tvSuccessText;
    @BindView(R.id.toolbar_profile)
    public Toolbar toolbar;
    @BindView(R.id.tvToolbarText)
    public TextView tvToolbarText;
    @BindView(R.id.app_bar)
    public AppBarLayout appBar;

    @BindView(R.id.fab_button)
    public FloatingActionButton fabButton;
    @BindView(R.id.btStickingButton)
    public Button btStickingButton;

    private String receiptJson;
    ArrayList<ListingCard> cards = new ArrayList<>();
    CardAdapter cardAdapter = new CardAdapter(cards);
    private SharedPreference preferences = new SharedPreference();

    private OrderHeader header;
    private StickyButton stickyButton;

    /**
     * Returns true only after startActivity. It returns false when status is not "ok" in any
     * letter case (a missing status reads as "") and when any JSON lookup fails. A JSON failure
     * also shows a toast. For example, {"status":"OK","header":{...},"result":[...]} opens the
     * screen, while a missing "result" array returns false after the toast.
     */
    public static Boolean openReceipt(Context context, String callingActivity, String receiptResponse) {
        Intent intent = new Intent(context, ReceiptActivity.class);

        try {
            JSONObject json = new JSONObject(receiptResponse);

            if (!json.optString("status").equalsIgnoreCase("ok")) {
                return false;
            }

            OrderHeader header = OrderHeader.fromJson(json.getJSONObject("header"));
            // The array travels as a string extra and is parsed again in showReceipt.
            String receipt = json.getJSONArray("result").toString();
            if (json.has("stickingButton")) {
                intent.putExtra("stickingButton", json.getJSONObject("stickingButton").toString());
            }

            // The header round-trips through toJsonString here and fromJsonString in showReceipt,
            // so both must agree on the format.
            intent.putExtra("header", header.toJsonString());
            intent.putExtra("receipt", receipt);
            intent.putExtra("callingActivity", callingActivity);
            context.startActivity(intent);

            return true;
        } catch (JSONException e) {
            Toast.makeText(context, "Dont worry! If order fails your money will be credited back soon", Toast.LENGTH_LONG).show();
            Logger.error(logTag, e.toString());
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receipt);
        ButterKnife.bind(this);

        showReceipt();

        HashMap<String, String> eventMap = new HashMap<>();
        Analytics.getInstance().logEventWithParams("Order Receipt Opened", eventMap);
    }

    private void showReceipt() {
        // Expects the extras put by openReceipt; started without them, bd would be null.
        Bundle bd = getIntent().getExtras();
        header = OrderHeader.fromJsonString(bd.getString("header"));
        receiptJson = bd.getString("receipt");

        bindHeader(header);
        // The sticking button is bound only when that extra exists; otherwise it keeps its
        // visibility from the layout.
        if (bd.containsKey("stickingButton")) {
            bindStickyButton(StickyButton.fromJsonString(bd.getString("stickingButton")));
        }
        if (bd.containsKey("callingActivity")) {
            tvToolbarText.setText(bd.getString("callingActivity"));
        }

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(cardAdapter);

        cards.clear();
        // If the stored array fails to parse, the list stays empty, without even the rating card,
        // and the adapter is still notified.
        try {
            JSONArray receiptArray = new JSONArray(receiptJson);
            cards.addAll(CardFactory.parseCards(receiptArray));
            // The rating card always comes last, after the cards parsed from the receipt.
            cards.add(new RatePlaystoreOrderCompleteCard());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        cardAdapter.notifyDataSetChanged();
    }

    private void bindHeader(OrderHeader header) {
        tvSuccessText.setText(header.getSuccessText());
        tvSuccessText.setTextColor(ColorUtils.parseColor(header.getSuccessTextColor()));
        applyHeaderColor(header.getHeaderColor());
        setFabSource(header.getFabSource());
    }

    private void bindStickyButton(StickyButton stickyButton) {
        // A null parsed button leaves the view and the stickyButton field untouched.
        if (stickyButton == null) {
            return;
        }
        btStickingButton.setVisibility(View.VISIBLE);
        this.stickyButton = stickyButton;
        btStickingButton.setBackgroundColor(ColorUtils.parseColor(stickyButton.getBackgroundColor()));
        btStickingButton.setText(stickyButton.getText());
        btStickingButton.setTextColor(ColorUtils.parseColor(stickyButton.getTextColor()));
    }

    private void applyHeaderColor(String color) {
        int parsedColor = ColorUtils.parseColor(color);
        appBar.setBackgroundColor(parsedColor);
        toolbar.setBackgroundColor(parsedColor);
        // setStatusBarColor exists only from Lollipop on; any exception is swallowed so that the
        // app bar and toolbar colours already set remain.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(parsedColor);
            }
        } catch (Exception e) {
        }
    }

    public void setFabSource(String fabImageUrl) {
        Logger.debug("jdoe", "setFabSource: " + fabImageUrl);
        new GlideImageLoader().loadImage(this, fabImageUrl, fabButton);
    }

    /**
     * The sticking button behaves exactly like back.
     */
    public void onStickingButtonPressed(View view) {
        onBackPressed();
    }

    /**
     * super is not called. CLEAR_TOP brings HomeActivity forward and, when it is already in the
     * task, removes the activities above it, this receipt included.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
