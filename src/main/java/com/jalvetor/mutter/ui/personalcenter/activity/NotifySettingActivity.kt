/*
 * Shows four notification switches: two go to the server through the presenter under keys "201"
 * and "202", and two are kept only in local preferences. A server-backed switch changes as soon as
 * it is tapped. The presenter then calls back either showItemFlag, which records the value in
 * settingInfo, or showItemState, which shows a request-failed message with the code and sets the
 * switch back. initData needs a logged-in user; without one the screen closes before the presenter
 * or any listener is set up.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.personalcenter.contract.FlagApi
import com.jalvetor.mutter.personalcenter.contract.ItemView
import com.jalvetor.mutter.personalcenter.presenter.SwitchPresenter
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.view.SwitchView

class NotifySettingActivity : BaseActivity(), ItemView {

    private var presenter: FlagApi? = null
    /**
     * Holds the user's current setting values, and showItemFlag writes reported changes into it.
     * It stays null if initData returned early.
     */
    private var settingInfo: User.SettingInfo? = null

    override fun getLayoutId(): Int = R.layout.activity_notify_setting

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)

        findViewById<BaseToolBar>(R.id.toolBar).hideLine()

        val user = UserSessionManager.instance.user
        if (user == null) {
            ToastUtils.showShortFormatted("数据异常，请重新打开App")
            // Returning here leaves presenter and settingInfo null and attaches no listeners.
            onBackPressed()
            return
        }

        presenter = SwitchPresenter(this)

        // 读取当前用户的设置，为空时使用默认设置
        settingInfo = user.configs ?: User.SettingInfo()
        settingInfo?.let {
            findViewById<SwitchView>(R.id.receiveMessageSwitch).setState(it.openFriendMessagePush)
            findViewById<SwitchView>(R.id.appMessageSwitch).setState(it.openSystemPush)
        }


        findViewById<SwitchView>(R.id.receiveMessageSwitch).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn() {
                // The request is sent first and the switch is then shown in its new state right
                // away; if the request fails, showItemState reverts the switch.
                sendSetting("201",true)
                findViewById<SwitchView>(R.id.receiveMessageSwitch).updateState(true)
            }

            override fun toggleToOff() {
                sendSetting("201",false)
                findViewById<SwitchView>(R.id.receiveMessageSwitch).updateState(false)
            }
        })

        findViewById<SwitchView>(R.id.appMessageSwitch).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn() {
                sendSetting("202",true)
                findViewById<SwitchView>(R.id.appMessageSwitch).updateState(true)

            }

            override fun toggleToOff() {
                sendSetting("202",false)
                findViewById<SwitchView>(R.id.appMessageSwitch).updateState(false)
            }
        })

        // This switch is local only: it is read from preferences with a default of true, so it
        // shows as on until the user turns it off, and it never makes a server call.
        findViewById<SwitchView>(R.id.chatSwitch).setState(SpHelper.getInstance().getBooleanOrDefault("RECOMMEND_SETTING1", true))
        findViewById<SwitchView>(R.id.chatSwitch).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn() {
                SpHelper.getInstance().putBoolean("RECOMMEND_SETTING1",true)
                findViewById<SwitchView>(R.id.chatSwitch).updateState(true)
            }

            override fun toggleToOff() {
                SpHelper.getInstance().putBoolean("RECOMMEND_SETTING1",false)
                findViewById<SwitchView>(R.id.chatSwitch).updateState(false)
            }
        })

        findViewById<SwitchView>(R.id.sqSwitch).setState(SpHelper.getInstance().getBooleanOrDefault("RECOMMEND_SETTING2", true))
        findViewById<SwitchView>(R.id.sqSwitch).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn() {
                SpHelper.getInstance().putBoolean("RECOMMEND_SETTING2",true)
                findViewById<SwitchView>(R.id.sqSwitch).updateState(true)
            }

            override fun toggleToOff() {
                SpHelper.getInstance().putBoolean("RECOMMEND_SETTING2",false)
                findViewById<SwitchView>(R.id.sqSwitch).updateState(false)
            }
        })
    }

    override fun showItemFlag(key: String?, value: Boolean) {
        // Keys "201" and "202" match what sendSetting sends, and keys "200" and "104" update their
        // own fields. A null or unknown key is ignored.
        when (key) {
            "200" -> settingInfo?.openAddFriendPush = value
            "201" -> settingInfo?.openFriendMessagePush = value
            "202" -> settingInfo?.openSystemPush = value
            "104" -> settingInfo?.userJoinFirstMessage = value
        }
    }

    override fun showItemState(key: String?, value: Boolean, code: Int) {
        // Example: a failed "201" request with value true and code 500 shows the failure text with
        // 500 and sets receiveMessageSwitch back to off. Keys other than "201" and "202" get only
        // the message.
        ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), code))
        when (key) {
            "201" -> {
                findViewById<SwitchView>(R.id.receiveMessageSwitch).setState(!value)
            }
            "202" -> {
                findViewById<SwitchView>(R.id.appMessageSwitch).setState(!value)
            }
        }
    }

    /**
     * Gives both server-backed listeners one null-safe path to the presenter, so a call does
     * nothing before initData has created it.
     */
    private fun sendSetting(key: String, value: Boolean) {
        presenter?.setFlag(key, value)
    }
}
