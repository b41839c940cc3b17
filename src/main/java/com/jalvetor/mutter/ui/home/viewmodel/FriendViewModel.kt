/*
 * Builds and keeps current the home screen's chat list by pairing the user's friends with IM
 * conversations, and tells the UI what changed through LiveData. Loading runs as a chain:
 * loadFriends seeds the friend list, the group list lookup leads to loadConversations, and
 * conversations are then paged back into this object's onSuccess. After the last page,
 * rebuildMessageList turns the pairs into rows, sorts them and fetches any user info that is
 * missing. Later changes, whether from refreshUserMessage, event bus subscriptions or network
 * callbacks, patch single rows in messageList and post the index that changed. messageList,
 * conversations, friends, userInfoCache, the loading flag and listType are shared by all of these
 * paths.
 */
package com.jalvetor.mutter.ui.home.viewmodel

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.im.bean.BaseConversation
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.net.scheduler.ApiSchedulers
import com.jalvetor.mutter.manage.event.CancelUserTitleEvent
import com.jalvetor.mutter.manage.event.GrantUserTitleEvent
import com.jalvetor.mutter.manager.DynamicNewsManager
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.cp.bean.resp.SparkInfoBean
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent
import com.jalvetor.mutter.ui.home.bean.LikeIntroduce
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.bean.CacheUserInfoBean
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean
import com.jalvetor.mutter.ui.talk.bean.MsgListBean
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftInfoBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

/**
 * Serves as its own ResultCallback for paged conversation queries. It registers with the event bus
 * when created and unregisters in onCleared.
 */
class FriendViewModel : ViewModel(), ResultCallback<List<BaseConversation>> {
    /**
     * Sent with each batch user-info request; the value "task" also turns on task data and a reset
     * of cached online state in fetchUsers.
     */
    var category = "open"
    /**
     * Hash returned by the server in task mode and sent back with the next task-mode fetch.
     */
    var cacheHash = ""
    /**
     * While true, fetchUsers requests every conversation target, including cached ones. The first
     * fetchUsers pass clears it.
     */
    var needsFetch = true
    /**
     * Paging cursor for queryConversations. loadFriends resets it to 0, and each full page
     * advances it to the nextSeq of that page's last item.
     */
    private var nextSeq: Long = 0
    private val pageSize = 100
    /**
     * Source lists for rebuildMessageList: friends plus pseudo entries, and every conversation
     * page gathered so far.
     */
    private val friends: MutableList<FriendRelationshipInfo> = ArrayList()
    private val conversations: MutableList<BaseConversation?> = ArrayList()
    /**
     * Rows the UI renders. Indices posted to update/insert/removePosition point into this list,
     * except in removeMessageByUid, which posts an index into the filtered view.
     */
    private val messageList: MutableList<MsgListBean?> = ArrayList()
    /**
     * Fetched user info keyed by uid string, filled by fetchUsers and loadUserCacheInfo.
     */
    private val userInfoCache = ConcurrentHashMap<String?, ChatUserInfoBean?>()
    /**
     * 1 = last message time, 2 = CompareByCp, 3 = active time; applySortMode turns 0 into 1.
     */
    private var sortMode = 0
    /**
     * Stops loadFriends from restarting while conversation paging is in flight. It is cleared on
     * each callback and set again when another page is requested.
     */
    private var loading = false
    /**
     * Last type passed to getMessagesByType. findFirstUnread and removeMessageByUid use it to
     * choose the same filtered view.
     */
    private var listType = 0
    /**
     * Cursor that lets repeated findFirstUnread calls step through the unread rows in order.
     */
    private var lastUnreadIndex = 0
    /**
     * Clan conversation for the group row, stored only when it has a latest message.
     */
    private var groupConversation: BaseConversation? = null
    var mainHandler: Handler? = null
        private set
    /**
     * refreshEvent always carries 0 and asks for a full redraw; the other three carry a single row
     * index.
     */
    private val refreshEvent = MutableLiveData<Int?>()
    val updatePosition = MutableLiveData<Int?>()
    val insertPosition = MutableLiveData<Int?>()
    val removePosition = MutableLiveData<Int?>()
    private val likeIntroduce = MutableLiveData<LikeIntroduce?>()

