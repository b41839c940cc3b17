/*
 * Clears the session user's tail light and entrance animation fields when the matching package
 * item runs out. loadExpiry fetches package goods for both type IDs in one request. For each type
 * it passes the first item with goods status 1 to scheduleExpiry. scheduleExpiry keeps one pending
 * handler message per type, keyed by the type ID and delayed by the item's expiry value. When a
 * message fires, the handler zeroes the matching field on the session user.
 */
package com.jalvetor.mutter.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ShopApi;
import com.jalvetor.mutter.ui.personalcenter.event.RefreshSelfUserInfoEvent;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 道具相关过期管理
 */
public class GoodsExpiryManager {

    private static GoodsExpiryManager instance;

    /**
     * Lazily creates the single instance with no locking, so the first call decides which thread's
     * looper the handler binds to.
     */
    public static GoodsExpiryManager getInstance() {
        if (instance==null) {
            instance = new GoodsExpiryManager();
        }
        return instance;
    }

    //尾灯ID
    public final static int GOODS_TAIL_LIGHT_ID = 3;
    //入场动画ID
    public final static int GOODS_ENTER_ANIMATION_ID = 8;

    public void loadExpiry(){
        // Both type IDs go in one comma-separated string, e.g. "3,8", and the reply map is keyed
        // by those same IDs.
        ShopApi.getPackageGoods(GOODS_TAIL_LIGHT_ID+","+GOODS_ENTER_ANIMATION_ID, 0, false, new ApiObserver<HashMap<Integer, List<PackageInfoPurBean>>>() {
            @Override
            public void onSuccess(HashMap<Integer, List<PackageInfoPurBean>> integerListHashMap) {
                if(integerListHashMap == null) return;
                //尾灯
                List<PackageInfoPurBean> lightList = integerListHashMap.get(GOODS_TAIL_LIGHT_ID);
                if (lightList != null) {
                    // Only the first item with status 1 is scheduled per type; scheduleExpiry
                    // keeps one message per type anyway.
                    for (PackageInfoPurBean packageInfoPurBean : lightList) {
                        if (packageInfoPurBean.getGoodsStatus() == 1) {
                            scheduleExpiry(packageInfoPurBean);
                            break;
                        }
                    }
                }
                //入场动画
                List<PackageInfoPurBean> danceList = integerListHashMap.get(GOODS_ENTER_ANIMATION_ID);
                if (danceList != null) {
                    for (PackageInfoPurBean packageInfoPurBean : danceList) {
                        if (packageInfoPurBean.getGoodsStatus() == 1) {
                            scheduleExpiry(packageInfoPurBean);
                            break;
                        }
                    }
                }
            }

            // A failed request schedules nothing until loadExpiry is called again.
            @Override
            public void onError(ApiException e) {

            }
        });
    }


    public void scheduleExpiry(PackageInfoPurBean goods){
        if (goods == null) return;
        // Only these two types are accepted because the message's what value is the type ID, which
        // the handler switches on.
        if (goods.getType()==GOODS_TAIL_LIGHT_ID||goods.getType()==GOODS_ENTER_ANIMATION_ID) {
            int goodsStatus = goods.getGoodsStatus();
            if (goodsStatus==1) {
                // Removing first means rescheduling replaces the pending message instead of
                // stacking a second one.
                expiryHandler.removeMessages(goods.getType());
                // The expiry value is used as a delay in milliseconds from now. A value of 0 or
                // less sends nothing, and any earlier message for the type has already been
                // removed.
                long delay = goods.getGoodsExAt();
                if (delay > 0) {
                    expiryHandler.sendEmptyMessageDelayed(goods.getType(), delay);
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this manager, so
     * handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler expiryHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case GOODS_TAIL_LIGHT_ID:
                    // Tail light expiry clears hatId and posts a refresh so the user's info is
                    // redrawn; the animation case below posts no event.
                    UserSessionManager.getInstance().getUser().hatId = 0;
                    EventBus.getDefault().post(new RefreshSelfUserInfoEvent());
                    break;
                case GOODS_ENTER_ANIMATION_ID: //入场动画
                    UserSessionManager.getInstance().getUser().entranceId=0;
                    break;
            }
        }
    };
}
