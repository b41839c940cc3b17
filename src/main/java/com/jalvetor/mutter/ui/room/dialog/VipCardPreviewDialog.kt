/*
 * Previews VIP card images in a gallery-style banner with an "n/total" position label.
 * createContentView inflates and stores the binding. show then sets the start page, effect and
 * adapter, and keeps the label in step with page changes. Every binding use is null-safe, so these
 * steps do nothing while the binding is unset.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogVipCardPreviewBinding
import com.jalvetor.mutter.ui.room.adapter.VipCardBannerAdapter
import com.jalvetor.mutter.ui.room.bean.VipCardImageBean
import com.youth.banner.listener.OnPageChangeListener

/**
 * 特权卡图片预览弹窗
 */
class VipCardPreviewDialog(
    context: Context,
    private val dataList: List<VipCardImageBean>,
    private val startPosition: Int
) : AnimatedBaseDialog(context) {

    private var binding: DialogVipCardPreviewBinding? = null

    /**
     * Works only once createContentView has set binding; while it is null, no listener is
     * attached.
     */
    override fun initViews() {
        binding?.rootLayout?.setOnClickListener { onContainerClick(it) }
    }

    override fun show() {
        super.show()
        // Passes startPosition plus one, the same one-based number the label shows.
        binding?.bannerVipCard?.setStartPosition(startPosition + 1)
        binding?.bannerVipCard?.setBannerGalleryEffect(30, 30, 0.75f)
        binding?.bannerVipCard?.setAdapter(VipCardBannerAdapter(dataList))
        binding?.bannerVipCard?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Position is taken as zero-based here: the third image of five reads 3/5.
                binding?.tvPosition?.text = "${position + 1}/${dataList.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Sets the label for the first page; starting at index 0 of 4 images gives 1/4.
        binding?.tvPosition?.text = "${startPosition + 1}/${dataList.size}"
    }

    override fun createContentView(container: ViewGroup): View {
        // Inflated against the container for its layout params but not attached. The result is
        // kept for show and initViews.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(container.context),
            R.layout.dialog_vip_card_preview,
            container,
            false
        )
        return binding!!.root
    }

    private fun onContainerClick(view: View) {

    }
}
