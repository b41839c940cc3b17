/*
 * Static request helpers for clan invite replies, cached user lookup, goods drawing, risk tips,
 * friend integral state, and sending or rolling back world, private and group chat messages. Every
 * call that reaches the network follows the same chain: it resolves the endpoint by key with
 * UrlUtils.getHostUrl, calls the shared API service, maps with HttpManager.BaseBeanMapper, applies
 * ApiSchedulers.getIoMainTransformer and subscribes the observer. The send methods build a
 * multipart form. The WithFile variants first require params.message to name an existing file, and
 * report a -9 ApiException if it does not. They then attach the file, wrapped in a
 * ProgressRequestBody, under an ASCII-escaped name.
 */
package com.jalvetor.mutter.network.api;

import android.text.TextUtils;

import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.net.progress.ProgressRequestBody;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.api.impl.GroupMessageApi;
import com.jalvetor.mutter.api.impl.PrivateMessageApi;
import com.jalvetor.mutter.game.mvp.SendChatRoomChatMessageModel;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;

/**
 * Holds no state; every method is static and independent, so calls can be made in any order.
 */
public class MessageApi {

    /**
     * 审核公会 成员通过或者拒绝公会邀请
     */
    public static void replyClanMemberInvite(int id, int thought_it, ApiObserver<Object> observer) {
        // id and thought_it are passed through unchanged; no value check happens on this side.
        String api = UrlUtils.getHostUrl("clan_member_invite_reply");
        HttpManager.getInstance().getApiService().clanMemberInviteReply(api, id, thought_it)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Same flow as the two other clan reply calls, differing only in endpoint key and service
     * method; status is forwarded as given.
     */
    public static void replyClanVirtualInvite(int id, int status, ApiObserver<Object> observer) {
        String api = UrlUtils.getHostUrl("clan_virtual_invite_reply");
        HttpManager.getInstance().getApiService().clanVirtualInviteReply(api, id, status)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 审核公会 邀请人通过或者拒绝公会邀请
     */
    public static void replyClanInvite(int id, int status, ApiObserver<Object> observer) {
        String api = UrlUtils.getHostUrl("clan_invite_reply");
        HttpManager.getInstance().getApiService().clanInviteReply(api, id, status)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    public static void getCachedUser(String uid, ApiObserver<ChatUserInfoBean> observer) {
        // The URL found for "cache_user" is used as a format pattern with uid as its only
        // argument, so the pattern needs a placeholder for the id; String.format silently drops
        // uid if there is none.
        String api = String.format(UrlUtils.getHostUrl("cache_user"), uid);
        HttpManager.getInstance().getApiService().getCacheUser(api)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 领取货品
     */
    public static void drawGoods(String messageId, ApiObserver<Object> observer) {
        String api = UrlUtils.getHostUrl("goods_draw");
        HttpManager.getInstance().getApiService().drawGoods(api, messageId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 私信风控提醒
     */
    public static void getImRiskTips(ApiObserver<Object> observer){
        String api = UrlUtils.getHostUrl("im_get_risk_tips");
        HttpManager.getInstance().getApiService().getImRiskTips(api)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 友谊值档次信息
     */
    public static void getFriendIntegralState(int uid, ApiObserver<Object> observer){
        // uid is an int here, unlike the String uid of getCachedUser, and goes to the service as
        // its own argument rather than being formatted into the URL.
        String api = UrlUtils.getHostUrl("friend_integral_state");
        HttpManager.getInstance().getApiService().getFriendIntegralState(api, uid)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Posts a world channel message and, for types other than 1 and 6, uploads the file whose path
     * is params.message. The same observer receives a missing-file error directly, is handed to
     * ProgressRequestBody and is then subscribed.
     */
    public static void sendWorldMessageWithFile(SendChatRoomChatMessageModel.MessageBean params, BaseObserver observer) {
        String api = UrlUtils.getHostUrl("sendWorldMessage");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // getConfig() is read twice; when it returns null, roomId is sent as an empty string
        // instead of the request being skipped.
        String worldChannelId = AppConfigManager.Companion.getInstance().getConfig() != null ?
                AppConfigManager.Companion.getInstance().getConfig().getWorldChannelId() : "";
        builder.addFormDataPart("roomId", worldChannelId);
        // World messages always send customMessageId and messageId as empty parts.
        builder.addFormDataPart("customMessageId", "");
        builder.addFormDataPart("messageId", "");
        // Concatenating with "" turns the numeric type into decimal text, e.g. 2 becomes "2".
        builder.addFormDataPart("type", params.message_type + "");
        // content carries params.message even when it is a file path, so world file messages send
        // the path text here as well as in the file part.
        builder.addFormDataPart("content", params.message);
        builder.addFormDataPart("extern", params.message_extern);

        // Only types 1 and 6 skip the upload; any other type, e.g. 2 with message "a.jpg", treats
        // params.message as a local path to attach.
        if (params.message_type != 1 && params.message_type != 6) {
            String filePath = params.message;
            File file = new File(filePath);

            // A missing file ends the call with onError(-9) before any request is made; the parts
            // already added to the builder are dropped.
            if (!file.exists()){
                observer.onError(new ApiException(-9, "发送失败：文件不存在"));
                return;
            }

            // The media type is fixed to image/jpg whatever the file really holds.
            okhttp3.RequestBody imgBody = okhttp3.RequestBody.create(MediaType.parse("image/jpg"), file);
            // The wrapper, not imgBody, is what goes into the form. It is given the same observer
            // that later subscribes to the request.
            ProgressRequestBody jsonBody = new ProgressRequestBody<>(imgBody, observer);
            String fileName = file.getName();

            // 文件名中的非 ASCII 字符按四位十六进制转义
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < fileName.length(); k++) {
                char c = fileName.charAt(k);
                if (c > 0x1F && c < 0x7f) {
                    sb.append(c);
                } else {
                    // Each UTF-16 char is escaped on its own, so a character outside the Basic
                    // Multilingual Plane yields two escapes, one per surrogate.
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
            // Only the multipart filename uses the escaped form; the file bytes and the content
            // part keep the original text.
            builder.addFormDataPart("file", sb.toString(), jsonBody);
        }

        // setType must come before build(), because the built body takes its multipart/form-data
        // type from the builder.
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        // World, private and group sends all use postMultipartBody; only the resolved URL differs
        // between them.
        HttpManager.getInstance().getApiService().postMultipartBody(api, requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Text-only counterpart of sendWorldMessageWithFile: it sends the same parts, with no file
     * check and no upload, whatever message_type is.
     */
    public static void sendWorldMessage(SendChatRoomChatMessageModel.MessageBean params, ApiObserver observer) {
        String api = UrlUtils.getHostUrl("sendWorldMessage");

        String worldChannelId = AppConfigManager.Companion.getInstance().getConfig() != null ?
                AppConfigManager.Companion.getInstance().getConfig().getWorldChannelId() : "";

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("roomId", worldChannelId);
        builder.addFormDataPart("customMessageId", "");
        builder.addFormDataPart("messageId", "");
        builder.addFormDataPart("type", params.message_type + "");
        builder.addFormDataPart("content", params.message);
        builder.addFormDataPart("extern", params.message_extern);

        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        HttpManager.getInstance().getApiService().postMultipartBody(api, requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Always uploads, with no message-type check, so params.message must be an existing local
     * path. Unlike sendUserMessage, it sends no content part and never adds msgType.
     */
    public static void sendUserMessageWithFile(PrivateMessageApi.MessageParams params, BaseObserver observer) {
        String api = UrlUtils.getHostUrl("user_message");

        String filePath = params.message;
        File file = new File(filePath);

        // Same -9 early return as the world upload; nothing is posted and the observer sees only
        // onError.
        if (!file.exists()){
            observer.onError(new ApiException(-9, "发送失败：文件不存在"));
            return;
        }

        okhttp3.RequestBody imgBody = okhttp3.RequestBody.create(MediaType.parse("image/jpg"), file);
        ProgressRequestBody jsonBody = new ProgressRequestBody<>(imgBody, observer);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", params.targetId);
        builder.addFormDataPart("customMessageId", String.valueOf(params.customMessageId));
        builder.addFormDataPart("messageId", "");
        // clientUniqId is sent both here and in sendUserMessage, and is the first argument of
        // rollbackUserMessage.
        builder.addFormDataPart("clientUniqId", params.clientUniqId);
        builder.addFormDataPart("type", String.valueOf(params.messageType));
        // TextUtils.isEmpty covers both null and "", so the quote part is left out in either case.
        if (!TextUtils.isEmpty(params.quoteMessageText))
            builder.addFormDataPart("quote", params.quoteMessageText);
        builder.addFormDataPart("extern", params.messageExtern);

        String fileName = file.getName();

        // 文件名中的非 ASCII 字符按四位十六进制转义
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < fileName.length(); k++) {
            char c = fileName.charAt(k);
            if (c > 0x1F && c < 0x7f) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        builder.addFormDataPart("file", sb.toString(), jsonBody);

        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        HttpManager.getInstance().getApiService().postMultipartBody(api, requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Group upload: it always attaches the file at params.message and sends the id as toGroupId,
     * with no clientUniqId, quote or content part.
     */
    public static void sendGroupMessageWithFile(GroupMessageApi.MessageParams params, BaseObserver observer) {
        String api = UrlUtils.getHostUrl("group_send_message");

        String filePath = params.message;
        File file = new File(filePath);

        if (!file.exists()){
            observer.onError(new ApiException(-9, "发送失败：文件不存在"));
            return;
        }

        okhttp3.RequestBody imgBody = okhttp3.RequestBody.create(MediaType.parse("image/jpg"), file);
        ProgressRequestBody jsonBody = new ProgressRequestBody<>(imgBody, observer);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("toGroupId", params.targetId);
        builder.addFormDataPart("customMessageId", String.valueOf(params.customMessageId));
        builder.addFormDataPart("messageId", "");
        builder.addFormDataPart("type", String.valueOf(params.messageType));
        builder.addFormDataPart("extern", params.messageExtern);

        String fileName = file.getName();

        // 文件名中的非 ASCII 字符按四位十六进制转义
        StringBuilder sb = new StringBuilder();
        // This loop is the third copy of the same escaping; the upload methods keep matching
        // filenames only while all three stay alike.
        for (int k = 0; k < fileName.length(); k++) {
            char c = fileName.charAt(k);
            if (c > 0x1F && c < 0x7f) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        builder.addFormDataPart("file", sb.toString(), jsonBody);

        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        HttpManager.getInstance().getApiService().postMultipartBody(api, requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Text group send: the same parts as the group upload plus content, without any file check.
     */
    public static void sendGroupMessage(GroupMessageApi.MessageParams params, ApiObserver observer) {
        String api = UrlUtils.getHostUrl("group_send_message");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("toGroupId", params.targetId);
        builder.addFormDataPart("customMessageId", String.valueOf(params.customMessageId));
        builder.addFormDataPart("messageId", "");
        builder.addFormDataPart("type", String.valueOf(params.messageType));
        builder.addFormDataPart("content", params.message);
        builder.addFormDataPart("extern", params.messageExtern);

        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        HttpManager.getInstance().getApiService().postMultipartBody(api, requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Text private send: msgType is added only when it is nonzero, so 0 omits the part and 3 sends
     * "3".
     */
    public static void sendUserMessage(PrivateMessageApi.MessageParams params, ApiObserver observer) {
        String api = UrlUtils.getHostUrl("user_message");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", params.targetId);
        builder.addFormDataPart("customMessageId", String.valueOf(params.customMessageId));
        builder.addFormDataPart("messageId", "");
        builder.addFormDataPart("clientUniqId", params.clientUniqId);
        builder.addFormDataPart("type", String.valueOf(params.messageType));
        builder.addFormDataPart("content", params.message);
        if (!TextUtils.isEmpty(params.quoteMessageText))
            builder.addFormDataPart("quote", params.quoteMessageText);
        builder.addFormDataPart("extern", params.messageExtern);
        if (params.msgType != 0) {
            builder.addFormDataPart("msgType", String.valueOf(params.msgType));
        }

        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        HttpManager.getInstance().getApiService().postMultipartBody(api, requestBody)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    public static void rollbackUserMessage(String clientUniqId, String messageId, ApiObserver<Object> observer) {
        String api = UrlUtils.getHostUrl("user_rollback_message");
        // The third argument is always an empty string. The sender is described by JSON that
        // RoomApiRequests.toUserJsonString builds from UserInfo.BuildSelf() at call time.
        HttpManager.getInstance().getApiService().rollbackUserMessage(api, clientUniqId, "", messageId, RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }
}
