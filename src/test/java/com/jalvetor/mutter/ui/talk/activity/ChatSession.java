package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import com.jalvetor.mutter.im.manager.ImManager;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The chat screens' test helper: a signed-in user with their endpoint keys, the IM connected, messages arriving, rows shown. */
public final class ChatSession {

    public static final int SELF_UID = 5001;

    private ChatSession() {
    }

    /** Starts LocalServer, signs the user in as login does, maps each key to the same-named path. */
    public static void signIn(String... keys) throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(SELF_UID, "Me");
        AppTestSupport.route(keys);
    }

    /**
     * Connects the IM the way login does (ImManager.init asks the server for the IM config, which names the Tencent
     * IM with chat messages written and executed). The IMs an earlier test of this JVM connected are released first,
     * as logout does, so that this config applies; the IM stand-in keeps its messages in memory.
     */
    public static void connectIm() {
        ImManager.INSTANCE.releaseAll();
        AppTestSupport.serve("user_chat_token_v2", "{\"mainIM\":\"tencent\",\"tencentAppId\":1400000001,"
                + "\"token\":{\"tencent\":\"sig\"},\"config\":{\"tencent\":{\"YT:IM\":\"write_exec\",\"YT:SYSTEM\":\"write_exec\"}}}");
        ImManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        AppTestSupport.waitFor(() -> V2TIMManager.getInstance().getLoginUser() != null);
    }

    /** Releases the IMs again (as logout does), so that a later test's sign-in connects with its own IM config. */
    public static void disconnectIm() {
        ImManager.INSTANCE.releaseAll();
    }

    /**
     * A chat message from another user arriving over the IM: the SDK stores it in the conversation and tells its
     * message listeners (the stand-in keeps them in its private list).
     */
    public static void receiveChat(String fromUid, String contentJson) throws Exception {
        receive("YT:IM", null, fromUid, contentJson);
    }

    /** A group chat message from another member arriving over the IM, as {@link #receiveChat}. */
    public static void receiveGroup(String groupId, String fromUid, String contentJson) throws Exception {
        receive("YT:GROUP", groupId, fromUid, contentJson);
    }

    private static void receive(String objectName, String groupId, String fromUid, String contentJson) throws Exception {
        JSONObject data = new JSONObject();
        data.put("objectName", objectName);
        data.put("fromUserId", fromUid);
        data.put("content", contentJson);
        if (groupId != null) {
            data.put("groupId", groupId);
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.toString().getBytes(StandardCharsets.UTF_8));
        if (groupId != null) {
            V2TIMManager.getMessageManager().insertGroupMessageToLocalStorage(message, groupId, fromUid, null);
        } else {
            V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message, fromUid, fromUid, null);
        }
        Field field = V2TIMMessageManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        for (Object listener : (List<?>) field.get(V2TIMManager.getMessageManager())) {
            ((V2TIMAdvancedMsgListener) listener).onRecvNewMessage(message);
        }
    }

    /** Lays the view out on a phone-sized screen and tells whether a TextView under it shows this text (within its own). */
    public static boolean shows(View root, String text) {
        layout(root);
        return find(root, text);
    }

    /** Lays the view out on a phone-sized screen. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The view of row i of the list's adapter, bound to a fresh holder (also when the list itself lays out nothing). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Binds each row of the list's adapter to a fresh holder and tells whether one of them shows this text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean rowShows(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (find(holder.itemView, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
