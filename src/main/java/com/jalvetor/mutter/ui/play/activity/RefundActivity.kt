/*
 * Shows a contact text and, on a throttled tap of the copy view, puts the customer service number
 * on the clipboard as plain text, then confirms with a toast.
 */
package com.jalvetor.mutter.ui.play.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import kotlinx.android.synthetic.main.activity_refund.*

class RefundActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_refund

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)

        // The shown text and the copied text come from two different string resources, so changing
        // one does not change the other.
        tvQq.text = getString(R.string.contact_information)
        ViewClickUtils.throttleClick(tvCopy) {
            copyCustomerServiceQq()
        }
    }

    private fun copyCustomerServiceQq() {
        val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip has a null label; only its plain-text content is used.
        val clip = ClipData.newPlainText(null, getString(R.string.customer_service_qq))
        manager.setPrimaryClip(clip)
        ToastUtils.showShortFormatted("复制成功")

    }
}
