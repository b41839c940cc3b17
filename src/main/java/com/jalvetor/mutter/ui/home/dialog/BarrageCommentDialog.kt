/*
 * Builds a bottom-anchored dialog for one barrage comment that lets the viewer like it, pick or
 * unpick it, mute it locally, delete it, or open further settings. Each control is shown only to
 * the users that the comment's ids allow. Construction runs setupWindow, which inflates the lazily
 * created binding, fills in the avatar and nickname, binds the action buttons and starts loading
 * the comment author's profile, which bindUserInfo later applies. Likes go straight through
 * DynamicApi with an optimistic UI update that onError rolls back. Pick and delete results arrive
 * as LiveData from the activity-scoped BarrageViewModel, and outcomes are pushed to
 * BarrageManager, EventBus and ContentReporter.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.databinding.DialogDmControllerLayoutBinding
import com.jalvetor.mutter.network.api.DynamicApi
import com.jalvetor.mutter.network.api.FriendApi
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyCommentEvent
import com.jalvetor.mutter.ui.dynamic.event.BarrageAddCancelPickEvent
import com.jalvetor.mutter.ui.dynamic.event.BarrageDeleteEvent
import com.jalvetor.mutter.ui.dynamic.event.BarragePraiseEvent
import com.jalvetor.mutter.ui.dynamic.helper.BarrageGuideHelper
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageVoicePlayManager
import com.jalvetor.mutter.ui.dynamic.model.BarrageViewModel
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

import org.greenrobot.eventbus.EventBus

/**
 * Description: 二级弹幕控制弹窗（点赞/Pick/静音/删除/更多设置）
 *
 * Business flow:
 * 1. 打开弹窗并加载用户信息 -> 展示关注/身份信息。
 * 2. 点赞/Pick/静音操作 -> 更新 UI 并上报埋点或触发接口。
 * 3. 删除 -> 请求接口更新弹幕状态。
 */