    companion object {}

    init {
        EventBusUtils.register(this)
    }

    /**
     * When a group exists, adds the group pseudo friend and looks up its conversation before
     * paging starts. Every branch, including a failed lookup, still reaches loadConversations, so
     * a group error never stops the list from loading.
     */
    private fun onGroupListLoaded(bean: GroupListBean?) {
        if (bean != null) {
            val ginfo = createGroupInfo()
            friends.add(ginfo)
            ImManager.getConversationDetail(
                bean.clanChatId,
                object : ResultCallback<BaseConversation> {
                    override fun onSuccess(value: BaseConversation?) {
                        loadConversations(value)
                    }

                    override fun onFailure(code: Int, errorMsg: String) {
                        loadConversations(null)
                    }
                })
        } else {
            loadConversations(null)
        }
    }

    /**
     * Fetches info for one uid on the IO dispatcher and stores each returned user. postValue is
     * used because this runs off the main thread, and the refresh is posted even when the response
     * holds no data.
     */
    private fun loadUserCacheInfo(mUids: String?) {
        if (mUids == null) return
        val url: String = UrlUtils.getHostUrl("batch_list_user_cache_info")
        viewModelScope.launch(Dispatchers.IO) {
            val response = HttpManager.getInstance().getMapApiService()
                .postUserInfoRefresh(url, mUids, false, "", "add")
            val baseBean = response.getOrNull()
            if (baseBean != null) {
                val info = baseBean.dataInfo
                if (info != null) {
                    for (bean in info.list ?: emptyList<ChatUserInfoBean>()) {
                        userInfoCache[bean.uid] = bean
                        checkChatUserStatus(bean)
                    }
                }
            }
            refreshEvent.postValue(0)
        }
    }

    /**
     * Builds a comma-separated id list of targets that need info. Example: targets "5", "7", "9"
     * with only "7" cached and needsFetch false gives "5," then "5,9". If "9" were the cached one,
     * the result would be "5," and the trimming step below reduces it to "5".
     */
    private fun fetchUsers(conversations: List<BaseConversation?>?) {
        if (conversations == null) return
        val sb = StringBuffer()
        var i = 0
        val size = conversations.size
        while (i < size) {
            val uid = conversations[i]!!.targetId
            // Every target is included while needsFetch is true; after that, only targets with no
            // cache entry.
            if (needsFetch || userInfoCache[uid] == null) {
                if (i == conversations.size - 1) sb.append(conversations[i]!!.targetId)
                else {
                    sb.append(conversations[i]!!.targetId)
                    sb.append(",")
                }
            }
            i++
        }
        // A trailing comma is left when the last target was skipped.
        if (sb.endsWith(",")) sb.setLength(sb.length - 1)
        // Cleared before the request is sent, so later calls ask only for uncached users even if
        // this request fails.
        needsFetch = false

        if (sb.isEmpty()) return
        val url: String = UrlUtils.getHostUrl("batch_list_user_cache_info")
        viewModelScope.launch {
            // category is read once here, so the task flag and the category sent stay consistent
            // for this request.
            val needTask = category == "task"
            val response = withContext(Dispatchers.IO) {
                HttpManager.getInstance().getMapApiService()
                    .postUserInfoRefresh(url, sb.toString(), needTask, cacheHash, category)
            }
            val baseBean = response.getOrNull()
            if (baseBean != null) {
                val info = baseBean.dataInfo
                if (info != null) {
                    // In task mode, every cached user is first reset to no room, no free gifts and
                    // offline. Users missing from this response therefore keep those reset values.
                    if (needTask) {
                        cacheHash = info.hashStr.toString()
                        for ((_, value) in userInfoCache) {
                            value!!.roomId = 0
                            value.freeGiftNum = 0
                            value.online = false
                        }
                    }
                    // Each returned user replaces its cache entry and may trigger the status check
                    // that deletes that user's conversation.
                    for (bean in info.list ?: emptyList<ChatUserInfoBean>()) {
                        userInfoCache[bean.uid] = bean
                        checkChatUserStatus(bean)
                    }
                }
            }
            // The refresh is posted even when the request returned nothing.
            refreshEvent.postValue(0)
        }
    }

