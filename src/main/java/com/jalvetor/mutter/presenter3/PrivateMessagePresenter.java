/*
 * Sends a private message to one user. A new message is first stored through
 * ImManager.sendMessageNow, which fills in the bean's custom and real message ids, and is then
 * posted to the server through PrivateMessageApi; a retry posts directly. The bean's messageType,
 * and for type 3 its msgType, decide between the plain and the file-upload request. Each result
 * reaches every attached CustomTalkPresenterView through updateCustomItem or updateCustomDetail,
 * flagged with fromRetry.
 */
package com.jalvetor.mutter.presenter3;

import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.pretendcp.api.CustomTalkFlagSetter;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkRequester;
import com.jalvetor.mutter.api.impl.PrivateMessageApi;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public class PrivateMessagePresenter extends BasePresenter<CustomTalkPresenterView> implements CustomTalkFlagSetter {
    private CustomTalkRequester api;

    public PrivateMessagePresenter(CustomTalkPresenterView view) {
        super(view);
        this.api = new PrivateMessageApi();
    }

    /**
     * Plain user-message request, chosen for messageType 3 with msgType 1. Its body matches
     * sendTextMessage.
     */
    private void sendPlainMessage(String receiverId, CustomTalkHistoryBean customBean, boolean fromRetry) {
        api.sendUserMessage(receiverId, customBean, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.updateCustomItem(customBean, fromRetry));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(view -> view.updateCustomDetail(ex.getCode(), customBean, fromRetry,
                        ex.getData(), ex.getExtra()));
            }
        });
    }

    /**
     * File-upload request with a BaseObserver. It is the fallback for every type other than 1, and
     * for type 3 when msgType is not 1.
     */
    private void sendCustomMessage(String receiverId, CustomTalkHistoryBean customBean, boolean fromRetry) {
        api.sendUserMessageWithFile(receiverId, customBean, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.updateCustomItem(customBean, fromRetry));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(view -> view.updateCustomDetail(ex.getCode(), customBean, fromRetry,
                        ex.getData(), ex.getExtra()));
            }
        });
    }

    /**
     * Plain request used for messageType 1.
     */
    private void sendTextMessage(String receiverId, CustomTalkHistoryBean customBean, boolean fromRetry) {
        api.sendUserMessage(receiverId, customBean, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.updateCustomItem(customBean, fromRetry));
            }

            @Override
            public void onError(ApiException ex) {
                eachView(view -> view.updateCustomDetail(ex.getCode(), customBean, fromRetry,
                        ex.getData(), ex.getExtra()));
            }
        });
    }

    @Override
    public void setCustomFlag(String uid, CustomTalkHistoryBean customBean, boolean fromRetry) {
        // A new clientUniqId is generated on every call, retries included. It joins the sender
        // uid, the receiver uid and the current millis with underscores; for example, sender 42,
        // receiver 77 and millis 1000 give "42_77_1000".
        customBean.clientUniqId = UserSessionManager.getInstance().getUid() + "_" + uid + "_" + System.currentTimeMillis();
        if (fromRetry) {
            // Type 1 goes to the text request, type 3 with msgType 1 goes to the plain request,
            // and type 3 otherwise or any other type goes to the file-upload request. The
            // non-retry branch below applies the same routing in nested if form.
            switch (customBean.messageType) {
                case 1:
                    sendTextMessage(uid, customBean, true);
                    break;
                case 3:
                    if (customBean.msgType == 1) {
                        sendPlainMessage(uid, customBean, true);
                    } else {
                        sendCustomMessage(uid, customBean, true);
                    }
                    break;
                default:
                    sendCustomMessage(uid, customBean, true);
                    break;
            }
        } else {
            ImManager.INSTANCE.sendMessageNow(uid, MessageSendStatus.SENT, customBean.toChatMessage(), new ResultCallback<BaseMessageBean>() {
                @Override
                public void onSuccess(BaseMessageBean message) {
                    // The IM ids are stored before posting so that buildParams sends the
                    // IM-assigned customMessageId.
                    customBean.customMessageId = message.getCustomMessageId();
                    customBean.realMessageId = message.getMessageId();

                    int type = customBean.messageType;
                    if (type != 1) {
                        if (type != 3) {
                            sendCustomMessage(uid, customBean, false);
                        } else if (customBean.msgType == 1) {
                            sendPlainMessage(uid, customBean, false);
                        } else {
                            sendCustomMessage(uid, customBean, false);
                        }
                    } else {
                        sendTextMessage(uid, customBean, false);
                    }
                }

                @Override
                public void onFailure(int errorCode, String reason) {
                    // An IM failure stops here, with no server request. The view gets the IM error
                    // code, data 0, an empty extra and fromRetry false.
                    eachView(view -> view.updateCustomDetail(errorCode, customBean, false, 0, ""));
                }
            });
        }
    }
}
