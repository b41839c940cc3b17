/*
 * Creates a clan from user-entered details and uploads a clan picture, and each operation returns
 * a LiveData that the screen observes. createClan sends the request through CreateGroupRepository
 * and dataStreamFliter, and maps each outcome to a distinct value. uploadImg compresses the file
 * with Luban. It then posts the compressed copy as a multipart form to the upload_pic_voice host
 * URL inside viewModelScope and publishes the returned path.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class CreateGroupViewModel(application: Application) : BaseViewModel<CreateGroupRepository>(
    application
) {


    /**
     * Observers receive the server result on success, "" for a ResultException with code 0, and
     * the Int 1 for any other ResultException code. The three cases can be told apart by type and
     * value.
     */
    fun createClan(
        clanId: Int,
        clanHeadPic: String,
        clanName: String,
        clanAnnouncement: String
    ): MutableLiveData<Any> {
        val createResult = MutableLiveData<Any>()
        dataStreamFliter.filter(
            repository.createClan(clanId, clanHeadPic, clanName, clanAnnouncement),
            {
                createResult.value = it
            }, {
                it?.also {
                    if (it is ResultException) {
                        if (it.code == 0) {
                            createResult.value = ""
                        } else {
                            if (!it.message.isNullOrEmpty()) {
                                ToastUtils.showShortText(it.message.toString())
                            }
                            createResult.value = 1
                        }
                    }
                }
                // Every error, including ones that are not ResultException, also goes to the base
                // class's error LiveData.
                this.error.value = it
            }
        )
        return createResult
    }

    override fun getRepository(): CreateGroupRepository {
        return CreateGroupRepository()
    }

    /**
     * Returns at once; url is filled later from a background coroutine, so callers must observe it
     * rather than read it.
     */
    fun uploadImg(mContext: Context, file: File): MutableLiveData<String> {
        val url = MutableLiveData<String>()
        // ignoreBy(5000) is Luban's size threshold in kilobytes, below which compression is
        // skipped. The filter drops empty paths before compression starts.
        Luban.with(mContext)
            .load(file.path)
            .ignoreBy(5000)
            .setTargetDir(AppDirs.getImgDir())
            .filter { path -> !(TextUtils.isEmpty(path)) }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}

                override fun onSuccess(index: Int, compressFile: File) {
                    // The upload runs on Dispatchers.Default and is cancelled along with the
                    // ViewModel through viewModelScope.
                    viewModelScope.launch(Dispatchers.Default) {
                        val coverUploadUrl = UrlUtils.getHostUrl("upload_pic_voice")
                        val requestBody: RequestBody = compressFile.asRequestBody("image/jpg".toMediaTypeOrNull())
                        // The file goes in a form field named multipartFile, with the original
                        // file's name and an image/jpg content type.
                        val requestBodyMap: RequestBody = MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("multipartFile", file.name, requestBody)
                            .build()

                        val result: Result<BaseBean<String>> = HttpManager.getInstance().mapApiService
                            .postBodyForString(coverUploadUrl, requestBodyMap)
                            .onFailure {
                                ToastUtils.showShortText("图片上传发生异常,请重新上传")
                            }

                        // dataInfo carries the uploaded path. A failed request yields null here,
                        // after the onFailure toast above has already told the user.
                        val urlPath = result.getOrNull()?.dataInfo
                        compressFile.delete()
                        // postValue is required because this coroutine is off the main thread,
                        // where setValue would throw.
                        url.postValue(urlPath)
                    }
                }

                override fun onError(index: Int, e: Throwable) {}
            }).launch()


        return url
    }

}