    /**
     * Marks the row as the notice entry and takes its unread count from DynamicNewsManager. Pin
     * state, sent time and notice text come from a MsgListBean stored as JSON in preferences, when
     * one is present. The bean must not be null.
     */
    private fun applyNoticeInfo(bean: MsgListBean?) {
        val json = PrefStore.getString(PrefStore.imMessageNoticeKey())
        val holder =
            JsonUtils.fromJson(json, MsgListBean::class.java)
        bean!!.isNotice = true
        bean.unreadCount = DynamicNewsManager.getInstance().getTotalCount()
        if (holder != null) {
            bean.isTop = holder.isTop
            bean.sentTime = holder.sentTime
            bean.noticeText = holder.noticeText
        }
    }

    // Insert right after the pinned items, or after the find-friend entry when nothing is pinned
    private fun insertionIndex(conversation: BaseConversation?): Int {
        var idx = messageList.indexOfFirst { it!!.isFindFriend }
        var insertIdx = if (idx != -1) idx + 1 else 0
        // Example list [find, pinnedA, pinnedB, normal]. An unpinned conversation goes after the
        // last pinned row, at index 3. A pinned or null conversation goes after the first pinned
        // row, at index 2. With no pinned rows, both go to index 1, just after the find entry.
        insertIdx = if (conversation != null && !conversation.isTop) {
            idx = messageList.indexOfLast { it!!.conversation?.isTop == true || it.isTop }
            if (idx != -1) idx + 1 else insertIdx
        } else {
            idx = messageList.indexOfFirst { it!!.conversation?.isTop == true || it.isTop }
            if (idx != -1) idx + 1 else insertIdx
        }
        return insertIdx
    }

    /**
     * sendUserId must parse as an Int, or the method returns without doing anything. The first row
     * with that uid is patched in place. If there is none, a new row is inserted and its user info
     * is fetched when needed.
     */
    private fun updateMessageItem(
        conversation: BaseConversation?,
        drarText: String?,
        sendUserId: String,
        forceRefresh: Boolean
    ) {
        val uid: Int
        try {
            uid = sendUserId.toInt()
        } catch (e: Exception) {
            return
        }

        var firstDataContains = false
        for (i in messageList.indices) {
            if (messageList[i]!!.userData.uid != uid) continue

            firstDataContains = true
            messageList[i]!!.conversation = conversation
            messageList[i]!!.drarText = drarText
            // The notice row has no live conversation, so its display data is reloaded from
            // preferences.
            if ("-10" == sendUserId) {
                applyNoticeInfo(messageList[i])
            }
            if (forceRefresh) {
                // The helper row ("-8") is only redrawn where it stands and is never moved.
                if ("-8" == sendUserId) {
                    updatePosition.value = i
                } else {
                    val item = messageList[i]!!
                    // In time-ordered mode, the row is removed and reinserted at insertionIndex,
                    // which is computed on the list without the row, and both positions are
                    // posted. Scanning then continues instead of stopping at the first match.
                    if (sortMode == 1) {
                        messageList.remove(item)
                        removePosition.value = i

                        val insertIdx = insertionIndex(conversation)
                        messageList.add(insertIdx, item)
                        insertPosition.value = insertIdx
                    } else {
                        updatePosition.value = i
                    }
                    continue
                }
            } else {
                updatePosition.value = i
            }
            break
        }

        // No row exists for this user. The row uses the known friend or a placeholder with
        // friendStatus -1000. A placeholder uid that is not all digits becomes -1; for example,
        // "-3" parses above but gets uid -1 here.
        if (!firstDataContains) {
            val msgItem = MsgListBean()
            val friend =
                FriendManager.getInstance().findFriend(sendUserId.toInt())
            val userData = friend ?: FriendRelationshipInfo().apply {
                friendStatus = -1000
                this.userInfo = FriendRelationshipInfo.UserBean()
                this.uid = if (isNumeric(sendUserId)) sendUserId.toInt() else -1
            }
            msgItem.userData = userData
            msgItem.conversation = conversation
            msgItem.isHelper = false
            msgItem.drarText = drarText
            if (messageList.size == 0) {
                messageList.add(msgItem)
                insertPosition.value = 0
            } else {
                val insertIdx = insertionIndex(conversation)
                messageList.add(insertIdx, msgItem)
                insertPosition.value = insertIdx
            }

            // Placeholder rows have no profile data, so that single user is fetched unless already
            // cached.
            if (userData.friendStatus == -1000 && !userInfoCache.containsKey(userData.uid.toString())) {
                loadUserCacheInfo(userData.uid.toString())
            }
        }
    }

