/*
 * View callbacks for a picture submission: success, or failure with an error code.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface PicSubmitResultView extends BaseView {
    void showPicSubmitSuccess();
    void showPicSubmitError(int code);
}
