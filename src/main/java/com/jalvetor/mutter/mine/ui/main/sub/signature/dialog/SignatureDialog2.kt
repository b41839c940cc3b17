/*
 * Drives the sign-in dialog from loaded data to the reward shown. InitDataObserver fills the views
 * from a SignatureItemBean, stores the animation name and the selected item, installs SvgaCallback
 * and starts the background download. observeSignResult commits the sign and, on the reply, plays
 * the downloaded animation or shows the reward panel at once; SvgaCallback shows the same panel
 * when the animation ends. submitSign joins the room named in that reply. The calls must run in
 * that order, because observeSignResult needs selectedItem and submitSign needs roomId, and each
 * is set only by the step before it.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import ai.zile.app.base.utils.KeyUtils
import android.app.Dialog
import android.view.View
import androidx.core.app.ComponentActivity
import androidx.lifecycle.Observer
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.MineMainSignature02Binding
import com.jalvetor.mutter.mine.ui.main.sub.signature.SignatureViewModel
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.DownloadManager2
import com.jalvetor.mutter.utils.FileNameUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.SvgaUtils
import java.io.File

/**
 * Daily sign-in dialog. After a sign is committed it plays the reward SVGA if its file was
 * downloaded, otherwise it shows the reward panel at once.
 */
// the binding names these views after their ids; this dialog names them after their roles
private val MineMainSignature02Binding.signImage get() = imgSignPic
private val MineMainSignature02Binding.signButton get() = resultView
private val MineMainSignature02Binding.signDaysText get() = day
private val MineMainSignature02Binding.signDaysTextSecondary get() = day2
private val MineMainSignature02Binding.svgaImage get() = ivSVGAImageView
private val MineMainSignature02Binding.signLayout get() = CLBase01
private val MineMainSignature02Binding.rewardLayout get() = CLBase02
private val MineMainSignature02Binding.goodsIcon get() = bg02
private val MineMainSignature02Binding.goodsNameText get() = num

class SignatureDialog2(context: ComponentActivity) : Dialog(context) {

    var activity: ComponentActivity? = context
    /**
     * Built on first read of viewModel from the activity's application, so it throws if activity
     * has been set to null before then.
     */
    private val viewModelDelegate: Lazy<SignatureViewModel> = lazy { SignatureViewModel(activity!!.application) }
    val viewModel: SignatureViewModel
        get() = viewModelDelegate.value

    var binding: MineMainSignature02Binding? = null

    /**
     * Empty until InitDataObserver runs; the download URL and the played file's name are both
     * derived from it.
     */
    var signSvga: String = ""
    /**
     * When null, downloadSvga does nothing, so downloaded stays false.
     */
    private var downloader: DownloadManager2? = DownloadManager2()

    /**
     * Null means nothing was selected: observeSignResult returns early, and showGoodsPanel would
     * throw.
     */
    var selectedItem: SignatureItemBean.Item? = null

    /**
     * Set only by a successful download; it decides between playing the animation and showing the
     * panel directly.
     */
    var downloaded = false

    /**
     * Stays 0 until a commit reply arrives, and submitSign does nothing while it is 0.
     */
    var roomId = 0

    var roomType = 0

    /**
     * Declared generic, but onChanged casts every value to SignatureItemBean, so any other type
     * throws ClassCastException.
     */
    class InitDataObserver<T>(private val dialog: SignatureDialog2) : Observer<T> {

