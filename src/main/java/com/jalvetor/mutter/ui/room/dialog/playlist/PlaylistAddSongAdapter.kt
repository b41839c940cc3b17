/*
 * Adapts a list of SongInfo into rows of a RecyclerView, each showing the song name, its duration,
 * the singer and an optional vendor tag, plus an order button. Rows are bound from the list passed
 * in at construction, which the adapter does not copy. A tap on an enabled order button reaches
 * the caller through onItemClick.
 */
package com.jalvetor.mutter.ui.room.dialog.playlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemPlaylistAddSongBinding
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.throttleClickWithInterval

import java.util.ArrayList

/**
 * Positions map straight onto indexes of list, so any change the caller makes to list needs a
 * matching notify call before the rows reflect it.
 */
class PlaylistAddSongAdapter(private val list: ArrayList<SongInfo>) : RecyclerView.Adapter<PlaylistAddSongAdapter.SongListHolder>() {
    /**
     * Set by the owner after construction; the default does nothing, so taps before it is set are
     * ignored.
     */
    var onItemClick:( SongInfo ) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongListHolder {
        return  SongListHolder( DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_playlist_add_song, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SongListHolder, position: Int) {
        holder.bind(list[position])
    }


    inner class SongListHolder(private val binding: ItemPlaylistAddSongBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: SongInfo){
            binding.tvSongName.text = bean.songName
            // A zero or negative duration shows a fixed resource string instead of formatting the
            // value as minutes and seconds.
            if (bean.duration <= 0L){
                binding.tvSongDuration.text = AppUtils.getString2(R.string.text_time_start_s)
            }else{
                binding.tvSongDuration.text = DateUtils2.formatMillis(bean.duration , "mm:ss")
            }

            binding.tvSingerName.text = bean.singerName
            // The vendor tag shows only when vendorId is exactly 1; every other value hides it.
            if (bean.vendorId == 1){
                binding.vendorTag.visibility = View.VISIBLE
            }else{
                binding.vendorTag.visibility = View.GONE
            }
            // A selected song gets a disabled button with a different label, so it can't be
            // ordered twice from this row.
            if (bean.selected){
                binding.tvOrderSong.text = "已点"
                binding.tvOrderSong.isEnabled = false
            }else{
                binding.tvOrderSong.text = "点歌"
                binding.tvOrderSong.isEnabled = true
            }

            // A listener is set again on each bind, so a recycled row fires with the bean it was
            // last bound to, throttled to one tap per 1000 interval.
            binding.tvOrderSong.throttleClickWithInterval( action =  {
                onItemClick(bean)
            }, intervalTime = 1000 )
        }

    }

}
