/*
 * BaseView contract for publishing, with a start notification and separate methods for showing a
 * DynamicPublishResultInfo or an error message.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo;

public interface PublishDynamicView extends BaseView {
    void showPublishResult(DynamicPublishResultInfo result);
    void showPublishError(String msg);
    void onPublishStart();
}
