/*
 * Binds paper-aircraft reply entries to rows inflated from ItemPaperAircraftChatBinding.
 * BaseViewHolder inflates the layout once, and onBindViewHolder fills it on each bind. Each row
 * shows the other user's avatar, nickname and sex icon, a subtitle built from colored spans, the
 * formatted reply time and the reply text. A null item binds nothing.
 */
package com.jalvetor.mutter.ui.talk.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemPaperAircraftChatBinding
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftDataChatListBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.TextSpanUtils
import com.jalvetor.mutter.utils.loadUrlImage

class PaperAircraftChatAdapter : BaseQuickAdapter<PaperAircraftDataChatListBean, PaperAircraftChatAdapter.BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: PaperAircraftDataChatListBean?) {
        item?.let { bean->
            val binding = holder.binding
            binding.itemPaperAircraftChatAvatar.loadUrlImage(bean.toUserHeadPic)
            binding.nameText.text = bean.toUserNickName
            // A toUserSex of 1 selects the boy icon, and any other value selects the girl icon.
            binding.sexIcon.setImageResource(if (bean.toUserSex==1) R.mipmap.paper_aircraft_chat_boy_icon else  R.mipmap.paper_aircraft_chat_girl_icon)

            // 创建 SpannableStringBuilder
            val spannableStringBuilder = SpannableStringBuilder()

            // The three calls append in order to the same builder. The subtitle reads as the fixed
            // prefix, then classifyName colored from classifyColor through parseAlphaColor, then
            // the message text; the first and last segments share color_ffffff_40.
            TextSpanUtils
                .appendColoredText(spannableStringBuilder, "回复我的", AppUtils.getColor2(R.color.color_ffffff_40))
                .appendColoredText(spannableStringBuilder, bean.classifyName, TextSpanUtils.parseAlphaColor(bean.classifyColor,100))
                .appendColoredText(spannableStringBuilder, "纸飞机：${bean.message}", AppUtils.getColor2(R.color.color_ffffff_40))

            binding.subtitleText.text = spannableStringBuilder

            binding.timeText.text = DateUtils2.formatChatTime(bean.replyTime,true)
            binding.contentText.text = bean.replyMessage
        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return BaseViewHolder(parent)
    }

    /**
     * Inflates against parent with attachToRoot false, because RecyclerView attaches item views
     * itself; the root still gets layout params from the parent.
     */
    class BaseViewHolder(
        parent: ViewGroup,
        val binding: ItemPaperAircraftChatBinding = ItemPaperAircraftChatBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
