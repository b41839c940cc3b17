/*
 * Shows a paged list of pal posts, plus a card for the signed-in user's own post, both filtered by
 * role type and a stored sex filter. initData reads the role from the intent and the filter from
 * PrefStore. It then wires the adapter callbacks, the toolbar filter and the two refresh layouts,
 * and calls reload for the first page. reload and loadMore ask the view model for pages keyed by
 * the nextTime cursor: reload replaces palList and redraws the own card, while loadMore only
 * appends. The own card depends on selectedPal and isCardExpanded, and it is redrawn whenever a
 * PalCardUpdateEvent arrives, including ones this activity posts itself. Voice clips are
 * downloaded to the voice directory and then played through the shared palHelper, with currentUrl
 * tracking the last clip tapped.
 */
package com.jalvetor.mutter.ui.pal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.analytics.PartnerTracker
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.common.dialog.CommonKnowDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.databinding.ActivityMentorSquareLayoutBinding
import com.jalvetor.mutter.master.filter.MasterSquareFilterDialog
import com.jalvetor.mutter.master.filter.PalSendDialog
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.pal.adapter.PalAdapter
import com.jalvetor.mutter.ui.pal.bean.PalInfo
import com.jalvetor.mutter.ui.pal.event.PalCardUpdateEvent
import com.jalvetor.mutter.ui.pal.event.PalListRefreshEvent
import com.jalvetor.mutter.ui.pal.helper.PalAudioPlayer
import com.jalvetor.mutter.ui.pal.helper.PalLogHelper
import com.jalvetor.mutter.ui.pal.viewmodel.PalViewModel
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.PalEditHelper
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_mentor_square_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements Consumer<View> so that every throttled click on the card controls ends up in accept,
 * which picks the action by view id.
 */
class MentorSquareActivity : BaseDbActivity<ActivityMentorSquareLayoutBinding>(), Consumer<View> {

    /**
     * View model scoped to this activity; each request returns LiveData that is observed with the
     * activity as lifecycle owner.
     */
    private val viewModel: PalViewModel by lazy { ViewModelProvider(this).get(PalViewModel::class.java) }
    /**
     * Role value passed with every list request; it also picks the send-card label and is flipped
     * by createToggledInfo. It stays 11 unless the intent carries the extra.
     */
    private var userRoleType: Int = 11
    /**
     * The same list instance is held by the adapter and by logHelper. reload clears and refills it
     * and loadMore appends, so each change is followed by notifyDataSetChanged.
     */
    private val palList = ArrayList<PalInfo>()
    private val adapter by lazy { PalAdapter(palList) }
    /**
     * Paging cursor from the last response; reload always asks with 0L, and a returned value of -1
     * turns load-more off.
     */
    private var nextTime: Long = 0L
    private val pageTitle: String = "师徒广场"

    /**
     * Sex filter sent with each list request; -1 is used when PrefStore has no value under
     * masterSquareFilterKey. The filter dialog replaces it and triggers a refresh.
     */
    private var filterSex: Int = -1

    /**
     * Resolved URL of the voice clip tapped last, from either the list or the own card;
     * refreshFromTop compares against it to decide whether to stop playback.
     */
    private var currentUrl: String = ""
    /**
     * The user's own post, taken from the first page (userDaZiInfo) or from a PalCardUpdateEvent.
     * bindCard draws it, and polish, delete and edit act on it; when it is null the send card is
     * shown instead.
     */
    private var selectedPal: PalInfo? = null
    /**
     * Whether the own card is drawn large. bindCard fills sex, online status and media only while
     * this is true. Only collapseCard and expandCard change it.
     */
    private var isCardExpanded = false

    /**
     * Created in initData and released in onDestroy; it reports whether a URL is playing and plays
     * downloaded files into an animation view and a time label.
     */
    private var palHelper: PalAudioPlayer? = null

    private val logHelper: PalLogHelper by lazy {
        PalLogHelper()
    }

    override fun getLayoutId(): Int = R.layout.activity_mentor_square_layout


