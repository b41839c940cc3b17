/*
 * Stand-in for Tencent push TPNS (com.tencent.tpns:tpns, not served by any registry):
 * XGPushManager. The device's accounts (aliases) and tags are what the push server would hold;
 * here they are kept in memory, each operation changes them as the server would and reports
 * success to its callback on the main thread.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XGPushManager {
    public enum AccountType {
        UNKNOWN(0),
        CUSTOM(1),
        IMEI(1000),
        EMAIL(1001),
        PHONE_NUMBER(1002),
        WX_OPEN_ID(1003),
        QQ_OPEN_ID(1004);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AccountInfo {
        public int accountType;
        public String account;

        public AccountInfo(int accountType, String account) {
            this.accountType = accountType;
            this.account = account;
        }
    }

    private static final Map<Integer, String> ACCOUNTS = new LinkedHashMap<>();
    private static final Set<String> TAGS = new LinkedHashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Sets each account, replacing the one of the same type. */
    public static void upsertAccounts(Context context, List<AccountInfo> accounts, XGIOperateCallback callback) {
        synchronized (ACCOUNTS) {
            for (AccountInfo info : accounts) {
                ACCOUNTS.put(info.accountType, info.account);
            }
        }
        success(callback, accounts);
    }

    public static void clearAccounts(Context context, XGIOperateCallback callback) {
        List<String> cleared;
        synchronized (ACCOUNTS) {
            cleared = new java.util.ArrayList<>(ACCOUNTS.values());
            ACCOUNTS.clear();
        }
        success(callback, cleared);
    }

    public static void clearAndAppendTags(Context context, String operateName, Set<String> tags, XGIOperateCallback callback) {
        synchronized (TAGS) {
            TAGS.clear();
            TAGS.addAll(tags);
        }
        success(callback, operateName);
    }

    public static void clearTags(Context context, String operateName, XGIOperateCallback callback) {
        synchronized (TAGS) {
            TAGS.clear();
        }
        success(callback, operateName);
    }

    private static void success(XGIOperateCallback callback, Object data) {
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(data, 0));
        }
    }
}
