/*
 * Shows the user's VIP card images as a banner, using the VipCardSettingViewModel shared at
 * activity scope. The image LiveData carries a tag paired with data, so this block only acts on
 * emissions tagged "vipCarBanner". It attaches the observer before asking for that list, so the
 * response is not missed. An empty or missing card list hides the block without animation. A
 * non-empty list shows it and binds the banner, and tapping a card opens a preview dialog at that
 * position. UpdateVipCardIconEvent resets the view model.
 */
package com.jalvetor.mutter.ui.room.block

import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockVipCardBannerBinding
import com.jalvetor.mutter.ui.room.adapter.VipCardBannerAdapter
import com.jalvetor.mutter.ui.room.bean.VipCardImageBean
import com.jalvetor.mutter.ui.room.dialog.VipCardPreviewDialog
import com.jalvetor.mutter.ui.room.event.UpdateVipCardIconEvent
import com.jalvetor.mutter.ui.room.viewmodel.VipCardSettingViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipCardBannerBlock : BaseDbDebrisFragment<BlockVipCardBannerBinding>() {
    /**
     * Scoped to the activity, so every component of that activity asking for this class gets the
     * same instance and the same LiveData.
     */
    private val viewModel: VipCardSettingViewModel by lazy {
        ViewModelProvider(activity).get(VipCardSettingViewModel::class.java)
    }

    override fun initViews() {
        register()
        viewModel.vipCardImages.observe(activity, {
            // Emissions requested under other tags also arrive here and are ignored.
            if (it?.first != "vipCarBanner") {
                return@observe
            }
            val cardList = it?.second?.cardList
            if (cardList.isNullOrEmpty()) {
                hideWithAnimation(false)
            } else {
                showWithAnimation(animation = false)
                showBanners(cardList)
            }
        })
        viewModel.getVipCardImageList("vipCarBanner")
    }

    override fun showWithAnimation(animation: Boolean) {
        super.showWithAnimation(animation)
    }

    override fun getLayoutRes(): Int = R.layout.block_vip_card_banner

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateVipCardIconEvent) {
        viewModel.reset()
    }

    private fun showBanners(list: List<VipCardImageBean>) {
        val vipCardBannerAdapter = VipCardBannerAdapter(list)
        binding.banner.apply {
            setAdapter(vipCardBannerAdapter)
            start()
            // The dialog gets the full list plus the tapped index, so the preview starts on the
            // chosen card.
            setOnBannerListener { _, position ->
                VipCardPreviewDialog(activity, list, position).show()
            }
        }
    }
}
