/*
 * View contract to show or hide a dialog and to set its text along with a type.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * 对话框视图接口
 * 定义对话框展示相关的视图方法
 */
public interface DialogView extends BaseView {
    void showDialog();
    void hideDialog();
    void showDialogText(int type, String text);
}
