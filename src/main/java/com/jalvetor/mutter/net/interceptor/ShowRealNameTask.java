/*
 * Posted 200 ms after code 41124; opens the real-name dialog titled by retMsg, which falls back to
 * a default string when empty.
 */
package com.jalvetor.mutter.net.interceptor;

class ShowRealNameTask implements Runnable {
    final ResponseRunnable runnable;

    ShowRealNameTask(ResponseRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.interceptor.showRealNameDialog(runnable.bean.retMsg);
    }
}
