/*
 * BaseView contract with one method for displaying box progress and one for an error message.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.dynamic.bean.BoxProgressInfo;

public interface BoxProgressView extends BaseView {
    void showBoxProgress(BoxProgressInfo info);
    void showBoxError(String msg);
}
