/*
 * Renders a clan donation notice in a chat list row. The donor's nickname and a sentence with the
 * donated coin and reputation amounts are built into one span string with several colors. An icon
 * is shown either from a bundled image or from a resolved URL. Everything shown comes from the
 * bean's clanDedicateBean.
 */
package com.jalvetor.mutter.ui.talk.adapter.holder

import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemTalkSystemNotifyDonateBinding
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.TextSpanUtils

class GroupTalkNotifyDonateHolder(private val binding: ItemTalkSystemNotifyDonateBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Returns without touching the views when the bean or its clanDedicateBean is null. For
     * example, nickname Ann, coin 50 and reputation 10 give "Ann " in color_7F5CFF, then the
     * color_878787 sentence ending in 50, then "+50" in color_FF7D12, then the color_878787
     * separator, then "+10" in color_219BFF.
     */
    fun bindDonate(bean: GroupTalkHistoryBean?) {
        val bodyBean = bean?.clanDedicateBean ?: return
        val spanStr = bodyBean.userNickName + " "

        val spannableStringBuilder = SpannableStringBuilder()
        TextSpanUtils.appendTextWithDecoration(
            spannableStringBuilder,
            spanStr,
            AppUtils.getColor2(R.color.color_7F5CFF)
        )

        var content: String? = "为家族捐献了" + bodyBean.addClanCoin + "家族基金，家族基金"
        TextSpanUtils.appendColoredText(
            spannableStringBuilder,
            content,
            AppUtils.getColor2(R.color.color_878787)
        )
        content = "+" + bodyBean.addClanCoin
        TextSpanUtils.appendColoredText(
            spannableStringBuilder,
            content,
            AppUtils.getColor2(R.color.color_FF7D12)
        )
        content = ",家族声望值"
        TextSpanUtils.appendColoredText(
            spannableStringBuilder,
            content,
            AppUtils.getColor2(R.color.color_878787)
        )
        content = "+" + bodyBean.addReputationValue
        TextSpanUtils.appendColoredText(
            spannableStringBuilder,
            content,
            AppUtils.getColor2(R.color.color_219BFF)
        )
        binding.b.text = spannableStringBuilder
        // TextUtils.isEmpty treats null and an empty icon alike, so both fall back to the bundled
        // donate image instead of loading a URL.
        if (TextUtils.isEmpty(bodyBean.icon)) {
            binding.a.setImageResource(R.mipmap.group_talk_notify_donate)
        } else {
            val url: String = UrlUtils.resolveImageUrl(bodyBean.icon)
            ImageUtils.loadDefaultImage(binding.a.context, binding.a, url)
        }
    }
}
