/*
 * Binds each UserInfo into an item_markup_user row showing avatar, name, an age and constellation
 * line, a numeric ID and a gender icon. The base adapter inflates rows in onCreateViewHolder and
 * fills them in onBindViewHolder.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.loadHeadImage

class AtSearchUserAdapter : BaseQuickAdapter<UserInfo, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: UserInfo?) {
        // A null item sets nothing, so a recycled row keeps whatever its previous binding showed.
        item?.let {
            val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
            ivAvatar.loadHeadImage(UrlUtils.resolveImageUrl(it.avatar), R.mipmap.ic_pic_default_oval)
            holder.setText(R.id.tvName, it.userName)

            // Age and constellation both come from the birthday value, and the city segment is
            // added only when city is non-empty; e.g. age 23 with no city gives "23岁·" plus the
            // constellation.
            val age = DateUtils2.getAge(it.birthday)
            val constellation = DateUtils2.getConstellationByMillis(it.birthday)
            holder.setText(
                R.id.tvRecent,
                if (it.city.isNullOrEmpty()) {
                    "${age}岁·${constellation}"
                } else {
                    "${age}岁·${constellation}·${it.city}"
                }
            )

            holder.setText(R.id.tvID, "ID:" + it.nid.toString())
            // Only sex == 1 picks the male icon; any other value, including 0, shows the female
            // icon.
            holder.setImageResource(R.id.ivGender,
                if (it.sex == 1) R.mipmap.ic_male_dynamic else R.mipmap.ic_female_dynamic
            )
        }
    }



    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_markup_user,parent)
    }
}
