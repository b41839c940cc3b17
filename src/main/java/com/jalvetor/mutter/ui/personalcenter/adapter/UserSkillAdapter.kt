/*
 * Shows a user's skills as rows of icon, name, order count and price, with links to a profile
 * screen and an order screen. Each bind sets the content first. It then rebuilds the row's
 * constraints from a copy taken at inflation, applying one layout for skill type 1, another for
 * type 2, and price placement that depends on whether the profile belongs to the signed-in user. A
 * row tap opens the skill's profile screen, and the order button opens the order screen and
 * reports an event.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.personalcenter.bean.UserSkillBean
import com.jalvetor.mutter.ui.play.activity.AuthenticationProfileActivity
import com.jalvetor.mutter.ui.play.activity.ConfirmOrderActivity
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

/**
 * A null list is treated as empty, so no rows are shown and bind is never called for it.
 */
class UserSkillAdapter(private val skills: List<UserSkillBean>?, val userId: Int) :
    RecyclerView.Adapter<UserSkillAdapter.SkillViewHolder>() {

    override fun getItemCount(): Int = skills?.size ?: 0

    override fun onBindViewHolder(holder: SkillViewHolder, position: Int) {
        holder.bind(skills?.get(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_skill, parent, false)
        return SkillViewHolder(view)
    }

    inner class SkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Constraints as inflated, before any bind changes them.
        private val inflatedConstraints = ConstraintSet().apply { clone(itemView as ConstraintLayout) }

        @SuppressLint("SetTextI18n")
        fun bind(bean: UserSkillBean?, position: Int) {
            // A null entry is skipped and the row's views are left as they are.
            bean ?: return
            ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<RoundImageView>(R.id.ivIcon), UrlUtils.resolveImageUrl(bean.icon))
            itemView.findViewById<TextView>(R.id.tvName).text = bean.name
            itemView.findViewById<TextView>(R.id.receiveOrder).text = "接单："+bean.orderNum

            // Type 1 shows the level icon and prices per round. Every other type hides the icon
            // and prices per half hour.
            if (bean.type == 1) {
                itemView.findViewById<ImageView>(R.id.ivLevel).visibility = View.VISIBLE
                ImageUtils.loadProcessedImage(itemView.context, itemView.findViewById<ImageView>(R.id.ivLevel), UrlUtils.resolveImageUrl(bean.skillLevel?.levelIcon))

                // 设置价格，可以根据bean.price动态显示
                itemView.findViewById<TextView>(R.id.tvPrice).text = "${bean.price}金币/局"
            } else {
                itemView.findViewById<ImageView>(R.id.ivLevel).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvPrice).text = "${bean.price}金币/半小时"
            }

            // Viewing your own profile hides the order button, because nobody orders their own
            // skill.
            if (userId == UserSessionManager.getInstance().uid){
                itemView.findViewById<TextView>(R.id.tvOrder).visibility = View.GONE
            }else{
                itemView.findViewById<TextView>(R.id.tvOrder).visibility = View.VISIBLE
            }
            // The set is cloned from the row's constraints as inflated, so nothing from an earlier
            // bind carries over. Each branch sets every constraint it depends on.
            val constraintSet = ConstraintSet()
            constraintSet.clone(inflatedConstraints)
            // For type 1 the name, order count and level icon form a three-item vertical chain
            // between the icon's top and bottom. With spread-inside, the name sits at the icon's
            // top, the level at its bottom, and the order count in between.
            if (bean.type == 1) {
                constraintSet.connect(R.id.tvName, ConstraintSet.TOP, R.id.ivIcon, ConstraintSet.TOP)
                constraintSet.connect(R.id.tvName, ConstraintSet.BOTTOM, R.id.receiveOrder, ConstraintSet.TOP)
                constraintSet.connect(R.id.tvName, ConstraintSet.START, R.id.ivIcon, ConstraintSet.END)
                constraintSet.setVerticalChainStyle(R.id.tvName, ConstraintSet.CHAIN_SPREAD_INSIDE)

                constraintSet.connect(R.id.receiveOrder, ConstraintSet.TOP, R.id.tvName, ConstraintSet.BOTTOM)
                constraintSet.connect(R.id.receiveOrder, ConstraintSet.START, R.id.tvName, ConstraintSet.START)
                constraintSet.connect(R.id.receiveOrder, ConstraintSet.BOTTOM, R.id.ivLevel, ConstraintSet.TOP)

                constraintSet.connect(R.id.ivLevel, ConstraintSet.TOP, R.id.receiveOrder, ConstraintSet.BOTTOM)
                constraintSet.connect(R.id.ivLevel, ConstraintSet.START, R.id.tvName, ConstraintSet.START)
                constraintSet.connect(R.id.ivLevel, ConstraintSet.BOTTOM, R.id.ivIcon, ConstraintSet.BOTTOM)
            }else if (bean.type == 2){
                constraintSet.connect(R.id.tvName, ConstraintSet.TOP, R.id.ivIcon, ConstraintSet.TOP)
                constraintSet.connect(R.id.tvName, ConstraintSet.BOTTOM, R.id.receiveOrder, ConstraintSet.TOP)
                constraintSet.connect(R.id.tvName, ConstraintSet.START, R.id.ivIcon, ConstraintSet.END)
                constraintSet.setVerticalChainStyle(R.id.tvName, ConstraintSet.CHAIN_PACKED)

                constraintSet.connect(R.id.receiveOrder, ConstraintSet.TOP, R.id.tvName, ConstraintSet.BOTTOM)
                constraintSet.connect(R.id.receiveOrder, ConstraintSet.START, R.id.tvName, ConstraintSet.START)
                constraintSet.connect(R.id.receiveOrder, ConstraintSet.BOTTOM, R.id.ivIcon, ConstraintSet.BOTTOM)

                // This gap of 8dp sits between the name and the order count inside the packed
                // chain.
                constraintSet.setMargin(R.id.receiveOrder, ConstraintSet.TOP, DisplayUtils.dp2px(8f))
            }
            // On your own profile the order button is hidden, so the price is centred against the
            // icon and pinned 16dp from the row's end at 11sp.
            if (userId == UserSessionManager.getInstance().uid){
                constraintSet.connect(R.id.tvPrice, ConstraintSet.TOP, R.id.ivIcon, ConstraintSet.TOP)
                constraintSet.connect(R.id.tvPrice, ConstraintSet.BOTTOM, R.id.ivIcon, ConstraintSet.BOTTOM)
                constraintSet.connect(R.id.tvPrice, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraintSet.setMargin(R.id.tvPrice, ConstraintSet.END, DisplayUtils.dp2px(16f))
                itemView.findViewById<TextView>(R.id.tvPrice).setTextSize(11f)
            }else{

                // On someone else's profile the price sits 6dp above the order button and is
                // centred on it by matching start and end, at 10sp.
                constraintSet.connect(R.id.tvPrice, ConstraintSet.BOTTOM, R.id.tvOrder, ConstraintSet.TOP)
                constraintSet.connect(R.id.tvPrice, ConstraintSet.START, R.id.tvOrder, ConstraintSet.START)
                constraintSet.connect(R.id.tvPrice, ConstraintSet.END, R.id.tvOrder, ConstraintSet.END)
                constraintSet.setMargin(R.id.tvPrice, ConstraintSet.BOTTOM, DisplayUtils.dp2px(6f))
                itemView.findViewById<TextView>(R.id.tvPrice).setTextSize(10f)
            }
            // Nothing set on the set takes effect until it is applied, so this must come after
            // every connect and margin call above.
            constraintSet.applyTo(itemView as ConstraintLayout)

            ViewClickUtils.throttleClick(itemView) {
                // Both screens get the same two extras, the skill id from the entry and the user
                // id from the adapter.
                val intent = Intent(itemView.context, AuthenticationProfileActivity::class.java)
                intent.putExtra("skill_id", bean.skillId)
                intent.putExtra("user_id", userId)
                itemView.context.startActivity(intent)
            }

            ViewClickUtils.throttleClick(itemView.findViewById<TextView>(R.id.tvOrder)) {
                val intent = Intent(itemView.context, ConfirmOrderActivity::class.java)
                intent.putExtra("skill_id", bean.skillId)
                intent.putExtra("user_id", userId)
                itemView.context.startActivity(intent)

                // The event is reported after the order screen is started, with no extra
                // parameters.
                EventTracker.report(itemView.context, "profile_commit", null, null)
            }
        }
    }
}
