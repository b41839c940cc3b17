/*
 * View callback that shows one present together with a type code.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.manage.bean.PresentInfo;

public interface PresentView extends BaseView {
    void showPresent(int type, PresentInfo present);
}
