package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View contract for a send that either fails with an error code, message resource id and text, or
 * finishes.
 */
public interface SimpleSendView extends BaseView {

    void onSendError(int errorCode, int msgTextId, String errorMsg);

    void onSendFinished();
  
}
