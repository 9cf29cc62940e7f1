/*
 * Caches API response bodies in two static in-memory maps keyed by an MD5 of the normalized url
 * plus post params, and also writes disk copies when the policy is cacheable. store takes the
 * expiry from the url's policy and fills both maps. isFresh and getFreshBody read freshEntries,
 * where expiry is checked. isCached and getStaleBody read allEntries, where expiry is never
 * checked. The getters dereference the looked-up entry, so callers check with isFresh or isCached
 * first.
 */
package com.renlevex.oneshop.network.cache;

import android.util.Log;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.extras.AppUtils;
import com.renlevex.oneshop.extras.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

//in-memory caches: freshEntries is checked for expiry, allEntries also serves stale bodies
public class ResponseCache {

    private final static String TAG = ResponseCache.class.getCanonicalName();

    private static HashMap<String, CacheEntry> freshEntries = new HashMap<String, CacheEntry>();
    private static HashMap<String, CacheEntry> allEntries = new HashMap<String, CacheEntry>();

    public static void store(String url, final String body, HashMap<String, String> postParams) {
        Log.d(TAG, "addToCaches: " + url);

        final CachePolicies.CachePolicy policy = CachePolicies.findPolicy(url);
        final String hashKey = buildKey(url, postParams);
        // Expiry is absolute: with maxAgeMillis 300000 stored at time T, the entry is fresh until
        // T + 300000.
        final Long expiry = policy.maxAgeMillis + System.currentTimeMillis();

        if (policy.cacheable) {
            writeFiles(hashKey, body, expiry);
        }
        // Each map gets its own entry with the same body and expiry, and a later store for the
        // same key replaces both.
        freshEntries.put(hashKey, new CacheEntry(body, expiry));
        allEntries.put(hashKey, new CacheEntry(body, expiry));
    }

    /**
     * Removes user_lat, user_long and checksum from the caller's own map. It then appends each
     * remaining name and value to the normalized url before hashing, so requests differing only in
     * those three params share one key.
     */
    private static String buildKey(String url, HashMap<String, String> postParams) {
        String keySource = normalizeUrl(url);
        //location and checksum are left out so they don't change the key
        postParams.remove("user_lat");
        postParams.remove("user_long");
        postParams.remove("checksum");
        for (String key : postParams.keySet()) {
            //these params affect response hence need to be used in cache identification.
            keySource += key + postParams.get(key);
        }
        String hash = AppUtils.hashMd5(keySource);
        Logger.debug(TAG, "generateHash: url: " + keySource + "\nhash: " + hash);
        return hash;
    }

    private static void writeFiles(String hashKey, String body, Long expiry) {
        String filename = "api" + hashKey + ".dat";
        String backupFilename = "backup" + hashKey + ".dat";

        // Any old file is deleted before writing, and a failure here is only logged, so the backup
        // write is still attempted.
        try {
            File cacheFile = new File(BaseApplication.getAppContext().getCacheDir(), filename);
            if (cacheFile.exists()) cacheFile.delete();    //delete first.
            cacheFile.createNewFile();

            // The file format is the expiry, a newline, then the body, so expiry 1500 with body {}
            // gives "1500\n{}".
            String writestring = expiry + "\n" + body;
            //the backup file is written from this prefixed text
            body = writestring;

            FileOutputStream fos = new FileOutputStream(cacheFile);
            fos.write(writestring.getBytes());
            fos.close();
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }

        try {
            File backupFile = new File(BaseApplication.getAppContext().getCacheDir(), backupFilename);
            if (backupFile.exists()) backupFile.delete();    //delete first.
            backupFile.createNewFile();

            FileOutputStream fos = new FileOutputStream(backupFile);
            fos.write(body.getBytes());
            fos.close();
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * Returns "" for null or empty input. When AppUtils.isNumeric accepts the text after the last
     * ?, it cuts from that ?, so "list?123" keys as "list"; any other query string stays in the
     * key.
     */
    private static String normalizeUrl(String url) {
        if (url == null || url.isEmpty()) {
            Logger.debug(TAG, "normalize: null or empty url");
            return "";
        } else if (url.contains("?") && AppUtils.isNumeric(url.substring(url.lastIndexOf("?") + 1, url.length()))) { //drops a numeric query suffix so it doesn't change the key
            return url.substring(0, url.lastIndexOf("?"));
        }
        return url;
    }


    public static boolean isFresh(String url, HashMap<String, String> postParams) {
        String hash = buildKey(url, postParams);
        Boolean fresh = freshEntries.containsKey(hash) && !freshEntries.get(hash).isExpired();
        Logger.debug(TAG, "isCachedVersionAvailable: " + fresh + "\n" + url);
        return fresh;
    }

    public static boolean isCached(String url, HashMap<String, String> postParams) {
        String hash = buildKey(url, postParams);
        Boolean cached = allEntries.containsKey(hash);
        Logger.debug(TAG, "isCachedVersionAvailable: " + cached + "\n" + url);
        return cached;
    }

    public static String getFreshBody(String url, HashMap<String, String> postParams) {
        String hash = buildKey(url, postParams);
        // Requires the key to be present (call isFresh first), and the expiry is not rechecked
        // here.
        return freshEntries.get(hash).getBody();
    }

    public static String getStaleBody(String url, HashMap<String, String> postParams) {
        String hash = buildKey(url, postParams);
        return allEntries.get(hash).getBody();
    }

    /**
     * True when any policy prefix matches, which store needs because it reads that policy's
     * fields.
     */
    public static Boolean shouldUseCache(String url) {
        Boolean useCache = CachePolicies.findPolicy(url) != null;
        if (useCache) Logger.debug(TAG, "shouldUseFromCache: " + useCache + "\nurl: " + url);
        return useCache;
    }
}
