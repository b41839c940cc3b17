/*
 * Shows a full-width dialog at the bottom of the screen with two tabbed pages (the room's playlist
 * and song ordering) and a small player panel. onCreateView inflates the layout, and initViews
 * looks up the views, builds the pager and then calls initListeners, which needs those views to be
 * present. The player panel follows the activity-scoped MusicPlayerViewModel: the current song
 * drives the name, duration, play icon and animation, and the position LiveData drives the seek
 * bar. Panel actions write back to the view model, and the playing flags in musicList are changed
 * in place and then reposted so that the playlist pages refresh.
 */
package com.jalvetor.mutter.ui.room.dialog.playlist

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import app.ktv.copyright.SongCache
import audio.loader.LoadState

import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.manager.KtvSongPlayer
import com.jalvetor.mutter.ui.room.viewmodel.MusicPlayerViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.view.tab.MTabLayout

class PlaylistGroupDialog(private val initialTab: Int) : DialogFragment(){
    /**
     * The order in which items are added fixes the order of the tabs; PlaylistGroupAdapter reads
     * this list directly.
     */
    private val fragmentList = arrayListOf<Fragment>()

    private var playControllerView: ImageView? = null
    private var songNameView: TextView? = null
    private var progressBar: SeekBar? = null
    private var progressText : TextView? = null
    private var durationText: TextView? = null
    private var lottieView: LottieAnimationView? = null
    private var modelButton : ImageView? = null
    private var nextButton : ImageView? = null
    private var playPanel: ConstraintLayout? = null

    /**
     * It comes from the activity's ViewModelProvider, so it is shared with anything else that
     * looks it up on the same activity. It stays null when the dialog is not attached.
     */
    private var viewModel: MusicPlayerViewModel? = null
    /**
     * True while the user drags the seek bar and for 100 ms after letting go, so position updates
     * do not pull the thumb back before the seek takes effect.
     */
    private var seeking = false

    /**
     * Marks the first musicList entry whose musicId matches id, then switches the icon and
     * animation right away, before the player reports back. Pausing also rewinds the animation to
     * frame 0.
     */
    private fun updatePlayState(id : String? , playing : Boolean){
       val songList = viewModel?.musicList?.value?.find { it?.musicId == id }
        songList?.apply {
            this.playing = playing
        }

        if (playing){
            playControllerView?.setImageResource(R.mipmap.ic_playlist_controller_play)
            lottieView?.playAnimation()
        }else{
            playControllerView?.setImageResource(R.mipmap.ic_playlist_controller_pause)
            lottieView?.pauseAnimation()
            lottieView?.progress = 0f
        }

       // Posting the same list object again wakes musicList observers even though only a field
       // inside an entry changed.
       viewModel?.musicList?.postValue(viewModel?.musicList?.value)
    }

