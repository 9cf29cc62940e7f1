package com.renlevex.oneshop.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.renlevex.oneshop.BaseApplication;

import java.io.Serializable;

/**
 * VolleySingleton is a singleton class responsible to instantiate the
 * RequestQueue and the ImageLoader. It also provides a getInstance() method to
 * the outside world, so that they can add a request to the RequestQueue.
 */

public class VolleySingleton implements Serializable
{
    /**
     * Lazily created on first getInstance call; the queue and image loader are shared by every
     * ApiClient.
     */
    private static VolleySingleton sInstance = null;
    private ImageLoader mImageLoader;
    private RequestQueue mRequestQueue;

    /**
     * Uses the application context so the queue does not hold on to any Activity.
     */
    private VolleySingleton(){
        mRequestQueue= RequestQueueFactory.newRequestQueue(BaseApplication.getAppContext());

        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache(){

            // The LruCache size is counted in entries, not bytes, because sizeOf is not
            // overridden: at most 10 bitmaps are kept.
            private LruCache<String, Bitmap> cache = new LruCache<>(10);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }


    /**
     * The null check is not synchronized, so it should be called from one thread, such as the main
     * thread.
     */
    public static VolleySingleton getInstance() {

        if (sInstance == null)
        {
            sInstance = new VolleySingleton();
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue()
    {
        return mRequestQueue;
    }

    public ImageLoader getImageLoader()
    {
        return mImageLoader;
    }

}
