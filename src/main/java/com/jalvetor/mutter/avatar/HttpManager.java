package com.jalvetor.mutter.avatar;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.net.interceptor.ResponseCodeInterceptor;
import com.jalvetor.mutter.net.interceptor.ResponseValidityInterceptor;
import com.jalvetor.mutter.net.interceptor.RetryInterceptor;
import com.jalvetor.mutter.net.interceptor.TimeoutInterceptor;
import com.jalvetor.mutter.net.result.ApiCallAdapterFactory;
import com.jalvetor.mutter.net.result.FlowCallAdapterFactory;
import com.jalvetor.mutter.net.result.UploadBodyConverterFactory;
import com.jalvetor.mutter.net.signature.SignatureInterceptor;
import com.jalvetor.mutter.network.api.ApiService;
import com.jalvetor.mutter.network.api.MutterApi;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP client of the app's server: one OkHttp client (signature, timeout, retry and response
 * interceptors) and one Retrofit on the server's base URL ({@link UrlUtils#getServerBaseUrl()});
 * every call passes its full address (@Url). {@link #getApiService()} is the RxJava interface,
 * {@link #mapApiService} the coroutine one.
 */
public class HttpManager {

    public static final HttpManager instance = new HttpManager();

    private final Retrofit retrofit;
    private final MutterApi mutterApi;
    public final ApiService mapApiService;
    public final ApiService apiService;
    public final ApiService api;
    public final ApiService service;

    private HttpManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new SignatureInterceptor())
                .addInterceptor(new TimeoutInterceptor())
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(new ResponseValidityInterceptor())
                .addInterceptor(new ResponseCodeInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlUtils.getServerBaseUrl())
                .client(client)
                .addCallAdapterFactory(ApiCallAdapterFactory.Companion.getInstance())
                .addCallAdapterFactory(FlowCallAdapterFactory.INSTANCE)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(UploadBodyConverterFactory.INSTANCE)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mutterApi = retrofit.create(MutterApi.class);
        mapApiService = retrofit.create(ApiService.class);
        apiService = mapApiService;
        api = mapApiService;
        service = mapApiService;
    }

    public static HttpManager getInstance() {
        return instance;
    }

    public static HttpManager instance() {
        return instance;
    }

    public MutterApi getApiService() {
        return mutterApi;
    }

    public ApiService getMapApiService() {
        return mapApiService;
    }

    public ApiService getServiceApi() {
        return mapApiService;
    }

    public ApiService getJalvetorService() {
        return mapApiService;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Unwraps the server's envelope: the data of a reply with code 0, else an {@link ApiException}
     * with the reply's code (a reply with code 0 and no data ends as ApiException code 0, which
     * the observers take as success without data).
     */
    public static class BaseBeanMapper<T> implements Function<BaseBean<T>, T> {
        @Override
        public T apply(BaseBean<T> bean) throws Exception {
            if (bean == null) {
                throw new ApiException(-9, "empty reply");
            }
            if (bean.requestSuccess()) {
                if (bean.dataInfo == null) {
                    throw new ApiException(0, bean.timestamp);
                }
                return bean.dataInfo;
            }
            throw new ApiException(bean.code, bean.timestamp, bean.dataInfo, bean.extData);
        }
    }
}
