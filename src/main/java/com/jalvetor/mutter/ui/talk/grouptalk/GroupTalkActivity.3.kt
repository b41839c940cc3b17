package com.jalvetor.mutter.ui.talk.grouptalk

import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.im.bean.BaseMessageBean
import com.jalvetor.mutter.base.im.bean.MessageSendStatus
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.gift.callback.SendResultView
import com.jalvetor.mutter.pretendcp.api.GroupTalkPresenterView
import com.jalvetor.mutter.module.talk.helper.GroupTalkTimeMarker
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController
import com.jalvetor.mutter.presenter3.GroupMessagePresenter
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.ui.talk.event.NewGroupMessageEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.ThrottleUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.view.span.AtEditHelper
import com.jalvetor.mutter.view.span.AtUserInfo
import com.jalvetor.mutter.view.span.AtUserSpan
import org.greenrobot.eventbus.EventBus

/**
 * Group chat screen registered under the router path. It receives IM history callbacks, send
 * results, voice recordings, emoji picks and image selections, and keeps the message list, input
 * box and bottom bar in step.
 */
@Route(path = "/home/talk/group")
class GroupTalkActivity : BaseActivity<GroupSquareViewModel, FragmentHomeGruopTalkBinding>(),
    GroupTalkPresenterView, SendResultView,
    VoiceRecordController.VoiceRecordListener,
    ChatFaceItemAdapter.MoodListener,
    UCropEntity.SelectListener,
    ResultCallback {

    private var isSending = false
    /**
     * Time of the last welcome request, used for the 2000 ms gap in requestWelcomeMessage.
     */
    private var lastMessageTime: Long = 0L
    /**
     * While set, updateBottomBar keeps the bottom bar hidden.
     */
    private var inputLocked = false
    private var presenter: GroupMessagePresenter? = null

    companion object {
    }

    private var messageRecyclerView: RecyclerView? = null
    private val messageAdapter = MessageListAdapter()
    private var keyboardPanel: KPSwitchPanelLinearLayout? = null

    private var chatFaceAdapter: ChatFaceAdapter? = null

    // message count above which the list is stacked from the end
    private val clanChatType: Int

    private val minPanelHeight: Int

    private var listHelper: GroupTalkTimeMarker

    val listHelperView: GroupTalkTimeMarker
        get() = listHelper

    private var atHelper: AtEditHelper

    val mRecyclerView: RecyclerView?
        get() = messageRecyclerView

    private fun sendTextMessage(str: String) {
        // Trimming drops every char up to and including a space, so input made only of spaces or
        // control chars is rejected and the field is cleared.
        if (TextUtils.isEmpty(str.trim { it <= ' ' })) {
            ToastUtils.showShortRes(R.string.no_send_space_message_s)
            bindingView.mEtInputContent.setText("")
            return
        }
        val now = System.currentTimeMillis()
        // The rate check comes before the field is cleared, so a refused send leaves the typed
        // text and its mentions in place.
        if (ThrottleUtils.isRateLimited(now)) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.msg_send_frequency_tip))
            return
        }

        var atInfoList: ArrayList<AtUserInfo>? = null
        val editable = bindingView.mEtInputContent.text
        // Mention spans must be read before the field is cleared below, because clearing removes
        // them along with their start and end offsets.
        val result = editable.getSpans(0, editable.length, AtUserSpan::class.java)

        // atInfoList stays null when the text holds no mentions, and it is passed on as null.
        if (result != null && result.isNotEmpty()) {
            atInfoList = ArrayList()
            for (atItem in result) {
                atInfoList.add(
                    AtUserInfo(
                        atItem.id, atItem.name, editable.getSpanStart(atItem), editable.getSpanEnd(
                            atItem
                        )
                    )
                )
            }
        }
        bindingView.mEtInputContent.setText("")


        // The message starts as SENDING. updateGroupItem later switches the matching list entry to
        // SENT.
        val groupTalkHistoryBean =
            GroupTalkHistoryBean.createSelfTextMessage(str, MessageSendStatus.SENDING)


        groupTalkHistoryBean.message_extern = RoomApiRequests.buildAtUsersJson(
            UserInfo.Build(UserSessionManager.getInstance().user, groupTalkHistoryBean.duration),
            atInfoList
        )
        groupTalkHistoryBean.atInfoEntityList = atInfoList

        // The entry is appended and shown at the bottom before the presenter sends it, so it
        // appears at once with its sending state.
        listHelperView.appendMessage(groupTalkHistoryBean)
        messageAdapter.notifyItemInserted(messageAdapter.itemCount - 1)
        mRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
        presenter!!.sendGroupMessage(
            FriendManager.getInstance().groupList.clanChatId,
            groupTalkHistoryBean,
            false
        )

    }


    private fun sendVoiceMessage(file: String, duration: Int) {
        val now = System.currentTimeMillis()
        if (ThrottleUtils.isRateLimited(now)) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.msg_send_frequency_tip))
            return
        }
        val groupTalkHistoryBean =
            GroupTalkHistoryBean.createSelfVoiceMessage(file, duration, MessageSendStatus.SENDING)
        val userInfo = UserInfo.Build(UserSessionManager.getInstance().user, groupTalkHistoryBean.duration)
        // Voice messages carry only sender info in message_extern, with no mention list.
        groupTalkHistoryBean.message_extern = RoomApiRequests.toUserJsonString(userInfo)

        applySendGiftFlag(groupTalkHistoryBean)
        listHelper.appendMessage(groupTalkHistoryBean)

        messageAdapter.notifyItemInserted(messageAdapter.itemCount - 1)
        messageRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
        presenter!!.sendGroupMessage(
            FriendManager.getInstance().groupList.clanChatId,
            groupTalkHistoryBean,
            false
        )

    }

    override fun onSuccess(bean: MutableList<BaseMessageBean>?) {
        if (bindingView.refreshLayout == null) {
            return
        }
        // The history callback can arrive after the screen is gone, so views are not touched then.
        if (ActivityUtils.isDestroyed(this)) return
        bindingView.refreshLayout.a()
        if (bean != null && bean.size != 0) {
            var count = bean.size

            for (i in bean.indices) {
                val groupTalkHistoryBean: GroupTalkHistoryBean =
                    GroupTalkHistoryBean.parseImMessage(bean[i])
                if (groupTalkHistoryBean.messageType == 5) {
                    // a gift message becomes one item per receiving user
                    if (groupTalkHistoryBean.toUserReturn.isNotEmpty()) {
                        val beans: MutableList<GroupTalkHistoryBean> = ArrayList()
                        for (item in groupTalkHistoryBean.toUserReturn) {
                            val groupTalkHistoryBean1 = groupTalkHistoryBean.cloneGift(item)
                            beans.add(groupTalkHistoryBean1)
                            // The animation is shown only on the first page load, and only for
                            // gifts whose played state is not yet "1".
                            if (firstLoad && groupTalkHistoryBean.giftAnimPlayedState != "1") {
                                bindingView?.giftShowView?.addTopGift(
                                    UserInfo.Build(
                                        groupTalkHistoryBean1.userInfo.userId,
                                        groupTalkHistoryBean1.userInfo.surfing,
                                        groupTalkHistoryBean1.userInfo.nickName,
                                        groupTalkHistoryBean1.userInfo.sex,
                                        groupTalkHistoryBean1.userInfo.headPic
                                    ),
                                    UserInfo.Build(
                                        groupTalkHistoryBean1.targetUserInfo.userId,
                                        groupTalkHistoryBean1.targetUserInfo.surfing,
                                        groupTalkHistoryBean1.targetUserInfo.nickName,
                                        groupTalkHistoryBean1.targetUserInfo.sex,
                                        groupTalkHistoryBean1.targetUserInfo.headPic
                                    ),
                                    PresentManager.getInstance()
                                        .findPresent(groupTalkHistoryBean1.goodsId),
                                    groupTalkHistoryBean1.goodsNum
                                )
                            }
                        }
                        // Stores "1" for this message, the same value giftAnimPlayedState is
                        // compared with above.
                        ImManager.sendExtra(
                            groupTalkHistoryBean.customMessageId,
                            "1", null
                        )
                        listHelperView.prependMessages(beans)
                        count += beans.size
                    }
                } else {
                    listHelperView.prependMessage(groupTalkHistoryBean)
                }
            }
            // All entries from this page were put at the top, so the inserted range starts at 0.
            messageAdapter.notifyItemRangeInserted(0, count)
            // Only the first page decides stacking, scrolls to the bottom and marks messages read.
            // Later pages of older history leave the scroll position alone.
            if (firstLoad) {
                if (count > clanChatType) {
                    layoutManager!!.stackFromEnd = true
                } else {
                    layoutManager!!.stackFromEnd = false
                }
                firstLoad = false
                mRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
                setMessageRead()

            }
        }
    }

    override fun onFailure(code: Int, errorMsg: String) {
        if (bindingView.refreshLayout == null) {
            return
        }
        bindingView.refreshLayout.a()
    }

    override fun addMood(mood: String) {
        bindingView.mEtInputContent.append(mood + "")
    }

    override fun deleteMood() {
        val offset = bindingView.mEtInputContent.selectionStart
        val selection = offset
        // Two chars are needed before the cursor. For example, with the cursor at 5, chars 3..5
        // are checked, and they are deleted only if together they form an emoji.
        if (selection > 1) {
            val text = bindingView.mEtInputContent.text.toString()
            val lastSelectStr = text.substring(selection - 2, selection)
            if (chatFaceAdapter!!.isEmoji(lastSelectStr)) {
                bindingView.mEtInputContent.text
                    .delete(selection - 2, selection)

            }
        }
    }


    fun setKeyboardPanel(keyboardPanel: KPSwitchPanelLinearLayout?) {
        this.keyboardPanel = keyboardPanel
    }


    private var currentText: String? = null
    private var layoutManager: LinearLayoutManager? = null
    private var firstLoad = false

    private var levelBadgeConfigs: List<LevelConfigBean>? = null

    override fun initImmersionBar() {
        ImmersionBar.a0(this)
            .j(false)
            .W(true, 0.2f)
            .B()

    }
    override fun updateGroupItem(
        message: GroupTalkHistoryBean,
        isHistory: Boolean
    ) {
        // Only live results, not history, go through sendHistoryMessage.
        if (!isHistory) {
            sendHistoryMessage(message, true, 0, null)
        }
        EventBus.c().l(
            NewGroupMessageEvent(
                FriendManager.getInstance().groupList.clanChatId
            )
        )
        if (listHelperView.getMessages().size > clanChatType) {
            if (layoutManager != null) {
                if (!layoutManager!!.stackFromEnd) {
                    layoutManager!!.stackFromEnd = true
                }
            }
        } else {
            layoutManager!!.stackFromEnd = false
        }
        // Walks the list from the end and updates every entry equal to the message, not just the
        // first one found.
        var i = listHelperView.getMessages().size - 1

        // mark every matching copy of the message as sent
        while (i >= 0) {
            // i is decremented after indexing, so i + 1 below is this entry's position. For
            // example, with 10 entries, the first pass reads index 9 and notifies 9.
            val item = listHelperView.getMessages()[i--]
            if (item == message) {
                // Entries already READ are left as they are, so a late send result never moves
                // them back to SENT.
                if ((item as GroupTalkHistoryBean).messageSendStatus != MessageSendStatus.READ
                ) {
                    item.messageSendStatus = MessageSendStatus.SENT
                    messageAdapter.notifyItemChanged(i + 1)
                    if (!isHistory) {
                        if (mRecyclerView != null) {
                            mRecyclerView!!.scrollToPosition(messageAdapter.itemCount - 1)
                        }
                    } else {
                        // For history entries the SENT state is also written back through
                        // ImManager.
                        ImManager.updateMessageStatus(
                            item.customMessageId,
                            MessageSendStatus.SENT
                        )
                    }
                }
            }
        }

        LogUtils.v(
            "IMServiceManager",
            "\u53d1\u90011v1\u804a\u5929\u6d88\u606f\u6210\u529f"
        )
    }

    /**
     * Tag 1 forces the bar visible and tag 0 forces it hidden. Any other value, such as the -1
     * from changeToFace, derives visibility from the panel and lock state.
     */
    fun updateBottomBar(tag: Int) {
        // Nothing changes until bannerShown is set.
        if (!bannerShown) return
        if (ActivityUtils.isDestroyed(this)) {
            return
        }

        if (tag == 1) {
            bindingView.bottomBar.visibility = View.VISIBLE
            return
        }

        if (tag == 0) {
            bindingView.bottomBar.visibility = View.GONE
            return
        }
        if (keyboardPanel?.visibility == View.VISIBLE) {
            bindingView.bottomBar.visibility = View.GONE
        }
        if (inputLocked) {
            bindingView.bottomBar.visibility = View.GONE
        }

        // only show the bar again once the face panel change has settled
        val now = System.currentTimeMillis()
        // lastRequestTime is set in changeToFace when the soft keyboard is being hidden, so the
        // bar stays as it is for 300 ms after that.
        if (now - lastRequestTime > 300) {
            if (keyboardPanel?.visibility != View.VISIBLE && !inputLocked) {
                bindingView.bottomBar.visibility = View.VISIBLE
            } else {
                bindingView.bottomBar.visibility = View.GONE
            }
        }

        // check the state again after 250 ms
        val activity = this
        bindingView.bottomBar.postDelayed({
            updateBottomBarVisibility(activity)
        }, 250)
    }

    fun mentionUser(userInfo: UserInfo?){
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userName)) {
            isSending = true
            val eb = bindingView.mEtInputContent.getText()

            val spanUser = AtUserSpan(userInfo.uid, userInfo.userName)
            spanUser.setColor("#7F5CFF")
            val span = atHelper.buildMention(spanUser)

            val start: Int = bindingView.mEtInputContent.getSelectionStart()
            val end: Int = bindingView.mEtInputContent.getSelectionEnd()
            val editStr = eb.toString()
            val editLength = editStr.length
            // getSelectionStart returns -1 when the field has no selection. In that case no
            // mention is inserted and the input mode is not changed.
            if (start >= 0) {
                try {
                    eb.replace(start, end, span)
                    // editLength is measured before the replace. For example, with "hi", the
                    // cursor at 2 and a span of length 5, the span fills 2..7, a space goes at 7
                    // and the cursor moves to 8.
                    if (start == editLength) { // mention at the end: append a space after it
                        bindingView.mEtInputContent.getText()
                            .insert(start + span.length, " ")
                        bindingView.mEtInputContent.setSelection(start + 1 + span.length)
                    } else {
                        bindingView.mEtInputContent.setSelection(start + span.length)
                    }
                } catch (e: java.lang.Exception) {
                }
                changeToText()
            }
        }
    }

    fun observeGroupList() {
        val activity = this
        FriendManager.getInstance().fetchGroupList { bean ->
            openClanDetail(activity, bean)
        }
    }

    private var lastRequestTime: Long = 0

    fun changeToFace() {
        bindingView.keyboardTab.isSelected = false
        bindingView.faceTab.isSelected = true
        bindingView.textInputLayout.visibility = View.GONE
        bindingView.faceLayout.visibility = View.VISIBLE
        // When the soft keyboard is up, it is hidden first and the panel is shown 200 ms later, so
        // the two are not on screen together.
        if (keyboardPanel!!.visibility != View.VISIBLE && AppUtils.isKeyboardShown(this)) {
            KeyboardUtils2.hideSoftInput(bindingView.mEtInputContent)
            lastRequestTime = System.currentTimeMillis()
            updateBottomBar(0)
            keyboardPanel!!.postDelayed({
                showKeyboardPanel(this, bindingView)
            }, 200)
        } else {
            keyboardPanel!!.visibility = View.VISIBLE
            bindingView.keyboardArea.visibility = View.VISIBLE
            // The panel is shown at once, and the bar is recomputed from the panel state.
            updateBottomBar(-1)
        }
    }

    fun observeBanners() {
        val activity = this
        getViewModel().groupBanner.observe(this) { info ->
            showBanners(activity, info)
        }
    }

    fun requestWelcomeMessage(bean: GroupChatNoticeUserInfoBean?) {
        // Requests closer than 2000 ms to the last one are dropped. The time is only recorded when
        // a bean is given.
        if (System.currentTimeMillis() - lastMessageTime < 2000){
            return
        }
        if (bean != null) {
            lastMessageTime = System.currentTimeMillis()
            val model = getViewModel()
            val activity = this
            model.getWelcomeStr(
                FriendManager.getInstance().groupList?.clanId ?: 0, bean.userId
            ).observe(this) { bean1 ->
                sendWelcomeMessage(bean, activity, bean1)
            }
        }
    }


    val keyboardPanelView: KPSwitchPanelLinearLayout?
        get() = keyboardPanel


    private var bannerShown = false


    fun getLevelConfig(): List<LevelConfigBean>? {
        return levelBadgeConfigs
    }
}
