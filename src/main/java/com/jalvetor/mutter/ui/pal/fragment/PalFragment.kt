/*
 * Shows a paged, pull-to-refresh list of partner cards and, above it, a header card for the
 * signed-in user's own entry, which can be expanded, collapsed, polished, closed, edited or
 * deleted. Server data arrives as LiveData from PalViewModel. loadFirstPage replaces palList and
 * rebinds the header through daZiInfo; loadMore appends pages using the nextTime cursor. A pull to
 * refresh hands this fragment to DynamicHelper.refresh as a ResultCallback, and onResult stores
 * the completion callback and reloads the first page. Voice clips are downloaded to the voice
 * directory before PalAudioPlayer plays them. EventBus card-update and list-refresh events rebind
 * the header or trigger a full reload.
 */
package com.jalvetor.mutter.ui.pal.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.analytics.PartnerTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.bean.GoodsItemBean
import com.jalvetor.mutter.common.dialog.CommonKnowDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.master.filter.PalSendDialog
import com.jalvetor.mutter.ui.dynamic.helper.DynamicHelper
import com.jalvetor.mutter.ui.dynamic.helper.ResultCallback
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.pal.activity.MinePalActivity
import com.jalvetor.mutter.ui.pal.adapter.PalAdapter
import com.jalvetor.mutter.ui.pal.bean.PalInfo
import com.jalvetor.mutter.ui.pal.event.PalCardUpdateEvent
import com.jalvetor.mutter.ui.pal.event.PalListRefreshEvent
import com.jalvetor.mutter.ui.pal.helper.PalAudioPlayer
import com.jalvetor.mutter.ui.pal.helper.PalLogHelper
import com.jalvetor.mutter.ui.pal.viewmodel.PalViewModel
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PersonalCenterViewModel
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.PalEditHelper
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.throttleClick
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_pal_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the single click handler (Consumer<View?>) for every header-card control, and as
 * the refresh callback target.
 */
@Suppress("NAME_SHADOWING", "RECEIVER_NULLABLE_TYPE_ARGUMENT_IN_DYNAMIC", "ComplexRedundantLet", "LongMethod")
class PalFragment : BaseFragment(), Consumer<View?>, ResultCallback {

    /**
     * Both view models are created lazily and scoped to this fragment. The mentor check in
     * initViews is the first to touch personalCenterViewModel.
     */
    private val palViewModel by lazy { ViewModelProvider(this)[PalViewModel::class.java] }
    private val personalCenterViewModel by lazy { ViewModelProvider(this)[PersonalCenterViewModel::class.java] }

    /**
     * Created in lazyLoad, so it is null before then; every use goes through a null check or a
     * safe call.
     */
    private var palHelper: PalAudioPlayer? = null
    private var logHelper: PalLogHelper? = null
    private var palAdapter: PalAdapter? = null
    /**
     * The user's own card, taken from the last first-page response or from a PalCardUpdateEvent;
     * null makes bindCard show the "send" card instead.
     */
    private var daZiInfo: PalInfo? = null
    /**
     * Paging cursor: the first page is requested with 0, each response stores its nextTime here,
     * and -1 means there are no more pages.
     */
    private var nextTime: Long = 0
    /**
     * When false, bindCard skips sex, online state and media, so those views keep whatever they
     * last showed.
     */
    private var cardExpanded = false
    /**
     * Set by onResult and invoked when a first-page response arrives, ending the refresh that
     * DynamicHelper began. It is never cleared, so later first-page loads invoke it again.
     */
    private var refreshCallback: (() -> Unit)? = null
    /**
     * Stays 0 until the mentor check answers: type 1 maps to 10, type 2 maps to 11, and any other
     * type keeps the current value. It is passed to PalSendDialog.
     */
    private var masterType = 0

    /**
     * Backing list shared with PalAdapter and PalLogHelper; it is changed in place and followed by
     * notifyDataSetChanged, so the instance must never be replaced.
     */
    private val palList = ArrayList<PalInfo>()

    /**
     * Resolved URL of the last clip the user tapped, so onResult can stop it.
     */
    private var voiceUrl = ""