    /**
     * Ignored while a load is in progress. Resets friends to the given list plus the helper (-8)
     * and notice (-10) entries, clears the gathered conversations and the cursor, then starts the
     * group lookup, which leads into conversation paging.
     */
    fun loadFriends(list: List<FriendRelationshipInfo>?) {
        if (loading) return
        loading = true

        friends.clear()
        if (!list.isNullOrEmpty()) friends.addAll(list)
        val assHelper = createHelperInfo()
        friends.add(assHelper)
        val notice = createNoticeInfo()
        friends.add(notice)
        conversations.clear()
        nextSeq = 0
        FriendManager.getInstance().fetchGroupList { bean ->
            onGroupListLoaded(bean)
        }
    }

    /**
     * Only acts once the list is built. A conversation with a latest message or a pin replaces the
     * group row's conversation. If the list has no group row yet, FriendListChangeEvent(true) is
     * posted instead. Failures are ignored.
     */
    fun updateGroupConversation(targetId: String?) {
        if (messageList.size != 0 && targetId != null) {
            ImManager.getConversationDetail(
                targetId,
                object : ResultCallback<BaseConversation> {
                    override fun onSuccess(conversation: BaseConversation?) {
                        if (conversation != null && (conversation.latestMessage != null || conversation.isTop)) {
                            val groupIndex = messageList.indexOfFirst { it!!.isGroup }
                            if (groupIndex != -1) {
                                messageList[groupIndex]!!.conversation = conversation
                                updatePosition.value = groupIndex
                            } else {
                                EventBus.getDefault().post(FriendListChangeEvent(true))
                            }
                        }
                    }

                    override fun onFailure(code: Int, errorMsg: String) {}
                })
        }
    }

    /**
     * The group conversation is kept only if it has a latest message. The next page is then
     * requested from nextSeq, with this object handling the result.
     */
    private fun loadConversations(newValue: BaseConversation?) {
        if (newValue != null && newValue.latestMessage != null) groupConversation = newValue
        ImManager.queryConversations(nextSeq, pageSize, this)
    }

    /**
     * A forced refresh first clears the stored poke online state for that user. The method does
     * nothing before the list is built. The notice entry (-10) has no IM conversation and is
     * patched directly; any other id is looked up, and SendUserCallback then updates or removes
     * its row.
     */
    fun refreshUserMessage(sendUserId: String, forceRefresh: Boolean) {
        if (forceRefresh) PrefStore.removeValue(PrefStore.pokeUserOnlineStateKey() + sendUserId)
        if (messageList.size == 0) return

        if ("-10" == sendUserId) {
            updateMessageItem(null, "", sendUserId, forceRefresh)
            return
        }

        ImManager.getConversation(
            sendUserId,
            SendUserCallback(sendUserId, this, forceRefresh)
        )
    }

    /**
     * Status 2 leads to refreshUnreadCount, which unblocks the user and deletes their
     * conversation.
     */
    fun checkFriendStatus(userInfo: FriendRelationshipInfo?) {
        if (userInfo != null && userInfo.userInfo != null) {
            if (userInfo.userInfo.status == 2)
                refreshUnreadCount(userInfo.userInfo.uid.toString())
        }
    }

    /**
     * Same status-2 rule as checkFriendStatus, applied to fetched user info.
     */
    fun checkChatUserStatus(userInfo: ChatUserInfoBean?) {
        if (userInfo != null) {
            if (userInfo.status == 2) refreshUnreadCount(userInfo.uid)
        }
    }

