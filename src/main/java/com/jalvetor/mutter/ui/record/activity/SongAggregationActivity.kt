package com.jalvetor.mutter.ui.record.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.ui.record.adapter.SongAggregationPagerAdapter
import com.jalvetor.mutter.ui.record.bean.SongAggregationInfo
import com.jalvetor.mutter.ui.record.viewmodel.RecordSongListViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NumberFormatter
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.tab.MTabLayout
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.functions.Consumer
import kotlin.math.abs

class SongAggregationActivity : BaseActivity(), Consumer<View> {
    /**
     * Created lazily on its first use in observeSongInfo.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(RecordSongListViewModel::class.java) }
    private var pagerAdapter: SongAggregationPagerAdapter? = null
    /**
     * songGroupId and tabId stay 0, and the strings stay null, when the intent carries no such
     * extras.
     */
    private var songGroupId: Int = 0
    private var songId: String? = null
    private var songName: String? = null
    private var singerName: String? = null
    private var tabId: Int = 0
    /**
     * Defaults to true and is overwritten from the intent; it is public, so other code can read or
     * change it.
     */
    var isCopyrightEnabled: Boolean = true

    override fun getLayoutId(): Int = com.jalvetor.coolcp.R.layout.activity_song_aggregation

    /**
     * readIntentExtras must come before observeSongInfo and applyRoomEntryVisibility, since both
     * read the fields it sets.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        applyTitleTopMargin()
        readIntentExtras()
        setupAppBarListener()
        observeSongInfo()
        applyRoomEntryVisibility()
        bindClickListeners()
    }

    private fun applyTitleTopMargin() {
        // The cast assumes the title's parent is a FrameLayout; the top margin pushes the title
        // below the status bar.
        val layoutParams = findViewById<RelativeLayout>(R.id.rlSongAggregationTitle).layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight()
        findViewById<RelativeLayout>(R.id.rlSongAggregationTitle).layoutParams = layoutParams
    }

    private fun readIntentExtras() {
        intent?.let {
            songGroupId = it.getIntExtra(EXTRA_SONG_GROUP_ID, 0)
            songId = it.getStringExtra(EXTRA_SONG_ID)
            songName = it.getStringExtra(EXTRA_SONG_NAME)
            singerName = it.getStringExtra(EXTRA_SINGER_NAME)
            tabId = it.getIntExtra(EXTRA_TAB, 0)
            isCopyrightEnabled = it.getBooleanExtra(EXTRA_COPYRIGHT, true)
        }
    }

    private fun setupAppBarListener() {
        // Skips the update once the activity is destroyed, so late offset callbacks do not touch
        // its views.
        findViewById<AppBarLayout>(R.id.ablSongAggregation).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (!ActivityUtils.isActivityDestroyed(this)) {
                // 1 when the app bar is fully expanded, 0 when fully collapsed
                val ratio = (appBarLayout.totalScrollRange.toFloat() - abs(verticalOffset)) / appBarLayout.totalScrollRange
                applyHeaderAlpha(ratio)
            }
        })
    }

    /**
     * Crossfades in opposite directions: at ratio 1 only the white back icon shows; at ratio 0 the
     * background, title and black back icon are fully opaque and the white icon is hidden.
     */
    private fun applyHeaderAlpha(ratio: Float) {
        findViewById<View>(R.id.vSongAggregationBg).alpha = 1 - ratio
        findViewById<TextView>(R.id.tvSongAggregationTitle).alpha = 1 - ratio
        findViewById<ImageView>(R.id.ivSongAggregationBackBlack).alpha = 1 - ratio
        findViewById<ImageView>(R.id.ivSongAggregationBackWhite).alpha = ratio
    }

