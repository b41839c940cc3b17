/*
 * Chooses per-call connect, read and write timeouts from the upload_or_download request header,
 * then proceeds with the original request under those timeouts.
 */
package com.jalvetor.mutter.net.interceptor;

import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class TimeoutInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String uploadFlag = request.header("upload_or_download");
        // Only a header value that parses to 1 selects the 60 s timeout; an absent or empty header
        // or any other number gives 10 s, and a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        boolean isUpload = !TextUtils.isEmpty(uploadFlag) && Integer.valueOf(uploadFlag) == 1;
        int timeOut;
        if (isUpload) {
            timeOut = 60 * 1000;//上传文件请求超时时间设置
        } else {
            timeOut = 10 * 1000;//非上传文件请求超时时间设置
        }
        // 构造出的 builder 未被使用，请求仍按原样继续
        Request.Builder builder = request.newBuilder();
        builder.removeHeader("CONNECT_TIMEOUT");
        builder.removeHeader("READ_TIMEOUT");
        builder.removeHeader("WRITE_TIMEOUT");
        // The timeout changes apply only to this call's chain.
        return chain.withConnectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .withReadTimeout(timeOut, TimeUnit.MILLISECONDS)
                .withWriteTimeout(timeOut, TimeUnit.MILLISECONDS)
                .proceed(request);
    }

}
