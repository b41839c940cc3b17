/*
 * Backs a skill detail screen with three network actions. Each public method launches an IO
 * coroutine in viewModelScope, builds a URL from a host key, calls the shared mapApiService, and
 * posts the result to its own LiveData. Success and failure both post a value. The invalid branch
 * of the two block-list calls only shows a toast and posts nothing.
 */
package com.jalvetor.mutter.ui.play.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.net.result.onInvalid as onInValid
import com.jalvetor.mutter.net.result.onSuccess
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SkillDetailViewModel : ViewModel() {

    private val accompanyData: MutableLiveData<Accompany> = MutableLiveData()
    /**
     * The public field is the same MutableLiveData instance, so callers can write to it as well as
     * observe it.
     */
    val accompanyLiveData = accompanyData

    private val addBlackData: MutableLiveData<Boolean> = MutableLiveData()
    val addBlackLiveData = addBlackData

    private val subBlackData: MutableLiveData<Boolean> = MutableLiveData()
    val subBlackLiveData = subBlackData

    fun addBlack(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("user_black_add")
            val result = HttpManager.getInstance().mapApiService.postUidOnly(url, userId)
            result.onSuccess {
                // postValue is used because this runs on the IO dispatcher; it hands the value
                // over to the main thread.
                addBlackData.postValue(true)
            }.onFailure {
                addBlackData.postValue(false)
            }.onInValid {
                // The invalid outcome formats the exception code into the request_failed_s string;
                // addBlackLiveData gets no update in this case.
                ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), this.exception.code))
            }
        }
    }


    fun getDetailData(skillId: Int, page: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("get_accompany_detail")
            val result = HttpManager.getInstance().mapApiService.fetchAccompanyBySkill(url, skillId, page)
            result.onSuccess {
                // Posts null when data or dataInfo is null, the same value as a failure, so
                // observers cannot tell the two apart.
                accompanyData.postValue(this.data?.dataInfo)
            }.onFailure {
                accompanyData.postValue(null)
            }
        }
    }

    fun subBlack(userIds: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = UrlUtils.getHostUrl("user_black_subs")

            // Example: ["7", "9"] becomes "7,9," with a trailing comma; an empty list gives an
            // empty string.
            val blackList = buildString {
                for (i in userIds) {
                    append("$i,")
                }
            }

            val result = HttpManager.getInstance().mapApiService.postUidsAction(url, blackList)
            result.onSuccess {
                subBlackData.postValue(true)
            }.onFailure {
                subBlackData.postValue(false)
            }.onInValid {
                ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), this.exception.code))
            }
        }
    }

}
