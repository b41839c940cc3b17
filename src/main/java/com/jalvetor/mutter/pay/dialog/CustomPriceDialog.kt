/*
 * Dialog for entering a custom coin amount, capped at 1000 while typing and checked against a
 * minimum of 10 on confirm. A text watcher clamps the field as the user types. The confirm button
 * validates the value, hands it to the optional PriceInputListener, then dismisses. show()
 * schedules the soft keyboard for the field. Without a listener, a valid amount simply closes the
 * dialog.
 */
package com.jalvetor.mutter.pay.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.ToastUtils

class CustomPriceDialog(private val activity: Activity): AnimatedBaseDialog(activity) {
    private var priceListener: PriceInputListener? = null

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_defined_price, parent, false)
    }

    override fun initViews() {
        findViewById<ImageView>(MutterR.id.close).setOnClickListener { onCloseClicked(it) }
        findViewById<TextView>(MutterR.id.setting).setOnClickListener { onConfirmPrice(it) }
        findViewById<EditText>(MutterR.id.editPrice).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable?) {
                // Only non-empty, all-digit text is checked, and anything above 1000 is rewritten
                // to 1000: for example, typing 1200 leaves 1000 in the field.
                if (!TextUtils.isEmpty(editable) && TextUtils.isDigitsOnly(editable)) {
                    if (editable.toString().toInt() > 1000) {
                        // setText triggers this watcher again, but 1000 is not above the cap, so
                        // the second pass changes nothing. The cursor is then placed after the
                        // four characters.
                        findViewById<EditText>(MutterR.id.editPrice).setText("1000")
                        findViewById<EditText>(MutterR.id.editPrice).setSelection(4)
                    }
                }
            }
        })
    }

    fun setPriceListener(priceListener: PriceInputListener) {
        this.priceListener = priceListener
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onConfirmPrice(view: View) {
        val countString: String = findViewById<EditText>(MutterR.id.editPrice).getText().toString()
        if (!TextUtils.isEmpty(countString)) {
            // Amounts below 10 show a range toast and keep the dialog open. For example, 5 is
            // rejected, while 10 through 1000 are passed on.
            if (countString.toInt() < 10) {
                ToastUtils.showShortFormatted("设置金币在10-1000区间")
            } else {
                // The listener is called before dismiss, so it receives the value while the dialog
                // is still showing.
                priceListener?.onPriceInput(countString.toInt())
                dismiss()
            }
        } else {
            ToastUtils.showShortFormatted("请输入金币数量")
        }
    }

    override fun show() {
        super.show()
        // The keyboard request runs 200 ms after the base show() returns.
        findViewById<EditText>(MutterR.id.editPrice).postDelayed(::showKeyboardForPrice, 200L)
    }

    private fun showKeyboardForPrice() {
        // The safe call skips the keyboard if the field is not found when the delayed task runs.
        findViewById<EditText>(MutterR.id.editPrice)?.let {
            KeyboardUtils2.showSoftInput(it)
        }
    }

    fun interface PriceInputListener {
        fun onPriceInput(price: Int)
    }
}
