/*
 * View callbacks that show loaded gashapon info or an error message string.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.room.bean.ClanGashaponInfo;

public interface GashaponView extends BaseView {
    void showGashapon(ClanGashaponInfo info);

    void showGashaponError(String msg);
}
