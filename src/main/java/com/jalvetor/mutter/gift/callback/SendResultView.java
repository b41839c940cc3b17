/*
 * View contract, extending BaseView, for the outcome of a gift or package send, including the
 * updated goods count, plus display of a goods list.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

import java.util.List;

public interface SendResultView extends BaseView {

    /**
     * Receives the sent present, the target user id, the publish flag and the goods count returned
     * by the send.
     */
    void sendGiftSuccess(PresentInfo presentInfoBean, int userId, boolean wxPublish,
            GoodsNumInfoPerBean goodsNumInfoBean);

    /**
     * errorType and msgId are separate ints, so callers can vary the message independently of the
     * error category.
     */
    void sendGiftFailed(int errorType, int msgId, String errorMsg);

    /**
     * Package counterpart of sendGiftSuccess, with the same parameter layout apart from the first.
     */
    void sendPackageSuccess(PackageInfoPurBean packageInfoPurBean, int userId, boolean wxPublish,
                           GoodsNumInfoPerBean goodsNumInfoBean);

    void showGoodsList(List<GoodsNumInfoPerBean> goodsNumInfoBeanList);
}
