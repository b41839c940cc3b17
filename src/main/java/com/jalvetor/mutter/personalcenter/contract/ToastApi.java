/*
 * Contract for showing a short text message as a toast.
 */
package com.jalvetor.mutter.personalcenter.contract;

/**
 * 提示信息显示API接口
 * 定义显示Toast提示的方法
 */
public interface ToastApi {
    void showToast(String text);
}
