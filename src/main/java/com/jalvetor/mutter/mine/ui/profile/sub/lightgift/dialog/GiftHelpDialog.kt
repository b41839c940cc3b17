/*
 * Builds the dialog's view once, at construction, and refills it for each gift: showGiftInfo
 * writes the name, the tip, the button text and the picture, then shows the dialog. Every call
 * rewrites all four, so one instance can be reused for different gifts without leftovers from the
 * last one.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.lightgift.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.MineProfileCustomGiftHelpDialogBinding
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2
import com.jalvetor.mutter.utils.ImageUtils

/**
 * Explains one gift of the gift wall: its picture and name, and that receiving it lights it up (in the room
 * roomId when opened from a room).
 */
class GiftHelpDialog(context: Context) : Dialog(context, R.style.Dialog) {
    /**
     * Inflated without a parent, so setContentView in init can attach it as the dialog's whole
     * content.
     */
    private val binding: MineProfileCustomGiftHelpDialogBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.mine_profile_custom_gift_help_dialog, null, false
    )

    /**
     * Both a touch outside and the confirm button close the dialog.
     */
    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.tvGiftHelpConfirm.setOnClickListener { dismiss() }
    }

    fun showGiftInfo(item: GiftWallPerInfo2, roomId: Int) {
        binding.tvGiftHelpName.text = item.goodsName
        // A roomId above 0 picks the room tip; 0 or a negative value picks the general tip.
        binding.tvGiftHelpTip.text = context.getString(
            if (roomId > 0) R.string.gift_help_tip_room else R.string.gift_help_tip
        )
        binding.tvGiftHelpConfirm.text = context.getString(R.string.decompose_success_confirm)
        // goodsPic is resolved to a full URL first; ic_main_default shows until the image loads.
        ImageUtils.loadImageWithPlaceholder(context, binding.ivGiftHelpPic, UrlUtils.resolveImageUrl(item.goodsPic), R.mipmap.ic_main_default)
        // Called last, so the dialog appears already filled.
        show()
    }
}
