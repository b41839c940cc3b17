/*
 * Binds a guide row in the dynamics list. It builds colored text from the guide's topic name and
 * guide text, then wires throttled clicks that open the publish screen with that topic. A viewType
 * of 1 shows the top and bottom spacer views. A viewType of 0 also releases all videos when the
 * row is closed.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import android.text.SpannableStringBuilder
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemDynamicsGuideBinding
import com.jalvetor.mutter.ui.dynamic.activity.PublishDynamicActivity
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.helper.PublishGuideHelper
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.TextSpanUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setVisibleIf

/**
 * 动态引导
 */
class DynamicGuideHolder(
    private val binding: ItemDynamicsGuideBinding,
    val viewType: Int
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(dynamicBean: DynamicInfoBean?) {
        // 顶部布局
        binding.vWTop.setVisibleIf(viewType == 1)
        // 底部布局
        binding.vWBottom.setVisibleIf(viewType == 1)

        binding.content.text = ""
        // 动态引导内容
        val spannable = SpannableStringBuilder()
        // The topic is wrapped as "#name# " with a trailing space, so Travel becomes "#Travel# "
        // and is placed before the guide text in a separate color.
        dynamicBean?.dynamicGuideBean?.topicInfo?.topicName?.let {
            TextSpanUtils.appendColoredText(
                spannable,
                "#$it# ",
                AppUtils.getColor2(R.color.color_7F5CFF)
            )
        }
        dynamicBean?.dynamicGuideBean?.guideText?.let {
            TextSpanUtils.appendColoredText(
                spannable,
                it,
                AppUtils.getColor2(R.color.color_898989)
            )
        }
        // When both the topic and the guide text are null, the text stays empty.
        binding.content.text = spannable
        ViewClickUtils.throttleClick(binding.root) {
            PublishDynamicActivity.start(
                binding.image.context,
                dynamicBean?.dynamicGuideBean?.topicInfo
            )
        }
        // The image click opens the same screen through startShowImg with the flag true, while a
        // click elsewhere on the row uses start.
        ViewClickUtils.throttleClick(binding.image) {
            PublishDynamicActivity.startShowImg(
                binding.image.context,
                dynamicBean?.dynamicGuideBean?.topicInfo, true
            )
        }
        // Only records that the guide was closed; the row is not removed from the adapter here.
        ViewClickUtils.throttleClick(binding.close) {
            if (viewType == 0) {
                Jzvd.releaseAllVideos()
            }
            PublishGuideHelper.markGuideClosed()
        }
    }
}
