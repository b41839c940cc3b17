/*
 * Exposes tactic setting operations to the UI, and each call returns its own new MutableLiveData
 * that the caller must observe. addTactic and getTacticDetails subscribe to repository Flowables
 * through the base class's dataStreamFliter. The two uploads build a multipart form body, call the
 * upload service on the IO dispatcher, and post the returned dataInfo string or null. uploadImg
 * first runs the image through Luban, then shows the compressed copy, and only then starts the
 * upload.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SettingTacticViewModel(application: Application) :
    BaseViewModel<SettingTacticRepository>(application) {

    /**
     * On success the server string is set. A ResultException with code 0 counts as success with
     * empty data, and any other error leaves the LiveData unset, so observers receive nothing.
     */
    fun addTactic(
        strInfo: String,
        accostId: Int,
        accostName: String
    ): MutableLiveData<String> {
        val addTacticResult = MutableLiveData<String>()
        dataStreamFliter.subscribe(repository.addTactic(strInfo, accostId, accostName), {
            addTacticResult.value = it
        }, {
            if (it is ResultException) {
                if (it.code == 0) {
                    addTacticResult.value = ""
                }
            }
        })
        return addTacticResult
    }

    fun getTacticDetails(accostId: Int): MutableLiveData<List<DataInfo>> {
        val getTacticDetailResult = MutableLiveData<List<DataInfo>>()
        // Errors are ignored here, so on failure the returned LiveData never emits.
        dataStreamFliter.subscribe(repository.getTacticDetails(accostId), {
            getTacticDetailResult.value = it
        }, {
        })
        return getTacticDetailResult
    }

    fun uploadAudio(voiceFile: File): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        // This runs off the main thread, which is why the result goes out through postValue
        // instead of setting value.
        viewModelScope.launch(Dispatchers.IO) {
            val uploadUrl = UrlUtils.getHostUrl("upload_pic_voice")
            val body = RequestBody.create("image/jpg".toMediaTypeOrNull(), voiceFile)
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("multipartFile", voiceFile.name, body)
                .build()
            // On failure a toast is shown and getOrNull yields null, so null is posted; observers
            // must treat null as a failed upload.
            val dataInfo = HttpManager.getInstance().mapApiService.uploadVoiceFile(uploadUrl, requestBody)
                .onFailure {
                    ToastUtils.showShortFormatted("语音上传发生异常")
                }.getOrNull()?.dataInfo
            data.postValue(dataInfo)
        }
        return data
    }

    /**
     * The ImageView is filled inside the compression callback, before the upload result is known.
     * The returned LiveData later receives the uploaded file's dataInfo, or null.
     */
    fun uploadImg(mContext: Context, view: ImageView, file: File): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        // Luban leaves files under the ignoreBy size (5000 KB here) uncompressed, and the filter
        // drops empty paths, so compressedFile can be the original file itself.
        Luban.with(mContext).load(file.path)
            .ignoreBy(5 * 1000)
            .setTargetDir(AppDirs.getImgDir())
            .filter { !TextUtils.isEmpty(it) }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                override fun onSuccess(index: Int, compressedFile: File) {
                    ImageUtils.loadFileImage(mContext, view, compressedFile)
                    viewModelScope.launch(Dispatchers.IO) {
                        val coverUploadUrl = UrlUtils.getHostUrl("upload_pic_voice")
                        // The original file is uploaded; the compressed copy is only shown and then deleted.
                        val body = RequestBody.create("image/jpg".toMediaTypeOrNull(), file)
                        val requestBody = MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("multipartFile", file.name, body)
                            .build()
                        val dataInfo = HttpManager.getInstance().mapApiService.uploadImageUrl(
                            coverUploadUrl,
                            requestBody
                        ).onFailure {
                            ToastUtils.showShortFormatted("图片上传发生异常,请重新上传")
                        }.getOrNull()?.dataInfo
                        // The delete runs only when the paths differ, so the original file is kept
                        // if Luban handed it back uncompressed.
                        if (compressedFile.absolutePath != file.absolutePath) compressedFile.delete()
                        data.postValue(dataInfo)
                    }
                }

                // A compression failure posts null and no upload is attempted.
                override fun onError(index: Int, throwable: Throwable) {
                    ToastUtils.showShortFormatted("图片上传发生异常,请重新上传")
                    data.postValue(null)
                }
            }).launch()
        return data
    }

    /**
     * Supplies the instance the base class exposes as repository; each call creates a new one.
     */
    override fun getRepository(): SettingTacticRepository {
        return SettingTacticRepository()
    }
}
