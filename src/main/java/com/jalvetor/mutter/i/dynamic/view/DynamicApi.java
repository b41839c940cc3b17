/*
 * Data contract for listing dynamics by an id range and type, deleting one by id, and paging a
 * user's work dynamics, with results coming back through ApiObserver.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.dynamic.bean.WorkDynamicInfo;

public interface DynamicApi {
    void queryDynamicList(int id, int maxId, int minId, int type, int pageSize, ApiObserver<Object> callback);
    void deleteDynamic(int id, ApiObserver<Object> callback);
    void loadWorkDynamic(String uid, int pageNo, int pageSize, ApiObserver<WorkDynamicInfo> callback);
}
