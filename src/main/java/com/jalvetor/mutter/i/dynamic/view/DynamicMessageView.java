/*
 * Minimal contract for showing a text message; unlike the other views it does not extend BaseView.
 */
package com.jalvetor.mutter.i.dynamic.view;

public interface DynamicMessageView {
    void showMessage(String msg);

}
