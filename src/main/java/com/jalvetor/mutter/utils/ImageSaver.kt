/*
 * Writes a bitmap into the shared images collection under DCIM through MediaStore and reports
 * whether the save finished without an exception.
 */
package com.jalvetor.mutter.utils

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.jalvetor.mutter.base.app.NanApplication

class ImageSaver {
    companion object {

        /**
         * Returns false only when an exception is thrown; if insert yields no uri or no stream can
         * be opened, nothing is written and the result is still true.
         */
        fun saveImageToGallery(
            bitmap: Bitmap,
            displayName: String,
            mimeType: String,
            compressFormat: Bitmap.CompressFormat
        ) = try {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                // From Android 10 the row gets a RELATIVE_PATH inside DCIM; on older versions the
                // absolute file path goes in the DATA column instead, built from the external
                // storage root, DCIM and displayName.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                } else {
                    put(
                        MediaStore.MediaColumns.DATA,
                        Environment.getExternalStorageDirectory().path + "/" +
                                Environment.DIRECTORY_DCIM + "/" + displayName
                    )
                }
            }
            val uri = NanApplication.appContext.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
            )
            if (uri != null) {
                val fos = NanApplication.appContext.contentResolver.openOutputStream(uri)
                if (fos != null) {
                    bitmap.compress(compressFormat, 90, fos)
                    fos.close()
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
