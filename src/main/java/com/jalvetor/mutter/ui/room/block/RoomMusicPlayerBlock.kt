/*
 * Shows the room's current track, topic and an animated player graphic, and for the room owner
 * drives playback through the shared KtvSongPlayer singleton. initViews applies the room-type
 * theme, then observes the ViewModel. When the owner's block gets new MusicPlayInfo, it attaches
 * progress and state listeners to the player. It then plays the song from cache, or schedules a
 * download whose SongLoadCallback plays it once loaded. Non-owners only mirror state from
 * MusicPlayInfo and SleepRoomUpdateEvent. destroy detaches the player listeners when listenerKey
 * matches and, for an owner still in the room, hands playback to BackgroundMusicManager.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.audioroom.rtc.entity.KTVCopyrightedSong
import com.jalvetor.audioroom.rtc.entity.KTVLyric
import com.jalvetor.audioroom.widget.lyric.LyricLine
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomMusicPlayerBinding
import com.jalvetor.mutter.manager.KtvSingingManager
import com.jalvetor.mutter.manager.KtvSongDownloadManager
import com.jalvetor.mutter.manager.KtvSongPlayer
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.i.m.blackmic.BackgroundMusicManager
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.dialog.CommonPublishDialog
import com.jalvetor.mutter.ui.room.dialog.playlist.PlaylistGroupDialog
import com.jalvetor.mutter.ui.room.event.SleepRoomUpdateEvent
import com.jalvetor.mutter.ui.room.viewmodel.MusicPlayerViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.ResourceUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import im.zego.zegoexpress.constants.ZegoMediaPlayerState
import app.ktv.copyright.LyricCache
import app.ktv.copyright.PitchCache
import app.ktv.copyright.SongCache
import audio.loader.LoadState
import audio.loader.listener.ProgressListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Music player block - displays current song info, topic, and playback controls
 * Supports: init all views, event binding, playback state management, and playlist interaction
 */
class RoomMusicPlayerBlock : BaseDbDebrisFragment<BlockRoomMusicPlayerBinding>() {

    // MVVM
    private val viewModel: MusicPlayerViewModel by lazy {
        // Scoped to the host activity, so anything else fetching MusicPlayerViewModel from that
        // activity shares the same musicInfo, musicList and playMode that this block reads and
        // destroy hands over.
        ViewModelProvider(activity).get(MusicPlayerViewModel::class.java)
    }

    // Topic edit dialog
    private val publishDialog by lazy {
        // A single instance is reused for every edit click; onEditTopicClick re-sets its listener
        // on each show.
        CommonPublishDialog(activity)
    }

    // Key under which the progress listener is registered
    private var listenerKey = 0

    // Whether the lyric of the current song has been set up from refreshLyric
    private var lyricSetUp = false

    // Music player rotation animation (infinite rotation)
    private val musicPlayerAnim by lazy {
        // Spins binding.c from 0 to 360 degrees every 4000 ms at constant speed, restarting
        // without end; updatePlayingState pauses and resumes it rather than rebuilding it.
        val anim = ObjectAnimator.ofFloat(binding?.c, "rotation", 0f, 360f)
        anim.duration = 4000
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = ValueAnimator.INFINITE
        anim.repeatMode = ValueAnimator.RESTART
        anim
    }

    // Needle rotation animation
    private var rotationAnimator: ObjectAnimator? = null

    override fun getLayoutRes(): Int {
        return R.layout.block_room_music_player
    }

