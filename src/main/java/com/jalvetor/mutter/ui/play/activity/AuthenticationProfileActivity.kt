/*
 * Shows one user's skill and profile, fetched by the skill and user ids in the launching intent,
 * and lets a viewer order, chat, report or blacklist that user. initData reads the ids, hides the
 * order, message and menu controls when the viewed user is the signed-in one, registers observers
 * and then asks the view model for data under a full-screen loading dialog. Each loaded Accompany
 * is kept in a shared field, bound to the views and used to start downloading its skill audio,
 * which plays once downloaded if the screen is resumed. Every click goes through accept, and
 * blacklist results flip the stored black flag that the more menu reads the next time it opens.
 */
package com.jalvetor.mutter.ui.play.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.pay.dialog.ReportPopupWindow
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.ui.play.viewmodel.SkillDetailViewModel
import com.jalvetor.mutter.ui.room.view.TextDrawableView
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer
import com.jalvetor.mutter.ui.talk.view.audio.PlayCallback
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ConditionalConsumer
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.DownloadManager2
import com.jalvetor.mutter.utils.FileNameUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.GenderView
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import java.io.File

/**
 * 认证资料页：展示技能与用户信息，支持下单、私聊、举报与拉黑。
 */
class AuthenticationProfileActivity : BaseActivity(), Consumer<View> {

    /**
     * Last data delivered by the view model, null until the first load arrives, so click handlers
     * that need it return early or fall back to defaults.
     */
    private var accompany: Accompany? = null
    /**
     * True when the intent's user id equals the signed-in uid; it decides which controls are
     * hidden and how the active time is shown.
     */
    private var isSelf = false
    /**
     * Created on the first tap of the more button and reused on later taps.
     */
    private var moreMenu: ReportPopupWindow? = null
    /**
     * Created in initData, recreated on demand in downloadSkillAudio, and cancelled and cleared in
     * onDestroy.
     */
    private var voiceDownloader: DownloadManager2? = null
    /**
     * Level badge ranges read once from SpHelper; bindAccompany picks the first range that
     * contains the user's level.
     */
    private val levelConfigs = mutableListOf<LevelConfigBean>()
    private lateinit var viewModel: SkillDetailViewModel

    override fun getLayoutId(): Int = R.layout.activity_authentication_profile

