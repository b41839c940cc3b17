/*
 * Queues the request with OkHttp so download returns at once; the response handler copies the body
 * to the file in 8 KB chunks, reports a percentage after each chunk when the length is known, and
 * closes the response on every path.
 */
package com.jalvetor.mutter.gameversion

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Downloads one file (a game package zip) to dirPath/fileName and reports progress, failure or
 * success to the callback on the download thread. Failure codes: 0 for a bad address, a failed
 * request or a write error, 1 when the call was cancelled.
 */
class DownloadManager {

    interface Callback {
        fun onDownloading(progress: Int)
        fun onDownloadFailed(error: Int)
        fun onDownloadSuccess()
    }

    /**
     * The 60 s read timeout limits each wait for data, not the whole download.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /** tag is put on the request (null for none). */
    fun download(tag: Any?, url: String?, dirPath: String, fileName: String, callback: Callback) {
        // A null, empty or non-http address fails at once, on the caller's thread, before anything
        // is queued.
        if (url.isNullOrEmpty() || !(url.startsWith("http:") || url.startsWith("https:"))) {
            callback.onDownloadFailed(0)
            return
        }
        val request = Request.Builder().url(url).tag(tag).build()
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onDownloadFailed(if (call.isCanceled()) 1 else 0)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        callback.onDownloadFailed(0)
                        return
                    }
                    val dir = File(dirPath)
                    // If the folder cannot be made, opening the file throws and the catch below
                    // reports the failure.
                    dir.mkdirs()
                    val file = File(dir, fileName)
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported.
                    val total = body.contentLength()
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buf = ByteArray(8192)
                            var sum = 0L
                            while (true) {
                                val len = input.read(buf)
                                if (len == -1) break
                                output.write(buf, 0, len)
                                sum += len
                                // Multiplying before dividing keeps sum / total from flooring to
                                // 0: 250,000 of 1,000,000 bytes gives 25.
                                if (total > 0) callback.onDownloading((sum * 100 / total).toInt())
                            }
                        }
                    }
                    // Reached only after both streams are closed, so the file is complete when
                    // success is reported.
                    callback.onDownloadSuccess()
                } catch (e: Exception) {
                    callback.onDownloadFailed(if (call.isCanceled()) 1 else 0)
                } finally {
                    response.close()
                }
            }
        })
    }
}
