/*
 * Binds each followed user to an item_game_share_user row showing avatar, display name, sex icon
 * and invite-status button. The button's look comes only from bean.isSelected, so to change it the
 * caller updates that flag and notifies the adapter. This adapter attaches no click handling.
 */
package com.jalvetor.mutter.game.adpater

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.personalcenter.bean.FocusTargetInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.loadResImage
import com.hjq.shape.view.ShapeTextView

class InviteFriendUserAdapter :
    BaseQuickAdapter<FocusTargetInfo, QuickViewHolder>() {

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, bean: FocusTargetInfo?) {
        val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
        val tvNick = holder.getView<TextView>(R.id.tvName)
        val ivSex = holder.getView<ImageView>(R.id.ivSex)
        val ivLocalLevel = holder.getView<ShapeTextView>(R.id.tvFansStatus)
        // Both the bean and its toUserInfo must be non-null, or binding throws.
        val userInfo = bean!!.toUserInfo!!
        // The avatar URL is resolved first, and the oval default image shows until it loads or if
        // it fails.
        ImageUtils.loadImageWithPlaceholder(
            context,
            ivAvatar,
            UrlUtils.resolveImageUrl(userInfo.avatar),
            R.mipmap.ic_pic_default_oval
        )

        val name = bean.remarkName
        // A remark name wins unless it is null or blank, in which case the user's own name is
        // shown.
        tvNick.text = if (name.isNullOrBlank()) userInfo.userName else name
        ivSex.loadResImage(
            if (userInfo.sex == 2) {
                R.mipmap.ic_female_dynamic
            } else {
                R.mipmap.ic_male_dynamic
            }
        )
        // Both branches set text, text color and fill, because a recycled holder would otherwise
        // keep the previous row's invite style.
        if (bean.isSelected) {
            ivLocalLevel.text = "已邀请"
            ivLocalLevel.setTextColor(Color.parseColor("#B3B3B3"))
            ivLocalLevel.shapeDrawableBuilder.setSolidColor(context.resources.getColor(R.color.color_F7F7F7))?.intoBackground()
        } else {
            ivLocalLevel.text = "邀请"
            ivLocalLevel.setTextColor(Color.parseColor("#7F5CFF"))
            ivLocalLevel.shapeDrawableBuilder.setSolidColor(context.resources.getColor(R.color.color_F5F2FF))?.intoBackground()

        }


    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_game_share_user, parent)
    }


}
