/*
 * Posted by ResponseRunnable 5 ms after a code 702 response; toasts the extObject content through
 * the interceptor's showToast.
 */
package com.jalvetor.mutter.net.interceptor;

class ShowBanExtObjectTask implements Runnable {
    final ResponseRunnable runnable;

    ShowBanExtObjectTask(ResponseRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.interceptor.showToast(runnable.bean.extObject);
    }
}
