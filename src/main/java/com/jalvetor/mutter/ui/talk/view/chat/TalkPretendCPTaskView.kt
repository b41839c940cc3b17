/*
 * Inflates the pretend-CP task layout into this FrameLayout and shows one day's task state from a
 * PretendCPInfoBean. setData hides the view when there is no data or taskStatus is 2. Otherwise it
 * writes the day number as HTML text with the number in colour and picks a name colour and status
 * icon. Status 1 shows the completed icon. Any other status compares finishUserId with the
 * logged-in uid to choose a self-completed, other-completed or incomplete look.
 */
package com.jalvetor.mutter.ui.talk.view.chat

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.databinding.LayoutTalkPretendCpTaskBinding
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean
import com.jalvetor.mutter.utils.AppUtils

class TalkPretendCPTaskView:FrameLayout{
    private var binding:LayoutTalkPretendCpTaskBinding?=null
    private var context:Context?=null
    constructor(conetxt:Context, attrs:AttributeSet?): super(conetxt, attrs) {
        this.context = conetxt
        initBinding()
    }
    constructor(conetxt: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        conetxt, attrs, defStyleAttr){
        this.context=conetxt
        initBinding()
    }
    private fun initBinding(){
        // With attachToRoot set to true, the inflated layout becomes a child of this view, and the
        // binding keeps its views for setData.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(getContext()),
            R.layout.layout_talk_pretend_cp_task,
            this,
            true)
    }

    fun setData(data:PretendCPInfoBean?){
        if(data==null||data.taskStatus==2){
            visibility= GONE
            return
        }
        visibility= VISIBLE
        // A null taskDay shows 0; taskDay 3 shows 3 in pink.
        binding?.tvPretendTaskDay?.text=Html.fromHtml("假装CP第 <font color=\"#F963AB\">${data.taskDay?:0}</font> 天")
        when(data.taskStatus){
            1 -> {
                binding?.tvPretendTaskName?.setTextColor(AppUtils.getColor2(R.color.color_FF3596))
                binding?.ivPretendTaskStatus?.setImageResource(R.mipmap.icon_pretend_cp_task_complete)
            }
            else -> {
                // A finishUserId of null or 0 counts as finished by nobody; a match with the
                // current uid gets the pink name and the self icon.
                if(data.finishUserId!=null&&data.finishUserId!=0&& (data.finishUserId==UserSessionManager.getInstance().uid)){
                    binding?.tvPretendTaskName?.setTextColor(AppUtils.getColor2(R.color.color_FF3596))
                    binding?.ivPretendTaskStatus?.setImageResource(R.mipmap.icon_pretend_cp_task_complete_self)
                }else if(data.finishUserId!=null&&data.finishUserId!=0&&(data.finishUserId!=UserSessionManager.getInstance().uid)){
                    binding?.tvPretendTaskName?.setTextColor(AppUtils.getColor2(R.color.color_999999))
                    binding?.ivPretendTaskStatus?.setImageResource(R.mipmap.icon_pretend_cp_task_complete_other)
                }else{
                    binding?.tvPretendTaskName?.setTextColor(AppUtils.getColor2(R.color.color_999999))
                    binding?.ivPretendTaskStatus?.setImageResource(R.mipmap.icon_pretend_cp_task_incomplete)
                }
            }
        }
    }
}
