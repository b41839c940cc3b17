/*
 * View contract told of voice state changes and of mute settings per mic position.
 */
package com.jalvetor.mutter.callback;

import com.jalvetor.mutter.presenter.BaseView;

public interface VoiceStateView extends BaseView {
    void onVoiceChanged(int state);

    void setVoiceMuted(int micPosition, boolean isUserOpened);
}
