/*
 * Reacts on the main thread to single and batch gift-draw messages. It looks up the gift and each
 * receiver's present count in the model, then asks views to show that count with the gift.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.contract.PresentApi;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.contract.RoomMarker;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.model.PresentModel;
import com.jalvetor.mutter.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PresentRankPresenter extends BasePresenter<PresentView> implements RoomMarker {

    PresentApi model;

    public PresentRankPresenter() {
        super();
        model = new PresentModel();
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftDrawMessage event) {
        // An unknown goodsId yields null and the message is ignored; a message without a receiver
        // is ignored too.
        PresentInfo present = model.getPresent(event.goodsId);
        if (present != null && event.getToUserInfo() != null) {
            int amount = model.getPresentCount(event.getToUserInfo().getUid());
            // A count of zero is treated as nothing to show.
            if (amount != 0) {
                eachView(view -> view.showPresent(amount, present));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftBatchMessage gift) {
        PresentInfo present = model.getPresent(gift.goodsId);
        if (present != null) {
            // Each receiver is checked separately, so a batch to three users with counts 2, 0 and
            // 5 produces two showPresent calls, first with 2 and then with 5.
            for (UserInfo user : gift.getToUserInfos()) {
                int amount = model.getPresentCount(user.getUid());
                if (amount != 0) {
                    eachView(view -> view.showPresent(amount, present));
                }
            }
        }
    }

}
