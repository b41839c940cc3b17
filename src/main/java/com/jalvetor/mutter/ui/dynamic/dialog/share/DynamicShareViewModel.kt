/*
 * Backs a share dialog. Each public method starts one request and returns a new LiveData that the
 * caller observes for its outcome. Callback-based calls (ServiceApi, RoomApi, ImManager) post into
 * a MutableLiveData created for that call. Suspend calls run in a flow on Dispatchers.IO, and
 * asLiveData makes them start only once the result is observed. Nothing is kept between calls, so
 * calling a method again sends a new request and returns a separate holder.
 */
package com.jalvetor.mutter.ui.dynamic.dialog.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.game_module.core.bean.ShareLinkImageBean
import com.jalvetor.game_module.core.model.GameInfo
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.base.im.bean.BaseConversation
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.manager.ConversationCache
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.net.result.Result as ApiResponse
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.dynamic.bean.ConversationTimeInfo
import com.jalvetor.mutter.ui.dynamic.bean.ShareUserListInfo
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DynamicShareViewModel : ViewModel() {
    /**
     * With a null id no request is sent and the returned LiveData never gets a value. On error,
     * the exception's extra text is shown as a toast if present, then false is posted.
     */
    fun sendDynamicShare(id: Int?): MutableLiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        id?.let {
            ServiceApi.deleteContent(id, object : ApiObserver<Any?>() {
                override fun onError(e: ApiException?) {
                    e?.extra?.let {
                        showToast(it)
                    }
                    data.postValue(false)
                }

                override fun onSuccess(result: Any?) {
                    data.postValue(true)
                }

            })
        }
        return data
    }

    fun loadConversationIds(): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        // A non-empty cache is used as is and the IM query is skipped. So a stale cache wins over
        // fresh conversation data.
        val conversationCache = ConversationCache.getConversations()
        if (conversationCache.isNotEmpty()) {
            data.postValue(buildConversationIdsJson(conversationCache))
        } else {
            // On failure the result is built from null, which posts an empty string. Observers get
            // a value on both paths.
            ImManager.queryConversations(
                0, 31,
                object : ResultCallback<List<BaseConversation>> {
                    override fun onSuccess(conversations: List<BaseConversation>?) {
                        data.postValue(buildConversationIdsJson(conversations))
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        data.postValue(buildConversationIdsJson(null))
                    }
                })
        }
        return data
    }

    fun getShareOptions(type: Int, key: String?): LiveData<List<ShareLinkImageBean>?> {
        return flow {
            val url = UrlUtils.getHostUrl("getShareOffSiteOptions")
            val apiResult: ApiResponse<BaseBean<GameInfo>> =
                HttpManager.getInstance().mapApiService.fetchGameInfoShare(url, type, key)
            // Success can still emit null when data or dataInfo is missing. Failure emits null, so
            // an observer sees one value either way and cannot tell these cases apart.
            apiResult.suspendOnSuccess {
                emit(data?.dataInfo?.shareOptions)
            }.suspendOnFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun getShareUsers(ids: String?, key: String?): LiveData<ShareUserListInfo?> {
        return flow {
            val url = UrlUtils.getHostUrl("getShareUserList")
            val apiResult: ApiResponse<BaseBean<ShareUserListInfo>> =
                HttpManager.getInstance().mapApiService.postShareMessages(url, ids, key)
                // Follows the same pattern as getShareOptions: the payload or null on success, and
                // null on failure.
                apiResult.suspendOnSuccess {
                    emit(data?.dataInfo)
                }.suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * For example, conversations with targetIds "0" and "12" give one entry: userId 12, with time
     * taken from that conversation's sentTime.
     */
    fun buildConversationIdsJson(conversations: List<BaseConversation>?): String {
        var idsJson = ""
        val idsList = ArrayList<ConversationTimeInfo>()
        conversations?.let {
            it.forEach { conversation ->
                if (conversation.targetId != "0" && conversation.targetId != "-8") {
                    idsList.add(
                        ConversationTimeInfo().apply {
                            // toInt throws NumberFormatException for any targetId that is not
                            // numeric. Nothing here catches it, so a single bad id fails the whole
                            // call.
                            userId = conversation.targetId.toInt()
                            time = conversation.sentTime
                        }
                    )
                }
            }
        }
        // With no usable conversations the result is an empty string, not an empty JSON array.
        if (idsList.size > 0) {
            idsJson = JsonUtils.toJson(idsList)
        }
        return idsJson
    }

    fun loadRoomInfo(roomId: String?): MutableLiveData<RoomsInfo?> {
        val data = MutableLiveData<RoomsInfo?>()
        // null is posted on error and also passed through on a null success result. A null value
        // alone does not show which case happened.
        RoomApi.fetchRoomInfo(roomId, 1,
            object : ApiObserver<RoomsInfo?>() {
                override fun onError(e: ApiException?) {
                    data.postValue(null)
                }

                override fun onSuccess(result: RoomsInfo?) {
                    data.postValue(result)
                }

            })
        return data
    }

    // 动态分享给用户列表
    fun shareDynamicUsers(
        id: Int?,
        userList: String?,
        forward: Int?,
        shareType: Int?,
        sourceInfo: String?
    ): LiveData<BaseBean<Boolean>> {
        // The user JSON and URL are built on the calling thread when the method runs, not inside
        // the flow. They reflect the user state at call time.
        val userInfo = RoomApiRequests.toUserJsonString(UserInfo.BuildSelf())
        val url = UrlUtils.getHostUrl("shareContent")
        return flow<BaseBean<Boolean>> {
            HttpManager.getInstance().mapApiService.postGameShare(
                url, id, userList, forward, userInfo, shareType, sourceInfo
            ).suspendOnSuccess {
                // Only suspendOnInValid passes on the server's code and message. Errors and
                // exceptions both become code -9 with an empty message, so observers cannot tell
                // them apart.
                emit(ReturnInfo.success(true))
            }.suspendOnInValid {
                emit(ReturnInfo.error(exception.code, exception.retMsg))
            }.suspendOnError {
                emit(ReturnInfo.error(-9, ""))
            }.suspendOnException {
                emit(ReturnInfo.error(-9, ""))
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    // 游戏分享给用户
    fun shareGameUsers(
        gameId: Int?,
        gameInfo: String?,
        forward: String?,
        type: Int?
    ): LiveData<BaseBean<Boolean>> {
        // Like shareDynamicUsers, the sender JSON and URL are computed eagerly. Here forward is a
        // String, while shareDynamicUsers takes an Int.
        val userInfo = RoomApiRequests.toUserJsonString(UserInfo.BuildSelf())
        val url = UrlUtils.getHostUrl("shareGame")
        return flow<BaseBean<Boolean>> {
            HttpManager.getInstance().mapApiService.postGameInvite(
                url,
                gameId,
                gameInfo,
                forward,
                type,
                userInfo
            ).suspendOnSuccess {
                // Results map the same way as in shareDynamicUsers: success(true), the server's
                // code and message when invalid, otherwise -9.
                emit(ReturnInfo.success(true))
            }.suspendOnInValid {
                emit(ReturnInfo.error(exception.code, exception.retMsg))
            }.suspendOnError {
                emit(ReturnInfo.error(-9, ""))
            }.suspendOnException {
                emit(ReturnInfo.error(-9, ""))
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * With a null id no request is sent and the LiveData stays empty. Errors show the exception's
     * extra text, if any, before posting false.
     */
    fun setShareVisibility(id: Int?, top: Int, hide: Int): MutableLiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        id?.let {
            ServiceApi.setPersonalTop(id, top, hide, object : ApiObserver<Any?>() {
                override fun onError(e: ApiException?) {
                    e?.extra?.let {
                        showToast(it)
                    }
                    data.postValue(false)
                }

                override fun onSuccess(result: Any?) {
                    data.postValue(true)
                }

            })
        }
        return data
    }

    /**
     * The forbidden and value arguments go to setPersonalHidden unchanged. Result handling is the
     * same as in setShareVisibility: true on success, false after the optional toast on error.
     */
    fun setShareForbidden(id: Int?, forbidden: Int, value: Int): MutableLiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        id?.let {
            ServiceApi.setPersonalHidden(id, forbidden, value, object : ApiObserver<Any?>() {
                override fun onError(e: ApiException?) {
                    e?.extra?.let {
                        showToast(it)
                    }
                    data.postValue(false)
                }

                override fun onSuccess(result: Any?) {
                    data.postValue(true)
                }

            })
        }
        return data
    }
}
