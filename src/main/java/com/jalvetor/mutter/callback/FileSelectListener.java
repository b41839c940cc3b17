/*
 * View callback for a file pick: a File on success, an error string on failure.
 */
package com.jalvetor.mutter.callback;

import com.jalvetor.mutter.presenter.BaseView;

import java.io.File;

public interface FileSelectListener extends BaseView {

    /**
     * 选择成功
     */
    void selectSuccess(File file);

    /**
     * 选择失败
     */
    void onSelectFail(String error);
}
