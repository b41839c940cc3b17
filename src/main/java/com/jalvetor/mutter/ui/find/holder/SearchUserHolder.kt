/*
 * Fills one user search result row: avatar, sex icon, ID, nickname, an age·constellation·city line
 * and a signature. It shows follow or chat buttons based on whether the row is the signed-in user
 * and on follow status. It sets up throttled clicks: follow goes to the caller's callback, chat
 * opens a talk screen, and the row opens the profile. If the user has a room and room check is
 * off, the avatar joins that room and plays an animation. Otherwise the avatar opens the profile,
 * and an active dot marks recent, visible users.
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
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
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
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.view.RoundImageView

class SearchUserHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    @SuppressLint("SetTextI18n")
    fun bind(info: UserInfo?,onFollowClick:((UserInfo)->Unit)?) {
        // A null info returns early, so the recycled row keeps whatever the previous bind showed.
        if(info == null) return
        // 加载头像
        itemView.context.let { context ->
            ImageUtils.loadImageWithPlaceholder(
                context, itemView.findViewById<RoundImageView>(id.userAvatar),
                UrlUtils.resolveImageUrl(info.avatar), R.mipmap.ic_pic_default_oval
            )
        }
        // The icon is made visible before the sex check so a row reused from a user with unknown
        // sex shows its icon again. Any sex other than 1 or 2 hides it in the else branch.
        itemView.findViewById<AppCompatImageView>(id.userSex).visibility =View.VISIBLE
        // 加载、设置相关信息
        itemView.findViewById<TextView>(id.tvId).text ="ID:${info.nid}"
        when (info.sex) {
            1 -> itemView.findViewById<AppCompatImageView>(id.userSex).setImageResource(R.mipmap.male_icon)
            2 -> itemView.findViewById<AppCompatImageView>(id.userSex).setImageResource(R.mipmap.female_icon)
            else -> itemView.findViewById<AppCompatImageView>(id.userSex).visibility =View.GONE
        }
        itemView.findViewById<TextView>(id.userNickname).text = info.userName
        // The age resource string is filled with the age computed from the birthday. The
        // constellation is also derived from the same birthday millis.
        val age = String.format(AppUtils.getString(R.string.age), DateUtils2.getAge(info.birthday))
        val constellation =
            DateUtils2.getConstellationByMillis(info.birthday)
        // An empty or null city drops the last segment, giving "age·constellation" instead of
        // "age·constellation·city".
        if (TextUtils.isEmpty(info.city)) {
            itemView.findViewById<AppCompatTextView>(id.userAgeCity).text=("${age}${"·"}${constellation}")
        } else {
            itemView.findViewById<AppCompatTextView>(id.userAgeCity).text=("${age}${"·"}${constellation}${"·"}${info.city}")
        }
        // A null or whitespace-only signature shows the fixed placeholder text instead.
        if(!info.desc.isNullOrBlank()){
            itemView.findViewById<TextView>(id.userIntroduce).text=info.desc
        }else{
            itemView.findViewById<TextView>(id.userIntroduce).text="ta还没有设置个性签名"
        }
        //是不是自己
        if(info.uid==UserSessionManager.getInstance().uid){
            itemView.findViewById<TextView>(id.tvFollow).visibility =View.GONE
            itemView.findViewById<TextView>(id.tvChat).visibility =View.GONE
        }else{
            // A followStatus of 1 swaps the follow button for chat. Any other value shows follow
            // and resets its label, since a recycled row may carry other text.
            if(info.followStatus==1){
                itemView.findViewById<TextView>(id.tvFollow).visibility =View.GONE
                itemView.findViewById<TextView>(id.tvChat).visibility =View.VISIBLE
            }else{
                itemView.findViewById<TextView>(id.tvFollow).visibility =View.VISIBLE
                itemView.findViewById<TextView>(id.tvFollow).text ="关注"
                itemView.findViewById<TextView>(id.tvChat).visibility =View.GONE
            }
        }
        // Listeners are reassigned on every bind so they capture the current info. The holder does
        // not update the follow button itself; the callback owner must rebind.
        itemView.findViewById<TextView>(id.tvFollow).throttleClick {
            onFollowClick?.invoke(info)
        }
        itemView.findViewById<TextView>(id.tvChat).throttleClick {
            TalkActivity.start(itemView.context, info.uid.toString(),"搜索")
        }
        // The row click opens the profile. The avatar gets its own listener below, depending on
        // room state.
        itemView.throttleClick {
            RoomNavigator.openPersonalCenterWithApply(itemView.context,info.uid.toString(),0)
        }
        // Both conditions must hold: a positive roomId and room check disabled. A roomId of 0
        // always takes the profile branch.
        if (info.roomId> 0 && !AppConfigManager.instance.isRoomCheckEnabled) {
            itemView.findViewById<ImageView>(id.ivActiveTime).visibility = View.GONE
            itemView.findViewById<LottieAnimationView>(id.lA).visibility = View.VISIBLE
            itemView.findViewById<TextView>(id.roomTag).visibility = View.VISIBLE
            itemView.findViewById<LottieAnimationView>(id.lA).playAnimation()
            // 绑定点击 - 带防重复点击
            itemView.findViewById<RoundImageView>(id.userAvatar).throttleClick {
                // 设置进入来源为"搜索"
                RoomStatistics.setEnterFrom("搜索");
                // 如果在房间内，设置退出方式为"切换房间"
                if (RoomController.getInstance().isInRoom()) {
                    RoomStatistics.setExitType("切换房间");
                }
                RoomNavigator.joinRoom(itemView.context,info.roomId, 0, "")
            }
        } else {
            val time = DateUtils2.getRelativeTime(info.lastLoginTime)
            // The dot shows only when the relative time is exactly "刚刚" and onlineInvisible is 0,
            // so invisible users never show it.
            itemView.findViewById<ImageView>(id.ivActiveTime).visibility = if (time == "刚刚" && info.onlineInvisible==0) View.VISIBLE else View.GONE
            // INVISIBLE keeps the animation's layout space. Cancelling stops an animation left
            // running by a previous bind of this row.
            itemView.findViewById<LottieAnimationView>(id.lA).visibility = View.INVISIBLE
            itemView.findViewById<LottieAnimationView>(id.lA).cancelAnimation()
            itemView.findViewById<TextView>(id.roomTag).visibility = View.GONE
            // This replaces any room-join listener a recycled avatar kept, pointing it back to the
            // profile.
            itemView.findViewById<RoundImageView>(id.userAvatar).throttleClick {
                RoomNavigator.openPersonalCenterWithApply(itemView.context,info.uid.toString(),0)
            }
        }

    }

}
