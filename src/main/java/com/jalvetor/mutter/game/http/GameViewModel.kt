/*
 * Turns GameRepository's Flowables into LiveData for the game screens. Each method builds a new
 * MutableLiveData, subscribes the request on the io scheduler bound to the activity and to this
 * view model's lifecycle, unwraps the BaseResult payload with ResultMap, and posts that payload.
 * Failures go to the shared error LiveData from BaseViewModel, except that inviteFriend and
 * sendMessage turn a ResultException with code 0 into an empty success value. Callers must observe
 * the returned LiveData, because a later call returns a different instance and never updates an
 * earlier one.
 */
package com.jalvetor.mutter.game.http

import ai.zile.app.base.ext.rxweaver.RxBindHelper
import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.retrofit.ResultMap
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.game.bean.GameInviteFriendBean
import com.jalvetor.mutter.game.bean.GameModuleBean
import com.jalvetor.mutter.game.response.bean.GameChannelInfoBean
import com.jalvetor.mutter.game.response.bean.GameSendMessageResponseBean
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.CompletableSource

class GameViewModel(application: Application) : BaseViewModel<GameRepository>(application) {

    //获取游戏信息
    fun getGame(roomId: String): MutableLiveData<GameChannelInfoBean>{
        var liveData= MutableLiveData<GameChannelInfoBean>();
        // Results are observed on io as well, so the callbacks run off the main thread, which is
        // why every handler uses postValue instead of setValue.
        repository.getGameInfo(roomId).subscribeOn(RxSchedulers.io)
            .observeOn(RxSchedulers.io)
            .compose(RxBindHelper.bind(fragmentActivity))
            .map(ResultMap())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                {
                 liveData.postValue(it)   //请求成功处理
                },
                {
                    error.postValue(it)//统一处理错误
                }
            )
        // Returned before the request finishes, so the value arrives later through postValue. If
        // the request fails, this LiveData never gets a value, because failures only touch error.
        return liveData
    }



    fun inviteFriend(gameModuleBean: GameInviteFriendBean): MutableLiveData<Any>{
        var liveData= MutableLiveData<Any>();
        repository.inviteFriend(gameModuleBean).subscribeOn(RxSchedulers.io)
            .observeOn(RxSchedulers.io)
            .compose(RxBindHelper.bind(fragmentActivity))
            .map(ResultMap())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                {
                    liveData.postValue(it)   //请求成功处理
                },
                {
                    // A ResultException with code 0 is handed to the caller as an empty-string
                    // result instead of an error. Any other ResultException code goes to error.
                    if (it is ResultException){
                        //特殊错误码做分类处理
                        if(it.code ==0){
                            // Observers of this LiveData therefore see a non-null success value,
                            // which may be this empty string instead of the mapped payload.
                            liveData.postValue("")
                        }else{
                            error.postValue(it)
                        }
                    }else{
                        error.postValue(it)
                    }
                }
            )
        return liveData
    }



    fun sendMessage(gameModuleBean: GameModuleBean): MutableLiveData<GameSendMessageResponseBean>{
        var liveData= MutableLiveData<GameSendMessageResponseBean>();
        // Overwrites four fields on the caller's bean before sending, replacing any extern,
        // roomType, type or uid the caller set. The bean stays changed even if the request later
        // fails.
        gameModuleBean.extern = RoomApiRequests.toUserJsonString(UserInfo.BuildSelf())
        gameModuleBean.roomType = "120"
        gameModuleBean.type = "1"
        gameModuleBean.uid = UserSessionManager.getInstance().uid.toString()
        repository.sendGameMessage(gameModuleBean).subscribeOn(RxSchedulers.io)
            .observeOn(RxSchedulers.io)
            .compose(RxBindHelper.bind(fragmentActivity))
            .map(ResultMap())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                {
                    liveData.postValue(it)   //请求成功处理
                },
                {
                    // Same split as in inviteFriend: code 0 yields an empty response bean, and
                    // other ResultException codes go to error.
                    if (it is ResultException){
                        //特殊错误码做分类处理
                        if(it.code ==0){
                            liveData.postValue(GameSendMessageResponseBean())
                        }else{
                            error.postValue(it)
                        }
                    }else{
                        error.postValue(it)
                    }

                }
            )
        return liveData
    }


    /**
     * 仓库层
     */
    override fun getRepository(): GameRepository {
        // A new repository is returned each time it is asked for, and the repository keeps no
        // fields of its own.
        return GameRepository()
    }

    /**
     * 网络请求域
     */
    override fun requestScope(): CompletableSource {
        // The request scope is resolved from this view model's own lifecycle state.
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }
}
