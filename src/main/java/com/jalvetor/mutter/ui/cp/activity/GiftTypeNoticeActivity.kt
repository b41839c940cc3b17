/*
 * Shows a paged, refreshable list of gift notices for one notice type. initData reads the type
 * from the launching intent, attaches the adapter and refresh listener, observes three LiveData
 * values from GiftTypeNoticeViewModel, then requests the first page; pull-to-refresh and load-more
 * call back into the view model. Each list that arrives is given gift metadata by fillGiftInfo and
 * copied into the shared notices list, from which the adapter redraws. NoticeHolder builds a
 * colored sentence for each notice, chosen by notice.type, and wires avatar and row taps to
 * profile and room navigation. Taps on the tips icon go through accept to a rules popup that is
 * created on first use.
 */
package com.jalvetor.mutter.ui.cp.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.bean.AgreementInfo
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.manager.AgreementManager
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.ui.cp.bean.GlobalNotification
import com.jalvetor.mutter.ui.cp.dialog.NoticeRulePopup
import com.jalvetor.mutter.ui.cp.presenter.GiftTypeNoticeViewModel
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_type_notify.*

class GiftTypeNoticeActivity : BaseActivity(), OnRefreshLoadMoreListener, Consumer<View> {
    // Assigned in initData before any observer is attached or request is made; onRefresh and
    // onLoadMore depend on that order.
    private lateinit var viewModel: GiftTypeNoticeViewModel
    // Owned by the activity and read by index in NoticeAdapter. refreshNotices replaces its whole
    // content, so the rows on screen are exactly the latest list the view model emitted.
    private val notices = arrayListOf<GlobalNotification>()

    // Defaults to 2 when the intent carries no "noticeType" extra. The value 3 selects the
    // alternate title and item styling, and any other value gets the default ones. It is also the
    // argument to viewModel.refreshNotices.
    private var noticeType = 2
    // Null until the tips icon is first tapped, then reused for later taps.
    private var rulesDialog: NoticeRulePopup? = null

    // Spans only the range just appended. For example, if the builder holds "ab" (length 2) and
    // text is "cd", the color span covers indices 2 to 4 and leaves "ab" as it was. Empty text is
    // skipped, so no zero-length span is added.
    private fun appendColoredText(
        builder: SpannableStringBuilder,
        text: String,
        @ColorRes colorRes: Int
    ) {
        if (!TextUtils.isEmpty(text)) {
            val startIndex = builder.length
            builder.append(text)
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, colorRes)),
                startIndex,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // Fills gift info into each item before the list is copied, so the adapter binds items that
    // already have it. A null or empty list clears every row.
    private fun refreshNotices(list: List<GlobalNotification>?) {
        if (list != null) {
            for (globalNotification in list) {
                fillGiftInfo(globalNotification)
            }
        }
        // Both indicators are ended because this result can answer either a refresh or a load-more
        // gesture.
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        notices.clear()
        if (!list.isNullOrEmpty()) {
            notices.addAll(list)
        }
        // A full rebind, since the backing list was replaced rather than changed item by item.
        rvContent.adapter?.notifyDataSetChanged()
    }

    private fun onNoticesChanged(list: List<GlobalNotification>?) {
        refreshNotices(list)
    }

    // true shows the placeholder view and false hides it. Both refresh indicators are ended in
    // either case, so this state change also stops any spinner that is still running.
    private fun onErrorStateChanged(b: Boolean) {
        if (b) {
            errorLayout.showPlaceholder()
            errorLayout.visibility = View.VISIBLE
        } else {
            errorLayout.visibility = View.GONE
        }
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
    }

    // true tells the refresh layout that no more pages exist, which disables load-more; false
    // turns it back on.
    private fun onRefreshStateChanged(b: Boolean) {
        refreshLayout.setNoMoreData(b)
    }

