package com.jalvetor.mutter.ui.room.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.AtUser
import com.jalvetor.mutter.ui.room.bean.RoomMessage
import com.jalvetor.mutter.ui.room.event.SendMessageEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.greenrobot.eventbus.EventBus

/**
 * Actions of the room message list (RoomMessageListBlock): the quick phrases shown above the list,
 * and the chat and welcome messages sent from it. A message goes out through
 * RoomApiRequests.sendVoiceMessage, and its local copy is posted as a SendMessageEvent only after
 * the server accepted it, as RoomUserManager does for its delayed welcome.
 */
class RoomMessageViewModel : ViewModel() {

    /**
     * Quick phrases of the current room ("voice_carry_sing_text_get"); emits null when the request
     * fails. Each call builds a new LiveData, so each call sends its own request.
     */
    fun loadVoiceCarrySingText(): LiveData<List<String>?> {
        val request = UrlUtils.getHostUrl("voice_carry_sing_text_get")
        return flow {
            runCatching {
                HttpManager.getInstance().api.fetchRoomStringList(request, RoomController.getInstance().roomId, RoomController.getInstance().roomType)
            }.onSuccess {
                emit(it.dataInfo)
            }.onFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /** Sends a quick phrase as the user's own chat message. */
    fun sendMessage(content: String) {
        send(content, ArrayList(), 0)
    }

    /**
     * Welcomes a user from the welcome row, with the user's own welcome text
     * (UserInfo.welcomeDesc); nothing is sent without one.
     */
    fun sendWelcomeText(user: UserInfo?, greeting: Boolean) {
        welcome(user, greeting)
    }

    /** Welcomes a user from the tap button of an entry row. */
    fun sendWelcome(user: UserInfo?, greeting: Boolean) {
        welcome(user, greeting)
    }

    /**
     * The message mentions the user: "@name " followed by the text. A greeting (the hi / poke
     * button) says "hi" when the own welcome text is empty; a plain welcome needs that text.
     */
    private fun welcome(user: UserInfo?, greeting: Boolean) {
        if (user == null || TextUtils.isEmpty(user.userName)) return
        val self = UserSessionManager.getInstance().user
        val desc = self?.welcomeDesc
        val text = if (!TextUtils.isEmpty(desc)) desc else if (greeting) "hi" else return
        val atUser = AtUser()
        atUser.position = 0
        // "@", the name and the following space, as in RoomUserManager.
        atUser.length = user.userName.length + 2
        atUser.userId = user.uid
        atUser.userName = user.userName
        send("@" + user.userName + " " + text, arrayListOf(atUser), user.uid)
    }

    private fun send(content: String, atUsers: List<AtUser>, otherUid: Int) {
        RoomApiRequests.sendVoiceMessage(
            RoomController.getInstance().roomId,
            RoomController.getInstance().roomType, otherUid, RoomMessage.TYPE_CHAT, content,
            RoomApiRequests.buildMessageJson(UserInfo.BuildSelf(), atUsers, null),
            0, 0,
            object : ApiObserver<String>() {
                override fun onSuccess(s: String?) {
                    val message = RoomMessage()
                    message.content = content
                    message.sender = UserInfo.BuildSelf()
                    message.messageType = RoomMessage.TYPE_CHAT
                    message.atUserList = atUsers
                    EventBus.getDefault().post(SendMessageEvent(message))
                }

                override fun onError(e: ApiException?) {
                }
            })
    }
}
