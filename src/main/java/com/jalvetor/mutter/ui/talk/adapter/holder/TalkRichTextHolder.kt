/*
 * Binds a markdown message to one of two layouts, chosen by the full_mode flag. Full mode shows
 * binding.b and renders into binding.d with alignment. Bubble mode shows binding.a and renders
 * into binding.c. In both modes an optional color string becomes a rounded background drawable,
 * and the content is parsed by Markdown.fromString with a new LocalImageGetter and a
 * MarkdownActionHandler tied to the item's context.
 */
package com.jalvetor.mutter.ui.talk.adapter.holder

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.markdown.Markdown
import com.jalvetor.markdown.movement.LongPressMovement
import com.jalvetor.mutter.common.bean.UniversalMessageInfo
import com.jalvetor.mutter.databinding.ItemTalkRichTextBinding
import com.jalvetor.mutter.markdown.LocalImageGetter
import com.jalvetor.mutter.markdown.MarkdownActionHandler
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible

/**
 * 富文本消息：气泡模式 / 全模式。
 */
class TalkRichTextHolder(private val binding: ItemTalkRichTextBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Parses colorStr with Color.parseColor and applies it with corners of radius dp converted by
     * DisplayUtils.dp2px. An empty or null string makes the view transparent. So does one that
     * parseColor rejects, such as "abc", because the exception is caught.
     */
    private fun applyBackground(view: View?, colorStr: String?, radius: Float) {
        if (view == null) return
        try {
            if (!TextUtils.isEmpty(colorStr)) {
                val drawable = android.graphics.drawable.GradientDrawable()
                drawable.setColor(android.graphics.Color.parseColor(colorStr))
                drawable.cornerRadius = DisplayUtils.dp2px(radius).toFloat()
                view.background = drawable
            } else {
                view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }
        } catch (e: Exception) {
            view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        }
    }

    fun bindRichText(info: UniversalMessageInfo?) {
        val richText = info?.universalRichText ?: return
        // Both containers have their visibility set on every bind because the holder is recycled.
        // A row bound earlier in the other mode would otherwise keep its old visibility.
        if (richText.full_mode) {
            binding.a.setGone()
            binding.b.setVisible()
            if (!TextUtils.isEmpty(richText.background_color)) {
                applyBackground(binding.b, richText.background_color, 8f)
            } else {
                binding.b.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }
            // Only "center" and "right" change the alignment. "left", null or any other value
            // falls through to START.
            when (richText.text_align) {
                "center" -> binding.d.gravity = Gravity.CENTER
                "right" -> binding.d.gravity = Gravity.END
                else -> binding.d.gravity = Gravity.START
            }
            binding.d.movementMethod = LongPressMovement.getInstance()
            binding.d.setText(
                Markdown.fromString(
                    richText.content,
                    binding.d,
                    LocalImageGetter(),
                    MarkdownActionHandler(itemView.context)
                )
            )
        } else {
            binding.b.setGone()
            binding.a.setVisible()
            if (!TextUtils.isEmpty(richText.background_color)) {
                applyBackground(binding.a, richText.background_color, 7f)
            } else {
                binding.a.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }
            binding.c.movementMethod = LongPressMovement.getInstance()
            binding.c.setText(
                Markdown.fromString(
                    richText.content,
                    binding.c,
                    LocalImageGetter(),
                    MarkdownActionHandler(itemView.context)
                )
            )
        }
    }
}
