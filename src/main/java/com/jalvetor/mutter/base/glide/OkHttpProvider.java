/*
 * Lazily builds one shared OkHttp client with a 15 s connect timeout, a 20 s read timeout and
 * retry on connection failure, and hands out the same instance on every later call.
 */
package com.jalvetor.mutter.base.glide;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client Glide loads images through (GlideMd registers it for GlideUrl).
 */
public final class OkHttpProvider {

    /**
     * Volatile, so a thread that sees a non-null value also sees the fully built client.
     */
    private static volatile OkHttpClient client;

    private OkHttpProvider() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpProvider.class) {
                // Second check under the lock, so two threads that both passed the first check do
                // not build two clients.
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();
                }
            }
        }
        return client;
    }
}
