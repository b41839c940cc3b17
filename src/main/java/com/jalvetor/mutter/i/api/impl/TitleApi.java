/*
 * Implements FriendGroupCallback on top of the TitleManager singleton. Requests and removals
 * forward the id and observer to grantUserTitle and cancelUserTitle. The two load methods instead
 * read title lists from the manager directly and report them synchronously through onSuccess,
 * turning each TitleBean into its title string.
 */
package com.jalvetor.mutter.i.api.impl;

import com.jalvetor.mutter.manager.TitleManager;
import com.jalvetor.mutter.mvp.view.FriendGroupCallback;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.manage.bean.TitleBean;

import java.util.ArrayList;
import java.util.List;

public class TitleApi implements FriendGroupCallback {
    @Override
    public void requestGroup(int id, String name, ApiObserver callback) {
        TitleManager.getInstance().grantUserTitle(id, name, callback);
    }

    @Override
    public void removeGroup(int id, ApiObserver callback) {
        TitleManager.getInstance().cancelUserTitle(id, callback);
    }

    @Override
    public void loadGroupNames(ApiObserver<List<String>> callback) {
        List<TitleBean> result = TitleManager.getInstance().getRecommendTitles();
        callback.onSuccess(getResult(result));
    }

    @Override
    public void loadGroupMembers(ApiObserver<List<String>> callback) {
        List<TitleBean> result = TitleManager.getInstance().getUserTitles();
        callback.onSuccess(getResult(result));
    }

    /**
     * Maps beans to their titles in list order; a null input yields an empty list, so both load
     * methods always hand onSuccess a non-null list.
     */
    private List<String> getResult(List<TitleBean> titleBeans) {
        List<String> result = new ArrayList<>();
        if (titleBeans != null) {
            for (TitleBean titleBean : titleBeans) {
                result.add(titleBean.getTitle());
            }
        }
        return result;
    }
}
