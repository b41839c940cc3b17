/*
 * Decides when to show the HealthyModelDialog and records in SpHelper storage that it was shown.
 * Both checks stop if the remind-close flag is stored. Otherwise they show the dialog only while
 * the mode is not open and it is either the first launch or a new day. restartApp clears notices,
 * any open room and the tracked activities, then starts HomeActivity again.
 */
package com.jalvetor.mutter.ui.home.bean;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.manager.NoticeManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.dialog.HealthyModelDialog;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.SpHelper;

public class HealthyHelper {

    /**
     * Created lazily by instance() and shared by every caller afterwards.
     */
    private static HealthyHelper sInstance;
    /**
     * 记录打开主页面的次数
     */
    public int openHomeNum = 0;
    /**
     * Cached copy of the stored open flag, valid only once isNeedInit is false.
     */
    private boolean isOpen = false;
    private boolean isNeedInit = true;
    /**
     * 记录在当天首次登录
     */
    private static final String FIRST_OPEN_IN_DAY = "HEALTH_FIRST_OPEN_APP_IN_DAY";
    /**
     * 标识用户首次使用app
     */
    private static final String FIRST_OPEN = "HEALTH_FIRST_OPEN";

    private HealthyHelper() {
    }

    /**
     * True while the value stored under FIRST_OPEN is zero or negative; oneOpened stores the
     * current millis, so after that it stays false.
     */
    private boolean checkFirstOpen() {
        long firstOpen = SpHelper.getInstance().getLong(FIRST_OPEN);
        return firstOpen <= 0;
    }

    /**
     * Compares today's formatted date with the stored one, so it turns true again on each new
     * calendar day; a null stored string also gives true.
     */
    private boolean checkFirstOpenInDay() {
        long currentTimeMillis = System.currentTimeMillis();
        String currentTime = DateUtils2.formatDateYmd(currentTimeMillis);
        String string = SpHelper.getInstance().getString(FIRST_OPEN_IN_DAY);
        return !currentTime.equals(string);
    }

    public static HealthyHelper instance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (HealthyHelper.class) {
                if (sInstance == null) {
                    sInstance = new HealthyHelper();
                }
            }
        }
        return sInstance;
    }

    private boolean isHealthModelClose() {
        return SpHelper.getInstance().getBoolean("HEALTH_REMIND_CLOSE");
    }

    private void oneOpened() {
        long currentTimeMillis = System.currentTimeMillis();
        String currentTime = DateUtils2.formatDateYmd(currentTimeMillis);
        SpHelper.getInstance().putString(FIRST_OPEN_IN_DAY, currentTime);
        SpHelper.getInstance().putLong(FIRST_OPEN, currentTimeMillis);
    }

    /**
     * 首次打开app时弹出防沉迷弹窗
     */
    public synchronized boolean checkHealthModelOnFirstOpen(FragmentActivity mActivity) {
        boolean firstOpen = false;
        if (isHealthModelClose()) {
            return false;
        }
        if (!isHealthyModelOpen() && checkFirstOpen()) {
            HealthyModelDialog.showDialog(mActivity);
            firstOpen = true;
            // Recording today's date here as well means checkHealthyModelOnTimer will not show the
            // dialog again the same day.
            oneOpened();
        }
        return firstOpen;
    }

    /**
     * 当天首次检测时弹出防沉迷弹窗
     */
    public synchronized void checkHealthyModelOnTimer(FragmentActivity mActivity) {
        if (isHealthModelClose()) {
            return;
        }
        if (!isHealthyModelOpen() && checkFirstOpenInDay()) {
            HealthyModelDialog.showDialog(mActivity);
            // Storing today's date makes later calls on the same day skip the dialog.
            oneOpened();
        }
    }

    /**
     * 判断是否为未成年
     */
    public boolean isHealthModelIsMinority(){
        return SpHelper.getInstance().getBoolean("HEALTH_MINORITY_STATUS");
    }

    /**
     * 判断防沉迷模式未成年模式提醒窗口是否已经弹出
     */
    public boolean isHealthModelMinorityIsShow(){
        return SpHelper.getInstance().getBoolean("HEALTH_MINORITY_IS_SHOW");
    }

    /**
     * 防沉迷模式是否开启
     */
    public boolean isHealthyModelOpen(){
        // Reads storage only on the first call or after setNeedInit; later changes to the stored
        // flag are not seen otherwise.
        if (isNeedInit) {
            isOpen = SpHelper.getInstance().getBoolean("HEALTH_OPEN_STATUS");
            isNeedInit = false;
        }
        return isOpen;
    }

    /**
     * 重启app
     */
    public void restartApp(){
        NoticeManager.getInstance().clearNotices();
        if (RoomController.getInstance().isInRoom()){
            RoomController.getInstance().closeRoom();
        }
        ActivityTracker.getInstance().logoutAndFinish();
        Intent intent = new Intent(NanApplication.appContext, HomeActivity.class);
        // Required when starting an activity from the application context, which is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NanApplication.appContext.startActivity(intent);
    }

    public void setNeedInit(){
        isNeedInit = true;
    }
}
