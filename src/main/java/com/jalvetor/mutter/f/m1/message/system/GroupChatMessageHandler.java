/*
 * Handles group chat IM messages by command id. A mention in command 401 sets a per-group marker
 * in PrefStore. Command 2048 raises the new package goods flag and is turned into a local text.
 * Every other command posts the parsed GroupTalkHistoryBean plus an unread-count event.
 */
package com.jalvetor.mutter.f.m1.message.system;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.GoodsNoticeMessage;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;
import com.jalvetor.mutter.utils.PrefStore;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.view.span.AtUserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupChatMessageHandler implements MessageHandler {

    @Override
    public void handle(BaseMessageBean imMessageBean) {
        GroupTalkHistoryBean bean = GroupTalkHistoryBean.parseImMessage(imMessageBean);

        final BaseGroupChatMessage msg = (BaseGroupChatMessage) imMessageBean.getContent();
        switch (bean.commandId) {
            case 401:
            case 402:
                List<AtUserInfo> atInfoEntityList = bean.atInfoEntityList;
                // Only command 401 is scanned, though 402 shares the posting below. The first
                // entry whose userId is -1 or the own uid decides the stored text, so list order
                // decides which wins. The key is KTV_GROUP_AT_KEY plus the group id; group 88
                // gives KTV_GROUP_AT_KEY88.
                if (atInfoEntityList != null && !atInfoEntityList.isEmpty() && bean.commandId == 401) {
                    for (int i = 0; i < bean.atInfoEntityList.size(); i++) {
                        AtUserInfo atUserInfo = bean.atInfoEntityList.get(i);
                        if (atUserInfo.getUserId()==-1) {
                            PrefStore.INSTANCE.putString("KTV_GROUP_AT_KEY" + imMessageBean.getTargetId(), "[@所有人]");
                            break;
                        } else if (atUserInfo.getUserId() == UserSessionManager.getInstance().getUid()) {
                            PrefStore.INSTANCE.putString("KTV_GROUP_AT_KEY" + imMessageBean.getTargetId(), "[有人@我]");
                            break;
                        }
                    }
                }
                EventBus.getDefault().post(bean);
                EventBus.getDefault().post(new UnReadMessageNumEvent());
                break;
            case 2048:
                // Same conversion as the one-to-one 2048 case, except the group message is not
                // deleted first.
                GoodsNoticeMessage goodsNoticeMessage = new GoodsNoticeMessage(msg.jsonStr);
                SpHelper.getInstance().putBoolean("new_packagegood", true); //有新商品的下发
                EventBus.getDefault().post(goodsNoticeMessage);
                ImManager.INSTANCE.sendText(goodsNoticeMessage.contexts, imMessageBean.getSentTime(), null);
                break;
            default:
                EventBus.getDefault().post(bean);
                EventBus.getDefault().post(new UnReadMessageNumEvent());
                break;
        }
    }
}
