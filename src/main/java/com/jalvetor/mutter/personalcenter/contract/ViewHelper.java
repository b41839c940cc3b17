package com.jalvetor.mutter.personalcenter.contract;

/**
 * 视图助手类
 */
public final class ViewHelper {
    
    /**
     * 对话框视图的辅助方法
     * 
     * @param view 对话框视图实例
     */
    public static void bindView(DialogView view) {
        // 空实现
    }
}
