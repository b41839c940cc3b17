package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.net.callback.ApiObserver;

/**
 * Voice request entry points; each one reports its result through the given observer.
 */
public interface VoiceRequestCallbacks {
    void sendVoice(int value, int mode, ApiObserver observer);

    void sendVoiceWithType(int value, int type, ApiObserver observer);

    void resendVoice(int value, int mode, ApiObserver observer);
}
