/*
 * The four picture submit variants of PicSubmitModel with the same arguments minus the observer;
 * ReportPresenterImpl implements them by supplying the observer itself.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;

import java.util.List;

public interface PicSubmitView {
    void submitPicsFull(int uid, int starType, int type, String txt, String reason, List<PicListPerBean> pics);
    void submitPicsByType(int uid, int type, String reason, List<PicListPerBean> pics);
    void submitPicsByName(String name, String reason, List<PicListPerBean> pics);
    void submitPicsByRange(int uid, int startTime, int endTime, String reason, List<PicListPerBean> pics);

}