    /**
     * For the owner, any BackgroundMusicManager playback is stopped before this block takes over;
     * destroy restarts it with the ViewModel's current list.
     */
    override fun initViews() {
        // Stop background music player if the user owns the room
        if (activity.isSelfRoomOwner) {
            BackgroundMusicManager.stop()
        }

        register()
        // Must run before updatePlayingState below: it sets the play icon, which would otherwise
        // overwrite a pause icon chosen for an already playing song.
        setupTopicAndTheme()
        // observeForever can deliver the current MusicPlayInfo at once, so onMusicInfoChanged may
        // run before the owner's click handlers below are set.
        observeViewModel()

        if (activity.isSelfRoomOwner) {
            // Syncs icon, disc and needle with whatever the shared player is already doing, for
            // example when the block is rebuilt mid-song.
            updatePlayingState(KtvSongPlayer.getInstance().isPlaying)
            // Show playback controls
            binding.d.visibility = View.VISIBLE
            binding.f.visibility = View.VISIBLE
            binding.j.visibility = View.VISIBLE
            // Only the owner gets the trailing arrow on the track name, matching the playlist
            // click bound to binding.k below.
            binding.k.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                ContextCompat.getDrawable(activity, R.mipmap.icon_music_player_arrow),
                null
            )

            ViewClickUtils.setOnClick(binding.c) { onPlayButtonClick() }
            ViewClickUtils.setOnClick(binding.j) { onLyricClick() }
            ViewClickUtils.setOnClick(binding.i) { onLyricShow() }
            // Both views open the same topic editor, with clicks throttled.
            ViewClickUtils.throttleTwoClicks(binding.l, binding.f) { onEditTopicClick() }
            ViewClickUtils.throttleTwoClicks(binding.k, binding.b) { onPlaylistClick() }
        } else {
            // Hide playback controls for non-owners
            binding.d.visibility = View.GONE
            binding.f.visibility = View.GONE
            binding.j.visibility = View.GONE
            // Non-owners get no trailing drawable and no click handlers at all, so the block is
            // display-only for them.
            binding.k.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

        viewModel.updateSleepStatus(activity.isSelfRoomOwner)
    }

    override fun destroy() {
        super.destroy()
        musicPlayerAnim?.cancel()
        rotationAnimator?.cancel()
        binding.i.setOnLyricFinishLineListener(null)
        // Drops any SongLoadCallback registered under this activity, so a download finishing later
        // cannot call playSong on this destroyed block.
        KtvSongDownloadManager.getInstance().removeCallbacks(activity)
        // observeForever is not tied to a lifecycle and must be removed by hand; the topic and
        // duration observers use the activity as owner and are not removed here.
        musicInfoObserver?.let { viewModel.getMusicInfoLiveData().removeObserver(it) }

        // Listeners are cleared and vocals disabled only when listenerKey equals the player's
        // grabIndex; otherwise the player's current listeners are left in place.
        if (listenerKey == KtvSongPlayer.getInstance().grabIndex) {
            KtvSongPlayer.getInstance().setProgressListener(null, 0)
            KtvSongPlayer.getInstance().setStateListener(null)
            KtvSongPlayer.getInstance().setVocalEnabled(false)
        }

        // Playback returns to BackgroundMusicManager only if the user is still in the room and
        // owns it, passing the current track, list and play mode.
        if (RoomController.getInstance().isInRoom && activity.isSelfRoomOwner) {
            BackgroundMusicManager.play(
                viewModel.musicInfo,
                viewModel.musicList.value as java.util.ArrayList<MusicPlayInfo>,
                viewModel.playMode
            )
        }
    }

