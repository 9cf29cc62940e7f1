/*
 * Tests that DeepLinkActvity turns a VIEW link into a WebActivity page. On a fresh device it
 * registers the device first. Once the home has stored the affiliate ids, merchant links get their
 * domain's parameters, and links from other domains pass through unchanged.
 */
package com.renlevex.oneshop.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.dao.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class DeepLinkActvityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Opens the link as the system would and returns the page the app opens for it. */
    private String openLink(String url) {
        DeepLinkActvity link = Robolectric.buildActivity(DeepLinkActvity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        // Waits up to twenty seconds of looper time because registration goes over the real
        // network; the next assertion fails if the screen never finishes.
        Host.until(20000, link::isFinishing);
        assertTrue(link.isFinishing());
        Intent web = shadowOf(link).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page address travels in the "url" extra of the started intent.
        return web.getStringExtra("url");
    }

    @Test
    public void merchantLinkOnAFreshDeviceRegistersItAndOpensThePage() {
        Host.device();
        String url = openLink("https://hotels.example.net/goa?nights=2");
        assertFalse(new SharedPreference().getValue(app, "tid").isEmpty());
        assertEquals("https://hotels.example.net/goa?nights=2", url);

        // The page is started by hand from the returned url, to check that its web view loads
        // exactly that address.
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void merchantLinkGetsTheAffiliateParametersOfItsDomain() {
        Host.device();
        Robolectric.buildActivity(HomeGridActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Starting the home fetches the affiliate ids, and the test waits until the stored
        // affilateIds value is non-empty before it opens any link.
        Host.until(20000, () -> !new SharedPreference().getValue(app, "affilateIds").isEmpty());

        Uri shop = Uri.parse(openLink("https://shop.example.com/deal/42?ref=old&q=goa"));
        assertEquals("/deal/42", shop.getPath());
        // Worked example: the shop link's ref=old becomes onetravel, src=app is added, and q=goa
        // and the path stay as they were.
        assertEquals("onetravel", shop.getQueryParameter("ref"));
        assertEquals("app", shop.getQueryParameter("src"));
        assertEquals("goa", shop.getQueryParameter("q"));
        // The travel domain gets an affid parameter instead.
        assertEquals("ot-1001", Uri.parse(openLink("https://travel.example.org/trains")).getQueryParameter("affid"));
        // A domain with no affiliate entry comes back unchanged, query included.
        assertEquals("https://buses.example.com/x?y=1", openLink("https://buses.example.com/x?y=1"));
    }
}
