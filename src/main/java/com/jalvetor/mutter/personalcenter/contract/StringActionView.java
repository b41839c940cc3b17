/*
 * Text display callbacks for a hint, text, title and error, plus an empty state; it does not
 * extend BaseView.
 */
package com.jalvetor.mutter.personalcenter.contract;

/**
 * 字符串操作视图接口
 * 定义字符串操作相关的视图方法
 */
public interface StringActionView {
    void showHint(String hint);
    void showText(String text);
    void showEmpty();
    void showError(String error);
    void showTitle(String bg);
}
