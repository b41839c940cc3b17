/*
 * Lets the user choose who may send them chat messages, using three radio buttons mapped to codes:
 * 0 for all, 1 for follow, 2 for fans. The starting choice comes from the session user's
 * userAcceptMessageState. Checking a button sends its code through the view model's
 * updateChatAccess, and results come back on the getChatAccessState LiveData. A value of 2 shows a
 * success dialog for 1.5 seconds and posts a ChatAccessEvent. A null value or any value outside 0
 * to 2 shows a failure toast.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.ui.personalcenter.event.ChatAccessEvent
import com.jalvetor.mutter.ui.personalcenter.viewmodel.ChatAccessViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

class ChatAccessSettingActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_chat_access_setting

    /**
     * The viewModels delegate creates the view model lazily on first access, scoped to this
     * activity.
     */
    private val viewModel: ChatAccessViewModel by viewModels<ChatAccessViewModel>()

    /**
     * Created on the first success and reused for later ones.
     */
    private var successDialog: ChatAccessSuccessDialog? = null

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        findViewById<BaseToolBar>(R.id.toolBar).hideLine()
        val user = UserSessionManager.getInstance().getUser()
        // With no session user the state is treated as 0, so rbAll is checked.
        when (if (user == null) 0 else user.userAcceptMessageState) {
            // The initial button is checked before the listeners below are attached, so opening
            // the screen does not send an updateChatAccess request.
            1 -> findViewById<RadioButton>(R.id.rbFollow).isChecked = true
            2 -> findViewById<RadioButton>(R.id.rbFans).isChecked = true
            else -> findViewById<RadioButton>(R.id.rbAll).isChecked = true
        }
        viewModel.getChatAccessState().observe(
            this, object : Observer<Int?> {
                override fun onChanged(acceptState: Int?) {
                    // Only the value 1 shows the loading dialog; every other value, including
                    // null, hides it.
                    if (acceptState != null && acceptState == 1) {
                        FullScreenLoadingDialog.getInstance(this@ChatAccessSettingActivity).show()
                    } else {
                        FullScreenLoadingDialog.getInstance(this@ChatAccessSettingActivity).dismiss()
                    }
                    // For example, 5 or null produces a toast with that value formatted into
                    // request_failed_s, while 0 and 1 produce no toast.
                    if (acceptState == null
                        || acceptState != 0 && acceptState != 1 && acceptState != 2
                    ) {
                        ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), acceptState))
                    } else {
                        // Only the value 2 reaches the success branch.
                        if (acceptState != null && acceptState == 2) {
                            if (null == successDialog) {
                                successDialog = ChatAccessSuccessDialog(this@ChatAccessSettingActivity)
                            }
                            if (null != successDialog) {
                                successDialog!!.show()
                            }
                            // postDelayed runs the dismissal on the main thread after 1500 ms; by
                            // then the activity may have finished, which dismissSuccessDialog
                            // checks.
                            this@ChatAccessSettingActivity.findViewById<RadioButton>(R.id.rbFans)
                                .postDelayed(Runnable {
                                    this@ChatAccessSettingActivity.dismissSuccessDialog()
                                }, 1500)
                            // The event carries the currently checked option, using the same codes
                            // passed to updateChatAccess: 1 follow, 2 fans, 0 all.
                            val checkedOption =
                                if (this@ChatAccessSettingActivity.findViewById<RadioButton>(R.id.rbFollow)
                                        .isChecked
                                )
                                    1
                                else if (this@ChatAccessSettingActivity.findViewById<RadioButton>(R.id.rbFans)
                                        .isChecked
                                )
                                    2
                                else 0
                            // Posted on the default EventBus so other subscribers learn the new
                            // setting.
                            EventBus.getDefault().post(ChatAccessEvent(checkedOption))
                        }
                    }
                }
            }
        )
        // The callback also fires when a button is unchecked; the isChecked guard means only the
        // newly checked button sends a request.
        findViewById<RadioButton>(R.id.rbFans).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    viewModel.updateChatAccess(2)
                }
            }
        })
        findViewById<RadioButton>(R.id.rbFollow).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    viewModel.updateChatAccess(1)
                }
            }
        })
        findViewById<RadioButton>(R.id.rbAll).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    viewModel.updateChatAccess(0)
                }
            }
        })
    }

    /**
     * Closes the success dialog when the screen stops, so it does not stay open over another
     * activity.
     */
    override fun onStop() {
        if (null != successDialog) {
            successDialog!!.dismiss()
        }
        super.onStop()
    }

    private fun dismissSuccessDialog() {
        // Guards the delayed callback from touching a dialog of a finishing or destroyed activity.
        if (!ActivityUtils.isFinishingOrDestroyed(this) && successDialog != null) {
            successDialog!!.dismiss()
        }
    }


    /**
     * Shows only the inflated success layout and sets up no views of its own.
     */
    class ChatAccessSuccessDialog(context: Context) : AnimatedBaseDialog(context) {
        override fun createContentView(parent: ViewGroup?): View {
            return LayoutInflater.from(context)
                .inflate(R.layout.dialog_update_chat_access_success, parent, false)
        }

        override fun initViews() {
        }
    }
}
