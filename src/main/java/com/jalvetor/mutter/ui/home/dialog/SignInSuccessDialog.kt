/*
 * Shows the reward from a sign-in: the goods name with its count, and the goods icon.
 * createContentView inflates the data binding that show later fills, and a tap on decorViewFirst
 * closes the dialog.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogSignInSuccessBinding
import com.jalvetor.mutter.ui.home.bean.GoodsInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class SignInSuccessDialog(context: Context, private val goodsInfo: GoodsInfo?) :
    AnimatedBaseDialog(context) {
    private var binding: DialogSignInSuccessBinding? = null

    override fun show() {
        super.show()
        // The name and count are joined by x, so goods "Coin" with count 3 reads Coinx3.
        binding?.tvSignText?.text = "" + goodsInfo?.goodsName + "x" + goodsInfo?.goodsNum
        ImageUtils.loadDefaultImage(
            context, binding?.ivSignIcon,
            UrlUtils.resolveImageUrl(goodsInfo?.goodsIcon)
        )

        // The click handler is attached in show, after the binding exists.
        binding?.decorViewFirst?.let {
            ViewClickUtils.throttleClick(it) {
                dismiss()
            }
        }
    }

    override fun initViews() {
    }

    override fun createContentView(container: ViewGroup): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(container.context),
            R.layout.dialog_sign_in_success, container, false
        )

        return binding!!.root
    }

}