    /**
     * Setup lyric view configuration and progress listener
     */
    private fun setupLyricView() {
        binding.i.setHighLightTextSizeSp(16f)
        binding.i.setHighLightTextColor(ResourceUtils.getColor(R.color.color_85FFFB))
        binding.i.setDefaultTextSizeSp(12f)
        binding.i.setDefaultTextColor(ResourceUtils.getColor(R.color.color_ffffff_70))
        binding.i.setShaderTextSizeSp(12f)
        binding.i.setLineSpaceDp(6f)
        binding.i.setHintTextSizeSp(12f)
        binding.i.setHintTextColor(ResourceUtils.getColor(R.color.color_ffffff_70))
        // A single space hint keeps the lyric view's hint area blank when no lyric is loaded.
        binding.i.setHintText(" ")
        binding.i.setMaxDisplayLine(3)
        // Finished lines are routed to onLyricLineFinished.
        binding.i.setOnLyricFinishLineListener { index, line -> onLyricLineFinished(index, line) }

        // The block's hashCode identifies its own registration; destroy compares this key before
        // clearing the player's listeners.
        listenerKey = hashCode()
        // Each progress tick goes to onPlayTimeUpdate, which advances the lyric view and reports
        // the position to the ViewModel.
        KtvSongPlayer.getInstance().setProgressListener(
            { position -> onPlayTimeUpdate(position) },
            listenerKey
        )
        // Player state changes update the play icon and animations, and an ended track advances to
        // the next.
        KtvSongPlayer.getInstance().setStateListener { playerState -> onPlayStateChanged(playerState) }

        // Reopens the gate in refreshLyric so the new song's lyric is loaded on a later tick if it
        // is not cached yet.
        lyricSetUp = false
        // If the lyric is already cached, it shows at once at the player's current position;
        // otherwise refreshLyric fills it in once caching finishes.
        getCurrentLyric()?.let {
            binding.i.setupLyric(it)
            binding.i.setCurrentTimeMillis(KtvSongPlayer.getInstance().position)
        }
    }

    /**
     * Get current playing lyric
     */
    private fun getCurrentLyric(): KTVLyric? {
        // Keyed by the player's songId, not by the ViewModel's musicInfo, so during a switch it
        // reflects the song the player actually holds.
        return LyricCache.getInstance().getLyric(KtvSongPlayer.getInstance().songId)
    }

    /**
     * Setup topic and theme based on room type
     */
    private fun setupTopicAndTheme() {
        val room: Room? = RoomController.getInstance().room
        val topic = room?.roomTopic

        if (topic.isNullOrEmpty()) {
            // A null or empty topic shows a prompt to the owner and a no-topic text to everyone
            // else.
            binding.l.text = if (activity.isSelfRoomOwner) "点击设置房间话题" else "暂无话题"
        } else {
            binding.l.text = topic
        }

        // Apply theme based on room type
        when (RoomController.getInstance().roomType) {
            18 -> {
                // Sleep room
                binding.a.setBackgroundResource(R.drawable.bg_sleep_music_player)
                binding.c.setImageResource(R.mipmap.icon_sleep_music_player_1)
                binding.d.setImageResource(R.mipmap.icon_sleep_music_player_play)
                binding.f.setImageResource(R.mipmap.icon_sleep_topic_edit)
                binding.l.setTextColor(Color.parseColor("#71ABFF"))
            }
            19 -> {
                // Hang room
                binding.a.setBackgroundResource(R.drawable.bg_hang_music_player)
                binding.c.setImageResource(R.mipmap.icon_hang_music_player_1)
                binding.d.setImageResource(R.mipmap.icon_hang_music_player_play)
                binding.f.setImageResource(R.mipmap.icon_hang_topic_edit)
                binding.l.setTextColor(Color.parseColor("#71CABD"))
            }
            20 -> {
                // Listen room
                binding.a.setBackgroundResource(R.drawable.bg_listen_music_player)
                binding.c.setImageResource(R.mipmap.icon_listen_music_player_1)
                binding.d.setImageResource(R.mipmap.icon_listen_music_player_play)
                binding.f.setImageResource(R.mipmap.icon_listen_topic_edit)
                binding.l.setTextColor(Color.parseColor("#E2D0FF"))
            }
            else -> return
        }
    }

