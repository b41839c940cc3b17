/*
 * Binds a list of SongInfo rows into item_ktv_choose_song views and lets callers push collect,
 * progress and load-state changes to one row by songId. Callers assign the three callbacks, and
 * each holder fires them from throttled clicks. bind derives the first button state from SongCache
 * and SongLoadManager, and the update methods later switch it through updateState; both paths end
 * in showLoading, showChosen or showOrderButton. Row updates reach only holders currently laid
 * out, so rows off screen take their state from bind when they are bound again.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ktv.copyright.SongCache
import audio.loader.LoadState
import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemKtvChooseSongBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.SongLoadManager
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class SongListAdapter(private var songs: ArrayList<SongInfo>) : RecyclerView.Adapter<SongListAdapter.SongListHolder>() {

    /**
     * Defaults are no-op lambdas, so a click before a caller assigns a handler does nothing.
     */
    var onSelectSong: (SongInfo) -> Unit = {}
    var onRemoveSong: (SongInfo) -> Unit = {}
    var onChooseSong: (SongInfo) -> Unit = {}

    override fun getItemCount(): Int = songs.size

    /**
     * Only the icon of the laid-out row changes; collected is not written into the SongInfo, so a
     * later bind redraws the icon from bean.isCollect.
     */
    fun updateCollected(songId: String, collected: Boolean, recyclerView: RecyclerView?) {
        val holder: SongListHolder = findHolder(songId,recyclerView) ?: return
        holder.setCollected(collected)
    }

    /**
     * progress is scaled by 100 in setProgress, so 0.42 sets c to 42.
     */
    fun updateProgress(songId: String, progress: Float, recyclerView: RecyclerView?) {
        val holder: SongListHolder = findHolder(songId,recyclerView) ?: return
        holder.setProgress(progress)
    }

    fun updateState(songId: String, loadState: LoadState, recyclerView: RecyclerView?) {
        val holder: SongListHolder = findHolder(songId,recyclerView) ?: return
        holder.updateState(loadState)
    }

    override fun onBindViewHolder(holder: SongListHolder, position: Int) {
        holder.bind(songs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongListHolder {
        val binding: ItemKtvChooseSongBinding = DataBindingUtil.inflate<ItemKtvChooseSongBinding>(
            LayoutInflater.from(parent.context), R.layout.item_ktv_choose_song, parent, false
        )
        return SongListHolder(binding)
    }

    /**
     * Returns null when songId is not in songs, when recyclerView is null, or when no holder is
     * laid out at that index; the adapter index is passed as the layout position.
     */
    private fun findHolder(songId: String?, recyclerView: RecyclerView?): SongListHolder? {
        val index: Int = indexOfSong(songId)
        if (index < 0) return null
        var holder: RecyclerView.ViewHolder? = null
        if (recyclerView != null) {
            holder = recyclerView.findViewHolderForLayoutPosition(index)
        }

        return holder as SongListHolder?
    }

    /**
     * Linear scan that returns the first match, so duplicate songIds resolve to the earliest row;
     * -1 means absent.
     */
    private fun indexOfSong(songId: String?): Int {
        for (i in songs.indices) {
            if (songId == songs[i].songId) return i
        }
        return -1
    }

    inner class SongListHolder(private val binding: ItemKtvChooseSongBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: SongInfo) {
            binding.g.setText(bean.songName)

            // A duration of zero or below shows a fixed string instead of an mm:ss value.
            if (bean.duration <= 0) {
                binding.h.text = AppUtils.getString2(R.string.text_time_start_s)
            } else {
                binding.h.text = DateUtils2.formatMillis(bean.duration, "mm:ss")
            }

            // The songId no_accompany gets fixed text in e and hides a and i; every other song
            // shows singerName in e, makes a visible and sets its icon from isCollect.
            if ("no_accompany" == bean.songId) {
                binding.e.text = "没有想要的伴奏？试试清唱吧～"
                binding.a.visibility = View.GONE
                binding.i.visibility = View.GONE
            } else {
                binding.e.text = bean.singerName
                binding.a.visibility = View.VISIBLE
                if (bean.vendorId == 1) {
                    binding.i.visibility = View.VISIBLE
                } else {
                    binding.i.visibility = View.GONE
                }
                if (bean.isCollect) {
                    binding.a.setImageResource(R.mipmap.song_collected)
                } else {
                    binding.a.setImageResource(R.mipmap.song_collect)
                }
            }

            // With no cache entry, or an entry at LOAD_COMPLETE, isReady picks chosen or
            // orderable; any other cached state shows loading only while SongLoadManager reports
            // it pending, and otherwise the order button comes back.
            val  cache: KTVCopyrightedSong? = SongCache.getInstance().getSong(bean.songId)
            if (cache == null) {
                if (SongCache.getInstance().isReady(bean.songId)) {
                    showChosen()
                } else {
                    showOrderButton()
                }
            } else if (cache.loadState === LoadState.LOAD_COMPLETE) {
                if (SongCache.getInstance().isReady(bean.songId)) {
                    showChosen()
                } else {
                    showOrderButton()
                }
            } else if (SongLoadManager.getInstance().isPending(bean.songId)) {
                showLoading()
            } else {
                showOrderButton()
            }

            // The listener is set on each bind, so the lambda captures this bind's bean and its
            // isCollect value, which picks remove or select.
            ViewClickUtils.throttleClickWithInterval(binding.a, { v: View? ->
                run {
                    if (bean.isCollect) {
                        onRemoveSong(bean)
                    } else {
                        onSelectSong(bean)
                    }
                }
            }, 1000)

            // Choosing is blocked only when a room exists and its ktvOnlyMic is 1; the user must
            // then be on a mic whose id is not above getSongLimit, e.g. mic 6 in a room whose type
            // is not 15 (limit 5) gets the toast, and onChooseSong is not called.
            ViewClickUtils.throttleClickWithInterval(binding.d, { v: View? ->
                run {
                    if (RoomController.getInstance().getRoom() != null) {
                        val info: Room? = RoomController.getInstance().getRoom()
                        if (info?.ktvOnlyMic == 1) {
                            if (!RoomController.getInstance().isSelfOnMic() || RoomController.getInstance().getMyMicId() > getSongLimit(
                                    RoomController.getInstance().getRoomType()
                                )
                            ) {
                                ToastUtils.showShortFormatted("当前仅允许麦上用户点歌")
                                return@throttleClickWithInterval
                            }
                        }
                    }
                    onChooseSong(bean)
                }
            }, 1000)
        }

        fun setCollected(collected: Boolean) {
            if (collected) {
                binding.a.setImageResource(R.mipmap.song_collected)
            } else {
                binding.a.setImageResource(R.mipmap.song_collect)
            }
        }

        /**
         * Any other LoadState leaves the row as it is.
         */
        fun updateState(loadState: LoadState) {
            when (loadState) {
                LoadState.LOADING -> showLoading()
                LoadState.LOAD_COMPLETE -> showChosen()
                LoadState.LOAD_ERROR -> showOrderButton()
                else -> {}
            }
        }

        fun setProgress(progress: Float) {
            binding.c.progress = (progress * 100).toInt()
        }

        private fun showLoading() {
            // The check on c's visibility makes repeated LOADING updates a no-op after the first
            // one.
            if (binding.c.visibility != View.VISIBLE) {
                binding.d.visibility = View.GONE
                binding.c.visibility = View.VISIBLE
                binding.f.visibility = View.VISIBLE
            }
        }

        private fun showChosen() {
            // showChosen and showOrderButton differ only in d's text and enabled flag, so a chosen
            // row cannot be ordered again from this row.
            binding.d.visibility = View.VISIBLE
            binding.c.visibility = View.INVISIBLE
            binding.f.visibility = View.GONE
            binding.d.text = "已点"
            binding.d.isEnabled = false
        }

        private fun showOrderButton() {
            binding.d.visibility = View.VISIBLE
            binding.c.visibility = View.INVISIBLE
            binding.f.visibility = View.GONE
            binding.d.text = "点歌"
            binding.d.isEnabled = true
        }

        // 该房间类型下允许点歌的最大麦位号
        private fun getSongLimit(roomType: Int): Int {
            // Type 15 gives 8 and any other type gives 5; the caller blocks only ids greater than
            // the limit, so the limit itself may choose.
            return if (roomType == 15) 8 else 5
        }
    }
}
