package com.jalvetor.mutter.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.view.RoundImageView

object ChatLabelHelper {

    /**
     * 更新文字标签
     *
     * @param tvName 自己的名字 TextView
     * @param tvToName 对方的名字 TextView
     * @param tvType “深情告白”、“偷偷告白”或“告白”的 TextView
     * @param uid 我的uid
     * @param toUid 对方的uid
     * @param name 我的名字
     * @param toName 对方的名字
     * @param type 类型，为 8 时显示“深情告白”
     * @param src 为 1 时显示“偷偷告白”
     */
    fun updateChatLabels(
        tvName: TextView,
        tvToName: TextView,
        tvType: TextView,
        uid: Int,
        toUid: Int,
        name: String?,
        toName: String?,
        type: Int,
        src: Int
    ) {
        var finalToName = toName
        // When both uids match, the receiver label reads "自己" and toName is ignored.
        if (uid == toUid) {
            finalToName = "自己"
        }
        // type 8 always gives "深情告白", whatever src is. src only chooses between the other two
        // labels. For example, src=1 with type=5 gives "偷偷告白".
        val confession = when (src) {
            1 -> if (type == 8) "深情告白" else "偷偷告白"
            else -> if (type == 8) "深情告白" else "告白"
        }

        tvType.text = confession
        tvName.text = name
        tvToName.text = finalToName
    }

    /**
     * 更新帽子的显示
     *
     * @param context 上下文
     * @param rivToUser 对方头像
     * @param ivUserHat 自己帽子
     * @param ivToUserHat 对方帽子
     * @param userInfo 我的信息
     * @param toUserInfo 对方的信息
     * @param manUrl 男生的链接
     * @param womanUrl 女生的链接
     * @param src 为 1 时不显示自己的帽子
     */
    fun showUserHats(
        context: Context,
        rivToUser: RoundImageView,
        ivUserHat: ImageView,
        ivToUserHat: ImageView,
        userInfo: User,
        toUserInfo: User,
        manUrl: String,
        womanUrl: String,
        src: Int
    ) {
        // 判断是否是自己
        if (userInfo.uid == toUserInfo.uid) {
            // Talking to oneself: the other avatar and hat are hidden here. The block further down
            // then skips them, so they stay GONE.
            rivToUser.visibility = View.GONE
            ivToUserHat.visibility = View.GONE
        } else {
            rivToUser.visibility = View.VISIBLE
            ivToUserHat.visibility = View.VISIBLE
        }

        // 设置头像上的帽子
        when {
            // When src is 1, or when sex is neither 1 nor 2, the user's own hat is hidden.
            userInfo.sex == 1 && src != 1 -> {
                // Hat URLs go through getRealHeadPath, the same resolver used for avatar keys.
                ImageUtils.loadProcessedImage(context, ivUserHat, UrlUtils.getRealHeadPath(manUrl))
                ivUserHat.visibility = View.VISIBLE
            }
            userInfo.sex == 2 && src != 1 -> {
                ImageUtils.loadProcessedImage(context, ivUserHat, UrlUtils.getRealHeadPath(womanUrl))
                ivUserHat.visibility = View.VISIBLE
            }
            else -> ivUserHat.visibility = View.GONE
        }

        // This must run after the visibility block above. A matching uid relies on that block
        // having already hidden the hat.
        if (userInfo.uid != toUserInfo.uid) {
            when (toUserInfo.sex) {
                1 -> {
                    ImageUtils.loadProcessedImage(context, ivToUserHat, UrlUtils.getRealHeadPath(manUrl))
                    ivToUserHat.visibility = View.VISIBLE
                }
                2 -> {
                    ImageUtils.loadProcessedImage(context, ivToUserHat, UrlUtils.getRealHeadPath(womanUrl))
                    ivToUserHat.visibility = View.VISIBLE
                }
                else -> ivToUserHat.visibility = View.GONE
            }
        }
    }
}