    // Type 5 notices are skipped because bind reads their picture and name straight from the
    // notice. For other types the goodsId is looked up in the present catalog first, then among
    // agreements. When neither lookup finds anything, a PresentInfo is built from the notice's own
    // name and pic, so bind's default branch can still draw it as a present.
    private fun fillGiftInfo(globalNotification: GlobalNotification?) {
        if (globalNotification != null && globalNotification.type != 5) {
            // The agreement lookup runs only when the present lookup returns null.
            val present: Any? =
                PresentManager.getInstance().findPresent(globalNotification.goodsId)
                    ?: AgreementManager.getInstance().getAgreementByGoodsId(globalNotification.goodsId)
            if (present != null) {
                globalNotification.setGiftInfo(present)
            } else {
                val presentInfo = PresentInfo()
                presentInfo.goodsId = globalNotification.goodsId
                presentInfo.giftName =globalNotification.name
                presentInfo.giftIcon = globalNotification.pic
                globalNotification.setGiftInfo(presentInfo)
            }

        }
    }

    // The rule text is set once, when the popup is created. The popup is shown next to the tapped
    // icon, sized to the screen width and the icon's height.
    private fun showRules(iv: View) {
        if (rulesDialog == null) {
            rulesDialog = NoticeRulePopup(this)
            rulesDialog!!.setRuleTextRes(R.string.notice_intro)
        }
        rulesDialog?.showNearView(iv, DisplayUtils.getScreenWidth(), iv.height)
    }

