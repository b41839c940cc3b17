/*
 * Binds a list of ConstraintRelationBean items to item_constraint_relation rows, one row per bean.
 * Each row loads a background image and an avatar from full URLs and shows the other user's
 * nickname and the relation name. Taps and long presses are passed to the onItemClick and
 * onItemLongClick callbacks that the owner assigns.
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
import com.jalvetor.mutter.databinding.ItemConstraintRelationBinding
import com.jalvetor.mutter.ui.personalcenter.bean.ConstraintRelationBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class ConstraintRelationAdapter(dataList: List<ConstraintRelationBean>) :
    RecyclerView.Adapter<ConstraintRelationAdapter.ListHolder>() {

    /**
     * This is assigned only here, and nothing in the class replaces it.
     */
    private var beans: List<ConstraintRelationBean> = dataList

    /**
     * Both callbacks default to empty lambdas, so a tap does nothing until the owner sets them.
     * The holder reads them when the event fires, so setting them after rows are bound still takes
     * effect.
     */
    var onItemClick: (item: ConstraintRelationBean) -> Unit = {}
    var onItemLongClick: (item: ConstraintRelationBean) -> Unit = {}

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: ListHolder, position: Int) {
        val bean = beans[position]
        holder.bind(bean, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.item_constraint_relation, parent, false)
        // Throws ClassCastException if the inflated layout's binding is not an
        // ItemConstraintRelationBinding.
        return ListHolder(binding as ItemConstraintRelationBinding)
    }

    inner class ListHolder(private val binding: ItemConstraintRelationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun bind(bean: ConstraintRelationBean, position: Int) {
            binding.apply {
                ImageUtils.loadDefaultImage(
                    background.context,
                    background,
                    UrlUtils.getFullUrl(bean.relationBackground)
                )
                ImageUtils.loadImageWithPlaceholder(userHead.context,userHead, UrlUtils.getFullUrl(bean.toHeadPic), R.mipmap.ic_pic_default_oval)
                userNickName.text = bean.toNickName
                levelContractName.text = bean.relationName

                ViewClickUtils.throttleClick(root) {
                    onItemClick(bean)
                }

                // The listener is set again on every bind, which replaces the one left over from a
                // recycled row's previous bean. Returning true consumes the long press, so a
                // normal click does not also fire.
                root.setOnLongClickListener {
                    onItemLongClick(bean)
                    true
                }

            }
        }
    }
}
