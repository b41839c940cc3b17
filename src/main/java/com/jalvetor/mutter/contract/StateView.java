/*
 * View contract with two callbacks, each delivering an int state value.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface StateView extends BaseView {

    void onStateChanged(int state);

    void onStateUpdate(int state);
}
