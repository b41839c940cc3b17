/*
 * Binds one audio room from the home list into a row and turns a tap on the row into a room entry.
 * bind fills the title, tag, cover, song, game state, host, heat, luck bag, red packet and chorus
 * views from a RoomsInfo.AudioRoomInfo, then sets a click handler on the row. A tap goes through
 * onRoomClick, which checks the login session first. For a locked room the user does not own, it
 * asks for a password before enterRoom runs. enterRoom records statistics labelled by the
 * sourceType given at construction, then passes the room number, type and password to
 * RoomNavigator.
 */
package com.jalvetor.mutter.ui.home.holder

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.LayoutHomeSingItemBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NumberFormatter
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * sourceType picks the entry-source label that enterRoom reports; values 1 to 4 each map to one
 * label, and for any other value no label is set.
 */
class RoomHolder(
    private var binding: LayoutHomeSingItemBinding,
    private var sourceType: Int
) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * This is the LockRoomDialog callback. room is non-null here because onRoomClick returns
         * on a null room before it creates the dialog.
         */
        private fun onPasswordEntered(binder: RoomHolder, room: RoomsInfo.AudioRoomInfo?, password: String) {
            binder.enterRoom(room!!, password)
        }

        private fun onRoomClick(room: RoomsInfo.AudioRoomInfo?, binder: RoomHolder, v: View) {
            // A missing session user means the login has lapsed, so the session is logged out and
            // a toast is shown instead of entering. This check runs before the null-room check, so
            // a tap on an unbound row also triggers it.
            if (UserSessionManager.getInstance().user == null) {
                UserSessionManager.getInstance().logout(false)
                ToastUtils.showShortRes(R.string.login_expired_desc_s)
                return
            }
            if (room == null) return
            // Only a room with pwStatus 1 that belongs to another user needs a password. The
            // owner, or a room with any other pwStatus, enters directly with an empty password.
            if (room.pwStatus == 1 && (room.uid != UserSessionManager.getInstance().user.uid)) {
                val dialog = LockRoomDialog(binder.itemView.context)
                    .setListener { password ->
                        onPasswordEntered(binder, room, password)
                    }
                    .setConfirmText(R.string.confirm)
                dialog.show()
            } else {
                binder.enterRoom(room, "")
            }
        }
    }

    /**
     * Up to three chorus avatars are shown; with 3 or more entries only the first three are used,
     * so five singers fill slots 1 to 3. bind passes only non-empty lists, so the count 0 path,
     * which only hides the third slot, is not reached from bind.
     */
    private fun bindChorusAvatars(room: RoomsInfo.AudioRoomInfo) {
        val holder = binding
        val chorusList = room.chorusInfoList
        val count = chorusList.size
        if (count >= 3) {
            holder.ivChorusFirst.visibility = View.VISIBLE
            holder.ivChorusSecond.visibility = View.VISIBLE
            holder.ivChorusThird.visibility = View.VISIBLE
            ImageUtils.loadImageWithPlaceholder(holder.ivChorusFirst.context, holder.ivChorusFirst,
                UrlUtils.resolveImageUrl(chorusList[0].userAvatar), R.mipmap.ic_pic_default_oval)
            ImageUtils.loadImageWithPlaceholder(holder.ivChorusSecond.context, holder.ivChorusSecond,
                UrlUtils.resolveImageUrl(chorusList[1].userAvatar), R.mipmap.ic_pic_default_oval)
            ImageUtils.loadImageWithPlaceholder(holder.ivChorusThird.context, holder.ivChorusThird,
                UrlUtils.resolveImageUrl(chorusList[2].userAvatar), R.mipmap.ic_pic_default_oval)
        } else {
            // Each branch sets visibility explicitly because a recycled row may still show slots
            // from a room bound earlier.
            holder.ivChorusThird.visibility = View.GONE
            when (count) {
                1 -> {
                    holder.ivChorusFirst.visibility = View.VISIBLE
                    holder.ivChorusSecond.visibility = View.GONE
                    ImageUtils.loadImageWithPlaceholder(holder.ivChorusFirst.context, holder.ivChorusFirst,
                        UrlUtils.resolveImageUrl(chorusList[0].userAvatar), R.mipmap.ic_pic_default_oval)
                }
                2 -> {
                    holder.ivChorusFirst.visibility = View.VISIBLE
                    holder.ivChorusSecond.visibility = View.VISIBLE
                    ImageUtils.loadImageWithPlaceholder(holder.ivChorusFirst.context, holder.ivChorusFirst,
                        UrlUtils.resolveImageUrl(chorusList[0].userAvatar), R.mipmap.ic_pic_default_oval)
                    ImageUtils.loadImageWithPlaceholder(holder.ivChorusSecond.context, holder.ivChorusSecond,
                        UrlUtils.resolveImageUrl(chorusList[1].userAvatar), R.mipmap.ic_pic_default_oval)
                }
            }
        }
    }

    /**
     * The icon loads whatever tagColor is. The text colour changes only for a non-empty tagColor,
     * so without one it keeps its previous colour. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private fun bindTagStyle(tagIcon: String?, tagColor: String?, tagIconView: ImageView, tagTextView: TextView) {
        ImageUtils.loadDefaultImage(itemView.context, tagIconView,
            UrlUtils.resolveImageUrl(tagIcon))
        if (!TextUtils.isEmpty(tagColor)) {
            tagTextView.setTextColor(Color.parseColor(tagColor))
        }
    }

    /**
     * Statistics are filled first (entry source, room parameters, exit type), and only then is
     * RoomNavigator asked to join. Because of this order, the exit type reflects whether a room
     * was open before this join.
     */
    fun enterRoom(roomInfo: RoomsInfo.AudioRoomInfo, roomPassWord: String) {
        when (sourceType) {
            1 -> {
                RoomStatistics.setEnterFrom("首页")
            }
            2 -> {
                RoomStatistics.setEnterFrom("派对")
            }
            3 -> {
                RoomStatistics.setEnterFrom("话题")
            }
            4 -> {
                RoomStatistics.setEnterFrom("搜索")
            }
        }
        // An empty hot counts as 0, and "1250" gives 1250. A non-numeric value surfaces as a
        // RuntimeException that wraps the parse error.
        var hotCount: Long = 0
        if (!TextUtils.isEmpty(roomInfo.hot)) {
            try {
                hotCount = roomInfo.hot.toLong()
            } catch (e: NumberFormatException) {
                throw RuntimeException(e)
            }
        }

        RoomStatistics.buildParams(
            roomInfo.uid.toString() + "",
            roomInfo.roomTitle,
            roomInfo.onlineCount,
            hotCount,
            roomInfo.roomType,
            roomInfo.tagName
        )
        
        // Being in a room already means this entry replaces that room, so a different exit type is
        // recorded than when no room is open.
        if (RoomController.getInstance().isInRoom()) {
            RoomStatistics.setExitType("切换房间")
        } else {
            RoomStatistics.setExitType("用户退房")
        }
        
        // 使用RoomNavigator进行路由分发
        RoomNavigator.joinRoom(
            binding.root.context,
            roomInfo.roomNo,
            roomInfo.roomType,
            roomPassWord
        )
    }

    @SuppressLint("SetTextI18n")
    fun bind(roomInfo: RoomsInfo.AudioRoomInfo?) {
        val holder = binding
        // A null room leaves every view as the previous binding set it; only the click handler
        // below is still installed.
        roomInfo?.let { info ->
            holder.tvRoomTitle.text = info.roomTitle
            holder.tvType.text = info.tagName
            if (info.roomSongBean != null) {
                holder.llSong.visibility = View.VISIBLE
                holder.tvSongName.text = info.roomSongBean.singerName + "-" + info.roomSongBean.songName
            } else {
                holder.llSong.visibility = View.GONE
            }
            bindTagStyle(info.tagIcon, info.tagContentColor, holder.ivTagIcon, holder.tvType)
            // The custom cover is used only when it is enabled and non-empty; otherwise topicCover
            // is loaded. The door placeholder applies in both cases.
            if (info.useCustomizedCover && !TextUtils.isEmpty(info.customizedCover)) {
                ImageUtils.loadImageWithPlaceholder(holder.ivRoomCover.context, holder.ivRoomCover,
                    UrlUtils.resolveImageUrl(info.customizedCover), R.mipmap.ic_door_default)
            } else {
                ImageUtils.loadImageWithPlaceholder(holder.ivRoomCover.context, holder.ivRoomCover,
                    UrlUtils.resolveImageUrl(info.topicCover), R.mipmap.ic_door_default)
            }
            // roomType 14 shows the game state and player count. gameState 1 shows the playing
            // text and any other value shows ready. Other room types hide both views.
            if (info.roomType == 14) {
                holder.tvGameState.visibility = View.VISIBLE
                holder.tvPlayerCount.visibility = View.VISIBLE
                holder.tvPlayerCount.text = AppUtils.getFormattedString(R.string.playing_player_count, info.onlineCount)
                if (info.gameState == 1) {
                    holder.tvGameState.setText(R.string.playing)
                } else {
                    holder.tvGameState.setText(R.string.ready)
                }
            } else {
                holder.tvGameState.visibility = View.GONE
                holder.tvPlayerCount.visibility = View.GONE
            }

            // A null curUser leaves the host name and avatar from the previous binding.
            info.curUser?.let { user ->
                holder.tvUserName.text = user.userName
                ImageUtils.loadImageWithPlaceholder(holder.ivUserAvatar.context, holder.ivUserAvatar,
                    UrlUtils.resolveImageUrl(info.curUser.avatar), R.mipmap.ic_pic_default_oval)
            }
            // hot is parsed as an Int here but as a Long in enterRoom; an empty hot shows as the
            // formatted 0.
            val counted = NumberFormatter.formatCount(if (TextUtils.isEmpty(info.hot)) 0 else info.hot.toInt())
            holder.tvHot.text = counted
            if (info.luckBagLevel > 0) {
                holder.ivLuckBag.visibility = View.VISIBLE
            } else {
                holder.ivLuckBag.visibility = View.GONE
            }
            // The luck bag takes priority: the red packet shows and animates only when redPack is
            // positive and luckBagLevel is 0 or less. Its animation is cancelled before the view
            // is hidden.
            if (info.redPack > 0 && info.luckBagLevel <= 0) {
                holder.redPackView.visibility = View.VISIBLE
                holder.redPackView.playAnimation()
            } else {
                holder.redPackView.cancelAnimation()
                holder.redPackView.visibility = View.GONE
            }
            // Chorus avatars apply only to roomType 12 with a non-empty list. chorusTag is hidden
            // only in the branch for other room types.
            if (info.roomType == 12) {
                if (info.chorusInfoList != null && info.chorusInfoList.isNotEmpty()) {
                    holder.llChorus.visibility = View.VISIBLE
                    bindChorusAvatars(info)
                } else {
                    holder.llChorus.visibility = View.GONE
                }
            } else {
                holder.chorusTag.visibility = View.GONE
                holder.llChorus.visibility = View.GONE
            }
        }


        // The handler is set on every bind, even for a null room, so a tap on such a row still
        // reaches the login check in onRoomClick.
        ViewClickUtils.throttleClick(itemView) {
            onRoomClick(roomInfo, this, it)
        }
    }
}
