/*
 * Shows a RecyclerView list of PalInfo posts, one card per item, with the author row, an optional
 * mentor badge, a type-specific background and icon, and then a voice clip or one to three images.
 * onCreateViewHolder inflates the data-bound card and onBindViewHolder hands the item at that
 * position to PalHolder.bind. bind fills every view and wires the click handlers, which either
 * call back into the adapter's lambdas or navigate directly. The poke SVGA animation is handled
 * apart from binding: it starts when a card is attached to the window and stops when the card is
 * detached.
 */
package com.jalvetor.mutter.ui.pal.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.databinding.ItemPalLayoutBinding
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.pal.bean.PalInfo
import com.jalvetor.mutter.ui.pal.bean.PalResourceInfo
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.PalEditHelper
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.opensource.svgaplayer.SVGAImageView

/**
 * 搭子列表 Adapter
 */
class PalAdapter(
    dataList: ArrayList<PalInfo>
) : RecyclerView.Adapter<PalAdapter.PalHolder>() {

    /** 数据列表 */
    private val items: ArrayList<PalInfo> = dataList

    /**  搭子点击 */
    var primaryAction: (PalInfo) -> Unit = {}

    /**  次要操作点击 */
    var secondaryAction: (PalInfo) -> Unit = {}

    /**  语音播放 */
    var voicePlayAction: (voiceInfo: PalResourceInfo, animView:LottieAnimationView, durationTv:TextView) -> Unit = { _, _, _ ->}

    /**
     * The count comes straight from the list passed to the constructor, which the adapter holds
     * itself rather than copying, so callers that change that list must also notify the adapter.
     */
    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * Every view in a recycled holder is reset here, because bind sets both the shown and the
     * hidden state of each optional section.
     */
    override fun onBindViewHolder(holder: PalHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The card is inflated with attachToParent false, which RecyclerView requires because it
     * attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PalHolder {
        val itemBinding = DataBindingUtil.inflate<ItemPalLayoutBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_pal_layout, parent, false
        )
        return PalHolder(itemBinding)
    }

    /**
     * RecyclerView 滑动的时候，PalHolder itemView 从屏幕脱离出去
     */
    override fun onViewDetachedFromWindow(holder: PalHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stopping and clearing here keeps a card that scrolled off screen from running its poke
        // animation.
        holder.releasePokeAnimation()
    }

    /**
     * RecyclerView 滑动的时候，PalHolder itemView 从屏幕脱离出去再滑动回来
     */
    override fun onViewAttachedToWindow(holder: PalHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition can be NO_POSITION while the adapter is being updated, so the check
        // prevents indexing the list with -1.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            // Binding itself never starts the poke animation, so a card shows it only from the
            // point it becomes attached.
            holder.bindPokeAnimation(items[position])
        }
    }

    /**
     * An inner class, so click handlers can reach the adapter's callback lambdas through
     * this@PalAdapter.
     */
    inner class PalHolder(
        private val binding: ItemPalLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 动态不同类型动画不同
         */
        fun bindPokeAnimation(info: PalInfo) {
            // These four bundled SVGA assets are the only animations the poke slot can play; the
            // choice among them depends on info.type alone and, for type 3, on showMutualFollow.
            val normal = "pal/pal_poke.svga"
            val dd = "pal/pal_dd.svga"
            val fans_done = "pal/pal_fans_done.svga"
            val fans = "pal/pal_fans.svga"
            // For example, type 3 with showMutualFollow true plays pal_fans, type 3 with it false
            // plays pal_fans_done, type 7 plays pal_dd, and any other type such as 1 plays
            // pal_poke.
            when (info.type) {
                3 -> {
                    if (info.showMutualFollow) {
                        SvgaUtils.playAssetSvga(itemView.findViewById(R.id.svgaItemPalPoke),fans)
                    }else {
                        SvgaUtils.playAssetSvga(itemView.findViewById(R.id.svgaItemPalPoke),fans_done)
                    }
                }
                7 -> {
                    SvgaUtils.playAssetSvga(itemView.findViewById(R.id.svgaItemPalPoke),dd)
                }
                else -> {
                    SvgaUtils.playAssetSvga(itemView.findViewById(R.id.svgaItemPalPoke),normal)
                }
            }
        }

        /**
         * Both calls look up the same svgaItemPalPoke view that bindPokeAnimation plays into.
         */
        fun releasePokeAnimation() {
            itemView.findViewById<SVGAImageView>(R.id.svgaItemPalPoke).stopAnimation()
            itemView.findViewById<SVGAImageView>(R.id.svgaItemPalPoke).clearAnimation()
        }

        /**
         * 绑定数据
         */
        fun bind(info: PalInfo) {
            val binding = this.binding
            val adapter = this@PalAdapter
            // The publish-time label is worked out once and reused by every branch below, whether
            // the card shows the online prefix or not.
            val timeTag = DateUtils2.getRelativeTimeShort(info.updateTime)

            // The block's last expression is a Unit, which is non-null, so the ?: fallback below
            // runs only when userInfo itself is null.
            info.userInfo?.run {
                ImageUtils.loadImageSized(
                    binding.root.context, binding.ivItemPalAvatar, UrlUtils.resolveImageUrl(avatar),
                    R.mipmap.ic_pic_default_oval
                )
                binding.tvItemPalName.text = userName
                //性别
                binding.viewItemPalSex.setSex(sex)
                //新人标识
                if (this.newUser) {
                    // Both branches set visibility explicitly so that a recycled card never keeps
                    // the badge from a previous item.
                    binding.viewItemPalNewUser.visibility = View.VISIBLE
                } else {
                    binding.viewItemPalNewUser.visibility = View.GONE
                }
                //不可见状态
                if (invisible || onlineInvisible > 0) {
                    binding.viewItemPalOnline.visibility = View.GONE
                    binding.tvItemPalTime.text = "${timeTag}发布"
                } else {
                    // The online dot appears only when the relative last-login text contains "刚刚".
                    // Any other text, or an empty one, falls back to the plain publish time.
                    val activeStrByNow = DateUtils2.getRelativeTime(lastLoginTime)
                    if (!TextUtils.isEmpty(activeStrByNow)) {
                        if (activeStrByNow.contains("刚刚")) {
                            binding.viewItemPalOnline.visibility = View.VISIBLE
                            // For example, a recent login with timeTag "3分钟" yields "在线·3分钟发布",
                            // and otherwise the text is "3分钟发布".
                            binding.tvItemPalTime.text = "在线·${timeTag}发布"
                        } else {
                            binding.viewItemPalOnline.visibility = View.GONE
                            binding.tvItemPalTime.text = "${timeTag}发布"
                        }
                    } else {
                        binding.viewItemPalOnline.visibility = View.GONE
                        binding.tvItemPalTime.text = "${timeTag}发布"
                    }
                }
                //帽子
                bindHatIcon(hatId, binding.rivItemPalHeadgear)
            } ?: run {
                // With no user info, every author view is cleared by hand, because a recycled
                // holder would otherwise show the previous author.
                binding.ivItemPalAvatar.setImageResource(R.mipmap.ic_pic_default_oval)
                binding.tvItemPalName.text = ""
                binding.viewItemPalNewUser.visibility = View.GONE
                binding.viewItemPalOnline.visibility = View.GONE
                binding.tvItemPalTime.text = "${timeTag}发布"
                binding.rivItemPalHeadgear.visibility = View.GONE
            }

            info.mentorInfo?.run {
                binding.layoutItemPalMentor.visibility = View.VISIBLE
                ImageUtils.loadDefaultImage(
                    binding.root.context, binding.ivItemPalMentorBg,
                    UrlUtils.resolveImageUrl(bgImg)
                )
                ImageUtils.loadDefaultImage(
                    binding.root.context, binding.ivItemPalMentorIcon,
                    UrlUtils.resolveImageUrl(icon)
                )
                binding.tvItemPalMentorTitle.text = mentorTitle
                // The trailing true keeps the run result non-null, so the ?: branch hides the
                // mentor layout only when mentorInfo is null.
                true
            } ?: run {
                binding.layoutItemPalMentor.visibility = View.GONE

            }

            // Background, big icon and flag are all chosen by PalEditHelper from the same
            // info.type, so a new type needs entries in all three lookups.
            binding.layoutItemPalBg.setBackgroundResource(PalEditHelper.getTypeBackground(info.type))
            binding.ivItemPalTypeIcon.setImageResource(PalEditHelper.getTypeBigIcon(info.type))
            binding.ivItemPalTypeFlag.setImageResource(PalEditHelper.getTypeFlagBackground(info.type))
            binding.tvItemPalContent.text = info.text

            // A null list and an empty list are treated alike: both hide the whole resource area
            // through the ?: branch.
            info.resources?.takeIf { it.isNotEmpty() }?.run {
                // Each sub-layout is hidden first so that only the one chosen below becomes
                // visible, since holders are reused across items with different resource layouts.
                binding.layoutItemPalResource.visibility = View.VISIBLE
                binding.layoutItemPalVoice.visibility = View.GONE
                binding.ivItemPalOneImg.visibility = View.GONE
                binding.layoutItemPalTwoImg.visibility = View.GONE
                binding.layoutItemPalThreeImg.visibility = View.GONE
                when (info.type) {
                    //语音
                    1 -> {
                        // For type 1 only the first resource is used as the voice clip, and any
                        // further entries are ignored.
                        if (size > 0) {
                            val voiceInfo = this[0]
                            binding.layoutItemPalVoice.visibility = View.VISIBLE
                            // Integer division drops the remainder, so a duration of 15300 is
                            // shown as "15``".
                            binding.tvItemPalVoiceTime.text = "${voiceInfo.duration / 1000}``"
                            // The undivided duration is kept on the view's tag, and the same
                            // TextView is handed to voicePlayAction.
                            binding.tvItemPalVoiceTime.tag = voiceInfo.duration
                            // Playback is delegated to the adapter's voicePlayAction, which
                            // receives the Lottie view and the duration label so the caller can
                            // animate and update them.
                            ViewClickUtils.throttleClick(binding.layoutItemPalVoice) {
                                adapter.voicePlayAction(voiceInfo,binding.lavItemPalVoice,binding.tvItemPalVoiceTime)
                            }
                        }
                    }

                    else -> {
                        binding.layoutItemPalVoice.visibility = View.GONE
                        // Only list sizes of 1, 2 and 3 have a layout here. The resource area
                        // stays visible while the hidden sub-layouts stay hidden.
                        when (size) {
                            1 -> {
                                binding.ivItemPalOneImg.visibility = View.VISIBLE
                                ImageUtils.loadDefaultImage(
                                    binding.root.context, binding.ivItemPalOneImg,
                                    UrlUtils.resolveImageUrl(this[0].url))
                                // The preview is given every resource URL, not only the shown one,
                                // so the viewer can page through the whole list.
                                val imgList = ArrayList<String?>()
                                this.forEach {
                                    imgList.add(it.url)
                                }
                                // The click is throttled through ViewClickUtils, and the preview
                                // opens at index 0.
                                ViewClickUtils.throttleClick(binding.ivItemPalOneImg) {
                                    previewSingleImage(this@PalHolder, binding, imgList, it)
                                }
                            }

                            // Two images fill the left and right slots from indices 0 and 1. Each
                            // slot opens the preview at its own index.
                            2 -> {
                                binding.layoutItemPalTwoImg.visibility = View.VISIBLE
                                ImageUtils.loadDefaultImage(
                                    binding.root.context, binding.ivItemPalTwoImg1,
                                    UrlUtils.resolveImageUrl(this[0].url))
                                ImageUtils.loadDefaultImage(
                                    binding.root.context, binding.ivItemPalTwoImg2,
                                    UrlUtils.resolveImageUrl(this[1].url))

                                val imgList = ArrayList<String?>()
                                this.forEach {
                                    imgList.add(it.url)
                                }
                                ViewClickUtils.throttleClick(binding.ivItemPalTwoImg1) {
                                    previewTwoImageLeft(this@PalHolder, binding, imgList, it)
                                }
                                ViewClickUtils.throttleClick(binding.ivItemPalTwoImg2) {
                                    previewTwoImageRight(this@PalHolder, binding, imgList, it)
                                }

                            }

                            // Three images fill three slots, which open the preview at indices 0,
                            // 1 and 2 respectively.
                            3 -> {
                                binding.layoutItemPalThreeImg.visibility = View.VISIBLE
                                ImageUtils.loadDefaultImage(
                                    binding.root.context, binding.ivItemPalThreeImg1,
                                    UrlUtils.resolveImageUrl(this[0].url))
                                ImageUtils.loadDefaultImage(
                                    binding.root.context, binding.ivItemPalThreeImg2,
                                    UrlUtils.resolveImageUrl(this[1].url))
                                ImageUtils.loadDefaultImage(
                                    binding.root.context, binding.ivItemPalThreeImg3,
                                    UrlUtils.resolveImageUrl(this[2].url))
                                val imgList = ArrayList<String?>()
                                this.forEach {
                                    imgList.add(it.url)
                                }
                                ViewClickUtils.throttleClick(binding.ivItemPalThreeImg1) {
                                    previewThreeImageLeft(this@PalHolder, binding, imgList, it)
                                }
                                ViewClickUtils.throttleClick(binding.ivItemPalThreeImg2) {
                                    previewThreeImageMiddle(this@PalHolder, binding, imgList, it)
                                }
                                ViewClickUtils.throttleClick(binding.ivItemPalThreeImg3) {
                                    previewThreeImageRight(this@PalHolder, binding, imgList, it)
                                }
                            }
                        }

                    }
                }
                // This keeps the run result non-null, so that the ?: branch hides the resource
                // area only when there are no resources.
                true
            } ?: run {
                binding.layoutItemPalResource.visibility = View.GONE
            }

            //房间信息
            info.roomInfo?.run {
                //在房间中
                if (roomId > 0 && !AppConfigManager.instance.isRoomCheckEnabled) {
                    // The in-room marker shows only when roomId is positive and AppConfigManager's
                    // room check is off. onAvatarClick tests the same condition, so the two must
                    // change together.
                    binding.viewItemPalInRoom.visibility = View.VISIBLE
                    binding.animItemPalInRoom.visibility = View.VISIBLE
                    binding.animItemPalInRoom.playAnimation()
                } else {
                    binding.viewItemPalInRoom.visibility = View.INVISIBLE
                    binding.animItemPalInRoom.visibility = View.INVISIBLE
                    binding.animItemPalInRoom.cancelAnimation()
                }
                // When room info exists, avatar and name get separate handlers: the avatar may
                // join the room, while the name always opens the personal center.
                ViewClickUtils.throttleClick(binding.ivItemPalAvatar) {
                    onAvatarClick(this, binding, info, it)
                }
                ViewClickUtils.throttleClick(binding.tvItemPalName) {
                    onNameClick(binding, info, it)
                }
                true
            } ?: run {
                // Without room info, the marker is hidden and its animation cancelled so that a
                // recycled card does not keep animating.
                binding.viewItemPalInRoom.visibility = View.INVISIBLE
                binding.animItemPalInRoom.visibility = View.INVISIBLE
                binding.animItemPalInRoom.cancelAnimation()
                // In this case avatar and name share a single handler that opens the user's
                // personal center.
                ViewClickUtils.throttleTwoClicks(binding.ivItemPalAvatar, binding.tvItemPalName){
                    onUserClick(binding, info, it)
                }
            }

            // Both action areas are rebound on every bind, so the lambdas always capture the
            // current item.
            ViewClickUtils.throttleClick(binding.viewItemPalPrimary) {
                onPrimaryClick(adapter, info, it)
            }
            ViewClickUtils.throttleClick(binding.viewItemPalSecondary) {
                onSecondaryClick(adapter, info, it)
            }
        }

        /** 搭子点击 */
        private fun onPrimaryClick(adapter: PalAdapter, info: PalInfo, it: View) {
            // This only forwards to the adapter's primaryAction, which is a no-op unless the owner
            // assigns one.
            adapter.primaryAction(info)
        }

        /** 次要操作点击 */
        private fun onSecondaryClick(adapter: PalAdapter, info: PalInfo, it: View) {
            adapter.secondaryAction(info)
        }

        /** 昵称 */
        private fun onNameClick(binding: ItemPalLayoutBinding, info: PalInfo, it: View) {
            RoomNavigator.openPersonalCenter(binding.root.context, info.userId)
        }

        /** 头像或昵称 */
        private fun onUserClick(binding: ItemPalLayoutBinding, info: PalInfo, it: View) {
            RoomNavigator.openPersonalCenter(binding.root.context, info.userId)
        }

        /** 头像点击：在房间中则进入房间，否则打开个人主页 */
        private fun onAvatarClick(
            roomInfo: DynamicInfoBean.DynamicRoomBean,
            binding: ItemPalLayoutBinding,
            info: PalInfo, it: View
        ) {
            // The condition matches the in-room marker in bind. A positive roomId therefore leads
            // to the personal center instead whenever the room check is enabled.
            if (roomInfo.roomId > 0 && !AppConfigManager.instance.isRoomCheckEnabled) {
                // The entry source is recorded before joinRoom is called, so that the room entry
                // is attributed to this list.
                RoomStatistics.setEnterFrom("首页-搭子列表")
                RoomNavigator.joinRoom(binding.root.context, roomInfo.roomId, 0, "")
            }else {
                RoomNavigator.openPersonalCenter(binding.root.context,info.userId)
            }
        }

        /** 查看大图至左 */
        private fun previewThreeImageLeft(
            holder: PalHolder,
            binding: ItemPalLayoutBinding,
            imgList: ArrayList<String?>,
            it: View
        ) {
            //查看大图
            BigImagePreviewActivity.startWithUrlList(
                holder.itemView.context,
                binding.ivItemPalThreeImg1,
                imgList,
                0
            )
        }

        /** 查看大图至中 */
        private fun previewThreeImageMiddle(
            holder: PalHolder,
            binding: ItemPalLayoutBinding,
            imgList: ArrayList<String?>,
            it: View
        ) {
            //查看大图
            BigImagePreviewActivity.startWithUrlList(
                holder.itemView.context,
                binding.ivItemPalThreeImg2,
                imgList,
                1
            )
        }

        /** 查看大图至右 */
        private fun previewThreeImageRight(
            holder: PalHolder,
            binding: ItemPalLayoutBinding,
            imgList: ArrayList<String?>,
            it: View
        ) {
            //查看大图
            BigImagePreviewActivity.startWithUrlList(
                holder.itemView.context,
                binding.ivItemPalThreeImg3,
                imgList,
                2
            )
        }

        /** 查看大图至左 */
        private fun previewTwoImageLeft(
            holder: PalHolder,
            binding: ItemPalLayoutBinding,
            imgList: ArrayList<String?>,
            it: View
        ) {
            //查看大图
            BigImagePreviewActivity.startWithUrlList(
                holder.itemView.context,
                binding.ivItemPalTwoImg1,
                imgList,
                0
            )
        }

        /** 查看大图至右 */
        private fun previewTwoImageRight(
            holder: PalHolder,
            binding: ItemPalLayoutBinding,
            imgList: ArrayList<String?>,
            it: View
        ) {
            //查看大图
            BigImagePreviewActivity.startWithUrlList(
                holder.itemView.context,
                binding.ivItemPalTwoImg2,
                imgList,
                1
            )
        }

        /** 查看大图 */
        private fun previewSingleImage(
            holder: PalHolder,
            binding: ItemPalLayoutBinding,
            imgList: ArrayList<String?>,
            it: View
        ) {
            //查看大图
            BigImagePreviewActivity.startWithUrlList(
                holder.itemView.context,
                binding.ivItemPalOneImg,
                imgList,
                0
            )
        }

        /**
         * 绑定头像挂件
         */
        private fun bindHatIcon(hatId: Int, view: ImageView) {
            // A zero or negative hatId means no hat, so the view is hidden without looking up any
            // goods.
            if (hatId <= 0) {
                view.visibility = View.GONE
                return
            }
            // The goods catalogue is keyed by string, hence the conversion from the integer id.
            val goods = GoodsResourceManager.getInstance()
                .findGoodsById(hatId.toString())
            // An id that is not in the catalogue hides the view rather than keeping an icon from a
            // previous binding.
            if (goods != null) {
                view.visibility = View.VISIBLE
                val iconUrl = UrlUtils.resolveImageUrl(goods.icon)
                ImageUtils.loadProcessedImage(
                    itemView.context,
                    view,
                    iconUrl
                )
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
