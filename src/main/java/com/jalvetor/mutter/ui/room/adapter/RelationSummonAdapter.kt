/*
 * Shows a list of related users, each with an avatar, a name and a level line, and reports taps on
 * a row's name view. The adapter holds the caller's list and does not change it, so the item count
 * follows that list. Each bind fills the data-binding views and registers a throttled click that
 * passes the bound item to whatever listener is set.
 */
package com.jalvetor.mutter.ui.room.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemRelationSummonLayoutBinding
import com.jalvetor.mutter.ui.room.bean.ContractRelationInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class RelationSummonAdapter(private val dataList:ArrayList<ContractRelationInfo>):RecyclerView.Adapter<RelationSummonAdapter.RelationSummonHolder>() {
    /**
     * Read when the click fires, not when the row is bound, so a listener assigned after binding
     * still gets the clicks.
     */
    var itemClickListener:(ContractRelationInfo)->Unit =DefaultSummonClickListener;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationSummonHolder {
        return RelationSummonHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_relation_summon_layout, parent,  false))
    }

    override fun onBindViewHolder(holder: RelationSummonHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int {
      return dataList.size
    }

    inner class RelationSummonHolder(binding: ItemRelationSummonLayoutBinding):RecyclerView.ViewHolder(binding.root) {
        private val binding:ItemRelationSummonLayoutBinding = binding
        fun bind(info: ContractRelationInfo) {
            ImageUtils.loadImageSized(binding.root.context,binding.rivRelationSummonHeader, UrlUtils.resolveImageUrl(info.avatar),R.mipmap.ic_pic_default_oval)
            binding.tvRelationSummon.text=info.username
            // For example, contractLevel 3 and contractName "Friend" give "LV.3 Friend".
            binding.tvRelationSummonDes.text="LV."+info.contractLevel+" "+info.contractName
            // Only the name view takes clicks, not the whole row. The handler is registered again
            // on every bind, so a recycled row reports its current item.
            ViewClickUtils.throttleClick(binding.tvRelationSummonName) {
                itemClickListener(info)
            }
        }
    }
}
