/*
 * Contract for opening a box of the given type, delivering BoxOpenInfo through the observer.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.dynamic.bean.BoxOpenInfo;

public interface BoxOpenApi {
    void openBox(int boxType, ApiObserver<BoxOpenInfo> callback);
}