    /**
     * Pending callbacks are cleared first. A burst of deletions therefore yields one
     * UnReadMessageNumEvent, one second after the last successful delete. A null userId only
     * cancels what is pending.
     */
    fun refreshUnreadCount(userId: String?) {
        if (mainHandler == null) mainHandler = Handler(Looper.getMainLooper())
        mainHandler?.removeCallbacksAndMessages(null)
        if (userId != null) {
            ImManager.setTargetBlocked(userId, false, null)
            ImManager.deleteConversation(userId, object : ResultCallback<Boolean> {
                override fun onSuccess(value: Boolean?) {
                    mainHandler?.postDelayed({ postUnreadNumEvent() }, 1000)
                }

                override fun onFailure(code: Int, errorMsg: String) {}
            })
        }
    }

    private fun postUnreadNumEvent() {
        EventBus.getDefault().post(UnReadMessageNumEvent())
    }

    /**
     * Matches digits only. Null or empty gives false, "12" gives true, and "-8" gives false
     * because the pattern has no minus sign.
     */
    fun isNumeric(str: String?): Boolean {
        if (TextUtils.isEmpty(str)) return false
        val pattern = Pattern.compile("[0-9]*")
        val matcher = pattern.matcher(str)
        if (!matcher.matches()) return false
        return true
    }

    fun getUserInfoCache(): ConcurrentHashMap<String?, ChatUserInfoBean?> {
        return userInfoCache
    }

    /**
     * Gathers conversation pages. An empty result ends paging. So does a page shorter than
     * pageSize - 5 (95): 94 items end it, while 95 to 100 request another page. Setting loading
     * back to true keeps loadFriends blocked until paging ends.
     */
    override fun onSuccess(conversationList: List<BaseConversation>?) {
        loading = false

        if (conversationList == null || conversationList.size == 0) {
            rebuildMessageList()
            return
        }

        conversations.addAll(conversationList)
        if (conversationList.size < pageSize - 5) {
            rebuildMessageList()
            return
        }

        nextSeq = conversationList[conversationList.size - 1].nextSeq
        ImManager.queryConversations(nextSeq, pageSize, this)
        loading = true
    }

    /**
     * Uses the pages gathered so far; if there are none, shows only the helper and notice rows.
     */
    override fun onFailure(code: Int, errorMsg: String) {
        loading = false
        if (conversations.isNotEmpty()) rebuildMessageList() else buildDefaultList()
    }

    /**
     * Only conversations with a latest message or a pin become rows. A conversation with a
     * matching friend takes that friend's data. Target "0" is deleted from IM and skipped; other
     * unmatched targets get placeholder rows and are queued for fetchUsers. Of friends with no
     * conversation, only the helper, group and notice entries become rows. The find-friend row is
     * appended last, and the whole list is then sorted.
     */
    private fun rebuildMessageList() {
        // After loadFriends, friends always holds at least the helper and notice entries, so this
        // mainly applies if that step was skipped.
        if (conversations.size == 0 && friends.size == 0) {
            buildDefaultList()
            return
        }

        val requestLoadList: MutableList<BaseConversation> = ArrayList()
        // Copies, so matching and removal here never change the friends field.
        val newFriendList: MutableList<FriendRelationshipInfo?>? = ArrayList(friends)
        messageList.clear()
        val remainingFriends: MutableList<FriendRelationshipInfo?>? = ArrayList(newFriendList)
        for (i in conversations.indices) {
            val item = conversations[i]
            if (item!!.latestMessage != null || item.isTop) {
                val exist = newFriendList!!.indexOfFirst { it!!.uid.toString() == item.targetId }
                if (exist >= 0) {
                    val msgItem = MsgListBean()
                    msgItem.userData = newFriendList[exist]
                    msgItem.conversation = conversations[i]
                    if (conversations[i]!!.targetId == "-8") {
                        msgItem.isHelper = true
                        messageList.add(msgItem)
                    } else {
                        checkFriendStatus(msgItem.userData)
                        msgItem.isHelper = false
                        messageList.add(msgItem)
                    }
                    remainingFriends!!.remove(newFriendList[exist])
                } else {
                    if ("0" == conversations[i]!!.targetId) {
                        ImManager.deleteConversation(conversations[i]!!.targetId, null)
                        continue
                    }

                    val msgItem = MsgListBean()
                    val friendItem = FriendRelationshipInfo()
                    val bean = FriendRelationshipInfo.UserBean()
                    friendItem.friendStatus = -1000
                    friendItem.userInfo = bean
                    friendItem.uid =
                        if (isNumeric(conversations[i]!!.targetId)) conversations[i]!!
                            .targetId
                            .toInt() else -1
                    msgItem.conversation = conversations[i]
                    msgItem.userData = friendItem
                    messageList.add(msgItem)
                    requestLoadList.add(conversations[i]!!)
                }
            }
        }

        for (item in remainingFriends!!) {
            // The helper goes first and the group second (or first on an empty list); the notice
            // row is appended. Sorting afterward can still move all of them.
            if (item!!.uid == -8) {
                val msgItem = MsgListBean()
                msgItem.userData = item
                msgItem.isHelper = true
                messageList.add(0, msgItem)
            } else if (item.uid == -9) {
                val msgItem = MsgListBean()
                msgItem.userData = item
                msgItem.conversation = groupConversation
                msgItem.isGroup = true
                if (messageList.size > 0) messageList.add(1, msgItem)
                else messageList.add(0, msgItem)
            } else if (item.uid == -10) {
                val msgItem = MsgListBean()
                msgItem.userData = item
                applyNoticeInfo(msgItem)
                messageList.add(msgItem)
            }
        }

        val findItem = MsgListBean()
        val findInfo = FriendRelationshipInfo()
        findItem.userData = findInfo
        findItem.isFindFriend = true
        findInfo.userInfo = FriendRelationshipInfo.UserBean()
        messageList.add(findItem)
        applySortMode(sortMode)

        if (requestLoadList.size > 0) fetchUsers(requestLoadList)
    }

