/*
 * Binds one audio room entry of a home list into its row view and sends a tap on that row into the
 * room. onBind sets the cover, the PK and red-packet animations, up to two rank badges, the topic
 * chip, the online count, the heat text and the host's avatar and name, then attaches the click
 * handler. A tap goes through onRoomClick, which either opens a password dialog that continues in
 * onPasswordConfirmed, or records the entry source and statistics and joins at once. The list type
 * given at construction picks the source tag, and the heat display mode is fixed once for each
 * holder from app config.
 */
package com.jalvetor.mutter.ui.home.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import java.util.Random

class RoomViewHolder(itemView: View, private val listType: Int) : RecyclerView.ViewHolder(itemView) {

    /**
     * Maps a rank-title code from the room data to the label text and background image of a badge;
     * a code missing from this map produces no badge.
     */
    val rankBadges = mapOf(
        "hour1" to ("小时榜第一" to R.mipmap.ranking_hour_icon),
        "hour2" to ("小时榜第二" to R.mipmap.ranking_hour_icon),
        "hour3" to ("小时榜第三" to R.mipmap.ranking_hour_icon),
        "hour4" to ("小时榜第四" to R.mipmap.ranking_hour_icon),
        "hour5" to ("小时榜第五" to R.mipmap.ranking_hour_icon),
        "day1" to ("昨日榜第一" to R.mipmap.ranking_yesterday_icon),
        "day2" to ("昨日榜第二" to R.mipmap.ranking_yesterday_icon),
        "day3" to ("昨日榜第三" to R.mipmap.ranking_yesterday_icon)
    )

    /**
     * Read only once in init, so a config change after the holder is created has no effect on it;
     * a missing config counts as false.
     */
    var showRoomHot = false
        private set

    init {
        showRoomHot = AppConfigManager.instance.config?.let { it.showRoomHot == 1 } == true
    }

