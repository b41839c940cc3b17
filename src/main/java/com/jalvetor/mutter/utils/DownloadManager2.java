/*
 * Downloads a single HTTP or HTTPS URL per call into a directory through an OkHttp client,
 * reporting failure, percentage progress and success to a caller-supplied callback. downloadFile
 * checks the URL, builds a request and enqueues it. The anonymous Callback then runs on an OkHttp
 * worker thread, streams the body to a file named by FileNameUtils.fromUrl and signals the result.
 * getInstance lazily creates one shared instance, but the public constructor also allows separate
 * instances, each with its own client.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class DownloadManager2 {
    /**
     * Set on the first getInstance call and returned by every later one.
     */
    private static DownloadManager2 instance;
    private final OkHttpClient client;

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public DownloadManager2() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // A stall longer than 20 seconds ends the call, either through onFailure or as an
        // exception inside the read loop.
        clientBuilder.connectTimeout(20, TimeUnit.SECONDS);
        clientBuilder.readTimeout(20, TimeUnit.SECONDS);

        client = clientBuilder.build();
    }

    /**
     * Cancels the queued and running calls of this instance's client only.
     */
    public void cancelAll() {
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }

    /**
     * Returns without calling the callback when the URL is empty or lacks an http: or https:
     * prefix, so the caller gets no signal for that input.
     */
    public void downloadFile(final Context context, final String url, final String dirPath, final DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            return;
        }
        final String fileName = FileNameUtils.fromUrl(url);

        Request request = new Request.Builder()
                .url(url)
                .build();

        Callback httpCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onDownloadFailed(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buf = new byte[2048];
                int len;
                File dir = new File(dirPath);
                if (!dir.mkdirs()) {
                    dir.createNewFile();
                }
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // The body stream is opened before the status check, so the finally block
                    // closes it on the non-success path too; that path reports code 0.
                    if (!response.isSuccessful()) {
                        callback.onDownloadFailed(0);
                        return;
                    }
                    // contentLength is -1 when the size is unknown, and then no progress is
                    // reported.
                    long total = response.body().contentLength();
                    File file = new File(dirPath, fileName);
                    // An existing file with the same name in dirPath is truncated and overwritten.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                       fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Float percentage, cast down: 512 of 1000 bytes gives 51.2, reported
                            // as 51; the same value can repeat across chunks.
                            int progress = (int) (sum * 1.0f / total * 100);
                            callback.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    callback.onDownloadSuccess();
                } catch (Exception e) {
                    // An exception whose message contains "CANCEL" (case-sensitive) reports 1; any
                    // other, including a read timeout, reports 0.
                    if (e.getMessage() != null && e.getMessage().contains("CANCEL")) {
                        callback.onDownloadFailed(1);
                    } else {
                        callback.onDownloadFailed(0);
                    }
                } finally {
                    // Each stream closes in its own try, so a failing close on one still lets the
                    // other close; close errors are dropped.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }


            }
        };
        if (client != null) {
            client.newCall(request).enqueue(httpCallback);
        }
    }


    /**
     * Callbacks arrive on an OkHttp worker thread, not the thread that called downloadFile.
     */
    public interface DownloadCallback {
        void onDownloadFailed(int errorC);

        void onDownloading(int progress);

        void onDownloadSuccess();
    }
}
