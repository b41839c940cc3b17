/*
 * Shows a dialog for writing a confession to a chosen user and publishing it with a confession
 * card of category 7 or 8. show() stamps the start time and calls observeConfessionInfo. When the
 * card and anonymity data arrive, that method binds the matching card and wires every control:
 * card tabs, target picker, anonymity toggle, purchase and publish. cardInfo, targetUser and
 * anonymousMode are shared state that refreshPublisherPreview and the publish handler read. A
 * successful purchase calls observeConfessionInfo again so the card counts refresh.
 */
package com.jalvetor.mutter.ui.dynamic.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.databinding.DialogPublishConfessionBinding
import com.jalvetor.mutter.ui.dynamic.bean.ConfessionCardInfo
import com.jalvetor.mutter.ui.dynamic.event.PublishDynamicEvent
import com.jalvetor.mutter.ui.dynamic.event.RefreshFindEvent
import com.jalvetor.mutter.ui.dynamic.model.ConfessionViewModel
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.EventBus

/**
 * 发布告白
 */
@SuppressLint("SetTextI18n")
class PublishConfessionDialog(private val activity: FragmentActivity) : AnimatedDialog(activity) {

    /**
     * Null until createContentView inflates the layout; every other use goes through safe calls,
     * so view updates made before inflation do nothing.
     */
    private var binding: DialogPublishConfessionBinding? = null

    /**
     * Scoped to the activity rather than the dialog, so the same ConfessionViewModel instance
     * outlives this dialog and is shared within the activity.
     */
    private val viewModel by lazy { ViewModelProvider(activity).get(ConfessionViewModel::class.java) }

    /**
     * Created on the first target tap and reused afterwards; its onSelectedListener is reassigned
     * on every tap.
     */
    private val userPicker by lazy { FollowSelectDialog(activity) }

    /**
     * The card currently in use, set only by bindCardInfo. It stays null when the loaded info has
     * no card of the requested category, and showPurchaseConfirm then does nothing.
     */
    private var cardInfo: ConfessionCardInfo? = null

    /**
     * Null until the picker returns a user. Both the anonymity toggle and publish refuse while it
     * is null, and refreshPublisherPreview returns early.
     */
    private var targetUser: UserInfo? = null

    /**
     * 0-不匿名，1-匿名
     */
    private var anonymousMode = 0
    /**
     * Filled from the loaded confession info and shown in the preview only while anonymousMode is
     * 1.
     */
    private var anonymousAvatarUrl: String? = null
    private var anonymousNickName: String? = null

    /**
     * Set in show(); publish sends the milliseconds elapsed since then, e.g. shown at 1000 and
     * published at 46000 gives 45000.
     */
    private var startTime = 0L

    private var contentWatcherAdded = false

    private fun observeConfessionInfo() {
        // Each call gets a new LiveData. Its observer is removed once the info is in, so none
        // outlives the dialog.
        val confessionInfo = viewModel.getConfessionInfo()
        // The observer is bound to the activity's lifecycle, not the dialog's.
        confessionInfo.observe(activity) { info ->
            confessionInfo.removeObservers(activity)
            anonymousNickName = info?.anonymityNickName
            anonymousAvatarUrl = info?.anonymityHeadPicUrl

            // On the first load cardInfo is null, so the normal card (7) is used. A reload after a
            // purchase keeps the current category, so a deep card (8) stays selected.
            val category = cardInfo?.category ?: 7
            bindCardInfo(findCardByCategory(category, info?.userCardInfo))

            // 选卡
            binding?.tvNormalConfession?.throttleClick {
                binding?.tvNormalConfession?.setBackgroundResource(R.drawable.rectangle_ffffff_r12)
                binding?.tvNormalConfession?.setTextColor(Color.parseColor("#2A2A2A"))
                binding?.tvDeepConfession?.setBackgroundResource(0)
                binding?.tvDeepConfession?.setTextColor(Color.parseColor("#C03DC1"))

                binding?.llCardPanel?.setBackgroundResource(R.drawable.rectangle_ffc0fc_r12)
                binding?.tvSelectTarget?.setTextColor(Color.parseColor("#C03DC1"))
                binding?.tvSelectTarget?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(activity, R.mipmap.icon_normal_confession_arrow),
                    null
                )

                // The normal tab looks up card 7 in the info delivered to this callback; if none
                // exists, cardInfo becomes null.
                bindCardInfo(
                    findCardByCategory(
                        7,
                        info?.userCardInfo
                    )
                )
                // The preview's verb depends on the category, so it is rebuilt after each tab
                // switch.
                refreshPublisherPreview()
            }
            binding?.tvDeepConfession?.throttleClick {
                binding?.tvNormalConfession?.setBackgroundResource(0)
                binding?.tvNormalConfession?.setTextColor(Color.parseColor("#68429D"))
                binding?.tvDeepConfession?.setBackgroundResource(R.drawable.rectangle_ffffff_r12)
                binding?.tvDeepConfession?.setTextColor(Color.parseColor("#2A2A2A"))

                binding?.llCardPanel?.setBackgroundResource(R.drawable.rectangle_e0b2ff_r12)
                binding?.tvSelectTarget?.setTextColor(Color.parseColor("#68429D"))
                binding?.tvSelectTarget?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(activity, R.mipmap.icon_deep_confession_arrow),
                    null
                )
                bindCardInfo(
                    findCardByCategory(
                        8,
                        info?.userCardInfo
                    )
                )
                refreshPublisherPreview()
            }

