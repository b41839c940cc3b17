/*
 * Lets the user write a drifting-bottle message and hands it off as an event rather than sending
 * it directly. The inflated binding is kept in a field that initViews and accept both read. All
 * three buttons reach accept as throttled clicks. The change button asks the shared view model for
 * content of this dialog's type and fills the first text into the input. The save button checks
 * the trimmed text, posts a DriftBottleThrowEvent carrying type and text, and closes.
 */
package com.jalvetor.mutter.drifting.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogDriftingBottlesSendTextLayoutBinding
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesContentInfo
import com.jalvetor.mutter.ui.drifting.event.DriftBottleThrowEvent
import com.jalvetor.mutter.ui.drifting.viewmodel.DriftingBottlesViewModel
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class DriftingBottleSendDialog(
    private val activity: FragmentActivity,
    private val type: Int

) : AnimatedBaseDialog(activity), Consumer<View> {


    /**
     * Scoped to the activity, so the dialog gets the same view model instance as anything else
     * using that activity.
     */
    private val viewModel by lazy { ViewModelProvider(activity).get(DriftingBottlesViewModel::class.java) }

    /**
     * Null until createContentView runs; the safe calls mean that while it is null no click
     * handler is attached and clicks do nothing.
     */
    var binding: DialogDriftingBottlesSendTextLayoutBinding? = null
        private set

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        binding?.let {
            ViewClickUtils.throttleClick(it.tvDialogDriftingBottlesSendChange, this)
            ViewClickUtils.throttleClick(it.tvDialogDriftingBottlesSendSave, this)
            ViewClickUtils.throttleClick(it.ivDriftingBottlesSendClose, this)
        }
    }

    override fun createContentView(container: ViewGroup): View {
        binding = DialogDriftingBottlesSendTextLayoutBinding.inflate(LayoutInflater.from(container.context), container, false)
        return binding!!.root
    }

    override fun accept(v: View?) {
        when(v?.id) {
            R.id.tvDialogDriftingBottlesSendChange -> fetchDraftText()
            R.id.tvDialogDriftingBottlesSendSave -> {
                binding?.let {
                    // Whitespace-only input counts as empty, so the toast shows and the dialog
                    // stays open.
                    if (TextUtils.isEmpty(it.etDialogDriftingBottlesSendText.text.trim().toString())) {
                        ToastUtils.showShortFormatted("请输入漂流瓶内容！")
                        return
                    }
                    val event = DriftBottleThrowEvent().apply {
                        this.type = this@DriftingBottleSendDialog.type
                        message = it.etDialogDriftingBottlesSendText.text.trim().toString()
                    }
                    EventBus.getDefault().post(event)
                    dismiss()
                }
            }
            R.id.ivDriftingBottlesSendClose -> {
                dismiss()
            }
        }
    }

    private fun fetchDraftText() {
        viewModel.getContent(type, "").observe(activity) { applyDraftText(it) }
    }

    private fun applyDraftText(bean: BaseBean<DriftingBottlesContentInfo>) {
        // Only the first entry of texts is used, and it replaces whatever the user typed; a failed
        // request, null data or an empty list leaves the field unchanged.
        if (bean.requestSuccess()) {
            val dataInfo = bean.dataInfo ?: return
            val texts = dataInfo.texts
            if (texts?.isNotEmpty() == true) {
                binding?.etDialogDriftingBottlesSendText?.setText(texts[0])
            }
        }
    }
}
