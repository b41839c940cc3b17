/*
 * Captures a view's current pixels into a bitmap and hands it to a callback whose flag is true
 * only when a bitmap was produced. From Android 8.0 it copies the view's rectangle out of the
 * window with PixelCopy and delivers the result later on the main thread. Older versions copy the
 * view's drawing cache synchronously.
 */
package com.jalvetor.mutter.utils

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.Window
import androidx.annotation.RequiresApi

object ViewScreenshotUtils {

    @RequiresApi(Build.VERSION_CODES.O)
    private fun requestPixelCopy(window: Window, view: View, bitmap: Bitmap, listener:PixelCopy.OnPixelCopyFinishedListener) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // getLocationInWindow gives window-relative coordinates, which is the space PixelCopy
        // reads from, so the rectangle covers exactly the view.
        val rect = Rect(location[0], location[1],
                location[0] + view.width, location[1] + view.height)
        PixelCopy.request(window, rect, bitmap, listener, Handler(Looper.getMainLooper()))
    }

    /**
     * 回调View截图
     */
    fun captureView(window: Window, view: View, callBack:(bitmap: Bitmap?, supper:Boolean)->Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A zero-size view cannot back a bitmap, so the callback fails at once.
            if (view.width<=0 || view.height <=0) {
                callBack(null, false)
                return
            }
            val bitmap = Bitmap.createBitmap(view.width , view.height, Bitmap.Config.ARGB_8888, true)
            requestPixelCopy(window, view, bitmap) {
                onPixelCopyResult(callBack, bitmap, it)
            }
        }else {
            view.isDrawingCacheEnabled = true
            view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            val drawingCache = view.drawingCache
            val bitmap: Bitmap? = if (drawingCache != null && !drawingCache.isRecycled) {
                // The cache is copied before destroyDrawingCache runs below, since that call frees
                // the cached bitmap.
                Bitmap.createBitmap(drawingCache)
            }else {
                null
            }
            view.destroyDrawingCache()
            view.isDrawingCacheEnabled = false
            callBack(bitmap, bitmap != null)
        }
    }

    private fun onPixelCopyResult(callBack: (bitmap: Bitmap?, supper: Boolean) ->Unit, bitmap: Bitmap?, result:Int) {
        if (result == PixelCopy.SUCCESS) {
            callBack(bitmap, true)
        } else {
            callBack(null, false)
        }
    }
}
