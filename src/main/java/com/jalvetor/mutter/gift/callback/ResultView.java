/*
 * View contract with a bare success and failure signal, neither of which carries a payload.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.presenter.BaseView;

public interface ResultView extends BaseView {

    void onSuccess2();

    void onFailure();
}
