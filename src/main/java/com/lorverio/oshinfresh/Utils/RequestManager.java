/*
 * Keeps one process-wide Volley RequestQueue and an ImageLoader built on it. getInstance creates
 * the single instance on its first call. The constructor builds and starts the queue and then
 * wraps it in the loader, whose bitmaps are cached in memory by URL.
 */
package com.lorverio.oshinfresh.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

public class RequestManager {

    Context context;
    RequestQueue requestQueue;
    ImageLoader imageLoader;

    /**
     * Shared instance; only the Context passed on the first getInstance call is kept, so later
     * Contexts are ignored.
     */
    static RequestManager instance;

    public RequestManager(Context context) {
        this.context = context;
        requestQueue = createRequestQueue();
        imageLoader = new ImageLoader(requestQueue,
                new ImageLoader.ImageCache() {
                    // sizeOf is not overridden, so LruCache counts entries: at most 20 bitmaps are
                    // held before the least recently used one is evicted.
                    private final LruCache<String, Bitmap>
                            cache = new LruCache<>(20);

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
     * Synchronized so that two threads calling first cannot each build a queue.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }

        return instance;
    }

    private RequestQueue createRequestQueue() {

        // requestQueue is still null when the constructor calls this, so the queue is built here
        // once per instance.
        if (requestQueue == null) {
            // 10 MB disk cache and a HurlStack network; the queue is started right away
            DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 10485760);
            BasicNetwork network = new BasicNetwork(new HurlStack());
            requestQueue = new RequestQueue(cache, network);
            requestQueue.start();
        }

        return requestQueue;


    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
