/*
 * Loads and keeps the named host URLs that UrlUtils serves. A bundled JSON asset can be read as
 * text, the server can be asked for URLs against the cached version, and a new map is pushed into
 * UrlUtils and saved as HostUrlData rows. The version is stored in HttpCache under
 * "host_url_version". The field hostUrlVersion links the calls: getMyUrl fills it and
 * updateHostUrls compares against it, so getMyUrl must run first. When the versions match, the
 * database copy is loaded back into UrlUtils instead of being saved again.
 */
package com.jalvetor.mutter.login.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.Constants;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.db.bean.HostUrlData;
import com.jalvetor.mutter.base.db.bean.MyUrlBean;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.storage.HttpCache;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.module.login.contract.HostUrlApi;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostUrlApiImpl implements HostUrlApi {

    /**
     * Version read from HttpCache by the latest getMyUrl; updateHostUrls dereferences it, so it
     * must be set by getMyUrl beforehand.
     */
    private String hostUrlVersion;


    @Override
    public void loadHostUrlsFromAssets(ApiObserver<String> callback) {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // The asset name depends on Constants.FLAG_FALSE: urltest.json when it is
                        // true, urlprod.json otherwise; the read runs on the io scheduler set
                        // below.
                        InputStream is = NanApplication.appContext.getAssets().open(Constants.FLAG_FALSE ? "urltest.json" : "urlprod.json");

                        //获取文件的字节数
                        int lenght = is.available();
                        //创建byte数组
                        byte[] buffer = new byte[lenght];
                        //将文件中的数据读到byte数组中
                        is.read(buffer);
                        // The whole buffer is decoded as UTF-8; an empty file goes down the error
                        // branch and is reported through callback.onError instead of onSuccess.
                        String s = new String(buffer, StandardCharsets.UTF_8);
                        if (TextUtils.isEmpty(s)) {
                            e.onError(null);
                            return;
                        }
                        e.onNext(s);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable);
                    }
                });
    }

    @Override
    public void getMyUrl(final ApiObserver<MyUrlBean> callback) {
        // Keeps the cached version in the field so a later updateHostUrls can compare it with the
        // version the server returns.
        hostUrlVersion = HttpCache.get("host_url_version");
        ServerApi.getMyUrl(hostUrlVersion, callback);
    }

    @Override
    public void updateHostUrls(String version, Map<String, String> hostMaps, ApiObserver callback) {
        // Same version as cached: the saved rows are already current, so they are loaded back into
        // UrlUtils and nothing is written.
        if (hostUrlVersion.equals(version)) {
            loadUrlsFromDb(callback);
            return;
        }
        // New URLs go into UrlUtils right away, before the database save finishes, so lookups made
        // in the meantime already see them.
        UrlUtils.putHostUrls(hostMaps);

        saveHostUrls(version, hostMaps, callback);
    }

    /**
     * Turns every map entry into a HostUrlData row, writes all rows in one insertOrReplaceInTx
     * transaction, then records the version. Because observeOn(mainThread) comes before the map
     * steps, the conversion and the database write run on the main thread. An empty map still
     * yields an empty list, so the save succeeds and the version is cached.
     */
    private void saveHostUrls(final String version, final Map<String, String> hostMaps, final ApiObserver callback) {
        Observable
                .fromIterable(hostMaps.entrySet())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Function<Map.Entry<String, String>, HostUrlData>() {
                    @Override
                    public HostUrlData apply(@NonNull Map.Entry<String, String> entry) {
                        return new HostUrlData(entry.getKey(), entry.getValue());
                    }
                })
                .toList()
                .map(new Function<List<HostUrlData>, String>() {
                    @Override
                    public String apply(List<HostUrlData> hostUrlDataList) throws Exception {
                        //更新数据库
                        DatabaseManager
                                .getInstance()
                                .getDaoSession()
                                .getHostUrlDataDao()
                                .insertOrReplaceInTx(hostUrlDataList);
                        return "";
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) {
                        //数据同步完成，缓存版本号
                        HttpCache.put("host_url_version", version);
                        callback.onSuccess(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        //同步数据发生异常，清空缓存中的版本号
                        HttpCache.put("host_url_version", "");
                        callback.onError(throwable);
                    }
                });

    }

    /**
     * 从数据库中读取地址，并更新UrlUtils类内Url
     */
    @Override
    public void loadUrlsFromDb(final ApiObserver callback) {
        // The query runs synchronously on the calling thread; only the map building below moves to
        // the io scheduler.
        List<HostUrlData> hostUrlDataList = DatabaseManager
                .getInstance()
                .getDaoSession()
                .getHostUrlDataDao()
                .loadAll();
        // A null or empty table is reported as an error right away, on the caller's thread, and
        // UrlUtils is left untouched.
        if (hostUrlDataList == null || hostUrlDataList.size() == 0) {
            callback.onError(new Throwable("数据库无数据"));
            return;
        }
        Observable
                .just(hostUrlDataList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<List<HostUrlData>, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(List<HostUrlData> hostUrlDataList) throws Exception {
                        Map<String, String> urlMaps = new HashMap<>();
                        for (HostUrlData hostUrlData : hostUrlDataList) {
                            // Rows sharing a URL name collapse to one key with the later row's
                            // value kept; for example, rows (api, a) then (api, b) give {api=b}.
                            urlMaps.put(hostUrlData.getUrlName(), hostUrlData.getUrlValue());
                        }
                        return urlMaps;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> map) throws Exception {
                        if (map == null) {
                            HttpCache.put("host_url_version", "");
                            callback.onError(new Throwable("从数据库取出Url列表失败，直接清空version，关闭App，下次打开App可以重新拉取"));
                            return;
                        }
                        // Hands the rebuilt map to UrlUtils, then reports success with an empty
                        // string.
                        UrlUtils.putHostUrls(map);
                        callback.onSuccess("");
                    }
                });

    }
}
