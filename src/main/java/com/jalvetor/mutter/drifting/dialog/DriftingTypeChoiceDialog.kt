/*
 * A chooser for the kind of bottle to send. Each of five throttled icons closes the chooser and
 * opens a send dialog with a type code. The talk, dub, sing and truth icons open
 * DriftingBottlesSendDialog with 1, 3, 2 and 4, and the text icon opens DriftingBottleSendDialog
 * with 6. Building the content also records a view with the tracker. The last non-text send dialog
 * is kept so updateContent can pass content to it after the chooser has closed.
 */
package com.jalvetor.mutter.drifting.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.DriftBottleTracker
import com.jalvetor.mutter.common.dialog.AnimatedDialog
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class DriftingTypeChoiceDialog(private val activity: FragmentActivity) : AnimatedDialog(activity), Consumer<View> {

    /**
     * Replaced on each of the four non-text choices. The text choice leaves it unchanged.
     */
    private var lastDialog: DriftingBottlesSendDialog? = null
    private var textDialog: DriftingBottleSendDialog? = null

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(
            R.layout.dialog_drifting_bottles_type_choice_layout,
            parent,
            false
        )
    }

    override fun initContent() {
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivDialogDriftingBottlesTalk), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivDialogDriftingBottlesDub), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivDialogDriftingBottlesSing), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivDialogDriftingBottlesTruth), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivDialogDriftingBottlesText), this)
        DriftBottleTracker.trackTypeViewed()
    }

    override fun accept(v: View?) {
        // The chooser is dismissed before any send dialog is shown, even for an unknown id.
        dismiss()
        when (v?.id) {
            R.id.ivDialogDriftingBottlesTalk -> {
                lastDialog = DriftingBottlesSendDialog(activity, 1)
                lastDialog?.show()
            }
            R.id.ivDialogDriftingBottlesDub -> {
                lastDialog = DriftingBottlesSendDialog(activity, 3)
                lastDialog?.show()
            }
            R.id.ivDialogDriftingBottlesSing -> {
                lastDialog = DriftingBottlesSendDialog(activity, 2)
                lastDialog?.show()
            }
            R.id.ivDialogDriftingBottlesTruth -> {
                lastDialog = DriftingBottlesSendDialog(activity, 4)
                lastDialog?.show()
            }
            R.id.ivDialogDriftingBottlesText -> {
                textDialog = DriftingBottleSendDialog(activity, 6)
                textDialog?.show()
            }
        }
    }

    /**
     * Does nothing if no non-text send dialog has been opened. The text dialog never receives this
     * content.
     */
    fun updateContent(content: String) {
        lastDialog?.loadContent(content)
    }

    companion object
}
