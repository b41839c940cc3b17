/*
 * Fetches a user's skill list on the IO dispatcher and exposes it as LiveData. Callers observe
 * getSkills() and start loads with getSelfSkills, which post either the fetched list or null.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.personalcenter.bean.UserSkillBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserSkillViewModel:ViewModel() {

    private val mutableSkills = MutableLiveData<List<UserSkillBean>>()
    /**
     * This is the same instance as mutableSkills, so getSkills hands out the mutable LiveData.
     */
    private val skills: MutableLiveData<List<UserSkillBean>> = mutableSkills

    fun getSelfSkills(api:Int){

        // The request runs off the main thread, so results go out with postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val requestUrl = UrlUtils.getHostUrl("get_accompany_user_skill_list")

            val result = HttpManager.getInstance().mapApiService.fetchUserSkills(requestUrl,api)
            result.onSuccess {
                mutableSkills.postValue(data.dataInfo)
            }.onFailure {
                // a failed request clears the skill list
                mutableSkills.postValue(null)
            }

        }

    }

    fun getSkills() = skills
}
