/*
 * Posted 5 ms after an extCode 702 that differs from code; toasts the extObject content through
 * the interceptor's showToast.
 */
package com.jalvetor.mutter.net.interceptor;

class ShowExtCodeObjectTask implements Runnable {
    final ResponseRunnable runnable;

    ShowExtCodeObjectTask(ResponseRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.interceptor.showToast(runnable.bean.extObject);
    }
}
