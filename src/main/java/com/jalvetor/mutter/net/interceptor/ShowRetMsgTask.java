/*
 * Posted 5 ms after code 700 with a non-empty retMsg; shows that message as a short toast.
 */
package com.jalvetor.mutter.net.interceptor;

import com.jalvetor.mutter.utils.ToastUtils;

class ShowRetMsgTask implements Runnable {
    final ResponseRunnable runnable;

    ShowRetMsgTask(ResponseRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        ToastUtils.showShortText(runnable.bean.retMsg);
    }
}
