/*
 * A top-anchored prompt whose message and button target depend on type. TYPE_EVALUATE leads to the
 * user-info editing screen, and TYPE_PRIVATE_DROWNING_BOTTLE leads to the private settings screen.
 * All setup happens in init: first accessing the binding in setContentView inflates it, then the
 * window is laid out, then initViews fills in the text and the click handler.
 */
package com.jalvetor.mutter.drifting.dialog

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.databinding.DialogDriftBottleSettingBinding
import com.jalvetor.mutter.ui.personalcenter.activity.EditUserInfoPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PrivateSettingActivity
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.setDebouncedClick

class PaperAircraftSettingDialog(private val activity: AppCompatActivity, private val type: Int) :
    Dialog(activity, R.style.Dialog) {

    companion object {
        const val TYPE_EVALUATE: Int = 1
        const val TYPE_PRIVATE_DROWNING_BOTTLE: Int = 2
    }

    /**
     * Inflated without a parent and not attached. It becomes the dialog's content view in init.
     */
    private val binding: DialogDriftBottleSettingBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.dialog_drift_bottle_setting,
            null,
            false
        )
    }

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.let {
            val lp = it.attributes
            // With TOP gravity, this offsets the dialog down by 13% of the available height.
            lp.verticalMargin = 0.13f
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.TOP
            // Keeps the soft keyboard hidden when the dialog appears.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            it.attributes = lp
        }
        initViews()
    }

    private fun initViews() {
        // Any type other than the two constants falls back to the evaluate text.
        binding.dialogPaperAircraftSettingTv.text = when (type) {
            TYPE_EVALUATE -> {
                AppUtils.getString2(R.string.paper_aircraft_setting_text)
            }
            TYPE_PRIVATE_DROWNING_BOTTLE -> {
                AppUtils.getString2(R.string.paper_aircraft_setting_private_text)
            }
            else -> {
                AppUtils.getString2(R.string.paper_aircraft_setting_text)
            }
        }

        binding.dialogPaperAircraftSettingRtv.setDebouncedClick {
            // For an unknown type no screen is started, but the button still dismisses the dialog.
            when (type) {
                TYPE_EVALUATE -> {
                    val intent = Intent()
                    intent.setClass(activity, EditUserInfoPerActivity::class.java)
                    activity.startActivity(intent)
                }
                TYPE_PRIVATE_DROWNING_BOTTLE -> {
                    ActivityRouter(activity).startActivity(PrivateSettingActivity::class.java)
                }
            }
            dismiss()
        }
    }
}
