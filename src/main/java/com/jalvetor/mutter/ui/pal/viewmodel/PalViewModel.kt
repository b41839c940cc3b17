/*
 * Exposes the pal screens' server calls as LiveData. Each public method resolves an endpoint
 * through UrlUtils.getHostUrl, calls the matching mapApiService method inside a flow builder, and
 * routes the result through success, invalid and sometimes failure handlers. Success handlers emit
 * the payload, a constant 1, or the whole response, and failure handlers, where present, emit
 * null. flowOn(Dispatchers.IO) runs the request off the main thread, and asLiveData starts it once
 * an observer is active. The class holds no fields, so every call builds a fresh request and a new
 * LiveData.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.ui.pal.bean.PalGroupInfo
import com.jalvetor.mutter.ui.pal.bean.PalLyricInfo
import com.jalvetor.mutter.ui.pal.bean.PalUploadInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.jvm.internal.Ref
import java.io.File

class PalViewModel : ViewModel() {

    /**
     * The invalid branch only shows a toast, so observers get a value only on success (the
     * dataInfo) or on failure (null). An invalid result leaves the LiveData unset.
     */
    fun getMinePalList(): LiveData<PalGroupInfo?> = flow {
        val url = UrlUtils.getHostUrl("getUserDaZiInfoList")
        HttpManager.getInstance().mapApiService
            .fetchPalGroups(url)
            .suspendOnSuccess {
                emit(this.data.dataInfo)
            }.suspendOnInValid {
               this.exception.message?.let {
                   showToast(it)
               }
            }
            .suspendOnFailure {
                emit(null)
            }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Uses the same three-way handling as getMinePalList, with the user id packed into the request
     * parameters by InputParamsGenerator.generatePalInfo.
     */
    fun getPalInfo(userId: Long): LiveData<PalGroupInfo?> = flow<PalGroupInfo?> {
        val url = UrlUtils.getHostUrl("palInfo")
        HttpManager.getInstance().mapApiService
            .fetchPalInfo(
                url,
                InputParamsGenerator.generatePalInfo(userId)
            ).suspendOnSuccess {
                emit(data.dataInfo)
            }.suspendOnInValid {
                this.exception.message?.let {
                    showToast(it)
                }
            }.suspendOnFailure {
                emit(null)
            }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * The return type is inferred as LiveData<PalGroupInfo?> from the typed flow. pageSize and
     * pageNo travel with the group id. An empty exception message is also skipped here, so no
     * blank toast appears.
     */
    fun getPalGroupInfo(groupId: Long, pageSize: Int, pageNo: Int) = flow<PalGroupInfo?> {
        val url = UrlUtils.getHostUrl("getChatGroupPalInfo")
        HttpManager.getInstance().mapApiService
            .fetchPalGroupInfo(
                url,
                InputParamsGenerator.generatePalGroupInfo(groupId, pageSize, pageNo)
            ).suspendOnSuccess {
                emit(data.dataInfo)
            }.suspendOnInValid {
                this.exception.message?.takeIf { it.isNotEmpty() }?.let {
                    showToast(it)
                }
            }.suspendOnFailure {
                emit(null)
            }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Emits the whole BaseBean rather than its dataInfo. The failure handler is empty, so on
     * failure the LiveData never receives a value, and observers cannot rely on it to signal
     * completion.
     */
    fun getPalLyrics(resourceId: String): LiveData<BaseBean<PalLyricInfo>> =
        flow {
            val url = UrlUtils.getHostUrl("daZiTask")
            HttpManager.getInstance().mapApiService
                .getDaZiTask(
                    url,
                    InputParamsGenerator.generateDaZiTask(resourceId)
                ).suspendOnSuccess {
                    emit(data)
                }.suspendOnInValid {
                    this.exception.message?.takeIf { it.isNotEmpty() }?.let {
                        showToast(it)
                    }
                }.suspendOnFailure {

                }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Emits the constant 1 as a success marker. An invalid result shows a fixed toast and emits
     * nothing, so observers see either 1 or no value at all.
     */
    fun deletePal(resourceId: Int) = flow {
        val url = UrlUtils.getHostUrl("deleteUserDaZi")
        HttpManager.getInstance().mapApiService.deleteUserDaZi(url, resourceId)
            .suspendOnSuccess {
                emit(1)
            }.suspendOnInValid {
                showToast("???????????????...")
            }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * A followStatus of 0 selects the follow endpoint, and every other value selects the unfollow
     * one; for example, 1 calls userUnFollow. Both directions use the same parameter builder.
     */
    fun mutualFollow(followStatus: Int, userId: Int) = flow {
        val url =
            UrlUtils.getHostUrl(if (followStatus == 0) "userFollow" else "userUnFollow")
        HttpManager.getInstance().mapApiService
            .mutualFollow(
                url, InputParamsGenerator.generateFollow(userId)
            ).suspendOnSuccess {
                emit(this.data)
            }.suspendOnInValid {

            }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Like deletePal, this emits 1 only on success and shows a fixed toast otherwise.
     */
    fun polishPal(palId: Int) = flow {
        val url = UrlUtils.getHostUrl("daZiShared2Plat")
        HttpManager.getInstance().mapApiService.polishPal(url, palId)
            .suspendOnSuccess {
                emit(1)
            }.suspendOnInValid {
                showToast("????????????...")
            }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * The switch value goes to the service call unchanged. Only success emits (1), and an invalid
     * result is ignored silently.
     */
    fun updateSelf(self: Int) = flow {
        val url = UrlUtils.getHostUrl("updateMineDaZiSwitch")
        HttpManager.getInstance().mapApiService.updateSelf(url, self)
            .suspendOnSuccess {
                emit(1)
            }.suspendOnInValid {

            }

    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Unlike deletePal, success emits the response's data rather than a marker.
     */
    fun pokePal(userId: Int) = flow {
        val url = UrlUtils.getHostUrl("pokeLeft")
        HttpManager.getInstance().mapApiService.pokePal(url, userId)
            .suspendOnSuccess {
                emit(this.data)
            }.suspendOnInValid {
                showToast("??????????????????...")
            }
    }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Parameters are packed by InputParamsGenerator.generateDaZiImg in the order given. An invalid
     * result emits nothing and shows nothing.
     */
    fun publishPalImg(questionId: Int, questionTitle: String, questionSound: String, scenesType: Int) =
        flow {
            val url = UrlUtils.getHostUrl("daZiImg")
            HttpManager.getInstance().mapApiService.publishPalImg(
                url, InputParamsGenerator.generateDaZiImg(questionId, questionTitle, questionSound, scenesType)
            ).suspendOnSuccess {
                emit(this.data)
            }.suspendOnInValid {

            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Like publishPalImg, with duration and picture added to the parameters.
     */
    fun publishPalVoice(questionTitle: String, questionSound: String, duration: Long, picture: String, scenesType: Int) =
        flow {
            val url = UrlUtils.getHostUrl("daZiSound")
            HttpManager.getInstance().mapApiService.publishPalVoice(
                url, InputParamsGenerator.generateDaZiSound(questionTitle, questionSound, duration, picture, scenesType)
            ).suspendOnSuccess {
                emit(this.data)
            }.suspendOnInValid {

            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Delegates to uploadImageFlow with the daZiUploadResource endpoint. A new Ref.ObjectRef
     * holder is created per call, so separate uploads never share it.
     */
    fun uploadImage(scenesType: Int, file: File): LiveData<PalUploadInfo?> =
        uploadImageFlow(file, UrlUtils.getHostUrl("daZiUploadResource"), scenesType, Ref.ObjectRef<String>().apply { element = "" }).flowOn(Dispatchers.IO).asLiveData()

    /**
     * Uses the same endpoint as uploadImage, but goes through uploadVoiceFlow and passes no scenes
     * type.
     */
    fun uploadVoice(file: File): LiveData<PalUploadInfo?> =
        uploadVoiceFlow(file, UrlUtils.getHostUrl("daZiUploadResource"), Ref.ObjectRef<String>().apply { element = "" }).flowOn(Dispatchers.IO).asLiveData()

}
