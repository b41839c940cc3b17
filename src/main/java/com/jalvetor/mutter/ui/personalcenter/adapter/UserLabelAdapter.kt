/*
 * Shows a user's labels as a list of images, one row per entry. Each row is sized from the entry's
 * own width and height in dp, then loads its image with a placeholder drawable. A tap on any row
 * goes to the shared listener, which is set on the adapter and read each time a click happens.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.personalcenter.bean.UserLabelBean
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class UserLabelAdapter(private val labels: List<UserLabelBean>) :
    RecyclerView.Adapter<UserLabelAdapter.LabelViewHolder>() {

    /**
     * Left null, a tap does nothing. It is read at click time, so it can be set after rows are
     * already bound.
     */
    var listener: OnLabelClickListener? = null

    interface OnLabelClickListener{
        /**
         * No argument is passed, so the callback cannot tell which label was tapped.
         */
        fun onLabelClick()
    }

    override fun getItemCount(): Int = labels.size

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        holder.bind(labels[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_label, parent, false)
        return LabelViewHolder(view)
    }

    inner class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bind(bean: UserLabelBean) {
            val ilLabel  =  itemView.findViewById<ImageView>(R.id.label)
            // The cast needs the image's parent in the item layout to be a ConstraintLayout, or it
            // throws ClassCastException.
            val layoutParams = ilLabel.layoutParams as ConstraintLayout.LayoutParams
            // Both values are in dp and become pixels for this device, so each label can have its
            // own size.
            layoutParams.width = DisplayUtils.dp2px(bean.width)
            layoutParams.height = DisplayUtils.dp2px(bean.height)
            // The params are assigned back so the view lays itself out again with the new size.
            ilLabel.layoutParams = layoutParams
            ImageUtils.loadAnimatedImage(itemView.context, ilLabel, UrlUtils.resolveImageUrl(bean.bgImage), R.drawable.rectangle_c5c6c6_r10)

            ViewClickUtils.throttleClick(itemView) {
                listener?.onLabelClick()
            }
        }
    }
}
