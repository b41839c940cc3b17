/*
 * Shows a row of tabs where only the tab at currentPosition plays its SVGA animation and every
 * other tab shows its static icon. Binding that tab starts a network decode whose load callback
 * swaps the icon for the animation. When the animation ends or fails to load, the play callback
 * restores the icon and advanceToNextTab moves currentPosition to the next tab that has an
 * animation, then rebinds it, so playback cycles around the tabs. A holder's svgaImage callback
 * works as a marker: it is set only while the holder is the playing tab and cleared when the
 * holder is rebound to show its static icon.
 */
package com.jalvetor.mutter.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemMessageTopBarBinding
import com.jalvetor.mutter.ui.home.bean.MessageTopBarBean
import com.jalvetor.mutter.utils.ImageUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

class MessageTopBarAdapter : BaseQuickAdapter<MessageTopBarBean, MessageTopBarAdapter.ViewHolder>() {

    /**
     * Index of the one tab allowed to play its animation.
     */
    private var currentPosition = 0

    /**
     * Scans forward and wraps to 0. With four tabs, animations at 0 and 2 and currentPosition 2,
     * index 3 has none, so the scan wraps to 0 and selects it. If only the current tab has an
     * animation, the loop stops when it gets back to it, and nothing is notified.
     */
    private fun advanceToNextTab() {
        var index = currentPosition + 1
        do {
            if (index >= items.size) index = 0
            if (!items[index].tabSvga.isNullOrEmpty()) {
                currentPosition = index
                // Posted because this can run from inside onBindViewHolder, where RecyclerView
                // does not accept change notifications.
                recyclerView.post {
                    notifyItemChanged(currentPosition)
                }
                return
            }
            index++
        } while (index != currentPosition)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, bean: MessageTopBarBean?) {
        bean?.run {
            if (tabType == 2){
                holder.binding?.viewRedDot?.isVisible = false
            }else{
                holder.binding?.viewRedDot?.isVisible = false
            }

            // The static icon is always loaded so it can show before the animation loads and after
            // it ends.
            ImageUtils.loadDefaultImage(context, holder.binding?.ivImage, UrlUtils.resolveImageUrl(tabIcon))


            if (tabSvga.isNullOrEmpty()) {
                //显示静态图
                holder.binding?.ivImage?.isVisible = true
                holder.binding?.svgaImage?.isVisible = false
                // The selected tab has no animation, so move on to one that has.
                if (position == currentPosition && items.any { !it.tabSvga.isNullOrEmpty() }) {
                    advanceToNextTab()
                }
                // Clearing the callback marks this holder as not playing, so a decode still
                // pending for it is ignored when it completes.
                holder.binding?.svgaImage?.callback = null
                holder.binding?.svgaImage?.stopAnimation()

            } else {
                if (position == currentPosition) {
                    //只有在当前选中的item播放动画，其它显示静态图片
                    holder.binding?.svgaImage?.callback = MessageTopBarSvgaCallback(holder, this@MessageTopBarAdapter)
                    // Decodes again on every bind of the current tab; the resolved string must be
                    // a valid URL, or the URL constructor throws.
                    SVGAParser(context).decodeFromURL(URL(UrlUtils.resolveImageUrl(tabSvga)), MessageTopBarLoadCallback(holder))

                } else {
                    //未选中状态，显示静态图
                    holder.binding?.ivImage?.isVisible = true
                    holder.binding?.svgaImage?.isVisible = false
                    // Same marker clearing as for tabs without an animation.
                    holder.binding?.svgaImage?.callback = null
                    holder.binding?.svgaImage?.stopAnimation()
                }
            }
        }
    }

    /**
     * Inflates the item binding from the parent's context unless one is passed in.
     */
    class ViewHolder(parent: ViewGroup, val binding: ItemMessageTopBarBinding? =
        ItemMessageTopBarBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding?.root!!)

    /**
     * 动画加载完成后显示并播放，加载失败时按播放完成处理
     */
    class MessageTopBarLoadCallback(private val holder: ViewHolder): SVGAParser.ParseCallback {

        /**
         * Uses the animation only if the holder is still marked as playing when decoding ends.
         */
        override fun onComplete(videoItem: SVGAVideoEntity) {
            // The holder was rebound to a tab that shows its static image.
            if (holder.binding?.svgaImage?.callback == null) return
            val drawable = SVGADrawable(videoItem)

            holder.binding?.ivImage?.isVisible = false
            holder.binding?.svgaImage?.isVisible = true
            holder.binding?.svgaImage?.setImageDrawable(drawable)
            holder.binding?.svgaImage?.startAnimation()

        }

        /**
         * Calls the holder's current callback, so the tabs still advance; if the holder was
         * rebound to its static icon, the callback is null and nothing happens.
         */
        override fun onError() {
            holder.binding?.svgaImage?.callback?.onFinished()
        }
    }

    /**
     * 当动画播放完成后，切换到下一个有动画的标签
     */
    class MessageTopBarSvgaCallback(private val holder: ViewHolder, private val adapter: MessageTopBarAdapter): SVGACallback {
        /**
         * Shows the static icon again before advancing, because the next tab rebinds this holder
         * only if its own position is chosen.
         */
        override fun onFinished() {
            holder.binding?.ivImage?.isVisible = true
            holder.binding?.svgaImage?.isVisible = false
            adapter.advanceToNextTab()
        }

        /**
         * Per-frame progress and pause are not needed for cycling the tabs.
         */
        override fun onStep(frame: Int, percentage: Double) {
        }

        override fun onPause() {
        }

    }
}
