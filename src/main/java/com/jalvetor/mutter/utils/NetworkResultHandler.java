/*
 * Turns server responses into user feedback and cached counts. handleError sends two specific
 * result codes to the balance warning on the current top activity and shows every other error as a
 * toast. updateBalances copies counts for four item types into GoodsNumCache and then posts one
 * BalanceChangeEvent so listeners can refresh.
 */
package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class NetworkResultHandler {

    public static void handleError(int resultCode, String message) {
        if (resultCode == 60003 || resultCode == 60056) {
            Activity topActivity = ActivityTracker.getInstance().getCurrentActivity();
            // With no tracked current activity the warning is dropped without any toast.
            if (topActivity != null) {
                AppUtils.showBalanceWarningFor(topActivity, resultCode);
            }
        } else {
            // A null or empty message falls back to a generic string resource.
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showShortRes(R.string.network_error3);
            } else {
                ToastUtils.showShortText(message);
            }
        }
    }

    public static void updateBalances(List<GoodsNumInfoPerBean> balances) {
        for (GoodsNumInfoPerBean b : balances) {
            // Types other than 100, 101, 106 and 108 are skipped without error, and a later entry
            // of the same type overwrites an earlier one.
            switch (b.getType()) {
                case 100:
                    GoodsNumCache.getInstance().setItem100Count(b.getNum());
                    break;
                case 101:
                    GoodsNumCache.getInstance().setItem101Count(b.getNum());
                    break;
                case 106:
                    GoodsNumCache.getInstance().setItem106Count(b.getNum());
                    break;
                case 108:
                    GoodsNumCache.getInstance().setItem108Count(b.getNum());
                    break;
            }
        }
        // Posted once after the loop, even for an empty list, so subscribers are notified whether
        // or not any count changed.
        EventBus.getDefault().post(new BalanceChangeEvent());
    }
}
