package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityOtherSettingBinding
import com.jalvetor.mutter.manager.SendPackGiftSwitch
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.SwitchView

class OtherSettingActivity : BaseDbActivity<ActivityOtherSettingBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_other_setting

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)

        getMDatabind().toolBar.hideLine()

        ViewClickUtils.throttleClick(getMDatabind().cancellationLayout) {
            router.startActivity(CancellationIntroduceActivity::class.java)
        }

        // The switch starts from the current SendPackGiftSwitch.isGiftOpen value.
        getMDatabind().giftSwitch.updateState(SendPackGiftSwitch.isGiftOpen)
        getMDatabind().giftSwitch.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun onStateOn() {
                // The switch is refreshed from the stored flag after writing it, so it always
                // shows the value that was saved.
                SendPackGiftSwitch.isGiftOpen = true
                getMDatabind().giftSwitch.updateState(SendPackGiftSwitch.isGiftOpen)
            }

            override fun onStateOff() {
                SendPackGiftSwitch.isGiftOpen = false
                getMDatabind().giftSwitch.updateState(SendPackGiftSwitch.isGiftOpen)
            }
        })
    }
}
