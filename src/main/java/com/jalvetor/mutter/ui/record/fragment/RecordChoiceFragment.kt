/*
 * Lets the user choose the start and end lyric lines of a song for recording. Song and lyric data
 * come from SongCache and LyricCache, looked up by the song id in the arguments. The selector view
 * reports each boundary change through the listener methods, which turn it into an
 * EventLyricSelected posted on the default EventBus for any subscriber. newInstance fills the
 * arguments that initViews reads; without them songId stays null and both lines stay 0.
 */
package com.jalvetor.mutter.ui.record.fragment

import android.os.Bundle
import android.view.View
import app.ktv.copyright.LyricCache
import app.ktv.copyright.SongCache
import com.jalvetor.audioroom.rtc.entity.KTVLyric
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.FragmentRecordChoiceBinding
import com.jalvetor.mutter.ui.record.bean.EventLyricSelected
import com.jalvetor.mutter.view.LyricSelectorView
import kotlinx.android.synthetic.main.fragment_record_choice.*
import org.greenrobot.eventbus.EventBus

class RecordChoiceFragment: BaseDbFragment<FragmentRecordChoiceBinding>(), LyricSelectorView.OnLyricSelectedListener {

    /**
     * Filled from the arguments in initViews; the keys reuse the record_hot_ names that
     * RecordHotFragment also writes.
     */
    private var songId: String? = null
    private  var songName: String? = null
    private  var singer: String? = null
    /**
     * Line indexes given to the selector as its initial range; getInt yields 0 when a key is
     * absent.
     */
    private var startLine: Int = 0
    private var endLine: Int = 0
    private  var enterFrom: String? = null

    companion object {
        fun newInstance(
            songId: String?,
            songName: String?,
            singer: String?,
            startLine: Int,
            endLine: Int,
            enterFrom: String?
        ): RecordChoiceFragment {
            val fragment = RecordChoiceFragment()
            val args = Bundle()
            args.putString("record_hot_song_id", songId)
            args.putString("record_hot_song_name", songName)
            args.putString("record_hot_singer", singer)
            args.putInt("record_start_line", startLine)
            args.putInt("record_end_line", endLine)
            args.putString("record_hot_enter_from", enterFrom)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_record_choice
    }

    override fun initViews() {
        arguments?.let {
            songId = it.getString("record_hot_song_id")
            songName = it.getString("record_hot_song_name")
            singer = it.getString("record_hot_singer")
            startLine = it.getInt("record_start_line")
            endLine = it.getInt("record_end_line")
            enterFrom = it.getString("record_hot_enter_from")
        }
        // Both lookups use the same songId; a missing lyric leaves lines empty rather than null,
        // so later code needs no null checks on it.
        val selSong = SongCache.getInstance().getSong(songId)
        val selLyricModel = LyricCache.getInstance().getLyric(songId)
        val lines: MutableList<KTVLyric.LyricSingleLineModel> =
            ArrayList()

        if (selLyricModel != null) {
            if (selLyricModel.lines != null) {
                lines.addAll(selLyricModel.lines)
            }
        }

        // The selector is filled only when the song itself is cached, even if lyrics were found;
        // the notice below is decided separately, so with no song and no lyrics only the notice
        // appears.
        if (selSong != null){
            lySelView.setLrcRows(lines)
            lySelView.selectRange(startLine, endLine)
            lySelView.setOnLyricSelectedListener(this)
        }
        if (lines.size == 0){
            tvRecordChoiceWithoutLyric.visibility = View.VISIBLE
            tvRecordChoiceWithoutLyric.text = "*暂无歌词*"
        }
    }

    /**
     * Posts the new end boundary with isStartSelected false, the only field that separates it from
     * onStartChanged's event; a null model posts nothing.
     */
    override fun onEndChanged(index: Int, model: KTVLyric.LyricSingleLineModel?) {
        model?.let {
            val mEventLyricSelected = EventLyricSelected()
            mEventLyricSelected.isStartSelected = false
            mEventLyricSelected.beginTime = it.realBeginTime
            mEventLyricSelected.duration = it.duration
            mEventLyricSelected.selectedLine = index
            EventBus.getDefault().post(mEventLyricSelected)
        }

    }

    /**
     * Same as onEndChanged but flags the event as a start change, so receivers must check
     * isStartSelected to tell the two apart.
     */
    override fun onStartChanged(index: Int, model: KTVLyric.LyricSingleLineModel?) {
        model?.let {
            val mEventLyricSelected = EventLyricSelected()
            mEventLyricSelected.isStartSelected = true
            mEventLyricSelected.beginTime = it.realBeginTime
            mEventLyricSelected.duration = it.duration
            mEventLyricSelected.selectedLine = index
            EventBus.getDefault().post(mEventLyricSelected)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
