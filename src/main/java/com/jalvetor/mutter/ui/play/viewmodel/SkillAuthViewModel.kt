/*
 * Holds the form state for applying for a skill or editing one, exposes it as LiveData for the
 * screen, and submits it in two stages. Picked cover and voice files are uploaded first, and the
 * returned URLs are cached in coverUrl and voiceUrl. Those URLs are then posted with the text
 * fields to a create or update endpoint. A committing flag rejects a second submit while one is in
 * progress, and statusLive reports 0, 1 or 2 to the screen. getSkillInfo separately loads one
 * skill by id into skillData.
 */
package com.jalvetor.mutter.ui.play.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onError
import com.jalvetor.mutter.net.result.onException
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.play.bean.Skill
import com.jalvetor.mutter.ui.play.bean.SkillSettingBean
import com.jalvetor.mutter.utils.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class SkillAuthViewModel : ViewModel() {

    /**
     * Server URL of the uploaded voice file. Null means the current voiceRecFile must be uploaded
     * before the skill data is posted.
     */
    private var voiceUrl: String? = null
    /**
     * Server URL of the uploaded cover image, with the same null meaning as voiceUrl.
     */
    private var coverUrl: String? = null
    /**
     * Sent as-is with the submission. Here it is only filled in modifyAuth, from the old setting
     * when no new recording was picked, so for a new recording the screen has to set it.
     */
    var voiceDuration: String? = null

    val levelLive = MutableLiveData(0)
    val durationLive = MutableLiveData(0L)
    val voiceRecFile = MutableLiveData<File>()
    val coverFile = MutableLiveData<File>()
    val serviceDesc = MutableLiveData<String>()
    val nameLive = MutableLiveData<String>()
    /**
     * In mode 1, a null or non-positive price stops submission; otherwise a null price is sent as
     * 0.
     */
    val priceLive = MutableLiveData<Int>()

    // 状态 0：可提交 1 上传中 2 成功提交
    val statusLive = MutableLiveData(0)
    /**
     * Set at the start of each submit and cleared on the validation exits, the upload exits and in
     * each result handler. A path that left it set would make every later submit return at once.
     */
    private var committing = false

    private val skillLive = MutableLiveData<Skill?>()
    /**
     * Read-only view of skillLive for observers; only getSkillInfo writes it.
     */
    val skillData = skillLive as LiveData<Skill?>

    init {
        // 文件变更后需重新上传
        voiceRecFile.observeForever { voiceUrl = null }
        // Setting any file, even the same one again, drops the cached URL so that the next submit
        // uploads it.
        coverFile.observeForever { coverUrl = null }
    }

    /**
     * Fetches the whole skill selection list and searches it for skillId, first among game skills,
     * then among entertainment skills. Observers get null when the id is absent or the request
     * fails.
     */
    fun getSkillInfo(skillId: Int) {
        val url = UrlUtils.getHostUrl("get_accompany_skill_list")
        viewModelScope.launch(Dispatchers.Main) {
            HttpManager.instance.mapApiService.fetchSkillSelections(url)
                .onSuccess {
                    // If id 7 appears in both lists, the game entry is the one posted.
                    val skill = data.dataInfo?.game?.find { it.skillId == skillId } ?:
                    data.dataInfo?.entertainment?.find { it.skillId == skillId }
                    skillLive.postValue(skill)
                }.onFailure {
                    skillLive.postValue(null)
                }
        }
    }

    // 修改认证
    fun modifyAuth(skillId: Int, mode: Int, skillOldSetting: SkillSettingBean) {
        if (committing) return
        committing = true
        if (serviceDesc.value.isNullOrEmpty()) {
            ToastUtils.showShortRes(R.string.msg_auth_remind)
            committing = false
            return
        }
        if (mode == 1) {
            if (nameLive.value.isNullOrEmpty()) {
                ToastUtils.showShortRes(R.string.msg_auth_remind)
                committing = false
                return
            }
            if ((priceLive.value ?: 0) <= 0) {
                ToastUtils.showShortRes(R.string.msg_auth_remind)
                committing = false
                return
            }
        }
        // Status 1 is posted before the coroutine starts, so the screen shows the upload state
        // while files are being sent.
        statusLive.postValue(1)
        viewModelScope.launch(Dispatchers.Main) {
            // The cover is uploaded only when a new file was picked and no URL is cached for it.
            // When no new file was picked, the existing image from skillOldSetting is kept.
            if (coverUrl.isNullOrEmpty() && coverFile.value != null) {
                // This local coverFile shadows the LiveData property until the end of the branch.
                val coverFile = coverFile.value!!
                val coverUploadUrl = UrlUtils.getHostUrl("upload_accompany_skill_banner")
                val requestFile = coverFile.asRequestBody("image/jpg".toMediaType())
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("skillBanner", coverFile.name, requestFile).build()
                // On failure, getOrNull gives null. The empty check below then ends the attempt,
                // resets the status to 0 and leaves coverUrl null, so a retry uploads the file
                // again.
                val result = HttpManager.instance.mapApiService.uploadImageUrl(coverUploadUrl, body)
                    .onFailure { ToastUtils.showShortText("图片上传发生异常") }
                    .getOrNull()
                coverUrl = result?.dataInfo
                if (coverUrl.isNullOrEmpty()) {
                    committing = false
                    statusLive.postValue(0)
                    return@launch
                }
            } else if (coverFile.value == null) {
                coverUrl = skillOldSetting.skillImg
            }
            // The voice file follows the same rules as the cover: upload a new file, reuse a
            // cached URL, or fall back to the old setting.
            if (voiceUrl.isNullOrEmpty() && voiceRecFile.value != null) {
                val voiceFile = voiceRecFile.value!!
                val voiceUploadUrl = UrlUtils.getHostUrl("upload_accompany_skill_voice")
                val requestFile = voiceFile.asRequestBody("image/jpg".toMediaType())
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("skillVoice", voiceFile.name, requestFile).build()
                val result = HttpManager.instance.mapApiService.uploadVoiceFile(voiceUploadUrl, body)
                    .onFailure { ToastUtils.showShortText("语音上传发生异常") }
                    .getOrNull()
                voiceUrl = result?.dataInfo
                if (voiceUrl.isNullOrEmpty()) {
                    committing = false
                    statusLive.postValue(0)
                    return@launch
                }
            } else if (voiceRecFile.value == null) {
                // The old duration is restored together with the old audio. When a new recording
                // was picked, voiceDuration keeps whatever value the screen gave it.
                voiceUrl = skillOldSetting.skillAudio
                voiceDuration = skillOldSetting.voiceDuration.toString()
            }

            // Update endpoint. The fixed 0 and the mode-independent name and price are sent as
            // shown. Null URLs and duration become empty strings.
            val commitUrl = UrlUtils.getHostUrl("update_accompany_skill")
            HttpManager.instance.mapApiService
                .postSkillSetting(
                    commitUrl,
                    skillId,
                    0,
                    coverUrl?.orEmpty() ?: "",
                    voiceUrl?.orEmpty() ?: "",
                    voiceDuration?.orEmpty() ?: "",
                    serviceDesc.value.orEmpty(),
                    nameLive.value.orEmpty(),
                    priceLive.value ?: 0
                )
                .onSuccess {
                    // Shows the server's returned text when there is one, otherwise a default
                    // success text.
                    ToastUtils.showShortText(
                        data.dataInfo ?: "提交成功"
                    )
                    // Status 2 tells the screen the submission succeeded. committing is cleared
                    // afterwards, so a new submit is possible.
                    statusLive.postValue(2)
                    committing = false
                }.onInValid {
                    // Shows the server's error message when one is present, otherwise the generic
                    // network error text.
                    val msg = exception.errorMessage
                    if (msg.isNullOrEmpty()) {
                        ToastUtils.showShortRes(R.string.network_error2)
                    } else {
                        ToastUtils.showShortText(msg)
                    }
                    committing = false
                    statusLive.postValue(0)
                }.onError {
                    // onError and onException both give the generic message and reopen the form
                    // with status 0.
                    ToastUtils.showShortRes(R.string.network_error2)
                    committing = false
                    statusLive.postValue(0)
                }.onException {
                    ToastUtils.showShortRes(R.string.network_error2)
                    committing = false
                    statusLive.postValue(0)
                }
        }
    }

    // mode 为 1 时还需填写名称和价格
    fun commitAuth(skillType: Int, mode: Int) {
        // Creates a new application. Both files and the description are required before anything
        // is sent, so each upload branch below has a file to read.
        if (committing) return
        committing = true
        if (voiceRecFile.value == null || coverFile.value == null || serviceDesc.value.isNullOrEmpty()) {
            ToastUtils.showShortRes(R.string.msg_auth_remind)
            committing = false
            return
        }
        if (mode == 1) {
            if (nameLive.value.isNullOrEmpty()) {
                ToastUtils.showShortRes(R.string.msg_auth_remind)
                committing = false
                return
            }
            if ((priceLive.value ?: 0) <= 0) {
                ToastUtils.showShortRes(R.string.msg_auth_remind)
                committing = false
                return
            }
        }
        statusLive.postValue(1)
        viewModelScope.launch(Dispatchers.Main) {
            // If an earlier attempt uploaded the cover but then failed on the voice, the cached
            // cover URL is reused and only the voice is uploaded again.
            if (coverUrl.isNullOrEmpty()) {
                val coverFile = coverFile.value!!
                val coverUploadUrl = UrlUtils.getHostUrl("upload_accompany_skill_banner")
                val requestFile = coverFile.asRequestBody("image/jpg".toMediaType())
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("skillBanner", coverFile.name, requestFile).build()
                val result = HttpManager.instance.mapApiService.uploadImageUrl(coverUploadUrl, body)
                    .onFailure { ToastUtils.showShortText("图片上传发生异常") }
                    .getOrNull()
                coverUrl = result?.dataInfo
                if (coverUrl.isNullOrEmpty()) {
                    committing = false
                    statusLive.postValue(0)
                    return@launch
                }
            }
            if (voiceUrl.isNullOrEmpty()) {
                // This branch is reached only when voiceUrl is empty. The check before launch
                // guarantees a recording was chosen.
                val voiceFile = voiceRecFile.value!!
                val voiceUploadUrl = UrlUtils.getHostUrl("upload_accompany_skill_voice")
                val requestFile = voiceFile.asRequestBody("image/jpg".toMediaType())
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("skillVoice", voiceFile.name, requestFile).build()
                val result = HttpManager.instance.mapApiService.uploadVoiceFile(voiceUploadUrl, body)
                    .onFailure { ToastUtils.showShortText("语音上传发生异常") }
                    .getOrNull()
                voiceUrl = result?.dataInfo
                if (voiceUrl.isNullOrEmpty()) {
                    committing = false
                    statusLive.postValue(0)
                    return@launch
                }
            }
            // New applications go to a different endpoint from modifyAuth. Outside mode 1, an
            // empty name is sent as "" and a missing price as 0.
            val commitUrl = UrlUtils.getHostUrl("create_accompany_skill_examine")
            HttpManager.instance.mapApiService
                .postSkillSave(
                    commitUrl,
                    skillType,
                    nameLive.value ?: "",
                    priceLive.value ?: 0,
                    coverUrl!!,
                    voiceUrl!!,
                    voiceDuration ?: "",
                    serviceDesc.value!!
                )
                .onSuccess {
                    // Uses the server's text when present, otherwise a default success text.
                    ToastUtils.showShortText(
                        data?.dataInfo ?: "提交成功"
                    )
                    statusLive.postValue(2)
                    committing = false
                }
                .onFailure {
                    // Unlike modifyAuth, a single generic message is shown here instead of any
                    // server-provided text, and status returns to 0 so the user can resubmit.
                    ToastUtils.showShortRes(R.string.network_error2)
                    committing = false
                    statusLive.postValue(0)
                }
        }
    }
}
