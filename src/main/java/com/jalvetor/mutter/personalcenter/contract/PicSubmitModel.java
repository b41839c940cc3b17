/*
 * Model contract with four ways to submit a list of picture entries along with a reason string:
 * full detail, by uid and type, by name, or by uid with a start and end time. Each variant reports
 * through a raw ApiObserver.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;

import java.util.List;

public interface PicSubmitModel {
    void submitPicsFull(int uid, int starType, int type, String txt, String reason, List<PicListPerBean> pics, ApiObserver observer);
    void submitPicsByType(int uid, int type, String reason, List<PicListPerBean> pics, ApiObserver observer);
    void submitPicsByName(String name, String reason, List<PicListPerBean> pics, ApiObserver observer);
    void submitPicsByRange(int uid, int startTime, int endTime, String reason, List<PicListPerBean> pics, ApiObserver observer);
}
