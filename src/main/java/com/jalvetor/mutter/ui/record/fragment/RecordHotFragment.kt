/*
 * Displays a song's lyric lines after filtering them against the song's segment bounds.
 * loadLyricList fetches the song and lyrics from SongCache and LyricCache by the song id from the
 * arguments, and copies them into a fresh KTVLyric. It narrows that copy with
 * LyricUtils.filterByRealBeginTime and hands the result to a RecordHotAdapter, while
 * RecordHotItemSpace spaces the rows.
 */
package com.jalvetor.mutter.ui.record.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ktv.copyright.LyricCache
import app.ktv.copyright.SongCache
import com.jalvetor.audioroom.rtc.entity.KTVLyric
import com.jalvetor.audioroom.widget.LyricUtils
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.FragmentRecordHotBinding
import com.jalvetor.mutter.ui.record.adapter.RecordHotAdapter
import com.jalvetor.mutter.utils.DisplayUtils
import kotlinx.android.synthetic.main.fragment_record_hot.*

class RecordHotFragment: BaseDbFragment<FragmentRecordHotBinding>() {

    // Null until a cached song is found; it is then built once per loadLyricList call.
    private var adapter: RecordHotAdapter? = null

    private var songId: String? = null
    private  var songName: String? = null
    private  var singer: String? = null
    private  var enterFrom: String? = null

    companion object {

        fun newInstance(songId: String?, songName: String?, singer: String?, enterFrom: String?): RecordHotFragment {
            val fragment = RecordHotFragment()
            val args = Bundle()
            args.putString("record_hot_song_id", songId)
            args.putString("record_hot_song_name", songName)
            args.putString("record_hot_singer", singer)
            args.putString("record_hot_enter_from", enterFrom)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_record_hot
    }

    override fun initViews() {
        arguments?.let {
            songId = it.getString("record_hot_song_id")
            songName = it.getString("record_hot_song_name")
            singer = it.getString("record_hot_singer")
            enterFrom = it.getString("record_hot_enter_from")
        }
        loadLyricList()
    }

    private fun loadLyricList() {
        val selSong = SongCache.getInstance().getSong(songId)
        val selLyricModel = LyricCache.getInstance().getLyric(songId)
        val lines: MutableList<KTVLyric.LyricSingleLineModel> = ArrayList()
        if (selLyricModel != null) {
            selLyricModel.lines?.let {
                lines.addAll(it)
            }
        }
        // A separate KTVLyric carries the format fields alongside the copied lines, so the filter
        // works on a new object and list, not on the cached lyric's own list.
        val filterInfo = KTVLyric()
        if (selLyricModel != null) {
            filterInfo.lrcFormat = selLyricModel.lrcFormat
            filterInfo.isHasKrcFormat = selLyricModel.isHasKrcFormat
            filterInfo.krcFormatOffset =selLyricModel.krcFormatOffset
        }
        filterInfo.lines = lines
        // Without a cached song there are no segment bounds, so no filtering happens and no
        // adapter is set, leaving the list blank.
        if (selSong != null){
            LyricUtils.filterByRealBeginTime(selSong.segmentBegin, selSong.segmentEnd, filterInfo)
            // The cast expects filterInfo.lines to still be an ArrayList after filtering; lines
            // starts as one.
            adapter = RecordHotAdapter(filterInfo.lines as ArrayList<KTVLyric.LyricSingleLineModel>)
            rvRecordHot.adapter = adapter
            rvRecordHot.addItemDecoration(RecordHotItemSpace());
        }
        // Checks lines, the list built from the cache here, so the notice appears whenever the
        // cached lyric had no lines, with or without a song.
        if (lines.size == 0){
            tvRecordHotWithoutLyric.visibility = View.VISIBLE
            tvRecordHotWithoutLyric.text = "*暂无歌词*"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Gives every row except the first an 18dp top gap, e.g. rows at positions 1 and 2 get the gap
    // while row 0 sits flush at the top.
    class RecordHotItemSpace() : RecyclerView.ItemDecoration(){
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = DisplayUtils.dp2px(18f)
            }
        }
    }

}
