/*
 * Previews at most the first four ConstraintRelationBean items in item_constraint_relation_small
 * rows. getItemCount caps the number of rows, so RecyclerView only asks for positions 0 to 3, and
 * later beans are never read. Each row loads a background image and an avatar from full URLs and
 * fills in the nickname and relation name. Taps and long presses go to callbacks the owner sets.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemConstraintRelationSmallBinding
import com.jalvetor.mutter.ui.personalcenter.bean.ConstraintRelationBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class ConstraintRelationSmallAdapter(dataList: List<ConstraintRelationBean>) :
    RecyclerView.Adapter<ConstraintRelationSmallAdapter.ListHolder>() {

    private var beans: List<ConstraintRelationBean> = dataList

    /**
     * Both callbacks default to doing nothing and are read when the event fires, so the owner can
     * set them at any time.
     */
    var onItemClick: (item: ConstraintRelationBean) -> Unit = {}
    var onItemLongClick: (item: ConstraintRelationBean) -> Unit = {}

    override fun getItemCount(): Int {
        // For example, 2 beans give 2 rows, 4 give 4 and 7 give 4. An empty list gives no rows.
        return if (beans.size <= 4) {
            beans.size
        } else {
            4
        }
    }

    override fun onBindViewHolder(holder: ListHolder, position: Int) {
        // The position is always below getItemCount, which never exceeds beans.size, so this index
        // is within the list.
        val bean = beans[position]
        holder.bind(bean, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_constraint_relation_small,
            parent,
            false
        )
        // Throws ClassCastException if the layout's binding is not an
        // ItemConstraintRelationSmallBinding.
        return ListHolder(binding as ItemConstraintRelationSmallBinding)
    }

    inner class ListHolder(private val binding: ItemConstraintRelationSmallBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: ConstraintRelationBean, position: Int) {
            binding.apply {
                ImageUtils.loadDefaultImage(
                    background.context,
                    background,
                    UrlUtils.getFullUrl(bean.relationBackground)
                )
                ImageUtils.loadImageWithPlaceholder(userHead.context, userHead, UrlUtils.getFullUrl(bean.toHeadPic), R.mipmap.ic_pic_default_oval)
                userName.text = bean.toNickName
                levelContractName.text = bean.relationName

                ViewClickUtils.throttleClick(root) {
                    onItemClick(bean)
                }

                // Setting this on each bind replaces the listener from a recycled row. Returning
                // true consumes the long press, so the click does not also fire.
                root.setOnLongClickListener {
                    onItemLongClick(bean)
                    true
                }
            }
        }
    }
}