    /**
     * Sets the title on the first row with this uid and redraws it. Cancelling a title passes "".
     */
    private fun updateTitle(uid: Int, title: String?) {
        for (i in messageList.indices) {
            if (messageList[i]!!.userData.uid != uid) continue

            messageList[i]!!.userData.fromDesignation = title
            updatePosition.setValue(i)
            break
        }
    }


    /**
     * Updates the first row whose uid matches either side of the spark pair.
     */
    private fun updateSparkInfo(bean: SparkInfoBean) {
        for (i in messageList.indices) {
            if (messageList[i]!!.userData.uid == bean.userId
                || messageList[i]!!.userData.uid == bean.toUserId
            ) {
                messageList[i]!!.userData.sparkInfo = bean
                updatePosition.setValue(i)
                break
            }
        }
    }

    /**
     * null means the list has not been built yet.
     */
    fun getMessageListOrNull(): List<MsgListBean?>? {
        return if (messageList.size == 0) null else messageList
    }

    /**
     * Fallback list with the helper at 0 and the notice at 1. It uses setValue, so it must run on
     * the main thread.
     */
    private fun buildDefaultList() {
        messageList.clear()
        val assItem = MsgListBean()
        val assHelper = createHelperInfo()
        assItem.isHelper = true
        assItem.userData = assHelper
        messageList.add(0, assItem)

        val item = MsgListBean()
        item.userData = createNoticeInfo()
        applyNoticeInfo(item)
        messageList.add(1, item)

        refreshEvent.value = 0
    }

    /**
     * friendStatus 4 puts the group, helper and notice entries in the system view. The clan name
     * and avatar come from FriendManager's group list.
     */
    private fun createGroupInfo(): FriendRelationshipInfo {
        val group = FriendRelationshipInfo()
        val bean = FriendRelationshipInfo.UserBean()
        group.friendStatus = 4
        group.userInfo = bean
        group.uid = "-9".toInt()
        bean.userName = FriendManager.getInstance().groupList.clanName
        bean.avatar = FriendManager.getInstance().groupList.clanHeadPic
        return group
    }

    private fun createHelperInfo(): FriendRelationshipInfo {
        val helper = FriendRelationshipInfo()
        val bean = FriendRelationshipInfo.UserBean()
        helper.friendStatus = 4
        helper.userInfo = bean
        helper.uid = "-8".toInt()
        bean.userName = AppUtils.getString2(R.string.chili_helper_s)
        return helper
    }

