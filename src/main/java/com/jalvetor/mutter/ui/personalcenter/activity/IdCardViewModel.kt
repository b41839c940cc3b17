/*
 * Compresses and uploads one picked image and returns a LiveData that later gets the server path
 * or null. uploadImg returns a new MutableLiveData at once and starts Luban compression into the
 * app image directory. On success, the compressed output is scaled again by ImageUtils into a
 * timestamped file in the pictures directory. An IO coroutine in viewModelScope then posts that
 * file as a multipart form, deletes both temporary files and posts the returned dataInfo. A Luban
 * error or a failed rescale posts null, and a failed upload result shows a toast and posts null.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import ai.zile.app.base.viewmodel.BaseViewModel
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class IdCardViewModel(application: Application) : BaseViewModel<NoOpInfoListener>(application) {

    /**
     * True only for a non-null, non-empty string.
     */
    private fun isNotEmpty(s: String?): Boolean = !TextUtils.isEmpty(s)

    /**
     * Sends an empty info string to the repository's onInfo; uploadImg calls it right after
     * starting compression.
     */
    fun resetState(info: String) {
        repository.onInfo("")
    }

    // Compresses the picked image, then uploads the compressed copy and posts the returned url
    @SuppressLint("CheckResult")
    fun uploadImg(
        context: Context,
        pickedFile: File
    ) = MutableLiveData<String>()
        .also {
            // Luban's ignoreBy is in kilobytes, so files under 500 KB are not compressed.
            Luban.with(context).load(pickedFile.path).ignoreBy(500)
                .setTargetDir(AppDirs.getImgDir())
                .filter {
                    // Drops empty paths before compression.
                    isNotEmpty(it)
                }
                .setCompressListener(object : OnCompressListener {
                    // Posting null lets the activity's observer dismiss its loading dialog.
                    override fun onError(index: Int, e: Throwable) {
                        it.postValue(null)
                    }

                    override fun onSuccess(index: Int, file: File) {
                        // The millisecond timestamp keeps repeated uploads apart, e.g. 12345 gives
                        // "<pictures dir>12345icon_bill_list.png".
                        val newPath =
                            "${AppDirs.getPicturesDir()}${System.currentTimeMillis()}icon_bill_list.png"
                        // If compressImage returns false, null is posted to the LiveData.
                        if (ImageUtils.compressBitmapToFile(file.path, 480, newPath)) {
                            // Runs the request off the main thread. If viewModelScope is cancelled
                            // because the ViewModel is cleared, nothing is posted.
                            viewModelScope.launch(Dispatchers.IO) {
                                val api =
                                    UrlUtils.getHostUrl("goods_balance_upload")
                                val mapApiService = HttpManager.getInstance().getMapApiService()
                                val body = File(newPath)
                                    .asRequestBody("image/jpg".toMediaTypeOrNull())
                                // The form part is named "idCard". It carries the original picked
                                // file's name, but its content comes from the newPath copy.
                                val requestBody: RequestBody = MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("idCard", pickedFile.name, body)
                                    .build()
                                val postBodyForString: Result<BaseBean<String>> =
                                    mapApiService.postBodyForString(api, requestBody)
                                // onFailure only shows the toast. getOrNull then yields null, and
                                // dataInfo may also be null on a successful result.
                                val dataInfo = postBodyForString.onFailure {
                                    ToastUtils.showShortFormatted("图片上传发生异常,请重新上传")
                                }.getOrNull()?.dataInfo
                                // Both the chain's output file and the uploaded newPath copy are
                                // deleted after the request returns.
                                file.delete()
                                File(newPath).delete()
                                // postValue is used because this runs on an IO thread.
                                it.postValue(dataInfo)
                            }
                        } else {
                            it.postValue(null)
                        }
                    }

                    override fun onStart() {

                    }

                }).launch()
            resetState("")
        }

    /**
     * NoOpInfoListener is the repository that resetState's onInfo call goes to.
     */
    override fun getRepository() = NoOpInfoListener()

}
