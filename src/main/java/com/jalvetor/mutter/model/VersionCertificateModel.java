/*
 * Fetches version certificate info as a PemInfo from the host URL registered under
 * "version_certificate_info" and hands the response to the caller's observer through RoomApi.
 */
package com.jalvetor.mutter.model;

import com.jalvetor.mutter.callback.PemInfoListener;
import com.jalvetor.mutter.common.bean.PemInfo;
import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.avatar.UrlUtils;

/**
 * Describe: 版本批准信息 模型层
 */

public class VersionCertificateModel  implements PemInfoListener {
    @Override
    public void onPemInfo(ApiObserver<PemInfo> observer) {
        String url = UrlUtils.getHostUrl("version_certificate_info");
        RoomApi.requestPemInfo(url, observer);
    }
}
