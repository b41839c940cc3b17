package com.jalvetor.mutter.net.result

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Request bodies for the uploads that pass a File or a Bitmap (@Body or @Part): a file is sent
 * as its bytes, a bitmap as a PNG. Every other type goes on to the next converter (Gson).
 */
class UploadBodyConverterFactory private constructor() : Converter.Factory() {
    companion object {
        @JvmField
        val INSTANCE = UploadBodyConverterFactory()
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return when (type) {
            File::class.java -> Converter<File, RequestBody> { file ->
                file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            }
            Bitmap::class.java -> Converter<Bitmap, RequestBody> { bitmap ->
                val out = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.toByteArray().toRequestBody("image/png".toMediaTypeOrNull())
            }
            else -> null
        }
    }
}
