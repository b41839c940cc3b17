/*
 * Shows a list of preset message strings as tappable buttons. Tapping one passes its exact text to
 * the listener set with setLightMsgClickListener, which starts as a no-op until replaced.
 */
package com.jalvetor.mutter.ui.room.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemKtvGrabSendMsgBinding
import com.jalvetor.mutter.utils.ViewClickUtils

class KtvGrabMsgAdapter(
    private val dataList: ArrayList<String>
) : RecyclerView.Adapter<KtvGrabMsgAdapter.MsgHolder>() {

    var clickListener: (String) -> Unit = { e -> }
        private set

    inner class MsgHolder(private val binding: ItemKtvGrabSendMsgBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: String, position: Int) {
            binding.tvSend.text = bean

            // The handler reads clickListener when tvSend is pressed, not when the row is bound,
            // so a listener set later is used for rows already on screen.
            ViewClickUtils.throttleClickWithInterval(binding.tvSend, {
                clickListener(bean)
            }, 200)
        }
    }

    fun setLightMsgClickListener(clickListener: (String) -> Unit) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgHolder {
        // The row is inflated without attaching it to parent, because RecyclerView attaches rows
        // itself; the cast below matches this layout's generated binding.
        val view = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_ktv_grab_send_msg, parent, false
        )
        return MsgHolder(view as ItemKtvGrabSendMsgBinding)
    }

    override fun onBindViewHolder(holder: MsgHolder, position: Int) {
        holder.bind(dataList[position], position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
