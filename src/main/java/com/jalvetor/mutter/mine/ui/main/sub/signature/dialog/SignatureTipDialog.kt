/*
 * Shows a centred tip dialog asking whether to spend cost coins on a make-up sign, and reports the
 * user's choice. The constructor stores the callback, inflates the layout, sets up the window and
 * binds the dialog itself as the layout's variable, so the layout can read cost and call
 * notifyResult. notifyResult passes the action with the stored position and the dialog to the
 * callback, which decides what happens next.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.MineMainSignatureTipBinding

class SignatureTipDialog(
    private val activity: ComponentActivity,
    referenceView: (Int, Int, SignatureTipDialog) -> Unit,
    val cost: Int,
    private val position: Int,
) : Dialog(activity, R.style.Dialog) {

    companion object {
        private val TAG: String = SignatureTipDialog::class.java.simpleName

        fun create(
            activity: ComponentActivity,
            referenceView: (Int, Int, SignatureTipDialog) -> Unit,
            cost: Int,
            position: Int,
        ): SignatureTipDialog {
            return SignatureTipDialog(activity, referenceView, cost, position)
        }
    }

    /**
     * A no-op placeholder that init replaces with the caller's callback.
     */
    private object DefaultCallback : (Int, Int, SignatureTipDialog) -> Unit {
        override fun invoke(action: Int, position: Int, dialog: SignatureTipDialog) {
        }
    }

    private lateinit var binding: MineMainSignatureTipBinding
    private var callback: (Int, Int, SignatureTipDialog) -> Unit = DefaultCallback
    /**
     * The callback is set before initView, so it is in place once the layout is bound to this
     * dialog.
     */
    init {
        callback = referenceView
        initView()
    }

    private fun initView() {
        val layoutInflater = layoutInflater
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.mine_main_signature_tip,
            null,
            false,
        )
        setContentView(binding.root)
        configureWindow()
        // The layout gets this dialog as its variable, which gives it access to cost and
        // notifyResult.
        binding.setViewModel(this)
        // For cost 50 the text is "是否花费50金币进行补签".
        val text = "是否花费" + cost + "金币进行补签"
        binding.actionView.text = text
    }

    private fun configureWindow() {
        val window = window
        if (window != null) {
            val attributes = window.attributes.apply {
                gravity = Gravity.CENTER
                // WRAP_CONTENT, so the dialog sizes to its content and stays centred.
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            // The edited window attributes are applied as the decor view's layout params.
            window.decorView.layoutParams = attributes
            // SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // LAYOUT_STABLE plus LAYOUT_FULLSCREEN, drawing behind the status bar.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // Runs even when window is null, after the flags above have been set.
        ImmersionBar.with(activity, this).init()
    }

    /**
     * The dialog does not dismiss itself here; the callback receives the dialog and can do so.
     */
    fun notifyResult(action: Int) = callback(action, position, this)

    override fun dismiss() {
        super.dismiss()
    }
}
