/*
 * Event tying a sender and a receiver to one AgreementInfo; the constructor stores all three
 * references as given, without copying or null checks.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class SendContractEvent{
    public UserInfo sender;
    public UserInfo receiver;
    public AgreementInfo agreementInfo;

    public SendContractEvent(UserInfo sender, UserInfo receiver, AgreementInfo agreementInfo) {
        this.sender = sender;
        this.receiver = receiver;
        this.agreementInfo = agreementInfo;
    }
}