    private fun createNoticeInfo(): FriendRelationshipInfo {
        val item = FriendRelationshipInfo()
        val bean = FriendRelationshipInfo.UserBean()
        item.friendStatus = 4
        item.userInfo = bean
        item.uid = "-10".toInt()
        bean.userName = AppUtils.getString2(R.string.chat_notice_item)
        return item
    }

    fun getMessageList(): List<MsgListBean?> {
        return messageList
    }

    /**
     * Type 1, or any unknown type, returns messageList itself. Types 2 and 3 return new filtered
     * lists, so their indices do not match messageList.
     */
    fun getMessagesByType(type: Int): List<MsgListBean?>? {
        listType = type
        if (messageList.size == 0) return null

        if (type == 1) {
            return messageList
        } else if (type == 2) {
            return getSystemItems()
        } else if (type == 3) {
            return getContactItems()
        }
        return messageList
    }

    fun getLikeIntroduce(): MutableLiveData<LikeIntroduce?>? {
        return likeIntroduce
    }

    /**
     * Keeps rows whose friend has friendStatus 4, which includes every pseudo entry built in this
     * class.
     */
    private fun getSystemItems(): List<MsgListBean?> {
        val systemList: MutableList<MsgListBean?> = ArrayList()
        for (item in messageList) {
            if (item!!.userData.friendStatus == 4) {
                systemList.add(item)
            }
        }
        return systemList
    }

    /**
     * Keeps friends with status 2 or 3 and the group row. The helper row is always placed at the
     * front.
     */
    private fun getContactItems(): List<MsgListBean?> {
        val systemList: MutableList<MsgListBean?> = ArrayList()
        for (item in messageList) {
            if (item!!.userData.friendStatus == 2 ||
                item.userData.friendStatus == 3 ||
                item.isGroup
            ) {
                systemList.add(item)
            } else if (item.isHelper) {
                systemList.add(0, item)
            }
        }
        return systemList
    }

    /**
     * Mode 0 becomes 1. Any value outside 1 to 3 leaves the order unchanged but still posts a full
     * refresh.
     */
    fun applySortMode(mode: Int) {
        sortMode = mode
        if (sortMode == 0) {
            sortMode = 1
        }
        when (sortMode) {
            1 -> {
                Collections.sort(messageList, MsgListBean.CompareByLastMessageTime())
            }

            2 -> {
                Collections.sort(messageList, MsgListBean.CompareByCp())
            }

            3 -> {
                Collections.sort(messageList, MsgListBean.CompareByActiveTime())
            }
        }
        refreshEvent.setValue(0)
    }


    /**
     * Searches the view chosen by listType, starting after the last index returned. With unread
     * rows at 2 and 5, successive calls return 2, 5, -1 and then 2 again.
     */
    fun findFirstUnread(): Int {
        if (messageList.size == 0) {
            lastUnreadIndex = -1
            return -1
        }

        val list: MutableList<MsgListBean?> = java.util.ArrayList<MsgListBean?>()
        when (listType) {
            0, 1 -> list.addAll(messageList)

            2 -> {
                val systemList = getSystemItems()
                list.addAll(systemList)
            }

            3 -> {
                val contactList = getContactItems()
                list.addAll(contactList)
            }

            else -> list.addAll(messageList)
        }

        // If the view shrank below the cursor, the search starts over from the top.
        if (lastUnreadIndex > list.size) lastUnreadIndex = -1

        for (i in lastUnreadIndex + 1..<list.size) {
            val conversation = list[i]!!.conversation

            if (conversation != null) {
                if (conversation.unreadMessageCount > 0) {
                    lastUnreadIndex = i
                    return i
                }
            }
        }

        lastUnreadIndex = -1
        return -1
    }