            // 选择目标用户
            if (binding?.tvSelectTarget != null && binding?.ivPublisherAvatar != null && binding?.ivTargetAvatar != null) {
                ViewClickUtils.throttleThreeClicks(binding?.tvSelectTarget!!, binding?.ivPublisherAvatar!!, binding?.ivTargetAvatar!!) {
                    userPicker.show()
                    // The listener is set after show() and replaced on every tap. It hides the
                    // hints, shows the selected-target layout and rebuilds the preview.
                    userPicker.onSelectedListener = {
                        targetUser = it
                        binding?.tvSelectTargetHint?.visibility = View.GONE
                        binding?.tvSelectTarget?.visibility = View.GONE

                        binding?.layoutSelectedTarget?.visibility = View.VISIBLE
                        refreshPublisherPreview()
                    }
                }
            }
            binding?.tvBuyCard?.throttleClick {
                showPurchaseConfirm()
            }
            binding?.tvAnonymous?.throttleClick {
                if (targetUser == null) {
                    ToastUtils.showShortFormatted("请先选择告白对象")
                    return@throttleClick
                }
                // Flips between 0 and 1 and swaps the icon to match; the preview then switches
                // name and avatar.
                if (anonymousMode == 0) {
                    anonymousMode = 1
                    binding?.tvAnonymous?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        ContextCompat.getDrawable(activity, R.mipmap.icon_confession_anonymous_select),
                        null, null, null
                    )
                } else {
                    anonymousMode = 0
                    binding?.tvAnonymous?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        ContextCompat.getDrawable(activity, R.mipmap.icon_confession_anonymous_unselect),
                        null, null, null
                    )
                }
                refreshPublisherPreview()
            }

            binding?.tvPublish?.throttleClick {
                if (targetUser == null) {
                    ToastUtils.showShortFormatted("请先选择告白对象")
                    return@throttleClick
                }
                // Only an empty field is rejected; whitespace-only text passes.
                if (binding?.etConfessionContent?.text.isNullOrEmpty()) {
                    ToastUtils.showShortFormatted("未输入告白内容")
                    return@throttleClick
                }
                // With no cards left, the purchase prompt is shown instead of sending. The user
                // must publish again after buying.
                if (cardInfo?.goodsNum == 0) {
                    showPurchaseConfirm()
                    return@throttleClick
                }
                val time = System.currentTimeMillis() - startTime

                // Each tap creates and observes a new LiveData. Only a true result shows the
                // toast, posts the events and dismisses; any other result leaves the dialog open.
                viewModel.sendConfession(
                    targetUser?.uid,
                    cardInfo?.goodsId,
                    binding?.etConfessionContent?.text.toString(),
                    anonymousMode,
                    time,
                    cardInfo?.category
                ).observe(activity) {
                    if (it == true) {
                        ToastUtils.showShortFormatted("告白已提交，审核通过后将自动发布哦")
                        EventBus.getDefault().post(PublishDynamicEvent())
                        EventBus.getDefault().post(RefreshFindEvent())
                        dismiss()
                    }
                }
            }
            binding?.ivRule?.throttleClick {
                RoomNavigator.openWebViewNoTitle(
                    activity,
                    UrlUtils.getHostUrl("gaobai_rule_page"),
                    true
                )
            }

            // This runs again on every show and after a purchase; the count watcher is added only
            // once.
            if (!contentWatcherAdded) binding?.etConfessionContent?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Shows the current length against 300, e.g. 12 characters gives "12/300";
                    // this watcher only displays the count.
                    binding?.tvContentCount?.text = "${binding?.etConfessionContent?.text?.length}/300"
                }
            })
            contentWatcherAdded = true
        }
    }

    /**
     * cardInfo is assigned even when card is null, but the views are updated only for a non-null
     * card, so they keep the previous card's display.
     */
    private fun bindCardInfo(card: ConfessionCardInfo?) {
        cardInfo = card
        card?.let {
            // A background URL ending in .svga is played as an SVGA animation. Any other value,
            // including null (passed as ""), is loaded as an image.
            if (it.publishBgUrl?.endsWith(".svga") == true) {
                SvgaUtils.playUrlSvga(binding?.svgaPublishBg, UrlUtils.resolveImageUrl(it.publishBgUrl))
            } else {
                ImageUtils.loadDefaultImage(
                    activity,
                    binding?.svgaPublishBg,
                    UrlUtils.resolveImageUrl(it.publishBgUrl ?: "")
                )
            }

            // e.g. goodsNum 3 is shown as "3 张".
            binding?.tvCardCount?.text = "${it.goodsNum.toString()} 张"
            ImageUtils.loadDefaultImage(activity, binding?.ivCardIcon, UrlUtils.resolveImageUrl(it.cardIcon))
            // Every category other than 7 gets the deep-card tip.
            if (it.category != 7) {
                binding?.tvCardTip?.text = "每次告白需要一张深情告白卡"
            } else {
                binding?.tvCardTip?.text = "每次告白需要一张告白卡"
            }
        }
    }

    private fun showPurchaseConfirm() {
        cardInfo?.let { info ->
            val title = when (info.category) {
                7 -> "告白卡"
                8 -> "深情告白卡"
                else -> ""
            }
            ConfirmDialog(activity).apply {
                setTitle("是否花费${info.goodsWorth}银币购买“${title}”")
                setOnConfirmListener {
                    // The cached silver coin count is checked before any request. A null
                    // goodsWorth counts as 0 and always passes; e.g. 50 coins against a price of
                    // 100 shows the toast, and the confirm dialog stays open.
                    val cacheCount = GoodsNumCache.getInstance().getItem108Count()
                    if (cacheCount < (info.goodsWorth ?: 0)) {
                        ToastUtils.showShortFormatted("银币不足，快去完成每日任务获得～")
                        return@setOnConfirmListener
                    }
                    // A non-null result reloads the confession info and applies the goods rewards;
                    // the confirm dialog is dismissed whatever the result.
                    viewModel.buyConfession(info.goodsId).observe(activity) { bean ->
                        if (bean != null) {
                            observeConfessionInfo()
                            AppUtils.applyGoodsRewards(
                                listOf(bean)
                            )
                        }
                        this@apply.dismiss()
                    }
                }
                show()
            }
        }
    }

    /**
     * 刷新发布者区域数据
     */
    private fun refreshPublisherPreview() {
        val user = targetUser ?: return
        // In anonymous mode the name falls back to an empty string if the info has not loaded.
        val publisher = if (anonymousMode == 1) anonymousNickName.orEmpty() else UserSessionManager.getInstance().user.userName
        val publisherText = SpannableString(publisher).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, this.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Category 7 reads 告白, or 偷偷告白 when anonymous. Any other category, including null, reads
        // 深情告白 regardless of anonymity.
        val type = if (cardInfo?.category == 7) {
            if (anonymousMode == 1) "偷偷告白" else "告白"
        } else "深情告白"
        // The surrounding spaces separate the verb from the two names it joins.
        val typeText = SpannableString(" $type ").apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#7E7E7E")), 0, this.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Choosing yourself as the target shows 自己 in the text and hides the target avatar below.
        val targetText = SpannableString(if (user.uid == UserSessionManager.getInstance().uid) "自己" else user.userName).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#2A2A2A")), 0, this.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // e.g. publisher "A", category 7 and target "B" give "A 告白 B", with both names dark and
        // the verb grey.
        binding?.tvConfessionPreview?.text = SpannableStringBuilder().append(publisherText).append(typeText).append(targetText)
        if (user.uid == UserSessionManager.getInstance().uid) {
            binding?.ivTargetAvatar?.visibility = View.GONE
        } else {
            binding?.ivTargetAvatar?.visibility = View.VISIBLE
            ImageUtils.loadImageSized(activity, binding?.ivTargetAvatar, UrlUtils.resolveImageUrl(user.avatar),
                R.mipmap.ic_pic_default_oval
            )
        }

        if (anonymousMode == 1) {
            ImageUtils.loadImageSized(activity, binding?.ivPublisherAvatar, UrlUtils.resolveImageUrl(anonymousAvatarUrl),
                R.mipmap.ic_pic_default_oval
            )
        } else {
            ImageUtils.loadImageSized(activity, binding?.ivPublisherAvatar,
                UrlUtils.resolveImageUrl(UserSessionManager.getInstance().user.avatar),
                R.mipmap.ic_pic_default_oval
            )
        }
    }

    private fun onContainerClick(view: View) {
        // 消费点击事件，不做处理
    }

    /**
     * 按类别查找告白卡（7-告白卡，8-深情告白卡）
     */
    private fun findCardByCategory(
        category: Int,
        cards: List<ConfessionCardInfo>?
    ): ConfessionCardInfo? {
        // Returns the first card with the category, or null when the list is null or has no match.
        return cards?.find { it.category == category }
    }

    override fun createContentView(parent: ViewGroup?): View {
        // Inflated without attaching, so the returned root can be placed by AnimatedDialog.
        binding = DialogPublishConfessionBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return binding!!.root
    }

    override fun initContent() {
        // Setting a click listener makes the content layout clickable, so taps on it are consumed
        // there.
        binding?.layoutContent?.setOnClickListener(::onContainerClick)
    }

    override fun show() {
        // The start time and the data load follow super.show(). Every show reloads the card info
        // and rewires the controls.
        super.show()
        startTime = System.currentTimeMillis()
        observeConfessionInfo()
    }
}
