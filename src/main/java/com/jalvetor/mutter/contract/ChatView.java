/*
 * View contract for voice recording: a saved path with its duration, an error string, progress
 * updates, and a request to upload a recorded file.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;

import java.io.File;

public interface ChatView extends BaseView {

    /**
     * Duration arrives here as a String, while onVoiceProgress and uploadVoice take it as an int.
     */
    void onVoiceSaved(String path, String duration);

    void onVoiceError(String error);

    void onVoiceProgress(int duration, String path);

    void uploadVoice(File file, int duration);
}