    /**
     * Pending unread-count posts are dropped so none run after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        EventBusUtils.unregister(this)
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
    }

    /**
     * Emits 1 on success and 2 for error code 60004. Any other error shows its message and emits
     * nothing. The request runs on IO.
     */
    fun getToSeeMeCount(): LiveData<Int?> {
        return flow<Int?> {
            val mUrl: String = UrlUtils.getHostUrl("user_look_me_check")
            val call = HttpManager.getInstance().getMapApiService().postShowUserFlag(mUrl, false)
            call.suspendOnSuccess {
                emit(1)
            }.suspendOnInValid {
                if (exception.code == 60004) emit(2)
                else exception.errorMessage?.let { showToast(it) }
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Emits the tip data on success; otherwise shows the error message and emits nothing.
     */
    fun getPaperAircraftTips(): LiveData<BaseBean<PaperAircraftInfoBean>> {
        return flow<BaseBean<PaperAircraftInfoBean>> {
            val mUrl: String = UrlUtils.getHostUrl("user_drift_tip")
            val call = HttpManager.getInstance().getMapApiService().fetchPaperAircraftStatus(mUrl)
            call.suspendOnSuccess {
                emit(data)
            }.suspendOnInValid {
                exception.errorMessage?.let { showToast(it) }
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun getRefreshEvent(): MutableLiveData<Int?> {
        return refreshEvent
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GrantUserTitleEvent) {
        updateTitle(event.userId, event.title)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CancelUserTitleEvent) {
        updateTitle(event.userId, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SparkInfoBean) {
        updateSparkInfo(event)
    }

    /**
     * After a successful send, records the send time in preferences under that uid and redraws the
     * first row for it. Errors show the exception's extra text.
     */
    class UserMessageCallback(
        private val uid: Int,
        private val model: FriendViewModel
    ) :
        ApiObserver<Any?>() {
        override fun onSuccess(data: Any?) {
            PrefStore.putLong(
                PrefStore.sendMessageLastTimeKey() + this.uid,
                System.currentTimeMillis()
            )

            val list: MutableList<MsgListBean?> = model.messageList
            for (i in list.indices) {
                if (list[i]!!.userData.uid != this.uid) continue
                model.updatePosition.setValue(i)
                break
            }
        }

        override fun onError(error: ApiException?) {
            ToastUtils.showShortText(error?.extra.toString())
        }
    }

    /**
     * A conversation with a latest message or a pin updates the user's row. A missing or empty
     * conversation, or a failed lookup, removes the row.
     */
    class SendUserCallback(
        private val sendUserId: String,
        private val model: FriendViewModel,
        private val forceRefresh: Boolean
    ) :
        ResultCallback<BaseConversation> {
        override fun onSuccess(value: BaseConversation?) {
            if (value != null && (value.latestMessage != null || value.isTop)) {
                model.updateMessageItem(
                    value,
                    "",
                    this.sendUserId,
                    forceRefresh
                )
            } else if (!TextUtils.isEmpty(sendUserId)) {
                model.removeMessageByUid(sendUserId.toInt())
            }
        }

        override fun onFailure(code: Int, errorMsg: String) {
            model.removeMessageByUid(sendUserId.toInt())
        }
    }

    /**
     * Sends a form-encoded message to this uid with the current user's extern data. The request
     * runs on IO and UserMessageCallback handles the result on the main thread.
     */
    fun sendGreetingMessage(uid: Int) {
        val params = MultipartBody.Builder().apply {
            addFormDataPart("uid", uid.toString())
            addFormDataPart("customMessageId", "")
            addFormDataPart("messageId", "")
            addFormDataPart("type", "3")
            addFormDataPart("content", "")
            addFormDataPart("msgType", "2")
            addFormDataPart("extern", RoomApiRequests.getExternString(UserInfo.Build(UserSessionManager.getInstance().user, 0)))
            setType(MultipartBody.FORM)
        }.build()

        HttpManager.getInstance().getApiService()
            .postMultipartBody(UrlUtils.getHostUrl("user_message"), params)
            .map(HttpManager.BaseBeanMapper<Any?>())
            .compose(ApiSchedulers.getIoMainTransformer())
            .subscribe(UserMessageCallback(uid, this))
    }

    /**
     * Searches the view for the current listType and keeps the last row matching the uid. That row
     * is removed from messageList, and its index within the searched view is posted.
     */
    fun removeMessageByUid(uid: Int) {
        val list = getMessagesByType(listType)
        if (list == null || list.isEmpty()) return

        var index = -1
        var item: MsgListBean? = null
        for (i in list.indices) {
            if (list[i]!!.userData.uid != uid) continue

            index = i
            item = list[i]
        }

        if (index >= 0) {
            item?.let { messageList.remove(it) }
            removePosition.value = index
        }
    }
}
