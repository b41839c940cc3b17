/*
 * Downloads the resource file behind each barrage comment's url into the barrage directory,
 * answering from an existing file when there is one and merging repeated requests for the same
 * url. requestDownload checks in order: a missing comment or url, a change of info (which cancels
 * all downloads and drops all waiting callbacks), a url already downloading, then a finished local
 * file, and only then starts a download. pendingCallbacks is the state shared with
 * BarrageDownloadListener: requestDownload fills it per url and comment, and the listener empties
 * that url's entry on every outcome.
 */
package com.jalvetor.mutter.ui.dynamic.helper.barrage

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.FileUtils
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.FileNameUtils
import com.jalvetor.mutter.utils.LogUtils
import java.io.File
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object BarrageDownloadManager {

    private var downloader: FileDownloader? = FileDownloader()

    private val mainHandler = Handler(Looper.getMainLooper())
    // 下载回调：url -> (弹幕评论 -> 回调)
    private val pendingCallbacks = ConcurrentHashMap<String, HashMap<DynamicCommentBean,DownloadCallback>>()
    /**
     * Compared with equals against each request's info; a different value cancels everything
     * first. It starts null, so the first request never cancels.
     */
    private var currentInfo: DynamicInfoBean? = null

    /**
     * 回调接口
     */
    interface DownloadCallback {
        /**
         * Always called on the main thread, with the path of the renamed final file.
         */
        fun onFileReady(info: DynamicInfoBean?, path: String)
    }

    /**
     * 下载监听器：由 FileDownloader 调用，负责回调分发
     */
    private class BarrageDownloadListener(
        private val comment: DynamicCommentBean?,
        private val info: DynamicInfoBean?
    ) : FileDownloader.DownloadListener3 {
        override fun onDownloading(progress: Int) {}
        /**
         * Dropping the url's entry lets a later request for the same url start a fresh download
         * instead of joining this failed one.
         */
        override fun onDownloadFailed(code: Int) {
            LogUtils.v("BarrageDownloadManage","onDownloadFailed+url:${comment?.getResourceUrl()}")
            pendingCallbacks.remove(comment?.getResourceUrl())
        }

        override fun onDownloadSuccess() {
            LogUtils.v("BarrageDownloadManage","onDownloadSuccess+url:${comment?.getResourceUrl()}")

            // The finished download is expected under the url-derived name plus "1";
            // requestDownload only counts the name plus "0" as a ready file.
            val fileNameTemp =FileNameUtils.nameFromUrl(comment?.getResourceUrl())+"1"
            val fileName =FileNameUtils.nameFromUrl(comment?.getResourceUrl())+"0"

            // 将临时文件重命名为正式文件名
            val success = FileUtils.rename(AppDirs.getBarrageDir()+ "/" + fileNameTemp, fileName)
            if (!success){
                pendingCallbacks.remove(comment?.getResourceUrl())
                return
            }

            val file = File(AppDirs.getBarrageDir() + "/" + fileName)
            if (file.exists()) {
                // The callbacks are read when the posted block runs, so a callback added between
                // now and then still fires.
                mainHandler.post { notifyCallbacks( comment, info, file) }
            }else{
                pendingCallbacks.remove(comment?.getResourceUrl())
            }
        }
        private fun notifyCallbacks( comment: DynamicCommentBean?,
                                     info: DynamicInfoBean?, file: File) {
            // Every comment that asked for this url is answered, each with at most one callback,
            // because the inner map is keyed by comment.
            pendingCallbacks[comment?.getResourceUrl()]?.values?.forEach {
                it?.onFileReady(info, file.path)
            }
            pendingCallbacks.remove(comment?.getResourceUrl())
        }

    }

    /**
     * 通知单个回调
     */
    private fun notifyFileReady( comment: DynamicCommentBean?,
                                 callback: DownloadCallback, info: DynamicInfoBean?, file: File) {
        LogUtils.v("BarrageDownloadManage","exists+url:${comment?.getResourceUrl()}")
        callback.onFileReady(info, file.path)
    }


    /**
     * 请求下载指定 DynamicCommentBean，并在成功后回调 callback
     * @param info 动态信息（可为 null）
     * @param comment 弹幕评论对象（为 null 时不处理）
     * @param callback 回调（可为 null）
     */
    fun requestDownload(
        info: DynamicInfoBean?,
        comment: DynamicCommentBean?,
        callback: DownloadCallback?) {
        val url = comment?.getResourceUrl()
        if (comment==null || url.isNullOrEmpty()) return

        // Example: requests for info A, then A again, keep all downloads; a following request for
        // info B cancels A's downloads and clears every waiting callback before B's request goes
        // on.
        if (currentInfo != null && currentInfo != info) {
            // 取消之前的任务
            downloader?.cancelAll()
            pendingCallbacks.clear()
        }
        currentInfo = info

        // 已在下载队列中：添加回调
        if (pendingCallbacks.containsKey(url)) {
            LogUtils.v("BarrageDownloadManage","containsKey+url:$url")
            // A second callback for the same comment is ignored, and a null callback adds nothing,
            // but either way no second download starts.
            if (callback!=null && pendingCallbacks[url]?.containsKey(comment) != true)
            {
                LogUtils.v("BarrageDownloadManage","containsKey2222+url:$url")
                pendingCallbacks[url]?.put(comment, callback)
            }
            return
        }

        val fileName = FileNameUtils.nameFromUrl(url)+"0"
        val localFile = File(AppDirs.getBarrageDir()+"/"+ fileName)
        // The cache check comes after the pending check, so a url still downloading never reports
        // ready early.
        if (localFile.exists()) {
            // 已存在：立即回调
            if (callback != null) {
                mainHandler.post { notifyFileReady(comment,callback, info, localFile) }
            }
            else
            {
                LogUtils.v("BarrageDownloadManage","exists_download+url:$url")
            }

            return
        }
        LogUtils.v("BarrageDownloadManage","onDownloadStart+url:$url")

        // 启动下载，保存回调
        val callbacks =HashMap<DynamicCommentBean,DownloadCallback>()
        if (callback != null) {
            callbacks[comment] = callback
        }
        // The url is registered even with an empty map, so later requests for the same url join
        // this download instead of starting another.
        pendingCallbacks[url] = callbacks
        downloader?.download(null, UrlUtils.resolveImageUrl(url), AppDirs.getBarrageDir(),
            BarrageDownloadListener(comment, info)
        )
    }


}