    private fun initListeners() {
        // Puts the panel in its empty state before the first emission, in case no song is current
        // yet.
        if(viewModel?.musicInfo == null) {
            resetPlayerUi()
        }

        // Each emission re-enables the seek bar and resets it to 0. Only the current song's entry
        // stays playing: with A, B, C and B playing, only B is true; with B paused, all are false.
        viewModel?.getMusicInfoLiveData()?.observe(this@PlaylistGroupDialog, Observer {
            if (it == null) {
                resetPlayerUi()
                return@Observer
            }
            progressBar?.isEnabled = true

            progressBar?.progress = 0
            val list = viewModel?.musicList?.value
            list?.forEach { m ->
                if (!it.playing) m?.playing = false else m?.playing = m?.musicId == it.musicId
            }
            if (it.playing) {
                playControllerView?.setImageResource(R.mipmap.ic_playlist_controller_play)
                lottieView?.playAnimation()
            } else {
                playControllerView?.setImageResource(R.mipmap.ic_playlist_controller_pause)
                lottieView?.pauseAnimation()
                lottieView?.progress = 0f
            }
            viewModel?.musicList?.postValue(list)
            songNameView?.text = it.musicName
            val duration = it.duration
            durationText?.text = DateUtils2.formatSeconds((duration / 1000).toInt())
            // Both the max and the position updates are in milliseconds, while the text shows
            // whole seconds: 185000 gives a max of 185000 and a label built from 185.
            progressBar?.max = duration.toInt()
        })

        viewModel?.getPosition()?.observe(this@PlaylistGroupDialog, Observer {
            // While the user drags, the thumb is left alone so that incoming positions don't fight
            // the touch.
            if (!seeking) {
                progressBar?.progress = it.toInt()
                progressText?.text = DateUtils2.formatSeconds((it / 1000).toInt())
            }
        })

        // playMode 0 shows the cycle icon, and any other value shows the random icon.
        if (viewModel?.playMode == 0){
            modelButton?.setImageResource(R.mipmap.ic_playlist_model_cycle)
        }else{
            modelButton?.setImageResource(R.mipmap.ic_playlist_model_random)
        }

        progressBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This fires for drags and for programmatic updates alike; progress is in ms, so
                // 90500 is shown from 90 seconds.
                progressText?.text = DateUtils2.formatSeconds(progress / 1000)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    // The chosen position in ms is posted into the LiveData returned by
                    // getDuration(), which the view model uses as the seek target.
                    viewModel?.getDuration()?.postValue(it.progress.toLong())
                    seeking = true
                    // The 100 ms delay runs on the seek bar's handler and lets stale positions
                    // pass without moving the thumb.
                    progressBar?.postDelayed({ seeking = false }, 100)
                }
            }
        })

        // The toggle only acts when the current song's cache entry is LOAD_COMPLETE and the player
        // is not stopped; otherwise the tap does nothing. The !! requires that initViews found the
        // view.
        playControllerView!!.throttleClick  {
            val cachedSong = SongCache.getInstance().getSong(viewModel?.musicInfo?.musicId)
            if (cachedSong?.loadState == LoadState.LOAD_COMPLETE && !KtvSongPlayer.getInstance().isStopped) {
                if (viewModel?.musicInfo != null) {
                    val playing = viewModel?.musicInfo?.playing ?: false
                    if (playing){
                        // The UI and list are updated first, then the view model is asked to pause
                        // or play.
                        updatePlayState(viewModel?.musicInfo?.musicId , false)
                        viewModel?.pause()
                    }else{
                        updatePlayState(viewModel?.musicInfo?.musicId , true)
                        viewModel?.play(viewModel?.musicInfo, true)
                    }
                }else{
                    ToastUtils.showShortFormatted(  AppUtils.getString2(R.string.have_not_song))
                }
            }

        }

        nextButton!!.throttleClick  {
            viewModel?.playNext()
        }

        // Toggles between modes 0 and 1, and the icon shows the newly chosen mode.
        modelButton!!.throttleClick  {
            if (viewModel?.playMode == 0){
                modelButton?.setImageResource(R.mipmap.ic_playlist_model_random)
                viewModel?.updatePlayMode(1)
            }else{
                modelButton?.setImageResource(R.mipmap.ic_playlist_model_cycle)
                viewModel?.updatePlayMode(0)
            }
        }
    }


    private fun initViews(root: View) {
        viewModel = activity?.let { ViewModelProvider(it).get(MusicPlayerViewModel::class.java) }
        val vpPlaylistGroup: ViewPager = root.findViewById(R.id.vpPlaylistGroup)
        val mtPlaylistGroup: MTabLayout = root.findViewById(R.id.mtPlaylistGroup)
        lottieView = root.findViewById(R.id.lavPlay)
        playControllerView = root.findViewById(R.id.ivPlayController)
        songNameView = root.findViewById(R.id.tvPlaySongName)
        progressBar = root.findViewById(R.id.sbPlaylist)
        progressText = root.findViewById(R.id.tvPlayProgress)
        durationText = root.findViewById(R.id.tvPlayDuration)
        nextButton = root.findViewById(R.id.ivPlaylistNext)
        modelButton = root.findViewById(R.id.ivPlaylistModel)
        playPanel = root.findViewById(R.id.clPlayPanel)
        fragmentList.add(PlaylistSongFragment())
        fragmentList.add(PlaylistAddFragment())
        vpPlaylistGroup.adapter = PlaylistGroupAdapter( childFragmentManager , fragmentList)
        // A limit above the two pages keeps both fragments created while switching tabs.
        vpPlaylistGroup.offscreenPageLimit = 9
        mtPlaylistGroup.setLineWidth(3)
        mtPlaylistGroup.setupWithViewPager(vpPlaylistGroup)
        // initialTab 1 opens the first page and 2 opens the second; any other value leaves the
        // pager on its default first page.
        if (initialTab == 1) {
            vpPlaylistGroup.currentItem = 0
        } else if (initialTab == 2) {
            vpPlaylistGroup.currentItem = 1
        }
        initListeners()
    }

    /**
     * 重置播放器UI到初始状态
     */
    private fun resetPlayerUi() {
        // Disabling the seek bar stops seeks from being posted while no song is loaded.
        progressBar?.isEnabled = false
        lottieView?.pauseAnimation()
        lottieView?.progress = 0f
        playControllerView?.setImageResource(R.mipmap.ic_playlist_controller_pause)
        songNameView?.text = AppUtils.getString2(R.string.have_not_song)
        progressBar?.progress = 0
        progressText?.text = ""
        durationText?.text = ""
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate( R.layout.dialog_playlist_group_layout, container, false )
        initViews(root)
        return root
    }

    /**
     * Window attributes are applied here because the dialog's window exists by onStart. Bottom
     * gravity and MATCH_PARENT width anchor the dialog as a full-width sheet. The transparent
     * background lets the layout's own background show, and the layout flags let content extend
     * under the system bars.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setWindowAnimations(R.style.dialog_animation)
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
