/*
 * Shows the group notice setting as one switch and lets the user change it. On start the switch is
 * set from the group that FriendManager fetches. Each toggle sends the new status through
 * updateNotice, which updates the cached group on success and moves the switch back on failure.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.databinding.ActivityGroupTalkSettingBinding
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.ui.talk.viewmodel.GroupTalkSettingViewModel
import com.jalvetor.mutter.view.SwitchView

class GroupTalkSettingActivity : BaseDbActivity<ActivityGroupTalkSettingBinding>() {

    private val viewModel: GroupTalkSettingViewModel by viewModels()
    private var isSaving = false

    override fun getLayoutId(): Int {
        return R.layout.activity_group_talk_setting
    }

    override fun initData(bundle: Bundle?) {
        FriendManager.getInstance().fetchGroupList {
            if (it != null) {
                // Notice status 2 shows the switch as turned on
                mDatabind.switchView.setTurnedStatus(it.memberGroupNotice == 2)
            }
        }
        setStatusBarStyle(104)

        mDatabind.switchView.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOff() {
                updateNotice(1)
            }

            override fun toggleToOn() {
                updateNotice(2)
            }

        })
    }

    /**
     * Status 2 means on and 1 means off. For example, turning the switch on sends 2; if the
     * request fails, setTurnedStatus(2 != 2) sets the switch to false, which undoes the toggle.
     */
    fun updateNotice(status: Int) {
        viewModel.clanGroupNotice(status).observe(this) { bean: BaseBean<Boolean>? ->
            if (bean!!.requestSuccess()) {
                // This keeps FriendManager's cached group in step, so code that reads groupList
                // later sees the new status without fetching again.
                FriendManager.getInstance().groupList?.also { it.memberGroupNotice = status }
                mDatabind.switchView.setTurnedStatus(status == 2)
            } else {
                mDatabind.switchView.setTurnedStatus(status != 2)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            Intent(context, GroupTalkSettingActivity::class.java)
                .run { context.startActivity(this) }
        }
    }

}
