/*
 * Wraps one OkHttp client. download checks the URL, registers the call and streams the body into
 * the target directory on OkHttp's callback thread, so the listener is called off the main thread.
 * The set of calls is shared by download, the callbacks and cancelAll, so every access to it is
 * synchronized. A call leaves the set when it finishes, fails or is cancelled.
 */
package com.jalvetor.mutter.ui.dynamic.helper.barrage

import com.jalvetor.mutter.utils.FileNameUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Downloads the voice barrages' audio. A file is written under the URL's name plus "1" and
 * reported done; BarrageDownloadManager then renames it to the "0" name that marks a finished file.
 * cancelAll stops every running download: those report onDownloadFailed(1), other failures 0.
 */
class FileDownloader {

    interface DownloadListener3 {
        fun onDownloading(progress: Int)
        fun onDownloadFailed(code: Int)
        fun onDownloadSuccess()
    }

    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    private val calls = mutableSetOf<Call>()

    /** tag is put on the request (null for none). */
    fun download(tag: Any?, url: String?, dirPath: String, listener: DownloadListener3) {
        // A missing or non-HTTP(S) URL fails at once with code 0, and no request is made.
        if (url.isNullOrEmpty() || !(url.startsWith("http:") || url.startsWith("https:"))) {
            listener.onDownloadFailed(0)
            return
        }
        val request = Request.Builder().url(url).tag(tag).build()
        val call = client.newCall(request)
        // Registered before enqueue so that cancelAll can reach it from the start.
        synchronized(calls) { calls.add(call) }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                synchronized(calls) { calls.remove(call) }
                // A cancelled call also lands here; isCanceled turns it into code 1.
                listener.onDownloadFailed(if (call.isCanceled()) 1 else 0)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        listener.onDownloadFailed(0)
                        return
                    }
                    val dir = File(dirPath)
                    dir.mkdirs()
                    // The directory is created first; an existing file of the same name is
                    // overwritten.
                    val file = File(dir, FileNameUtils.nameFromUrl(url) + "1")
                    // This is -1 when the server sends no length, and then no progress is
                    // reported.
                    val total = body.contentLength()
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buf = ByteArray(2048)
                            var sum = 0L
                            while (true) {
                                val len = input.read(buf)
                                if (len == -1) break
                                output.write(buf, 0, len)
                                sum += len
                                // Example: with total 10000, progress is 20 after 2048 bytes and
                                // 40 after 4096.
                                if (total > 0) listener.onDownloading((sum * 100 / total).toInt())
                            }
                        }
                    }
                    listener.onDownloadSuccess()
                } catch (e: Exception) {
                    // Covers write errors and a cancel during streaming, which shows up as an
                    // exception from read.
                    listener.onDownloadFailed(if (call.isCanceled()) 1 else 0)
                } finally {
                    // Also runs after the early return above, so the call is unregistered and the
                    // response closed on every path.
                    synchronized(calls) { calls.remove(call) }
                    response.close()
                }
            }
        })
    }

    fun cancelAll() {
        synchronized(calls) {
            // Cancelled calls still reach their callbacks and report 1; their later removal from
            // the cleared set does nothing.
            calls.forEach { it.cancel() }
            calls.clear()
        }
    }
}
