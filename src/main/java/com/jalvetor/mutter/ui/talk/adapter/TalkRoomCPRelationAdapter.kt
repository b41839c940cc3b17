/*
 * Shows CP relation applications from RoomCpRelationApplyInfo, with an avatar, a user name and
 * apply text on each row. The ViewHolder declares its binding as nullable, so every access in
 * onBindViewHolder goes through safe calls.
 */
package com.jalvetor.mutter.ui.talk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemTalkRoomCpRelationBinding
import com.jalvetor.mutter.ui.room.bean.RoomCpRelationApplyInfo
import com.jalvetor.mutter.utils.ImageUtils

class TalkRoomCPRelationAdapter: BaseQuickAdapter<RoomCpRelationApplyInfo, TalkRoomCPRelationAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int, info: RoomCpRelationApplyInfo?) {
        // Resolves the avatar through UrlUtils.resolveImageUrl and passes ic_pic_default_oval to
        // ImageUtils.loadImageWithDefault as the default image.
        ImageUtils.loadImageWithDefault(
            context,
            holder.binding?.avatar,
            UrlUtils.resolveImageUrl(info?.avatar),
            R.mipmap.ic_pic_default_oval
        )

        // When info is null, both text views are set to null, which leaves them empty.
        holder.binding?.nameText?.text = info?.userName

        holder.binding?.applyText?.text = info?.applyText
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(parent)
    }

    class ViewHolder(
        parent: ViewGroup,
        val binding: ItemTalkRoomCpRelationBinding? = ItemTalkRoomCpRelationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding!!.root)
}
