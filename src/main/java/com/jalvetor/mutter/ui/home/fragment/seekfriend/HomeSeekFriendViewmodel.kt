/*
 * Asks RecommendRepository for recommended friends, either by distance and order type or by page,
 * and hands each result back through a fresh MutableLiveData<Any>. Each call sends the repository
 * stream through dataStreamFliter: its first callback handles data and its second handles errors.
 * Each error is also forwarded to the shared error LiveData.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.decoratemyself.api.RecommendRepository
import com.jalvetor.mutter.utils.ToastUtils

class HomeSeekFriendViewmodel(application: Application):
    BaseViewModel<RecommendRepository>(
        application
    )
{
    /**
     * Observers get either the response object or an empty string. The empty string stands for a
     * null result or any ResultException.
     */
    fun loadSeekFriend(distance: Double, orderType: Int): MutableLiveData<Any> {
        val seekFriendInfo = MutableLiveData<Any>()
        dataStreamFliter.filter(
            repository.getRecommendFriendList(distance, orderType),
            {
                // The elvis branch runs only when it is null, so a null payload becomes "" rather
                // than null.
                it?.run { seekFriendInfo.value = it } ?: run { seekFriendInfo.value = "" }
            }, {
                it?.also {
                    if (it is ResultException) {
                        if (it.code == 0) {
                            seekFriendInfo.value = ""
                        } else {
                            // For non-zero codes the server message is shown as a toast first,
                            // unless that message is null or empty.
                            if (!it.message.isNullOrEmpty()) {
                                ToastUtils.showShortText(it.message.toString())
                            }
                            seekFriendInfo.value = ""
                        }
                    }
                }
                // This runs for every error, including throwables that are not ResultException,
                // which leave seekFriendInfo untouched.
                this.error.value = it
            }
        )
        return seekFriendInfo
    }

    /**
     * Unlike loadSeekFriend, a ResultException with a non-zero code here only toasts its message
     * and does not set seekFriendInfo.
     */
    fun loadSeekFriendPage(page: Int): MutableLiveData<Any> {
        val seekFriendInfo = MutableLiveData<Any>()
        dataStreamFliter.filter(
            repository.recommendMatchUser(page),
            {
                it?.run { seekFriendInfo.value = it } ?: run { seekFriendInfo.value = "" }
            }, {
                it?.also {
                    if (it is ResultException) {
                        if (it.code == 0) {
                            seekFriendInfo.value = ""
                        } else {
                            ToastUtils.showShortText(it.message.toString())
                        }
                    }
                }
                this.error.value = it
            }
        )
        return seekFriendInfo
    }

    override fun getRepository(): RecommendRepository {
        return RecommendRepository()
    }
}
