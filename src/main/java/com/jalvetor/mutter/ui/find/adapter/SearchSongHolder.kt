/*
 * Fills one song result row from a SongInfo and wires its sing button to open the recording
 * preparation screen for that song.
 */
package com.jalvetor.mutter.ui.find.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemRecordSongListSearchLayoutBinding
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils

class SearchSongHolder(binding: ItemRecordSongListSearchLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    private var binding = binding

    fun bind(info: SongInfo?) {
        // A null info changes nothing, so a recycled row keeps the previous song's text, cover and
        // click handler.
        info?.run {
            binding.tvSongName.text = songName
            binding.tvSingerName.text = singerName
            binding.tvSubtitle.visibility = View.GONE
            binding.tvSubtitle.text = songName
            // The vendor tag shows only when vendorId is exactly 1; every other value hides it,
            // which also clears a tag left by an earlier bind.
            if (vendorId == 1) {
                binding.ivVendorTag.visibility = View.VISIBLE;
            } else {
                binding.ivVendorTag.visibility = View.GONE
            }

            ImageUtils.loadImageWithPlaceholder(itemView.context, binding.ivCover, UrlUtils.resolveImageUrl(thumbnail),R.mipmap.ic_door_default)

            // The handler captures this song's id and names at bind time.
            ViewClickUtils.setOnClick(binding.tvSing) {
                RoomNavigator.openRecordPrepareMusic(binding.tvSing.context, songId, songName, singerName, 0, "点唱搜索")
            }
        }
    }
}
