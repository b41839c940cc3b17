/*
 * Shows one media URL at a time over a data-bound layout, choosing an SVGA view or an MP4 player
 * by file extension and placing it from the bean's size and offset. playMedia records the resolved
 * URL in playUrl; the show helpers and playCachedMp4 act only while their URL still equals
 * playUrl. reset clears playUrl, hides both views and stops playback. An MP4 starts only when its
 * file has already been downloaded.
 */
package com.jalvetor.mutter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dsbridge.common.core.bean.WebPlayerBean
import com.jalvetor.mutter.databinding.LayoutWebPlayerLayoutBinding
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.DownloadStateManager
import com.jalvetor.mutter.utils.FileNameUtils
import com.jalvetor.mutter.utils.SvgaDownloadManager
import com.jalvetor.mutter.utils.SvgaUtils
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File

class WebPlayerView : FrameLayout {

    var mContext: Context? = null
    /**
     * URL of the current request; it is null after reset, which makes later playCachedMp4 calls do
     * nothing.
     */
    var playUrl: String? = null
    var mDataBind: LayoutWebPlayerLayoutBinding? = null
    /**
     * True from playMedia until reset, so resetIfShown skips a view that has not played anything.
     */
    var show = false
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initBinding(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initBinding(attrs)
    }

    private fun initBinding(attrs: AttributeSet?) {
        mDataBind = DataBindingUtil.inflate<LayoutWebPlayerLayoutBinding>(
            LayoutInflater.from(getContext()), R.layout.layout_web_player_layout, this, true
        )
    }

    private fun showSvga(url:String , playerBean: WebPlayerBean?) {
        if (url == playUrl) {
            mDataBind?.sVGA?.visibility = View.VISIBLE
            applyLayoutParams(mDataBind?.sVGA,playerBean)
            SvgaUtils.showLocalSvga(mDataBind?.sVGA,url)
        }
    }
    private fun showMp4(url:String , playerBean: WebPlayerBean?) {
        if (url == playUrl) {
            mDataBind?.playerView?.visibility = VISIBLE
            applyLayoutParams(mDataBind?.playerView,playerBean)
            playCachedMp4(url);
        }
    }
    private fun applyLayoutParams(view: View?,playerBean: WebPlayerBean?) {
        if (view != null && playerBean != null) {
            // The cast assumes the view is laid out by a ConstraintLayout in the inflated layout;
            // x becomes marginStart and y becomes topMargin.
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = playerBean.width.toInt()
            layoutParams.height = playerBean.height.toInt()
            layoutParams.topMargin = playerBean.y.toInt()
            layoutParams.marginStart = playerBean.x.toInt()
            view.layoutParams = layoutParams
        }
    }
    fun reset() {
        mDataBind?.playerView?.visibility = INVISIBLE
        mDataBind?.sVGA?.visibility = View.INVISIBLE
        mDataBind?.sVGA?.stopAnimation(true)
        mDataBind?.playerView?.setLoop(0)
        mDataBind?.playerView?.stopPlay()
        playUrl = null
        show = false
    }

    fun resetIfShown() {
        if (show){
            reset()
        }
    }
    fun playMedia(playerBean: WebPlayerBean?) {
        show = true
        // The resolved URL is written back into the caller's bean before it is used.
        playerBean?.mediaUrl = UrlUtils.resolveImageUrl(playerBean?.mediaUrl)
        // A URL that ends in neither .mp4 nor .svga is still recorded in playUrl, but nothing
        // becomes visible.
        playerBean?.mediaUrl?.let {
            playUrl = it
            if (it.endsWith(".mp4")){
                showMp4(it,playerBean)
            }else if (it.endsWith(".svga")){
                showSvga(it,playerBean)
            }
        }
    }

    /**
     * Public and guarded again, so a call for a URL that is no longer current, or one made while
     * the player is hidden, does nothing.
     */
    fun playCachedMp4(url: String?) {
        if (url != null && url == playUrl) {
            if (mDataBind?.playerView?.visibility == View.VISIBLE) {
                // Playback needs three checks to pass: the download manager reports the URL ready,
                // a download history record exists for its file name, and that file is in the
                // goods directory. Otherwise nothing plays, and no retry happens here.
                if (SvgaDownloadManager.getInstance().isAnimationReady(url)) {
                    val fileName = FileNameUtils.toFileName(url)
                    val downloadInfo =
                        DownloadStateManager.getInstance().queryDownloadHistory(fileName)
                    val destinationDirectory: File = File(AppDirs.getGoodsDir())
                    //检查缓存文件是否存在，并读取下载状态
                    val isDownload = downloadInfo != null
                    val isExists = File(destinationDirectory, fileName).exists() && isDownload
                    if (isExists) {
                        val file = File(destinationDirectory, fileName)
                        mDataBind?.playerView?.setScaleType(ScaleType.CENTER_CROP)
                        mDataBind?.playerView?.setLoop(10000)
                        mDataBind?.playerView?.startPlay(file)
                    }
                }
            }
        }
    }
}
