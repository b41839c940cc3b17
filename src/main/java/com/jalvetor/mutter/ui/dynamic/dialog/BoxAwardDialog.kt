/*
 * Shows the reward of an opened box. The caller stores a BoxOpenInfo with setBoxInfo, and show
 * then fills in the box image, name, progress line and goods rows from it. The info is read on
 * each show, so setBoxInfo must be called first, or nothing is filled in. Both the receive and
 * close buttons route through accept to dismiss, and every dismiss shows a short toast before the
 * dialog closes. The goods are laid out across a top row and a bottom row according to how many
 * there are.
 */
package com.jalvetor.mutter.ui.dynamic.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.dynamic.bean.BoxGoodsInfo
import com.jalvetor.mutter.ui.dynamic.bean.BoxOpenInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class BoxAwardDialog(context: Context) : AnimatedBaseDialog(context), Consumer<View> {


    /**
     * This is null until setBoxInfo is called, and while it is null showBoxInfo does nothing.
     */
    private var boxInfo: BoxOpenInfo? = null

    private fun showGoods(goodsList: ArrayList<BoxGoodsInfo>?) {
        // A null list leaves both rows untouched. Otherwise both rows are cleared first, so
        // showing the dialog again does not duplicate items.
        goodsList?.let { goods ->
            findViewById<LinearLayout>(R.id.llBoxAwardTop).removeAllViews()
            findViewById<LinearLayout>(R.id.llBoxAwardBottom).removeAllViews()

            // The bottom row is made visible here only when there are four or more goods.
            if (goods.size >= 4) {
                findViewById<LinearLayout>(R.id.llBoxAwardBottom).run {
                    visibility = View.VISIBLE
                }
            }

            // Up to three items share the top row; four or more are split between the top and bottom rows
            goods.forEachIndexed { index, boxGoodsInfo ->
                if (goods.size in 1..3) {
                    findViewById<LinearLayout>(R.id.llBoxAwardTop).run {
                        addView(createItemView(boxGoodsInfo, this))
                    }
                } else if (goods.size == 4) {
                    if (index < 2) {
                        findViewById<LinearLayout>(R.id.llBoxAwardTop).run {
                            addView(createItemView(boxGoodsInfo, this))
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.llBoxAwardBottom).run {
                            addView(createItemView(boxGoodsInfo, this))
                        }
                    }
                } else if (goods.size == 5 || goods.size == 6) {
                    if (index < 3) {
                        findViewById<LinearLayout>(R.id.llBoxAwardTop).run {
                            addView(createItemView(boxGoodsInfo, this))
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.llBoxAwardBottom).run {
                            addView(createItemView(boxGoodsInfo, this))
                        }
                    }
                }
            }
        }
    }

    private fun showBoxInfo() {
        boxInfo?.let { boxInfo ->
            ContentReporter.trackTaskBoxClick(boxInfo.boxName)
            // Ids 1, 2 and 3 pick the copper, silver and gold open images. Any other id keeps the
            // image from the layout.
            when (boxInfo.boxId) {
                1 -> {
                    findViewById<ImageView>(R.id.ivBoxAwardTypeBox).setImageResource(R.mipmap.ic_box_open_copper)
                }
                2 -> {
                    findViewById<ImageView>(R.id.ivBoxAwardTypeBox).setImageResource(R.mipmap.ic_box_open_silver)
                }
                3 -> {
                    findViewById<ImageView>(R.id.ivBoxAwardTypeBox).setImageResource(R.mipmap.ic_box_open_gold)
                }
            }

            findViewById<TextView>(R.id.tvBoxAwardType).text = boxInfo.boxName
            // The progress line appends boxInfo.num to a fixed text.
            findViewById<TextView>(R.id.tvBoxAwardProgress).text = "今日活跃度已达到${boxInfo.num}"

            showGoods(boxInfo.goodsInfos)
        }
    }

    private fun createItemView(goods: BoxGoodsInfo, viewGroup: ViewGroup): View {
        // The view is inflated with attachToRoot false, so the caller's addView attaches it; the
        // parent only supplies layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.item_box_award_layout, viewGroup, false)
        val itemBoxAwardTip = view.findViewById<TextView>(R.id.tvItemBoxAwardTip)
        val itemBoxAwardIcon = view.findViewById<ImageView>(R.id.tvItemBoxAwardIcon)
        val itemBoxAwardName = view.findViewById<TextView>(R.id.tvItemBoxAwardName)

        ImageUtils.loadDefaultImage(context, itemBoxAwardIcon, UrlUtils.resolveImageUrl(goods.goodsIcon))
        // The goods count is shown as a plain number.
        itemBoxAwardTip.text = goods.goodsNum.toString()
        itemBoxAwardName.text = goods.goodsName
        return view
    }

    override fun initViews() {
        // The dialog itself is the throttled click consumer for both buttons, so receive and close
        // behave the same way.
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivBoxAwardReceive), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivBoxAwardClose), this)
    }

    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_box_award_layout, container, false)
    }

    override fun accept(t: View?) {
        dismiss()
    }

    override fun dismiss() {
        // This runs on every dismissal path, including the close button.
        ToastUtils.showShortFormatted("领取成功")
        super.dismiss()
    }

    override fun show() {
        super.show()
        // The box info is drawn after super.show, reading whatever setBoxInfo last stored.
        showBoxInfo()
    }

    fun setBoxInfo(info: BoxOpenInfo){
        boxInfo = info
    }
}
