/*
 * Downloads a game's zip package, checks it against the config's MD5 and unpacks it into the
 * version directory that GameConfigCache reads. addDownloadTask drops configs missing url, id or
 * version, and any task already in progress. Otherwise it removes the game's old directory on an
 * IO coroutine, then on the main thread sets the ready flag to "0" and starts DownloadManager.
 * Only after the checksum matches and the unzip succeeds is the flag set to "1" and the listener
 * told on the main thread.
 */
package com.jalvetor.mutter.gameversion

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.EncryptUtils
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.bean.GameConfigInfo
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ZipUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object GameVersionDownloadManage {
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    interface DownloadListener3 {
        fun onDownloadSuccess(resourceUrl: String, path: String)
    }

    // 跟踪正在下载的任务
    private val downloadingTasks = ConcurrentHashMap<String, Int>()
    private var downloadManager: DownloadManager? = DownloadManager()
    private var mainHandler: Handler =
        Handler(Looper.getMainLooper())


    fun addDownloadTask(
        gameConfigInfo: GameConfigInfo?,
        downloadListener3: DownloadListener3?
    ) {
        val fullUrl: String? = gameConfigInfo?.fullUrl
       val id : String? = gameConfigInfo?.id
      val version : String?  = gameConfigInfo?.version
        if (gameConfigInfo == null || fullUrl == null || id == null || version == null) {
            return
        }
        // The task key stays in downloadingTasks until DownloadManager reports failure or success,
        // so a repeat request in the meantime returns here.
        val task = "${id}_${version}_${fullUrl}"
        if (downloadingTasks.containsKey(task)) return
        downloadingTasks[task] = 0
        val gameDir = File(AppDirs.getZgamesDir(), id)
        val versionChildDir = File(gameDir, "version_${version}")
        scope.launch {
            // Deletes every version of this game id, not only the one being fetched, so older
            // unpacked versions are gone once a new download starts.
            if (gameDir.exists()) {
                gameDir.deleteRecursively()
            }
            withContext(Dispatchers.Main) {
                // Cleared before the download starts, so GameConfigCache reports no ready page
                // until this download finishes and verifies.
                PrefStore.putString(GameConfigCache.getDownloadedFlagKey(gameConfigInfo), "0")
                gameDir.mkdirs()
                val destZip = File(gameDir, "version_${gameConfigInfo.version}.zip")
                downloadManager?.download(
                    null,
                    UrlUtils.resolveImageUrl(fullUrl),
                    gameDir.path,
                    destZip.name,
                    object : DownloadManager.Callback {
                        override fun onDownloading(progress: Int) {

                        }

                        override fun onDownloadFailed(error: Int) {
                            downloadingTasks.remove(task)
                        }

                        private fun notifyDownloadSuccess(
                            listener: DownloadListener3,
                            resourceUrl: String,
                            localDir: File
                        ) {
                            val indexFile = File(localDir, "index.html")
                            listener.onDownloadSuccess(resourceUrl, indexFile.path)
                        }

                        override fun onDownloadSuccess() {
                            try {
                                // A config with no MD5 never passes this check, so its zip stays
                                // packed and the flag stays "0".
                                val expectedMd5 = gameConfigInfo.md5
                                // 仅在 MD5 存在且校验一致时才解压
                                val checksumOk = if (!expectedMd5.isNullOrEmpty()) {
                                    expectedMd5.equals(EncryptUtils.encryptMD5File2String(destZip), ignoreCase = true)
                                } else false
                                if (checksumOk && ZipUtil.unzip(
                                        destZip.path, versionChildDir.path
                                    )
                                ) {
                                    PrefStore.putString(
                                        GameConfigCache.getDownloadedFlagKey(gameConfigInfo),
                                        "1"
                                    )
                                    downloadListener3?.let {
                                        // The listener runs on the main looper and gets the path
                                        // of index.html under the version directory, built from
                                        // the directory without checking that the file exists.
                                        mainHandler.post {
                                           notifyDownloadSuccess(
                                                it, fullUrl,
                                                versionChildDir
                                            )
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                // Runs whether the checksum fails, the unzip fails or an exception
                                // is thrown, so a later call can retry the same task.
                                downloadingTasks.remove(task)
                            }
                        }
                    })
            }
        }
    }


}
