/*
 * Runs on the main thread for each parsed response envelope and maps its result codes to actions
 * on the ResponseCodeInterceptor that posted it. Two independent switches run in order, the first
 * on code and the second on extCode, so one response can trigger both. Some cases post a further
 * delayed task onto the interceptor's handler instead of acting at once.
 */
package com.jalvetor.mutter.net.interceptor;

import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manager.UpgradeChecker;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ToastUtils;

class ResponseRunnable implements Runnable {
    final BaseBean bean;
    final ResponseCodeInterceptor interceptor;

    ResponseRunnable(ResponseCodeInterceptor interceptor, BaseBean bean) {
        this.interceptor = interceptor;
        this.bean = bean;
    }

    @Override
    public void run() {
        switch (bean.code) {
            case 99: {
                // Code 99 with a stored token closes every activity except home, then calls
                // showBanDialog with the login_expired_desc_s text.
                if (UserSessionManager.getInstance().hasToken()) {
                    ActivityTracker.getInstance().finishExceptHome();
                    interceptor.showBanDialog(AppUtils.getString2(R.string.login_expired_desc_s));
                } else {
                    // Without a token there is no dialog: any tracked dialog is dismissed, a toast
                    // is shown and logout(false) runs directly.
                    if (interceptor.cancelFollowDialog != null) {
                        interceptor.cancelFollowDialog.dismiss();
                        interceptor.cancelFollowDialog = null;
                    }
                    ToastUtils.showShortRes(R.string.login_expired_desc_s);
                    UserSessionManager.getInstance().logout(false);
                }
                break;
            }
            case 40032: {
                if (bean.dataInfo == null) {
                    interceptor.showCancelFollowDialog(AppUtils.getString2(R.string.you_room_ban_forever));
                } else {
                    // Only a Double dataInfo yields a duration; any other type leaves sub at 0 and
                    // lands on the forever message. For example, 7200000.0 becomes 7200000 and is
                    // formatted by formatTimeSpan, while 0 or anything above 31536000000 shows the
                    // forever text.
                    long sub = 0;
                    if (bean.dataInfo instanceof Double) {
                        sub = (long) ((Double) bean.dataInfo).doubleValue();
                    }
                    if (sub > 0 && sub <= 31536000000L) {
                        interceptor.showCancelFollowDialog(String.format(AppUtils.getString2(R.string.you_room_ban_time_s), DateUtils2.formatTimeSpan(sub)));
                    } else {
                        interceptor.showCancelFollowDialog(AppUtils.getString2(R.string.you_room_ban_forever_s));
                    }
                }
                break;
            }
            case 603: {
                interceptor.showBanDialog(AppUtils.getString2(R.string.device_ban_forever_s));
                break;
            }
            case 602: {
                interceptor.showBanDialog(AppUtils.getString2(R.string.ip_ban_forever_s));
                break;
            }
            case -1: {
                FullScreenLoadingDialog.getInstance(NanApplication.appContext).dismiss();
                interceptor.showCancelFollowDialog(AppUtils.getString2(R.string.system_update_desc_s));
                break;
            }
            case 700:
                // For code 700, the retMsg toast is posted 5 ms later rather than shown inline.
                try {
                    if (!TextUtils.isEmpty(bean.retMsg)) {
                        if (interceptor.handler != null) {
                            interceptor.handler.postDelayed(new ShowRetMsgTask(this), 5);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 701: {
                interceptor.showCommonErrorDialog(bean.extObject);
                break;
            }
            case 41124: {
                if (interceptor.handler != null) {
                    // Code 41124 opens the real-name dialog 200 ms later, with retMsg as its
                    // title.
                    interceptor.handler.postDelayed(new ShowRealNameTask(this), 200);
                }
                break;
            }
            case 702: {
                if (interceptor.handler != null) {
                    interceptor.handler.postDelayed(new ShowBanExtObjectTask(this), 5);
                }
                break;
            }
            case 604:
                // Code 604 starts an upgrade check with both flags false and no callback.
                UpgradeChecker.INSTANCE.check(false, false, null);
                break;
            case 600: {
                interceptor.showUpgradeDialog(bean.dataInfo);
                break;
            }
            case 601: {
                if (bean.dataInfo == null) {
                    interceptor.showBanDialog(AppUtils.getString2(R.string.account_ban_forever_s));
                } else {
                    // A positive dataInfo up to 31536000000 gives the timed account-ban text; any
                    // other number gives the forever text.
                    long sub = (long) ((Double) bean.dataInfo).doubleValue();
                    if (sub > 0 && sub <= 31536000000L) {
                        interceptor.showBanDialog(String.format(AppUtils.getString2(R.string.account_ban_time_s), DateUtils2.formatTimeSpan(sub)));
                    } else {
                        interceptor.showBanDialog(AppUtils.getString2(R.string.account_ban_forever_s));
                    }
                }
                break;
            }
        }
        // Runs after the code switch for every response. For 701 and 702 it acts only when extCode
        // differs from code, so a payload the first switch already showed is not shown twice.
        switch (bean.extCode) {
            case 701:
                if (bean.extCode != bean.code) {
                    interceptor.showCommonErrorDialog(bean.extObject);
                }
                break;
            case 702:
                if (bean.extCode != bean.code) {
                    if (interceptor.handler != null) {
                        interceptor.handler.postDelayed(new ShowExtCodeObjectTask(this), 5);
                    }
                }
                break;
            case 703: {
                // extCode 703 passes the raw extData string to showActivityDialog.
                interceptor.showActivityDialog(bean.extData);
                break;
            }
        }
    }
}
