/*
 * Shows a list of bitmaps as a row of thumbnail covers in a RecyclerView. onCreateViewHolder
 * inflates one data-bound item, onBindViewHolder passes the bitmap at that position to the holder,
 * and the holder sizes the image view before Glide loads the bitmap into it. The caller owns the
 * list and must notify the adapter after changing it.
 */
package com.jalvetor.mutter.ui.dynamic.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemVideoCoverLayoutBinding
import com.jalvetor.mutter.utils.DisplayUtils

class VideoCoverAdapter(private val covers: ArrayList<Bitmap>) : RecyclerView.Adapter<VideoCoverAdapter.VideoCoverHolder>() {
    inner class VideoCoverHolder(private val mBinding: ItemVideoCoverLayoutBinding) : RecyclerView.ViewHolder(mBinding.getRoot()) {
        fun bindCover(bitmap: Bitmap) {
            // Seven covers share the screen width minus 30dp of padding
            val width = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(30f)) / 7
            val ivParams = mBinding.cover.getLayoutParams()
            // Every cover gets the same width, so recycled views stay correct; e.g. a 1080px
            // screen where 30dp is 90px gives about (1080 − 90) / 7 ≈ 141px per cover.
            ivParams.width = width
            Glide.with(mBinding.getRoot().getContext())
                    .load(bitmap)
                    .into(mBinding.cover)
        }
    }

    override fun onBindViewHolder(holder: VideoCoverHolder, position: Int) {
        holder.bindCover(covers[position])
    }

    override fun getItemCount(): Int {
        return covers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCoverHolder {
        val binding: ItemVideoCoverLayoutBinding = DataBindingUtil.inflate<ViewDataBinding?>(LayoutInflater.from(parent.getContext()), R.layout.item_video_cover_layout, parent, false) as ItemVideoCoverLayoutBinding
        return VideoCoverHolder(binding)
    }
}
