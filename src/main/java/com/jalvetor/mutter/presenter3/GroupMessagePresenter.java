/*
 * Sends a group chat message in two stages. A fresh send is first written through ImManager, which
 * supplies the custom and real message ids, and only then posted to the server through
 * GroupMessageApi. A retry skips the ImManager step and reposts the bean as it stands. Every
 * outcome goes to each attached GroupTalkPresenterView: updateGroupItem on success, or
 * updateGroupDetail with the error code, data and extra on failure, each tagged with whether it
 * was a retry.
 */
package com.jalvetor.mutter.presenter3;

import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.pretendcp.api.GroupTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.GroupTalkRequester;
import com.jalvetor.mutter.api.impl.GroupMessageApi;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;

public class GroupMessagePresenter extends BasePresenter<GroupTalkPresenterView>{
    private GroupTalkRequester api;

    public GroupMessagePresenter(GroupTalkPresenterView view) {
        super(view);
        this.api = new GroupMessageApi();
    }

    /**
     * Posts through sendGroupMessageWithFile with a BaseObserver; it is used for every messageType
     * other than 1.
     */
    private void sendGroupText(String targetId, GroupTalkHistoryBean bean, boolean isRetry) {
        api.sendGroupMessageWithFile(targetId, bean, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.updateGroupItem(bean, isRetry));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(view -> view.updateGroupDetail(ex.getCode(), bean, isRetry,
                        ex.getData(), ex.getExtra()));
            }
        });
    }

    /**
     * Posts through the plain sendGroupMessage; it is used only when messageType is 1.
     */
    private void sendGroupCustom(String targetId, GroupTalkHistoryBean bean, boolean isRetry) {
        api.sendGroupMessage(targetId, bean, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.updateGroupItem(bean, isRetry));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(view -> view.updateGroupDetail(ex.getCode(), bean, isRetry,
                        ex.getData(), ex.getExtra()));
            }
        });
    }

    public void sendGroupMessage(String targetId, GroupTalkHistoryBean bean, boolean isRetry) {
        if (isRetry) {
            // A retry does not call ImManager again, so the bean is sent with whatever
            // customMessageId and realMessageId it already holds.
            if (bean.messageType != 1) {
                sendGroupText(targetId, bean, true);
            } else {
                sendGroupCustom(targetId, bean, true);
            }
        } else {
            ImManager.INSTANCE.sendGroupMessage(targetId,
                    MessageSendStatus.SENT,
                    bean.toGroupChatMessage(),
                    new ResultCallback<BaseMessageBean>() {
                        @Override
                        public void onSuccess(BaseMessageBean message) {
                            // The IM ids must be copied into the bean before the server send,
                            // because buildParams reads customMessageId from the bean.
                            bean.customMessageId = message.getCustomMessageId();
                            bean.realMessageId = message.getMessageId();

                            if (bean.messageType != 1) {
                                sendGroupText(targetId, bean, false);
                            } else {
                                sendGroupCustom(targetId, bean, false);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String reason) {
                            // An IM-layer failure never reaches the server. The view gets the IM
                            // error code with data 0, an empty extra and isRetry false.
                            eachView(view -> view.updateGroupDetail(errorCode, bean, false, 0, ""));
                        }
                    });
        }
    }
}
