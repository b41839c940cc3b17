/*
 * Looks up a detail bean by a code string through DynamicApi.getCodeContentDetail, delivering the
 * bean or the error only to the given observer.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.DynamicApi;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;

public class DynamicInfoLoader {

    public void loadDynamicInfo(String code, ApiObserver<DynamicInfoBean> observer) {
        DynamicApi.getCodeContentDetail(code, observer);
    }
}
