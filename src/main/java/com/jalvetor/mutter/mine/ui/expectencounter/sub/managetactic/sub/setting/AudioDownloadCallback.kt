/*
 * Receives download events for one voice message restored from a saved tactic. Progress goes into
 * info.audioProgress for the voice button's toast. On success the download flag is cleared, and
 * then, on the UI thread, a file in the voice directory becomes the clip that playback uses; its
 * name comes from the resolved URL of data.content.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting

import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticItem02Binding
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.DownloadManager2
import com.jalvetor.mutter.utils.FileNameUtils
import com.jalvetor.mutter.utils.ActivityUtils

import java.io.File

class AudioDownloadCallback(
    private val info: DataInfo,
    private val binding: MineExpectencounterManagetacticSettingtacticItem02Binding,
    private val activity: SettingTacticActivity,
    private val data: DataInfo,
) : DownloadManager2.DownloadCallback {
    override fun onDownloadSuccess() {
        info.apply {
            audioProgress = 100
            // Clearing isDownLoad stops the voice button from showing the progress toast.
            binding.data!!.isDownLoad = false
        }

        // 将下载好的音频文件设为当前音频
        activity.runOnUiThread {
            // Skips the update once the screen is destroyed, because onDestroy has already deleted
            // the clips it knew of.
            if (!ActivityUtils.isDestroyed(activity)) {
                    info.tempAudioFIle = File(
                        AppDirs.getVoiceDir(),
                        FileNameUtils.getFileName(UrlUtils.resolveImageUrl(data.content))
                    )
            }
        }
    }

    override fun onDownloading(progress: Int) {
        // The voice button's toast reads this value while isDownLoad is true.
        info.audioProgress = progress
    }

    override fun onDownloadFailed(code: Int) {
    }
}
