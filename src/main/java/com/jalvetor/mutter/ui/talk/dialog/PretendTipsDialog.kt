/*
 * Shows the anonymous-chat rule tips dialog and takes its title and text from the chat info.
 * createContentView inflates the binding, and show fills in the views after super.show(). A null
 * chatInfo leaves both texts empty. The confirm area closes the dialog.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogPretendTipsBinding
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo

/*
* 匿名聊天小贴示
* */
class PretendTipsDialog(context: Context,private val chatInfo: AnonymousChatInfo?) : AnimatedBaseDialog(context) {

    private var binding: DialogPretendTipsBinding? = null

    override fun show() {
        super.show()
        binding?.let {
            // An empty listener makes the root clickable, so taps inside the content are consumed
            // by it.
            it.rootLayout.setOnClickListener { }

            it.titleTv.text=chatInfo?.ruleTitle
            it.contentTv.text=chatInfo?.ruleText

            it.confirmLayout.setOnClickListener {
                dismiss()
            }

        }

    }
    override fun initViews() {
    }

    override fun createContentView(parent: ViewGroup): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.dialog_pretend_tips,
            parent, false
        )
        return binding!!.root
    }

}
