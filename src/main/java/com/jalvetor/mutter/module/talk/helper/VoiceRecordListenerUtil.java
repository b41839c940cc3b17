/*
 * Final utility class with static attachListener and detachListener entry points taking a
 * VoiceRecordController.VoiceRecordListener.
 */
package com.jalvetor.mutter.module.talk.helper;

public final class VoiceRecordListenerUtil {

    public static void attachListener(VoiceRecordController.VoiceRecordListener listener){
        
    }

    public static void detachListener(VoiceRecordController.VoiceRecordListener listener){
        
    }
}
