// Stand-in for Volley's image loader: fetches an image url with OkHttp off the main thread, keeps
// the bitmaps in memory and answers on the main thread.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ImageLoader {

    public interface ImageListener {
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    /** One request for an image: its bitmap once loaded. */
    public class ImageContainer {
        private Bitmap bitmap;
        private final String requestUrl;
        private Call call;

        ImageContainer(Bitmap bitmap, String requestUrl) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        /**
         * Cancelling the OkHttp call makes it fail, so the listener then gets onErrorResponse,
         * whereas Volley's cancelRequest drops the listener so it is not called.
         */
        public void cancelRequest() {
            if (call != null) {
                call.cancel();
            }
        }
    }

    private static final int CACHE_BYTES = 8 * 1024 * 1024;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This stub keeps its own 8 MiB cache, counted in bitmap bytes, whereas Volley's ImageLoader
     * uses the ImageCache it is given.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_BYTES) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** Loads the image; a cached one is answered at once (isImmediate true). */
    public ImageContainer get(final String requestUrl, final ImageListener listener) {
        Bitmap cached = cache.get(requestUrl);
        final ImageContainer container = new ImageContainer(cached, requestUrl);
        listener.onResponse(container, true);
        if (cached != null) {
            return container;
        }
        // Each cache miss starts its own fetch, whereas Volley joins requests for the same key
        // that are already in flight.
        container.call = client.newCall(new Request.Builder().url(requestUrl).build());
        container.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    Bitmap bitmap = null;
                    if (response.isSuccessful() && body != null) {
                        try (InputStream in = body.byteStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }
                    if (bitmap == null) {
                        deliverError(listener, new IOException("no image at " + requestUrl + " (HTTP " + response.code() + ")"));
                        return;
                    }
                    cache.put(requestUrl, bitmap);
                    final Bitmap loaded = bitmap;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            container.bitmap = loaded;
                            listener.onResponse(container, false);
                        }
                    });
                } catch (IOException e) {
                    deliverError(listener, e);
                }
            }
        });
        return container;
    }

    private void deliverError(final ImageListener listener, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onErrorResponse(new VolleyError(e.getMessage(), e));
            }
        });
    }
}
