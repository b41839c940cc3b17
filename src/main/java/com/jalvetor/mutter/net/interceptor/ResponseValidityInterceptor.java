/*
 * Flags responses whose body is not JSON. After the call it buffers the whole body and checks a
 * copy with JsonUtils.isJsonString; on failure it stores the current time in PrefStore under
 * getHttpsVerifyErrorKey. The response passes on unchanged.
 */
package com.jalvetor.mutter.net.interceptor;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.net.util.JsonUtils;
import com.jalvetor.mutter.utils.PrefStore;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

public class ResponseValidityInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        long len = body.contentLength();
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        // Only bodies not declared empty are checked, and an unknown length (-1) counts as
        // non-empty. Plain text, HTML or a bare JSON number all record the timestamp.
        if (len != 0 && !JsonUtils.isJsonString(buffer.clone().readString(charset))) {
            PrefStore.INSTANCE.putLong(JsonUtils.getHttpsVerifyErrorKey(), System.currentTimeMillis());
        }
        return response;
    }
}
