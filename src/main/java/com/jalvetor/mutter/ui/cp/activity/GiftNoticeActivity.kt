/*
 * Shows a screen of gift notices: one highlighted top notice above a pull-to-refresh, load-more
 * list grouped under sticky headers. GiftNoticeViewModel pushes data through LiveData into
 * showTopNotice and showNotices. Both first run attachGiftInfo, which resolves each notice's
 * goodsId into a PresentInfo or AgreementInfo and stores it on the notice, so later binding can
 * read it. showNotices copies the result into notices, and NoticeAdapter reads that list for the
 * item count, view types and header ids. The top panel and each row build a colored description
 * span by span, with text and icons picked by the notice's type.
 */
package com.jalvetor.mutter.ui.cp.activity

import android.annotation.SuppressLint
import android.content.Intent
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.manager.AgreementManager
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.manage.bean.AgreementInfo
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.ui.cp.bean.GlobalNotification
import com.jalvetor.mutter.ui.cp.dialog.NoticeRulePopup
import com.jalvetor.mutter.ui.cp.presenter.GiftNoticeViewModel
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

import io.reactivex.functions.Consumer

/**
 * Implements OnRefreshLoadMoreListener so the SmartRefreshLayout can call onRefresh and
 * onLoadMore. Implements Consumer<View> so ViewClickUtils.throttleClick can pass the activity
 * itself as the click handler and deliver throttled clicks to accept.
 */
class GiftNoticeActivity : BaseActivity(), OnRefreshLoadMoreListener, Consumer<View> {
    /**
     * Assigned in initData before any observer or listener is registered. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: GiftNoticeViewModel
    /**
     * Stays null until the first tip click, when showRules builds it.
     */
    private var rulesDialog: NoticeRulePopup? = null
    /**
     * Backing list for NoticeAdapter; adapter positions index straight into it. showNotices clears
     * and refills it, so it always holds the last list the ViewModel emitted and nothing
     * accumulates here.
     */
    private val notices = mutableListOf<GlobalNotification>()