    /**
     * A null item leaves the row as it is, so it keeps whatever the previous bind showed. Each
     * view is shown or hidden explicitly on every bind because rows are recycled between items.
     */
    fun onBind(data: RoomsInfo.AudioRoomInfo?) {
        data?.let {
            with(itemView) {
                // The customised cover is used only when it is enabled and not blank; otherwise
                // the topic cover is used, with the default door image as placeholder.
                if (it.useCustomizedCover && !it.customizedCover.isNullOrBlank()) {
                    ImageUtils.loadImageWithPlaceholder(context, findViewById<ImageView>(R.id.roomCover), UrlUtils.resolveImageUrl(it.customizedCover), R.mipmap.ic_door_default)
                } else {
                    ImageUtils.loadImageWithPlaceholder(context, findViewById<ImageView>(R.id.roomCover), UrlUtils.resolveImageUrl(it.topicCover), R.mipmap.ic_door_default)
                }

                // PK场景
                if (it.pkStatus)
                {
                    findViewById<LottieAnimationView>(R.id.laPkStatus).playAnimation()
                    findViewById<LottieAnimationView>(R.id.laPkStatus).isVisible = true
                }
                else
                {
                    findViewById<LottieAnimationView>(R.id.laPkStatus).pauseAnimation()
                    findViewById<LottieAnimationView>(R.id.laPkStatus).isVisible = false
                }

                // 房间标签
                findViewById<TextView>(R.id.userLabel1).isVisible = false
                findViewById<TextView>(R.id.userLabel2).isVisible = false
                // Both badges are hidden first so a recycled row doesn't keep the badges of its
                // previous room. Only the first two titles are read, and each one shows only if
                // its code is in rankBadges, so ["day2", "x"] shows just the first label.
                val rankList = it.roomRankTitle?.takeIf { list -> list.isNotEmpty() }
                rankList?.let { titles ->
                    titles.getOrNull(0)?.let { t1 ->
                        rankBadges[t1]?.let { (text, resId) ->
                            findViewById<TextView>(R.id.userLabel1).isVisible = true
                            findViewById<TextView>(R.id.userLabel1).text = text
                            findViewById<TextView>(R.id.userLabel1).setBackgroundResource(resId)
                        }
                    }
                    titles.getOrNull(1)?.let { t2 ->
                        rankBadges[t2]?.let { (text, resId) ->
                            findViewById<TextView>(R.id.userLabel2).isVisible = true
                            findViewById<TextView>(R.id.userLabel2).text = text
                            findViewById<TextView>(R.id.userLabel2).setBackgroundResource(resId)
                        }
                    }
                }

                // 游戏
                if (it.gameInfo == null)
                {
                    findViewById<TextView>(R.id.playingGame).isVisible = false
                }
                else
                {
                    findViewById<TextView>(R.id.playingGame).isVisible = true
                }

                // 房间标签
                findViewById<TextView>(R.id.roomTheme).text = it.tagName
                // The chip's gradient comes from topicColor and falls back to a fixed drawable
                // when no colour is given.
                setTopicGradientBackground(findViewById<TextView>(R.id.roomTheme), it.topicColor)

                //房间人数
                findViewById<TextView>(R.id.roomPersonCount).text = context.getString(R.string.room_online_person_count, it.onlineCount)

                //房间热度
                if (showRoomHot)
                {
                    findViewById<TextView>(R.id.hotValue).text = formatHotValue(it.hot)
                } else {
                    // Without real heat, a figure is made from the online count: onlineCount × 10
                    // plus a random 1 to 10, so 3 online gives 31 to 40. A new Random value is
                    // drawn on every bind, so the number can change when the row is rebound.
                    val virtualHotValue = it.onlineCount * 10 + Random().nextInt(10) + 1
                    findViewById<TextView>(R.id.hotValue).text = formatHotValue(virtualHotValue.toString())
                }

                // 头像 + 昵称
                ImageUtils.loadImageWithPlaceholder(context, findViewById<RoundImageView>(R.id.userAvatar), UrlUtils.resolveImageUrl(it.curUser?.avatar), R.mipmap.ic_pic_default_oval)
                findViewById<TextView>(R.id.userName).text = it.curUser?.userName

                // Line breaks are stripped so the title stays on one line; an empty title shows as
                // empty text.
                findViewById<TextView>(R.id.roomName).text = if (!TextUtils.isEmpty(it.roomTitle)) it.roomTitle.replace("\n", "") else ""

                // Any positive red-packet count shows and plays the animation; otherwise the
                // animation is hidden and cancelled so a recycled row stops playing it.
                if (it.redPack > 0) {
                    findViewById<LottieAnimationView>(R.id.redEnvelopesLottie).isVisible = true
                    findViewById<LottieAnimationView>(R.id.redEnvelopesLottie).playAnimation()
                } else {
                    findViewById<LottieAnimationView>(R.id.redEnvelopesLottie).isVisible = false
                    findViewById<LottieAnimationView>(R.id.redEnvelopesLottie).cancelAnimation()
                }

                // Registered again on every bind so that the handler captures the current item and
                // not one from an earlier bind.
                ViewClickUtils.throttleClick(itemView) { _ -> onRoomClick(it, itemView, this@RoomViewHolder) }
            }
        }
    }

    /**
     * Turns a count string of five or more digits into the "w" form: every digit but the last
     * four, a dot, then the next digit, truncated and not rounded. For example "12345" gives
     * "1.2w" and "129999" gives "12.9w". Shorter strings, "9999" included, come back unchanged.
     */
    fun formatHotValue(count: String): String {
        if (count == "0")
        {
            return "0"
        }
        else if (count.length >= 5)
        {
            // 截取前面部分（去掉最后四位）
            val integerPart = count.substring(0, count.length - 4)
            // 获取小数部分（取第一位，即千位数）
            val decimalPart = count[count.length - 4]
            return "$integerPart.${decimalPart}w"
        }
        return count
    }

