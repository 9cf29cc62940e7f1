/*
 * Robolectric tests of turning a merchant's thank-you alert into a saved booking and a receipt
 * screen. thankYouPage opens WebActivity on the shop's thank-you url for a registered device, and
 * alert delivers a message through the page's WebChromeClient as the page script would. order
 * builds that script's JSON for a given order id. The tests check that a repeated alert opens one
 * receipt, what the receipt lists and where its buttons lead, that a failed save does not block
 * the next purchase, and that messages without a receipt open nothing.
 */
package com.renlevex.oneshop.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import backend.Backend;
import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.dao.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

@RunWith(HostRunner.class)
public class ReceiptActivityTest {
    /**
     * Used both as the loaded url and as the url sent with each alert, so the alerts come from the
     * shop page.
     */
    static final String PAGE = "https://shop.example.com/checkout/thank-you";

    /** What the merchant script of scripts.json alert()s on the shop's thank-you page. */
    static String order(String id) {
        // One order: two items, a total and one booking detail, whose exact values the receipt
        // rows are checked against.
        return "{\"merchant\":\"shop.example.com\",\"orderId\":\"" + id + "\",\"amount\":\"$42.00\",\"url\":\"" + PAGE
                + "\",\"items\":[{\"title\":\"Tent\",\"quantity\":\"1\",\"amount\":\"$30.00\"},"
                + "{\"title\":\"Lamp\",\"quantity\":\"2\",\"amount\":\"$12.00\"}],\"details\":{\"Seat\":\"12A\"}}";
    }

    /** A registered device with the thank-you page open in the app's web screen. */
    static WebView thankYouPage(WebActivity[] holder) {
        Host.device();
        new SharedPreference().save(RuntimeEnvironment.getApplication(), "tid", "t-shopper");
        // The one-element array hands the activity back to the caller, because the method returns
        // only the web view.
        holder[0] = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
        Host.settle(300);
        return holder[0].findViewById(R.id.webView);
    }

    static void alert(WebView page, String message) {
        // The JsResult passed to onJsAlert does nothing when the alert is confirmed or cancelled.
        shadowOf(page).getWebChromeClient().onJsAlert(page, PAGE, message,
                new JsResult(new JsResult.ResultReceiver() {
                    @Override
                    public void onJsResultComplete(JsResult result) {
                    }
                }));
    }

    static String texts(View view) {
        return Host.texts(view).toString();
    }

    @Test
    public void merchantAlertSavesTheBookingOnceAndOpensTheReceipt() {
        WebActivity[] web = new WebActivity[1];
        WebView page = thankYouPage(web);
        // The same order is alerted twice, yet only one activity starts: one intent is taken, and
        // a second later none is queued.
        alert(page, order("A-1001"));
        alert(page, order("A-1001"));
        assertTrue(Host.until(15000, () -> shadowOf(web[0]).peekNextStartedActivity() != null));
        Intent opened = shadowOf(web[0]).getNextStartedActivity();
        Host.settle(1000);
        assertNull(shadowOf(web[0]).getNextStartedActivity());

        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class, opened).setup().get();
        Host.settle(300);
        RecyclerView list = receipt.findViewById(R.id.rvResponse);
        // Four rows in adapter order: the items, the order summary, the booking details and the
        // rate card.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts(receipt.toolbar).contains("Travo"));
        assertEquals("Order placed on Shop", receipt.tvSuccessText.getText().toString());
        ViewGroup rows = list.getChildAt(0).findViewById(R.id.llItemsContainer);
        assertEquals(2, rows.getChildCount());
        assertEquals("[Tent, 1, $30.00]", texts(rows.getChildAt(0)));
        assertEquals("[Lamp, 2, $12.00]", texts(rows.getChildAt(1)));
        // The booking time is printed in UTC, and the regex leaves its value open.
        assertTrue(texts(list.getChildAt(1)).matches("\\[Shop, Order A-1001, Order id, A-1001, Booked on, .* UTC, Total, \\$42.00]"));
        // Rows 2 and 3 may be off screen, so the list is scrolled before their holders are read.
        list.scrollToPosition(3);
        Host.settle(300);
        assertEquals("[Booking details, Seat, 12A]", texts(list.findViewHolderForAdapterPosition(2).itemView));
        // Bound again, the section shows its rows once.
        list.getAdapter().notifyDataSetChanged();
        Host.settle(300);
        assertEquals("[Booking details, Seat, 12A]", texts(list.findViewHolderForAdapterPosition(2).itemView));
        View rateCard = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("[Rate your experience]", texts(rateCard));
        rateCard.performClick();
        assertEquals("market://details?id=" + receipt.getPackageName(), shadowOf(receipt).getNextStartedActivity().getDataString());

        assertEquals("Continue shopping", receipt.btStickingButton.getText().toString());
        // The sticking button and back each start HomeActivity with CLEAR_TOP, so two such intents
        // are queued and both are checked.
        receipt.btStickingButton.performClick();
        receipt.onBackPressed();
        for (int i = 0; i < 2; i++) {
            Intent home = shadowOf(receipt).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }

        // The next purchase on the page is saved again once the last one is done with.
        Host.settle(5000);
        alert(page, order("A-1002"));
        assertTrue(Host.until(15000, () -> shadowOf(web[0]).peekNextStartedActivity() != null));
    }

    @Test
    public void aPurchaseWhoseSaveFailedDoesNotHoldBackTheNext() {
        WebActivity[] web = new WebActivity[1];
        WebView page = thankYouPage(web);
        // With the backend stopped, the first purchase's save fails and nothing opens; the next
        // alert, sent once the backend is back, still opens a receipt.
        int port = URI.create(HostRunner.backend.url()).getPort();
        HostRunner.backend.stop();
        try {
            alert(page, order("B-2001"));
            Host.settle(1500);
        } finally {
            HostRunner.backend = Backend.start(port);
        }
        assertNull(shadowOf(web[0]).getNextStartedActivity());
        alert(page, order("B-2002"));
        assertTrue(Host.until(15000, () -> shadowOf(web[0]).peekNextStartedActivity() != null));
    }

    @Test
    public void answersWithoutAReceiptOpenNoReceiptScreen() {
        WebActivity[] web = new WebActivity[1];
        WebView page = thankYouPage(web);
        // An alert that is not order JSON starts nothing and shows no toast.
        alert(page, "Thanks for visiting");
        Host.settle(1500);
        assertNull(shadowOf(web[0]).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        // openReceipt returns false for an ok answer with an empty result, and shows the
        // reassurance toast instead of opening the screen.
        assertFalse(ReceiptActivity.openReceipt(web[0], "Travo", "{\"status\":\"ok\",\"result\":[]}"));
        assertEquals("Dont worry! If order fails your money will be credited back soon", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web[0]).getNextStartedActivity());
    }
}
