/*
 * Receives the fetch response for one static resource type and passes it to the presenter's model
 * for syncing, chaining a ResourceUpdateCallback that reports the sync result. A null body makes
 * the views get setVoiceMuted(type, false), the same call as for an unchanged resource, while an
 * HTTP failure makes them get onVoiceChanged(type).
 */
package com.jalvetor.mutter.presenter2;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.common.bean.StaticStateResourceBean;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.utils.LogUtils;

class ResourceRequestCallback extends ApiObserver<StaticStateResourceBean> {

    final StaticResourcePresenter presenter2;
    final int type;

    ResourceRequestCallback(StaticResourcePresenter s, int type) {
        this.presenter2 = s;
        this.type = type;
    }

    @Override
    public void onSuccess(StaticStateResourceBean dataSourceList) {

        if (dataSourceList == null) {
            LogUtils.v("StaticResourceManager__", "静态资源dataInfo ==null，type：" + type);
            presenter2.eachView(view -> view.setVoiceMuted(type, false));
            return;
        }

        presenter2.resourceModel.updateStaticState(type, dataSourceList, new ResourceUpdateCallback(this));
    }


    @Override
    public void onError(ApiException e) {
        LogUtils.v("StaticResourceManager__",
                "静态资源Http请求失败，type：" + type);

        presenter2.eachView(view -> view.onVoiceChanged(type));
    }
}
