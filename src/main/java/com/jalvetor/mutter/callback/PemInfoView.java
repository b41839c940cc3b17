/*
 * View contract that receives one PemInfo to show, on top of BaseView.
 */
package com.jalvetor.mutter.callback;

import com.jalvetor.mutter.common.bean.PemInfo;
import com.jalvetor.mutter.presenter.BaseView;

public interface PemInfoView extends BaseView {
    void showPemInfo(PemInfo effectPemInfo);
}
