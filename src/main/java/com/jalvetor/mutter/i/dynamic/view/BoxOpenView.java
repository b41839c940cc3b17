/*
 * BaseView contract for showing either a BoxOpenInfo result or an error message after opening a
 * box.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.dynamic.bean.BoxOpenInfo;

public interface BoxOpenView extends BaseView {
    void showOpenResult(BoxOpenInfo info);
    void showOpenError(String msg);
}