    /**
     * Taken from the "from" argument; the value "square" disables pull-to-refresh and changes the
     * log tag.
     */
    private var fromSource = ""

    override fun getLayoutId(): Int = R.layout.fragment_pal_layout

    override fun initViews() {
        fromSource = arguments?.getString("from") ?: ""
        // Runs before lazyLoad and answers asynchronously, so masterType can still be 0 if the
        // send dialog is opened very early.
        loadMasterState()
    }


    /**
     * The player and adapter are built before the adapter is attached. The loading dialog is shown
     * before loadFirstPage, whose observer dismisses it.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        registerEventBus()
        palHelper = PalAudioPlayer(requireActivity())
        logHelper = PalLogHelper()

        palAdapter = PalAdapter(palList)
        palAdapter?.primaryAction = { info ->
            onCardClick(info)
        }
        palAdapter?.secondaryAction = { info ->
            doOneKeyMatch(info)
        }
        // Acts as a toggle: tapping a clip that is already playing stops it; otherwise the clip is
        // downloaded and then played. The URL is stored as the animation view's tag and in
        // voiceUrl.
        palAdapter?.voicePlayAction = { info, lav, tv ->
            val url = UrlUtils.resolveImageUrl(info.url)
            lav.tag = url
            voiceUrl = url
            if (palHelper != null && palHelper?.isPlaying(url) == true) {
                AudioPlayer.getInstance().stop()
            } else {
                // Playback starts only when the download ends with COMPLETED. Any other end cause,
                // such as an error or a cancel, leaves the clip silent with no message.
                DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(info.url), AppDirs.getVoiceDir(), false, object : DownloadListener2() {
                    override fun taskStart(task: DownloadTask) {}
                    override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?) {
                        if (cause == EndCause.COMPLETED) palHelper?.play(task.file, lav, tv)
                    }
                })
            }
        }
        rvPal.adapter = palAdapter
        val logTag = if (fromSource == "square") "广场" else "找搭子"
        // The log helper watches the same recycler view and list, under a tag chosen by
        // fromSource.
        logHelper?.bind(null, rvPal, palList, requireActivity(), logTag)
        srlPal.setOnRefreshListener {
            // The reload itself happens in onResult, which receives the callback that ends this
            // refresh.
            DynamicHelper.refresh(this)
        }
        srlPalMore.setOnLoadMoreListener {
            loadMore()
        }
        // For "square", pull-to-refresh is disabled on both layouts, but load-more stays under the
        // control of the paging responses.
        if (fromSource == "square") {
            srlPal.setEnableRefresh(false)
            srlPalMore.setEnableRefresh(false)
        }
        FullScreenLoadingDialog.getInstance(context).show()
        loadFirstPage()
        // Every header control routes to accept, which dispatches by view id; throttleClick guards
        // against rapid repeat taps.
        clPalSendCard.throttleClick { accept(it) }
        ivPalCardController.throttleClick { accept(it) }
        ivPalCardDelete.throttleClick { accept(it) }
        ivPalCardEdit.throttleClick { accept(it) }
        ivPalCardAbout.throttleClick { accept(it) }
        ivPalCardUpdateSelf.throttleClick { accept(it) }
        tvPalCardPolish.throttleClick { accept(it) }
        tvPalMine.throttleClick { accept(it) }
    }

    /**
     * A type-3 card that still offers mutual follow is followed back first, and the poke is sent
     * only once the follow response is observed. For example, a type-3 card with showMutualFollow
     * false, or any other type, pokes straight away.
     */
    private fun onCardClick(info: PalInfo) {
        if (info.type == 3 && info.showMutualFollow) {
            palViewModel.mutualFollow(followStatus = 0, userId = info.userId).observe(this) {
                info.userInfo?.let { user ->
                    AnalyticsTracker.trackFollowSimple(
                        UserSessionManager.getInstance().uid.toString(), "找搭子", true, user.userAcceptMessageState == 1
                    )
                }
                // Clearing the flag before the redraw stops the card from offering the follow
                // again.
                info.showMutualFollow = false
                palAdapter?.notifyDataSetChanged()
                pokeUser(info)
            }
        } else {
            pokeUser(info)
        }
    }