    /**
     * Update playing state with needle rotation animation
     */
    private fun updatePlayingState(playing: Boolean) {
        // Pivot at the top-left corner of binding.e, so the rotations below swing it around that
        // corner rather than its centre.
        binding.e.pivotX = 0f
        binding.e.pivotY = 0f

        // Cancel previous animation
        rotationAnimator?.cancel()

        if (playing) {
            // Update button icon based on room type
            when (RoomController.getInstance().roomType) {
                18 -> binding.d.setImageResource(R.mipmap.icon_sleep_music_player_pause)
                19 -> binding.d.setImageResource(R.mipmap.icon_hang_music_player_pause)
                20 -> binding.d.setImageResource(R.mipmap.icon_listen_music_player_pause)
            }

            // Start music player rotation
            if (musicPlayerAnim.isPaused) {
                musicPlayerAnim.resume()
            } else {
                musicPlayerAnim.start()
            }

            // Needle hover animation (rotate to hovering position)
            rotationAnimator = ObjectAnimator.ofFloat(binding.e, "rotation", 0f, -22f)
            rotationAnimator?.duration = 300
            rotationAnimator?.start()
        } else {
            // Update button icon based on room type
            when (RoomController.getInstance().roomType) {
                18 -> binding.d.setImageResource(R.mipmap.icon_sleep_music_player_play)
                19 -> binding.d.setImageResource(R.mipmap.icon_hang_music_player_play)
                20 -> binding.d.setImageResource(R.mipmap.icon_listen_music_player_play)
            }

            // Stop music player rotation
            musicPlayerAnim.pause()

            // Needle back to initial position (rotate back from hovering position)
            rotationAnimator = ObjectAnimator.ofFloat(binding.e, "rotation", binding.e.rotation, 0f)
            rotationAnimator?.duration = 400
            rotationAnimator?.start()
        }
    }

    /**
     * Load current song and download if needed
     */
    private fun loadCurrentSong() {
        val songId = viewModel.musicInfo?.musicId ?: ""
        val song = SongCache.getInstance().getSong(songId)
        val ktvLyric = LyricCache.getInstance().getLyric(songId)

        // Plays only when the song and its lyric are both cached and the song is fully loaded; any
        // other case downloads.
        if (song != null && ktvLyric != null && song.loadState == LoadState.LOAD_COMPLETE) {
            LogUtils.log("RoomKtvGrabBlock", "setGrabWaitingHasDown")
            if (song.loadState == LoadState.LOAD_COMPLETE) {
                playSong(song)
            }
        } else {
            // Download song
            KtvSongDownloadManager.getInstance().scheduleDownload(
                songId,
                viewModel.musicInfo?.vendorId ?: 1,
                viewModel.musicInfo?.billingModel ?: 2
            )
            // The callback is registered under the activity, which is the key destroy uses to
            // remove it.
            KtvSongDownloadManager.getInstance().addCallback(activity, songId, SongLoadCallback(songId))
        }
    }

    /**
     * Refresh lyric display
     */
    private fun refreshLyric() {
        // Called on every progress tick, so it bails out once the activity is finishing.
        if (ActivityUtils.isFinishing(activity)) return
        // lyricSetUp acts as a one-time gate. The lyric is set up on the first
        // progress tick where both lyric and song are cached, and skipped on later ticks.
        // setupLyricView resets it for each song.
        if (!lyricSetUp) {
            val lyric = getCurrentLyric()
            // Both the lyric and the song must be cached under the player's songId; until then
            // each tick retries.
            if (lyric != null && SongCache.getInstance().getSong(KtvSongPlayer.getInstance().songId) != null) {
                lyricSetUp = true
                binding.i.setupLyric(lyric)
            }
        }
    }

    /**
     * Show playlist dialog
     */
    private fun showPlaylist() {
        val list = viewModel.musicList.value
        if (list.isNullOrEmpty()) {
            // The dialog gets 2 when the list is null or empty and 1 otherwise.
            PlaylistGroupDialog(2).show(activity.supportFragmentManager, "RoomMusicPlayerBlock")
        } else {
            PlaylistGroupDialog(1).show(activity.supportFragmentManager, "RoomMusicPlayerBlock")
        }
    }

    /**
     * Play loaded song
     */
    private fun playSong(song: KTVCopyrightedSong?) {
        // A song is restarted with playRemote unless it is the same id the player holds and the
        // player is PAUSING. Same id and PAUSING skips it; a different id or any other state
        // plays.
        if (song?.songID != KtvSongPlayer.getInstance().songId ||
            KtvSongPlayer.getInstance().playerState != ZegoMediaPlayerState.PAUSING
        ) {
            KtvSongPlayer.getInstance().playRemote(song)
        }

        // Update lyric background based on availability
        val lyric = getCurrentLyric()
        // The background turns grey when there is no lyric or it has zero lines, matching
        // onLyricClick, which ignores such songs.
        if (lyric != null && (lyric.lines?.size ?: 0) > 0) {
            binding.j.setBackgroundResource(R.drawable.bg_music_name)
        } else {
            binding.j.setBackgroundResource(R.drawable.bg_music_name_grey)
        }
    }

