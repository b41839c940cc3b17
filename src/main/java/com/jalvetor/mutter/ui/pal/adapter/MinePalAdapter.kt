/*
 * Binds PalInfo posts to inflated card views for a RecyclerView. Each card shows the poster's
 * details, a relative post time, a category badge and the text, plus either one voice clip or up
 * to three images. onBindViewHolder does all the per-row work and calls loadHatIcon for the
 * optional hat image, while ViewHolder owns the inflated binding. Voice taps go through the
 * PalAudioPlayer given to the constructor: a tap either stops the shared AudioPlayer or downloads
 * the clip into the voice directory and hands the finished file to the player. Image taps open
 * BigImagePreviewActivity at the tapped index.
 */
package com.jalvetor.mutter.ui.pal.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.databinding.ItemMinePalCardBinding
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.pal.bean.PalInfo
import com.jalvetor.mutter.ui.pal.helper.PalAudioPlayer
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.PalEditHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2

/**
 * helper may be null; then isPlaying is never asked and play is never called, so a voice tap only
 * downloads the clip.
 */
class MinePalAdapter(private val helper: PalAudioPlayer?) : BaseQuickAdapter<PalInfo, MinePalAdapter.ViewHolder>() {
    /**
     * viewType is ignored, so every row uses the same ItemMinePalCardBinding layout.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * Every branch below sets views both ways (VISIBLE and GONE, text and empty text), because a
     * recycled holder still carries the last item's state. A null item returns before any view is
     * touched.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: PalInfo?) {
        if (item == null) {
            return
        }
        // 时间
        val relativeTimeShort = DateUtils2.getRelativeTimeShort(item.updateTime)
        // 用户信息
        val userInfo = item.userInfo
        if (userInfo != null) {
            ImageUtils.loadImageSized(
                context, holder.binding!!.n,
                UrlUtils.resolveImageUrl(userInfo.avatar),
                R.mipmap.ic_pic_default_oval
            )
            holder.binding!!.v.text = userInfo.userName
            holder.binding!!.h.setSex(userInfo.sex)
            // A user who is invisible, or whose onlineInvisible is above zero, never gets the
            // online marker. The line shows only the post time, whatever lastLoginTime says.
            if (userInfo.invisible || userInfo.onlineInvisible > 0) {
                holder.binding!!.A.visibility = View.GONE
                holder.binding!!.w.text = relativeTimeShort + "发布"
            } else {
                val time = DateUtils2.getRelativeTime(userInfo.lastLoginTime)
                // Online means the full relative form of lastLoginTime contains "刚刚". An empty
                // result or any other text falls through to the offline branch.
                if (!TextUtils.isEmpty(time) && time.contains("刚刚")) {
                    holder.binding!!.A.visibility = View.VISIBLE
                    holder.binding!!.w.text = "在线·${relativeTimeShort}发布"
                } else {
                    holder.binding!!.A.visibility = View.GONE
                    holder.binding!!.w.text = relativeTimeShort + "发布"
                }
            }

            // Runs only when userInfo exists; the else branch hides g directly instead.
            loadHatIcon(userInfo.hatId, holder.binding!!.g)
        } else {
            // Without user info the card is reset to the default avatar, an empty name, no online
            // marker and no hat, so no earlier poster's data stays on a reused card.
            holder.binding!!.n.setImageResource(R.mipmap.ic_pic_default_oval)
            holder.binding!!.v.text = ""
            holder.binding!!.A.visibility = View.GONE
            holder.binding!!.w.text = relativeTimeShort + "发布"
            holder.binding!!.g.visibility = View.GONE
        }
        // 抛光状态
        if (item.showPolish) {
            // Exactly one of x and c is visible, chosen by showPolish.
            holder.binding!!.x.visibility = View.VISIBLE
            holder.binding!!.c.visibility = View.GONE
        } else {
            holder.binding!!.x.visibility = View.GONE
            holder.binding!!.c.visibility = View.VISIBLE
        }

        // 分类
        holder.binding!!.a.setBackgroundResource(PalEditHelper.getTypeBackground(item.type))
        holder.binding!!.y.text = PalEditHelper.getTypeBracketName(item.type)

        // 内容
        holder.binding!!.u.text = item.text
        // 多媒体
        val resources = item.resources
        // A null list hides b and everything in it. A non-null list, even an empty one, keeps b
        // visible and only its children are decided below.
        if (resources != null) {
            holder.binding!!.b.visibility = View.VISIBLE
            // 清空布局，准备按需显示
            holder.binding!!.m.visibility = View.GONE
            holder.binding!!.o.visibility = View.GONE
            holder.binding!!.l.visibility = View.GONE
            holder.binding!!.k.visibility = View.GONE
            // Type 1 is handled as a single voice clip taken from resources[0]. Every other type
            // is handled as images.
            if (item.type == 1) {
                if (resources.size > 0) {
                    val media = resources[0]
                    // 语音
                    holder.binding!!.m.visibility = View.VISIBLE
                    // The label shows duration divided by 1000 with a trailing `` mark. The tag
                    // keeps the raw duration on z, the same view later passed to helper.play.
                    holder.binding!!.z.text = "" + media.duration / 1000 + "``"
                    holder.binding!!.z.tag = media.duration
                    // The lambda captures this bind's media and holder, so the tap always acts on
                    // the clip bound last.
                    ViewClickUtils.throttleClick(holder.binding!!.m) {
                        val url = UrlUtils.resolveImageUrl(media.url)
                        //数据与UI关联
                        holder.binding!!.j.tag = url
                        // The tap toggles: if the helper reports this url as playing, the shared
                        // AudioPlayer singleton is stopped. Otherwise the clip is fetched and
                        // played.
                        if (helper != null && helper.isPlaying(url)) {
                            AudioPlayer.getInstance().stop()
                        } else {
                            // The clip is downloaded into AppDirs.getVoiceDir() on every tap that
                            // does not stop playback. Playback waits for taskEnd.
                            DownloadManager.getInstance().enqueueToPath(
                                UrlUtils.resolveImageUrl(media.url),
                                AppDirs.getVoiceDir(),
                                false,
                                object : DownloadListener2() {
                                    // Nothing is shown while the download runs.
                                    override fun taskStart(task: DownloadTask) {
                                    }

                                    override fun taskEnd(
                                        task: DownloadTask,
                                        cause: EndCause,
                                        realCause: Exception?
                                    ) {
                                        // This runs for every end cause. Only a completed download
                                        // is played, driven by the task's file together with the
                                        // play and duration views of this holder.
                                        if (cause == EndCause.COMPLETED) {
                                            helper?.play(
                                                task.file,
                                                holder.binding!!.j,
                                                holder.binding!!.z
                                            )
                                        }
                                    }
                                }
                            )
                        }
                    }
                } else {
                    // A voice post with an empty resource list shows no voice row; b stays visible
                    // but empty.
                    holder.binding!!.m.visibility = View.GONE
                }
            } else {
                holder.binding!!.m.visibility = View.GONE
                // 图片
                when (resources.size) {
                    1 -> {
                        holder.binding!!.o.visibility = View.VISIBLE
                        ImageUtils.loadDefaultImage(
                            context, holder.binding!!.o,
                            UrlUtils.resolveImageUrl(resources[0].url)
                        )

                        // The preview list is built from every resource's unresolved url, in list
                        // order, so the index passed on tap matches the thumbnail's position.
                        val urls = ArrayList<String?>()
                        for (resource in resources) {
                            urls.add(resource.url)
                        }
                        ViewClickUtils.throttleClick(holder.binding!!.o){
                            BigImagePreviewActivity.startWithUrlList(context, holder.binding!!.o, urls, 0)
                        }
                    }
                    2 -> {
                        holder.binding!!.l.visibility = View.VISIBLE
                        ImageUtils.loadDefaultImage(
                            context, holder.binding!!.s,
                            UrlUtils.resolveImageUrl(resources[0].url)
                        )
                        ImageUtils.loadDefaultImage(
                            context, holder.binding!!.t,
                            UrlUtils.resolveImageUrl(resources[1].url)
                        )
                        val urls = ArrayList<String?>()
                        for (resource in resources) {
                            urls.add(resource.url)
                        }
                        // Each thumbnail opens the preview at its own index; here s is 0 and t is
                        // 1.
                        ViewClickUtils.throttleClick(holder.binding!!.s){
                            BigImagePreviewActivity.startWithUrlList(context, holder.binding!!.s, urls, 0)
                        }
                        ViewClickUtils.throttleClick(holder.binding!!.t){
                            BigImagePreviewActivity.startWithUrlList(context, holder.binding!!.t, urls, 1)
                        }
                    }
                    3 -> {
                        holder.binding!!.k.visibility = View.VISIBLE
                        ImageUtils.loadDefaultImage(
                            context, holder.binding!!.q,
                            UrlUtils.resolveImageUrl(resources[0].url)
                        )
                        ImageUtils.loadDefaultImage(
                            context, holder.binding!!.p,
                            UrlUtils.resolveImageUrl(resources[1].url)
                        )
                        ImageUtils.loadDefaultImage(
                            context, holder.binding!!.r,
                            UrlUtils.resolveImageUrl(resources[2].url)
                        )
                        val urls = ArrayList<String?>()
                        for (resource in resources) {
                            urls.add(resource.url)
                        }

                        // Indexes 0, 1 and 2 follow the order q, p, r used when loading the
                        // thumbnails above.
                        ViewClickUtils.throttleClick(holder.binding!!.q){
                            BigImagePreviewActivity.startWithUrlList(context, holder.binding!!.q, urls, 0)
                        }
                        ViewClickUtils.throttleClick(holder.binding!!.p){
                            BigImagePreviewActivity.startWithUrlList(context, holder.binding!!.p, urls, 1)
                        }
                        ViewClickUtils.throttleClick(holder.binding!!.r){
                            BigImagePreviewActivity.startWithUrlList(context, holder.binding!!.r, urls, 2)
                        }
                    }
                    else -> {
                        // Zero images, or more than three, shows no image layout at all while the
                        // container b stays visible.
                        holder.binding!!.o.visibility = View.GONE
                        holder.binding!!.l.visibility = View.GONE
                        holder.binding!!.k.visibility = View.GONE
                    }
                }
            }
        } else {
            // Hiding b covers the voice row and all image layouts at once, whatever they showed
            // for an earlier item.
            holder.binding!!.b.visibility = View.GONE
        }
    }

    /**
     * Shows hatIcon only when hatId is positive and the goods lookup finds an entry. Every other
     * case sets it GONE. A null hatIcon makes every step a no-op.
     */
    private fun loadHatIcon(hatId: Int, hatIcon: ImageView?) {
        if (hatId <= 0) {
            hatIcon?.visibility = View.GONE
        } else {
            // The lookup key is the id as a string, so hatId 12 searches for "12".
            val goodsBean = GoodsResourceManager.getInstance().findGoodsById(hatId.toString())
            if (goodsBean != null) {
                hatIcon?.visibility = View.VISIBLE
                ImageUtils.loadProcessedImage(context, hatIcon, UrlUtils.resolveImageUrl(goodsBean.icon))

            } else {
                hatIcon?.visibility = View.GONE
            }
        }
    }


    /**
     * The default argument inflates the card layout against parent with attachToRoot false, so the
     * view is not added to parent here. binding!! requires a non-null binding, and the same
     * instance is kept in the field.
     */
    class ViewHolder(parent:ViewGroup, binding: ItemMinePalCardBinding? = ItemMinePalCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(binding!!.root) {
        val binding: ItemMinePalCardBinding?

        init {
            this.binding = binding
        }

    }
}
