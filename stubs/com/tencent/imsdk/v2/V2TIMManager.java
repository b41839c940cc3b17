/*
 * Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk:imsdk-plus, not served by any registry; the served
 * imsdk 5.1.62 lacks the members the app calls): V2TIMManager, holding the init and login state, the SDK
 * listeners and the joined groups, all in this machine's memory. Calls back at once on the calling thread.
 * Error codes as the SDK names them: 6013 not initialised, 6014 not logged in, 6017 invalid parameters,
 * 10007 not a member of the group.
 */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final CopyOnWriteArrayList<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final Set<String> joinedGroups = new LinkedHashSet<>();
    private boolean initialized;
    private int sdkAppID;
    private String loginUser;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    /** Fails (false) for an sdkAppID that is not positive, as the SDK does. */
    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (sdkAppID <= 0) return false;
        this.sdkAppID = sdkAppID;
        initialized = true;
        return true;
    }

    public synchronized void unInitSDK() {
        initialized = false;
        loginUser = null;
        joinedGroups.clear();
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (this) {
            if (!initialized) {
                if (callback != null) callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not init");
                return;
            }
            if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
                if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "invalid userID or userSig");
                return;
            }
            loginUser = userID;
        }
        for (V2TIMSDKListener listener : sdkListeners) listener.onConnectSuccess();
        if (callback != null) callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
            joinedGroups.clear();
        }
        if (callback != null) callback.onSuccess();
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        synchronized (this) {
            if (loginUser == null) {
                if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (groupID == null || groupID.isEmpty()) {
                if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "invalid groupID");
                return;
            }
            joinedGroups.add(groupID);
        }
        if (callback != null) callback.onSuccess();
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        boolean wasMember;
        synchronized (this) {
            wasMember = joinedGroups.remove(groupID);
        }
        if (callback == null) return;
        if (wasMember) callback.onSuccess();
        else callback.onError(ERR_NOT_GROUP_MEMBER, "not a member of group " + groupID);
    }

    synchronized boolean isLoggedIn() {
        return loginUser != null;
    }
}
