package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean

import java.io.File

/**
 * One message of a greeting tactic being edited: its place (order), kind (msgType: text, voice or picture) and
 * content (the text, or the uploaded file's url), plus the editing state of the screen: the voice length and
 * recording/playing state, the local recording or picture before upload, and the download of a saved voice.
 */
class DataInfo {
    var order: Int = 0
    var msgType: Int = 0
    var content: String = ""
    var duration: Int = 0
    var voiceState: Int = 0
    var voiceStartTime: Long = 0L
    var tempAudioURL: String? = null
    var tempImgURL: String? = null
    var tempAudioFIle: File? = null
    var audioProgress: Int = 0
    var isDownLoad: Boolean = false
}