    private fun observeSongInfo() {
        // Without a song id no request is made, so the header, pager and tabs stay empty.
        val currentSongId = songId ?: return
        viewModel.getSongContentGroupInfo(songGroupId, currentSongId).observe(this) { songInfo ->
            if (songInfo != null) {
                bindSongInfo(songInfo)
                // A new adapter is built on each non-null emission from the group id, song id,
                // names (null becomes "") and the tab list sent back with the info.
                pagerAdapter = SongAggregationPagerAdapter(
                    supportFragmentManager,
                    songGroupId,
                    currentSongId,
                    songName.orEmpty(),
                    singerName.orEmpty(),
                    songInfo.groupTabInfo as MutableList<SongAggregationInfo.SongAggregationTabInfo>
                )

                findViewById<ViewPager>(R.id.vpSongAggregation).adapter = pagerAdapter
                findViewById<ViewPager>(R.id.vpSongAggregation).offscreenPageLimit = 9
                findViewById<MTabLayout>(R.id.mlSongAggregationTag).setupWithViewPager(findViewById<ViewPager>(R.id.vpSongAggregation))
                // Runs after the adapter is set, so the pager has pages to move to.
                selectSongTab(songInfo.groupTabInfo)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindSongInfo(songInfo: SongAggregationInfo) {
        findViewById<TextView>(R.id.tvSongAggregationTitle).text = songInfo.songName
        findViewById<TextView>(R.id.tvSongAggregationSongName).text = songInfo.songName
        findViewById<TextView>(R.id.tvSongAggregationSinger).text = songInfo.singerName
        val vendorId = songInfo.vendorId
        // The vendor flag is shown only for vendorId 1 and hidden otherwise.
        findViewById<ImageView>(R.id.tvSongAggregationVendorFlag).visibility = if (vendorId == 1) View.VISIBLE else View.GONE
        // The count is formatted by NumberFormatter.formatCount before the fixed suffix is
        // appended.
        findViewById<TextView>(R.id.tvSongAggregationSongCount).text = "${NumberFormatter.formatCount(songInfo.totalNum)}个作品"
        // Both images come from the same song picture URL: a processed cover, and a rounded,
        // blurred-style background loaded with the given parameters.
        ImageUtils.loadProcessedImage(this, findViewById<RoundImageView>(R.id.rivSongAggregationSongCover), UrlUtils.resolveImageUrl(songInfo.songPic))
        ImageUtils.loadRoundedImage(this, findViewById<ImageView>(R.id.ivSongAggregationBg), UrlUtils.resolveImageUrl(songInfo.songPic), 23, 4)
    }

    /**
     * With tabs whose ids are [3, 7, 9] and tabId 7, the loop stops at index 1; a null list leaves
     * the pager where it is.
     */
    private fun selectSongTab(tabInfo: ArrayList<SongAggregationInfo.SongAggregationTabInfo>?) {
        tabInfo?.let {
            // Falls back to the first page when no tab matches
            var selectedIndex = 0
            for (i in it.indices) {
                val info = it[i]
                if (info.tabId == tabId) {
                    selectedIndex = i
                    break
                }
            }
            findViewById<ViewPager>(R.id.vpSongAggregation).currentItem = selectedIndex
        }
    }

    private fun applyRoomEntryVisibility() {
        // This only ever hides the entry; when neither condition holds, the layout's own
        // visibility applies.
        if (AppConfigManager.instance.isRoomCheckEnabled || !isCopyrightEnabled) {
            findViewById<LinearLayout>(R.id.llSongAggregationSingingSong).visibility = View.GONE
        }
    }

    override fun accept(view: View?) {
        when (view?.id) {
            com.jalvetor.coolcp.R.id.llSongAggregationSingingSong -> {
                // Opens the record-prepare screen for this song using the intent's id and names,
                // with 0 and a fixed label as the remaining arguments.
                RoomNavigator.openRecordPrepareMusic(this, songId, songName, singerName, 0, "唱这首")
            }
            // Both back icons finish the activity; only their alpha differs as the header
            // collapses.
            com.jalvetor.coolcp.R.id.ivSongAggregationBackBlack, com.jalvetor.coolcp.R.id.ivSongAggregationBackWhite -> finish()
        }
    }

    private fun bindClickListeners() {
        ViewClickUtils.throttleClick(findViewById<LinearLayout>(R.id.llSongAggregationSingingSong), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivSongAggregationBackBlack), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivSongAggregationBackWhite), this)
    }

    companion object {
        /**
         * The extra keys are private, so callers must build the intent here for readIntentExtras
         * to find every value under the matching key.
         */
        fun createIntent(context: Context, songGroupId: Int, songId: String?, songName: String?, singerName: String?, tabId: Int, copyright: Boolean): Intent {
            return Intent(context, SongAggregationActivity::class.java).apply {
                putExtra(EXTRA_SONG_GROUP_ID, songGroupId)
                putExtra(EXTRA_SONG_ID, songId)
                putExtra(EXTRA_SONG_NAME, songName)
                putExtra(EXTRA_SINGER_NAME, singerName)
                putExtra(EXTRA_TAB, tabId)
                putExtra(EXTRA_COPYRIGHT, copyright)
            }
        }

        /**
         * The keys are shared by createIntent and readIntentExtras; renaming one side alone would
         * make that value read back as its default.
         */
        private const val EXTRA_SONG_GROUP_ID = "song_aggregation_song_group_id"
        private const val EXTRA_SONG_ID = "song_aggregation_song_id"
        private const val EXTRA_SONG_NAME = "song_aggregation_song_name"
        private const val EXTRA_SINGER_NAME = "song_aggregation_singer"
        private const val EXTRA_TAB = "song_aggregation_tab"
        private const val EXTRA_COPYRIGHT = "song_aggregation_copyright"
    }
}
