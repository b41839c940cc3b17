/*
 * Handles replies to clan invitation messages in a chat history. Each TalkHistoryListener callback
 * sends a reply through a ChatRecordApi and, when the network result arrives, notifies every
 * attached CustomTalkView with the same bean so that item can be updated. The three handlers
 * differ only in which MessageApi reply they call and which view methods they use. All three build
 * the same fallback error text.
 */
package com.jalvetor.mutter.presenter3;

import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.TalkHistoryListener;
import com.jalvetor.mutter.pretendcp.api.VoiceRequestCallbacks;
import com.jalvetor.mutter.api.impl.ChatRecordApi;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.utils.AppUtils;

public class ChatMessagePresenter extends BasePresenter<CustomTalkView> implements TalkHistoryListener {

    /**
     * Set to a ChatRecordApi in the constructor; it is package-private.
     */
    VoiceRequestCallbacks api;

    public ChatMessagePresenter(CustomTalkView view) {
        super(view);
        this.api = new ChatRecordApi();
    }

    @Override
    public void onHistoryF0(int messageId, int status, CustomTalkHistoryBean bean) {
        // status is forwarded as the type argument. Success is reported as accepted whatever the
        // status value, unlike the other two handlers.
        api.replyMemberInvite(messageId, status, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onClanApplyAccepted(bean));
            }

            @Override
            public void onError(ApiException ex) {
                // Prefers the server's extra message. When that is null or empty it falls back to
                // text such as "code = 500 " followed by the localized network_error3 string.
                String msg = ex.getExtra();
                if (TextUtils.isEmpty(msg)) {
                    msg = "code = " + ex.getCode() + " " + AppUtils.getString(R.string.network_error3);
                }
                // Copied into a final local because msg is reassigned, and a lambda can only
                // capture effectively final variables.
                final String content = msg;
                eachView(view -> view.onClanApplyFailed(content, bean));
            }
        });
    }

    @Override
    public void onHistoryNew(int messageId, int status, CustomTalkHistoryBean bean) {
        api.replyInvite(messageId, status, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                int current = status;
                // Only statuses 1 and 0 map to view callbacks. Any other status succeeds silently
                // with no view update.
                if (current == 1) {
                    eachView(view -> view.onClanInviteAccepted(bean));
                } else if (current == 0) {
                    eachView(view -> view.onClanInviteRejected(bean));
                }
            }
            @Override
            public void onError(ApiException ex) {
                String msg = ex.getExtra();
                if (TextUtils.isEmpty(msg)) {
                    msg = "code = " + ex.getCode() + " " + AppUtils.getString(R.string.network_error3);
                }
                final String content = msg;
                // Failure passes status to the view for every value, including the ones the
                // success branch ignores.
                eachView(view -> view.onClanInviteAcceptFailed(content, bean, status));
            }
        });
    }

    @Override
    public void onHistoryW1(int messageId, int status, CustomTalkHistoryBean bean) {
        api.replyVirtualInvite(messageId, status, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                int current = status;
                if (current == 1) {
                    eachView(view -> view.onClanInvitationAccepted(bean));
                } else if (current == 0) {
                    eachView(view -> view.onClanInvitationDeclined(bean));
                }
            }

            @Override
            public void onError(ApiException ex) {
                String msg = ex.getExtra();
                if (TextUtils.isEmpty(msg)) {
                    msg = "code = " + ex.getCode() + " " + AppUtils.getString(R.string.network_error3);
                }
                final String content = msg;
                eachView(view -> view.onMessageSendFailed(content, bean, status));
            }
        });
    }
}
