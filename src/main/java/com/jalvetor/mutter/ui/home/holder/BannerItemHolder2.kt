/*
 * Drives a home-screen header card that shows a room's lead message, its coin count and two
 * rotating chat lines, and joins the chat lobby when tapped. bind() wires the click, a red-packet
 * bus subscription and the home-info observer. That observer fills the shared messages queue and
 * starts a three-second flip timer. Each tick alternates between moving rows ly1 and ly2 and,
 * after a delay, refilling the row that left with the queue head, which is then rotated to the
 * queue's end. pause(), stopFlipTimer() and release() dispose the timer, and release() also drops
 * the red-packet subscription.
 */
package com.jalvetor.mutter.ui.home.holder

import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.retrofit.RxSchedulers
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean
import com.jalvetor.mutter.ui.home.bean.ChatRoomRedPacketBean
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.home.fragment.HomeCPFragment
import com.jalvetor.mutter.ui.home.viewmodel.MainViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.AppUtils.getString2
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import kotlin.Pair
import java.util.concurrent.TimeUnit

class BannerItemHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by bind() and used as the LifecycleOwner for every LiveData observer here.
     * observeHomeInfo() and onClickJoin() therefore must not run before bind().
     */
    private lateinit var fragment: HomeCPFragment
    private var activity: Activity? = null
    /**
     * Subscription to the flip interval. startFlipTimer() disposes the old one before replacing
     * it, so at most one timer drives the rows.
     */
    private var autoScrollDisposable: Disposable? = null
    /**
     * Disposed before each re-subscription in bind(), so binding the holder again does not stack
     * red-packet listeners.
     */
    private var redPacketDisposable: Disposable? = null

    /**
     * Each holder constructs its own MainViewModel instead of receiving one, and both home info
     * and join status are read from it.
     */
    private var viewModel: MainViewModel? = MainViewModel()
    private var handler: Handler? = null
    /**
     * Flip phase. When true, the next tick moves both rows up and then refills ly1. When false, it
     * sends ly2 further up, returns ly1 to 0 and then refills ly2.
     */
    private var flipped = true

    /**
     * Circular queue of chat lines. The head is shown next and each shown item is re-appended at
     * the end, so showing A and B from [A, B, C] leaves [C, A, B].
     */
    val messages: ArrayList<ChatCommonMessageBean> = ArrayList()

    /**
     * Shows the full-screen loading dialog and observes the join status with the fragment's
     * lifecycle. onRoomJoinResult dismisses the dialog again.
     */
    private fun onClickJoin(holder: BannerItemHolder2, layout: ConstraintLayout, v: View){
        FullScreenLoadingDialog.getInstance(holder.activity).show()
        holder.viewModel?.createStatusLiveData()?.observe(holder.fragment, Observer {
            holder.onRoomJoinResult(holder, layout, it)
        })
    }

    /**
     * Reads the status as a Pair whose first value is a success Boolean and whose second is a
     * numeric code. A null result only dismisses the dialog.
     */
    private fun onRoomJoinResult(holder: BannerItemHolder2, layout: ConstraintLayout, result: Pair<*, *>?) {

        FullScreenLoadingDialog.getInstance(holder.activity).dismiss()
        if (result != null) {
            // On success it routes to the chat lobby and hides the lottie animation that
            // onRedPacket() made visible.
            if (result.first as Boolean) {
                ARouter.getInstance().build("/home/activity/chatlobby").navigation()
                layout.findViewById<LottieAnimationView>(MutterR.id.lottie).visibility = View.GONE
            } else {
                // Both failure branches toast the join-failed text followed by the code. Only code
                // 30001 appends an extra suffix.
                val code = (result.second as Number).toInt()
                if (code == 30001) {
                    ToastUtils.showShortFormatted(
                        getString2(R.string.join_room_failed_s)
                            .toString() + ":" + (result.second as Number).toInt() + "稍后重试！")
                } else {
                    ToastUtils.showShortFormatted(
                        getString2(R.string.join_room_failed_s)
                            .toString() + ":" + (result.second as Number).toInt())
                }
            }
        }
    }

    /**
     * Any red-packet event from the bus only reveals the lottie animation; the event's contents
     * are not read.
     */
    private fun onRedPacket(layout: ConstraintLayout, chatRoomRedPacketBean: ChatRoomRedPacketBean){
        layout.findViewById<LottieAnimationView>(MutterR.id.lottie).visibility = View.VISIBLE
    }

    /**
     * Registers the home-info observer before calling loadChatRoomMessages(), so the loaded data
     * reaches it. Every update refreshes the header, but only the first non-empty message list
     * fills both rows and starts flipping.
     */
    @SuppressLint("SetTextI18n")
    private fun observeHomeInfo() {
        val layout = itemView.findViewById<ConstraintLayout>(MutterR.id.clTop)
        viewModel?.chatRoomHomeInfo?.observe(fragment, Observer { info ->
            if (ActivityUtils.isActivityDestroyed(activity)) return@Observer
            if (info != null) {
                // Without a lead message that has a user, the header falls back to the placeholder
                // image and fixed placeholder texts.
                if (info.chatRoomLeadMessageBean != null && info.chatRoomLeadMessageBean?.chatRoomUserInfo != null) {
                    layout.findViewById<TextView>(MutterR.id.tvName).text =
                        info.chatRoomLeadMessageBean?.chatRoomUserInfo?.userName
                    layout.findViewById<TextView>(MutterR.id.tvCommentTop).text =
                        info.chatRoomLeadMessageBean?.content
                    ImageUtils.loadImageSized(activity,
                        layout.findViewById(MutterR.id.ivAvatarTop),
                        UrlUtils.resolveImageUrl(info.chatRoomLeadMessageBean?.chatRoomUserInfo?.avatar),
                        R.mipmap.home_chat_top)
                } else {
                    ImageUtils.loadImageSized(activity,
                        layout.findViewById(MutterR.id.ivAvatarTop), "", R.mipmap.home_chat_top)
                    layout.findViewById<TextView>(MutterR.id.tvName).text =  "虚位以待"
                    layout.findViewById<TextView>(MutterR.id.tvCommentTop).text = "抢占头条位置，享受曝光UP!"
                }
                layout.findViewById<TextView>(MutterR.id.ivTopNum).text =
                    info.roomLeadCoin.toString() + ""
                // A null or empty list leaves the queue and rows untouched, so the lines already
                // queued keep rotating.
                if (info.chatCommonMessageBeanList != null && (info.chatCommonMessageBeanList?.size
                        ?: 0) > 0) {
                    // Captured before clearing. Later updates only replace the queue, so rotation
                    // restarts from the new list's head without re-filling the rows.
                    val isFirst = messages.size == 0
                    messages.clear()
                    messages.addAll(info.chatCommonMessageBeanList ?: arrayListOf())
                    // Two rows need at least two entries, so a single message [A] becomes [A, A]
                    // and both rows show it.
                    if (messages.size == 1) {
                        messages.add(messages[0]) // 补齐2条数据展示
                    }
                    if (isFirst) {
                        // Pops the head into row 1 and re-appends it, then does the same for row
                        // 2. With [A, B, C], row 1 shows A, row 2 shows B and the queue ends as
                        // [C, A, B].
                        var b = messages.removeAt(0)
                        if (b != null) {
                            if (b.chatRoomUserInfo != null) {
                                layout.findViewById<TextView>(MutterR.id.tvComment1).text =
                                    b.chatRoomUserInfo?.userName + ": " + b.content
                                ImageUtils.loadImageSized(activity,
                                    layout.findViewById<RoundImageView>(MutterR.id.ivAvatar1),
                                    UrlUtils.resolveImageUrl(b.chatRoomUserInfo?.avatar),
                                    R.mipmap.ic_pic_default_oval)
                            }
                            messages.add(b)
                        }
                        b = messages.removeAt(0)
                        if (b != null) {
                            if (b.chatRoomUserInfo != null) {
                                layout.findViewById<TextView>(MutterR.id.tvComment2).text =
                                    b.chatRoomUserInfo?.userName + ": " + b.content
                                ImageUtils.loadImageSized(activity,
                                    layout.findViewById<RoundImageView>(MutterR.id.ivAvatar2),
                                    UrlUtils.resolveImageUrl(b.chatRoomUserInfo?.avatar),
                                    R.mipmap.ic_pic_default_oval)
                            }
                            messages.add(b)
                        }
                        // Reached only with a non-empty queue, so the empty check in
                        // startFlipTimer() passes.
                        startFlipTimer()
                    }
                }
            }
        })
        viewModel?.loadChatRoomMessages()
    }

    /**
     * Runs on the main thread once per tick and ignores the tick count l. Moves take 700 ms and
     * the refill is posted 900 ms later, so its 400 ms fade ends at 1300 ms, inside the 3 s tick.
     */
    private fun flipTopMessages(holder: BannerItemHolder2,l: Long) {
        if (ActivityUtils.isActivityDestroyed(activity)) return
        val layout = itemView.findViewById<ConstraintLayout>(MutterR.id.clTop)
        if (flipped) {
            flipped = false

            // Both rows shift up by their height plus 6 dp converted by DisplayUtils.dp2px. For
            // example, a 40 px row with 6 dp as 18 px gives −58 px.
            layout.findViewById<LinearLayout>(MutterR.id.ly1).animate()
                .translationY(-(layout.findViewById<LinearLayout>(MutterR.id.ly1).height + DisplayUtils.dp2px(
                    6f)).toFloat()).setDuration(700).start()

            layout.findViewById<LinearLayout>(MutterR.id.ly2).animate()
                .translationY(-(layout.findViewById<LinearLayout>(MutterR.id.ly2).height + DisplayUtils.dp2px(
                    6f)).toFloat()).setDuration(700).start()

            // Posted on the layout's own Handler, which View returns as null while detached. In
            // that case the refill is skipped.
            layout.handler?.postDelayed({
                // 等动画执行完再摆正
                holder.showFirstMessage(holder, layout)
            }, 900)
        } else {
            flipped = true
            // ly2 moves to twice that step upward (−116 px in the example) while ly1 animates back
            // to its original place at 0.
            layout.findViewById<LinearLayout>(MutterR.id.ly2).animate()
                .translationY(-(layout.findViewById<LinearLayout>(MutterR.id.ly2).height.toFloat() + DisplayUtils.dp2px(
                    6f)) * 2).setDuration(700).start()

            layout.findViewById<LinearLayout>(MutterR.id.ly1).animate().translationY(0f).setDuration(700)
                .start()
            layout.handler?.postDelayed({
                holder.showSecondMessage(holder, layout)
            }, 900)
        }
    }

    /**
     * Refills ly1 and parks it one step below its original place, transparent and scaled to 0.9.
     * It then fades and grows in over 400 ms without moving.
     */
    private fun showFirstMessage(holder: BannerItemHolder2, layout: ConstraintLayout) {
        if (ActivityUtils.isActivityDestroyed(activity)) return
        // removeAt(0) needs a non-empty queue. The timer starts only after the queue holds at
        // least two items, and later updates refill it only with a non-empty list.
        val b = messages.removeAt(0)
        if (b != null) {
            // 上面的弹出后，放在messages最后
            if (b.chatRoomUserInfo != null) {
                layout.findViewById<TextView>(MutterR.id.tvComment1).text =
                    b.chatRoomUserInfo?.userName + ": " + b.content
                ImageUtils.loadImageSized(activity,
                    layout.findViewById<RoundImageView>(MutterR.id.ivAvatar1),
                    UrlUtils.resolveImageUrl(b.chatRoomUserInfo?.avatar),
                    R.mipmap.ic_pic_default_oval)
            }
            messages.add(b)
        }
        layout.findViewById<LinearLayout>(MutterR.id.ly1)
            .translationY = (layout.findViewById<LinearLayout>(MutterR.id.ly1).height + DisplayUtils.dp2px(
            6f)).toFloat()
        layout.findViewById<LinearLayout>(MutterR.id.ly1).alpha = 0f
        layout.findViewById<LinearLayout>(MutterR.id.ly1).scaleX = 0.9f
        layout.findViewById<LinearLayout>(MutterR.id.ly1).scaleY = 0.9f
        // Clears any listener left on the view's animator before the fade starts.
        layout.findViewById<LinearLayout>(MutterR.id.ly1).animate().setListener(null)
        layout.findViewById<LinearLayout>(MutterR.id.ly1).animate().alpha(1f).scaleY(1f).scaleX(1f)
            .setDuration(400).start()
    }

    /**
     * Same refill for ly2, except ly2 is put back at translation 0 before fading in, which
     * completes one full cycle of both rows.
     */
    private fun showSecondMessage(holder: BannerItemHolder2, layout: ConstraintLayout) {
        if (ActivityUtils.isActivityDestroyed(activity)) return
        val b = messages.removeAt(0)
        if (b != null) {
            // 下面的弹出后，放在messages最后
            if (b.chatRoomUserInfo != null) {
                layout.findViewById<TextView>(MutterR.id.tvComment2).text =
                    b.chatRoomUserInfo?.userName + ": " + b.content
                ImageUtils.loadImageSized(activity,
                    layout.findViewById<RoundImageView>(MutterR.id.ivAvatar2),
                    UrlUtils.resolveImageUrl(b.chatRoomUserInfo?.avatar),
                    R.mipmap.ic_pic_default_oval)
            }
            messages.add(b)
        }
        layout.findViewById<LinearLayout>(MutterR.id.ly2).translationY = 0f
        layout.findViewById<LinearLayout>(MutterR.id.ly2).alpha = 0f
        layout.findViewById<LinearLayout>(MutterR.id.ly2).scaleX = 0.9f
        layout.findViewById<LinearLayout>(MutterR.id.ly2).scaleY = 0.9f
        layout.findViewById<LinearLayout>(MutterR.id.ly2).animate().setListener(null)
        layout.findViewById<LinearLayout>(MutterR.id.ly2).animate().alpha(1f).scaleY(1f).scaleX(1f)
            .setDuration(400).start()
    }

    private fun onError(e: Throwable) {}

    /**
     * Stores the fragment and activity, then attaches the join click and re-subscribes to
     * ChatRoomRedPacketBean events, observed on the UI scheduler. It starts the home-info observer
     * last.
     */
    fun bind(
        data: RoomsInfo.AudioRoomInfo,
        homeCPFragment2: HomeCPFragment
    ) {
        fragment = homeCPFragment2
        activity = homeCPFragment2.activity
        val layout = itemView.findViewById<ConstraintLayout>(MutterR.id.clTop)
        // findViewById on clTop matches clTop itself, so the throttled join click covers the whole
        // header.
        layout.findViewById<ConstraintLayout>(MutterR.id.clTop).throttleClick(fun(it: View){
            return onClickJoin(this, layout, it)
        })
        redPacketDisposable?.dispose()
        redPacketDisposable = RxBus.getInstance()
            .toObservable(7, ChatRoomRedPacketBean::class.java)
                .observeOn(RxSchedulers.ui)
            .subscribe({
                onRedPacket(layout, it)
            }, {
                onError(it)
            })
        observeHomeInfo()
    }

    /**
     * Clears the holder's own Handler and disposes both subscriptions. resume() can restart
     * flipping later, but red-packet events come back only after another bind().
     */
    public fun release(){

        handler?.removeCallbacksAndMessages(null)
        handler = null
        autoScrollDisposable?.dispose()
        autoScrollDisposable = null
        redPacketDisposable?.dispose()
    }

    /**
     * Restarts flipping through startFlipTimer(), which does nothing while the queue is empty.
     */
    public fun resume(){
        startFlipTimer()
    }

    /**
     * Stops the message flipping while the banner is hidden; resume() starts it again.
     */
    public fun pause(){
        autoScrollDisposable?.dispose()
        autoScrollDisposable = null
    }

    /**
     * Creates the holder's Handler on first use, then replaces any running timer with an interval
     * that first fires after 3 s and then every 3 s. The interval emits on RxJava's computation
     * scheduler, so observeOn moves each tick to the main thread before flipTopMessages() touches
     * views.
     */
    @SuppressLint("AutoDispose", "SetTextI18n")
    public fun startFlipTimer() {
        if (messages.size == 0) return
        if (handler == null) {
            handler = Handler()
        }
        autoScrollDisposable?.dispose()
        autoScrollDisposable =
                Observable.interval(3, 3, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe { l ->
                        flipTopMessages(this, l)
                    }
    }

    /**
     * Disposes and clears the flip timer in the same way pause() does.
     */
    public fun stopFlipTimer(){
        autoScrollDisposable?.dispose()
        autoScrollDisposable = null
    }
}
