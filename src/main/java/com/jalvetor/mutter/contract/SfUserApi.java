/*
 * Declares paged loading of UserInfoSfBean lists by type, sort and scroll id, and sending a
 * request from one uid to another.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;

import java.util.List;

public interface SfUserApi {
    void loadSfUsers(int type, String sort, long scrollId, int page, int count, ApiObserver<List<UserInfoSfBean>> listener);

    void sendSfRequest(int type, String uidSce, String uidTar, ApiObserver listener);
}
