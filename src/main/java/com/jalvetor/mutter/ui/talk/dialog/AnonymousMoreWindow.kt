/*
 * Shows a transparent drop-down menu for an anonymous chat with two actions: ending the
 * conversation and reporting the other party. The constructor inflates the layout and sets up the
 * popup once. showMenu then attaches click handlers that use the given chat info, and shows the
 * popup below the anchor. Ending goes through a confirmation dialog and calls finishCallBack only
 * when the user confirms. Reporting opens the report screen with the other party's virtual id, and
 * both actions dismiss the popup after a throttled click.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.databinding.PopupAnonymousMoreBinding
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/*
* 匿名聊天更多弹窗
* */
class AnonymousMoreWindow(private val context: Context) : PopupWindow(){
    private var binding: PopupAnonymousMoreBinding? = null

    init {
        binding = PopupAnonymousMoreBinding.inflate(LayoutInflater.from(context))
        contentView = binding?.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent background drawable is set alongside outside-touchable so that touches
        // outside the content can close the popup.
        setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent))
        isFocusable = true // 允许获取焦点
        isTouchable = true // Popup是否可以触摸
        isOutsideTouchable = true // 是否可以点击外部区域消失
    }

    fun showMenu(anchor:View,info: AnonymousChatInfo?,finishCallBack:()->Unit){
        // When socialState is 3, the end-conversation entry is hidden, so only reporting is
        // offered.
        if(info?.socialState==3){
            binding?.tvFinish?.visibility=View.GONE
        }
        binding?.tvFinish?.let {
            ViewClickUtils.throttleClick(it){
                val confirmDialog = ConfirmDialog(context)
                confirmDialog.setTitle("结束对话后，双方都不再接受对方的消息，且不会再匹配到对方。")
                confirmDialog.setConfirmText("结束对话")
                confirmDialog.setCancelText("取消")
                confirmDialog.setOnConfirmListener {
                    finishCallBack()
                }
                confirmDialog.show()

                // The popup closes right after the confirmation dialog opens, so the dialog stays
                // up on its own until the user decides.
                dismiss()
            }
        }
        binding?.tvReport?.let {

            ViewClickUtils.throttleClick(it){
                val bundle = Bundle()
                // The id and the type value 1 go into a bundle that is nested under the route_data
                // extra, not added as top-level extras.
                bundle.putString("DATA_ID", info?.toVirtualId.toString())
                bundle.putInt("DATA_TYPE", 1)
                val intent = Intent(context, ReportPerActivity::class.java)
                intent.putExtra("route_data", bundle)
                context.startActivity(intent)
                dismiss()
            }
        }
        // Shifts the popup 35dp to the left of the anchor's left edge and 3dp below its bottom.
        // Both offsets are converted to pixels first.
        showAsDropDown(anchor,-DisplayUtils.dp2px(35F),DisplayUtils.dp2px(3F))

    }
}
