/*
 * Lets the user choose a payment channel for a gift bag. The caller stores the bag with
 * setGiftBagInfo and the handlers with setWxAction and setAliAction. A tap on an option closes the
 * dialog and passes the stored bag to the matching handler.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.bean.GiftBagInfo
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogPayTypeChoiceLayoutBinding
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class PayTypeDialog(context: Context) : AnimatedBaseDialog(context), Consumer<View> {
    private var binding: DialogPayTypeChoiceLayoutBinding? = null
    private var giftBagInfo: GiftBagInfo? = null
    private var wxAction: (GiftBagInfo?) -> Unit = {}
    private var aliAction: (GiftBagInfo?) -> Unit = {}

    override fun accept(v: View?) {
        // Dismissal runs for every view routed here, even if its id matches neither option.
        dismiss()
        // Only these two ids run a handler. Handlers receive null if setGiftBagInfo was never
        // called.
        when (v?.id) {
            R.id.llDialogPayTypeWx -> wxAction(giftBagInfo)
            R.id.llDialogPayTypeAli -> aliAction(giftBagInfo)
        }
    }

    override fun createContentView(container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_pay_type_choice_layout, container, false)
        return binding!!.root
    }

    override fun initViews() {
        binding?.let {
            // Both options use this dialog as their click Consumer, so all routing happens in
            // accept.
            ViewClickUtils.throttleClick(it.wxLayout, this)
            ViewClickUtils.throttleClick(it.aliLayout, this)
        }
    }

    fun setWxAction(block: (GiftBagInfo?) -> Unit) {
        wxAction = block
    }

    fun setAliAction(block: (GiftBagInfo?) -> Unit) {
        aliAction = block
    }

    fun setGiftBagInfo(data: GiftBagInfo?) {
        giftBagInfo = data
    }

}
