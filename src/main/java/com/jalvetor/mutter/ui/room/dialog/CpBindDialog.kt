/*
 * Loads a pending relation request by drawKey when shown, fills in both users' avatars, names,
 * background and text, and sends the user's agree or reject choice back through the shared
 * RoomCpViewModel. All calls return observables watched under the activity's lifecycle, and each
 * result decides whether the dialog closes.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogRoomCpBindBinding
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationReceiveInfo
import com.jalvetor.mutter.ui.room.viewmodel.RoomCpViewModel
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * Dialog for a pending relation-bind request identified by drawKey. The user answers through
 * postRelationReceive with 1 to agree or 2 to reject.
 */
class CpBindDialog(
    private val activity: FragmentActivity,
    private val drawKey: String
) : AnimatedBaseDialog(activity) {


    /**
     * Scoped to the activity, so this dialog gets the same RoomCpViewModel instance as anything
     * else in that activity asking for the same class.
     */
    private val viewModel: RoomCpViewModel by lazy {
        ViewModelProvider(activity).get(RoomCpViewModel::class.java)
    }
    /**
     * Stays null until createContentView inflates the layout, so every later access goes through
     * safe calls.
     */
    private var binding: DialogRoomCpBindBinding? = null

    override fun initViews() {
        // The dialog can't be closed by tapping outside it, so the user has to answer or the
        // result handlers have to close it.
        setDismissOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // The request runs only once the dialog is shown, and every call to show adds another
        // observer.
        viewModel.getRelationReceiveInfo(drawKey).observe(activity, { info ->
            bindData(info)
        })
    }

    private fun bindData(info: BaseBean<RoomCpRelationReceiveInfo>) {
        // When code is anything other than 0, no view is filled and no click handler is attached.
        if(info.code==0){
            val data = info.dataInfo
            ImageUtils.loadProcessedImage(context, binding?.c, data?.backgroundImage)
            binding?.f?.text = data?.content

            ImageUtils.loadImageWithPlaceholder(
                context, binding?.a, UrlUtils.resolveImageUrl(data?.userRelationInfo?.avatar), R.mipmap.ic_pic_default_oval)

            ImageUtils.loadImageWithPlaceholder(
                context, binding?.b, UrlUtils.resolveImageUrl(data?.toUserRelationInfo?.avatar), R.mipmap.ic_pic_default_oval)

            // Only sex equal to 1 picks the first border colour; any other value, including a null
            // user, gets the second one.
            if(data?.userRelationInfo?.sex ==1){
                binding?.a?.setBorderColor(Color.parseColor("#3AAFFF"))
            }else{
                binding?.a?.setBorderColor(Color.parseColor("#FF71F3"))
            }
            if(data?.toUserRelationInfo?.sex ==1){
                binding?.b?.setBorderColor(Color.parseColor("#3AAFFF"))
            }else{
                binding?.b?.setBorderColor(Color.parseColor("#FF71F3"))
            }

            binding?.g?.text =  data?.userRelationInfo?.relationName
            binding?.h?.text =  data?.toUserRelationInfo?.relationName

            binding?.e?.apply {
                // Clicks are throttled before they reach onAgreeClick, so a quick double tap is
                // not meant to send two replies.
                ViewClickUtils.throttleClick(this) {onAgreeClick(it)  }
            }

            binding?.d?.apply {
                ViewClickUtils.throttleClick(this) {onRejectClick(it)  }
            }
        }
    }

    private fun onAgreeClick(view: View?) {
        // 1 means agree to postRelationReceive.
        viewModel.postRelationReceive(drawKey, 1).observe(activity, { result ->
            onAgreeResult(result)
        })
    }

    private fun onRejectClick(view: View?) {
        // Sends the reject value 2, and its result is routed to onRejectResult.
        viewModel.postRelationReceive(drawKey, 2).observe(activity, { result ->
            onRejectResult(result)
        })
    }

    private fun onRejectResult(result: Int?) {
        // With result 0 a toast is shown and the dialog closes, -1 returns early and leaves it
        // open, and any other value, null included, closes it without a toast.
        val msg = when (result) {
            0 -> "已拒绝"
            -1 -> return
            else -> null
        }

        msg?.let {
            ToastUtils.showShortText(it)
        }
        dismiss()
    }

    private fun onAgreeResult(result: Int?) {
        // Uses the same result mapping as onRejectResult, with only the toast text being
        // different.
        val msg = when (result) {
            0 -> "已同意"
            -1 -> return
            else -> null
        }

        msg?.let {
            ToastUtils.showShortText(it)
        }
        dismiss()
    }

    override fun createContentView(parent: ViewGroup?): View {
        // Keeps the binding so bindData can reach the inflated views.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent?.context),
            R.layout.dialog_room_cp_bind, parent, false
        );
        return binding!!.root
    }
}
