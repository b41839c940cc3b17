/*
 * Binds a list of share targets, each either a user (type 0) or a group (type 1), into rows with
 * an avatar, a name and a send button. onCreateViewHolder inflates each row through data binding,
 * and onBindViewHolder hands the item at that position to the inner holder. The holder fills the
 * row and forwards send taps to the adapter's shareClickListener. Because the holder is an inner
 * class, a tap reads the listener's value at that moment, so the listener can be assigned after
 * the adapter is attached.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.databinding.ItemDynamicShareMoreBinding
import com.jalvetor.mutter.ui.dynamic.bean.ShareUserInfo
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.gone
import com.jalvetor.mutter.utils.loadHeadImage

class DynamicShareMoreAdapter(private var dataList: ArrayList<ShareUserInfo>) :
    RecyclerView.Adapter<DynamicShareMoreAdapter.ShareListHolder>() {

    /**
     * Does nothing by default, so taps have no effect until a caller assigns a handler; the
     * handler receives the whole ShareUserInfo of the tapped row.
     */
    var shareClickListener: ((ShareUserInfo) -> Unit) = { _: ShareUserInfo -> }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ShareListHolder, position: Int) {
        holder.bind(dataList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareListHolder {
        val binding: ItemDynamicShareMoreBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_dynamic_share_more, parent, false
        )
        return ShareListHolder(binding)
    }

    inner class ShareListHolder(private var binding: ItemDynamicShareMoreBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: ShareUserInfo, position: Int) {
            binding.apply {
                // Rows are recycled, so the group number and the activity icon are cleared first;
                // otherwise a user row reused from a group row would keep the old "(number)" text.
                groupNo.text = ""
                ivActiveTime.gone()
                when (bean.type) {
                    0 -> { // 用户
                        userAvatar.loadHeadImage(bean.userInfo?.avatar)
                        name.text = bean.userInfo?.userName?.toString() ?: ""
                        val activeTimeStr: String? =
                            bean.userInfo?.let { DateUtils2.getRelativeTime(it.lastLoginTime) }
                        // The icon shows only when the relative login time is exactly "刚刚" (just
                        // now) and onlineInvisible is 0; any other string, a null userInfo or a
                        // non-zero flag hides it.
                        val showActiveTime = (activeTimeStr == "刚刚" && bean.userInfo?.onlineInvisible == 0)
                        ivActiveTime.visibility = if (showActiveTime) View.VISIBLE else View.GONE
                    }
                    1 -> { // 群
                        userAvatar.loadHeadImage(bean.groupBean?.clanHeadPic)
                        name.text = bean.groupBean?.clanName?.toString() ?: ""
                        // A clan number of 1024 is shown as "(1024)" beside the name.
                        groupNo.text = "(${bean.groupBean?.clanNum})"
                    }
                    else -> {}
                }
                val userInfo = bean.userInfo
                // The send button is hidden when the row's user id equals the logged-in session's
                // id, so the current user's own row cannot be picked as a target.
                send.visibility = if (userInfo?.uid == UserSessionManager.getInstance().uid) View.GONE else View.VISIBLE
                // The handler is set again on every bind and captures the bean bound this time, so
                // a recycled row never sends its previous item.
                ViewClickUtils.throttleClick(send) {
                    shareClickListener(bean)
                }
            }
        }
    }
}
