/*
 * Shows a top-anchored guide popup for a grab-singing KTV room and lets the user jump into a
 * matching room or have one created. `bindRoomInfo` fills the singer avatars, song and count, and
 * starts a five-second countdown that closes the popup on its own. Tapping the enter button, or
 * swiping up, stops the countdown and dismisses the popup. The enter button also asks the server
 * for a matching room. The answer either opens an existing room directly or makes
 * `CreateRoomPresenter` create one, and that result comes back through the `RoomView` callbacks
 * `showRoom` and `showRoomError`. `FullScreenLoadingDialog` stays up from the request until one of
 * these branches dismisses it or the room is joined.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.DialogRoomKtvGrabGuideBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.ServerApi
import com.jalvetor.mutter.home.helper.KtvGrabPopupHelper
import com.jalvetor.mutter.contract.RoomView
import com.jalvetor.mutter.room.presenter2.CreateRoomPresenter
import com.jalvetor.mutter.ui.home.bean.GuideKtvGrabRoomInfo
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 嗨歌抢唱引导弹窗
 */
class KtvGrabGuideDialog(activity1: Activity) : AnimatedBaseDialog(activity1),
    RoomView {
    /**
     * Kept separately from the dialog's context so that later callbacks can check whether the host
     * activity is destroyed and can navigate from it.
     */
    var activity: Activity = activity1
        private set
    /**
     * Null until `createContentView` inflates the layout, which is why every access outside that
     * method goes through `?.`.
     */
    var binding: DialogRoomKtvGrabGuideBinding? = null
        private set
    /**
     * Last value passed to `bindRoomInfo`, which may be null; `joinMatchingRoom` reads its
     * `roomId`.
     */
    private var roomInfo: GuideKtvGrabRoomInfo? = null
    /**
     * Subscription of the running countdown. It is disposed on every close path and before a new
     * countdown starts, so two timers never tick against the same text.
     */
    var disposable: Disposable? = null

    /**
     * Lazy, so the presenter is only built when a room actually has to be created; it gets this
     * dialog as its `RoomView`.
     */
    private val presenter: CreateRoomPresenter by lazy { CreateRoomPresenter(this) }
    /**
     * Sent to `RoomStatistics.setEnterFrom` as the entry source whenever this popup leads into a
     * room.
     */
    var guideTitle = "引导-嗨歌抢唱"
        private set
    /**
     * Raw screen coordinates from the last `ACTION_DOWN`; both touch listeners share them, and
     * they are used to measure the swipe on `ACTION_UP`.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    override fun createContentView(container: ViewGroup): View {
        binding = DialogRoomKtvGrabGuideBinding.inflate(LayoutInflater.from(container.context), container, false)
        return binding!!.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        setupWindow()
        // The window is not touch-modal (see `setupWindow`), so outside taps go to the activity
        // underneath rather than closing the popup.
        setCanceledOnTouchOutside(false)
        binding?.ivClose?.setOnClickListener {
            disposable?.dispose()
            dismiss()
        }
        binding?.tvEnter2?.let {
            // Throttled to 1500 ms so a double tap cannot start two room requests. The countdown
            // is disposed before dismissing, so no tick fires after the user has chosen.
            ViewClickUtils.throttleClickWithInterval(it, {
                disposable?.dispose()
                dismiss()
                joinMatchingRoom()
            }, 1500)
        }
        // 上滑关闭
        val slideDownListener = object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownX = event.rawX
                        touchDownY = event.rawY
                    }
                    MotionEvent.ACTION_UP -> {
                        val y = event.rawY
                        // Counts as an upward swipe when the finger ends more than 15dp above
                        // where it went down. Example: down at rawY 500 and up at 440 gives
                        // -(440-500) = 60, which closes the popup if 15dp is fewer than 60px.
                        if (-(y - touchDownY) > DisplayUtils.dp2px(15f)) {
                            disposable?.dispose()
                            dismiss()
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the throttled click on
                // `tvEnter2` still fires after a short tap.
                return false
            }
        }
        binding?.tvEnter2?.setOnTouchListener(slideDownListener)
        binding?.base?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownX = event.rawX
                        touchDownY = event.rawY
                    }
                    MotionEvent.ACTION_UP -> {
                        val y = event.rawY
                        if (-(y - touchDownY) > DisplayUtils.dp2px(15f)) {
                            disposable?.dispose()
                            dismiss()
                        }
                    }
                }
                // Returning true consumes the down event on the background view, so it keeps
                // receiving the stream and the `ACTION_UP` needed to detect the swipe.
                return true
            }
        })
    }

    /** 绑定房间数据并开始 5 秒计时倒计时，到时自动关闭 */
    @SuppressLint("SetTextI18n")
    fun bindRoomInfo(info: GuideKtvGrabRoomInfo?) {
        // The old countdown is cancelled before the null check, so binding null leaves no timer
        // running and stores a null `roomInfo`.
        roomInfo = info
        disposable?.dispose()
        if (info == null) return
        binding?.let { b ->
            val firstSinger = info.singUsersList?.getOrNull(0)
            if (firstSinger != null) {
                b.ivOwnerAvatar1.setVisible()
                ImageUtils.loadImageSized(
                    context,
                    b.ivOwnerAvatar1,
                    UrlUtils.resolveImageUrl(firstSinger.avatar),
                    R.mipmap.ic_pic_default_oval
                )
            } else {
                b.ivOwnerAvatar1.setGone()
            }
            val secondSinger = info.singUsersList?.getOrNull(1)
            if (secondSinger != null) {
                b.ivOwnerAvatar2.setVisible()
                ImageUtils.loadImageSized(
                    context,
                    b.ivOwnerAvatar2,
                    UrlUtils.resolveImageUrl(secondSinger.avatar),
                    R.mipmap.ic_pic_default_oval
                )
            } else {
                b.ivOwnerAvatar2.setGone()
            }
            val thirdSinger = info.singUsersList?.getOrNull(2)
            if (thirdSinger != null) {
                b.ivOwnerAvatar3.setVisible()
                ImageUtils.loadImageSized(
                    context,
                    b.ivOwnerAvatar3,
                    UrlUtils.resolveImageUrl(thirdSinger.avatar),
                    R.mipmap.ic_pic_default_oval
                )
            } else {
                b.ivOwnerAvatar3.setGone()
            }
            b.tvSongName.text = "歌曲：${info.songName}"
            b.tvSingUserCount.text = "${info.singUserCount}人唱过"
            // The button starts at "5s". Each one-second tick decrements first, so the texts run
            // 4s, 3s, 2s, 1s, and the fifth tick reaches 0, sets "0s" and dismisses, about five
            // seconds after binding.
            var countdownSec = 5
            b.tvEnter.text = "${countdownSec}s"
            disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    countdownSec--
                    if (countdownSec <= 0) {
                        disposable?.dispose()
                        // The timer ticks on the main thread independently of the activity, so
                        // views are only touched and the dialog only dismissed while the activity
                        // is still alive.
                        if(!ActivityUtils.isActivityDestroyed(activity)){
                            b.tvEnter.text = "0s"
                            dismiss()
                        }
                    } else {
                        if(!ActivityUtils.isActivityDestroyed(activity)){
                            b.tvEnter.text = "${countdownSec}s"
                        }
                    }
                }
        }
        // Reported once per bind with a non-null info, even if no binding exists yet.
        RoomStatistics.reportAlterViewed(info.roomId.toString(), info.roomType)
    }

    /**
     * Pins the popup to the top at full width with a transparent background and no dimming.
     * `FLAG_NOT_TOUCH_MODAL` lets touches outside the popup reach the window behind it.
     */
    private fun setupWindow() {
        val w = window
        if (w != null) {
            val lp = w.attributes
            lp.run {
                dimAmount = 0f
                gravity = Gravity.TOP
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            w.run {
                setBackgroundDrawable(ContextCompat.getDrawable(this@KtvGrabGuideDialog.context!!, android.R.color.transparent))
                setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                decorView.setLayoutParams(lp)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                setWindowAnimations(R.style.dialog_introduce_animation)
            }
            StatusBarUtils.setLightStatusBar(w, true)
        }
    }

    /**
     * 请求嗨歌抢唱配对房间接口
     */
    private fun joinMatchingRoom() {
        // Falls back to room id 0 when nothing has been bound.
        val roomId = roomInfo?.roomId ?: 0
        // The same loading instance for this activity is shown here and dismissed by whichever
        // branch ends the flow.
        FullScreenLoadingDialog.getInstance(activity).show()
        ServerApi.getTogetherSingRoom(roomId, object : ApiObserver<QuickMatchRoomBean>() {
            override fun onSuccess(result: QuickMatchRoomBean?) {
                // The popup may already be dismissed at this point; only the activity's state
                // decides whether the result is still handled.
                if (ActivityUtils.isActivityDestroyed(activity)) return
                if (result != null) {
                    // A non-zero `matchingRoomId` means an existing room to enter. Otherwise the
                    // response must carry a name and non-zero mode, mic and type to create a new
                    // room, and anything else ends in the "no such room" toast.
                    if (result.matchingRoomId != 0) {
                        RoomStatistics.setEnterFrom(guideTitle)
                        RoomStatistics.buildParams("", "", 0, 0L, 0, "")
                        
                        // The loading dialog is closed here only when the user is already in that
                        // room. Otherwise it stays up while `RoomNavigator` performs the join.
                        if (RoomController.getInstance().isInRoom() && RoomController.getInstance().roomId == result.matchingRoomId) {
                            FullScreenLoadingDialog.getInstance(activity).dismiss()
                        }
                        RoomNavigator.joinRoom(activity, result.matchingRoomId, result.matchingRoomType, "")
                    } else if (
                        !TextUtils.isEmpty(result.roomName) &&
                        result.roomMode != 0 &&
                        result.freeMic != 0 &&
                        result.roomType != 0
                    ) {
                        val user = UserSessionManager.getInstance().user
                        // A user whose `riskLevel` is 2 is refused room creation with a toast, and
                        // no request is sent.
                        if (user != null && user.riskLevel == 2) {
                            FullScreenLoadingDialog.getInstance(activity).dismiss()
                            ToastUtils.showShortRes(R.string.msg_room_create_no_right)
                        } else {
                            FullScreenLoadingDialog.getInstance(activity).show()
                            // The result arrives asynchronously in `showRoom` or `showRoomError`,
                            // which close the loading dialog.
                            presenter.createRoom(
                                result.roomName,
                                result.roomMode,
                                result.roomType.toString(),
                                result.freeMic.toString(),
                                0,
                                0
                            )
                        }
                    } else {
                        FullScreenLoadingDialog.getInstance(activity).dismiss()
                        ToastUtils.showShortFormatted("当前没有该房间，快去创建吧")
                    }
                } else {
                    FullScreenLoadingDialog.getInstance(activity).dismiss()
                }
            }

            // A failed request only hides the loading dialog; the user gets no message from this
            // method.
            override fun onError(ex: ApiException?) {
                if (ActivityUtils.isActivityDestroyed(activity)) return
                FullScreenLoadingDialog.getInstance(activity).dismiss()
            }
        })
    }

    /**
     * Called by the presenter after room creation. The toast is shown when the user has no stored
     * room or its title differs from `topicName`. A non-null room is then stored in the session
     * and joined, mirroring the matching-room branch above.
     */
    override fun showRoom(room: Room?, topicName: String?) {
        if(ActivityUtils.isActivityDestroyed(activity)) return
        val ownerRoom = UserSessionManager.getInstance().getRoom()
        if (ownerRoom == null) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s)
        } else if (ownerRoom.roomTitle != topicName) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s)
        }
        if (room != null) {
            UserSessionManager.getInstance().setRoom(room)
            RoomStatistics.setEnterFrom(guideTitle)
            RoomStatistics.updateRoomParams(room)
            
            if (RoomController.getInstance().isInRoom() && RoomController.getInstance().roomId == room.roomNo) {
                FullScreenLoadingDialog.getInstance(activity).dismiss()
            }
            RoomNavigator.joinRoom(activity, room.roomNo, room.roomType, "")
        } else {
            FullScreenLoadingDialog.getInstance(activity).dismiss()
        }
    }

    /**
     * Three known codes map to fixed messages. Any other code shows the server's message, or, if
     * that is empty, formats the code into `request_failed_s`; code 500 with an empty msg would
     * show that template with 500 inserted.
     */
    override fun showRoomError(code: Int, msg: String?) {
        if(ActivityUtils.isActivityDestroyed(activity)) return
        FullScreenLoadingDialog.getInstance(activity).dismiss()
        when (code) {
            20042 -> ToastUtils.showShortRes(R.string.msg_room_create_no_right)
            40045 -> ToastUtils.showShortRes(R.string.contain_key_desc_s)
            41001 -> ToastUtils.showShortRes(R.string.msg_room_create_radio_failure)
            else -> if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShortFormatted(msg)
            } else {
                val defaultMsg = AppUtils.getString2(R.string.request_failed_s)
                val formatted = String.format(defaultMsg, code)
                ToastUtils.showShortFormatted(formatted)
            }
        }
    }

    /**
     * No show or dismiss animation from the base class; the window animation style set in
     * `setupWindow` is used instead.
     */
    override fun createShowAnimation(): Animation? = null

    override fun createDismissAnimation(): Animation? = null

    /**
     * Every close path ends here: the countdown is stopped and cleared, and
     * `KtvGrabPopupHelper.hide` is reset to false. A second `dispose` from callers that already
     * disposed is a no-op in RxJava.
     */
    override fun dismiss() {
        super.dismiss()
        disposable?.dispose()
        disposable = null
        KtvGrabPopupHelper.hide = false
    }
}