    // Has no list of its own; the item count and each bound item come from the activity's notices
    // list.
    inner class NoticeAdapter :RecyclerView.Adapter<NoticeHolder>(){

        override fun onBindViewHolder(holder: NoticeHolder, position: Int) {
                holder.bind(notices[position])
        }

        override fun getItemCount() = notices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gift_type_notice,parent,false)
            return NoticeHolder(view)
        }


    }

    // The panel image and dot drawables are chosen once, when the holder is created, from
    // noticeType. noticeType is set in initData before the adapter is attached.
    inner class NoticeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // noticeType 3 gets one panel image and one set of oval drawables; any other value
            // gets the other set.
            if (noticeType ==3){
                itemView.findViewById<ImageView>(R.id.ivTNoticePanel).setImageResource(R.mipmap.icon_gift_world)
                itemView.findViewById<View>(R.id.ivTGiftBg).setBackgroundResource(R.drawable.oval_ffb6df)
                itemView.findViewById<View>(R.id.ivTGiftFBg).setBackgroundResource(R.drawable.oval_ffb6df)
                listOf(
                    itemView.findViewById<View>(R.id.dotT1),
                    itemView.findViewById<View>(R.id.dotT2),
                    itemView.findViewById<View>(R.id.dotT3),
                    itemView.findViewById<View>(R.id.dotT4),
                    itemView.findViewById<View>(R.id.dotT5),
                    itemView.findViewById<View>(R.id.dotT6),
                    itemView.findViewById<View>(R.id.dotT7),
                    itemView.findViewById<View>(R.id.dotT8),
                    itemView.findViewById<View>(R.id.dotT9),
                ).forEach {
                    it.setBackgroundResource(R.drawable.oval_ffceea)
                }
            }else{
                itemView.findViewById<ImageView>(R.id.ivTNoticePanel).setImageResource(R.mipmap.icon_all_notice)
                itemView.findViewById<View>(R.id.ivTGiftBg).setBackgroundResource(R.drawable.oval_c5a6ff)
                itemView.findViewById<View>(R.id.ivTGiftFBg).setBackgroundResource(R.drawable.oval_c5a6ff)
                listOf(
                    itemView.findViewById<View>(R.id.dotT1),
                    itemView.findViewById<View>(R.id.dotT2),
                    itemView.findViewById<View>(R.id.dotT3),
                    itemView.findViewById<View>(R.id.dotT4),
                    itemView.findViewById<View>(R.id.dotT5),
                    itemView.findViewById<View>(R.id.dotT6),
                    itemView.findViewById<View>(R.id.dotT7),
                    itemView.findViewById<View>(R.id.dotT8),
                    itemView.findViewById<View>(R.id.dotT9),
                ).forEach {
                    it.setBackgroundResource(R.drawable.oval_e2d3ff)
                }
            }
        }

        /**
         * The entry source is recorded before joining the room, so the join is tagged with it. The
         * room is joined with 0 and an empty string as its extra arguments.
         */
        private fun onItemClick(notice: GlobalNotification, view: View) {
            RoomStatistics.setEnterFrom("礼物公告")
            RoomNavigator.joinRoom(itemView.context, notice.roomId, 0, "")
        }

        /**
         * The sender and receiver handlers are the same: both open the tapped user's personal
         * center with page argument 3.
         */
        private fun onSenderAvatarClick(sender: UserInfo, view: View) {
            RoomNavigator.openPersonalCenterInPage(router, sender.uid, 3)
        }

        private fun onReceiverAvatarClick(sender: UserInfo, view: View) {
            RoomNavigator.openPersonalCenterInPage(router, sender.uid, 3)
        }

        /**
         * Holders are recycled, so each click listener bind sets is cleared with null in the
         * opposite case; otherwise a row would keep the previous notice's action.
         */
        @SuppressLint("SetTextI18n")
        fun bind(notice: GlobalNotification) {
            val sender = notice.sender
            // When giftInvisible is above 0 the head gear id is replaced by 0.
            itemView.findViewById<AvatarView>(R.id.ivTSenderAvatar).loadAvatarWithBanAndSex(
                sender.avatar, sender.status,
                if (sender.giftInvisible > 0) 0 else sender.headGearId,sender.sex
            )
            // The sender avatar can be tapped only when it is not the logged-in user and
            // giftInvisible is 0. If getUser() returns null the uid comparison is unequal, so the
            // avatar can be tapped.
            if (sender.uid != UserSessionManager.getInstance().getUser()?.uid && sender.giftInvisible == 0) {
                ViewClickUtils.throttleClick(itemView.findViewById<AvatarView>(R.id.ivTSenderAvatar)) {
                    onSenderAvatarClick(
                        sender,
                        it
                    )
                }
            } else {
                itemView.findViewById<AvatarView>(R.id.ivTSenderAvatar).setOnClickListener(null)
            }
            val receiver = notice.receiver
            // Type 6 sent to oneself shows the groupHGiftF layout without a receiver avatar. All
            // other cases show groupHGift with the receiver avatar and the gift picture.
            if (notice.type == 6 && receiver.uid == notice.sender.uid) {
                itemView.findViewById<Group>(R.id.groupHGiftF).visibility = View.VISIBLE
                itemView.findViewById<Group>(R.id.groupHGift).visibility = View.GONE
                itemView.findViewById<AvatarView>(R.id.ivTReceiverAvatar).setOnClickListener(null)
                ImageUtils.loadProcessedImage(itemView.context,itemView.findViewById<ImageView>(R.id.ivTGiftF),UrlUtils.resolveImageUrl(notice.pic))
            } else {
                itemView.findViewById<Group>(R.id.groupHGiftF).visibility = View.GONE
                itemView.findViewById<Group>(R.id.groupHGift).visibility = View.VISIBLE
                ImageUtils.loadProcessedImage(itemView.context,itemView.findViewById<ImageView>(R.id.ivTGift),UrlUtils.resolveImageUrl(notice.pic))
                itemView.findViewById<AvatarView>(R.id.ivTReceiverAvatar).loadAvatarWithBanAndSex(
                    receiver.avatar, receiver.status,receiver.headGearId,
                    receiver.sex
                )
                // Compared against the session user's uid; a null session user makes the receiver
                // avatar tappable.
                if (receiver.uid != UserSessionManager.getInstance().getUser()
                        ?.uid
                ) { //自己发礼物，不能点击头像
                    ViewClickUtils.throttleClick(itemView.findViewById<AvatarView>(R.id.ivTReceiverAvatar)) {
                        onReceiverAvatarClick(
                            receiver,
                            it
                        )
                    }
                } else {
                    itemView.findViewById<AvatarView>(R.id.ivTReceiverAvatar).setOnClickListener(null)
                }
            }
            itemView.findViewById<TextView>(R.id.tvTTime).text =
                DateUtils2.getRelativeTime(
                    notice.time
                )
            // Types 6, 5 and 7 build their text from notice.name and the users' names. All other
            // types rely on the giftInfo that fillGiftInfo attached.
            when (notice.type) {
                6 -> {

                    val text = itemView.findViewById<TextView>(R.id.tvTDesc)
                    val sb = SpannableStringBuilder()
                    SvgaUtils.appendFormattedText(
                        sb,
                        notice.sender.userName,
                        R.color.color_4a5058,
                        itemView.context
                    )
                    appendColoredText(sb, "开通了", R.color.color_ee5e68)
                    appendColoredText(sb, notice.name, R.color.color_4a5058)
                    // The beneficiary part is added only when sender and receiver differ, which
                    // matches the single-avatar layout chosen above for the same case.
                    if (notice.sender.uid != notice.receiver.uid) {
                        appendColoredText(sb, "，受益人", R.color.color_ee5e68)
                        SvgaUtils.appendFormattedText(
                            sb,
                            notice.receiver.userName,
                            R.color.color_4a5058,
                            itemView.context
                        )
                    }
                    text.text = sb
                    itemView.findViewById<RoundImageView>(R.id.ivContract).setImageResource(
                        R.mipmap.ic_noble
                    )
                    itemView.findViewById<RoundImageView>(R.id.ivContract).visibility = View.VISIBLE
                }
                // fillGiftInfo skipped this type, so the gift picture comes from notice.pic.
                5 -> {
                    ImageUtils.loadProcessedImage(itemView.context,itemView.findViewById<ImageView>(R.id.ivTGift),UrlUtils.resolveImageUrl(notice.pic))

                    val text = itemView.findViewById<TextView>(R.id.tvTDesc)
                    val sb = SpannableStringBuilder()
                    SvgaUtils.appendFormattedText(
                        sb,
                        notice.sender.userName,
                        R.color.color_4a5058,
                        itemView.context
                    )
                    appendColoredText(sb, " 对 ", R.color.color_ee5e68)
                    SvgaUtils.appendFormattedText(
                        sb,
                        notice.receiver.userName,
                        R.color.color_4a5058,
                        itemView.context
                    )
                    appendColoredText(sb, "发起了", R.color.color_ee5e68)
                    appendColoredText(sb, notice.name, R.color.color_4a5058)
                    text.text = sb
                    itemView.findViewById<RoundImageView>(R.id.ivContract).setImageResource(
                        R.mipmap.icon_radio_contract
                    )
                    itemView.findViewById<RoundImageView>(R.id.ivContract).visibility = View.VISIBLE
                }
                // No contract badge for this type; its gift picture was already loaded in the
                // layout branch above.
                7 -> {
                    run {
                        val desc = itemView.findViewById<TextView>(R.id.tvTDesc)
                        val sb = SpannableStringBuilder()
                        SvgaUtils.appendFormattedText(
                            sb,
                            notice.sender.userName,
                            R.color.color_4a5058,
                            itemView.context
                        )
                        appendColoredText(sb, "送给", R.color.color_ee5e68)
                        SvgaUtils.appendFormattedText(
                            sb,
                            notice.receiver.userName,
                            R.color.color_4a5058,
                            itemView.context
                        )
                        // The connective and the notice name are joined into one string so they
                        // share a single color span.
                        appendColoredText(sb, "的" + notice.name, R.color.color_ee5e68)
                        appendColoredText(sb, "开出大奖啦～", R.color.color_ee5e68)
                        desc.text = sb
                    }
                    itemView.findViewById<RoundImageView>(R.id.ivContract).visibility = View.GONE
                }
                else -> {
                    // Set by fillGiftInfo, either from a catalog lookup or the PresentInfo
                    // fallback. If giftInfo is neither PresentInfo nor AgreementInfo, the
                    // description and badge are left unchanged.
                    val giftInfo = notice.giftInfo
                    if (giftInfo is PresentInfo) {
                        ImageUtils.loadProcessedImage(itemView.context,itemView.findViewById<ImageView>(R.id.ivTGift),UrlUtils.resolveImageUrl(giftInfo.giftIcon))
                        val sb = SpannableStringBuilder()
                        SvgaUtils.appendFormattedText(
                            sb,
                            notice.sender.userName,
                            R.color.color_4a5058,
                            itemView.context
                        )
                        appendColoredText(sb, " 赠送给 ", R.color.color_ee5e68)
                        SvgaUtils.appendFormattedText(
                            sb,
                            notice.receiver.userName,
                            R.color.color_4a5058,
                            itemView.context
                        )
                        // For example, giftName "Rose" with giftNum 3 gives the tail " Rosex3".
                        appendColoredText(
                            sb,
                            " " + giftInfo.giftName + "x" + notice.giftNum,
                            R.color.color_ee5e68
                        )

                        itemView.findViewById<TextView>(R.id.tvTDesc).text = sb
                        itemView.findViewById<RoundImageView>(R.id.ivContract).visibility = View.GONE
                    } else if (giftInfo is AgreementInfo) {
                        // Agreement gifts take their icon and name from the AgreementInfo and show
                        // the contract badge.
                        ImageUtils.loadProcessedImage(itemView.context,itemView.findViewById<ImageView>(R.id.ivTGift),UrlUtils.resolveImageUrl(giftInfo.icon))
                        val sb = SpannableStringBuilder()
                        SvgaUtils.appendFormattedText(
                            sb,
                            notice.sender.userName,
                            R.color.color_4a5058,
                            itemView.context
                        )
                        appendColoredText(sb, " 向 ", R.color.color_ee5e68)
                        SvgaUtils.appendFormattedText(
                            sb,
                            notice.receiver.userName,
                            R.color.color_4a5058,
                            itemView.context
                        )
                        appendColoredText(
                            sb,
                            " 发送了" + giftInfo.getName() + "契约",
                            R.color.color_ee5e68
                        )
                        itemView.findViewById<TextView>(R.id.tvTDesc).text = sb
                        itemView.findViewById<RoundImageView>(R.id.ivContract).setImageResource(
                            R.mipmap.ic_contract
                        )
                        itemView.findViewById<RoundImageView>(R.id.ivContract).visibility =
                            View.VISIBLE
                    }
                }
            }
            // A roomId above 0 shows the room indicator and join label and makes the whole row
            // join the room when tapped. Otherwise both views are hidden and the row's listener is
            // cleared.
            if (notice.roomId > 0) {
                itemView.findViewById<ImageView>(R.id.ivTRoomStatus).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvTJoinRoom).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.ivTRoomStatus).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvTJoinRoom).visibility = View.GONE
            }
            if (notice.roomId > 0) {
                ViewClickUtils.throttleClick(itemView) { onItemClick(notice, it) }
            } else {
                itemView.setOnClickListener(null)
            }
        }
    }

    // Asks for the current notice type again; the result arrives through the getNotices observer,
    // which replaces the rows.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refreshNotices(noticeType)
    }

    // The next page arrives through the same getNotices observer as a refresh result.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadNotices()
    }

    // noticeType is read before the adapter is created, so new holders pick the right styling. The
    // view model is obtained and all observers are attached before the first refreshNotices call.
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        noticeType = intent.getIntExtra("noticeType", 2)
        // noticeType 3 selects one title string; any other value selects the other.
        val title = if (noticeType == 3) {
            R.string.top_notice_title
        } else {
            R.string.high_notice_title
        }
        toolbar.setTitle(getString(title))
        rvContent.adapter = NoticeAdapter()
        refreshLayout.setOnRefreshLoadMoreListener(this)
        viewModel =  ViewModelProvider(this).get(GiftTypeNoticeViewModel::class.java)
        viewModel.getNotices().observe(this) { list: List<GlobalNotification>? ->
            onNoticesChanged(list)
        }
        viewModel.emptyFlag.observe(this) { b: Boolean ->
            onErrorStateChanged(b)
        }
        viewModel.endFlag.observe(this) { b: Boolean ->
            onRefreshStateChanged(b)
        }
        viewModel.refreshNotices(noticeType)
        // Taps are throttled and delivered to accept, since the activity acts as a Consumer<View>.
        ViewClickUtils.throttleClick(iv_tips, this)
    }

    // Dispatches on the view id. A null view gives a null id, which matches no branch, so nothing
    // happens.
    override fun accept(view: View?) {
        when(view?.id){
            R.id.iv_tips -> {
                showRules(view)
            }
        }
    }

    // The synthetic view references imported at the top, such as rvContent, refreshLayout and
    // toolbar, come from this layout.
    override fun getLayoutId(): Int {
        return R.layout.activity_type_notify
    }

}