    /**
     * Appends text to the builder and colors only the appended range. textColor is a color
     * resource ID, not a color value. For example, if the builder already holds 3 chars and text
     * has 4, the span covers 3..7.
     */
    private fun appendColoredText(builder: SpannableStringBuilder, text: String?, @ColorRes textColor: Int) {
        // Null or empty text adds nothing and creates no zero-length span, so a missing name just
        // drops out of the sentence.
        if (TextUtils.isEmpty(text)) return
        // start must be read before append and end after it, so the span covers only the new text
        // and not earlier segments.
        val start = builder.length
        builder.append(text)
        val end = builder.length
        val span = ForegroundColorSpan(ContextCompat.getColor(this, textColor))
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge from inheriting this
        // color, so each segment keeps its own color.
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Wires the list, its sticky headers and header clicks, the tip button and the LiveData
     * observers, then asks for the first page. Observers use the activity as lifecycle owner, so
     * they get updates only while it is active and are removed when it is destroyed.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        // Scoped to this activity through ViewModelProvider, so the same GiftNoticeViewModel
        // instance is returned across configuration changes.
        viewModel = ViewModelProvider(this).get(GiftNoticeViewModel::class.java)
        val smartLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        smartLayout.setOnRefreshLoadMoreListener(this)
        // The RecyclerView's own size does not depend on the adapter's content, so item changes
        // need not trigger a full relayout of the list itself.
        findViewById<RecyclerView>(R.id.rvNNotice).setHasFixedSize(true)
        val recyclerView = findViewById<RecyclerView>(R.id.rvNNotice)
        val adapter = NoticeAdapter()
        // The decoration calls the adapter's getHeaderId and header holder methods to draw a
        // pinned header above each run of consecutive items with the same id.
        val headersDecor = StickyRecyclerHeadersDecoration(adapter)
        findViewById<RecyclerView>(R.id.rvNNotice).addItemDecoration(headersDecor)
        // StickyRecyclerHeadersTouchListener reads the adapter through getAdapter, so this
        // anonymous subclass returns the same adapter the decoration uses. The listener and the
        // decoration must share one adapter for header taps to map to the right ids.
        val touchListener = object : StickyRecyclerHeadersTouchListener(recyclerView, headersDecor) {
            override fun getAdapter(): StickyRecyclerHeadersAdapter<*> {
                return adapter
            }
        }
        // headerId is the typetypetype value from NoticeAdapter.getHeaderId.
        touchListener.setOnHeaderClickListener { header, position, headerId ->
            when (headerId.toInt()) {
                // Only the header with id 2 reacts and opens GiftTypeNoticeActivity with
                // noticeType 2. Taps on any other header, including -1 for out-of-range positions,
                // are ignored.
                2 -> {
                    val intent = Intent(this, GiftTypeNoticeActivity::class.java)
                    intent.putExtra("noticeType", 2)
                    this.startActivity(intent)
                }
                else -> {

                }
            }
        }
        // Without this the RecyclerView never forwards touches to the listener, and header taps
        // would do nothing.
        findViewById<RecyclerView>(R.id.rvNNotice).addOnItemTouchListener(touchListener)
        recyclerView.adapter = adapter

        // Clicks on the tip icon are throttled by ViewClickUtils and then delivered to accept,
        // which routes them by view id.
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.iv_tips),this)

        // A null value hides the whole top panel (see showTopNotice).
        viewModel.topNoticeData.observe(this) {
            showTopNotice(it)
        }

        // Each emission replaces the full list shown, and also ends any running refresh or
        // load-more animation.
        viewModel.noticesData.observe(this) {
            showNotices(it)
        }

        // The observed Boolean goes straight to setNoMoreData on the refresh layout.
        viewModel.hasMore.observe(this) {
            val rLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            rLayout.setNoMoreData(it)
        }

        // true shows the placeholder's empty state and makes it visible. false only hides it.
        viewModel.emptyState.observe(this) {
            if (it) {
                findViewById<PagePlaceholderView>(R.id.tvStatusView).showEmpty()
                findViewById<PagePlaceholderView>(R.id.tvStatusView).visibility = View.VISIBLE
            } else {
                findViewById<PagePlaceholderView>(R.id.tvStatusView).visibility = View.GONE
            }
        }

        // Called after all observers are registered, so the first results are rendered as soon as
        // they are posted.
        viewModel.refreshNotices()
    }

    /**
     * Pull-to-refresh and the first load both go through refreshNotices.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refreshNotices()
    }

    /**
     * Loading the next page calls loadNotices. Its result comes back through noticesData like a
     * refresh.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadNotices()
    }

    /**
     * Renders a new notice list. attachGiftInfo runs on each element before the copy, so every
     * non-type-5 notice already has giftInfo when rows are bound. A null or empty list clears
     * notices and leaves the adapter with zero rows.
     */
    private fun showNotices(list: List<GlobalNotification>?) {
        list?.forEach {
            attachGiftInfo(it)
        }
        val smartLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // One callback serves both refresh and load more, so both indicators are stopped and
        // whichever is running ends.
        smartLayout.finishLoadMore()
        smartLayout.finishRefresh()
        // Clear then add replaces the contents, so notices mirrors the emitted list exactly.
        notices.clear()
        if (!list.isNullOrEmpty()) notices.addAll(list)
        // 通知刷新
        findViewById<RecyclerView>(R.id.rvNNotice)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Binds the single highlighted notice into the clTNotice panel. A null notice hides the panel
     * and returns early. Otherwise it sets the colors, both avatars, the gift image, the
     * description, the time and the room link, then shows the panel. Every branch sets both
     * visibility and click state, because the panel is reused on each emission and must not keep
     * state from the previous notice.
     */
    @SuppressLint("SetTextI18n")
    private fun showTopNotice(it: GlobalNotification?) {
        // attachGiftInfo handles null itself, so calling it before the null check is harmless. It
        // must run before the type switch below, which reads giftInfo.
        if (it != null) attachGiftInfo(it)
        if (it == null) {
            findViewById<ConstraintLayout>(R.id.clTNotice).visibility = View.GONE
            return
        }

        // typetypetype 2 picks one set of label, panel, gift background and dot drawables. Any
        // other value picks the second set. All six dots are always restyled.
        if (it.typetypetype == 2) {
            findViewById<ImageView>(R.id.ivTopLabel).setImageResource(R.mipmap.icon_gift_notice2)
            findViewById<ImageView>(R.id.ivTNoticePanel).setImageResource(R.drawable.rectangle_7e3bfc_r6)
            findViewById<View>(R.id.ivTGiftBg).setBackgroundResource(R.drawable.oval_c5a6ff)
            findViewById<View>(R.id.dotT1).setBackgroundResource(R.drawable.oval_e2d3ff)
            findViewById<View>(R.id.dotT2).setBackgroundResource(R.drawable.oval_e2d3ff)
            findViewById<View>(R.id.dotT3).setBackgroundResource(R.drawable.oval_e2d3ff)
            findViewById<View>(R.id.dotT4).setBackgroundResource(R.drawable.oval_e2d3ff)
            findViewById<View>(R.id.dotT5).setBackgroundResource(R.drawable.oval_e2d3ff)
            findViewById<View>(R.id.dotT6).setBackgroundResource(R.drawable.oval_e2d3ff)
        } else {
            findViewById<ImageView>(R.id.ivTopLabel).setImageResource(R.mipmap.icon_gift_notice3)
            findViewById<ImageView>(R.id.ivTNoticePanel).setImageResource(R.mipmap.icon_gift_world)
            findViewById<View>(R.id.ivTGiftBg).setBackgroundResource(R.drawable.oval_ffb6df)
            findViewById<View>(R.id.dotT1).setBackgroundResource(R.drawable.oval_ffceea)
            findViewById<View>(R.id.dotT2).setBackgroundResource(R.drawable.oval_ffceea)
            findViewById<View>(R.id.dotT3).setBackgroundResource(R.drawable.oval_ffceea)
            findViewById<View>(R.id.dotT4).setBackgroundResource(R.drawable.oval_ffceea)
            findViewById<View>(R.id.dotT5).setBackgroundResource(R.drawable.oval_ffceea)
            findViewById<View>(R.id.dotT6).setBackgroundResource(R.drawable.oval_ffceea)
        }

        val sender = it.sender
        // When giftInvisible is positive the head gear ID passed is 0, so no head gear is drawn
        // for that sender.
        findViewById<AvatarView>(R.id.ivTSenderAvatar).loadAvatarWithSex(sender.avatar, sender.status,
            if (sender.giftInvisible > 0) 0 else sender.headGearId, sender.sex)

        val currentUId = sender.uid
        val myUId = UserSessionManager.instance.user?.uid
        // The sender avatar is clickable only when the sender is not the logged-in user and
        // giftInvisible is exactly 0. Otherwise any listener from an earlier bind is cleared.
        if (currentUId == myUId || sender.giftInvisible != 0) {
            findViewById<AvatarView>(R.id.ivTSenderAvatar).setOnClickListener(null)
        } else {
            ViewClickUtils.throttleClick(findViewById<AvatarView>(R.id.ivTSenderAvatar)) {
                // sender is captured from this notice, so the click opens that sender's page even
                // after later emissions.
                RoomNavigator.openPersonalCenterInPage(router, sender.uid, 3)
            }
        }

        val receiver = it.receiver
        // A type-6 notice whose receiver is the sender shows the single-image group and does not
        // bind the receiver avatar at all. Every other notice shows the sender-to-receiver group
        // with the receiver avatar.
        if (it.type == 6 && receiver.uid == it.sender.uid) {
            findViewById<Group>(R.id.groupTGiftF).visibility = View.VISIBLE
            findViewById<Group>(R.id.groupTGift).visibility = View.GONE
            ImageUtils.loadProcessedImage(this, findViewById<ImageView>(R.id.ivTGiftF), UrlUtils.resolveImageUrl(it.pic))
        } else {
            findViewById<Group>(R.id.groupTGiftF).visibility = View.GONE
            findViewById<Group>(R.id.groupTGift).visibility = View.VISIBLE
            ImageUtils.loadProcessedImage(this, findViewById<ImageView>(R.id.ivTGift), UrlUtils.resolveImageUrl(it.pic))
            findViewById<AvatarView>(R.id.ivTReceiverAvatar).loadAvatarWithSex(receiver.avatar, receiver.status,
                receiver.headGearId, receiver.sex)
            val rUId = receiver.uid
            // The receiver avatar is clickable unless the receiver is the logged-in user. There is
            // no giftInvisible check on the receiver side.
            if (rUId == UserSessionManager.instance.user?.uid) {
                findViewById<AvatarView>(R.id.ivTReceiverAvatar).setOnClickListener(null)
            } else {
                ViewClickUtils.throttleClick(findViewById<AvatarView>(R.id.ivTReceiverAvatar)) {
                    RoomNavigator.openPersonalCenterInPage(router, receiver.uid, 3)
                }
            }
        }

        // Types 5, 6 and 7 build fixed sentences from the notice's own fields. All other types
        // build theirs from giftInfo. User names go through SvgaUtils.appendFormattedText, and
        // connecting words go through appendColoredText.
        when (it.type) {
            6 -> {
                val builder = SpannableStringBuilder()
                SvgaUtils.appendFormattedText(builder, it.sender.userName, R.color.color_4a5058,
                    this@GiftNoticeActivity)
                appendColoredText(builder, "开通了", R.color.color_ee5e68)
                appendColoredText(builder, it.name, R.color.color_4a5058)
                // The beneficiary part is added only when sender and receiver differ, which
                // matches the single-image layout chosen above.
                if (it.sender.uid != it.receiver.uid) {
                    appendColoredText(builder, "，受益人", R.color.color_ee5e68)
                    SvgaUtils.appendFormattedText(builder, it.receiver.userName, R.color.color_4a5058,
                        this@GiftNoticeActivity)
                }
                findViewById<TextView>(R.id.tvTDesc).text = builder
                findViewById<RoundImageView>(R.id.ivTContract).setImageResource(R.mipmap.ic_noble)
                findViewById<RoundImageView>(R.id.ivTContract).visibility = View.VISIBLE
            }
            7 -> {
                val builder = SpannableStringBuilder()
                SvgaUtils.appendFormattedText(builder, it.sender.userName, R.color.color_4a5058,
                    this@GiftNoticeActivity)
                appendColoredText(builder, "送给", R.color.color_ee5e68)
                SvgaUtils.appendFormattedText(builder, it.receiver.userName, R.color.color_4a5058,
                    this@GiftNoticeActivity)
                appendColoredText(builder, "的" + it.name, R.color.color_ee5e68)
                appendColoredText(builder, "开出大奖啦～", R.color.color_ee5e68)
                findViewById<TextView>(R.id.tvTDesc).text = builder
                findViewById<RoundImageView>(R.id.ivTContract).visibility = View.GONE
            }
            5 -> {
                val builder = SpannableStringBuilder()
                SvgaUtils.appendFormattedText(builder, it.sender.userName, R.color.color_4a5058,
                    this@GiftNoticeActivity)
                appendColoredText(builder, " 对 ", R.color.color_ee5e68)
                SvgaUtils.appendFormattedText(builder, it.receiver.userName, R.color.color_4a5058,
                    this@GiftNoticeActivity)
                appendColoredText(builder, "发起了", R.color.color_ee5e68)
                appendColoredText(builder, it.name, R.color.color_4a5058)
                findViewById<TextView>(R.id.tvTDesc).text = builder
                findViewById<RoundImageView>(R.id.ivTContract).setImageResource(R.mipmap.icon_radio_contract)
                findViewById<RoundImageView>(R.id.ivTContract).visibility = View.VISIBLE
            }
            else -> {
                findViewById<RoundImageView>(R.id.ivTContract).visibility = View.GONE
                // Every type except 5, 6 and 7 lands here, with giftInfo filled in by attachGiftInfo.
                // If it is neither a PresentInfo nor an AgreementInfo, the description keeps its
                // earlier text and the gift image keeps the pic loaded above.
                val item = it.giftInfo
                when (item) {
                    is PresentInfo -> {
                        // Replaces the pic loaded above with giftIcon. For a fallback PresentInfo
                        // built by attachGiftInfo, giftIcon is the notice's pic, so the image is
                        // unchanged.
                        ImageUtils.loadProcessedImage(this, findViewById(R.id.ivTGift), UrlUtils.resolveImageUrl(item.giftIcon))
                        val builder = SpannableStringBuilder()
                        SvgaUtils.appendFormattedText(builder, it.sender.userName, R.color.color_4a5058,
                            this@GiftNoticeActivity)
                        appendColoredText(builder, " 赠送给 ", R.color.color_ee5e68)
                        SvgaUtils.appendFormattedText(builder, it.receiver.userName, R.color.color_4a5058,
                            this@GiftNoticeActivity)
                        // Name and count are joined with no spaces around the x, e.g. giftName
                        // Rose with giftNum 3 gives the segment " Rosex3".
                        appendColoredText(builder, " " + item.giftName + "x" + it.giftNum, R.color.color_ee5e68)
                        findViewById<TextView>(R.id.tvTDesc).text = builder
                    }
                    is AgreementInfo -> {
                        // For an agreement, the gift image is replaced by the agreement's icon.
                        ImageUtils.loadProcessedImage(this, findViewById(R.id.ivTGift), UrlUtils.resolveImageUrl(item.icon))
                        val builder = SpannableStringBuilder()
                        SvgaUtils.appendFormattedText(builder, it.sender.userName, R.color.color_4a5058,
                            this@GiftNoticeActivity)
                        appendColoredText(builder, " 向 ", R.color.color_ee5e68)
                        SvgaUtils.appendFormattedText(builder, it.receiver.userName, R.color.color_4a5058,
                            this@GiftNoticeActivity)
                        appendColoredText(builder, " 发送了" + item.name +"契约", R.color.color_ee5e68)
                        findViewById<TextView>(R.id.tvTDesc).text = builder
                    }
                    else -> {}
                }
            }
        }
        // The time is formatted relative to now, at bind time. It does not update while the panel
        // stays on screen.
        findViewById<TextView>(R.id.tvTTime).text = DateUtils2.getRelativeTime(it.time)

        // Only a positive roomId makes the panel a link. The room status icon and join label are
        // shown or hidden together with it.
        if (it.roomId > 0) {
            findViewById<ImageView>(R.id.ivTRoomStatus).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTJoinRoom).visibility = View.VISIBLE
            // The lambda names its argument _, so it inside still refers to the notice, and roomId
            // is read from that notice when tapped.
            ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivTNoticePanel)) { _ ->
                RoomStatistics.setEnterFrom("礼物公告")
                RoomNavigator.joinRoom(this, it.roomId, 0, "")
            }
        } else {
            // Clears any room link left from an earlier top notice that had a room.
            findViewById<ImageView>(R.id.ivTNoticePanel).setOnClickListener(null)
            findViewById<ImageView>(R.id.ivTRoomStatus).visibility = View.GONE
            findViewById<TextView>(R.id.tvTJoinRoom).visibility = View.GONE
        }
        // The panel becomes visible only after everything is bound, so it never appears half
        // filled.
        findViewById<ConstraintLayout>(R.id.clTNotice).visibility = View.VISIBLE
        // The lambda's argument is named view, so it is still the notice. The notice's
        // typetypetype is passed as noticeType, and it is captured when this notice is bound.
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvTNoticeAll)) { view ->
            val intent = Intent(view.context, GiftTypeNoticeActivity::class.java)
            intent.putExtra("noticeType", it.typetypetype)
            this.startActivity(intent)
        }
    }

    /**
     * Stores on the notice the gift or agreement matching its goodsId. Notices of type 5 and null
     * input are left untouched. For every other notice giftInfo always ends up non-null, because
     * the last fallback builds a PresentInfo from the notice itself.
     */
    private fun attachGiftInfo(it: GlobalNotification?) {
        if (it == null || 5 == it.type) return
        // Lookup order is the present catalog, then the agreement catalog by goodsId, then a new
        // PresentInfo. For example, a goodsId found in neither catalog gets giftName from name and
        // giftIcon from pic, so rows still show a name and an image.
        val item = PresentManager.getInstance().findPresent(it.goodsId)
                ?: AgreementManager.getInstance().getAgreementByGoodsId(it.goodsId)
                ?: PresentInfo().also { info ->
                    info.goodsId = it.goodsId
                    info.giftName = it.name
                    info.giftIcon = it.pic
                }
        // This mutates the notice in place. Adapter binds and the top panel read giftInfo later,
        // so this must run before rendering.
        it.giftInfo = item
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gift_notice
    }

    /**
     * Base row holder. The adapter binds only through bindNotice, so each subclass fills its own
     * layout. The base version does nothing. Holders are inner classes because they use
     * appendColoredText, router and the activity as context.
     */
    open inner class NoticeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bindNotice(notice: GlobalNotification, position: Int) {

        }
    }

    /**
     * Row holder for every view type other than 2, bound to item_gift_notice. RecyclerView reuses
     * these views, so each step sets visibility and click listeners in both directions instead of
     * relying on layout defaults.
     */
    inner class NormalNoticeHolder(itemView: View) : NoticeHolder(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bindNotice(notice: GlobalNotification, position: Int) {
            itemView.findViewById<AvatarView>(R.id.ivSenderAvatar).loadAvatarWithSex(notice.sender.avatar, notice.sender.status,
                if (notice.sender.giftInvisible > 0) 0 else notice.sender.headGearId, notice.sender.sex)
            val currentUId = notice.sender.uid
            val myUId = UserSessionManager.instance.uid
            // Same rule as the top panel: clickable only for another user with giftInvisible equal
            // to 0.
            if (currentUId == myUId || notice.sender.giftInvisible != 0) {
                itemView.findViewById<AvatarView>(R.id.ivSenderAvatar).setOnClickListener(null)
            } else {
                ViewClickUtils.throttleClick(itemView.findViewById<AvatarView>(R.id.ivSenderAvatar)) {
                    RoomNavigator.openPersonalCenterInPage(router, notice.sender.uid, 3)
                }
            }

            val receiver = notice.receiver
            // Type-6 self purchases and type 115 have no separate receiver. They show the
            // single-image group and hide the normal gift image and the receiver avatar.
            if ((notice.type == 6 && receiver.uid == notice.sender.uid) || notice.type == 115) {
                // INVISIBLE, not GONE, keeps the avatar's space in the layout, so the row's layout
                // stays fixed while the avatar is hidden.
                itemView.findViewById<AvatarView>(R.id.ivReceiverAvatar).visibility = View.INVISIBLE
                // Clearing the click matters on reused rows, where a previous bind may have set
                // one.
                itemView.findViewById<AvatarView>(R.id.ivReceiverAvatar).setOnClickListener(null)
                itemView.findViewById<Group>(R.id.groupGiftF).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivGift).visibility = View.INVISIBLE
                ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivGiftF), UrlUtils.resolveImageUrl(notice.pic))
            } else {
                itemView.findViewById<Group>(R.id.groupGiftF).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.ivGift).visibility = View.VISIBLE
                ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivGift), UrlUtils.resolveImageUrl(notice.pic))
                itemView.findViewById<AvatarView>(R.id.ivReceiverAvatar).visibility = View.VISIBLE
                itemView.findViewById<AvatarView>(R.id.ivReceiverAvatar).loadAvatarWithSex(receiver.avatar,receiver.status,
                    receiver.headGearId, receiver.sex)
                val rUId = receiver.uid
                if (rUId == UserSessionManager.instance.user?.uid) {
                    itemView.findViewById<AvatarView>(R.id.ivReceiverAvatar).setOnClickListener(null)
                } else {
                    ViewClickUtils.throttleClick(itemView.findViewById<AvatarView>(R.id.ivReceiverAvatar)) {
                        RoomNavigator.openPersonalCenterInPage(router, receiver.uid, 3)
                    }
                }
            }
            // Relative time is computed once per bind.
            itemView.findViewById<TextView>(R.id.tvTime).text = DateUtils2.getRelativeTime(notice.time)

            // Same scheme as the top panel, with type 115 added. For type 6 the notice name here
            // is colored like the connecting words.
            when (notice.type) {
                6 -> {
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendFormattedText(builder, notice.sender.userName, R.color.color_4a5058,
                        this@GiftNoticeActivity)
                    appendColoredText(builder, " 开通了 ", R.color.color_ee5e68)
                    appendColoredText(builder, notice.name, R.color.color_ee5e68)
                    if (notice.sender.uid != notice.receiver.uid) {
                        appendColoredText(builder, "，受益人", R.color.color_ee5e68)
                        SvgaUtils.appendFormattedText(builder, notice.receiver.userName, R.color.color_4a5058,
                            this@GiftNoticeActivity)
                    }
                    itemView.findViewById<TextView>(R.id.tvDesc).text = builder
                    itemView.findViewById<ImageView>(R.id.ivContract).setImageResource(R.mipmap.ic_noble)
                    itemView.findViewById<ImageView>(R.id.ivContract).visibility = View.VISIBLE
                }
                7 -> {
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendFormattedText(builder, notice.sender.userName, R.color.color_4a5058,
                        this@GiftNoticeActivity)
                    appendColoredText(builder, "送给", R.color.color_ee5e68)
                    SvgaUtils.appendFormattedText(builder, notice.receiver.userName, R.color.color_4a5058,
                        this@GiftNoticeActivity)
                    appendColoredText(builder, "的" + notice.name, R.color.color_ee5e68)
                    appendColoredText(builder, "开出大奖啦～", R.color.color_ee5e68)
                    itemView.findViewById<TextView>(R.id.tvDesc).text = builder
                    itemView.findViewById<ImageView>(R.id.ivContract).visibility = View.GONE
                }
                // Type 115 uses sender and name only. It reaches this branch with the single-image
                // layout chosen above.
                115 -> {
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendFormattedText(builder, notice.sender.userName, R.color.color_4a5058,
                        this@GiftNoticeActivity)
                    appendColoredText(builder, " 扩展了 ", R.color.color_ee5e68)
                    appendColoredText(builder, notice.name, R.color.color_ee5e68)
                    itemView.findViewById<TextView>(R.id.tvDesc).text = builder
                    itemView.findViewById<ImageView>(R.id.ivContract).visibility = View.GONE
                }
                // Loads pic into ivGift again, the same image already set by the receiver branch
                // above.
                5 -> {
                    ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivGift), UrlUtils.resolveImageUrl(notice.pic))
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendFormattedText(builder, notice.sender.userName, R.color.color_4a5058,
                        this@GiftNoticeActivity)
                    appendColoredText(builder, " 对 ", R.color.color_ee5e68)
                    SvgaUtils.appendFormattedText(builder, notice.receiver.userName, R.color.color_4a5058,
                        this@GiftNoticeActivity)
                    appendColoredText(builder, " 发起了 ", R.color.color_ee5e68)
                    appendColoredText(builder, notice.name, R.color.color_ee5e68)
                    itemView.findViewById<TextView>(R.id.tvDesc).text = builder
                    itemView.findViewById<ImageView>(R.id.ivContract).setImageResource(R.mipmap.icon_radio_contract)
                    itemView.findViewById<ImageView>(R.id.ivContract).visibility = View.VISIBLE
                }
                else -> {
                    // giftInfo comes from attachGiftInfo. In the PresentInfo case this row keeps
                    // the pic loaded above and does not switch to giftIcon.
                    val item = notice.giftInfo
                    when (item) {
                        is PresentInfo -> {
                            val builder = SpannableStringBuilder()
                            SvgaUtils.appendFormattedText(builder, notice.sender.userName, R.color.color_4a5058,
                                this@GiftNoticeActivity)
                            appendColoredText(builder, " 赠送给 ", R.color.color_ee5e68)
                            SvgaUtils.appendFormattedText(builder, notice.receiver.userName, R.color.color_4a5058,
                                this@GiftNoticeActivity)
                            // Same joining as the top panel: giftName Rose and giftNum 3 give "
                            // Rosex3".
                            appendColoredText(builder, " " + item.giftName + "x" + notice.giftNum, R.color.color_ee5e68)
                            itemView.findViewById<TextView>(R.id.tvDesc).text = builder
                            itemView.findViewById<ImageView>(R.id.ivContract).visibility = View.GONE
                        }
                        is AgreementInfo -> {
                            // An agreement replaces the gift image with the agreement icon and
                            // shows the contract badge.
                            ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById(R.id.ivGift), UrlUtils.resolveImageUrl(item.icon))
                            val builder = SpannableStringBuilder()
                            SvgaUtils.appendFormattedText(builder, notice.sender.userName, R.color.color_4a5058,
                                this@GiftNoticeActivity)
                            appendColoredText(builder, " 向 ", R.color.color_ee5e68)
                            SvgaUtils.appendFormattedText(builder, notice.receiver.userName, R.color.color_4a5058,
                                this@GiftNoticeActivity)
                            appendColoredText(builder, " 发送了" + item.name + "契约", R.color.color_ee5e68)
                            itemView.findViewById<TextView>(R.id.tvDesc).text = builder
                            itemView.findViewById<ImageView>(R.id.ivContract).setImageResource(R.mipmap.ic_contract)
                            itemView.findViewById<ImageView>(R.id.ivContract).visibility = View.VISIBLE
                        }
                        else -> {}
                    }
                }
            }

            // Room indicators follow roomId just like the top panel. A roomId of 0 or less hides
            // both.
            if (notice.roomId > 0) {
                itemView.findViewById<ImageView>(R.id.ivRoomStatus).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvJoinRoom).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.ivRoomStatus).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvJoinRoom).visibility = View.GONE
            }

            // With a room, tapping anywhere on the row joins it. Otherwise any listener from a
            // previous bind is cleared so the reused row is not clickable.
            if (notice.roomId > 0) {
                ViewClickUtils.throttleClick(itemView) {
                    RoomStatistics.setEnterFrom("礼物公告")
                    RoomNavigator.joinRoom(itemView.context, notice.roomId, 0, "")
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * Row holder for view type 2, bound to item_gift_high_notice with the H-prefixed view IDs. It
     * has the same structure as NormalNoticeHolder, except type 115 has no special case, and the
     * PresentInfo case loads giftIcon into the gift image.
     */
    inner class HighNoticeHolder(itemView: View) : NoticeHolder(itemView) {
        override fun bindNotice(notice: GlobalNotification, position: Int) {
            itemView.findViewById<AvatarView>(R.id.ivHSenderAvatar).loadAvatarWithSex(notice.sender.avatar, notice.sender.status,
                if (notice.sender.giftInvisible > 0) 0 else notice.sender.headGearId, notice.sender.sex)
            val currentUId = notice.sender.uid
            val myUId = UserSessionManager.instance.user?.uid
            // Clickable only for another user with giftInvisible equal to 0.
            if (currentUId == myUId || notice.sender.giftInvisible != 0) {
                itemView.findViewById<AvatarView>(R.id.ivHSenderAvatar).setOnClickListener(null)
            } else {
                ViewClickUtils.throttleClick(itemView.findViewById<AvatarView>(R.id.ivHSenderAvatar)) {
                    RoomNavigator.openPersonalCenterInPage(router, notice.sender.uid, 3)
                }
            }
            val receiver = notice.receiver
            // Only a type-6 self purchase uses the single-image group. The receiver avatar's click
            // is cleared here, but its image is not reloaded.
            if (notice.type == 6 && receiver.uid == notice.sender.uid) {
                itemView.findViewById<Group>(R.id.groupHGiftF).visibility = View.VISIBLE
                itemView.findViewById<Group>(R.id.groupHGift).visibility = View.GONE
                ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivHGiftF), UrlUtils.resolveImageUrl(notice.pic))
                itemView.findViewById<AvatarView>(R.id.ivHReceiverAvatar).setOnClickListener(null)
            } else {
                itemView.findViewById<Group>(R.id.groupHGiftF).visibility = View.GONE
                itemView.findViewById<Group>(R.id.groupHGift).visibility = View.VISIBLE
                ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivHGift), UrlUtils.resolveImageUrl(notice.pic))
                itemView.findViewById<AvatarView>(R.id.ivHReceiverAvatar).loadAvatarWithSex(receiver.avatar, receiver.status, receiver.headGearId, receiver.sex)
                val rUId = receiver.uid
                if (rUId == UserSessionManager.instance.user?.uid) {
                    itemView.findViewById<AvatarView>(R.id.ivHReceiverAvatar).setOnClickListener(null)
                } else {
                    ViewClickUtils.throttleClick(itemView.findViewById<AvatarView>(R.id.ivHReceiverAvatar)) {
                        RoomNavigator.openPersonalCenterInPage(router, receiver.uid, 3)
                    }
                }
            }
            // Description and contract badge by type, mirroring the top panel's choices.
            when (notice.type) {
                6 -> {
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendFormattedText(builder, notice.sender.userName, R.color.color_4a5058,
                        this@GiftNoticeActivity)
                    appendColoredText(builder, "开通了", R.color.color_ee5e68)
                    appendColoredText(builder, notice.name, R.color.color_4a5058)
                    if (notice.sender.uid != notice.receiver.uid) {
                        appendColoredText(builder, "，受益人", R.color.color_ee5e68)
                        SvgaUtils.appendFormattedText(builder, notice.receiver.userName, R.color.color_4a5058,
                            this@GiftNoticeActivity)
                    }
                    itemView.findViewById<TextView>(R.id.tvHDesc).text = builder
                    itemView.findViewById<RoundImageView>(R.id.ivHContract).setImageResource(R.mipmap.ic_noble)
                    itemView.findViewById<RoundImageView>(R.id.ivHContract).visibility = View.VISIBLE
                }
                7 -> {
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendFormattedText(builder, notice.sender.userName, R.color.color_4a5058,
                        this@GiftNoticeActivity)
                    appendColoredText(builder, "送给", R.color.color_ee5e68)
                    SvgaUtils.appendFormattedText(builder, notice.receiver.userName, R.color.color_4a5058,
                        this@GiftNoticeActivity)
                    appendColoredText(builder, "的" + notice.name, R.color.color_ee5e68)
                    appendColoredText(builder, "开出大奖啦～", R.color.color_ee5e68)
                    itemView.findViewById<TextView>(R.id.tvHDesc).text = builder
                    itemView.findViewById<RoundImageView>(R.id.ivHContract).visibility = View.GONE
                }
                5 -> {
                    // Type 5 reloads pic into the gift image, the same one the else branch above
                    // already set.
                    ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivHGift), UrlUtils.resolveImageUrl(notice.pic))
                    val builder = SpannableStringBuilder()
                    SvgaUtils.appendFormattedText(builder, notice.sender.userName, R.color.color_4a5058,
                        this@GiftNoticeActivity)
                    appendColoredText(builder, " 对 ", R.color.color_ee5e68)
                    SvgaUtils.appendFormattedText(builder, notice.receiver.userName, R.color.color_4a5058,
                        this@GiftNoticeActivity)
                    appendColoredText(builder, "发起了", R.color.color_ee5e68)
                    appendColoredText(builder, notice.name, R.color.color_4a5058)
                    itemView.findViewById<TextView>(R.id.tvHDesc).text = builder
                    itemView.findViewById<RoundImageView>(R.id.ivHContract).setImageResource(R.mipmap.icon_radio_contract)
                    itemView.findViewById<RoundImageView>(R.id.ivHContract).visibility = View.VISIBLE
                }
                else -> {
                    // This when has no else branch. Only PresentInfo and AgreementInfo change the
                    // description and badge.
                    val item = notice.giftInfo
                    when (item) {
                        is PresentInfo -> {
                            // For a fallback PresentInfo, giftIcon equals pic, so the image stays
                            // the same.
                            ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivHGift), UrlUtils.resolveImageUrl(item.giftIcon))
                            val builder = SpannableStringBuilder()
                            SvgaUtils.appendFormattedText(builder, notice.sender.userName, R.color.color_4a5058,
                                this@GiftNoticeActivity)
                            appendColoredText(builder, " 赠送给 ", R.color.color_ee5e68)
                            SvgaUtils.appendFormattedText(builder, notice.receiver.userName, R.color.color_4a5058,
                                this@GiftNoticeActivity)
                            appendColoredText(builder, " " + item.giftName + "x" + notice.giftNum, R.color.color_ee5e68)
                            itemView.findViewById<TextView>(R.id.tvHDesc).text = builder
                            itemView.findViewById<RoundImageView>(R.id.ivHContract).visibility = View.GONE
                        }
                        is AgreementInfo -> {
                            ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivHGift), UrlUtils.resolveImageUrl(item.icon))
                            val builder = SpannableStringBuilder()
                            SvgaUtils.appendFormattedText(builder, notice.sender.userName, R.color.color_4a5058,
                                this@GiftNoticeActivity)
                            appendColoredText(builder, " 向 ", R.color.color_ee5e68)
                            SvgaUtils.appendFormattedText(builder, notice.receiver.userName, R.color.color_4a5058,
                                this@GiftNoticeActivity)
                            appendColoredText(builder, " 发送了" + item.name + "契约", R.color.color_ee5e68)
                            itemView.findViewById<TextView>(R.id.tvHDesc).text = builder
                            itemView.findViewById<RoundImageView>(R.id.ivHContract).setImageResource(R.mipmap.ic_contract)
                            itemView.findViewById<RoundImageView>(R.id.ivHContract).visibility = View.VISIBLE
                        }
                    }
                }
            }
            // Relative time is computed once per bind.
            itemView.findViewById<TextView>(R.id.tvHTime).text = DateUtils2.getRelativeTime(notice.time)

            // Room indicators depend on roomId the same way as in the normal rows.
            if (notice.roomId > 0) {
                itemView.findViewById<ImageView>(R.id.ivHRoomStatus).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvHJoinRoom).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.ivHRoomStatus).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvHJoinRoom).visibility = View.GONE
            }

            // The whole row joins the room when roomId is positive, otherwise the row's click is
            // cleared.
            if (notice.roomId > 0) {
                ViewClickUtils.throttleClick(itemView) {
                    RoomStatistics.setEnterFrom("礼物公告")
                    RoomNavigator.joinRoom(itemView.context, notice.roomId, 0, "")
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * Serves notices both as rows and as sticky headers. typetypetype is both the view type and
     * the header id, so every item under one header uses the same holder kind.
     */
    inner class NoticeAdapter : RecyclerView.Adapter<NoticeHolder>(), StickyRecyclerHeadersAdapter<HeaderHolder> {
        override fun getHeaderId(position: Int): Long {
            // Positions outside 0..itemCount-1 map to -1 instead of throwing. For example, with 3
            // notices, position 5 returns -1.
            return if (position in 0..itemCount - 1) notices[position].typetypetype.toLong() else -1L
        }

        override fun onBindHeaderViewHolder(holder: HeaderHolder, position: Int) {
            // The same range guard applies: out-of-range positions leave the header holder as it
            // was.
            if (position in 0..itemCount - 1) {
                // The header is bound from the notice's typetypetype, not from its position.
                holder.bindHeader(notices[position].typetypetype)
            }
        }

        override fun getItemCount(): Int {
            return notices.size
        }

        override fun getItemViewType(position: Int): Int {
            // Indexes notices directly, so the position must be in range.
            return notices[position].typetypetype
        }

        override fun onBindViewHolder(holder: NoticeHolder, position: Int) {
            // Dispatches to the subclass chosen in onCreateViewHolder for this position's view
            // type.
            holder.bindNotice(notices[position], position)
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderHolder {
            // attachToRoot is false, because the decoration positions and draws the header itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gift_notice_title, parent, false)
            return HeaderHolder(view)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeHolder {
            // View type 2 gets the high layout and holder. Every other value, including types
            // never seen before, gets the normal one.
            return if (viewType == 2) {
                HighNoticeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gift_high_notice, parent, false))
            } else {
                NormalNoticeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gift_notice, parent, false))
            }
        }
    }

    /**
     * Not an inner class, so it has no access to the activity. It only switches the header's image
     * and title visibility.
     */
    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The argument is a typetypetype value, not an adapter position. A value of 1 hides
         * tvTitle and shows the first icon. Any other value shows the second icon and tvTitle.
         */
        fun bindHeader(position: Int) {
            if (position == 1) {
                itemView.findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.ivTitle).setImageResource(R.mipmap.icon_gift_notice1)
            } else {
                itemView.findViewById<ImageView>(R.id.ivTitle).setImageResource(R.mipmap.icon_gift_notice2)
                itemView.findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the rules popup next to the tapped view.
     */
    private fun showRules(view: View) {
        // The popup is built once and reused. The rule text is read from HomeActivity.currentTopicText
        // only when it is first created.
        if (rulesDialog == null) {
            rulesDialog = NoticeRulePopup(this@GiftNoticeActivity)
            rulesDialog!!.setRuleText(HomeActivity.currentTopicText)
        }
        // Width is the full screen width, height is the anchor view's height. The popup is shown
        // again on each tap, even when it already exists.
        rulesDialog?.showNearView(view, DisplayUtils.getScreenWidth(), view.height)
    }

    /**
     * Receives throttled clicks registered with this activity as the Consumer. A null view is
     * ignored.
     */
    override fun accept(view: View?) {
        if (view == null) return
        // Only iv_tips is handled. Any other view ID passed here does nothing.
        when (view.id) {
            R.id.iv_tips -> {
                showRules(view)
            }
        }
    }
}
