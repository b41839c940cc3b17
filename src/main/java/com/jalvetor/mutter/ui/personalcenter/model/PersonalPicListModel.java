/*
 * Implements PicSubmitModel with four ways to report a user's picture list, each forwarding its
 * arguments unchanged and in order to a different ServiceApi call. They differ in what comes with
 * the user id and list: an index range with a maximum count, a single picture url, a type with a
 * maximum count, or a super id, type, maximum count and extra string.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.PicSubmitModel;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;

import java.util.List;

public class PersonalPicListModel implements PicSubmitModel {
    @Override
    public void submitPicsByRange(int minIndex, int maxIndex, int maxCount, String userId, List<PicListPerBean> list, ApiObserver o) {
        ServiceApi.reportPictureList(minIndex, maxIndex, maxCount, userId, list, o);
    }

    @Override
    public void submitPicsByName(String userId, String picUrl, List<PicListPerBean> list, ApiObserver o) {
        ServiceApi.reportPictures(userId, picUrl, list, o);
    }

    @Override
    public void submitPicsByType(int type, int maxCount, String userId, List<PicListPerBean> list, ApiObserver o) {
        ServiceApi.reportPicsTypeOne(type, maxCount, userId, list, o);
    }

    @Override
    public void submitPicsFull(int superId, int type, int maxCount, String userId, String extra, List<PicListPerBean> list, ApiObserver o) {
        ServiceApi.reportUserPictures(superId, type, maxCount, userId, extra, list, o);
    }
}