class BarrageCommentDialog(
    private var dynamicInfo: DynamicInfoBean?,
    private var dynamicComment: DynamicCommentBean?,
    private val activity: AppCompatActivity,
    private val sourceType: Int,
    private var sourceTag: String?,
) : Dialog(activity, R.style.Dialog3) {

    /**
     * Receives the deleted comment from onDeleteResult, only after the server reports success and
     * before the barrage is removed from BarrageManager.
     */
    interface CommentDeleteListener {
        fun onCommentDeleted(comment: DynamicCommentBean)
    }

    /**
     * Shared with the activity through ViewModelProvider(activity) and null until setupWindow
     * assigns it; requestDelete and requestPick do nothing while it is null.
     */
    private var barrageViewModel: BarrageViewModel? = null
    /**
     * Only one listener is kept, and setOnDeleteListener replaces any earlier one.
     */
    private var listener: CommentDeleteListener? = null

    /**
     * 惰性创建弹窗内容布局。
     */
    private val bindingLazy: Lazy<DialogDmControllerLayoutBinding> = lazy {
        // Kotlin runs property initializers and init blocks in source order, so this must stay
        // above init: setupWindow reads binding from init and would otherwise find bindingLazy
        // still null. The layout is inflated without a parent because setupWindow hands its root
        // to setContentView.
        DataBindingUtil.inflate<DialogDmControllerLayoutBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_dm_controller_layout,
            null,
            false,
        )
    }

    /**
     * All setup, including the network request for the author's profile, starts during
     * construction, so a dialog that is built but never shown still triggers loadUserInfo.
     */
    init {
        setupWindow()
    }

    /**
     * 处理 Pick/取消 Pick 的结果：更新弹幕状态、上报埋点并刷新按钮。
     */
    private fun onPickResult(pik: String, comment: DynamicCommentBean, owner: BarrageCommentDialog, result: Pair<*, *>) {
        // result.first must be a Boolean and result.second a nullable String, which is used as the
        // skin URL on success and as error text on failure; other types fail these casts.
        val success = result.first as Boolean
        val action = if (success) {
            if ("1" == pik) {
                comment.pick = 1
                // An empty or missing skin URL leaves any existing skinUrl in place.
                if (!(result.second as String?).isNullOrEmpty()) {
                    comment.skinUrl = result.second as String
                }
                ToastUtils.showShortFormatted("Pick成功，弹幕皮肤升级")
            } else {
                comment.pick = 0
                comment.skinUrl = ""
                ToastUtils.showShortFormatted("取消Pick成功")
            }
            BarrageManager.currentPlayer?.dmAudioView?.refreshSkins()
            EventBus.getDefault().post(BarrageAddCancelPickEvent(comment))
            ""
        } else {
            // action is empty on success; on failure it is the server message, or a fixed text
            // when that message is null or empty.
            if ((result.second as String?).isNullOrEmpty()) "pick失败" else result.second.toString()
        }
        // The reported label is read from comment.pick after the update above, so a failed request
        // is reported with the unchanged pick state.
        ContentReporter.trackDanmuPick(
            comment.commentId.toString(),
            if (comment.pick == 1) "pick" else "取消pick",
            success,
            action,
            owner.sourceTag,
            owner.dynamicInfo,
        )
        // The model update, event and report still happen when the activity is gone; only the view
        // refresh is skipped.
        if (ActivityUtils.isActivityDestroyed(owner.activity)) return
        val binding = owner.binding
        // This repeats the icon and visibility choice made in bindActions, so both places must
        // change together.
        if (comment.pick == 1) {
            binding.e.setImageResource(R.mipmap.ic_dm_controller_pick_nor)
            binding.p.visibility = View.VISIBLE
        } else {
            binding.e.setImageResource(R.mipmap.ic_dm_controller_pick_sel)
            binding.p.visibility = View.GONE
        }
    }

    /**
     * 根据帽子 id 展示对应的装扮图标。
     */
    private fun showGoodsIcon(icon: Int) {
        // Both a hat id of zero or less and a positive id with no match in GoodsResourceManager
        // end with g set to GONE.
        if (icon <= 0) {
            binding.g.visibility = View.GONE
        } else {
            val goods = GoodsResourceManager.getInstance().findGoodsById(icon.toString())
            if (goods != null) {
                binding.g.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(activity, binding.g, UrlUtils.resolveImageUrl(goods.icon), 0)
            } else {
                binding.g.visibility = View.GONE
            }
        }
    }

    /**
     * 点击关注：隐藏关注按钮并发起关注请求。
     */
    private fun onFollowClick(binding: DialogDmControllerLayoutBinding, userInfo: UserDetailPerBean, owner: BarrageCommentDialog, view: View) {
        // n is hidden before the request is sent, and neither onSuccess nor onError shows it
        // again.
        binding.n.visibility = View.GONE
        FriendApi.addFollowApply(userInfo.uid, 0, object : ApiObserver<Any>() {
            override fun onSuccess(t: Any) {
                if (ActivityUtils.isContextDestroyed(owner.context)) return
            }

            override fun onError(a: ApiException) {}
        })
    }

    /**
     * 弹出删除确认框，确认后请求删除弹幕。
     */
    private fun confirmDelete(bean: DynamicCommentBean?) {
        // A null comment opens no confirmation at all.
        if (bean == null) return
        val dialog = ConfirmDialog(activity)
        dialog.setTitle("确定删除弹幕吗？")
        // The ConfirmDialog passed back is not used; confirming only leads to requestDelete on
        // this dialog.
        dialog.setOnConfirmListener { d -> onDeleteConfirmed(this, bean, d) }
        dialog.show()
    }

    /**
     * 删除确认后的回调。
     */
    private fun onDeleteConfirmed(owner: BarrageCommentDialog, bean: DynamicCommentBean, dialog: ConfirmDialog) {
        owner.requestDelete(bean)
    }

    /**
     * 删除成功后：通知监听、移除弹幕、刷新播放器并上报埋点。
     */
    private fun onDeleteResult(owner: BarrageCommentDialog, bean: DynamicCommentBean, deleted: Boolean?) {
        // Both false and a null result stop here, leaving the comment and the dialog untouched.
        if (deleted != true) return
        // The listener, BarrageManager, the voice manager, the barrage list and EventBus are
        // updated in that order before the dialog closes. dismiss then calls replayBarrage with
        // the same comment.
        owner.listener?.onCommentDeleted(bean)
        val manager = BarrageManager
        manager.removeBarrage(bean, true, true)
        BarrageVoicePlayManager.onCommentIdChanged(bean.commentId)
        manager.barrageList.removeComment(bean)
        EventBus.getDefault().post(BarrageDeleteEvent(bean))
        ToastUtils.showShortFormatted("删除成功")
        // dismiss is skipped when the activity is gone or the dialog is already closed.
        if (!ActivityUtils.isActivityDestroyed(owner.activity) && owner.isShowing) {
            owner.dismiss()
        }
        // Only sourceType 2 with a live player removes the danmaku from the audio view and seeks
        // the media to bean.getAligningDanMuStartTimeNoNegative() before calling
        // BarrageManager.seekTo().
        if (owner.sourceType == 2 && BarrageManager.currentPlayer != null) {
            BarrageManager.currentPlayer?.dmAudioView?.removeDanmaku(bean)
            BarrageManager.currentPlayer?.mediaInterface?.seekTo(bean.getAligningDanMuStartTimeNoNegative())
            BarrageManager.seekTo()
        }
        // The deleter is labelled by comparing the content owner id with the session uid; any
        // other deleter is reported under the second label.
        val editStatus = if (bean.contentUserId == UserSessionManager.getInstance().uid) "帖子作者" else "弹幕作者"
        // Audit codes without a mapping are reported with an empty label.
        val danmuStatus = when (bean.auditStatus) {
            10 -> "免审"
            30 -> "自见"
            20 -> "待审核"
            21 -> "审核通过"
            22 -> "审核不通过"
            else -> ""
        }
        ContentReporter.trackDanmuStateChange(
            bean.commentId.toString(),
            danmuStatus,
            editStatus,
            "删除",
        )
    }

    /**
     * Every access goes through bindingLazy, so the first read inflates the layout and later reads
     * reuse it.
     */
    private val binding: DialogDmControllerLayoutBinding
        get() = bindingLazy.value

    /**
     * 绑定点赞、Pick、静音、删除和更多设置按钮。
     */
    private fun bindActions() {
        // With no comment, no handler is registered and no visibility is changed here.
        val comment = dynamicComment ?: return
        val b = binding

        // currentUserLikeStatus 10 is the value that onLikeClick treats as already liked; any
        // other value shows the other icon.
        if (10 == comment.currentUserLikeStatus) {
            b.f.setImageResource(R.mipmap.ic_dm_controller_thumbs_up_sel)
        } else {
            b.f.setImageResource(R.mipmap.ic_dm_controller_thumbs_up_nor)
        }
        b.r.text = comment.likeCount.toString()

        // f and r share one click handler.
        ViewClickUtils.throttleTwoClicks(b.f, b.r) { v -> onLikeClick(comment, b, this, v) }

        // e, i and the p/q pick controls are set up only when contentUserId equals the session
        // uid.
        if (comment.contentUserId == UserSessionManager.getInstance().uid) {
            b.e.visibility = View.VISIBLE
            b.i.visibility = View.VISIBLE

            if (comment.pick == 1) {
                b.e.setImageResource(R.mipmap.ic_dm_controller_pick_nor)
                b.p.visibility = View.VISIBLE
            } else {
                b.e.setImageResource(R.mipmap.ic_dm_controller_pick_sel)
                b.p.visibility = View.GONE
            }

            ViewClickUtils.throttleThreeClicks(b.e, b.p, b.q) { v -> onPickClick(comment, this, v) }
        } else {
            b.e.visibility = View.GONE
            b.i.visibility = View.GONE
        }

        // For commentType 20, authorship is checked against commentReplyUserId, otherwise against
        // commentUserId; onLikeClick makes the same split when it chooses target ids.
        val isReplyAuthor = if (20 == comment.commentType) {
            UserSessionManager.getInstance().uid == comment.commentReplyUserId
        } else {
            UserSessionManager.getInstance().uid == comment.commentUserId
        }
        val isPostAuthor = comment.contentUserId == UserSessionManager.getInstance().uid

        // Authors of the comment or the content cannot mute it; everyone else gets d and o,
        // labelled from isLocalMute.
        if (isReplyAuthor || isPostAuthor) {
            b.d.visibility = View.GONE
            b.o.visibility = View.GONE
        } else {
            b.d.visibility = View.VISIBLE
            b.o.visibility = View.VISIBLE

            if (comment.isLocalMute) {
                b.d.setImageResource(R.mipmap.ic_dm_controller_mute_nor)
                b.o.text = "取消静音"
            } else {
                b.d.setImageResource(R.mipmap.ic_dm_controller_mute_sel)
                b.o.text = "设为静音"
            }

            ViewClickUtils.throttleTwoClicks(b.d, b.o) { v -> onMuteClick(comment, b, v) }
        }

        // For example, a viewer who wrote the comment but not the content, with isLocalPublish
        // false, sees c and m but not the mute, pick or b/l controls.
        if (isReplyAuthor || isPostAuthor) {
            b.c.visibility = View.VISIBLE
            b.m.visibility = View.VISIBLE
            ViewClickUtils.throttleTwoClicks(b.c, b.m) { v -> onDeleteClick(this, comment, v) }
        } else {
            b.c.visibility = View.GONE
            b.m.visibility = View.GONE
        }

        // A comment author sees b and l only when isLocalPublish is set, while the content owner
        // always does.
        if ((isReplyAuthor && comment.isLocalPublish) || isPostAuthor) {
            b.b.visibility = View.VISIBLE
            b.l.visibility = View.VISIBLE
            ViewClickUtils.throttleTwoClicks(b.b, b.l) { v -> onMoreClick(this, comment, v) }
        } else {
            b.b.visibility = View.GONE
            b.l.visibility = View.GONE
        }
    }

    /**
     * 点赞/取消点赞：更新本地状态、上报埋点并调用接口。
     */
    private fun onLikeClick(comment: DynamicCommentBean, binding: DialogDmControllerLayoutBinding, owner: BarrageCommentDialog, view: View) {
        // Without a network connection nothing changes, not even the local like state.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortRes(R.string.no_network)
            return
        }
        val newStatus: Int
        val newLikeCount: Int
        // The icon, bean and count change before the request so the tap shows at once, and
        // sendPraise's onError reverses them. For example, likeCount 5 and not liked becomes
        // status 10, count 6 and newStatus 1; unliking at likeCount 0 stays at 0 because of
        // coerceAtLeast.
        if (10 == comment.currentUserLikeStatus) {
            binding.f.setImageResource(R.mipmap.ic_dm_controller_thumbs_up_nor)
            newStatus = 2
            comment.currentUserLikeStatus = 0
            newLikeCount = (comment.likeCount - 1).coerceAtLeast(0)
        } else {
            binding.f.setImageResource(R.mipmap.ic_dm_controller_thumbs_up_sel)
            comment.currentUserLikeStatus = 10
            newLikeCount = comment.likeCount + 1
            newStatus = 1
        }
        comment.likeCount = newLikeCount
        binding.r.text = comment.likeCount.toString()

        val targetId: Int
        val targetUserId: Int
        val targetType: Int
        // Comments of type 20 target the reply id and reply user id with targetType 30; all others
        // target commentId and commentUserId with targetType 20.
        if (20 == comment.commentType) {
            targetId = comment.commentReplyId
            targetUserId = comment.commentReplyUserId
            targetType = 30
        } else {
            targetId = comment.commentId
            targetUserId = comment.commentUserId
            targetType = 20
        }

        ContentReporter.trackDanmuLike(
            targetId.toString(),
            if (newStatus == 1) "点赞" else "取消点赞",
            owner.sourceTag,
            owner.dynamicInfo,
        )
        owner.sendPraise(comment.contentId, targetId, targetUserId, targetType, newStatus)

        // This event is posted with the requested status before the server answers.
        EventBus.getDefault().post(DynamicNotifyCommentEvent(comment, newStatus))
    }

    /**
     * 点击 Pick：根据当前状态请求 Pick 或取消 Pick。
     */
    private fun onPickClick(comment: DynamicCommentBean, owner: BarrageCommentDialog, view: View) {
        // Sends "0" when the comment is already picked and "1" otherwise; the UI changes only when
        // the result reaches onPickResult.
        if (comment.pick == 1) owner.requestPick(comment, "0")
        else owner.requestPick(comment, "1")
    }

    /**
     * 点击静音：切换弹幕静音状态并刷新按钮。
     */
    private fun onMuteClick(comment: DynamicCommentBean, binding: DialogDmControllerLayoutBinding, view: View) {
        // The button is redrawn from comment.isLocalMute after the call, so it shows whatever
        // state BarrageManager left on the bean.
        if (comment.isLocalMute) BarrageManager.unmuteBarrage(comment)
        else BarrageManager.muteBarrage(comment)
        if (comment.isLocalMute) {
            binding.d.setImageResource(R.mipmap.ic_dm_controller_mute_nor)
            binding.o.text = "取消静音"
        } else {
            binding.d.setImageResource(R.mipmap.ic_dm_controller_mute_sel)
            binding.o.text = "设为静音"
        }
    }

    /**
     * 点击删除：弹出确认框。
     */
    private fun onDeleteClick(owner: BarrageCommentDialog, comment: DynamicCommentBean, view: View) {
        owner.confirmDelete(comment)
    }

    /**
     * 点击更多：打开弹幕设置弹窗。
     */
    private fun onMoreClick(owner: BarrageCommentDialog, comment: DynamicCommentBean, view: View) {
        // sourceType 2 passes 2 to BarrageSettingDialog and records the dialog in
        // BarrageGuideHelper.guidePopup; every other source passes 3 and records nothing.
        if (owner.sourceType == 2) {
            val dialog = BarrageSettingDialog(comment, owner.activity, 2)
            dialog.show()
            BarrageGuideHelper.guidePopup = dialog
        } else {
            val dialog = BarrageSettingDialog(comment, owner.activity, 3)
            dialog.show()
        }
    }

    /**
     * 设置窗口样式、初始视图状态，并加载数据。
     */
    private fun setupWindow() {
        // setupWindow runs from init, so this is where binding is first inflated.
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        window?.apply {
            setWindowAnimations(R.style.dialog_animation)
            val params = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Bottom gravity with full width and wrap-content height anchors the dialog along the
            // screen's bottom edge; the same params object is also set on the decor view.
            decorView.layoutParams = params
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // These flags let the window lay out behind the status bar while keeping stable
            // insets.
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        binding.apply {
            p.text = "取消"
            q.text = "Pick"
            // n starts hidden, and only bindUserInfo shows it, once the profile has arrived.
            n.visibility = View.GONE

            this@BarrageCommentDialog.dynamicComment?.let { comment ->
                if (sourceType != 1) {
                    comment.isLocalNeedPlay = true
                }
                ImageUtils.loadImageSized(
                    activity,
                    j,
                    UrlUtils.resolveImageUrl(comment.commentUserHeadPic),
                    R.mipmap.ic_pic_default_oval,
                )
                s.text = comment.nickName

                ViewClickUtils.throttleTwoClicks(j, s) { v ->
                    onAvatarClick(this@BarrageCommentDialog, comment, v)
                }
            }
        }
        // This must be assigned before any click can reach requestPick or requestDelete, which
        // read it through safe calls.
        barrageViewModel = ViewModelProvider(activity).get(BarrageViewModel::class.java)
        bindActions()
        loadUserInfo()
    }

    /**
     * 点击头像或昵称：跳转到弹幕作者的主页。
     */
    private fun onAvatarClick(owner: BarrageCommentDialog, comment: DynamicCommentBean, view: View) {
        RoomNavigator.openPersonalCenterWithApply(owner.context, comment.commentUserId.toString(), 0)
    }

    /**
     * 设置删除成功的回调。
     */
    fun setOnDeleteListener(listener: CommentDeleteListener) {
        this.listener = listener
    }

    /**
     * 绑定弹幕作者的用户信息：装扮、称号、新人标识和关注按钮。
     */
    fun bindUserInfo(userInfo: UserDetailPerBean) {
        if (dynamicComment == null) return
        val b = binding

        showGoodsIcon(userInfo.hatId)

        if (userInfo.userTitle != null) {
            b.t.visibility = View.VISIBLE
            ImageUtils.loadImageDefault(b.t.context, b.t, UrlUtils.resolveImageUrl(userInfo.userTitle?.bgImage))
        } else {
            b.t.visibility = View.GONE
        }

        b.h.visibility = if (userInfo.newUser) View.VISIBLE else View.GONE

        // The follow button n is shown only for another user whose followStatus is not 1;
        // otherwise it stays hidden as setupWindow left it.
        val isSelf = userInfo.uid == UserSessionManager.getInstance().uid
        val isFollowed = userInfo.followStatus == 1

        if (!isSelf && !isFollowed) {
            b.n.visibility = View.VISIBLE
            ViewClickUtils.throttleClick(b.n) { v -> onFollowClick(b, userInfo, this, v) }
        }
    }

    /**
     * 请求删除弹幕，并观察删除结果。
     */
    fun requestDelete(bean: DynamicCommentBean?) {
        if (bean == null) return
        val observable = barrageViewModel
            ?.delDanMu(bean.contentId.toString(), bean.commentId.toString(), bean.commentUserId.toString())
        // The observer is tied to the activity's lifecycle, not the dialog's, so onDeleteResult
        // can run after the dialog has been dismissed.
        observable?.observe(activity, Observer { result -> onDeleteResult(this, bean, result) })
    }

    /**
     * 调用点赞接口，成功后发送点赞事件。
     */
    fun sendPraise(contentId: Int, targetId: Int, targetUserId: Int, targetType: Int, newStatus: Int) {
        DynamicApi.addLike(contentId, targetId, targetUserId, targetType, newStatus, object : ApiObserver<Any>() {
            override fun onSuccess(t: Any) {
                // The event carries the dialog's current comment; if that is null, nothing is
                // posted.
                dynamicComment?.let { comment -> EventBus.getDefault().post(BarragePraiseEvent(comment)) }
            }

            override fun onError(e: ApiException) {
                // Restores the like state and count that were applied before the request.
                val comment = dynamicComment ?: return
                // This reverses onLikeClick: a failed like (newStatus 1) returns to status 0 and
                // one less, for example 6 to 5, while a failed unlike returns to 10 and one more,
                // for example 0 to 1.
                if (newStatus == 1) {
                    comment.currentUserLikeStatus = 0
                    comment.likeCount = (comment.likeCount - 1).coerceAtLeast(0)
                } else {
                    comment.currentUserLikeStatus = 10
                    comment.likeCount = comment.likeCount + 1
                }
                // The bean is restored even when the activity is gone; only the views are left
                // alone then.
                if (ActivityUtils.isActivityDestroyed(activity)) return
                binding.f.setImageResource(
                    if (newStatus == 1) R.mipmap.ic_dm_controller_thumbs_up_nor else R.mipmap.ic_dm_controller_thumbs_up_sel
                )
                binding.r.text = comment.likeCount.toString()
            }
        })
    }

    /**
     * 请求 Pick 或取消 Pick，并观察结果。
     */
    private fun requestPick(bean: DynamicCommentBean, pickType: String) {
        val observable = barrageViewModel?.pickDanMu(
            bean.contentId.toString(),
            bean.commentId.toString(),
            bean.commentUserId.toString(),
            pickType,
        )
        // pickType is "1" or "0" as chosen by onPickClick and is passed through unchanged to
        // onPickResult.
        observable?.observe(activity, Observer { result -> onPickResult(pickType, bean, this, result) })
    }

    /**
     * These are read-only accessors for constructor values; getComment can return null.
     */
    fun getSourceType(): Int = sourceType

    fun getActivity(): AppCompatActivity = activity

    fun getComment(): DynamicCommentBean? = dynamicComment

    /**
     * 加载弹幕作者的用户详情。
     */
    fun loadUserInfo() {
        // A null comment skips the request, and errors are ignored, so the profile views keep the
        // state that setupWindow gave them.
        val commentUserId = dynamicComment?.commentUserId ?: return
        ServiceApi.fetchUserDetail("$commentUserId", object : ApiObserver<UserDetailPerBean>() {
            override fun onSuccess(bean: UserDetailPerBean?) {
                if (bean == null) return
                // The response can arrive after the dialog's context is gone, and the views are
                // not touched then.
                if (ActivityUtils.isContextDestroyed(this@BarrageCommentDialog.context)) return
                bindUserInfo(bean)
            }

            override fun onError(a: ApiException) {}
        })
    }

    override fun show() {
        super.show()
        // Only sourceType 1 starts playing the comment's barrage on show, after super.show() has
        // made the dialog visible.
        if (sourceType == 1) {
            dynamicComment?.isLocalClickNeedPlay = true
            BarrageManager.playCommentBarrage(dynamicComment)
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (sourceType == 1) {
            dynamicComment?.isLocalClickNeedPlay = false
        }
        // Passing null clears every pending callback and message on BarrageManager's handler; the
        // comment's barrage is then replayed and guideDialog cleared, for every source type.
        BarrageManager.barrageHandler?.removeCallbacksAndMessages(null)
        BarrageManager.replayBarrage(dynamicComment)
        BarrageGuideHelper.guideDialog = null
    }
}
