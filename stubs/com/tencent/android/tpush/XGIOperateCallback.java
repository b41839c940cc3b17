/*
 * Stand-in for Tencent push TPNS (com.tencent.tpns:tpns, not served by any registry):
 * the callback of an account or tag operation.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