    /**
     * Kept so destroy can remove the forever observer registered in observeViewModel.
     */
    private var musicInfoObserver: Observer<MusicPlayInfo?>? = null

    /**
     * Observe ViewModel events
     */
    private fun observeViewModel() {
        musicInfoObserver = Observer { info -> onMusicInfoChanged(info) }
        viewModel.getMusicInfoLiveData().observeForever(musicInfoObserver!!)

        // Topic and duration observers follow the activity's lifecycle, unlike the music info
        // observer above.
        viewModel.getTopic().observe(activity) { topic -> onTopicChanged(topic) }
        viewModel.getDuration().observe(activity) { position -> onPositionChanged(position) }
    }

    // ============ Callback Methods ============

    /**
     * Callback when song load state changes
     */
    private inner class SongLoadCallback(val songId: String) : ProgressListener {
        override fun onStateChanged(state: LoadState?) {
            when (state) {
                LoadState.LOAD_COMPLETE -> {
                    LogUtils.log("RoomKtvGrabBlock", "setGrabWaitingHasDown:+onDownloadState")
                    val song = SongCache.getInstance().getSong(songId)
                    // Re-reads the cache on completion instead of holding the song object, so it
                    // plays whatever entry the cache holds for songId.
                    if (song.loadState == LoadState.LOAD_COMPLETE) {
                        playSong(song)
                    }
                }
                // A failed load shows a toast and skips to the next track in the ViewModel.
                LoadState.LOAD_ERROR -> {
                    ToastUtils.showShortFormatted("歌曲加载失败")
                    viewModel.playNext()
                }
                else -> { }
            }
        }

        /**
         * Download progress is ignored; only completion and failure matter here.
         */
        override fun onProgress(progress: Float) { }
    }

    /**
     * Handle play button click
     */
    private fun onPlayButtonClick() {
        // With no current track, the play button opens the playlist instead.
        if (viewModel.musicInfo == null) {
            showPlaylist()
        } else {
            val songId = viewModel.musicInfo?.musicId ?: ""
            val song = SongCache.getInstance().getSong(songId)
            // Clicks do nothing until the song is fully loaded; then they toggle between pause and
            // play based on the player's live state.
            if (song != null && song.loadState == LoadState.LOAD_COMPLETE) {
                if (KtvSongPlayer.getInstance().isPlaying) {
                    viewModel.pause()
                } else {
                    viewModel.play(viewModel.musicInfo, true)
                }
            }
        }
    }

    /**
     * Handle topic edit click
     */
    private fun onEditTopicClick() {
        // Showing before setting the listener is harmless because submission only happens after
        // user input.
        publishDialog.show()
        publishDialog.setListener(object : CommonPublishDialog.PublishListener {
            override fun onSubmit(text: String) {
                if (text != null) {
                    // The dialog closes only after the topic is passed to the ViewModel.
                    viewModel.updateTopic(text)
                    publishDialog.dismiss()
                }
            }
        })
    }

    /**
     * Handle playlist button click
     */
    private fun onPlaylistClick() {
        showPlaylist()
    }

    /**
     * Show the lyric view when the current song has lyric lines
     */
    private fun onLyricClick() {
        val lyric = getCurrentLyric()
        // Only songs with at least one lyric line switch binding.g off and binding.b and binding.i
        // on; onLyricShow reverses it.
        if (lyric != null && (lyric.lines?.size ?: 0) > 0) {
            binding.g.visibility = View.GONE
            binding.b.visibility = View.VISIBLE
            binding.i.visibility = View.VISIBLE
        }
    }

    /**
     * Hide the lyric view when it is clicked
     */
    private fun onLyricShow() {
        binding.g.visibility = View.VISIBLE
        binding.b.visibility = View.GONE
        binding.i.visibility = View.GONE
    }

