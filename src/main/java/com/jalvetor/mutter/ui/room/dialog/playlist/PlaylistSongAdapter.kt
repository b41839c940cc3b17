/*
 * Renders MusicPlayInfo rows in a RecyclerView with cover, name, singer, a vendor tag, a menu
 * button, and either a 1-based index or a playing animation. The adapter keeps the list it was
 * given, so the owner changes that list and then notifies the adapter. Taps on a row, taps on its
 * menu and long presses go out through three callbacks the owner can replace.
 */
package com.jalvetor.mutter.ui.room.dialog.playlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemPlaylistSongLayoutBinding
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class PlaylistSongAdapter(private var songs: ArrayList<MusicPlayInfo>) :
    RecyclerView.Adapter<PlaylistSongAdapter.SettingViewHolder>() {

    /**
     * Each callback does nothing until the owner assigns it.
     */
    var itemClickAction: (MusicPlayInfo) -> Unit = {}
    var menuClickAction: (MusicPlayInfo) -> Unit = {}

    var longClickAction: (MusicPlayInfo) -> Unit = {}

    override fun getItemCount(): Int {
        return songs.size
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        // The position drives both the index label and the hidden menu on the first row.
        holder.bind(songs[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<ItemPlaylistSongLayoutBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_playlist_song_layout,
            parent,
            false
        )
        return SettingViewHolder(binding)
    }

    inner class SettingViewHolder(private var binding: ItemPlaylistSongLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(info: MusicPlayInfo?, position: Int) {
            // Appending "" gives resolveImageUrl a non-null String; the mipmap is passed as the
            // placeholder image.
            ImageUtils.loadImageWithPlaceholder(
                binding.root.context, binding.ivCover, UrlUtils.resolveImageUrl(info?.thumbnail + ""),
                R.mipmap.ic_door_default
            )
            binding.tvName.text = info?.musicName
            binding.tvSinger.text = info?.singerName
            // The tag shows only when vendorId is exactly 1; any other value, or a null info,
            // hides it.
            if (info?.vendorId == 1) {
                binding.vendorTag.visibility = View.VISIBLE
            } else {
                binding.vendorTag.visibility = View.GONE
            }
            // The label is 1-based: position 0 shows "1".
            binding.tvIndex.text = (position + 1).toString()
            // Both branches set every view's state because holders are recycled. A holder that
            // last showed a playing row must cancel its animation and bring its index back.
            if (info?.playing == true) {
                binding.tvIndex.visibility = View.GONE
                binding.playingAnim.visibility = View.VISIBLE
                binding.playingAnim.playAnimation()
            } else {
                binding.tvIndex.visibility = View.VISIBLE
                binding.playingAnim.cancelAnimation()
                binding.playingAnim.visibility = View.GONE
            }
            // The first entry has no menu button
            if (position == 0) {
                binding.ivMenu.visibility = View.GONE
            } else {
                binding.ivMenu.visibility = View.VISIBLE
            }
            // The listeners are re-registered on each bind, so a recycled holder reports the row
            // it currently shows.
            ViewClickUtils.throttleClick(binding.ivMenu) {
                menuClickAction.invoke(info!!)
            }
            ViewClickUtils.throttleClick(binding.root) {
                itemClickAction.invoke(info!!)
            }

            binding.root.setOnLongClickListener {
                longClickAction.invoke(info!!)
                // Returning true means the long press is reported as consumed.
                true
            }
        }
    }
}
