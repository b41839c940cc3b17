/*
 * Callbacks for a view that receives agreement results. Both methods pass along the gift draw
 * message and agreement info, and one also carries conclusion-apply details.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.ui.cp.bean.ConclusionApplyInfo;

public interface AgreementView extends BaseView {
    void showAgreementResult(GiftDrawMessage giftMessage, AgreementInfo agree);

    void showConclusionApply(ConclusionApplyInfo info, GiftDrawMessage cpMsg, AgreementInfo agree);
}
