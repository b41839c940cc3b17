/*
 * Shows four privacy switches and a chat-access row, filled from the session user's stored
 * settings, and sends each switch change to a presenter as a string flag plus a boolean. initData
 * checks the session user, then creates the presenter, sets the switch states and wires one
 * listener per switch. The presenter answers through ItemView: showItemState reverts a switch and
 * shows the error code, while showItemFlag writes the value into settingInfo. The chat-access row
 * opens another screen, and a ChatAccessEvent later refreshes the row's text.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.view.View
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.personalcenter.contract.FlagApi
import com.jalvetor.mutter.personalcenter.contract.ItemView
import com.jalvetor.mutter.personalcenter.presenter.SwitchPresenter
import com.jalvetor.mutter.ui.personalcenter.event.ChatAccessEvent
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.SwitchView
import kotlinx.android.synthetic.main.activity_private_setting.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivateSettingActivity : BaseActivity(), ItemView {

    /**
     * Created in initData only after the user check passes; until then saveSetting does nothing.
     */
    private var presenter: FlagApi? = null
    /**
     * Either the user's configs or a default SettingInfo; showItemFlag updates this object by
     * flag.
     */
    private var settingInfo: User.SettingInfo? = null

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        registerEvent()

        id_toolbar_id.hideLine()

        val user = UserSessionManager.getInstance().user
        // Without a user the screen shows a toast and closes before any switch or the presenter is
        // set up.
        if (user == null) {
            ToastUtils.showShortFormatted("数据异常，请重新打开App")
            onBackPressed()
            return
        }

        // When the room check is enabled, the traceless row is hidden entirely.
        if (AppConfigManager.instance.isRoomCheckEnabled) {
            flTraceless.visibility = View.GONE
        }

        presenter = SwitchPresenter(this)

        settingInfo = UserSessionManager.getInstance().user.configs
        // A default SettingInfo lets the apply block below always run, so every switch gets an
        // initial state.
        if (settingInfo == null) {
            settingInfo = User.SettingInfo()
        }
        settingInfo?.apply {
            hiddenSwitch.setState(invisible)
            trackSwitch.setState(tracking)
            quiteSwitch.setState(cpTrouble)
            followPrivateSwitch.setState(followPrivate)
        }

        // A missing user or state falls back to 0, which shows the "all" texts.
        updateChatAccessText(UserSessionManager.getInstance().user?.userAcceptMessageState ?: 0)
        ViewClickUtils.throttleClick(frChatAccess) { router.startActivity(ChatAccessSettingActivity::class.java) }

        hiddenSwitch.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn() {
                // Each switch uses one flag string, and showItemState and showItemFlag match on
                // the same strings, so all three places must stay in step.
                saveSetting("151", true)
                // The switch flips at once, before the request result arrives; on failure
                // showItemState flips it back.
                hiddenSwitch.toggleSwitch(true)
            }

            override fun toggleToOff() {
                saveSetting("151", false)
                hiddenSwitch.toggleSwitch(false)
            }
        })

        trackSwitch.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn() {
                saveSetting("152", true)
                trackSwitch.toggleSwitch(true)
            }

            override fun toggleToOff() {
                saveSetting("152", false)
                trackSwitch.toggleSwitch(false)
            }
        })

        quiteSwitch.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn() {
                saveSetting("153", true)
                quiteSwitch.toggleSwitch(true)
            }

            override fun toggleToOff() {
                saveSetting("153", false)
                quiteSwitch.toggleSwitch(false)
            }
        })
        followPrivateSwitch.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn() {
                saveSetting("258", true)
                followPrivateSwitch.toggleSwitch(true)
            }

            override fun toggleToOff() {
                saveSetting("258", false)
                followPrivateSwitch.toggleSwitch(false)
            }
        })
    }

    private fun saveSetting(flag: String, enable: Boolean) {
        presenter?.setFlag(flag, enable)
    }

    /**
     * Maps 2 to the fans texts and 1 to the follow texts; any other value, including 0, shows the
     * all texts.
     */
    private fun updateChatAccessText(type: Int) {
        when (type) {
            2 -> {
                tvChatAccessTip.setText(R.string.chat_access_fans_tip)
                tvChatAccess.setText(R.string.chat_access_fans)
            }
            1 -> {
                tvChatAccessTip.setText(R.string.chat_access_follow_tip)
                tvChatAccess.setText(R.string.chat_access_follow)
            }
            else -> {
                tvChatAccessTip.setText(R.string.chat_access_all_tip)
                tvChatAccess.setText(R.string.chat_access_all)
            }
        }
    }

    /**
     * Delivered on the main thread, so the text views can be set directly from the event's type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatAccessEvent) {
        updateChatAccessText(event.type)
    }

    /**
     * Shows the code in the request_failed string, then sets the opposite of isChecked. For
     * example, if turning trackSwitch on fails, it goes back to off. An unknown flag only gets the
     * toast.
     */
    override fun showItemState(flag: String?, isChecked: Boolean, code: Int) {
        ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), code))
        // The request failed, so put the switch back to its previous state
        when (flag) {
            "151" -> hiddenSwitch.setState(!isChecked)
            "152" -> trackSwitch.setState(!isChecked)
            "153" -> quiteSwitch.setState(!isChecked)
            "258" -> followPrivateSwitch.setState(!isChecked)
        }
    }

    /**
     * Stores the reported value under its flag; an unknown flag, or a null settingInfo, changes
     * nothing.
     */
    override fun showItemFlag(flag: String?, isChecked: Boolean) {
        when (flag) {
            "151" -> settingInfo?.invisible = isChecked
            "152" -> settingInfo?.tracking = isChecked
            "153" -> settingInfo?.cpTrouble = isChecked
            "258" -> settingInfo?.followPrivate = isChecked
        }
    }

    /**
     * Supplies the layout whose views the synthetic imports refer to.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_private_setting
    }
}