    /**
     * The chat screen opens only after the poke LiveData emits, with the user id sent as a string.
     */
    private fun pokeUser(info: PalInfo) {
        palViewModel.pokePal(info.id).observe(this) {
            PartnerTracker.trackJabClicked(info.userId, info.type)
            TalkActivity.start(requireContext(), info.userId.toString(), "戳一下")
        }
    }

    /**
     * Unlike onCardClick, this sends no poke: it follows the user back and then opens the chat.
     */
    private fun doOneKeyMatch(info: PalInfo) {
        palViewModel.mutualFollow(followStatus = 0, userId = info.userId).observe(this) {
            info.userInfo?.let { user ->
                AnalyticsTracker.trackFollowSimple(
                    UserSessionManager.getInstance().uid.toString(), "找搭子", true, user.userAcceptMessageState == 1
                )
            }
            TalkActivity.start(requireContext(), info.userId.toString(), "一键互关")
            info.showMutualFollow = false
            palAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Appends the page after nextTime. Both refresh layouts are finished because either one may
     * have started the request.
     */
    private fun loadMore() {
        palViewModel.getPalInfo(nextTime).observe(this) {
            srlPal.finishRefresh()
            srlPalMore.finishLoadMore()
            it?.let { group ->
                nextTime = group.nextTime
                group.list?.let { list -> palList.addAll(list) }
                // For example, a nextTime of -1 turns load-more off; any other value keeps it on
                // and is sent with the next loadMore.
                if (group.nextTime == -1L) {
                    srlPalMore.setEnableLoadMore(false)
                } else {
                    srlPalMore.setEnableLoadMore(true)
                }
                palAdapter?.notifyDataSetChanged()
            } ?: srlPalMore.setEnableLoadMore(false)
        }
    }

    /**
     * Always requests cursor 0. It dismisses the loading dialog and runs the stored refresh
     * callback before it checks the response, so both happen even if the response is null.
     */
    private fun loadFirstPage() {
        palViewModel.getPalInfo(0).observe(this) {
            FullScreenLoadingDialog.getInstance(context).dismiss()
            refreshCallback?.invoke()
            srlPal.finishRefresh()
            srlPalMore.finishLoadMore()
            it?.let { group ->
                daZiInfo = group.userDaZiInfo
                nextTime = group.nextTime
                bindCard(daZiInfo)
                // The list is cleared before it is refilled, so a response with a null list leaves
                // it empty.
                palList.clear()
                group.list?.let { list -> palList.addAll(list) }
                if (group.nextTime == -1L) {
                    srlPalMore.setEnableLoadMore(false)
                } else {
                    srlPalMore.setEnableLoadMore(true)
                }
                palAdapter?.notifyDataSetChanged()
            } ?: srlPalMore.setEnableLoadMore(false)
        }
    }

    private fun loadMasterState() {
        personalCenterViewModel.checkUserMentor(
            UserSessionManager.getInstance().uid.toString()
        ).observe(this) {
            if (it != null) {
                if (it.type == 1) {
                    masterType = 10
                } else if (it.type == 2) {
                    masterType = 11
                }
            }
        }
    }

    /**
     * The send card always shows the session user's avatar. With an own card, the full card is
     * shown; without one, the send card is shown and the card controls are hidden.
     */
    private fun bindCard(info: PalInfo?) {
        UserSessionManager.getInstance().user?.let {
            ImageUtils.loadImageSized(
                requireContext(), rivPalSendCardHead, UrlUtils.resolveImageUrl(it.avatar), R.mipmap.ic_pic_default_oval
            )
        }
        if (info != null) {
            clPalSendCard.visibility = View.GONE
            clPalCard.visibility = View.VISIBLE
            val updateTimeStr = com.jalvetor.mutter.utils.DateUtils2.getRelativeTimeShort(info.updateTime)
            val userInfo = info.userInfo
            if (userInfo != null) {
                ImageUtils.loadImageSized(
                    requireContext(), rivPalCardHeader, UrlUtils.resolveImageUrl(userInfo.avatar), R.mipmap.ic_pic_default_oval
                )
                tvPalCardName.text = userInfo.userName
                // Sex and online status are written only while the card is expanded.
                if (cardExpanded) {
                    ivPalCardSex.setSex(userInfo.sex)
                    // Invisible users never get the online dot; only the publish time is shown.
                    if (userInfo.invisible || userInfo.onlineInvisible > 0) {
                        vPalCardOnlineState.visibility = View.GONE
                        tvPalCardOnlineDes.text = "${updateTimeStr}发布"
                    } else {
                        val loginTimeStr = com.jalvetor.mutter.utils.DateUtils2.getRelativeTime(userInfo.lastLoginTime)
                        if (!TextUtils.isEmpty(loginTimeStr)) {
                            // The user counts as online only when the relative login text contains
                            // that literal. Any other text, or empty text, hides the dot.
                            if (loginTimeStr.contains("刚刚")) {
                                vPalCardOnlineState.visibility = View.VISIBLE
                                tvPalCardOnlineDes.text = "在线·${updateTimeStr}发布"
                            } else {
                                vPalCardOnlineState.visibility = View.GONE
                                tvPalCardOnlineDes.text = "${updateTimeStr}发布"
                            }
                        } else {
                            vPalCardOnlineState.visibility = View.GONE
                            tvPalCardOnlineDes.text = "${updateTimeStr}发布"
                        }
                    }
                }
                showHeadgear(userInfo.hatId, ivPalCardPalHeadgear)
            }
            // A card awaiting polish is collapsed, dimmed to 0.6 alpha, and its expand control is
            // replaced by the polish button. Otherwise the card is fully opaque, and tvPalMine
            // shows only while collapsed.
            if (info.showPolish) {
                collapseCard()
                tvPalCardPolish.visibility = View.VISIBLE
                ivPalCardController.visibility = View.GONE
                clPalCard.alpha = 0.6f
            } else {
                tvPalCardPolish.visibility = View.GONE
                ivPalCardController.visibility = View.VISIBLE
                clPalCard.alpha = 1f
                if (cardExpanded) {
                    tvPalMine.visibility = View.GONE
                } else {
                    tvPalMine.visibility = View.VISIBLE
                }
            }
            clPalCard.setBackgroundResource(PalEditHelper.getTypeBackground(info.type))
            tvPalCardType.text = PalEditHelper.getTypeBracketName(info.type)
            tvPalCardTypePackUp.text = PalEditHelper.getTypeBracketName(info.type)
            tvPalCardContent.text = info.text
            // Media views are rebuilt only when expanded; a collapsed bind leaves them as they
            // were.
            if (cardExpanded) {
                val resources = info.resources
                if (resources != null) {
                    // All media containers are hidden first, so at most one is revealed below.
                    flPalCard.visibility = View.VISIBLE
                    llPalCardVoice.visibility = View.GONE
                    rivPalCardOnePic.visibility = View.GONE
                    llPalCardTwoPic.visibility = View.GONE
                    llPalCardThreePic.visibility = View.GONE
                    // Type 1 is a voice card that uses only the first resource. Its duration is
                    // divided by 1000 for display, so with a whole-number duration 15400 shows as
                    // 15.
                    if (info.type == 1) {
                        if (!resources.isEmpty()) {
                            val res = resources[0]
                            llPalCardVoice.visibility = View.VISIBLE
                            tvPalCardVoiceTime.text = "${res.duration / 1000}``"
                            tvPalCardVoiceTime.tag = res.duration

                            // Same download-then-play toggle as the list rows. The listener is
                            // replaced on every expanded bind, so it always refers to the current
                            // resource.
                            llPalCardVoice.throttleClick {
                                val url = UrlUtils.resolveImageUrl(res.url)
                                lavPalCardVoice.tag = url
                                voiceUrl = url

                                if (palHelper != null && palHelper?.isPlaying(url) == true) {
                                    AudioPlayer.getInstance().stop()
                                } else {
                                    DownloadManager.getInstance().enqueueToPath(
                                        UrlUtils.resolveImageUrl(res.url), AppDirs.getVoiceDir(), false, object :
                                            DownloadListener2() {
                                            override fun taskStart(task: DownloadTask) {}
                                            override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?) {
                                                if (cause == EndCause.COMPLETED) palHelper?.play(task.file, lavPalCardVoice, tvPalCardVoiceTime)
                                            }
                                        })
                                }
                            }
                        }
                    } else {
                        llPalCardVoice.visibility = View.GONE
                        // Other types show images by count. A count of 0 or more than 3 shows
                        // none, while flPalCard stays visible.
                        when (resources.size) {
                            1 -> {
                                rivPalCardOnePic.visibility = View.VISIBLE
                                ImageUtils.loadDefaultImage(
                                    requireContext(), rivPalCardOnePic, UrlUtils.resolveImageUrl(resources[0].url)
                                )
                                // The preview receives the unresolved URLs together with the index
                                // of the tapped image.
                                val picUrls = ArrayList<String?>()
                                resources.forEach { picUrls.add(it.url) }
                                rivPalCardOnePic.throttleClick {
                                    BigImagePreviewActivity.startWithUrlList(rivPalCardOnePic.context, rivPalCardOnePic, picUrls, 0)
                                }
                            }

                            2 -> {
                                llPalCardTwoPic.visibility = View.VISIBLE
                                ImageUtils.loadDefaultImage(
                                    requireContext(), rivPalCardTwoPicLeft, UrlUtils.resolveImageUrl(resources[0].url)
                                )
                                ImageUtils.loadDefaultImage(
                                    requireContext(), rivPalCardTwoPicRight, UrlUtils.resolveImageUrl(resources[1].url)
                                )
                                val picUrls = ArrayList<String?>()
                                resources.forEach { picUrls.add(it.url) }
                                rivPalCardTwoPicLeft.throttleClick {
                                    BigImagePreviewActivity.startWithUrlList(rivPalCardTwoPicLeft.context, rivPalCardTwoPicLeft, picUrls, 0)
                                }
                                rivPalCardTwoPicRight.throttleClick {
                                    BigImagePreviewActivity.startWithUrlList(rivPalCardTwoPicRight.context, rivPalCardTwoPicRight, picUrls, 1)
                                }
                            }

                            3 -> {
                                llPalCardThreePic.visibility = View.VISIBLE
                                ImageUtils.loadDefaultImage(
                                    requireContext(), rivPalCardThreePicLeft, UrlUtils.resolveImageUrl(resources[0].url)
                                )
                                ImageUtils.loadDefaultImage(
                                    requireContext(), rivPalCardThreePicCenter, UrlUtils.resolveImageUrl(resources[1].url)
                                )
                                ImageUtils.loadDefaultImage(
                                    requireContext(), rivPalCardThreePicRight, UrlUtils.resolveImageUrl(resources[2].url)
                                )
                                val picUrls = ArrayList<String?>()
                                resources.forEach { picUrls.add(it.url) }
                                rivPalCardThreePicLeft.throttleClick {
                                    BigImagePreviewActivity.startWithUrlList(rivPalCardThreePicLeft.context, rivPalCardThreePicLeft, picUrls, 0)
                                }
                                rivPalCardThreePicCenter.throttleClick {
                                    BigImagePreviewActivity.startWithUrlList(rivPalCardThreePicCenter.context, rivPalCardThreePicCenter, picUrls, 1)
                                }
                                rivPalCardThreePicRight.throttleClick {
                                    BigImagePreviewActivity.startWithUrlList(rivPalCardThreePicRight.context, rivPalCardThreePicRight, picUrls, 2)
                                }
                            }

                            else -> {}
                        }
                    }
                } else {
                    // With no resources, every media view is hidden, but flPalCard keeps its
                    // previous visibility.
                    rivPalCardOnePic.visibility = View.GONE
                    llPalCardTwoPic.visibility = View.GONE
                    llPalCardThreePic.visibility = View.GONE
                    llPalCardVoice.visibility = View.GONE
                }
            }
        } else {
            clPalSendCard.visibility = View.VISIBLE
            clPalCard.visibility = View.GONE
            ivPalCardController.visibility = View.GONE
            tvPalCardPolish.visibility = View.GONE
            tvPalMine.visibility = View.GONE
        }
    }

    /**
     * A hatId of 0 or less hides the headgear. Otherwise it is looked up by its string id, and an
     * id not found also hides it.
     */
    private fun showHeadgear(hatId: Int, ivPalCardPalHeadgear: ImageView) {
        if (hatId <= 0) {
            ivPalCardPalHeadgear.visibility = View.GONE
        } else {
            val info: GoodsItemBean? =
                GoodsResourceManager.getInstance().findGoodsById(hatId.toString())
            if (info != null) {
                ivPalCardPalHeadgear.visibility = View.VISIBLE
                ImageUtils.loadProcessedImage(
                    context, ivPalCardPalHeadgear, UrlUtils.resolveImageUrl(info.icon)
                )
            } else {
                ivPalCardPalHeadgear.visibility = View.GONE
            }
        }
    }

    /**
     * Collapses to a 29dp avatar; it posts no event, unlike expandCard.
     */
    private fun collapseCard() {
        cardExpanded = false
        setCardHeaderSize(29f)
        groupPalCardBig.visibility = View.GONE
        tvPalCardTypePackUp.visibility = View.VISIBLE
        ivPalCardSex.visibility = View.GONE
        tvPalMine.visibility = View.VISIBLE
        ivPalCardController.setImageResource(R.mipmap.ic_pal_card_unfold)
    }

    /**
     * The posted event reaches onEvent in this fragment, which runs bindCard with cardExpanded now
     * true, so the expanded-only fields get filled.
     */
    private fun expandCard() {
        cardExpanded = true
        setCardHeaderSize(36f)
        groupPalCardBig.visibility = View.VISIBLE
        tvPalCardTypePackUp.visibility = View.GONE
        ivPalCardSex.visibility = View.VISIBLE
        tvPalMine.visibility = View.GONE
        ivPalCardController.setImageResource(R.mipmap.ic_pal_card_pack_up)
        EventBus.getDefault().post(PalCardUpdateEvent(daZiInfo))
    }

    /**
     * Headgear is 1.5 times the avatar size: 29dp gives 43.5dp and 36dp gives 54dp. Reassigning
     * layoutParams makes the views lay out again.
     */
    private fun setCardHeaderSize(size: Float) {
        var layoutParams = rivPalCardHeader.layoutParams
        layoutParams.width = DisplayUtils.dp2px(size)
        layoutParams.height = DisplayUtils.dp2px(size)
        rivPalCardHeader.layoutParams = layoutParams
        layoutParams = ivPalCardPalHeadgear.layoutParams
        layoutParams.width = DisplayUtils.dp2px(size * 1.5f)
        layoutParams.height = DisplayUtils.dp2px(size * 1.5f)
        ivPalCardPalHeadgear.layoutParams = layoutParams
    }

    private fun showAboutDialog() {
        val dialog = CommonKnowDialog(requireContext())
        dialog.setAlertText(AppUtils.getString(R.string.pal_about_title))
        dialog.setContent(AppUtils.getString(R.string.pal_about_content))
        dialog.setOkText("知道了")
        dialog.show()
    }

    /**
     * The delete request runs only after confirmation and only if an own card exists. On success,
     * the saved draft text and type are reset, and a list-refresh event triggers a full reload
     * here.
     */
    private fun showDeleteConfirm() {
        val dialog = ConfirmDialog(requireContext())
        dialog.setTitle("确认删除么？")
        dialog.setOnConfirmListener {
            daZiInfo?.let {
                palViewModel.deletePal(it.id).observe(this) { id ->
                    ToastUtils.showShortFormatted("删除成功")
                    PrefStore.putString(PalEditHelper.getPalEditKey(), "")
                    PrefStore.putInt(PalEditHelper.getPalEditTypeKey(), 0)
                    EventBus.getDefault().post(PalListRefreshEvent())
                    PartnerTracker.trackDelete(id)
                }
            }
        }
        dialog.show()
    }

    /**
     * A null view or an id that is not listed does nothing.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            // A null card opens the dialog for a new entry; the edit branch passes the current
            // card.
            R.id.clPalSendCard -> PalSendDialog(requireActivity(), null, masterType).show()
            R.id.ivPalCardController -> {
                // Toggles by the visibility of groupPalCardBig rather than by cardExpanded.
                if (groupPalCardBig.visibility == View.VISIBLE) {
                    collapseCard()
                } else {
                    expandCard()
                }
            }
            R.id.tvPalCardPolish -> {
                daZiInfo?.let {
                    // After polishing, the card is collapsed, its flag cleared, and the update
                    // event rebinds it as active and fully opaque.
                    palViewModel.polishPal(it.id).observe(this) { id ->
                        ToastUtils.showShortFormatted("擦亮成功")
                        collapseCard()
                        it.showPolish = false
                        EventBus.getDefault().post(PalCardUpdateEvent(it))
                        PartnerTracker.trackOpen(id)
                    }
                }
            }
            R.id.ivPalCardUpdateSelf -> {
                daZiInfo?.let {
                    // After closing, showPolish is set to true, so the rebind dims the card and
                    // shows the polish button.
                    palViewModel.updateSelf(1).observe(this) { id ->
                        ToastUtils.showShortFormatted("自闭成功")
                        collapseCard()
                        it.showPolish = true
                        EventBus.getDefault().post(PalCardUpdateEvent(it))
                        PartnerTracker.trackClose(id)
                    }
                }
            }
            R.id.ivPalCardDelete -> showDeleteConfirm()
            R.id.ivPalCardEdit -> PalSendDialog(requireActivity(), daZiInfo, masterType).show()
            R.id.ivPalCardAbout -> showAboutDialog()
            R.id.tvPalMine -> startActivity(Intent(context, MinePalActivity::class.java))
        }
    }

    /**
     * Public hook for the host to stop voice playback.
     */
    fun stopPlayback() {
        if (palHelper != null) {
            palHelper?.reset()
        }
    }

    /**
     * Scrolls the list to the top and starts an automatic refresh, passing 100 to autoRefresh. The
     * safe calls skip both steps once the views are gone.
     */
    private val scrollToTopRunnable = Runnable {
        rvPal?.scrollToPosition(0)
        srlPal?.autoRefresh(100)
    }

    /**
     * Any pending run is removed before posting, so repeated calls within 200 ms collapse into a
     * single run.
     */
    fun scheduleRefresh() {
        if (srlPal != null) {
            srlPal.removeCallbacks(scrollToTopRunnable)
            srlPal.postDelayed(scrollToTopRunnable, 200)
        }
    }

    /**
     * Releases the player and cancels the current download so no finished download tries to play
     * after the fragment is gone.
     */
    override fun onDestroy() {
        if (palHelper != null) {
            palHelper?.release()
        }
        DownloadManager.getInstance().cancelCurrent()
        super.onDestroy()
    }

    /**
     * Collapses the card and shows the loading dialog, which loadFirstPage's observer dismisses
     * once the refresh completes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PalListRefreshEvent) {
        collapseCard()
        FullScreenLoadingDialog.getInstance(context).show()
        DynamicHelper.refresh(this)
    }

    /**
     * Stops any playing clip when the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (palHelper != null) {
            palHelper?.reset()
        }
    }

    /**
     * Tracking and the log refresh happen only when hosted by HomeActivity with tab 0 selected.
     */
    override fun onResume() {
        super.onResume()

        val mainActivity = if (activity != null && activity is HomeActivity) {
            activity as HomeActivity?
        } else {
            null
        }
        if (mainActivity != null && mainActivity.currentTab == 0) {
            ContentReporter.trackToptabSelected("找搭子", 1)
            logHelper?.refreshLog()
        }
    }

    /**
     * Stores the callback that ends the refresh, stops the clip only if it is still playing, then
     * scrolls to the top and reloads the first page.
     */
    override fun onResult(result: () -> Unit) {
        refreshCallback = result
        if (palHelper != null && palHelper?.isPlaying(voiceUrl) == true) {
            AudioPlayer.getInstance().stop()
            voiceUrl = ""
        }
        rvPal.scrollToPosition(0)
        loadFirstPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PalCardUpdateEvent) {
        // Replaces the own card with the event's copy, which may be null, and rebinds the header
        // with it.
        daZiInfo = event.info
        bindCard(daZiInfo)
    }

    companion object
}
