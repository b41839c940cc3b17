/*
 * Fetches the list of selectable skills on the IO dispatcher and posts the response's dataInfo to
 * skills.
 */
package com.jalvetor.mutter.ui.play.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.play.bean.SkillSelections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SkillViewModel : ViewModel() {

    private val _skills = MutableLiveData<SkillSelections?>()
    /**
     * Exposed as read-only LiveData, so only this class can change the value.
     */
    val skills: LiveData<SkillSelections?>
        get() = _skills

  fun getSkillsSelection() {
        val url = UrlUtils.getHostUrl("get_accompany_skill_list")

      viewModelScope.launch(Dispatchers.IO) {
          val result = HttpManager.getInstance().mapApiService.fetchSkillSelections(url)

          // On failure nothing is posted, so observers keep the last value, or get none if no
          // fetch has succeeded.
          result
              .onSuccess {
                  _skills.postValue(data?.dataInfo)
              }
              .onFailure {
              }
      }
    }
}
