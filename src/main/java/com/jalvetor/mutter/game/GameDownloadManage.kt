/*
 * Downloads game resource files into the game directory, skipping any URL that is already
 * downloading or already cached. Each URL maps to a cached file whose name is
 * FileNameUtils.getFileName(url) plus "0". After a successful download, the code expects the new
 * file under the same name plus "1" and renames it over the "0" file. The concurrent map marks
 * URLs that are in flight. Listener callbacks are posted to the main thread.
 */
package com.jalvetor.mutter.game

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.FileUtils
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.dynamic.helper.barrage.FileDownloader
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.FileNameUtils
import com.jalvetor.mutter.utils.LogUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * desc   : 游戏资源下载
 */
object GameDownloadManage {
    /**
     * Moves listener callbacks onto the main thread, whichever thread calls addDownloadTask or
     * reports the download result.
     */
    private val handler = Handler(Looper.getMainLooper())

    private const val TAG = "BarrageDownloadManage"

    private var downloadSimpleUtil: FileDownloader? = FileDownloader()

    /**
     * Keys are URLs with a download in progress; only presence matters, and the value put is
     * always 0. Entries are removed on failure, after a failed rename, or after the success
     * listener runs.
     */
    private val concurrentHashMap = ConcurrentHashMap<String, Int>()

    fun addDownloadTask(url: String?, listener: OnDownloadBarrageListener?) {
        if (url.isNullOrEmpty()) {
            return
        }

        if (concurrentHashMap.containsKey(url)) {
            return
        }

        // A finished download lives under the "0" name, so finding that file short-circuits any
        // new download.
        val cacheVideoFileName = FileNameUtils.getFileName(url) + "0"
        val singleFile = File(AppDirs.getGameDir() + "/" + cacheVideoFileName)

        // A zero-length file counts as missing and is downloaded again.
        if (singleFile.exists() && singleFile.length() > 0) {
            if (listener != null) {
                handler.post {
                    LogUtils.v(TAG, "exists+url:$url")
                    listener.onDownloadSuccess(url, singleFile.path)
                }
            } else {
                LogUtils.v(TAG, "exists_download+url:$url")
            }
            return
        }

        LogUtils.v(TAG, "onDownloadStart+url:$url")
        // Marked before the download starts, so repeat calls for this URL return early until a
        // callback clears the mark.
        concurrentHashMap.put(url, 0)
        // Only the downloaded address goes through UrlUtils.resolveImageUrl; the map key and the
        // cache file name still use the raw url.
        downloadSimpleUtil?.download(
            null,
            UrlUtils.resolveImageUrl(url),
            AppDirs.getGameDir(),
            object : FileDownloader.DownloadListener3 {
                override fun onDownloadSuccess() {
                    LogUtils.v(TAG, "onDownloadSuccess+url:$url")
                    val videoFileName = FileNameUtils.getFileName(url) + "1"
                    val cacheVideoFileName = FileNameUtils.getFileName(url) + "0"
                    val singleFile = File(AppDirs.getGameDir() + "/" + cacheVideoFileName)
                    // Removes the old cached file first so the rename onto the "0" name has no
                    // existing file in its way.
                    if (singleFile.exists()) {
                        singleFile.delete()
                    }
                    val moveFile = FileUtils.rename(
                        AppDirs.getGameDir() + "/" + videoFileName,
                        cacheVideoFileName
                    )
                    val newSingleFile = File(AppDirs.getGameDir() + "/" + cacheVideoFileName)
                    // If the rename fails or leaves an empty file, the listener is not called and
                    // the URL is only unmarked, so a later call retries.
                    if (moveFile && newSingleFile.exists() && newSingleFile.length() > 0) {
                        handler.post {
                            listener?.onDownloadSuccess(url, newSingleFile.path)
                            // Removed inside the posted block, so the URL stays marked until the
                            // main thread has delivered the success callback.
                            concurrentHashMap.remove(url)
                        }
                    } else {
                        concurrentHashMap.remove(url)
                    }
                }

                override fun onDownloadFailed(errorCode: Int) {
                    LogUtils.v(TAG, "onDownloadFailed+url:$url")
                    // The listener hears nothing on failure and errorCode is not used; clearing
                    // the mark lets the URL be requested again.
                    concurrentHashMap.remove(url)
                }

                override fun onDownloading(progress: Int) {
                }
            })

    }

    /**
     * Receives the raw URL and the cached file path built from the game directory, always on the
     * main thread.
     */
    interface OnDownloadBarrageListener {
        fun onDownloadSuccess(url: String, path: String)
    }
}
