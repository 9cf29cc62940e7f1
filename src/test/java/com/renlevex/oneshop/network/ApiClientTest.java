/*
 * Checks ApiClient's response cache against the shared local backend in HostRunner. Three requests
 * are made while the backend runs. The backend is then stopped and the same URLs are asked again:
 * countries comes from the fresh cache, trending terms (whose policy max age is forced to 0) comes
 * from the stale copy after the network fails, and home gives an error. Every callback appends to
 * one list, so each request's answer is found by its index. The finally block restores the shared
 * policy and restarts the backend, so later tests see the state they expect.
 */
package com.renlevex.oneshop.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;

import com.renlevex.oneshop.AppConstants;
import com.renlevex.oneshop.Host;
import com.renlevex.oneshop.HostRunner;
import com.renlevex.oneshop.network.cache.CachePolicies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(HostRunner.class)
public class ApiClientTest {
    /**
     * Answers in call order: a body from onSuccess, or "error" from onError. Each request is
     * settled, or answered at once, before the next starts, so the indices line up.
     */
    private final List<String> answers = new ArrayList<>();

    private void request(String url, HashMap<String, String> params) {
        new ApiClient(RuntimeEnvironment.getApplication()).request(url, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                answers.add(response);
            }

            @Override
            public void onError(String error) {
                answers.add("error");
            }
        });
    }

    @Test
    public void cachedUrlsAnswerFromTheFreshCacheAndFromTheStaleCopyWhenTheNetworkFails() {
        Host.device();
        CachePolicies.CachePolicy trending = CachePolicies.findPolicy(AppConstants.trendingTermsUrl);
        int maxAge = trending.maxAgeMillis;
        // A key of its own, so no copy cached by another test is fresh.
        HashMap<String, String> own = new HashMap<>();
        own.put("text", "stale-" + System.nanoTime());
        request(AppConstants.countriesUrl, null);
        Host.settle(5000);
        // The countries answer is already cached under its own policy. Zeroing this shared policy
        // object makes the trending copy stored next expired as soon as it is stored.
        trending.maxAgeMillis = 0;
        request(AppConstants.trendingTermsUrl, own);
        Host.settle(2000);
        request(AppConstants.homeUrl, null);
        Host.settle(2000);
        assertEquals(3, answers.size());
        // The port is read before stopping, so the backend restarted in finally serves the same
        // base URL.
        int port = URI.create(HostRunner.backend.url()).getPort();
        HostRunner.backend.stop();
        try {
            // Fresh: answered at once, without the network.
            request(AppConstants.countriesUrl, null);
            // No settle comes before this check, so a size of 4 shows the fresh copy was delivered
            // synchronously.
            assertEquals(4, answers.size());
            assertEquals(answers.get(0), answers.get(3));
            assertTrue(answers.get(3).contains("India"));
            // Expired: the network fails and the stale copy is served; no policy, no copy.
            request(AppConstants.trendingTermsUrl, own);
            Host.settle(2000);
            request(AppConstants.homeUrl, null);
            Host.settle(2000);
            // Index 4 is the expired trending copy, equal to the first trending answer at index 1;
            // index 5 is home's error.
            assertEquals(answers.get(1), answers.get(4));
            assertEquals("error", answers.get(5));
            // A url that extends a cached prefix, with a numeric cache-buster the key leaves out.
            request(AppConstants.countriesUrl + "?17", null);
            Host.settle(2000);
            assertEquals(answers.get(0), answers.get(6));
        } finally {
            trending.maxAgeMillis = maxAge;
            HostRunner.backend = Backend.start(port);
        }
    }
}
