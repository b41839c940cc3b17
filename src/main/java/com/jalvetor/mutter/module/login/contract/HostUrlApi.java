package com.jalvetor.mutter.module.login.contract;

import com.jalvetor.mutter.base.db.bean.MyUrlBean;
import com.jalvetor.mutter.net.callback.ApiObserver;

import java.util.Map;

/**
 * Where the server's address table comes from: the bundled JSON, the server, the database.
 */
public interface HostUrlApi {
    void loadHostUrlsFromAssets(ApiObserver<String> callback);

    void getMyUrl(ApiObserver<MyUrlBean> callback);

    void updateHostUrls(String version, Map<String, String> hostMaps, ApiObserver callback);

    void loadUrlsFromDb(ApiObserver callback);
}
