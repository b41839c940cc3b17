/*
 * Shows the reward item supplied through the constructor. Each time show runs, its icon, name and
 * validity in days are bound to the views. The confirm text closes the dialog.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogReceiveCompleteInfoBinding
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.ImageUtils

class RewardCompleteDialog(
    context: Context,
    private val data: User.CompleteInfoRewardInfo
) : AnimatedBaseDialog(context) {

    /**
     * Set when the content is inflated. The show step reads it through null-safe calls.
     */
    private var binding: DialogReceiveCompleteInfoBinding? = null

    override fun createContentView(container: ViewGroup?): View {
        binding = DialogReceiveCompleteInfoBinding.inflate(
            LayoutInflater.from(container?.context),
            container,
            false
        )
        return binding!!.root
    }

    override fun initViews() {
    }

    override fun show() {
        super.show()
        // Views are filled after super.show, once the content is expected to exist. A null binding
        // leaves them untouched.
        ImageUtils.loadDefaultImage(context, binding?.goodsIcon, UrlUtils.resolveImageUrl(data.goodsIcon))
        binding?.goodsNameText?.text = data.goodsName
        // goodsExpireTime is inserted as a day count; for example, 7 gives a validity label
        // showing 7 days.
        binding?.goodsDayText?.text = "有效期${data.goodsExpireTime}天"
        // Each show sets the listener again, replacing the previous one rather than adding
        // another.
        binding?.confirmText?.setOnClickListener{ onCloseClick() }
    }

    private fun onCloseClick() {
        dismiss()
    }
}
