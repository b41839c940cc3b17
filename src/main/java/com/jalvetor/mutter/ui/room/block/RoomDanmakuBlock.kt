/*
 * Shows room danmaku. Each RoomDanmakuEvent that has content becomes an item view holding the
 * sender's avatar and the content rendered as Markdown, which is then handed to danmakuLayout.
 * Items arrive only through the @Subscribe handler on the main thread. destroy clears the layout
 * before the base teardown runs.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.markdown.Markdown
import com.jalvetor.markdown.movement.LongPressMovement
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomDanmakuBinding
import com.jalvetor.mutter.markdown.GlideImageGetter
import com.jalvetor.mutter.markdown.MarkdownActionHandler
import com.jalvetor.mutter.ui.room.event.RoomDanmakuEvent
import com.jalvetor.mutter.utils.ImageUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomDanmakuBlock : BaseDbDebrisFragment<BlockRoomDanmakuBinding>() {
    override fun initViews() {
        register()
    }

    override fun getLayoutRes(): Int {
        return R.layout.block_room_danmaku
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomDanmakuEvent?) {
        // Events that are null or have no content are dropped without building a view.
        if (event?.content == null) {
            return
        }
        // The item is inflated with no parent, so its root takes no layout params from a container
        // until danmakuLayout adds it.
        val danmakuItemView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_room_danmaku_item, null)
        val tvContent = danmakuItemView.findViewById<TextView>(R.id.tvContent)
        val ivAvatar = danmakuItemView.findViewById<ImageView>(R.id.ivAvatar)
        ImageUtils.loadProcessedImage(activity, ivAvatar, event.avatar)
        val text = event.content
        val content = Markdown.fromString(
            text, tvContent,
            GlideImageGetter(
                tvContent,
                activity,
                text,
                true
            ),
            MarkdownActionHandler(activity)
        )
        // A movement method lets the TextView pass touches to spans in the rendered Markdown.
        tvContent.movementMethod = LongPressMovement.getInstance()
        tvContent.text = content
        // If binding is null, the item is built but never added.
        binding?.danmakuLayout?.addDanmaku(danmakuItemView)
    }

    override fun destroy() {
        binding?.danmakuLayout?.clearAll()
        super.destroy()
    }
}
