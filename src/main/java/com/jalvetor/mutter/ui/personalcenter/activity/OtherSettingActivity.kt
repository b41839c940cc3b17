/*
 * Settings screen with an entry that opens the account cancellation introduction and a gift switch
 * backed by SendPackGiftSwitch. Each toggle writes the new value and then reads it back, so the
 * switch shows what SendPackGiftSwitch reports rather than what was tapped.
 */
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

        mDatabind.toolBar.hideLine()

        ViewClickUtils.throttleClick(mDatabind.cancellationLayout) {
            router.startActivity(CancellationIntroduceActivity::class.java)
        }

        mDatabind.giftSwitch.updateState(SendPackGiftSwitch.isGiftOpen())
        mDatabind.giftSwitch.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn() {
                SendPackGiftSwitch.setGiftOpen(true)
                // Reading the value back instead of passing true keeps the switch in line with the
                // stored value even if setGiftOpen did not change it.
                mDatabind.giftSwitch.updateState(SendPackGiftSwitch.isGiftOpen())
            }

            override fun toggleToOff() {
                SendPackGiftSwitch.setGiftOpen(false)
                mDatabind.giftSwitch.updateState(SendPackGiftSwitch.isGiftOpen())
            }
        })
    }
}

// The given ActivityOtherSettingBinding names these views after their layout ids; these are the names this screen uses.
private val ActivityOtherSettingBinding.toolBar get() = idToolbarId
/**
 * cancellationLayout and giftSwitch point at tvCancellation and switchView, so renaming those
 * layout ids means changing these mappings.
 */
private val ActivityOtherSettingBinding.cancellationLayout get() = tvCancellation
private val ActivityOtherSettingBinding.giftSwitch get() = switchView
