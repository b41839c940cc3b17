/*
 * Downloads files into a directory one at a time, because this instance's dispatcher allows only a
 * single running call, so later downloadFile calls wait in its queue. When a response arrives, the
 * URL is checked against the shared SvgaDownloadManager. A tracked URL is reported as already
 * downloaded and skipped. Otherwise the URL is recorded there with the caller's dataId, and the
 * body is streamed to a file named by FileNameUtils.fromUrl. Progress, success and failure go to
 * the supplied callback on an OkHttp worker thread.
 */
package com.jalvetor.mutter.utils;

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

public class FileDownloader {
    private final OkHttpClient client;

    public FileDownloader() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.connectTimeout(20, TimeUnit.SECONDS);
        clientBuilder.readTimeout(20, TimeUnit.SECONDS);

        client = clientBuilder.build();

        // With both limits at 1, enqueued calls run one after another rather than in parallel.
        client.dispatcher().setMaxRequestsPerHost(1);
        client.dispatcher().setMaxRequests(1);
    }

    /**
     * URLs that fail the empty or scheme checks return without any callback.
     */
    public void downloadFile(int dataId,final String url, final String dirPath, final DownloadCallback callback) {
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
                //检查是否已存在
                if (SvgaDownloadManager.getInstance().isTracked(url)) {
                    // The tracked check happens only after the response has arrived; closing the
                    // response here releases it because the body is never read.
                    callback.onAlreadyDownloaded();
                    response.close();
                    return;
                }

                //添加在下载列表
                SvgaDownloadManager.getInstance().setState(url, dataId);

                // By this point the URL has already been passed to setState, before any bytes are
                // written.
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
                    if (!response.isSuccessful()) {
                        // A non-success status becomes an IOException such as "HTTP 404", which
                        // the catch reports as code 0 while the finally closes the stream.
                        throw new IOException("HTTP " + response.code());
                    }
                    // -1 means the size is unknown, so no progress is reported for that download.
                    long total = response.body().contentLength();
                    File file = new File(dirPath, fileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // For example, 1536 of 2048 bytes gives 75.
                            int progress = (int) (sum * 1.0f / total * 100);
                            callback.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    callback.onDownloadSuccess();
                } catch (Exception e) {
                    // Only a message containing "CANCEL" (case-sensitive) gives 1; every other
                    // exception, including the HTTP status one above, gives 0.
                    if (e.getMessage() != null && e.getMessage().contains("CANCEL")) {
                        callback.onDownloadFailed(1);
                    } else {
                        callback.onDownloadFailed(0);
                    }
                } finally {
                    // Closing each stream separately lets the second close run even if the first
                    // throws.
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
            // enqueue returns at once, so the callback fires later from the dispatcher.
            client.newCall(request).enqueue(httpCallback);
        }
    }

    public interface DownloadCallback {
        void onDownloadFailed(int errorC);
        /**
         * Called instead of any download when SvgaDownloadManager reports the URL as tracked.
         */
        void onAlreadyDownloaded();
        void onDownloading(int progress);
        void onDownloadSuccess();
    }
}
