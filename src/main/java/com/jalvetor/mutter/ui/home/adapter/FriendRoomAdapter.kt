/*
 * Lays out online friends as fixed-width cells sized so five fit across the screen. Each cell
 * shows a name, and either a fixed "more" icon without a tag, or an avatar plus a tag badge tinted
 * from the bean's colour. The tag colour is given a fixed alpha and painted onto a private copy of
 * a shared rounded background.
 */
package com.jalvetor.mutter.ui.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemFriendRoomBinding
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils

class FriendRoomAdapter : BaseQuickAdapter<OnlineFriendsBean, FriendRoomAdapter.ViewHolder>() {

    /**
     * For example, a 1080 px screen where 121 dp is 363 px gives (1080 - 363) / 5 = 143 px,
     * rounded down by integer division.
     */
    val itemWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(121f)) / 5

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, bean: OnlineFriendsBean?) {
        holder.binding?.apply {

            // Set on every bind so recycled cells also get the computed width.
            rootLayout.layoutParams.width = itemWidth

            tvUserName.text = bean?.userName

            // The "more" entry shows a fixed icon with no avatar load and no tag.
            if (bean?.isMore == true){
                layoutTag.isVisible = false
                ivAvatar.setImageResource(R.mipmap.icon_friend_room_more)
            }else{
                layoutTag.isVisible = true
                tvTagName.text = bean?.tagName

                ImageUtils.loadProcessedImage(context, ivAvatar, bean?.avatar)
                // An empty or missing tag colour falls back to the default purple.
                val color = if (bean?.tagColor.isNullOrEmpty()){
                    "#7F5CFF"
                }else{
                    bean?.tagColor
                }
                // Prefixes alpha E6 to a "#RRGGBB" colour, so "#7F5CFF" becomes "#E67F5CFF"; the
                // colour must have this form or parseColor throws.
                val colorHex = "#E6" + color?.substring(1)
                // mutate gives this cell its own drawable state, so tinting it does not recolour
                // other users of the same resource.
                val drawable = ContextCompat.getDrawable(context, R.drawable.bg_room_tag)?.mutate() as GradientDrawable
                drawable.setColor(Color.parseColor(colorHex))
                layoutTag.background = drawable
            }
        }
    }

    class ViewHolder(parent: ViewGroup, val binding: ItemFriendRoomBinding? =
        ItemFriendRoomBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding?.root!!)
}
