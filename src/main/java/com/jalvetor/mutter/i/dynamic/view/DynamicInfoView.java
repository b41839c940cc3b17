/*
 * BaseView contract through which a single DynamicInfoBean is handed to the view for display.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;

public interface DynamicInfoView extends BaseView {
    void showDynamicInfo(DynamicInfoBean info);
}
