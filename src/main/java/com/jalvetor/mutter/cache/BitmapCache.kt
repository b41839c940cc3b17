/*
 * Keeps one shared map from song id to a snapshot of a View in RGB_565. Saving again for an id
 * recycles the old bitmap first, and lookups return null for unknown ids.
 */
package com.jalvetor.mutter.cache

import android.graphics.Bitmap
import android.view.View
import com.jalvetor.mutter.utils.ImageUtils

class BitmapCache {
    private val bitmaps = HashMap<String, Bitmap>()

    companion object {
        @Volatile
        private var instance: BitmapCache? = null

        // Double-checked locking creates at most one instance.
        fun getInstance(): BitmapCache =
            instance ?: synchronized(this) {
                instance ?: BitmapCache().also { instance = it }
            }
    }

    fun saveBitmap(songId: String, view: View) {
        // 回收songId对应的旧Bitmap（避免内存泄漏）
        bitmaps[songId]?.let { ImageUtils.recycleBitmap(it) }
        // 生成并保存新Bitmap
        val newBitmap = ImageUtils.viewToBitmap(view, Bitmap.Config.RGB_565)
        bitmaps[songId] = newBitmap
    }

    fun getBitmap(songId: String): Bitmap? {
        return bitmaps[songId]
    }
}
