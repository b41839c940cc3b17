/*
 * Handles game-world IM messages by command id. Command 25 is deleted and posted as a
 * GameReceivedMessageBean tagged with the room id. Commands 10000009 and 10000011 are posted and
 * added to the world game history, and any other command is ignored.
 */
package com.jalvetor.mutter.f.m1.message.system;

import com.jalvetor.mutter.game.GameWorldHistoryBean;
import com.jalvetor.mutter.game.manager.IMGameManager;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.manage.api.message.chat.BaseGameRoomChatMessage;
import com.jalvetor.mutter.manage.bean.GameReceivedMessageBean;
import com.jalvetor.mutter.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;

public class GameWorldMessageHandler implements MessageHandler {

    @Override
    public void handle(BaseMessageBean imMessageBean) {
        GameWorldHistoryBean bean = GameWorldHistoryBean.parseImMessage(imMessageBean);
        if (bean == null) {
            return;
        }
        final BaseGameRoomChatMessage msg = (BaseGameRoomChatMessage) imMessageBean.getContent();

        switch (bean.commandId) {

            case 25:
                ImManager.INSTANCE.deleteMessage(imMessageBean.getCustomMessageId(), null);
                GameReceivedMessageBean idBean = JsonUtils.fromJson(msg.jsonStr, GameReceivedMessageBean.class);
                idBean.setRoomId(imMessageBean.getTargetId());
                EventBus.getDefault().post(idBean);
                return;
            case 10000009:
            case 10000011:
                EventBus.getDefault().post(bean);
                // Command 10000011 is stored with messageType set to 60, after the bean itself has
                // already been posted.
                if (bean.commandId == 10000011){
                    msg.messageType = 60;
                }
                IMGameManager.Companion.addWorldGameHistory(msg);
                break;
        }
    }
}
