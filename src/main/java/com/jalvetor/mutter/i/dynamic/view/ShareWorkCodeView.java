/*
 * BaseView contract for displaying a DynamicShareWorkCodeInfo, or an error message when loading it
 * fails.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicShareWorkCodeInfo;

public interface ShareWorkCodeView extends BaseView {
    void showShareWorkCode(DynamicShareWorkCodeInfo info);
    void showShareError(String msg);
}
