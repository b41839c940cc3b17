/*
 * Repeats a call, up to three attempts, when it fails with a RuntimeException whose message
 * contains "Hostname verification failed". Any other RuntimeException is rethrown at once, and an
 * IOException from proceed is not caught, so it propagates.
 */
package com.jalvetor.mutter.net.interceptor;

import androidx.annotation.NonNull;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class RetryInterceptor implements Interceptor {
    private static final int MAX_RETRIES = 3;

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        int tryCount = 0;

        // MAX_RETRIES counts total attempts, not extra ones: three matching failures in a row end
        // the loop with response still null, which leads to the IOException below.
        while (tryCount < MAX_RETRIES) {
            try {
                response = chain.proceed(request);
                break; // 请求成功，跳出循环
            } catch (RuntimeException e) {
                String errorMessage = e.getMessage();
                if (errorMessage != null && errorMessage.contains("Hostname verification failed")) {
                    tryCount++;
                    String errorInfo = "Hostname verification failed. Retrying... (" + tryCount + "/" + MAX_RETRIES + ")";
                } else {
                    throw e; // 抛出其他异常
                }
            }
        }

        if (response != null) {
            return response; // 返回第一次成功的响应
        } else {
            // 如果重试次数超过最大次数，仍然没有成功
            throw new IOException("Failed after " + MAX_RETRIES + " retries.");
        }
    }
}
