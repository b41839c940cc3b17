/*
 * Wraps ClanRepository calls and image upload for the clan settings screen, and each method
 * returns a fresh LiveData that the caller observes. updateGroupInfo and loadGroupInfo share one
 * result scheme: a value on success, an empty string for a ResultException with code 0, and the
 * Int 1 after a toast for any other ResultException; every error is also posted to error.
 * uploadImg compresses the picked file with Luban, uploads it on the IO dispatcher and posts the
 * returned URL or null.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo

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
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class SettingGroupInfoViewModel(application: Application) : BaseViewModel<ClanRepository>(application) {
    override fun getRepository(): ClanRepository {
        return ClanRepository()
    }

    /**
     * 更新群信息
     */
    fun updateGroupInfo( userId: Int,clanHeadPic: String, clanName: String, clanAnnouncement: String): MutableLiveData<Any> {
        val objectMutableLiveData: MutableLiveData<Any> = MutableLiveData<Any>()
        // Success emits an empty string rather than the response, so callers only learn that the
        // save finished.
        dataStreamFliter.subscribe(repository.updateClan( userId,clanHeadPic, clanName, clanAnnouncement), {
            objectMutableLiveData.value = ""
        }, {
            if (it is ResultException) {
                if (it.code == 0) {
                    objectMutableLiveData.value = ""
                } else {
                    if (!it.message.isNullOrEmpty()) {
                        ToastUtils.showShortFormatted(it.message.toString())
                    }
                    objectMutableLiveData.value = 1
                }
            }
            // error receives every failure, including code 0 ones already reported as success; an
            // error that is not a ResultException emits nothing on the returned LiveData.
            error.value = it
        })
        return objectMutableLiveData
    }

    /**
     * 解散群
     */
    fun loadGroupInfo( userId: Int ): MutableLiveData<Any> {
        val objectMutableLiveData: MutableLiveData<Any> = MutableLiveData<Any>()
        // Unlike updateGroupInfo, success passes the repository response itself through.
        dataStreamFliter.subscribe(repository.disbandClan( userId ), { response ->
            objectMutableLiveData.value = response
        }, {
            if (it is ResultException) {
                if (it.code == 0) {
                    objectMutableLiveData.value = ""
                } else {
                    if (!it.message.isNullOrEmpty()) {
                        ToastUtils.showShortFormatted(it.message.toString())
                    }
                    objectMutableLiveData.value = 1
                }
            }
            error.value = it
        })
        return objectMutableLiveData
    }

    fun uploadImg(mContext: Context, file: File): MutableLiveData<String> {
        val mutableLiveData: MutableLiveData<String> = MutableLiveData()
        // Compression is asynchronous, so the LiveData is returned at once and filled later from
        // onSuccess.
        Luban.with(mContext)
            .load(file.path)
            .ignoreBy(5000)
            .setTargetDir(AppDirs.getImgDir())
            .filter {
                !TextUtils.isEmpty(it)
            }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(i: Int, retFile: File) {
                    // The upload is a blocking network call, so it runs on Dispatchers.IO and uses
                    // postValue because this is off the main thread.
                    viewModelScope.launch(Dispatchers.IO) {
                        //压缩成功后保存上传文件
                        var coverUrl: String? = null
                        val uploadUrl: String = UrlUtils.getHostUrl("upload_pic_voice")
                        val builder: MultipartBody.Builder = MultipartBody.Builder()
                        // The upload body is built from the compressed file, and retFile is deleted
                        // only after the upload.
                        val body: RequestBody = RequestBody.create("image/jpg".toMediaTypeOrNull(), retFile)
                        builder.setType(MultipartBody.FORM) // 设置类型为表单类型
                        // The form part carries the original file's name, while its bytes come
                        // from the compressed retFile.
                        builder.addFormDataPart("multipartFile", file.name, body)
                        val requestBody: MultipartBody = builder.build()

                        val res = HttpManager.getInstance().getMapApiService()
                            .postBodyForString(uploadUrl, requestBody).onFailure {
                                ToastUtils.showShortFormatted("图片上传发生异常,请重新上传")
                            }.getOrNull()
                        coverUrl = res?.dataInfo

                        //抛出上传结果
                        mutableLiveData.postValue(coverUrl)
                        retFile.delete()

                    }
                }

                override fun onError(i: Int, throwable: Throwable) {

                }

            }).launch()
        return mutableLiveData
    }
}
