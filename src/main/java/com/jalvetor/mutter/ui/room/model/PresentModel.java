package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.PresentApi;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.manager.RoomController;

/**
 * Gift lookups of PresentRankPresenter: the gift of a goods id (PresentManager) and the mic seat
 * of a receiver, so that a gift shown in the room flies to that seat (0 = not on a seat, nothing
 * shown).
 */
public class PresentModel implements PresentApi {

    @Override
    public int getPresentCount(int uid) {
        int micId = RoomController.getInstance().getMicIdOnUser(uid);
        return Math.max(micId, 0);
    }

    @Override
    public PresentInfo getPresent(int goodsId) {
        return PresentManager.getInstance().findPresent(goodsId);
    }
}
