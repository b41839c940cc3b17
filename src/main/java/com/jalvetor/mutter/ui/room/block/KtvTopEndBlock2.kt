/*
 * Shows a room's end-of-song KTV result card for about seven seconds, with singer or chorus
 * avatars, song name, hit counts, charm value, duration and a level animation. Card data arrives
 * through onEvent, which filters by room and operate type and passes it to bindInfo. bindInfo
 * stores the card as the current info and starts a one-second countdown whose subscription is kept
 * in a field. It may also start an asynchronous user-detail fetch that decides whether the follow
 * button appears, and the stored info lets that fetch drop replies meant for an earlier card.
 * destroy disposes the countdown and stops both animations.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.view.View
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomKtvTopEndBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.FriendApi
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.ui.room.bean.KtvMessageEndInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class KtvTopEndBlock2 : BaseDbDebrisFragment<BlockRoomKtvTopEndBinding>() {

    /**
     * The card currently bound, written only by bindInfo. showFollowButton's callback compares its
     * own card against this one to ignore replies that arrive after a newer card was bound.
     */
    var info: KtvMessageEndInfo? = null
        private set

    /**
     * Seconds left on screen. Every bindInfo resets it to countdownLimit, and each interval tick
     * lowers it by one until it reaches 0.
     */
    private var remainingSeconds = 7
    /**
     * Full countdown length in seconds. Nothing in this class changes it.
     */
    private var countdownLimit = 7

    /**
     * The current countdown ticker. It is disposed before each new bind and in destroy, so an
     * earlier ticker does not keep lowering remainingSeconds alongside the new one.
     */
    private var subscription: Disposable? = null


    /**
     * Can run many times on the same fragment, so every view it might have changed is set again on
     * each call. A null endInfo gives the solo layout with empty values.
     */
    @SuppressLint("SetTextI18n")
    fun bindInfo(endInfo: KtvMessageEndInfo?) {
        info = endInfo
        showWithAnimation(false)
        // The reset comes before the offset below, so a card whose timestamps give no usable gap
        // gets the full limit.
        remainingSeconds = countdownLimit
        endInfo?.apply {
            // shorten the countdown by the time already passed since the message was sent
            val seconds = (currentTimeStamp - timeStamp) / 1000
            // Sent 3400 ms before currentTimeStamp gives seconds = 3, which leaves 7 - 3 = 4
            // seconds. A gap under 2 seconds or over countdownLimit leaves the full 7.
            if (seconds in 2..countdownLimit) {
                setRemainingSeconds((countdownLimit - seconds).toInt())
            }
        }
        // Stays hidden until showFollowButton's fetch shows the main singer is not already
        // followed.
        binding.followButton.visibility = View.GONE

        // The listener captures this call's endInfo, so a tap follows the main singer of the card
        // bound when the listener was set. The button hides at once, and the request's success or
        // error is ignored.
        ViewClickUtils.throttleClick(binding.followButton) {
            binding.followButton.visibility = View.GONE
            endInfo?.let { info ->
                FriendApi.addFollowApply(info.mainUserId, 1, object : ApiObserver<Any?>() {
                    override fun onSuccess(o: Any?) {
                    }

                    override fun onError(exception: ApiException) {
                    }
                })

            }
        }

        // Nothing is fetched for the current user's own song. A null endInfo reaches
        // showFollowButton, which does nothing for null.
        if (endInfo == null || endInfo.mainUserId != UserSessionManager.getInstance().getUid()) {
            showFollowButton(endInfo)
        }

        // Written before the first tick, because the interval first emits only after one second.
        binding.countdownText.text = "${remainingSeconds}s"
        subscription?.dispose()
        // Emits once after 1 second and then every second. observeOn moves each tick to the main
        // thread because the handler changes views.
        subscription = Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // When the activity is gone the tick is skipped without lowering the count, but
                // the ticker keeps running until it is disposed.
                if (ActivityUtils.isActivityDestroyed(activity)) {
                    return@subscribe
                }
                remainingSeconds--
                binding.countdownText.text = "${remainingSeconds}s"
                // At 0 the card stops both animations, hides itself and disposes its own ticker,
                // so no further ticks lower the count.
                if (remainingSeconds <= 0) {
                    binding.svga1?.stopAnimation(true)
                    binding.svga2?.stopAnimation(true)
                    hide()
                    subscription?.dispose()
                }
            }

        binding.songNameText.text = "《${endInfo?.songName}》"
        val chorusList = endInfo?.chorusList
        // The endInfo == null check lets the else branch use endInfo without null checks. An empty
        // chorus list gets the solo layout.
        if (endInfo == null || chorusList.isNullOrEmpty()) {
            // Solo layout: the main avatar and name replace the chorus header, and both chorus
            // rows are hidden.
            binding.chorusMainAvatar.visibility = View.GONE
            binding.chorusMainNameText.visibility = View.GONE
            binding.mainAvatar.visibility = View.VISIBLE
            binding.mainNameText.visibility = View.VISIBLE
            binding.chorusLayout.visibility = View.GONE
            binding.chorusLayout2.visibility = View.GONE

            ImageUtils.loadImageWithPlaceholder(
                activity,
                binding.mainAvatar,
                UrlUtils.resolveImageUrl(endInfo?.mainAvatar),
                R.mipmap.ic_pic_default_oval
            )
            binding.mainNameText.text = "主唱：" + endInfo?.mainNickName

            // The solo layout uses svga2 and the chorus layout uses svga1, and each branch hides
            // the other view.
            binding.svga1.visibility = View.GONE
            binding.svga2.visibility = View.VISIBLE
            // Only played when endInfo is present. With a null endInfo, svga2 is shown with nothing
            // started.
            endInfo?.totalLevel?.let { playLevelSvga(binding.svga2, it) }

        } else {
            // Chorus layout: the main singer goes in the chorus header, and the first chorus row
            // is shown.
            binding.chorusMainAvatar.visibility = View.VISIBLE
            binding.chorusMainNameText.visibility = View.VISIBLE
            binding.mainAvatar.visibility = View.GONE
            binding.mainNameText.visibility = View.GONE
            binding.chorusLayout.visibility = View.VISIBLE
            binding.chorusLayout2.visibility = View.GONE

            ImageUtils.loadImageWithPlaceholder(
                activity,
                binding.chorusMainAvatar,
                UrlUtils.resolveImageUrl(endInfo.mainAvatar),
                R.mipmap.ic_pic_default_oval
            )
            binding.chorusMainNameText.text = endInfo.mainNickName

            // The second chorus row appears only when the list has more than 4 entries. It was
            // hidden just above, so a later, smaller list hides it again.
            if (chorusList.size > 4) {
                binding.chorusLayout2.visibility = View.VISIBLE
            }


            // Each of the eight avatar slots takes the list entry at its index or is hidden. This
            // clears avatars left over from a larger earlier list, and entries past index 7 are
            // not shown.
            val chorusInfo1 = chorusList.getOrNull(0)
            if (chorusInfo1 != null) {
                binding.chorusAvatar1.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity,
                    binding.chorusAvatar1,
                    UrlUtils.resolveImageUrl(chorusInfo1.chorusAvatar),
                    R.mipmap.ic_pic_default_oval
                )
            } else {
                binding.chorusAvatar1.visibility = View.GONE
            }

            val chorusInfo = chorusList.getOrNull(1)
            if (chorusInfo != null) {
                binding.chorusAvatar2.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity,
                    binding.chorusAvatar2,
                    UrlUtils.resolveImageUrl(chorusInfo.chorusAvatar),
                    R.mipmap.ic_pic_default_oval
                )
            } else {
                binding.chorusAvatar2.visibility = View.GONE
            }

            val chorusInfo2 = chorusList.getOrNull(2)
            if (chorusInfo2 != null) {
                binding.chorusAvatar3.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity,
                    binding.chorusAvatar3,
                    UrlUtils.resolveImageUrl(chorusInfo2.chorusAvatar),
                    R.mipmap.ic_pic_default_oval
                )
            } else {
                binding.chorusAvatar3.visibility = View.GONE
            }

            val chorusInfo3 = chorusList.getOrNull(3)
            if (chorusInfo3 != null) {
                binding.chorusAvatar4.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity,
                    binding.chorusAvatar4,
                    UrlUtils.resolveImageUrl(chorusInfo3.chorusAvatar),
                    R.mipmap.ic_pic_default_oval
                )
            } else {
                binding.chorusAvatar4.visibility = View.GONE
            }

            val chorusInfo4 = chorusList.getOrNull(4)
            if (chorusInfo4 != null) {
                binding.chorusAvatar5.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity,
                    binding.chorusAvatar5,
                    UrlUtils.resolveImageUrl(chorusInfo4.chorusAvatar),
                    R.mipmap.ic_pic_default_oval
                )
            } else {
                binding.chorusAvatar5.visibility = View.GONE
            }

            val chorusInfo5 = chorusList.getOrNull(5)
            if (chorusInfo5 != null) {
                binding.chorusAvatar6.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity,
                    binding.chorusAvatar6,
                    UrlUtils.resolveImageUrl(chorusInfo5.chorusAvatar),
                    R.mipmap.ic_pic_default_oval
                )
            } else {
                binding.chorusAvatar6.visibility = View.GONE
            }

            val chorusInfo6 = chorusList.getOrNull(6)
            if (chorusInfo6 != null) {
                binding.chorusAvatar7.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity,
                    binding.chorusAvatar7,
                    UrlUtils.resolveImageUrl(chorusInfo6.chorusAvatar),
                    R.mipmap.ic_pic_default_oval
                )
            } else {
                binding.chorusAvatar7.visibility = View.GONE
            }

            val chorusInfo7 = chorusList.getOrNull(7)
            if (chorusInfo7 != null) {
                binding.chorusAvatar8.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity,
                    binding.chorusAvatar8,
                    UrlUtils.resolveImageUrl(chorusInfo7.chorusAvatar),
                    R.mipmap.ic_pic_default_oval
                )
            } else {
                binding.chorusAvatar8.visibility = View.GONE
            }

            binding.svga1.visibility = View.VISIBLE
            binding.svga2.visibility = View.GONE
            // totalLevel is passed on unchanged, so values outside 1 to 6 reach the else case of
            // playLevelSvga.
            playLevelSvga(binding.svga1, endInfo.totalLevel)
        }

        // These four counts and the charm value are written on every bind, including one with a
        // null endInfo.
        binding.perfectNumText.text = "x${endInfo?.perfectNum}"
        binding.greatNumText.text = "x${endInfo?.greatNum}"
        binding.goodNumText.text = "x${endInfo?.goodNum}"
        binding.missNumText.text = "x${endInfo?.missNum}"
        binding.charmValueText.text = "魅力值  ${endInfo?.charmValue}"

        // With a null endInfo the duration text keeps whatever the previous bind wrote.
        if (endInfo != null) {
            // A duration of zero or less shows a fixed string resource instead of a formatted
            // time.
            if (endInfo.duration <= 0) {
                binding.durationText.text = AppUtils.getString2(R.string.text_time_start_s)
            } else {
                binding.durationText.text = DateUtils2.formatMillis(endInfo.duration, "mm:ss")
            }
        }

    }







    /**
     * Asks the server for the main singer's details and shows the follow button only if four
     * checks pass: the reply is not null, the activity is alive, the reply belongs to the card
     * still bound, and followStatus is not 1. An error leaves the button hidden.
     */
    private fun showFollowButton(info: KtvMessageEndInfo?) {
        if (info != null) {
            ServiceApi.fetchUserDetail(info.mainUserId.toString(), object : ApiObserver<UserDetailPerBean?>() {
                    override fun onSuccess(bean: UserDetailPerBean?) {
                        if (bean != null) {
                            if (ActivityUtils.isActivityDestroyed(activity)) {
                                return
                            }
                            // Identity check against the current card: a reply that arrives after
                            // bindInfo has moved on to another card is dropped.
                            if (info != this@KtvTopEndBlock2.info) {
                                return
                            }

                            if (bean.followStatus == 1) {
                                return
                            }

                            binding.followButton.visibility = View.VISIBLE
                        }
                    }

                    override fun onError(exception: ApiException) {}
                })
        }
    }



    /**
     * The block starts hidden and becomes visible only when bindInfo runs.
     */
    override fun initViews() {

        register()
        hideWithAnimation(false)
    }

    override fun getLayoutRes(): Int {
        return R.layout.block_room_ktv_top_end
    }

    /**
     * Only overwrites the count. A running ticker shows the new value, minus one, on its next
     * tick.
     */
    fun setRemainingSeconds(seconds: Int) {
        remainingSeconds = seconds
    }


    /**
     * Plays one asset for the level without looping. Levels 1 to 6 each pick a file, and any other
     * level uses the same file as level 6.
     */
    private fun playLevelSvga(view: SVGAImageView, level: Int) {
        when (level) {
            1 -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/SSS.svga", false)
            2 -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/SS.svga", false)
            3 -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/S.svga", false)
            4 -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/A.svga", false)
            5 -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/B.svga", false)
            6 -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/C.svga", false)
            else -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/C.svga", false)
        }
    }


    /**
     * Disposes the ticker so no later tick touches the views of the destroyed block.
     */
    override fun destroy() {
        super.destroy()
        subscription?.dispose()
        binding.svga1?.stopAnimation(true)
        binding.svga2?.stopAnimation(true)
    }

    /**
     * Delivered on the main thread, so bindInfo can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageEndInfo) {
        // Ignores results for any room other than the one RoomController currently holds.
        if (event.roomId != RoomController.getInstance().getRoomId()) {
            return
        }

        val operateType: Int = event.operateType
        // Only these two operate types rebind the card. Any other type is ignored, even for this
        // room.
        if (operateType == 41 || operateType == 42) {
            bindInfo(event)
        }
    }

}
