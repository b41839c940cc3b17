/*
 * Declares one call that takes a type code, a gift draw message and agreement info.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;

public interface AgreementApi {
    void showAgreement(int type, GiftDrawMessage giftMessage, AgreementInfo agree);
}
