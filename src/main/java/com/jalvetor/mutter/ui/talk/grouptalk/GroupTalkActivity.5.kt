package com.jalvetor.mutter.ui.talk.grouptalk

import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.ui.BaseActivity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import b.a.a.f.a_2
import c.u.a.d_2
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.mutter.im.callback.ResultCallback
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBinding
import com.jalvetor.mutter.databinding.ItemTalkRichTextBinding
import com.jalvetor.mutter.databinding.ItemTalkSystemNotifyDonateBinding
import com.jalvetor.mutter.databinding.ItemTalkSystemV1Binding
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.PackageManager2
import com.jalvetor.mutter.gift.callback.SendResultView
import com.jalvetor.mutter.pretendcp.api.GroupTalkPresenterView
import com.jalvetor.mutter.module.talk.helper.GroupTalkTimeMarker
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController
import com.jalvetor.mutter.presenter3.GroupMessagePresenter
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.event.DownSvgaEndEvent
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter
import com.jalvetor.mutter.ui.talk.adapter.holder.GroupTalkNotifyDonateHolder
import com.jalvetor.mutter.ui.talk.adapter.holder.TalkRichTextHolder
import com.jalvetor.mutter.ui.talk.adapter.holder.TalkSystemV1Holder
import com.jalvetor.mutter.ui.talk.bean.GroupTalkGiftBean
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.ui.talk.event.ImImageVerifyEvent
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.view.span.AtEditHelper
import f.a.e0.f_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/home/talk/group")
class GroupTalkActivity : BaseActivity<GroupSquareViewModel, FragmentHomeGruopTalkBinding>(),
    GroupTalkPresenterView, SendResultView, VoiceRecordController.VoiceRecordListener,
    ChatFaceItemAdapter.MoodListener, UCropEntity.SelectListener, ResultCallback {
    
    
    private lateinit var presenter: GroupMessagePresenter


    
    private lateinit var chatInputHelper: VoiceRecordController
    var mRecyclerView: RecyclerView? = null
    private var chatFaceAdapter: ChatFaceAdapter? = null
    
    
    private var isSending = false

    private var atEditHelper: AtEditHelper? = null


    override fun showGoodsList(list: MutableList<GoodsNumInfoPerBean>?) {
    }

    /**
     * The package count is updated first so that refreshPackage reads the new number before the
     * panel is told the send finished.
     */
    override fun sendPackageSuccess(infoBean: PackageInfoPurBean, index: Int, flag: Boolean, data: GoodsNumInfoPerBean) {
        PackageManager2.getInstance().updatePackage(data.id, data.num)
        binding!!.giftPanel.refreshPackage()
        binding!!.giftPanel.onPackageSent()
    }

    override fun initSubscriptions() {
        // Both bus streams are observed on the UI thread and bound to scopeProvider. Channel 4 has
        // no error callback, while errors on channel 5 go to logError.
        RxBus.getDefault().toObservable(4, String::class.java)
            .observeOn(RxSchedulers.ui)
            .`as`(d_2.a<String>(scopeProvider))
            .b(f_2<String> { s ->
                handleStringEvent(this, s)
            })
        RxBus.getDefault().toObservable(5, String::class.java)
            .observeOn(RxSchedulers.ui)
            .`as`(d_2.a<String>(scopeProvider))
            .a(f_2<String> { s -> handleStringEventAlt(this, s) },
                f_2<Throwable> { throwable -> logError(throwable) })
        FriendManager.getInstance().fetchGroupList { bean -> handleGroupList(this, bean) }
    }

    /**
     * Runs on the main thread because it touches views in the binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownSvgaEndEvent) {
        binding?.giftShowPreView?.onGoodsEndedAt(event.goodsId, event.hashCode())
    }

    /**
     * Runs on the main thread because it changes list data and notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImImageVerifyEvent) {
        val messageId = event.messageId
        // Scans from the newest end and stops at the first row whose customMessageId matches, so
        // only that row gets receiveState 444 and is redrawn. With no match, nothing changes.
        for (i in listHelper.messages.indices.reversed()) {
            if ((listHelper.messages[i] as GroupTalkHistoryBean).customMessageId == messageId) {
                (listHelper.messages[i] as GroupTalkHistoryBean).receiveState = 444
                messageAdapter.notifyItemChanged(i)
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(groupTalkGift: GroupTalkGiftBean?) {
        a_2.a(panelLayout())
        val userInfo = UserInfo()
        // The uid falls back to 0 when the event or its userInfo is null. Avatar, name and nid
        // then keep their UserInfo defaults, and the panel still opens.
        userInfo.uid = if (groupTalkGift?.userInfo?.uid != null) groupTalkGift.userInfo!!.uid else 0
        if (groupTalkGift?.userInfo != null) {
            userInfo.avatar = groupTalkGift.userInfo!!.avatar
            userInfo.userName = groupTalkGift.userInfo!!.userName
            userInfo.nid = groupTalkGift.userInfo!!.nid
        }
        binding!!.giftPanel.show(userInfo)
    }


    private fun setMessageRead() {
    }

    override fun getLayoutId(): Int {
        return com.jalvetor.coolcp.R.layout.fragment_home_gruop_talk
    }



    
    private var searchClanList = ObservableArrayList<SearchClanBean>()

    


    private fun logError(e: Throwable?) {
    }



    
    
    
    private val messageAdapter = MessageListAdapter()




    /**
     * The item count and every row come from timeMarker().messages, and each row is cast to
     * GroupTalkHistoryBean, so that list must hold only that bean type.
     */
    inner class MessageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // These view type values must stay distinct from each other and from -1, since
        // onCreateViewHolder tells holders apart only by this number.
        private val selfMessageType = 1111
        private val selfMessageViewType = 2222
        private val otherMessageViewType = 3333
        private val donateMessageViewType = 4444
        private val systemMessageViewType = 5555
        private val richTextMessageViewType = 6666


        override fun getItemCount(): Int {
            return timeMarker().messages.size
        }

        // Any messageItemType other than 1, 2, 3, 5, 6 or 7 yields -1, which onCreateViewHolder
        // falls through to a SelfMessageHolder on the self-message layout.
        override fun getItemViewType(position: Int): Int {
            // Determine the type of message and return the appropriate view type
            val baseModel = timeMarker().messages[position]
            val messageItemType = (baseModel as GroupTalkHistoryBean).messageItemType
            // messageItemType values of GroupTalkHistoryBean
            when (messageItemType) {
                2 -> return otherMessageViewType
                1 -> return selfMessageViewType
                5 -> return donateMessageViewType
                // Type 3 uses selfMessageType, which onCreateViewHolder inflates as a
                // NotifyMessageHolder on the system notify layout, not as a self message.
                3 -> return selfMessageType
                6 -> return systemMessageViewType
                7 -> return richTextMessageViewType
                else ->
                    //other type
                    return -1
            }
        }

        // A holder whose class matches none of these branches is left unbound.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is NotifyMessageHolder) {
                holder.bindData(timeMarker().messages[position] as GroupTalkHistoryBean)
            } else if (holder is SelfMessageHolder) {
                holder.bind(timeMarker().messages[position]as GroupTalkHistoryBean)
            } else if (holder is OtherMessageHolder) {
                holder.bind(timeMarker().messages[position]as GroupTalkHistoryBean)
            } else if (holder is GroupTalkNotifyDonateHolder) {
                holder.bindDonate(timeMarker().messages[position]as GroupTalkHistoryBean?)
            } else if (holder is TalkSystemV1Holder) {
                holder.bindSystem((timeMarker().messages[position]as GroupTalkHistoryBean?)?.universalMessageInfo)
            } else if (holder is TalkRichTextHolder) {
                holder.bindRichText((timeMarker().messages[position]as GroupTalkHistoryBean?)?.universalMessageInfo)
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Create ViewHolder based on the view type
            if (viewType == selfMessageType) {
                val itemView = LayoutInflater.from(viewGroup.context)
                    .inflate(com.jalvetor.coolcp.R.layout.item_talk_system_notify2, viewGroup, false)
                return NotifyMessageHolder(itemView)
            } else if (viewType == selfMessageViewType) {
                //自己的
                val itemView = LayoutInflater.from(viewGroup.context)
                    .inflate(com.jalvetor.coolcp.R.layout.item_talk_self_message2, viewGroup, false)
                return SelfMessageHolder(itemView)
            } else if (viewType == otherMessageViewType) {
                //其他人的
                val itemView = LayoutInflater.from(viewGroup.context)
                    .inflate(com.jalvetor.coolcp.R.layout.item_talk_other_message2, viewGroup, false)
                return OtherMessageHolder(itemView)
            } else if (viewType == donateMessageViewType) {
                // Donate, system and rich text rows are inflated through data binding, unlike the
                // plain-view holders above.
                val donateClazz = DataBindingUtil.inflate<ItemTalkSystemNotifyDonateBinding>(
                    LayoutInflater.from(
                        viewGroup.context
                    ),
                    com.jalvetor.coolcp.R.layout.item_talk_system_notify_donate, viewGroup, false
                )

                return GroupTalkNotifyDonateHolder(donateClazz)
            } else if (viewType == systemMessageViewType) {
                val donateClazz = DataBindingUtil.inflate<ItemTalkSystemV1Binding>(
                    LayoutInflater.from(
                        viewGroup.context
                    ),
                    com.jalvetor.coolcp.R.layout.item_talk_system_v1, viewGroup, false
                )

                return TalkSystemV1Holder(donateClazz)
            } else if (viewType == richTextMessageViewType) {
                val donateClazz = DataBindingUtil.inflate<ItemTalkRichTextBinding>(
                    LayoutInflater.from(
                        viewGroup.context
                    ),
                    com.jalvetor.coolcp.R.layout.item_talk_rich_text, viewGroup, false
                )

                return TalkRichTextHolder(donateClazz)
            }
            // Reached for the -1 view type and any other value not handled above.
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(com.jalvetor.coolcp.R.layout.item_talk_self_message2, viewGroup, false)
            return SelfMessageHolder(itemView)
        }
    }


    private val minPanelHeight = 0

    private var listHelper: GroupTalkTimeMarker = GroupTalkTimeMarker()

    companion object

    
}
