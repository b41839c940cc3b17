/*
 * Shows hot rooms as square cards, three across, each with a title, an online count and a cover.
 * The card size is computed once per adapter. Each bind sets both the width and the height before
 * choosing which cover URL to load.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemFindHotRoomBinding
import com.jalvetor.mutter.ui.dynamic.bean.FindHotRoomBean
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils

class FindHotRoomAdapter : BaseQuickAdapter<FindHotRoomBean, FindHotRoomAdapter.BaseViewHolder>() {
    /**
     * Screen width less 93 dp (31 dp counted three times), divided by three: on a 1080 px screen
     * where 93 dp is 279 px, each card is (1080 − 279) / 3, about 267 px on a side.
     */
    private val itemSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(31F * 3)) / 3

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, bean: FindHotRoomBean?) {
        holder.binding.rootCard.layoutParams.width = itemSize
        holder.binding.rootCard.layoutParams.height = itemSize
        holder.binding.tvRoomName.text =  bean?.roomTitle
        holder.binding.tvOnlineCount.text = bean?.onlineCount.toString()
        //房间的优先展示自定义封面
        if(bean?.useCustomizedCover == true && !bean.customizedCover.isNullOrEmpty()){
            ImageUtils.loadImageWithPlaceholder(context,
                holder.binding.ivCover,
                UrlUtils.resolveImageUrl(bean.customizedCover),
                R.mipmap.ic_door_default)
        }else{
            ImageUtils.loadImageWithPlaceholder(context,
                holder.binding.ivCover,
                UrlUtils.resolveImageUrl(bean?.topicCover),
                R.mipmap.ic_door_default)
            }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent)
    }

    class BaseViewHolder(parent: ViewGroup, val binding: ItemFindHotRoomBinding = ItemFindHotRoomBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )) : RecyclerView.ViewHolder(binding.root)
}
