/*
 * Shows a confirm dialog that asks to call the room's fans and reports the server's answer as a
 * toast. On show it reads a cached CallFansBean from SpHelper and writes its total into the title.
 * Confirm registers resultObserver against the activity, raises awaitingResult, sends the request
 * with the room id and an owner flag, and dismisses at once. The observer accepts the first value
 * that arrives while awaiting, detaches itself and turns that value into a toast.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.manage.bean.CallFansBean
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.viewmodel.CallFansViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * 召集粉丝
 */
class CallFansDialog2(private val activity: AppCompatActivity, private val isAuto : Boolean) :
    AnimatedBaseDialog(activity, R.style.Dialog2) {

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with the activity and
     * outlives the dialog; assigned in init before any click can use it.
     */
    lateinit var callFansViewModel: CallFansViewModel

    private var callFansBean: CallFansBean? = null

    /**
     * Raised only after observe() so that a value the LiveData already holds, which it hands to a
     * newly active observer, is ignored; cleared by the first result accepted.
     */
    private var awaitingResult = false

    private val resultObserver = object : Observer<BaseBean<*>> {
        override fun onChanged(value: BaseBean<*>) {
            if (!awaitingResult) return
            awaitingResult = false
            // Removing itself means each confirm click handles exactly one result, and the next
            // click adds the observer again.
            callFansViewModel.callFansLiveData.removeObserver(this)
            onCallResult(value)
        }
    }

    /**
     * Runs at construction to obtain the view model. The result observer is added on confirm and
     * tied to the activity, not to this dialog; the toast still shows after the dialog is dismissed.
     */
    init {
        initViewModel()
    }

    override fun createContentView(parent: ViewGroup?): View =
        layoutInflater.inflate(R.layout.dialog_call_fans, parent, false)

    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById<TextView>(MutterR.id.tv_ok), this::onConfirmClick)
        ViewClickUtils.throttleClick(findViewById<TextView>(MutterR.id.tv_cancel), this::onCancelClick)
    }

    private fun onConfirmClick(view: View?) {
        callFansViewModel.callFansLiveData.observe(activity, resultObserver)
        awaitingResult = true
        callFansViewModel.requestCallFans(
            RoomController.getInstance().roomId,
            if (RoomController.getInstance().isRoomOwner) "1" else "0"
        )
        dismiss()
    }

    private fun onCallResult(baseBean: BaseBean<*>) {
        // Success shows a fixed message; failure shows the server's retMsg, or the network error
        // string when retMsg is null or empty.
        if (baseBean.requestSuccess()) {
            ToastUtils.showShortFormatted("成功")
        } else {
            if (!TextUtils.isEmpty(baseBean.retMsg)) {
                ToastUtils.showShortFormatted(baseBean.retMsg)
            } else {
                ToastUtils.showShortFormatted(AppUtils.getString2(R.string.network_error2))
            }
        }
    }

    private fun onCancelClick(view: View?) {
        dismiss()
    }

    fun initViewModel() {
        callFansViewModel = ViewModelProvider(activity).get(CallFansViewModel::class.java)
    }

    override fun show() {
        // Read on every show, so a newer stored config is used; when nothing is stored under the
        // key, the title keeps its layout text.
        callFansBean = SpHelper.getInstance().getObject(
            "CALL_FANS_CONFIG",
            CallFansBean::class.java
        )
        callFansBean?.let {
            val textRes = if (isAuto) R.string.call_fans_des else R.string.call_fans_des1
            // The chosen string gets total as text for its placeholder, so a total of 30 is
            // inserted as "30"; isAuto picks which of the two descriptions is used.
            val desc = String.format(AppUtils.getString2(textRes), it.total.toString())
            findViewById<TextView>(MutterR.id.tv_title).text = desc
        }
        super.show()
    }


}
