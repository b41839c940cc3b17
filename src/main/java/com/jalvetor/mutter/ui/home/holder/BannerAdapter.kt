/*
 * Feeds a Banner carousel with rounded, center-cropped images. onCreateHolder builds one full-size
 * RoundImageView per page, and onBindView loads each item's pic into it through UrlUtils and
 * ImageUtils. The adapter starts with no data.
 */
package com.jalvetor.mutter.ui.home.holder

import android.view.ViewGroup
import android.widget.ImageView
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.bean.BannerItemBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.view.RoundImageView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class BannerAdapter : BannerImageAdapter<BannerItemBean>(null) {
    /**
     * Must be assigned before any holder is created or bound. Both callbacks take their Context
     * from it, and reading a lateinit before it is assigned throws.
     */
    lateinit var banner : Banner<*, *>

    override fun onBindView(holder: BannerImageHolder, data: BannerItemBean, position: Int, size: Int) {
        ImageUtils.loadProcessedImage(banner.context, holder.imageView, UrlUtils.resolveImageUrl(data.pic))
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val imageView = RoundImageView(banner.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setCornerRadius(10)
        return BannerImageHolder(imageView)
    }

}
