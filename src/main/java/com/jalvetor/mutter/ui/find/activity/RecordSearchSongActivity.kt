/*
 * Song search screen with three parts: recent keywords shown as tags, tabbed song lists from the
 * view model in a ViewPager, and search results in a RecyclerView. A search starts from the
 * keyboard action or a tapped history tag. performSearch observes the results, moves the keyword
 * to the end of the history table, redraws the history and swaps the history group for the results
 * list. Picking a result posts a SelectorSongEvent on EventBus and closes the screen. initData
 * wires everything, and throttled clicks on the cancel, delete and clear buttons are routed
 * through accept.
 */
package com.jalvetor.mutter.ui.find.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.bean.RecordSongHistoryBean
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.storage.DatabaseManager
import com.jalvetor.mutter.ui.drifting.event.SelectorSongEvent
import com.jalvetor.mutter.ui.find.adapter.RecordSingingTabAdapter
import com.jalvetor.mutter.ui.record.adapter.RecordSongListAdapter
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.TabStyleHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.LineFeedView
import com.jalvetor.mutter.view.tab.MTabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class RecordSearchSongActivity : BaseActivity(), Consumer<View> {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, RecordSearchSongActivity::class.java)
    }

    /**
     * Rebuilt each time the song top list emits.
     */
    private var tabAdapter: RecordSingingTabAdapter? = null
    /**
     * Holds the last keyword that was searched or tapped.
     */
    private var searchKeyword: String? = null
    private val viewModel: RecordSongListViewModel by lazy {
        ViewModelProvider(this).get(RecordSongListViewModel::class.java)
    }

    /**
     * The lazy delegate matters here. searchResults is declared below, so a plain initializer
     * would run while that field is still null, but this body first runs on first access, after
     * construction.
     */
    private val adapter: RecordSongListAdapter by lazy {
        RecordSongListAdapter(searchResults)
    }
    private val searchResults = ArrayList<SongInfo>()

    /**
     * b means collapsed. Collapsed mode keeps only tags that fit in two lines, while expanded mode
     * adds every tag. In both modes the arrow view ends up toggling the mode.
     */
    private fun fillTagGroup(ll: ViewGroup, songNameList: ArrayList<String>, b: Boolean) {
        ll.removeAllViews()
        val maxLineWidth = DisplayUtils.dp2px(360f)
        var curLineWidth = DisplayUtils.dp2px(65f)
        var curLinePos = 0
        // Hidden by default, so it only shows when a collapsed list overflows, or in expanded mode
        // (set below).
        findViewById<ImageView>(R.id.ivRecordSearchSongHistory).visibility = View.GONE
        for (i in songNameList.indices) {
            val childView = layoutInflater.inflate(R.layout.search_song_item_text, ll, false)
            // Skips any inflated layout that has no item_tv instead of failing.
            val tv: TextView = childView.findViewById(R.id.item_tv) ?: continue
            tv.text = songNameList[i]
            tv.setOnClickListener {
                searchKeyword = songNameList[i]
                searchKeyword?.let {
                    findViewById<EditText>(R.id.etRecordSongSearch).setText(it)
                    performSearch(it)
                }
            }
            // When collapsed, only the tags that fit into two lines are added
            if (b) {
                // A measure spec of 0 is UNSPECIFIED, so measuredWidth is the tag's natural width.
                tv.measure(0, 0)
                val subTvLen = tv.measuredWidth
                curLineWidth += (subTvLen + DisplayUtils.dp2px(10f))
                if (curLineWidth > maxLineWidth) {
                    curLinePos++
                    if (curLinePos >= 2) {
                        findViewById<ImageView>(R.id.ivRecordSearchSongHistory).visibility = View.VISIBLE
                    } else {
                        // Starts the new line's width with the 65dp offset plus the tag that
                        // opened it.
                        curLineWidth = subTvLen + DisplayUtils.dp2px(10f) + DisplayUtils.dp2px(65f)
                        ll.addView(tv)
                    }
                } else {
                    ll.addView(tv)
                }
            } else {
                ll.addView(tv)
            }
        }
        if (b) {
            findViewById<ImageView>(R.id.ivRecordSearchSongHistory).setImageResource(R.mipmap.search_open)
        } else {
            findViewById<ImageView>(R.id.ivRecordSearchSongHistory).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivRecordSearchSongHistory).setImageResource(R.mipmap.search_close)
        }

        // Re-renders the history with the opposite collapsed state.
        ViewClickUtils.throttleClick(findViewById(R.id.ivRecordSearchSongHistory), Consumer {
            if (b) {
                refreshHistory(false)
            } else {
                refreshHistory(true)
            }
        })
    }

    private fun observeSongList() {
        // A null emission leaves the current tabs untouched. Each non-null emission replaces the
        // adapter and rebinds the tab layout.
        viewModel.getSongTopList().observe(this) { songTopList: List<com.jalvetor.mutter.ui.record.bean.SongListTagInfo>? ->
            if (songTopList != null) {
                tabAdapter = RecordSingingTabAdapter(supportFragmentManager, songTopList as MutableList<com.jalvetor.mutter.ui.record.bean.SongListTagInfo>)
                findViewById<ViewPager>(R.id.vpRecordSearchSong).adapter = tabAdapter!!
                // Keeps up to 9 pages on each side of the current one alive, so switching tabs
                // does not recreate them.
                findViewById<ViewPager>(R.id.vpRecordSearchSong).offscreenPageLimit = 9
                findViewById<MTabLayout>(R.id.mlRecordSearchSongTag)
                    .setupWithViewPager(findViewById<ViewPager>(R.id.vpRecordSearchSong))
                TabStyleHelper.bindTabStyle(findViewById(R.id.mlRecordSearchSongTag))
            }
        }
    }

    /**
     * Shows at most 10 keywords, taken from the reversed table, with the newest re-inserted ones
     * first.
     */
    private fun refreshHistory(b: Boolean) {
        val historySongNameList = ArrayList<String?>()
        val allData = DatabaseManager.getInstance().daoSession.recordSongHistoryBeanDao.loadAll()
        for (i in allData.indices) {
            historySongNameList.add(allData[i].songName)
        }
        // performSearch deletes and re-inserts a keyword, which moves it to the end of loadAll's
        // order. Reversing therefore puts recent searches first.
        historySongNameList.reverse()

        if (historySongNameList.size > 10) {
            // With 13 rows, the reversed indices 0 through 9 are shown and the 3 oldest are left
            // out.
            val realList10 = ArrayList(historySongNameList.subList(0, 10))
            fillTagGroup(
                findViewById<LineFeedView>(R.id.lfvRecordSearchSongHistory),
                realList10 as ArrayList<String>,
                b
            )
        } else {
            fillTagGroup(
                findViewById<LineFeedView>(R.id.lfvRecordSearchSongHistory),
                historySongNameList as ArrayList<String>,
                b
            )
        }
        // The delete icon depends on the full table, not on the trimmed list.
        if (allData.isEmpty()) {
            findViewById<ImageView>(R.id.ivRecordSearchSongHistoryDelete).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.ivRecordSearchSongHistoryDelete).visibility = View.VISIBLE
        }
    }

    /**
     * An empty keyword only shows a toast; nothing is searched or stored.
     */
    private fun performSearch(keyword: String) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.please_input_search_content))
            return
        }
        KeyboardUtils2.hideSoftInput(findViewById(R.id.etRecordSongSearch))
        startObservingResults(keyword)
        // Deleting by the keyword first keeps it unique in the table and moves it to the end, so a
        // repeated search does not insert a duplicate key.
        DatabaseManager.getInstance().daoSession.recordSongHistoryBeanDao.deleteByKey(keyword)
        val bean = RecordSongHistoryBean(keyword)
        DatabaseManager.getInstance().daoSession.recordSongHistoryBeanDao.insert(bean)
        // After a search the history is redrawn collapsed, even if it was expanded before.
        refreshHistory(true)
        findViewById<Group>(R.id.groupRecordSearchSongHistory).visibility = View.GONE
        findViewById<SmartRefreshLayout>(R.id.srlRecordSongSearch).visibility = View.VISIBLE
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun startObservingResults(keyword: String) {
        searchKeyword = keyword
        // Every call observes a new LiveData from searchSongs. A null result is treated as an
        // empty list, and the keyword and count are reported for each emission.
        viewModel.searchSongs(keyword).observe(this) { result: List<SongInfo>? ->
            searchResults.clear()
            if (result != null) {
                searchResults.addAll(result)
            }
            // Notifies through the RecyclerView's current adapter, which setupRecyclerView sets to
            // the adapter field.
            findViewById<RecyclerView>(R.id.rvRecordSongSearch).adapter?.notifyDataSetChanged()
            val size: Int
            if (result == null || result.isEmpty()) {
                findViewById<TextView>(R.id.tvRecordSearchSongEmpty).visibility = View.VISIBLE
                size = 0
            } else {
                size = result.size
                findViewById<TextView>(R.id.tvRecordSearchSongEmpty).visibility = View.GONE
            }
            ContentReporter.trackSongSearch(keyword, size)
        }
    }

    private fun setupListeners() {
        // Returning true consumes the search action or Enter key, and any other action falls
        // through to the default handling.
        findViewById<EditText>(R.id.etRecordSongSearch).setOnEditorActionListener { v, actionId, event ->
            val keyword = v?.text.toString()
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                // A hardware Enter sends both a down and an up event, so only ACTION_DOWN
                // searches. An IME action arrives with a null event and searches directly.
                if (event == null || event.action == KeyEvent.ACTION_DOWN) performSearch(keyword)
                true
            } else {
                false
            }
        }

        findViewById<EditText>(R.id.etRecordSongSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The clear button is visible only while the field has text.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    findViewById<ImageView>(R.id.ivRecordSearchSongClear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivRecordSearchSongClear).visibility = View.GONE
                }
            }
        })

        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvRecordSearchSongCancel), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivRecordSearchSongHistoryDelete), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivRecordSearchSongClear), this)
    }

    private fun setupRecyclerView() {
        // The chosen song's id, name and singer are posted before the screen finishes.
        adapter.onSongSelected = { songInfo ->
            val event = SelectorSongEvent()
            event.songID = songInfo.songId
            event.songName = songInfo.songName
            event.singer = songInfo.singerName
            EventBus.getDefault().post(event)
            finish()
        }
        findViewById<RecyclerView>(R.id.rvRecordSongSearch).adapter = adapter
    }

    /**
     * Wires the observers, listeners and list first, then draws the history collapsed.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        observeSongList()
        setupListeners()
        setupRecyclerView()
        refreshHistory(true)
    }

    /**
     * Dispatches the throttled clicks registered in setupListeners by view id.
     */
    override fun accept(view: View) {
        when (view.id) {
            R.id.tvRecordSearchSongCancel -> finish()
            R.id.ivRecordSearchSongHistoryDelete -> {
                val confirmDialog = ConfirmDialog(this)
                confirmDialog.setTitle("清除历史记录")
                confirmDialog.setConfirmText("确定")
                // Runs only after confirmation. It wipes the whole history table and redraws it,
                // which also hides the delete icon.
                confirmDialog.setOnConfirmListener {
                    DatabaseManager.getInstance().daoSession.recordSongHistoryBeanDao.deleteAll()
                    refreshHistory(true)
                    ToastUtils.showShortFormatted("删除成功")
                }
                confirmDialog.show()
            }
            // Returns the screen to its history view: empties the field and the results, hides the
            // empty label and the results list, and drops focus.
            R.id.ivRecordSearchSongClear -> {
                findViewById<EditText>(R.id.etRecordSongSearch).setText("")
                searchResults.clear()
                adapter.notifyDataSetChanged()
                findViewById<Group>(R.id.groupRecordSearchSongHistory).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRecordSearchSongEmpty).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.srlRecordSongSearch).visibility = View.GONE
                findViewById<EditText>(R.id.etRecordSongSearch).clearFocus()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_record_search_song
}
