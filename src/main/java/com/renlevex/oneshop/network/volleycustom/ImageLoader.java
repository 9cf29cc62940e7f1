/*
 * Loads images on the main thread through a RequestQueue, with an ImageCache in front. get builds
 * a key from the URL, the size limits and the scale type, and a cache hit answers at once. On a
 * miss the listener first gets an empty container, and the container then joins an in-flight
 * request for the same key or starts a new BitmapUtils request. Finished requests move from
 * inFlightRequests to batchedResponses and are delivered together by one runnable posted to the
 * main handler. cancelRequest removes a container from whichever map holds its batch.
 */
package com.renlevex.oneshop.network.volleycustom;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.LinkedList;

public class ImageLoader {


    /**
     * Keyed by cache key, these are requests sent but not yet answered, each with every container
     * waiting on it.
     */
    private HashMap<String, BatchedImageRequest> inFlightRequests;
    /**
     * Answered requests waiting for the next batch delivery. The batch runnable empties this map.
     */
    private HashMap<String, BatchedImageRequest> batchedResponses;
    private Handler mainHandler;
    /**
     * This stays non-null while a delivery is posted, which stops a second post for responses that
     * arrive in the meantime.
     */
    private Runnable batchRunnable;
    private RequestQueue requestQueue;
    private ImageCache imageCache;
    /**
     * Responses that arrive within this many milliseconds of the first one in a batch are
     * delivered in the same pass.
     */
    private int batchDelayMs = 100;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        requestQueue = queue;
        this.imageCache = imageCache;
        inFlightRequests = new HashMap<String, BatchedImageRequest>();
        batchedResponses = new HashMap<String, BatchedImageRequest>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The two maps are plain HashMaps shared with the response callbacks and cancelRequest, so get
     * refuses to run off the main thread.
     */
    private void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }

    /**
     * For URL "u" with limits 200 and 100, the key is "#W200#H100#S", then the scale type's
     * ordinal, then "u". The same URL at another size or scale type gets its own cache entry, and
     * the builder capacity is only an initial hint.
     */
    private static String createCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return new StringBuilder(url.length() + 12).append("#W").append(maxWidth)
                .append("#H").append(maxHeight).append("#S").append(scaleType.ordinal()).append(url)
                .toString();
    }

    public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth,
                              int maxHeight, ImageView.ScaleType scaleType) {

        checkMainThread();


        final String cacheKey = createCacheKey(requestUrl, maxWidth, maxHeight, scaleType);

        Bitmap cachedBitmap = imageCache.getBitmap(cacheKey);
        if (cachedBitmap != null) {
            ImageContainer container = new ImageContainer(cachedBitmap, requestUrl, null, null);
            // A cache-hit container has no key or listener, so its cancelRequest returns early.
            // The listener gets the bitmap with isImmediate true.
            container.setCancelled(true);
            imageListener.onResponse(container, true);
            return container;
        }



        ImageContainer imageContainer = new ImageContainer(null, requestUrl, cacheKey, imageListener);
        // On a miss the listener is called at once with a null bitmap, and the loaded bitmap
        // follows later with isImmediate false.
        imageListener.onResponse(imageContainer, true);


        // A second get for the same key joins the existing batch, so one network fetch serves
        // every container.
        BatchedImageRequest request = inFlightRequests.get(cacheKey);
        if (request != null) {
            request.addContainer(imageContainer);
            return imageContainer;
        }


        Request<?> newRequest =
                makeImageRequest(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);

        requestQueue.add(newRequest);
        inFlightRequests.put(cacheKey,
                new BatchedImageRequest(newRequest, imageContainer));
        return imageContainer;
    }


    /**
     * The callbacks find their batch again only through cacheKey, and the decode config passed to
     * BitmapUtils is RGB_565.
     */
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
                                               ImageView.ScaleType scaleType, final String cacheKey) {
        return new BitmapUtils(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                onGetImageSuccess(cacheKey, response);
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetImageError(cacheKey, error);
            }
        });
    }

    protected void onGetImageSuccess(String cacheKey, Bitmap response) {

        // The cache is filled before delivery, so a get for this key hits the cache even while its
        // batch is still waiting for delivery.
        imageCache.putBitmap(cacheKey, response);


        // This is null when every container was cancelled, because the last removal already
        // dropped the entry.
        BatchedImageRequest request = inFlightRequests.remove(cacheKey);

        if (request != null) {
            request.bitmap = response;
            batchResponse(cacheKey, request);
        }
    }

    protected void onGetImageError(String cacheKey, VolleyError error) {

        BatchedImageRequest request = inFlightRequests.remove(cacheKey);
        if (request != null) {

            request.setError(error);

            batchResponse(cacheKey, request);
        }
    }

    /**
     * The first response after a delivery posts the runnable, and later responses only join the
     * map until it runs.
     */
    private void batchResponse(String cacheKey, BatchedImageRequest request) {
        batchedResponses.put(cacheKey, request);

        if (batchRunnable == null) {
            batchRunnable = new Runnable() {
                @Override
                public void run() {

                    for (BatchedImageRequest bir : batchedResponses.values()) {
                        for (ImageContainer container : bir.containers) {

                            if (container.listener == null) {
                                continue;
                            }
                            // On success the bitmap is stored in the container before the
                            // callback. On error each listener gets the same VolleyError.
                            if (bir.getError() == null) {
                                container.bitmap = bir.bitmap;
                                container.listener.onResponse(container, false);
                            } else {
                                container.listener.onErrorResponse(bir.getError());
                            }
                        }
                    }
                    // Clearing the map and resetting the flag after the loop makes the next
                    // response start a fresh batch.
                    batchedResponses.clear();
                    batchRunnable = null;
                }

            };

            mainHandler.postDelayed(batchRunnable, batchDelayMs);
        }
    }

    public interface ImageCache {
        public Bitmap getBitmap(String url);

        public void putBitmap(String url, Bitmap bitmap);
    }

    /**
     * Links one network request to every container waiting on it. The bitmap or the error is
     * filled in when the request completes.
     */
    private class BatchedImageRequest {

        private final Request<?> request;
        private Bitmap bitmap;
        private VolleyError error;

        private final LinkedList<ImageContainer> containers = new LinkedList<ImageContainer>();

        public BatchedImageRequest(Request<?> request, ImageContainer container) {
            this.request = request;
            containers.add(container);
        }

        public VolleyError getError() {
            return error;
        }

        public void setError(VolleyError error) {
            this.error = error;
        }

        public void addContainer(ImageContainer container) {
            containers.add(container);
        }

        /**
         * Cancels the Volley request when its last container leaves and returns true, so the
         * caller can drop the map entry.
         */
        public boolean removeContainer(ImageContainer container) {
            containers.remove(container);
            if (containers.size() == 0) {
                request.cancel();
                return true;
            }
            return false;
        }
    }

    /**
     * The handle handed to callers of get. Its bitmap stays null until a cache hit or a successful
     * delivery fills it.
     */
    public class ImageContainer {


        /**
         * In the code shown, this is set only for cache hits.
         */
        private boolean isCancelled = false;


        private Bitmap bitmap;


        private final ImageListener listener;


        private final String cacheKey;

        private final String requestUrl;

        public ImageContainer(Bitmap bitmap, String requestUrl,
                              String cacheKey, ImageListener listener) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }


        public boolean isCancelled() {
            return isCancelled;
        }

        public void setCancelled(boolean isCancelled) {
            this.isCancelled = isCancelled;
        }

        /**
         * Looks in the in-flight map first, then in the map of answered batches that have not yet
         * been delivered.
         */
        public void cancelRequest() {
            if (listener == null) {
                return;
            }

            BatchedImageRequest request = inFlightRequests.get(cacheKey);
            if (request != null) {
                boolean canceled = request.removeContainer(this);
                if (canceled) {
                    inFlightRequests.remove(cacheKey);
                }
            } else {

                // Removing the container here keeps its listener from being called when the posted
                // runnable runs, and an empty batch is dropped.
                request = batchedResponses.get(cacheKey);
                if (request != null) {
                    request.removeContainer(this);
                    if (request.containers.size() == 0) {
                        batchedResponses.remove(cacheKey);
                    }
                }

            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }


        public String getRequestUrl() {
            return requestUrl;
        }
    }


    /**
     * For a miss, onResponse can fire twice: first with a null bitmap and isImmediate true, then
     * with the result and isImmediate false. Errors arrive through onErrorResponse instead.
     */
    public interface ImageListener extends Response.ErrorListener {
        public void onResponse(ImageContainer response, boolean isImmediate);
    }

}