    // ==================== Init ====================

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)
        val lp = findViewById<View>(R.id.toolbar).layoutParams as ConstraintLayout.LayoutParams
        // Pushes the toolbar below the status bar by the bar's height; the cast requires the
        // toolbar's parent to be a ConstraintLayout.
        lp.topMargin = StatusBarUtils.getStatusBarHeight()
        // Both ids default to 0 when the extra is absent; start in the companion object supplies
        // them under the same keys.
        val skillId = intent.getIntExtra("skill_id", 0)
        val userId = intent.getIntExtra("user_id", 0)
        // A missing user_id of 0 counts as self only if the session uid is also 0.
        isSelf = userId == UserSessionManager.getInstance().getUid()

        viewModel = ViewModelProvider(this).get(SkillDetailViewModel::class.java)

        findViewById<View>(R.id.addFriendGroup).visibility = if (isSelf) View.GONE else View.VISIBLE
        findViewById<View>(R.id.orderGroup).visibility = if (isSelf) View.GONE else View.VISIBLE
        findViewById<View>(R.id.more).visibility = if (isSelf) View.GONE else View.VISIBLE

        // Loaded before loadSkillDetail, so the badge ranges are in place when bindAccompany runs
        // for the first result.
        val levels = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        levelConfigs.addAll(levels)

        // All six views send their clicks to accept, throttled by ViewClickUtils.
        bindClickListeners(
            findViewById(R.id.orderLayout),
            findViewById(R.id.back),
            findViewById(R.id.more),
            findViewById(R.id.gamePic),
            findViewById(R.id.userContainer),
            findViewById(R.id.voiceContainer)
        )

        // Observers are attached before the request, so the accompany observer is the one that
        // dismisses the dialog shown in loadSkillDetail.
        observeViewModel()
        loadSkillDetail(skillId, userId)

        // If data arrives before this line runs, downloadSkillAudio creates its own downloader
        // instead.
        voiceDownloader = DownloadManager2()
        EventTracker.report(this, "expo_toplay_detail", null, null)
    }

    // ==================== ViewModel ====================

    private fun observeViewModel() {
        // The dialog is dismissed on every emission, null included, but only non-null data is
        // stored, bound and used to start the audio download.
        viewModel.accompanyLiveData.observe(this) { data ->
            FullScreenLoadingDialog.getInstance(this).dismiss()
            data?.let {
                accompany = it
                bindAccompany(it)
                downloadSkillAudio()
            }
        }

        // On failure only the dialog is dismissed; the black flag changes only on success, and the
        // more menu reads it when it is next opened.
        viewModel.addBlackLiveData.observe(this) { success ->
            FullScreenLoadingDialog.getInstance(this).dismiss()
            if (success) {
                ToastUtils.showShortRes(R.string.add_black_success_tip_s)
                accompany?.black = true
            }
        }

        // Mirror of the add observer: a successful removal clears the black flag so the menu
        // offers adding again.
        viewModel.subBlackLiveData.observe(this) { success ->
            FullScreenLoadingDialog.getInstance(this).dismiss()
            if (success) {
                ToastUtils.showShortRes(R.string.remove_black_success_s)
                accompany?.black = false
            }
        }
    }

    private fun loadSkillDetail(skillId: Int, userId: Int) {
        // Shown here and dismissed by the accompanyLiveData observer when the result arrives.
        FullScreenLoadingDialog.getInstance(this).show()
        viewModel.getDetailData(skillId, userId)
    }

    // ==================== 数据绑定 ====================

    @SuppressLint("SetTextI18n")
    fun bindAccompany(accompany: Accompany) {
        // Any of these parts may be null; text fields then show empty and numeric fields fall back
        // to 0.
        val skill = accompany.skillInfo
        val skillLevel = accompany.skillLevel
        val userInfo = accompany.userInfo

        findViewById<TextView>(R.id.gameName).text = skill?.name
        ImageUtils.loadProcessedImage(this, findViewById(R.id.gameLevel), UrlUtils.resolveImageUrl(skillLevel?.levelIcon))
        findViewById<TextView>(R.id.introduce).text = accompany.orderDesc
        ImageUtils.loadProcessedImage(this, findViewById(R.id.gamePic), UrlUtils.resolveImageUrl(accompany.skillImg))

        // 用户基本信息
        ImageUtils.loadImageWithPlaceholder(this, findViewById<RoundImageView>(R.id.userPic), UrlUtils.resolveImageUrl(userInfo?.avatar),
            R.mipmap.ic_pic_default_oval)
        findViewById<TextView>(R.id.userName).text = userInfo?.userName
        findViewById<GenderView>(R.id.userSex).setSex(userInfo?.sex ?: 0)

        // 订单价格/类型
        val orderText = if (skill?.type == 1) {
            "下单(${accompany.price}金币/局)"
        } else {
            "下单(${accompany.price}金币/半小时)"
        }
        // Skill type 1 is priced per round; any other type, including a null skill, is priced per
        // half hour.
        findViewById<TextView>(R.id.orderTv).text = orderText

        // 年龄 + 星座
        val ageText = String.format(AppUtils.getString2(R.string.age), DateUtils2.getAge(userInfo?.birthday ?: 0L))
        val constellation = DateUtils2.getConstellationByMillis(userInfo?.birthday ?: 0L)
        // A missing birthday is treated as 0 millis for both age and constellation; the city is
        // appended as a third dot-separated part only when non-empty.
        if (TextUtils.isEmpty(userInfo?.city)) {
            findViewById<TextView>(R.id.userAge).text = "$ageText·$constellation"
        } else {
            findViewById<TextView>(R.id.userAge).text = "$ageText·$constellation·${userInfo?.city}"
        }

        // 活跃时间 / 发消息按钮
        if (isSelf) {
            // For the signed-in user the active time comes from the local session, not the server
            // data; without a session user the page shows an error, closes, and skips the rest of
            // binding.
            val user = UserSessionManager.getInstance().getUser()
            if (user == null) {
                ToastUtils.showShortRes(R.string.data_err)
                finish()
                return
            }
            // An invisible user sees no active time on their own page; otherwise it always shows
            // the 刚刚 marker.
            if (user.configs?.invisible == true) {
                findViewById<TextDrawableView>(R.id.userActiveTime).text = ""
            } else {
                findViewById<TextDrawableView>(R.id.userActiveTime).text = "刚刚"
            }
        } else {
            // For another user the 刚刚 marker appears only when the relative time contains it and
            // the user is not invisible; every other case clears the text.
            val lastActive = DateUtils2.getRelativeTime(userInfo?.lastLoginTime ?: 0L)
            if (lastActive != null && lastActive.contains("刚刚")) {
                if (userInfo != null && userInfo.isInvisible) {
                    findViewById<TextDrawableView>(R.id.userActiveTime).text = ""
                } else {
                    findViewById<TextDrawableView>(R.id.userActiveTime).text = "刚刚"
                }
            } else {
                findViewById<TextDrawableView>(R.id.userActiveTime).text = ""
            }

            // Turns the add-friend slot into a send-message button whose throttled click is gated
            // by ConditionalConsumer.restrictedViewAction.
            findViewById<TextView>(R.id.addFriendsTv).text = getString(R.string.send_message)
            findViewById<TextView>(R.id.addFriendsTv).setTextColor(AppUtils.getColor2(R.color.color_7e3afb))
            findViewById<ImageView>(R.id.addFriendsIv).setImageResource(R.mipmap.send_message_icon)
            findViewById<View>(R.id.addFriendsLayout).isEnabled = true
            ViewClickUtils.throttleClickWithMapper(findViewById(R.id.addFriendsLayout), {
                // Reads the uid from the stored field at tap time rather than from the accompany
                // passed to this binding.
                val chatId = this.accompany?.userInfo?.uid.toString()
                TalkActivity.start(this, chatId, "\u8ba4\u8bc1\u8d44\u6599")
                EventTracker.report(this, "chat", "page_from", "skill_detail")
            }, ConditionalConsumer.restrictedViewAction)
        }

        // 等级
        val userLevel = userInfo?.userLevel ?: 0
        findViewById<TextView>(R.id.userLevel).text = "${userInfo?.userLevel}"
        // Picks the first config whose minLevel to maxLevel range holds the level, both bounds
        // inclusive: with ranges 1-10 and 11-20, level 11 skips the first and loads the second's
        // picUrl; with no match the icon is left unchanged.
        for (config in levelConfigs) {
            if (config.maxLevel < userLevel) continue
            if (config.minLevel > userLevel) continue

            // Badges may be animated, so GIF frames decode as ARGB_8888; results are disk-cached
            // and the default image covers loading and errors.
            Glide.with(this)
                .load(config.picUrl)
                .set(
                    GifOptions.DECODE_FORMAT,
                    DecodeFormat.PREFER_ARGB_8888
                )
                .placeholder(R.mipmap.ic_main_default)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .error(R.mipmap.ic_main_default)
                .into(findViewById<ImageView>(R.id.userLevelIcon))
            // Stops at the first match, so overlapping ranges resolve to the earlier entry.
            break
        }

        // 统计
        findViewById<TextView>(R.id.orderCount).text = "${accompany.orderNum}次接单"
        findViewById<TextView>(R.id.skillCount).text = "${accompany.skillNum}技能"
        findViewById<TextView>(R.id.voiceServiceCount).text = "${accompany.orderNum}次"
        // A null voiceDuration shows as 0s.
        findViewById<TextView>(R.id.voiceDuration).text = "${accompany.voiceDuration ?: 0}s"
    }

    // ==================== 语音 ====================

    private fun downloadSkillAudio() {
        // Reads the URL from the stored accompany, so it does nothing before data loads or when
        // the skill has no audio; taps on voiceContainer call it again and start a new download.
        val audioUrl = accompany?.skillAudio
        if (audioUrl.isNullOrBlank()) return

        // The spinner replaces the voice icon until one of the callbacks restores it.
        findViewById<ProgressBar>(R.id.voiceLoading).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.voiceAnimIcon).visibility = View.GONE

        voiceDownloader ?: run { voiceDownloader = DownloadManager2() }
        // onDownloadSuccess rebuilds the local path from the same resolved URL through
        // FileNameUtils.getFileName inside AppDirs.getVoiceDir(), so both sides must use that same
        // directory and name.
        voiceDownloader?.downloadFile(this, UrlUtils.resolveImageUrl(accompany?.skillAudio),
            AppDirs.getVoiceDir(), object : DownloadManager2.DownloadCallback {
                override fun onDownloading(progress: Int) {}

                override fun onDownloadSuccess() {
                    // Callbacks are moved to the main thread, and the destroyed check keeps a late
                    // callback from touching views of a finished activity.
                    this@AuthenticationProfileActivity.runOnUiThread {
                        if (ActivityUtils.isDestroyed(this@AuthenticationProfileActivity)) return@runOnUiThread
                        findViewById<ProgressBar>(R.id.voiceLoading).visibility = View.GONE
                        findViewById<ImageView>(R.id.voiceAnimIcon).visibility = View.VISIBLE
                        // Views are restored even while paused, but playback starts only when
                        // RESUMED, so a download finishing in the background stays silent.
                        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@runOnUiThread
                        playVoice(
                            File(AppDirs.getVoiceDir(), FileNameUtils.getFileName(UrlUtils.resolveImageUrl(accompany?.skillAudio))),
                            findViewById<ImageView>(R.id.voiceAnimIcon)
                        )
                    }
                }

                override fun onDownloadFailed(errorMsg: Int) {
                    // Restores the icon and shows a generic data error toast, whatever the error
                    // code.
                    this@AuthenticationProfileActivity.runOnUiThread {
                        if (ActivityUtils.isDestroyed(this@AuthenticationProfileActivity)) return@runOnUiThread
                        findViewById<ProgressBar>(R.id.voiceLoading).visibility = View.GONE
                        findViewById<ImageView>(R.id.voiceAnimIcon).visibility = View.VISIBLE
                        ToastUtils.showShortRes(R.string.data_err)
                    }
                }
            })
    }

    private fun playVoice(file: File, view: View?) {
        // The player is a shared singleton, so it is stopped before each play; the listener
        // animates the given icon while this clip plays.
        AudioPlayer.getInstance().stop()
        val uri = Uri.fromFile(file)
        AudioPlayer.getInstance().play(this, uri, VoicePlayListener(view))
    }

    // ==================== 生命周期 ====================

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the shared DownloadManager's current task and stops audio, then cancels this
        // screen's audio downloads and drops the downloader.
        DownloadManager.getInstance().cancelCurrent()
        AudioPlayer.getInstance().stop()
        voiceDownloader?.cancelAll()
        voiceDownloader = null
    }

    override fun onPause() {
        super.onPause()
        // Audio stops whenever the screen leaves the foreground; the RESUMED check in
        // onDownloadSuccess keeps a finished download from restarting it while paused.
        AudioPlayer.getInstance().stop()
    }

    // ==================== View 点击事件 ====================

    fun bindClickListeners(vararg views: View) {
        // Each view gets the same throttled consumer, this activity, so accept must dispatch by
        // view id.
        for (view in views) {
            ViewClickUtils.throttleClick(view, this)
        }
    }

    /**
     * Clicks from views whose ids are not listed here are ignored; userContainer is bound but has
     * no branch.
     */
    override fun accept(view: View) {
        when (view.id) {
            R.id.orderLayout -> {
                // Ordering needs loaded data; ids missing from it are sent as 0 to
                // ConfirmOrderActivity under the same extra keys this activity reads.
                val accompany = this.accompany ?: return
                val skillId = accompany.skillInfo?.skillId ?: 0
                val userId = accompany.userInfo?.uid ?: 0
                startActivity(Intent(this, ConfirmOrderActivity::class.java).apply {
                    putExtra("skill_id", skillId)
                    putExtra("user_id", userId)
                })
            }
            R.id.back -> onBackPressed()
            R.id.gamePic -> {
                // Opens the preview only when the skill image is non-empty, anchored to the
                // gamePic view.
                if (!accompany?.skillImg.isNullOrEmpty()) {
                    BigImagePreviewActivity.startWithUrl(this, findViewById(R.id.gamePic), accompany?.skillImg)
                }
            }
            R.id.more -> {
                // The menu is reused, but its blacklist state and listener are set again on each
                // open, so it reflects the latest black flag.
                moreMenu = moreMenu ?: ReportPopupWindow(this)
                moreMenu?.apply {
                    setBlacklistState(accompany?.black ?: false)
                    showAnchoredTo(findViewById(R.id.more), findViewById<View>(R.id.more).height)
                    setActionListener(object : ReportPopupWindow.ReportListener {
                        override fun onReport() {
                            val bundle = Bundle().apply {
                                // The report carries the viewed uid as a string, 0 when missing,
                                // data type 1 and this page's source tag.
                                putString("DATA_ID", (accompany?.userInfo?.uid ?: 0).toString())
                                putInt("DATA_TYPE", 1)
                                putString("PAGE_FROM", "PAGE_AUTHENTICATION_PROFILE")
                            }
                            router.startActivityWithBundle(ReportPerActivity::class.java, bundle)
                        }

                        override fun onBlacklist() {
                            // Removing from the blacklist runs at once with a one-item uid list,
                            // while adding asks for confirmation first; both show the loading
                            // dialog that the matching observer dismisses.
                            if (accompany?.black == true) {
                                FullScreenLoadingDialog.getInstance(this@AuthenticationProfileActivity).show()
                                val list = mutableListOf<String>().apply { add(accompany?.userInfo?.uid.toString()) }
                                viewModel.subBlack(list)
                            } else {
                                ConfirmDialog(this@AuthenticationProfileActivity).apply {
                                    setTitle(getString(R.string.confirm_add_black))
                                    setOnConfirmListener {
                                        FullScreenLoadingDialog.getInstance(this@AuthenticationProfileActivity).show()
                                        viewModel.addBlack(accompany?.userInfo?.uid.toString())
                                    }
                                    show()
                                }
                            }
                        }
                    })
                }
            }
            R.id.voiceContainer -> downloadSkillAudio()
        }
    }

    // ==================== 语音播放 ====================

    private class VoicePlayListener(private val view: View?) : PlayCallback {
        override fun onPlayStart(uri: Uri) {
            if (view != null && view.background is AnimationDrawable) (view.background as AnimationDrawable).start()
        }

        /**
         * Completion and stop both reset to frame 0, so the icon returns to its first frame.
         */
        override fun onPlayComplete(uri: Uri) {
            if (view != null && view.background is AnimationDrawable) {
                val anim = view.background as AnimationDrawable
                anim.stop()
                anim.selectDrawable(0)
            }
        }

        override fun onPlayStop(uri: Uri) {
            if (view != null && view.background is AnimationDrawable) {
                val anim = view.background as AnimationDrawable
                anim.stop()
                anim.selectDrawable(0)
            }
        }

        override fun onPlayError(uri: Uri) {}
    }

    companion object {
        /**
         * Supplies the two extras that initData reads; ids of 0 mean the extras were left unset.
         */
        fun start(context: Context, skillId: Int, userId: Int) {
            val intent = Intent(context, AuthenticationProfileActivity::class.java)
            intent.putExtra("skill_id", skillId)
            intent.putExtra("user_id", userId)
            context.startActivity(intent)
        }
    }
}
