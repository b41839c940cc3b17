/*
 * View contract of eight control callbacks, A to H; A, C, D and F carry an index, while B, E, G
 * and H take no arguments.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface MicView2 extends BaseView {

    void onControlA(int index);

    void onControlB();

    void onControlC(int index);

    void onControlD(int index);

    void onControlE();

    void onControlF(int index);

    void onControlG();

    void onControlH();
}
