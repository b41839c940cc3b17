/*
 * Dialog that lists label descriptions in a vertical RecyclerView built in code, highlighting
 * those whose id is in selectedIds. Both the list and the selection are fixed at construction, and
 * the inner adapter and view holder read them directly. The constructor is protected, so only a
 * subclass can create an instance.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.personalcenter.bean.LabelDescription
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils

/**
 * 描述：个人中心-标签-描述弹窗
 */
class LabelDescriptionDialog protected constructor(
    context: Context,
    private val descriptions: List<LabelDescription>,
    private val selectedIds:List<Int>?
) : AnimatedBaseDialog(context) {

    /**
     * There is no layout file: the RecyclerView itself is the content view, and parent is not
     * used.
     */
    override fun createContentView(parent: ViewGroup): View {
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = DescriptionAdapter()
        }
        return recyclerView
    }

    /**
     * There is nothing to wire here, because all binding happens in the adapter.
     */
    override fun initViews() {}


    inner class DescriptionAdapter : RecyclerView.Adapter<DescriptionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
            return DescriptionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_label_description, parent, false)
            )
        }
        /**
         * Positions map one-to-one onto the descriptions list.
         */
        override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {
            holder.bind(descriptions[position])
        }
        override fun getItemCount(): Int = descriptions.size
    }

    inner class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(description: LabelDescription) {
            // A null selectedIds counts as nothing selected, because null == true is false.
            if(selectedIds?.contains(description.id)==true){
                itemView.findViewById<TextView>(id.tvLabel).setTextColor(AppUtils.getColor2(R.color.color_4a5058))
                ImageUtils.loadAnimatedImage(
                    itemView.context, itemView.findViewById(id.ivLabel), UrlUtils.resolveImageUrl(
                        description.bgImage
                    ), R.drawable.rectangle_c5c6c6_r10
                )
                // Colour and alpha are set in both branches because holders are recycled. Selected
                // rows are at full opacity and the others at 0.4.
                itemView.findViewById<ImageView>(id.ivLabel).alpha = 1f

            }else{

                itemView.findViewById<TextView>(id.tvLabel).setTextColor(AppUtils.getColor2(R.color.color_b3b3b3))
                    // Uses the same image and placeholder as the selected case; only the text
                    // colour and alpha differ.
                    ImageUtils.loadAnimatedImage(
                    itemView.context, itemView.findViewById(id.ivLabel), UrlUtils.resolveImageUrl(
                        description.bgImage
                    ), R.drawable.rectangle_c5c6c6_r10
                )
                itemView.findViewById<ImageView>(id.ivLabel).alpha = 0.4f
            }


            // The condition text is shown on every row regardless of selection.
            itemView.findViewById<TextView>(id.tvLabel).text = description.condition
        }
    }
}
