/*
 * Fills a banner with wish entries: the user's head image, the gift icon, and progress written as
 * the current count over the target count. Holders are created by inflating the item binding, and
 * binding copies the fields of the given info into those views.
 */
package com.jalvetor.mutter.ui.room.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemRoomWishLayoutBinding
import com.jalvetor.mutter.ui.room.bean.RoomWishInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.youth.banner.adapter.BannerAdapter

class RoomWishAdapter(private val wishList: List<RoomWishInfo>):BannerAdapter<RoomWishInfo,RoomWishAdapter.RoomWishViewHolder>(wishList) {



    /**
     * A null holder skips everything. With a null info, both images are still requested with a
     * null input to resolveImageUrl, but the count texts are not touched.
     */
    override fun onBindView(holder: RoomWishViewHolder?, info: RoomWishInfo?, position: Int, size: Int) {
        holder?.binding?.let {
            ImageUtils.loadDefaultImage(it.ivHead.context,it.ivHead,UrlUtils.resolveImageUrl(info?.userHeadPic))
            info?.let { wish ->
                it.tvWishNum.text=wish.currentNum.toString()
                it.tvWishNumAll.text="/"+wish.settingNum
            }
            ImageUtils.loadDefaultImage(it.ivGift.context,it.ivGift,UrlUtils.resolveImageUrl(info?.goodsIcon))
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RoomWishViewHolder {
       val binding= ItemRoomWishLayoutBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return RoomWishViewHolder(binding)

    }

    class RoomWishViewHolder(val binding: ItemRoomWishLayoutBinding): RecyclerView.ViewHolder(binding.root) {

    }
}
