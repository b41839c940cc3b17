/*
 * Top-anchored prompt dialog whose text and single button depend on dialogType: 1 leads to the
 * profile editing screen and 2 to the privacy settings screen. init calls setupViews, which picks
 * the text once. The button starts the matching activity from the host activity and then dismisses
 * the dialog. Any other dialogType shows the type-1 text, and the button only dismisses.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.databinding.DialogPaperAircraftSettingBinding
import com.jalvetor.mutter.ui.personalcenter.activity.EditUserInfoPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PrivateSettingActivity
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.setDebouncedClick

class PaperAircraftSettingDialog(
    private val activity: AppCompatActivity,
    // 1: 编辑资料 2: 隐私设置
    private val dialogType: Int
) : Dialog(activity, R.style.Dialog) {

    private val binding: DialogPaperAircraftSettingBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.dialog_paper_aircraft_setting,
            null,
            false
        )
    }


    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.let { window ->
            val attributes = window.attributes
            // With gravity TOP, verticalMargin moves the window down by 13% of the available
            // height.
            attributes.verticalMargin = 0.13f
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.TOP
            // Keeps the keyboard hidden while the prompt is showing.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // The edited attributes are applied back to the window here.
            window.setAttributes(attributes)
        }
        setupViews()
    }

    private fun setupViews() {
        binding.settingTv.text = when (dialogType) {
            1 -> AppUtils.getString2(R.string.paper_aircraft_setting_text)
            2 -> AppUtils.getString2(R.string.paper_aircraft_setting_private_text)
            else -> {
                AppUtils.getString2(R.string.paper_aircraft_setting_text)
            }
        }
        binding.dialogPaperAircraftSettingRtv.setDebouncedClick {
            when (dialogType) {
                // Type 1 starts the profile editing activity with a plain explicit intent, while
                // type 2 goes through ActivityRouter.
                1 -> {
                    val intent = Intent()
                    intent.setClass(activity, EditUserInfoPerActivity::class.java)
                    activity.startActivity(intent)
                }

                2 -> ActivityRouter(activity).startActivity(PrivateSettingActivity::class.java)
            }
            // Dismisses after every tap, even when dialogType matches neither branch.
            dismiss()
        }
    }

    companion object
}
