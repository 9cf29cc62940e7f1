/*
 * Checks that ScriptLoader.load stores scripts keyed by URL. After the load settles,
 * AutoReplyStore.findMatching returns exactly one entry for a checkout thank-you URL, with post
 * text containing an alert call. It returns none for the store's home page.
 */
package com.renlevex.oneshop.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.models.autoreply.AutoReply;
import com.renlevex.oneshop.models.autoreply.AutoReplyStore;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(HostRunner.class)
public class ScriptLoaderTest {
    @Test
    public void scriptsFromTheBackendAreStoredByUrl() throws Exception {
        Host.device();
        // Each test is a fresh install, but the loaded flag lives as long as the test JVM.
        Field loaded = ScriptLoader.class.getDeclaredField("loaded");
        // Setting the static flag back to false by reflection lets load run its fetch in this
        // test.
        loaded.setAccessible(true);
        loaded.set(null, false);
        ScriptLoader.load();
        // 4000 ms of looper time lets the fetch and the storing finish before the lookups.
        Host.settle(4000);
        List<AutoReply> replies = AutoReplyStore.findMatching("https://shop.example.com/checkout/thank-you?o=1");
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).getPostText().contains("alert("));
        assertTrue(AutoReplyStore.findMatching("https://shop.example.com/").isEmpty());
    }
}
