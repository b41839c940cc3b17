/*
 * Presents a gift bag offer. The caller stores the bag with setGiftBagInfo and a pay callback with
 * setPayListener, then calls show. Show binds the cover, description, crossed-out original price,
 * discounted price and a horizontal goods list. The data is bound on every show rather than when
 * the view is inflated, so a bag set while the dialog is open appears only on the next show.
 * Tapping the pay area closes the dialog and hands the stored bag to the callback.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.bean.GiftBagGoodsInfo
import com.jalvetor.mutter.common.bean.GiftBagInfo
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogGiftBagLayoutBinding
import com.jalvetor.mutter.ui.personalcenter.adapter.GiftBagInfoAdapter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

/**
 * The dialog is its own click Consumer, so every throttled click is routed through accept.
 */
class GiftBagDialog(context: Context) : AnimatedBaseDialog(context), Consumer<View> {


    /**
     * Set in createContentView, and stays null until the base dialog inflates the content.
     */
    private var binding: DialogGiftBagLayoutBinding? = null
    private var giftBagInfo: GiftBagInfo? = null
    /**
     * Defaults to a no-op, so a tap before setPayListener only closes the dialog.
     */
    private var payListener: (GiftBagInfo?) -> Unit = {}
    private var goodsAdapter: GiftBagInfoAdapter? = null

    override fun accept(v: View?) {
        when (v?.id) {
            R.id.llGiftBagPay -> {
                // The dialog closes first, then the listener receives giftBagInfo, which is null
                // if setGiftBagInfo was never called.
                dismiss()
                payListener(giftBagInfo)
            }
        }
    }

    override fun show() {
        super.show()
        // Binding runs after super.show, when the content view is expected to exist. If either the
        // binding or the bag is still null, nothing is filled in.
        bindGiftBag()
    }

    override fun createContentView(container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_gift_bag_layout, container, false)
        return binding!!.root
    }

    override fun initViews() {
        binding?.let {
            ViewClickUtils.throttleClick(it.llGiftBagPay, this)
        }
    }


    /**
     * Pulls every visible value from giftBagInfo, so setGiftBagInfo must run before show.
     */
    private fun bindGiftBag() {
        binding?.let {
            giftBagInfo?.let { bag ->
                ImageUtils.loadDefaultImage(context, it.ivDialogGiftBagName, UrlUtils.resolveImageUrl(bag.cover))
                // Prices are stored in cents
                val actualPay: Double = (bag.discountPrice / 100.0f).toDouble()
                // Both prices are divided by 100 through a float. For example, discountPrice 12800
                // becomes 128.0 before formatting, and originPrice 19900 becomes 199.0.
                val fullPay: Double = (bag.originPrice / 100.0f).toDouble()
                it.tvDialogGiftBagDesc.text = bag.desc
                // The strike-through marks the original price as the crossed-out one beside the
                // discounted price.
                it.tvGiftBagOldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                it.tvGiftBagOldPrice.text = String.format(AppUtils.getString2(R.string.yuan_s_s), NumberFormatter2.formatWithThousands(fullPay, 0))
                it.tvGiftBagPrice.text = String.format(AppUtils.getString2(R.string.yuan_s_s), NumberFormatter2.formatWithThousands(actualPay, 0))
                // The adapter is built from an ArrayList, so the bag's goods list is cast to that
                // type here.
                val goods: ArrayList<GiftBagGoodsInfo> = bag.goodsList as ArrayList<GiftBagGoodsInfo>

                // A new adapter is created on each show, so a changed goods list is picked up when
                // the dialog is shown again.
                goodsAdapter = GiftBagInfoAdapter(goods)
                // The horizontal layout lets the goods scroll sideways in a single row.
                it.rvDialogGiftBag.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                it.rvDialogGiftBag.adapter = goodsAdapter
            }

        }
    }

    fun setPayListener(block: (GiftBagInfo?) -> Unit) {
        payListener = block
    }

    fun setGiftBagInfo(data: GiftBagInfo?) {
        giftBagInfo = data
    }
}
