/*
 * View callbacks for per-file upload outcomes, each keyed by the caller's id: the success URL, an
 * error code, or a progress value.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface DynamicView2 extends BaseView {
    void showUploadSuccess(int id, String url);
    void showUploadError(int id, int code);
    void showUploadLoading(int id, int progress);
}
