/*
 * Shows the verification prompts tied to a pay order status and sends the user to the
 * personal-info input page. showVerifyDialog offers two paths. Confirming opens the input page
 * with fromType 1. Cancelling shows an explanation dialog built from verifyMsgB and sends a
 * request whose result is ignored. showConfirmMessage is a separate entry point that opens the
 * same page with fromType 2.
 */
package com.jalvetor.mutter.mine.verify

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.common.dialog.CommonKnowDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderStatusInfo
import com.jalvetor.mutter.utils.ActivityUtils

/**
 * 校验弹窗
 */
class VerifyPrompt {

    /**
     * 弹出校验确认弹窗
     */
    fun showVerifyDialog(activity: Activity?, payOrderStatusInfo: PayOrderStatusInfo?) {
        // Does nothing when there is no order info or when ActivityUtils reports the activity as
        // unavailable.
        if (payOrderStatusInfo != null && !ActivityUtils.isUnavailable(activity)) {
            val dialog = ConfirmDialog(activity!!)
            // Tapping outside does not close this dialog, so outside taps cannot skip the choice
            // between the two buttons.
            dialog.setCanceledOnTouchOutside(false)
            val verifyMsg = payOrderStatusInfo.verifyMsg
            dialog.setTitle(verifyMsg)
            // Cancelling leads on to the explanation dialog, using the same activity and order
            // info captured here.
            dialog.setOnCancelListener({ dialog1: ConfirmDialog? ->
                showVerifyMessage(
                    activity,
                    payOrderStatusInfo
                )
            })
            dialog.setOnConfirmListener({ confirmDialog: ConfirmDialog? -> openInfoInputTypeOne(confirmDialog) })
            dialog.show()
        }
    }

    /**
     * 显示说明弹窗，并请求接口
     */
    private fun showVerifyMessage(activity: Activity?, payOrderStatusInfo: PayOrderStatusInfo?) {
        if (payOrderStatusInfo != null && !ActivityUtils.isUnavailable(activity)) {
            val commonKnowDialog = CommonKnowDialog(activity!!)
            commonKnowDialog.setAlertText("说明")
            val verifyMsgB = payOrderStatusInfo.verifyMsgB
            commonKnowDialog.setContent(verifyMsgB)
            commonKnowDialog.setOkText("我知道了")
            commonKnowDialog.show()
            // The request is sent as soon as the explanation is shown. EmptyResultCallback
            // discards both success and error, so nothing here depends on the outcome.
            ServiceApi.showVerifyBInfo(EmptyResultCallback())
        }
    }

    /**
     * 弹出确认弹窗，确认后跳转资料填写页
     */
    fun showConfirmMessage(activity: Activity?, msg: String?) {
        if (!ActivityUtils.isUnavailable(activity)) {
            var msg = msg
            // A null message is replaced by an empty string before it is used as the title.
            if (msg == null) {
                msg = ""
            }
            val dialog = ConfirmDialog(activity!!)
            dialog.setTitle(msg)
            dialog.setOnConfirmListener({ dialog1: ConfirmDialog? -> openInfoInputTypeTwo(dialog1) })
            dialog.show()
        }
    }

    /**
     * Both openers go to the same route and differ only in the fromType extra: 1 from the verify
     * dialog and 2 from showConfirmMessage. The dialog argument is not used.
     */
    private fun openInfoInputTypeOne(dialog: ConfirmDialog?) {
        ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo")
            .withInt("fromType", 1).navigation()
    }

    private fun openInfoInputTypeTwo(dialog: ConfirmDialog?) {
        ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo")
            .withInt("fromType", 2).navigation()
    }

    private class EmptyResultCallback : ApiObserver<Any?>() {
        override fun onSuccess(data: Any?) {
        }

        override fun onError(exception: ApiException?) {
        }
    }
}
