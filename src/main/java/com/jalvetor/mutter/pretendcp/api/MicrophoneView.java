/*
 * BaseView that can be told to switch its microphone control on or off.
 */
package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;

public interface MicrophoneView extends BaseView {
    void setMicEnabled(boolean enabled);
}
