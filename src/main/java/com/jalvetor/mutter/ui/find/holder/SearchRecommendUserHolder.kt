/*
 * Fills a user search result row from a UserInfo, looking up each view by id on every bind. It
 * chooses between two avatar modes. If the user has a room (roomId > 0) and room checking is off
 * in app config, a Lottie animation plays, a room tag shows, and tapping the avatar joins that
 * room. Otherwise tapping the avatar opens the profile, and an active-time icon may appear. The
 * chat button and the whole-row tap open screens keyed by the user's uid. Every branch sets
 * visibility explicitly for both outcomes, because recycled holders keep state from earlier binds.
 */
package com.jalvetor.mutter.ui.find.holder

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

class SearchRecommendUserHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @SuppressLint("SetTextI18n")
    fun bind(info: UserInfo?) {
        // A null info leaves the row showing whatever an earlier bind put there.
        if (info == null) {
            return
        }
        itemView.apply {
            ImageUtils.loadImageWithPlaceholder(context, findViewById<RoundImageView>(R.id.userAvatar), UrlUtils.resolveImageUrl(info.avatar), com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval)
            // Set back to visible first because the else branch below hides it for an unknown sex;
            // without this reset, a recycled row could keep the icon hidden.
            findViewById<AppCompatImageView>(R.id.userSex).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvId).visibility = View.GONE
            when (info.sex) {
                1 -> {
                    findViewById<AppCompatImageView>(R.id.userSex).setImageResource(com.jalvetor.coolcp.R.mipmap.male_icon)
                }
                2 -> {
                    findViewById<AppCompatImageView>(R.id.userSex).setImageResource(com.jalvetor.coolcp.R.mipmap.female_icon)
                }
                else -> {
                    findViewById<AppCompatImageView>(R.id.userSex).visibility = View.GONE
                }
            }
            findViewById<TextView>(R.id.userNickname).text = info.userName
            // The age is formatted through the age string resource from the birthday; the
            // constellation comes from the same birthday millis.
            val age = String.format(AppUtils.getString(com.jalvetor.coolcp.R.string.age), DateUtils2.getAge(info.birthday))
            val code = DateUtils2.getConstellationByMillis(info.birthday)
            // The parts are joined with "·" as age·constellation·city, and an empty or null city
            // drops the last segment.
            if (TextUtils.isEmpty(info.city)) {
                findViewById<AppCompatTextView>(R.id.userAgeCity).text = "$age·$code"
            } else {
                findViewById<AppCompatTextView>(R.id.userAgeCity).text = "$age·$code·${info.city}"
            }

            // isNullOrBlank treats a whitespace-only signature as missing, so the row shows the
            // fixed placeholder text instead.
            if (info.desc.isNullOrBlank()) {
                findViewById<TextView>(R.id.userIntroduce).text = "ta还没有设置个性签名"
            } else {
                findViewById<TextView>(R.id.userIntroduce).text = info.desc
            }
            // Follow is hidden in both branches; only chat depends on whether the row belongs to
            // the signed-in user.
            if (info.uid == UserSessionManager.getInstance().uid) {
                findViewById<TextView>(R.id.tvFollow).visibility = View.GONE
                findViewById<TextView>(R.id.tvChat).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvFollow).visibility = View.GONE
                findViewById<TextView>(R.id.tvChat).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvChat).text = "聊一聊"
            }
            // The chat click is wired even when the button is gone for the signed-in user, but a
            // gone view receives no taps.
            ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvChat)) {
                TalkActivity.start(context,info.uid.toString(),"搜索")
            }
            ViewClickUtils.throttleClick(this@SearchRecommendUserHolder.itemView) {
                RoomNavigator.openPersonalCenterWithApply(context, info.uid.toString(), 0)
            }

            // Room mode needs both a positive roomId and room checking turned off.
            if (info.roomId > 0 && !AppConfigManager.instance.isRoomCheckEnabled) {
                findViewById<ImageView>(R.id.ivActiveTime).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.lA).visibility = View.VISIBLE
                findViewById<TextView>(R.id.roomTag).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lA).playAnimation()
                ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.userAvatar)) {
                    // The entry source, and the exit type when already in a room, are recorded
                    // before joinRoom, so the statistics describe this room switch.
                    RoomStatistics.setEnterFrom("搜索")
                    if (RoomController.getInstance().isInRoom()) {
                        RoomStatistics.setExitType("切换房间")
                    }
                    RoomNavigator.joinRoom(context, info.roomId, 0, "")
                }
            } else {
                // The icon shows only when the relative time string equals "刚刚" and
                // onlineInvisible is 0; any other value hides it.
                val activeTime = DateUtils2.getRelativeTime(info.lastLoginTime)
                findViewById<ImageView>(R.id.ivActiveTime).visibility =
                    if ("刚刚" == activeTime && info.onlineInvisible == 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // INVISIBLE keeps the animation's layout space, and cancelAnimation stops playback
                // started when this holder last showed a user in a room.
                findViewById<LottieAnimationView>(R.id.lA).visibility = View.INVISIBLE
                findViewById<LottieAnimationView>(R.id.lA).cancelAnimation()
                findViewById<TextView>(R.id.roomTag).visibility = View.GONE
                // Outside room mode the avatar tap goes to the same profile screen as the row tap.
                ViewClickUtils.throttleClick(findViewById<RoundImageView>(R.id.userAvatar)) {
                    RoomNavigator.openPersonalCenterWithApply(context, info.uid.toString(), 0)
                }
            }
        }
    }
}
