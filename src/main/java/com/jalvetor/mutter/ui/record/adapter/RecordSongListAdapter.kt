/*
 * Lists songs in a RecyclerView, each row showing name, singer, cover and a vendor tag, and passes
 * a tapped song to onSongSelected.
 */
package com.jalvetor.mutter.ui.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemRecordSongListLayoutBinding
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class RecordSongListAdapter(dataList: ArrayList<SongInfo>) : RecyclerView.Adapter<RecordSongListAdapter.RecordSongListHolder>() {
    private val songs = dataList

    /**
     * Defaults to a no-op. Rows read it through the adapter at click time, so a listener set later
     * still applies to rows already bound.
     */
    var onSongSelected: (SongInfo) -> Unit = {}

    override fun getItemCount(): Int = songs.size

    override fun onBindViewHolder(holder: RecordSongListHolder, position: Int) {
        holder.bindSong(songs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordSongListHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holderVD = DataBindingUtil.inflate<ItemRecordSongListLayoutBinding>(inflater, R.layout.item_record_song_list_layout, parent, false)
        return RecordSongListHolder(holderVD)
    }

    inner class RecordSongListHolder(private val binding: ItemRecordSongListLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindSong(songInfo: SongInfo) {
            with(binding) {
                tvSongName.text = songInfo.songName
                tvSingerName.text = songInfo.singerName
                // Passes the ic_door_default mipmap as the placeholder while the resolved cover
                // URL loads.
                ImageUtils.loadImageWithPlaceholder(itemView.context, ivSongCover, UrlUtils.resolveImageUrl(songInfo.thumbnail), R.mipmap.ic_door_default)
                // Sets both branches because holders are recycled. A row that once showed the tag
                // must hide it when rebound to a song whose vendorId is not 1.
                if (songInfo.vendorId == 1) vendorTagView.visibility = View.VISIBLE else vendorTagView.visibility = View.GONE
                // Each rebind registers a new throttled listener for the current song, so a
                // recycled row reports the song it now shows.
                ViewClickUtils.throttleClick(selectSongView) {
                    //点击歌曲
                    this@RecordSongListAdapter.onSongSelected.invoke(songInfo)
                }
            }
        }
    }
}
