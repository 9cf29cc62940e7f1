package com.renlevex.oneshop.network.cache;

import com.renlevex.oneshop.AppConstants;

import java.util.ArrayList;

//cache policies per url prefix: how long a response stays fresh and whether it is also written to disk
public class CachePolicies {
    public static final ArrayList<CachePolicy> policies = new ArrayList<>();

    static {
        // 86400000 ms is 24 hours; these three are the only ones written to disk.
        policies.add(new CachePolicy(AppConstants.countriesUrl, 86400000, true));
        policies.add(new CachePolicy(AppConstants.affiliatesUrl, 86400000, true));
        policies.add(new CachePolicy(AppConstants.scriptsUrl, 86400000, true));
        // 300000 ms is 5 minutes and 1800000 ms is 30 minutes, held in memory only.
        policies.add(new CachePolicy(AppConstants.suggestionsUrl, 300000, false));
        policies.add(new CachePolicy(AppConstants.trendingTermsUrl, 1800000, false));
    }

    /**
     * Returns the first policy in list order whose prefix the given url starts with, or null when
     * none does; list order decides ties.
     */
    public static CachePolicy findPolicy(String url) {
        for (CachePolicy policy : policies) {
            if (url.startsWith(policy.urlprefix))
                return policy;
        }
        return null;
    }

    public static class CachePolicy {
        public CachePolicy(String prefix, int age, Boolean cache) {
            urlprefix = prefix;
            // An int holds ages up to about 24.8 days of milliseconds.
            maxAgeMillis = age;
            cacheable = cache;
        }

        public String urlprefix;
        //in milliseconds
        public int maxAgeMillis;
        public Boolean cacheable;
    }
}
