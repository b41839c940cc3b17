/*
 * Shows a small guide popup with an emoticon's name and image near a given point, and dims the
 * host activity window while the popup is visible. showGuide sets the window alpha to 0.5, places
 * the popup, fills in the content and schedules an automatic dismiss after 6000 ms. The overridden
 * dismiss restores full alpha, so closing by the timer, by an outside touch or by a direct call
 * each undoes the dimming.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.PopupPretendCpGuideBinding
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils

/*
* 展示表情名称和图片的引导弹窗，6秒后自动关闭
* */
class PretendCpGuideWindow(private val activity: Activity) : PopupWindow(){
    private var binding: PopupPretendCpGuideBinding? = null

    init {
        binding = PopupPretendCpGuideBinding.inflate(LayoutInflater.from(activity))
        contentView = binding?.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ContextCompat.getDrawable(activity, android.R.color.transparent))
        isFocusable = true // 允许获取焦点
        isTouchable = true // Popup是否可以触摸
        isOutsideTouchable = true // 是否可以点击外部区域消失
    }

    /**
     * Changes the alpha of the whole activity window. The attributes have to be assigned back to
     * the window for the change to take effect.
     */
    private fun setWindowAlpha(alpha:Float) {
        activity?.let {
            val window = it.window
            val attributes = window.attributes
            attributes.alpha = alpha
            window.attributes = attributes
        }
    }

    fun showGuide(bean: CommentEmoticonResourceBean?, anchor:View,anchorWidth:Int,x:Int,y:Int){
        setWindowAlpha(0.5F)
        // x and y are screen coordinates. The popup's left edge sits at x + anchorWidth − 111dp
        // and its top at y − 75dp. For example, at 3px per dp with x=500 and anchorWidth=100, the
        // left edge is 500 + 100 − 333 = 267.
        showAtLocation(anchor,Gravity.NO_GRAVITY,x-DisplayUtils.dp2px(111F)+anchorWidth,y- DisplayUtils.dp2px(75F))
        bean?.run {
            binding?.itemTalkFaceBigTv?.text=name
            ImageUtils.loadDefaultImage(
                activity,
                binding?.itemTalkFaceBigIv, UrlUtils.resolveImageUrl(url))
        }
        contentView.postDelayed({ dismiss() }, 6000)

    }

    override fun dismiss() {
        setWindowAlpha(1F)
        super.dismiss()
    }
}