    /**
     * Intent and preference values are read before anything is wired, and reload runs last, so the
     * first response finds userRoleType, filterSex and all views ready.
     */
    override fun initData(bundle: Bundle?) {
        
            setStatusBarStyle(104)
        registerEvent()

        intent?.let {
            // Without the extra the default 11 stays; createIntent writes the same key.
            userRoleType = it.getIntExtra("user_role_type", 11)
        }

        filterSex = PrefStore.getIntOr(PrefStore.masterSquareFilterKey(), -1)

        palHelper = PalAudioPlayer(this)

        adapter?.apply {
            // The adapter's two item buttons go through onPokeClick and onMutualFollowClick, which
            // run the network calls further down.
            primaryAction = { info ->
                onPokeClick(info)
            }

            secondaryAction = { info ->
                onMutualFollowClick(info)
            }

            // A tap tags the item's animation view with the resolved URL and records it in
            // currentUrl. If that clip is already playing, the shared AudioPlayer is stopped;
            // otherwise the clip is downloaded and played once the download ends.
            voicePlayAction = { info, lavAnim, tvTime ->
                val url = UrlUtils.resolveImageUrl(info.url)
                lavAnim.tag = url
                currentUrl = url
                if (palHelper?.isPlaying(url) == true) {
                    AudioPlayer.getInstance().stop()
                } else {
                    val listener = object : DownloadListener2() {
                        override fun taskStart(task: DownloadTask) = Unit
                        // Playback starts only when the end cause is COMPLETED; any other cause
                        // ends without playing or showing anything.
                        override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?) {
                            if (cause == EndCause.COMPLETED) {
                                palHelper?.play(task.file, lavAnim, tvTime)
                            }
                        }
                    }
                    // Files go into AppDirs.getVoiceDir(); nothing plays until the listener above
                    // sees the task end.
                    DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(info.url), AppDirs.getVoiceDir(), false, listener)
                }
            }

        }

        // The filter icon opens the sex filter dialog. The chosen value replaces filterSex, and
        // autoRefresh on srlPal fires the refresh listener below, so the new filter applies
        // starting from the first page.
        mtToolbar.setMenuIcon(R.mipmap.icon_master_square_filter, io.reactivex.functions.Consumer {
            MasterSquareFilterDialog(this) { sex ->
                this.filterSex = sex
                mDatabind.srlPal.autoRefresh()
            }.show()
        })

        // 6dp of padding on every side of the menu icon.
        mtToolbar.toolBarMenuIcon.setPadding(
            DisplayUtils.dp2px(6f),
            DisplayUtils.dp2px(6f),
            DisplayUtils.dp2px(6f),
            DisplayUtils.dp2px(6f)
        )

        mDatabind.rvPal.adapter = adapter

        // Pull-to-refresh and load-more sit on two separate layouts: srlPal restarts from the top
        // and srlPalMore pages with nextTime.
        mDatabind.srlPal.setOnRefreshListener {
            refreshFromTop()
        }

        mDatabind.srlPalMore.setOnLoadMoreListener {
            loadMore()
        }

        // The label depends only on userRoleType: 10 gets one prompt and every other value gets
        // the other.
        if (userRoleType == 10) tvPalSendCard.text = "发帖找徒弟" else tvPalSendCard.text = "发帖找师父"

        // Set up click listeners
        ViewClickUtils.throttleClick(mDatabind.clPalSendCard, this)
        // Each card control is throttled and sent to accept(view), which tells them apart by id.
        ViewClickUtils.throttleClick(mDatabind.ivPalCardController, this)
        ViewClickUtils.throttleClick(mDatabind.ivPalCardDelete, this)
        ViewClickUtils.throttleClick(mDatabind.ivPalCardEdit, this)
        ViewClickUtils.throttleClick(mDatabind.ivPalCardAbout, this)
        ViewClickUtils.throttleClick(mDatabind.ivPalCardUpdateSelf, this)
        ViewClickUtils.throttleClick(mDatabind.tvPalCardPolish, this)

        // logHelper gets the RecyclerView and the same palList instance, so it sees rows as reload
        // and loadMore change them.
        logHelper.bind(null, mDatabind.rvPal, palList, this, pageTitle)
        // Shown before the first request; the reload callback dismisses it whether or not data
        // arrived.
        FullScreenLoadingDialog.getInstance(this).show()
        reload()
    }


    /**
     * The player is released and DownloadManager's current task is cancelled before the base
     * teardown runs.
     */
    override fun onDestroy() {
        palHelper?.release()

        DownloadManager.getInstance().cancelCurrent()
        super.onDestroy()
    }

    // 监听刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PalListRefreshEvent) {
        // showDeleteDialog posts this after a delete. The card is collapsed first, so the rebind
        // inside reload draws the compact form; then the loader is shown and paging restarts from
        // the top.
        collapseCard()
        FullScreenLoadingDialog.getInstance(this).show()
        refreshFromTop()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from TalkActivity or the image preview.
        logHelper.refreshLog()
    }

    /**
     * Playback is stopped, and currentUrl cleared, only when the tracked clip is actually playing;
     * otherwise currentUrl is left as it is. The list then scrolls to the top and reloads.
     */
    private fun refreshFromTop() {
        // Reset state
        if (palHelper?.isPlaying(currentUrl) == true) {
            AudioPlayer.getInstance().stop()
            currentUrl = ""
        }
        rvPal.scrollToPosition(0)
        reload()
    }

    /**
     * Fetches the first page with cursor 0L. A non-null response redraws the own card from
     * userDaZiInfo and replaces the whole list. A null response keeps the current list and card
     * and only turns load-more off. For example, a response with nextTime 1700 enables load-more,
     * and the next loadMore sends 1700.
     */
    private fun reload() {
        viewModel.getPalGroupInfo(0L, userRoleType, filterSex).observe(
            this,
        ) { data ->
            FullScreenLoadingDialog.getInstance(this).dismiss()
            // Both layouts are finished whatever started the request, because reload is also
            // reached from autoRefresh, events and the initial call.
            srlPal.finishRefresh()
            srlPalMore.finishLoadMore()
            if (data != null) {
                selectedPal = data.userDaZiInfo
                nextTime = data.nextTime
                bindCard(selectedPal)
                // Clearing before addAll keeps a refresh from duplicating rows; a null data.list
                // leaves the list empty.
                palList.clear()
                data.list?.let { palList.addAll(it) }
                if (data.nextTime == -1L) srlPalMore.setEnableLoadMore(false) else srlPalMore.setEnableLoadMore(true)
                adapter?.notifyDataSetChanged()
            } else {
                srlPalMore.setEnableLoadMore(false)
            }
        }
    }

    /**
     * Requests the page after nextTime and appends it; the own card and selectedPal are left
     * alone.
     */
    private fun loadMore() {
        viewModel.getPalGroupInfo(nextTime, userRoleType, filterSex).observe(
            this,
        ) { data ->
            srlPal.finishRefresh()
            srlPalMore.finishLoadMore()
            if (data != null) {
                nextTime = data.nextTime
                // Rows are added at the end; this code does not filter out rows already present
                // from earlier pages.
                data.list?.let { palList.addAll(it) }
                if (data.nextTime == -1L) srlPalMore.setEnableLoadMore(false) else srlPalMore.setEnableLoadMore(true)
                adapter?.notifyDataSetChanged()
            } else {
                srlPalMore.setEnableLoadMore(false)
            }
        }
    }

    /**
     * Blank post whose type is the opposite of the role: role 10 gives type 11, and any other role
     * gives type 10. The send card opens PalSendDialog with it.
     */
    private fun createToggledInfo(): PalInfo = PalInfo().apply {
        type = if (userRoleType == 10) 11 else 10
    }

    /**
     * The signed-in user's avatar goes into the self header whenever the session has a user. The
     * own card appears only for types 10 and 11; a null post or any other type shows the send
     * card. Sex, the online line and media are filled only while isCardExpanded is true, which is
     * why expandCard posts an event to get a second bind.
     */
    private fun bindCard(info: PalInfo?) {
        val userInfo = UserSessionManager.getInstance().user
        if (userInfo != null) {
            ImageUtils.loadImageSized(
                this,
                rivPalCardSelfHeader,
                UrlUtils.resolveImageUrl(userInfo.avatar),
                R.mipmap.ic_pic_default_oval
            )
        }

        if (info != null) {
            if (info.type == 10 || info.type == 11) {
                mDatabind.clPalSendCard.visibility = View.GONE
                mDatabind.clPalCard.visibility = View.VISIBLE

                // Short relative form of updateTime, used in every publish label below.
                val time = DateUtils2.getRelativeTimeShort(info.updateTime)
                info.userInfo?.let { userEntity ->
                    ImageUtils.loadImageSized(
                        this,
                        mDatabind.rivPalCardHeader,
                        UrlUtils.resolveImageUrl(userEntity.avatar),
                        R.mipmap.ic_pic_default_oval
                    )
                    mDatabind.tvPalCardName.text = userEntity.userName
                    if (isCardExpanded) {
                        mDatabind.ivPalCardSex.setSex(userEntity.sex)
                        // Invisible users, or an onlineInvisible value above 0, never show the
                        // online dot, whatever their last login.
                        if (userEntity.invisible || userEntity.onlineInvisible > 0) {
                            viewPalCardOnline.visibility = View.GONE
                            tvPalCardTime.text = "${time}发布"
                        } else {
                            val relativeTime = DateUtils2.getRelativeTime(userEntity.lastLoginTime)
                            if (TextUtils.isEmpty(relativeTime)) {
                                viewPalCardOnline.visibility = View.GONE
                                tvPalCardTime.text = "${time}发布"
                            } else {
                                // The dot and the "在线" prefix appear only when the full relative
                                // login time contains "刚刚"; an empty or any other result shows
                                // just the publish time.
                                if (relativeTime.contains("刚刚")) {
                                    viewPalCardOnline.visibility = View.VISIBLE
                                    tvPalCardTime.text = "在线·${time}发布"
                                } else {
                                    viewPalCardOnline.visibility = View.GONE
                                    tvPalCardTime.text = "${time}发布"
                                }
                            }
                        }
                    }

                    // The headgear is loaded in both collapsed and expanded states, unlike the sex
                    // and time fields.
                    loadHatIcon(userEntity.hatId, mDatabind.ivPalCardPalHeadgear)
                }

                // showPolish forces the compact form and swaps the expand control for the polish
                // button, so the card cannot be expanded until it is polished. Polishing clears
                // the flag, and the update-self action sets it.
                if (info.showPolish) {
                    collapseCard()
                    mDatabind.tvPalCardPolish.visibility = View.VISIBLE
                    mDatabind.ivPalCardController.visibility = View.GONE
                } else {
                    mDatabind.tvPalCardPolish.visibility = View.GONE
                    mDatabind.ivPalCardController.visibility = View.VISIBLE
                }

                // Background and bracket name both come from PalEditHelper keyed by type; the same
                // name goes into both the compact and the full type labels.
                mDatabind.clPalCard.setBackgroundResource(PalEditHelper.getTypeBackground(info.type))

                mDatabind.tvPalCardType.text = PalEditHelper.getTypeBracketName(info.type)
                mDatabind.tvPalCardTypePackUp.text = PalEditHelper.getTypeBracketName(info.type)
                mDatabind.tvPalCardContent.text = info.text
                if (isCardExpanded) {
                    info.resources?.let { imgList ->
                        clPalCardResource.visibility = View.VISIBLE
                        mDatabind.llPalCardVoice.visibility = View.GONE
                        rivPalCardImgOne.visibility = View.GONE
                        llPalCardImgTwo.visibility = View.GONE
                        llPalCardImgThree.visibility = View.GONE

                        if (info.type == 1) {
                            // 语音卡片只取第一个资源
                            if (imgList.size > 0) {
                                val voiceInfo = imgList[0]
                                mDatabind.llPalCardVoice.visibility = View.VISIBLE
                                mDatabind.tvPalCardVoiceTime.text = "${voiceInfo.duration / 1000}``"
                                mDatabind.tvPalCardVoiceTime.tag = voiceInfo.duration

                                ViewClickUtils.throttleClick(mDatabind.llPalCardVoice) {
                                    val url = UrlUtils.resolveImageUrl(voiceInfo.url)
                                    mDatabind.lavPalCardVoice.tag = url
                                    currentUrl = url
                                    if (palHelper?.isPlaying(url) == true) {
                                        AudioPlayer.getInstance().stop()
                                    } else {
                                        val listener = object : DownloadListener2() {
                                            override fun taskStart(task: DownloadTask) = Unit
                                            override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?) {
                                                if (cause == EndCause.COMPLETED) palHelper?.play(task.file, mDatabind.lavPalCardVoice, mDatabind.tvPalCardVoiceTime)
                                            }
                                        }
                                        DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(
                                            voiceInfo.url), AppDirs.getVoiceDir(), false, listener)
                                    }
                                }
                            }
                        } else {
                            mDatabind.llPalCardVoice.visibility = View.GONE
                            // Only counts 1, 2 and 3 have layouts; zero or more than three leave
                            // every image container hidden while clPalCardResource stays visible.
                            when (imgList.size) {
                                1 -> {
                                    rivPalCardImgOne.visibility = View.VISIBLE
                                    ImageUtils.loadDefaultImage(this, rivPalCardImgOne, UrlUtils.resolveImageUrl(imgList[0].url))
                                    // The preview gets the raw, unresolved URLs of all resources
                                    // and the tapped index as its start position.
                                    val urlList = arrayListOf<String?>()
                                    for (i in imgList) {
                                        urlList.add(i.url)
                                    }
                                    ViewClickUtils.throttleClick(rivPalCardImgOne) {
                                        BigImagePreviewActivity.startWithUrlList(rivPalCardImgOne.context, rivPalCardImgOne, urlList, 0)
                                    }
                                }

                                2 -> {
                                    llPalCardImgTwo.visibility = View.VISIBLE
                                    ImageUtils.loadDefaultImage(this, rivPalCardImgTwoFirst, UrlUtils.resolveImageUrl(imgList[0].url))
                                    ImageUtils.loadDefaultImage(this, rivPalCardImgTwoSecond, UrlUtils.resolveImageUrl(imgList[1].url))

                                    val urlList = arrayListOf<String?>()
                                    for (i in imgList) {
                                        urlList.add(i.url)
                                    }
                                    ViewClickUtils.throttleClick(rivPalCardImgTwoFirst) {
                                        BigImagePreviewActivity.startWithUrlList(rivPalCardImgTwoFirst.context, rivPalCardImgTwoFirst, urlList, 0)
                                    }
                                    ViewClickUtils.throttleClick(rivPalCardImgTwoSecond) {
                                        // Tapping the second of two images opens the preview at
                                        // index 1 of the same two-entry list.
                                        BigImagePreviewActivity.startWithUrlList(rivPalCardImgTwoSecond.context, rivPalCardImgTwoSecond, urlList, 1)
                                    }
                                }

                                3 -> {
                                    llPalCardImgThree.visibility = View.VISIBLE
                                    ImageUtils.loadDefaultImage(this, rivPalCardImgThreeFirst, UrlUtils.resolveImageUrl(imgList[0].url))
                                    ImageUtils.loadDefaultImage(this, rivPalCardImgThreeSecond, UrlUtils.resolveImageUrl(imgList[1].url))
                                    ImageUtils.loadDefaultImage(this, rivPalCardImgThreeThird, UrlUtils.resolveImageUrl(imgList[2].url))

                                    val urlList = arrayListOf<String?>()
                                    for (i in imgList) {
                                        urlList.add(i.url)
                                    }
                                    ViewClickUtils.throttleClick(rivPalCardImgThreeFirst) {
                                        BigImagePreviewActivity.startWithUrlList(rivPalCardImgThreeFirst.context, rivPalCardImgThreeFirst, urlList, 0)
                                    }
                                    ViewClickUtils.throttleClick(rivPalCardImgThreeSecond) {
                                        BigImagePreviewActivity.startWithUrlList(rivPalCardImgThreeSecond.context, rivPalCardImgThreeSecond, urlList, 1)
                                    }
                                    ViewClickUtils.throttleClick(rivPalCardImgThreeThird) {
                                        BigImagePreviewActivity.startWithUrlList(rivPalCardImgThreeThird.context, rivPalCardImgThreeThird, urlList, 2)
                                    }
                                }
                            }
                        }
                    } ?: run {
                        // With no resources every media container is hidden; clPalCardResource
                        // itself is not changed here.
                        rivPalCardImgOne.visibility = View.GONE
                        llPalCardImgTwo.visibility = View.GONE
                        llPalCardImgThree.visibility = View.GONE
                        mDatabind.llPalCardVoice.visibility = View.GONE
                    }
                }
            } else {
                // A post of any type other than 10 or 11 is treated the same as having no post.
                mDatabind.clPalSendCard.visibility = View.VISIBLE
                mDatabind.clPalCard.visibility = View.GONE
            }
        } else {
            mDatabind.clPalSendCard.visibility = View.VISIBLE
            mDatabind.clPalCard.visibility = View.GONE
        }
    }

    /**
     * A hatId of 0 or less means no hat. Otherwise the id is looked up as a string in
     * GoodsResourceManager. An unknown id hides the view, so an earlier hat image never lingers.
     */
    private fun loadHatIcon(hatId: Int, target: ImageView) {
        if (hatId <= 0) {
            target.visibility = View.GONE
            return
        }
        val goods = GoodsResourceManager.getInstance().findGoodsById(hatId.toString())
        if (goods != null) {
            target.visibility = View.VISIBLE
            ImageUtils.loadProcessedImage(this, target, UrlUtils.resolveImageUrl(goods.icon))
        } else {
            target.visibility = View.GONE
        }
    }

    override fun accept(view: View?) {
        when (view?.id) {
            R.id.clPalSendCard -> {
                // Starts a new post with the type opposite to the user's role.
                PalSendDialog(this, createToggledInfo(), userRoleType).show()
            }

            R.id.ivPalCardController -> {
                // Toggles based on groupPalCardBig's visibility; collapseCard and expandCard set
                // it in step with isCardExpanded.
                if (groupPalCardBig.visibility == View.VISIBLE) collapseCard() else expandCard()
            }

            R.id.tvPalCardPolish -> {
                // Acts only when there is an own post. On success the card collapses, showPolish
                // is cleared and an update event is posted, so the rebind shows the expand control
                // again.
                selectedPal?.let { palInfo ->
                    viewModel.polishPal(palInfo.id).observe(
                        this,
                    ) { data ->
                        ToastUtils.showShortFormatted("擦亮成功")

                        collapseCard()
                        palInfo.showPolish = false
                        EventBus.getDefault().post(
                            PalCardUpdateEvent(
                                palInfo
                            )
                        )
                        PartnerTracker.trackOpen(data)
                    }
                }
            }

            // On success the card collapses and showPolish is set, so the rebind triggered by the
            // event shows the polish button in place of the expand control.
            R.id.ivPalCardUpdateSelf -> {
                selectedPal?.let { palInfo ->
                    viewModel.updateSelf(1).observe(
                        this,
                    ) { data ->
                        ToastUtils.showShortFormatted("自闭成功")
                        collapseCard()
                        palInfo.showPolish = true
                        EventBus.getDefault().post(
                            PalCardUpdateEvent(
                                palInfo
                            )
                        )
                        PartnerTracker.trackClose(data)
                    }
                }
            }

            R.id.ivPalCardDelete -> {
                showDeleteDialog()
            }

            R.id.ivPalCardEdit -> {
                PalSendDialog(this, selectedPal, userRoleType).show()
            }

            R.id.ivPalCardAbout -> {
                showAboutDialog()
            }
        }
    }

    /**
     * Receives updates from expandCard, polish and update-self, and from any other poster; it
     * replaces selectedPal and redraws the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PalCardUpdateEvent) {
        selectedPal = event.info
        bindCard(selectedPal)
    }

    /**
     * Compact form: a 29dp header, so the headgear becomes 43.5dp.
     */
    private fun collapseCard() {
        isCardExpanded = false
        resizeCardHeader(29f)
        groupPalCardBig.visibility = View.GONE
        tvPalCardTypePackUp.visibility = View.VISIBLE
        ivPalCardSex.visibility = View.GONE
        ivPalCardController.setImageResource(R.mipmap.ic_pal_card_unfold)
    }

    /**
     * Full form: a 36dp header gives a 54dp headgear. The flag is set before the event is posted,
     * so the resulting rebind fills the expanded-only fields.
     */
    private fun expandCard() {
        isCardExpanded = true
        resizeCardHeader(36f)
        groupPalCardBig.visibility = View.VISIBLE
        tvPalCardTypePackUp.visibility = View.GONE
        ivPalCardSex.visibility = View.VISIBLE
        ivPalCardController.setImageResource(R.mipmap.ic_pal_card_pack_up)

        // 以展开状态重新绑定卡片
        EventBus.getDefault().post(PalCardUpdateEvent(selectedPal))
    }

    /**
     * Both views are square; the headgear side is 1.5 times the header side, and both are
     * converted from dp to px.
     */
    private fun resizeCardHeader(size: Float) {

        val headerLayout = rivPalCardHeader.layoutParams
        headerLayout.width = DisplayUtils.dp2px(size)
        headerLayout.height = DisplayUtils.dp2px(size)
        rivPalCardHeader.layoutParams = headerLayout

        // 头饰是头像的 1.5 倍大
        val headgearSize = size * 1.5f
        val headgearLayout = ivPalCardPalHeadgear.layoutParams
        headgearLayout.width = DisplayUtils.dp2px(headgearSize)
        headgearLayout.height = DisplayUtils.dp2px(headgearSize)
        ivPalCardPalHeadgear.layoutParams = headgearLayout
    }

    /**
     * Title and body come from string resources; the dialog only informs and has just one button.
     */
    private fun showAboutDialog() {
        CommonKnowDialog(this).apply {
            setAlertText(AppUtils.getString2(R.string.pal_about_title))
            setContent(AppUtils.getString2(R.string.pal_about_content))
            setOkText("知道了")
            show()
        }
    }

    /**
     * On success the stored edit draft is reset to an empty text and type 0. Then
     * PalListRefreshEvent is posted, which collapses the card and reloads from the top, and that
     * reload redraws the card from the server.
     */
    private fun showDeleteDialog() {
        ConfirmDialog(this).apply {
            setTitle("确认删除么？")
            setOnConfirmListener { dialog ->
                selectedPal?.let { pal ->
                    viewModel.deletePal(pal.id).observe(
                        this@MentorSquareActivity,
                    ) { data ->
                        ToastUtils.showShortFormatted("删除成功")
                        PrefStore.putString(PalEditHelper.getPalEditKey(), "")
                        PrefStore.putInt(PalEditHelper.getPalEditTypeKey(), 0)
                        EventBus.getDefault().post(PalListRefreshEvent())
                        PartnerTracker.trackDelete(data)
                    }
                }
            }
            show()
        }
    }

    /**
     * Tracking runs before TalkActivity opens on the poked user's id, with "戳一下" as the text
     * passed along.
     */
    private fun requestPoke(info: PalInfo) {
        viewModel.pokePal(info.id).observe(
            this,
        ) { data ->
            PartnerTracker.trackJabClicked(info.userId, info.type)
            TalkActivity.start(this@MentorSquareActivity, info.userId.toString(), "戳一下")
        }
    }

    /**
     * Sends followStatus 0 for the item's user. On success the follow is tracked when userInfo is
     * present, the chat opens, and the item's mutual-follow flag is cleared before a full list
     * redraw.
     */
    private fun requestMutualFollow(info: PalInfo) {
        viewModel.mutualFollow(followStatus = 0, userId = info.userId).observe(
            this,
        ) { data ->
            info.userInfo?.let { user -> AnalyticsTracker.trackFollowSimple(
                UserSessionManager.getInstance().uid.toString(), "找搭子", true, user.userAcceptMessageState == 1) }

            TalkActivity.start(this@MentorSquareActivity, info.userId.toString(), "一键互关")

            info.showMutualFollow = false
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The adapter's secondary action lands here.
     */
    private fun onMutualFollowClick(info: PalInfo) {
        requestMutualFollow(info)
    }

    /**
     * The adapter's primary action lands here.
     */
    private fun onPokeClick(info: PalInfo) {
        requestPoke(info)
    }

    companion object IntentFactory {

        /**
         * The role type is the only extra, under the same key that initData reads.
         */
        fun createIntent(context: Context, roleType: Int): Intent {
            return Intent(context, MentorSquareActivity::class.java).apply {
                putExtra("user_role_type", roleType)
            }
        }
    }
}
