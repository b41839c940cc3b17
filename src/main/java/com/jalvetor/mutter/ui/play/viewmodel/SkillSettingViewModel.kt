/*
 * Loads and saves skill settings over the network, running each request on the IO dispatcher and
 * reporting results through LiveData. Because that work runs off the main thread, results are
 * published with postValue. getSkillSetting posts the fetched list, or null when the request
 * fails. modifySkillSetting turns the list into a JSON array string and posts true or false.
 * modifySkillPrice sends one price and reports only errors, as a toast.
 */
package com.jalvetor.mutter.ui.play.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.net.result.suspendOnAllError
import com.jalvetor.mutter.ui.play.bean.SkillSettingBean
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class SkillSettingViewModel : ViewModel() {

    /**
     * A null value means the fetch failed or the response carried no list.
     */
    private val _skillSettings = MutableLiveData<List<SkillSettingBean>?>()
    val skillSettings: MutableLiveData<List<SkillSettingBean>?>
        get() = _skillSettings

    private val _modifyResult = MutableLiveData<Boolean>()
    val modifyResult: MutableLiveData<Boolean>
        get() = _modifyResult

    fun getSkillSetting() {
        val url = UrlUtils.getHostUrl("get_accompany_skill_settings")
        viewModelScope.launch(Dispatchers.IO) {
            val result = HttpManager.getInstance().mapApiService.fetchSkillSettings(url)
            result
                .onSuccess {
                    // dataInfo can be null even when the request succeeds, so observers cannot
                    // tell that case apart from a failure.
                    _skillSettings.postValue(data?.dataInfo)
                }
                .onFailure {
                    _skillSettings.postValue(null)
                }
        }
    }

    fun modifySkillPrice(skillId: Int, price: Int) {
        val url = UrlUtils.getHostUrl("update_accompany_skill")
        viewModelScope.launch(Dispatchers.IO) {
            // Nothing is posted to LiveData here: a success is silent, and any error shows the
            // server message as a toast.
            HttpManager.getInstance().mapApiService.postSkillPrice(url, skillId, price)
                .suspendOnAllError { _, message -> ToastUtils.showShortText(message) }
        }
    }

    /**
     * 写入名称、接单、接单文案 修改接单
     */
    fun modifySkillSetting(skillList:List<SkillSettingBean>) {
        val url =
            UrlUtils.getHostUrl("update_accompany_skill_setting")
        // The JSON is built on the calling thread before the coroutine starts; a null or empty
        // list yields an empty string, and that string is still sent.
        val skills = buildSkillsJson(skillList)
        viewModelScope.launch (Dispatchers.IO){
            val result =
                HttpManager.getInstance().mapApiService.postSettingList(url, skills)
            result
                .onSuccess {
                    _modifyResult.postValue(true)
                }
                .onFailure {
                    _modifyResult.postValue(false)
                }
        }
    }

    private fun buildSkillsJson(list: List<SkillSettingBean>?): String {
        if (list.isNullOrEmpty()) return ""
        val arr = JSONArray()
        for (s in list) {
            // Entries with type 1 are left out of the payload.
            if (s.type == 1) continue
            val obj = JSONObject()
            obj.put("skillId", s.skillId)
            obj.put("name", s.name)
            obj.put("voice", s.voice)
            obj.put("price", s.price)
            obj.put("notice", s.notice)
            obj.put("receive", s.receive)
            arr.put(obj)
        }
        // For example, two beans where one has type 1 produce an array holding a single object.
        return arr.toString()
    }
}