        override fun onChanged(value: T) {
            val bean = value as SignatureItemBean
            dialog.signSvga = bean.signSVGA
            val binding = dialog.binding!!
            val activity = dialog.activity!!
            ImageUtils.loadProcessedImage(activity, binding.signImage, bean.signPic)

            // first item that is still waiting to be claimed
            val firstPending = bean.list.firstOrNull(SignStatusFilter)
            dialog.selectedItem = firstPending
            // With no matching item the button switches to the claimed background and text, and
            // selectedItem stays null.
            if (firstPending == null) {
                binding.signButton.background = dialog.activity!!.getDrawable(R.mipmap.mine_main_signature_bg_05)
                binding.signButton.text = "已领取"
            }

            // For signTimes 3 both texts read "已连续签到 3 天".
            val message = "已连续签到 " + bean.signTimes + " 天"
            binding.signDaysText.text = message
            binding.signDaysTextSecondary.text = message
            // Installed before any playback, so the end of the animation leads to the reward
            // panel.
            binding.svgaImage.callback = SvgaCallback(dialog)
            startDownload(dialog)
        }
    }

    /**
     * Does nothing if already downloaded.
     */
    private fun downloadSvga() {
        if (downloaded) {
            return
        }
        val grabber = downloader
        if (grabber != null) {
            // The same resolved URL is later turned into the local file name, so download and
            // playback find the same file.
            val url = UrlUtils.resolveImageUrl(signSvga)
            grabber.downloadFile(
                activity!!,
                url,
                AppDirs.getImgDir(),
                object : DownloadManager2.DownloadCallback {
                    // Progress and failures are ignored; after a failure downloaded stays false
                    // and the commit reply falls back to the panel.
                    override fun onDownloading(progress: Int) {}

                    override fun onDownloadFailed(retry: Int) {}

                    override fun onDownloadSuccess() {
                        downloaded = true
                        // Also stores a flag keyed by the animation name; this class reads only
                        // the in-memory field.
                        SpHelper.getInstance().putBoolean("SIGNATURE_IMG" + KeyUtils.toKey(signSvga), true)
                    }
                }
            )
        }
    }

    private fun showGoodsPanel() {
        val binding = binding!!
        // The sign-in layout is hidden and the reward layout shown in its place.
        binding.signLayout.visibility = View.GONE
        binding.rewardLayout.visibility = View.VISIBLE
        val item = selectedItem!!
        ImageUtils.loadProcessedImage(activity!!, binding.goodsIcon, item.goodsIcon)
        // For goodsName "Coin" and goodsNum 5 the text is "Coinx5".
        binding.goodsNameText.text = item.goodsName + "x" + item.goodsNum
    }

    fun observeSignResult() {
        if (selectedItem == null) {
            return
        }
        // Observed with the activity as owner, so each value the result delivers repeats the
        // branch below.
        val signResult = viewModel.commitSign(1, 0)
        signResult.observe(
            activity!!,
            object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    // Any value that is not a SignatureCommitBean throws here.
                    value as SignatureCommitBean
                    roomId = value.roomId
                    roomType = value.roomType
                    if (downloaded) {
                        // The path is rebuilt from the image dir and the file name of the resolved
                        // URL, matching the download target.
                        val svgaFile = File(AppDirs.getImgDir(), FileNameUtils.getFileName(UrlUtils.resolveImageUrl(signSvga)))
                        SvgaUtils.playSvgaFile(binding!!.svgaImage, svgaFile)
                    } else {
                        showGoodsPanel()
                    }
                }
            }
        )
    }

    fun submitSign() {
        // Guards against running before a commit reply has set the room.
        if (roomId == 0) {
            return
        }
        RoomStatistics.setEnterFrom("签到")
        // Passes activity as is, which may be null if it was cleared.
        RoomNavigator.joinRoomWithChangeType(
            activity,
            roomId,
            roomType,
            "",
            "",
            "",
            false,
            true,
            0
        )
    }

    companion object {
        private val TAG: String = SignatureDialog2::class.java.simpleName

        /**
         * Wrappers that let code outside the class, such as SvgaCallback, reach the private
         * methods.
         */
        @JvmStatic
        fun startDownload(dialog: SignatureDialog2) = dialog.downloadSvga()

        @JvmStatic
        fun showGoodsPanelFor(dialog: SignatureDialog2) = dialog.showGoodsPanel()
    }
}