    /**
     * A missing user is treated as an expired login: the session is logged out, a toast is shown
     * and the room is not entered.
     */
    private fun onRoomClick(data: RoomsInfo.AudioRoomInfo,anchor: View,holder: RoomViewHolder) {
        if (UserSessionManager.instance.user == null) {
            UserSessionManager.instance.logout(false)
            ToastUtils.showShortRes(R.string.login_expired_desc_s)
            return
        }
        // A password room asks for a password unless the current user owns it; confirming
        // continues in onPasswordConfirmed with the entered text.
        if (data.pwStatus == 1 && data.uid != UserSessionManager.instance.user?.uid) {
            LockRoomDialog(anchor.context)
                .setListener { onPasswordConfirmed(holder,data,anchor,it) }
                .setConfirmText(R.string.confirm)
                .show()
        } else {
            // List types 1 to 3 tag the entry source, and type 2 also records search as the
            // statistics entry; any other value leaves lastPageFrom as it was.
            when (holder.listType) {
                1 -> {
                    RoomNavigator.lastPageFrom = "party"
                }
                2 -> {
                    RoomNavigator.lastPageFrom = "search"
                    RoomStatistics.setEnterFrom("搜索")
                }
                3 -> {
                    RoomNavigator.lastPageFrom = "follow"
                }
            }

            // Heat that is null or not a whole number is recorded as 0.
            RoomStatistics.buildParams(data.uid.toString(), data.roomTitle, roomValue = data.hot?.toLongOrNull() ?: 0L, roomType = data.roomType)
            // The exit type is set before joining so that it records whether the user is switching
            // from a room they are already in.
            if (RoomController.getInstance().isInRoom)
            {
                RoomStatistics.setExitType("切换房间")
            }
            else
            {
                RoomStatistics.setExitType("用户退房")
            }
            // A room without a password lock is joined with an empty password.
            RoomNavigator.joinRoom(anchor.context, data.roomNo, data.roomType,"")
        }
    }

    /**
     * Repeats the entry bookkeeping of onRoomClick for the password path, then joins with the
     * password from the dialog. The in-room check runs after the dialog closes, not at tap time.
     */
    private fun onPasswordConfirmed(holder: RoomViewHolder,data: RoomsInfo.AudioRoomInfo, anchor: View, password: String) {
        when (holder.listType) {
            1 -> {
                RoomNavigator.lastPageFrom = "party"
            }
            2 -> {
                RoomNavigator.lastPageFrom = "search"
                RoomStatistics.setEnterFrom("搜索")
            }
            3 -> {
                RoomNavigator.lastPageFrom = "follow"
            }
        }
        RoomStatistics.buildParams(data.uid.toString(), data.roomTitle.toString(), roomValue = data.hot?.toLongOrNull() ?: 0L, roomType = data.roomType)
        RoomStatistics.setExitType(if (RoomController.getInstance().isInRoom) "切换房间" else "用户退房")
        RoomNavigator.joinRoom(anchor.context, data.roomNo, data.roomType,password)
    }

    /**
     * A comma-separated topicColor uses its first two entries as a left-to-right gradient, as in
     * "#FF8800,#FFCC00". A single value falls back to the two default resource colours, and null
     * or blank uses the prebuilt drawable. Color.parseColor throws IllegalArgumentException for an
     * entry it can't parse, such as one with a leading space.
     */
    private fun setTopicGradientBackground(container: TextView, topicColor: String?) {
        topicColor?.takeIf { it.isNotBlank() }?.let { color ->
            val colors = color.split(",").let { parts ->
                if (parts.size > 1) {
                    intArrayOf(Color.parseColor(parts[0]), Color.parseColor(parts[1]))
                } else {
                    intArrayOf(AppUtils.getColor2(R.color.color_5bfbbd), AppUtils.getColor2(R.color.color_4dd5b0))
                }
            }

            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                colors
            )

            // ---- 圆角 ----
            val cornerRadius = DisplayUtils.dp2px(8f).toFloat()
            // Radii come as x,y pairs for each corner, so only the top-left and bottom-right
            // corners are rounded, each by 8dp.
            gradientDrawable.cornerRadii = floatArrayOf(
                cornerRadius, cornerRadius,  // 左上
                0f, 0f,  // 右上（非圆角）
                cornerRadius, cornerRadius,  // 右下
                0f, 0f   // 左下（非圆角）
            )

            container.background = gradientDrawable
        } ?: run {
            container.setBackgroundResource(R.drawable.rectangle_gradient_5bfbbd_4dd5b0_rtl8_rbr8)
        }
    }
}