    /**
     * Handle play time update
     */
    private fun onPlayTimeUpdate(position: Long) {
        val ktvLyric = getCurrentLyric()
        val song = SongCache.getInstance().getSong(KtvSongPlayer.getInstance().songId)
        // Runs before the checks below, so a lyric cached mid-song is loaded on the same tick that
        // first advances it.
        refreshLyric()

        // Position reaches the lyric view and the ViewModel only while both the lyric and the song
        // are cached for the player's songId.
        if (ktvLyric != null && song != null) {
            binding.i.setCurrentTimeMillis(position)
            viewModel.updatePosition(position)
        }
    }

    /**
     * Handle play state change
     */
    private fun onPlayStateChanged(playerState: ZegoMediaPlayerState?) {
        // The icon follows the player's isPlaying flag, not the reported state itself.
        updatePlayingState(KtvSongPlayer.getInstance().isPlaying)
        // Only PLAY_ENDED advances the track; other states just refresh the visuals.
        if (playerState == ZegoMediaPlayerState.PLAY_ENDED) {
            viewModel.playNext()
        }
    }

    /**
     * Handle lyric line finished
     */
    private fun onLyricLineFinished(index: Int, line: LyricLine) {
        PitchCache.getInstance().getBeginTime(KtvSingingManager.getInstance().songId)
        val lineStart = line.start
        KtvSingingManager.getInstance().isScoreEnabled
    }

    /**
     * Handle music info changed
     */
    private fun onMusicInfoChanged(info: MusicPlayInfo?) {
        if (info != null) {
            if (activity.isSelfRoomOwner) {
                // Only when the player is busy with a different song is it prepared again; the
                // same song keeps playing while listeners and lyric are rebuilt.
                if (KtvSongPlayer.getInstance().isPlaying &&
                    KtvSongPlayer.getInstance().songId != info.musicId
                ) {
                    KtvSongPlayer.getInstance().prepareForRemote()
                }
                // Listeners must be attached before loadCurrentSong so progress from a cached song
                // that starts at once is not missed.
                setupLyricView()
                loadCurrentSong()
            } else {
                // Non-owners do not touch the player; they only mirror the playing flag.
                updatePlayingState(info.playing)
            }
        } else {
            // With no track, the player is prepared again and the lyric background greyed,
            // matching the no-song name below.
            KtvSongPlayer.getInstance().prepareForRemote()
            binding.j.setBackgroundResource(R.drawable.bg_music_name_grey)
        }

        // A null info or null name shows the no-song placeholder.
        binding.k.text = info?.musicName ?: "暂无歌曲"
    }

    /**
     * Handle topic changed
     */
    private fun onTopicChanged(topic: String?) {
        binding.l.text = topic
    }

    /**
     * Handle position changed
     */
    private fun onPositionChanged(position: Long) {
        // Each value from the ViewModel's duration LiveData seeks the shared player to that
        // position.
        KtvSongPlayer.getInstance().seekTo(position)
    }

    /**
     * Update sleep room music player display
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SleepRoomUpdateEvent?) {
        // Owners ignore this event; only listeners mirror the room's topic and play status from
        // it.
        if (!activity.isSelfRoomOwner) {
            // Keep the cached room topic in sync
            RoomController.getInstance().room?.roomTopic = event?.roomTopic

            // A null event or empty topic falls back to the no-topic text.
            binding.l.text = if (event?.roomTopic.isNullOrEmpty()) {
                "暂无话题"
            } else {
                event?.roomTopic
            }

            // Update playing state
            val sleepStatus = event?.roomSleepPlayStatus
            // Playing is true only when the event and its sleep status exist and the status
            // reports playing; a missing status stops the disc and needle.
            val playing = event != null && sleepStatus != null && sleepStatus.playing
            updatePlayingState(playing)

            // Update song name
            binding.k.text = event?.roomSleepPlayStatus?.currentMusicName ?: "暂无歌曲"
        }
    }
}
