/*
 * Shows a song-request activity poster with a close button. All three clickable views are
 * registered with this dialog as their Consumer, and a single accept handler picks the action by
 * view id. The poster image loads in show from the info passed to setInfo, so setInfo has to come
 * before show for the image to appear.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.router.LinkRouter
import com.jalvetor.mutter.ui.record.bean.RecordSongActivityInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.dialog_activity_record_song_layout.*

/**
 * 点歌活动
 */
class RecordSongActivityDialog(context: Context) : AnimatedBaseDialog(context), Consumer<View> {

    private var listener: RecordSongListener? = null
    private var info: RecordSongActivityInfo? = null

    // Lets the host react when the song area is tapped.
    interface RecordSongListener {
        fun onSongClick(info: RecordSongActivityInfo)
    }

    override fun createContentView(group: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_activity_record_song_layout, group, false)
    }

    override fun initViews() {
        ViewClickUtils.throttleClick(ivActivityRecordSongClose, this)
        ViewClickUtils.throttleClick(ivActivityRecordSong, this)
        ViewClickUtils.throttleClick(vActivityRecordSong, this)
    }

    override fun accept(view: View?) {
        when (view?.id) {
            R.id.ivActivityRecordSongClose -> {
                dismiss()
            }

            // Tapping the poster routes to targetUrl and leaves the dialog open.
            R.id.ivActivityRecordSong -> {
                info?.let {
                    LinkRouter.routeInternal(context, it.targetUrl)
                }
            }

            // Dismisses first, then hands the info to the listener; with no listener or no info,
            // the tap only closes the dialog.
            R.id.vActivityRecordSong -> {
                dismiss()
                info?.let {
                    this.listener?.onSongClick(it)
                }

            }
        }
    }

    fun setListener(listener: RecordSongListener?) {
        this.listener = listener
    }

    override fun show() {
        super.show()

        info?.let {
            ImageUtils.loadDefaultImage(
                context,
                ivActivityRecordSong,
                UrlUtils.resolveImageUrl(it.publishPosterPic)
            )
        }
    }

    fun setInfo(info: RecordSongActivityInfo?) {
        this.info = info
    }
}
