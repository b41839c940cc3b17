/*
 * Adds a fixed set of common query parameters to each request passing through this OkHttp
 * interceptor: device, app, network, session token, channel ids and a millisecond timestamp. For
 * GET and POST it also signs the collected parameters with SignUtils.sign and sends the result as
 * an authorization header. GET signs only the URL parameters; POST also adds form fields and small
 * non-file multipart text parts. If this first pass throws, a second pass rebuilds the URL without
 * _date and sends it unsigned. Both paths add a form-urlencoded Content-Type header and keep the
 * original method and body.
 */
package com.jalvetor.mutter.net.signature;

import android.text.TextUtils;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.DeviceInfo;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.SignUtils;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Set;
import java.util.TreeMap;

import okio.Buffer;

/**
 * 签名拦截器 -- 为每次请求追加公共参数，并对 GET/POST 请求的参数进行签名后向
 * 服务器发起请求
 */
public class SignatureInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //通过 Chain 拿到 Request
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        Request signedRequest = null;

        //1、拿到请求的 url 以及添加上需要的字段
        try {
            // addQueryParameter appends, so a name already present in the original URL appears
            // twice. _imei is empty unless ChannelUtils.imeiEnabled is set, and null ids become
            // empty strings.
            HttpUrl originHttpUrl = request.url().newBuilder()
                    .addQueryParameter("_imei", ChannelUtils.imeiEnabled ? DeviceInfo.getAndroidId() : "")
                    .addQueryParameter("_t", "200")
                    .addQueryParameter("_v", String.valueOf(143000))
                    .addQueryParameter("_app", "3")
                    .addQueryParameter("_s_v", String.valueOf(DeviceInfo.getOsVersion()))

                    //设备手机类型
                    .addQueryParameter("_s_n", DeviceInfo.getDeviceModel())
                    .addQueryParameter("_net", NetworkUtils.getNetworkType().name())

                    //Token 用户标识
                    .addQueryParameter("_token", UserSessionManager.getInstance().getToken())
                    .addQueryParameter("_c", ChannelUtils.getChannel())
                    .addQueryParameter("_duid", ChannelUtils.duid == null ? "" : ChannelUtils.duid)
                    .addQueryParameter("_ndid", ChannelUtils.ndid == null ? "" : ChannelUtils.ndid)
                    .addQueryParameter("_blackbox", ChannelUtils.blackBox == null ? "" : ChannelUtils.blackBox)
                    .addQueryParameter("_at", "2")
                    .addQueryParameter("_date", String.valueOf(System.currentTimeMillis()))
                    .build();

            String method = request.method();

            // 2、判断当前request的请求方式
            // 3、根据不同的请求方式getFormData
            // 4、签名

            //获取表单数据
            String token = "";
            // The TreeMap keeps parameters sorted by name, one value per name, so the signing
            // input does not depend on insertion order. A later put for the same name, such as a
            // form field named like a query parameter, replaces the earlier value.
            TreeMap<String, String> formData = new TreeMap<>();
            if ("GET".equals(method)) {
                try {
                    Set<String> names = originHttpUrl.queryParameterNames();
                    if (names != null) {
                        for (String name : names) {
                            // queryParameter returns the first value of a repeated name, so only
                            // that value is signed.
                            formData.put(name, originHttpUrl.queryParameter(name));
                        }
                    }

                    // A null or empty signature adds no header, and the request is still sent.
                    token = SignUtils.sign(formData);
                    if (!TextUtils.isEmpty(token)) {
                        requestBuilder.addHeader("authorization", token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            //post接口,判断是表单提交、图片、文件、还是自定义字段
            } else if ("POST".equals(method)) {
                // A failure reading URL parameters is only logged, and the body is still read for
                // signing.
                try {
                    Set<String> names = originHttpUrl.queryParameterNames();
                    if (names != null) {
                        for (String name : names) {
                            formData.put(name, originHttpUrl.queryParameter(name));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Only FormBody and MultipartBody add fields; any other body is signed with
                    // the URL parameters alone.
                    if (request.body() != null && request.body() instanceof FormBody) {
                        FormBody formBody = (FormBody) request.body();
                        if (formBody != null) {
                            for (int i = 0; i < formBody.size(); i++) {
                                formData.put(formBody.name(i), formBody.value(i));
                            }
                        }
                    } else if (request.body() != null && request.body() instanceof MultipartBody) {
                        MultipartBody multipartBody = (MultipartBody) request.body();
                        if (multipartBody != null && multipartBody.parts() != null) {
                            for (MultipartBody.Part part : multipartBody.parts()) {
                                RequestBody requestBody = part.body();
                                Headers headers = part.headers();
                                if (requestBody == null) {
                                    continue;
                                }
                                boolean isImageRequest = false;
                                // Parts whose main content type is image or application are left
                                // out of the signature.
                                if (requestBody.contentType() != null && !TextUtils.isEmpty(requestBody.contentType().type())) {
                                    String type = requestBody.contentType().type();
                                    isImageRequest = "image".equals(type) || "application".equals(type);
                                }
                                if (!isImageRequest) {
                                    // A part is read only when its first header has no filename.
                                    // Example: form-data; name="age" becomes form-data;name=age
                                    // once spaces and quotes are removed. Splitting on ';' gives
                                    // two pieces, and splitting the second on '=' gives name and
                                    // age, so the key is age.
                                    if (headers != null && headers.size() > 0 && !TextUtils.isEmpty(headers.value(0)) && !headers.value(0).contains("filename")) {
                                        String temp = headers.value(0).replace(" ", "").replace("\"", "");
                                        String[] names = temp.split(";");
                                        if (names.length == 2) {
                                            names = names[1].split("=");
                                            // Parts of 5 * 1024 = 5120 bytes or more are skipped;
                                            // an unknown length, reported as -1, passes this
                                            // check.
                                            if (names.length > 1 && requestBody.contentLength() < 5 * 1024) {
                                                Buffer buffer = new Buffer();
                                                // The part's bytes are decoded as UTF-8 and stored
                                                // under the parsed name.
                                                requestBody.writeTo(buffer);
                                                formData.put(names[1], buffer.readUtf8());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Signing still runs if body parsing failed, over whatever parameters were
                // collected.
                token = SignUtils.sign(formData);
                if (!TextUtils.isEmpty(token)) {
                    try {
                        requestBuilder.addHeader("authorization", token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Methods other than GET and POST reach this point with no authorization header but
            // still get this header and the new URL. The original method and body are passed on
            // unchanged.
            requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");

            //最后，本次请求不会再修改
            requestBuilder.method(request.method(), request.body());
            requestBuilder.url(originHttpUrl);
            //返回结果
            signedRequest = requestBuilder.build();
        } catch (Exception e) {
            // Any exception while building the request ends here, and the request is then sent
            // through the path below without _date or authorization.
            e.printStackTrace();
        }
        if (signedRequest != null) {
            return chain.proceed(signedRequest);
        }
        //出错时不带 _date、不签名，重新拿到请求的 url 以及添加上需要的字段
        HttpUrl originHttpUrl = request.url().newBuilder()
                .addQueryParameter("_imei", ChannelUtils.imeiEnabled ? DeviceInfo.getAndroidId() : "")
                .addQueryParameter("_t", "200")
                .addQueryParameter("_v", String.valueOf(143000))
                .addQueryParameter("_app", "3")
                .addQueryParameter("_s_v", String.valueOf(DeviceInfo.getOsVersion()))

                //设备手机类型
                .addQueryParameter("_s_n", DeviceInfo.getDeviceModel())
                .addQueryParameter("_net", NetworkUtils.getNetworkType().name())

                //Token 用户标识
                .addQueryParameter("_token", UserSessionManager.getInstance().getToken())
                .addQueryParameter("_c", ChannelUtils.getChannel())
                .addQueryParameter("_duid", ChannelUtils.duid == null ? "" : ChannelUtils.duid)
                .addQueryParameter("_ndid", ChannelUtils.ndid == null ? "" : ChannelUtils.ndid)
                .addQueryParameter("_blackbox", ChannelUtils.blackBox == null ? "" : ChannelUtils.blackBox)
                .addQueryParameter("_at", "2")
                .build();
        //返回结果
        return chain.proceed(request.newBuilder()
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .method(request.method(), request.body())
                .url(originHttpUrl)
                .build());
    }
}
