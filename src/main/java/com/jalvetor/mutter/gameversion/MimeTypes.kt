/*
 * Maps a file path to a MIME type by its extension. The path is lowercased, the text after the
 * last dot is trimmed, and the type is looked up in a fixed table, with each answer cached per
 * extension in a map shared across threads.
 */
package com.jalvetor.mutter.gameversion

import java.util.concurrent.ConcurrentHashMap

object MimeTypes {
    private val mimeTypeCache = ConcurrentHashMap<String, String>()
    @JvmStatic
    fun getMimeType(path: String): String {
        val lowercasePath = path.lowercase()
        // The extension is everything after the last dot, even past a slash or a query, so
        // "Index.HTML" gives "html" but "app.js?v=1" gives "js?v=1", which falls to the default.
        val extension = lowercasePath.substringAfterLast('.', "").trim()
        if (extension.isEmpty()) return "application/octet-stream"
        // Unknown extensions are cached too, each as application/octet-stream, so the cache grows
        // with every distinct extension seen.
        return mimeTypeCache.getOrPut(extension) {
            when (extension) {
                "html", "htm" -> "text/html"
                "css" -> "text/css"
                "js", "mjs" -> "application/javascript"
                "json", "map" -> "application/json"
                "png" -> "image/png"
                "jpg", "jpeg" -> "image/jpeg"
                "gif" -> "image/gif"
                "svg" -> "image/svg+xml"
                "ico" -> "image/x-icon"
                "webp" -> "image/webp"
                "bmp" -> "image/bmp"
                "woff" -> "font/woff"
                "woff2" -> "font/woff2"
                "ttf" -> "font/ttf"
                "otf" -> "font/otf"
                "eot" -> "application/vnd.ms-fontobject"
                "mp3" -> "audio/mpeg"
                "ogg" -> "audio/ogg"
                "wav" -> "audio/wav"
                "mp4" -> "video/mp4"
                "webm" -> "video/webm"
                "ogv" -> "video/ogg"
                "pdf" -> "application/pdf"
                "txt" -> "text/plain"
                "xml" -> "application/xml"
                "csv" -> "text/csv"
                "zip" -> "application/zip"
                "rar" -> "application/x-rar-compressed"
                "tar" -> "application/x-tar"
                "gz" -> "application/gzip"
                "wasm" -> "application/wasm"
                "ts" -> "application/typescript"
                else -> "application/octet-stream"
            }
        }
    }
}
