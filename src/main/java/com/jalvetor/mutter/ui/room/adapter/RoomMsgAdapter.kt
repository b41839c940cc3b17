/*
 * Lists short message strings as tappable chips, with "-99" as a marker item that shows a close
 * icon instead of text. Both views of a row report the row's string to the same listener, so the
 * listener tells the cases apart by value. Taps are throttled through ViewClickUtils.
 */
package com.jalvetor.mutter.ui.room.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemRoomSendMsgBinding
import com.jalvetor.mutter.utils.ViewClickUtils

class RoomMsgAdapter(private val dataList: ArrayList<String>):RecyclerView.Adapter<RoomMsgAdapter.MsgHolder>() {
     /**
      * Read when a tap happens, so replacing it affects rows that are already bound.
      */
     var itemClickListener:(String?)->Unit = DefaultMsgClickListener;


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgHolder {
        return MsgHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_room_send_msg, parent,  false))
    }

    override fun onBindViewHolder(holder: MsgHolder, position: Int) {
        holder.bind(dataList[position],position)
    }

    override fun getItemCount(): Int {
      return dataList.size
    }

    inner class MsgHolder(binding: ItemRoomSendMsgBinding):RecyclerView.ViewHolder(binding.root) {
        private val binding:ItemRoomSendMsgBinding= binding
       @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
       fun bind(item:String?,position: Int) {
            binding.sendText.text = item
            // The text is still set for the marker, but it stays hidden. Only the close icon is
            // visible then.
            if ("-99" == item) {
                binding.closeIcon.visibility = View.VISIBLE
                binding.sendText.visibility = View.GONE
            } else {
                binding.sendText.visibility = View.VISIBLE
                binding.closeIcon.visibility = View.GONE
            }
            // Both handlers pass the raw item, so a close-icon tap arrives as "-99". The interval
            // of 200 is given to the throttle on each view.
            ViewClickUtils.throttleClickWithInterval(binding.sendText,{
                itemClickListener.invoke(item)
            },200)

            ViewClickUtils.throttleClickWithInterval(binding.closeIcon,{

                itemClickListener.invoke(item)
            },200)
        }
    }
}
