/*
 * Renders a gift message card with a rounded bubble, a title, the gift's icon, name and count, and
 * a line listing what the recipient gains. Construction inflates the card and caches its title,
 * image, name and message views. setData then reads a GiftCardBean, looks the gift up in
 * PresentManager by giftId and fills those views. Each constructor calls initView, so setData can
 * run on any instance and can be called again to rebind the same card.
 */
package com.jalvetor.mutter.game.layout

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.bean.GiftCardBean
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SpanUtils
import com.jalvetor.mutter.view.RoundImageView
import com.hjq.shape.layout.ShapeLinearLayout

class GiftCardLayout : LinearLayout {

    /**
     * The cast accepts an Activity or null; any other Context type makes construction throw.
     */
    var activity: Activity? = null

    var view: View? = null
    var llNewUserGift: LinearLayout? = null
    var tvNewUserGiftTitle: TextView? = null
    var ivNewUserGiftPic: RoundImageView? = null
    var tvNewUserGiftName: TextView? = null
    var tvGiftMsg: TextView? = null

    var router = ""

    constructor(context: Context?) : super(context) {
        activity = context as Activity?
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        activity = context as Activity?
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        activity = context as Activity?
        initView(context)
    }


    fun initView(context: Context?) {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent and then added with explicit MATCH_PARENT width and WRAP_CONTENT
        // height, because a null root leaves the inflated view without its own layout params.
        view = inflater.inflate(R.layout.layout_gift_card_layout, null)
        tvNewUserGiftTitle =
            view?.findViewById<TextView>(R.id.tv_chat_new_user_info_gift_title_id)
        ivNewUserGiftPic =
            view?.findViewById<RoundImageView>(R.id.iv_chat_new_user_info_gift_pic_id)
        tvNewUserGiftName = view?.findViewById<TextView>(R.id.tv_chat_new_user_gift_name_id)
        tvGiftMsg = view?.findViewById<TextView>(R.id.tvGiftMsg)
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }


    fun setData(data: GiftCardBean, isMe: Boolean) {
        // Looked up on every call rather than cached in initView.
        val llGiftId =
            view?.findViewById<ShapeLinearLayout>(R.id.ll_chat_new_me_gift_id)
        // Both branches use the same fill color and differ only in which corner gets the 4dp
        // radius: the second one for the user's own card, the first one otherwise, with 12dp on
        // the rest.
        if (isMe) {
            llGiftId?.shapeDrawableBuilder
                ?.setRadius(
                    DisplayUtils.dp2px(12f).toFloat(),
                    DisplayUtils.dp2px(4f).toFloat(),
                    DisplayUtils.dp2px(12f).toFloat(),
                    DisplayUtils.dp2px(12f).toFloat()
                )
                ?.setSolidColor(Color.parseColor("#1f2021"))
                ?.intoBackground()

        } else {
            llGiftId?.shapeDrawableBuilder
                ?.setRadius(
                    DisplayUtils.dp2px(4f).toFloat(),
                    DisplayUtils.dp2px(12f).toFloat(),
                    DisplayUtils.dp2px(12f).toFloat(),
                    DisplayUtils.dp2px(12f).toFloat()
                )
                ?.setSolidColor(Color.parseColor("#1f2021"))
                ?.intoBackground()

        }



        // The user's own card uses a fixed send title; other cards format gift_s_s with
        // toUserName, or with an empty string when it is null.
        if (isMe) {
            tvNewUserGiftTitle?.text = AppUtils.getString(R.string.gift_send)
        } else if (data.toUserName != null) {
            val toUserName = AppUtils.getString(R.string.gift_s_s)
            val format = String.format(toUserName, data.toUserName)
            tvNewUserGiftTitle?.text = format

        } else {
            val toUserName = AppUtils.getString(R.string.gift_s_s)
            val format = String.format(toUserName, "")
            tvNewUserGiftTitle?.text = format

        }



        // An unknown giftId falls back to the default image and clears the name, so the name text
        // from an earlier bind does not carry over.
        val presentInfo = PresentManager.getInstance().findPresent(data.giftId)
        if (presentInfo != null) {
            ImageUtils.loadProcessedImage(
                context,
                ivNewUserGiftPic,
                UrlUtils.resolveImageUrl(presentInfo.giftIcon)

            )
            // For example, giftName "Rose" with giftNum 3 gives "Rosex3", with no space around the
            // x.
            tvNewUserGiftName!!.text = presentInfo.giftName + "x" + data.giftNum
        } else {
            ImageUtils.loadResourceImage(context, ivNewUserGiftPic, R.mipmap.ic_main_default)
            tvNewUserGiftName!!.text = ""
        }

        // 收礼人获得：【金币+10、魅力+100】
        val gift = SpannableStringBuilder()
        // The label uses the 80 color resource, and the brackets, icons and values use the plain
        // white color resource; each piece is appended in display order.
        SpanUtils.appendColoredText(
            gift,
            "收礼人获得:",
            resources.getColor(R.color.color_ffffff_80)
        )
        SpanUtils.appendColoredText(gift, "【", resources.getColor(R.color.color_ffffff))
        SpanUtils.appendImage(context, R.mipmap.icon_gift_card_coin, gift)
        SpanUtils.appendColoredText(
            gift,
            "+" + data.returnCoin,
            resources.getColor(R.color.color_ffffff)
        )
        SpanUtils.appendColoredText(gift, "、", resources.getColor(R.color.color_ffffff))
        SpanUtils.appendImage(context, R.mipmap.icon_gift_card_like, gift)
        // The closing bracket is appended together with the charm value. For example, charmValue
        // 50 gives "+50】".
        SpanUtils.appendColoredText(
            gift,
            "+" + data.charmValue + "】",
            resources.getColor(R.color.color_ffffff)
        )
        // Replaces the whole reward line on each call, because the builder is created fresh inside
        // setData.
        tvGiftMsg?.text = gift
    }


}
