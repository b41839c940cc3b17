/*
 * Binds one clan search result into a recycler row. It loads the clan cover and the patriarch
 * avatar with placeholder images, then fills in the name, announcement and member count. It also
 * sets up two throttled click paths. The apply button passes only the clan id to the caller's
 * callback, while a tap elsewhere on the row opens the clan detail web page built from the
 * "new_clan_detail" host URL with a clanId parameter.
 */
package com.jalvetor.mutter.ui.find.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemSearchClanRoomLayoutBinding
import com.jalvetor.mutter.ui.home.bean.ClanInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils

class SearchClanRoomHolder(private var binding: ItemSearchClanRoomLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clanInfo: ClanInfo, applyClan: (Int) -> Unit) {
        with(binding) {
            ImageUtils.loadImageWithPlaceholder(
                this@SearchClanRoomHolder.itemView.context,
                rivSearchClanRoomCover,
                UrlUtils.resolveImageUrl(clanInfo.clanHeadPic),
                R.mipmap.ic_door_default
            )
            ImageUtils.loadImageWithPlaceholder(
                this@SearchClanRoomHolder.itemView.context,
                rivSearchClanRoomUserHeadCover,
                UrlUtils.resolveImageUrl(clanInfo.patriarchHeadPic),
                R.mipmap.ic_pic_default_oval
            )
            tvSearchClanRoomName.text = clanInfo.clanName
            tvSearchClanRoomNickname.text = clanInfo.patriarchName
            tvSearchClanRoomDes.text = clanInfo.clanAnnouncement
            // Shows the member count as current/limit, so clanNum 12 and clanLimit 50 give
            // "12/50".
            tvSearchClanRoomCount.text = "${clanInfo.clanNum}/${clanInfo.clanLimit}"
            // GONE collapses the button's space in the row; the throttled click below is still
            // attached, but a gone view receives no taps.
            tvSearchClanRoomApply.visibility = if (clanInfo.applyButtonView) View.VISIBLE else View.GONE
            ViewClickUtils.throttleClick(tvSearchClanRoomApply) {
                applyClan.invoke(clanInfo.clanId)
            }
        }

        // This runs on every bind, so the lambda captures this bind's clanInfo rather than that of
        // a row the holder showed earlier.
        ViewClickUtils.throttleClick(this.itemView) {
            RoomNavigator.openWebPageWithScreen(this.itemView.context,
                UrlUtils.appendParam(UrlUtils.getHostUrl("new_clan_detail"),"clanId",""+clanInfo.clanId,"家族搜索"),"",true)
        }
    }
}
