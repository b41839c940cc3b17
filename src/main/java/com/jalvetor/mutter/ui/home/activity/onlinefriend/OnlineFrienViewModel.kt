/*
 * Exposes two online-friend requests as LiveData, each call returning a new MutableLiveData filled
 * from the repository result through dataStreamFliter. getOnlineFriends posts an empty string
 * after any failure, while fetchFriendsByType posts it only for a ResultException with code 0.
 * Both toast ResultException messages and forward every error to the inherited error LiveData.
 */
package com.jalvetor.mutter.ui.home.activity.onlinefriend

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.utils.ToastUtils

class OnlineFrienViewModel(application: Application) :
    BaseViewModel<OnlineFriendRepository>(application) {

    fun getOnlineFriends(): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        dataStreamFliter.subscribe(repository.getOnlineFriendList(),
            { result ->
                if (result != null) {
                    // A null success result posts nothing, so the observer is not called.
                    data.value = result
                }
            }, { error ->
                if (error is ResultException) {
                    if (error.message != null) {
                        error.message?.let { ToastUtils.showShortFormatted(it) }
                    } else {
                        if (error.code != 0) {
                            ToastUtils.showShortFormatted("请求失败，code${error.code}")
                        }
                    }
                }
                // Posted after every failure, ResultException or not, so observers must accept a
                // String in place of the list result.
                data.value = ""
                this.error.setValue(error)
            })
        return data
    }

    fun fetchFriendsByType(type: Int): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        dataStreamFliter.subscribe(
            repository.sendMsgCheck(type),
            { result ->
                if (result != null) {
                    data.value = result
                }
            },
            { error ->
                if (error is ResultException) {
                    // Code 0 posts an empty string, as getOnlineFriends does on failure; other
                    // codes leave data unset.
                    if (error.code == 0) {
                        data.value = ""
                    }
                    if (error.message != null) {
                        error.message?.let { ToastUtils.showShortFormatted(it) }
                    } else {
                        if (error.code != 0) {
                            ToastUtils.showShortFormatted("请求失败，code${error.code}")
                        }
                    }
                }
                this.error.setValue(error)
            })
        return data
    }

    /**
     * Provides the repository on which both request methods call getOnlineFriendList and
     * sendMsgCheck.
     */
    override fun getRepository(): OnlineFriendRepository {
        return OnlineFriendRepository()
    }

}
