/*
 * Lists KtvGrabEndIUserInfo entries, each with an avatar, an xN count and a follow button. The
 * button appears only for users not yet followed whose userId differs from the current session's
 * uid. Pressing it marks the item as followed, hides the button and passes the item to the
 * listener set with setLightPrePareDatClickListener, which starts as a no-op.
 */
package com.jalvetor.mutter.ui.room.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemKtvGrabEndLightBinding
import com.jalvetor.mutter.ui.room.bean.KtvGrabEndIUserInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class KtvGrabEndLightAdapter(private val dataList: List<KtvGrabEndIUserInfo>) : RecyclerView.Adapter<KtvGrabEndLightAdapter.ListHolder>(){

    var clickListener: (KtvGrabEndIUserInfo) -> Unit = {_->}
        private set

    inner class ListHolder(private val binding: ItemKtvGrabEndLightBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: KtvGrabEndIUserInfo, position: Int) {
            // Both branches set visibility because rows are recycled: a row that showed the button
            // for one user must hide it again for the next.
            if (!bean.follow && bean.userId != UserSessionManager.getInstance().uid) {
                binding.tvAdd.visibility = View.VISIBLE
            } else {
                binding.tvAdd.visibility = View.GONE
            }
            ImageUtils.loadImageWithPlaceholder(binding.userAvatar.context, binding.userAvatar, UrlUtils.resolveImageUrl(bean.avatar), R.mipmap.ic_pic_default_oval)

            //关注
            ViewClickUtils.throttleClick(binding.tvAdd) {
                // Marking the shared item as followed keeps the button hidden when this row is
                // rebound later, without waiting on the listener.
                bean.follow = true
                binding.tvAdd.visibility = View.GONE
                clickListener(bean)
            }
            // For example, num 3 is shown as x3.
            binding.tvNum.text = "x"+ bean.num
        }
    }

    fun setLightPrePareDatClickListener(clickListener: (KtvGrabEndIUserInfo) -> Unit) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder {
        val view = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_ktv_grab_end_light, parent, false
        )
        return ListHolder(view as ItemKtvGrabEndLightBinding)
    }

    override fun onBindViewHolder(holder: ListHolder, position: Int) {
        holder.bind(dataList[position], position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
