package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.ui.personalcenter.bean.ProfileRingInfoBean;

/**
 * 资料 Ring 信息助手类
 */
public final class ProfileRingHelper {
    
    /**
     * 资料 Ring 信息的辅助方法
     * 
     * @param view 资料视图接口
     * @param ringInfo 资料 Ring 信息实体
     */
    public static void bindRing(ProfileView view, ProfileRingInfoBean ringInfo) {
        // 空实现
    }
}
