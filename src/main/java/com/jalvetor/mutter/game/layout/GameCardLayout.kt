/*
 * Renders a game card described by the server and turns a tap on it into a confirmed deep link.
 * The constructors inflate the card and cache its child views. setData then applies corner radii
 * from the page's radian string, fills the icon, tag, title, text and button from the page's
 * children by name, and stores the button's router. The click listener, which is set only when
 * children exist, checks GameUtils.getGameParty, asks for confirmation, adds where the card was
 * shown to the route and hands it to LinkRouter.
 */
package com.jalvetor.mutter.game.layout

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.game.GroupWoldGameActivity
import com.jalvetor.mutter.game.manager.GameUtils
import com.jalvetor.mutter.manage.bean.GameCardBean
import com.jalvetor.mutter.router.LinkRouter
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.loadUrlImage
import com.hjq.shape.layout.ShapeLinearLayout

class GameCardLayout : LinearLayout {
    var view: View? = null
    var imageView: ImageView? = null
    var nameText: TextView? = null
    var game_flag_image: ImageView? = null
    var contentText: TextView? = null
    var startText: TextView? = null
    var router: String = ""
    /**
     * Set from the constructor context, so that context must be an Activity or null. Any other
     * Context fails the cast with a ClassCastException.
     */
    var activity: Activity? = null

    constructor(context: Context?) : super(context) {
        activity = context as Activity?
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        activity = context as Activity?
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        activity = context as Activity?
        initView(context)
    }

    fun initView(context: Context?) {
        // Inflated without a parent, then added as a child with width -1 (match parent) and height
        // -2 (wrap content).
        view = LayoutInflater.from(context).inflate(R.layout.layout_game_card_layout, null)
        imageView = view?.findViewById(R.id.game_icon_image)
        nameText = view?.findViewById(R.id.game_name_text)
        game_flag_image = view?.findViewById(R.id.game_flag_image)
        contentText = view?.findViewById(R.id.game_content_text)
        startText = view?.findViewById(R.id.start_game_text)
        addView(view, -1, -2)
    }

    fun setData(gameCardBean: GameCardBean?, isMine: Boolean) {
        gameCardBean?.let {
            val shapeLinearLayout: ShapeLinearLayout? =
                view?.findViewById<ShapeLinearLayout>(R.id.game_card_layout2)
            // radian holds four dp values separated by commas. With isMine the first two swap
            // places, so "8,2,8,8" gives setRadius(2dp, 8dp, 8dp, 8dp). Any count other than four
            // leaves the background untouched, and a non-numeric entry makes toFloat throw
            // NumberFormatException.
            if (it.page?.radian?.contains(",") == true) {
                val split: List<String> = it.page?.radian!!.split(",")
                if (split.size == 4) {
                    if (isMine) {
                        shapeLinearLayout?.shapeDrawableBuilder?.setRadius(
                            DisplayUtils.dp2px(split[1].toFloat()).toFloat(),
                            DisplayUtils.dp2px(split[0].toFloat()).toFloat(),
                            DisplayUtils.dp2px(split[2].toFloat()).toFloat(),
                            DisplayUtils.dp2px(split[3].toFloat()).toFloat()
                        )
                            ?.setSolidColor(Color.parseColor("#ffffff"))
                            ?.intoBackground()
                    } else {

                        shapeLinearLayout?.shapeDrawableBuilder?.setRadius(
                            DisplayUtils.dp2px(split[0].toFloat()).toFloat(),
                            DisplayUtils.dp2px(split[1].toFloat()).toFloat(),
                            DisplayUtils.dp2px(split[2].toFloat()).toFloat(),
                            DisplayUtils.dp2px(split[3].toFloat()).toFloat()
                        )?.setSolidColor(Color.parseColor("#ffffff"))
                            ?.intoBackground()
                    }

                }
            }
            // Returning here skips hiding the tag image and setting the click listener, so a card
            // without children gets no click handling from this call.
            if (it.page?.children == null) return
            var isShowFlag = false
            // Children are matched by name in list order. A later child with the same name
            // overwrites what an earlier one set, and unknown names are ignored.
            it.page?.children?.forEach {
                if (it.name == "icon") {
                    imageView?.loadUrlImage(it.image ?: "")
                }
                if (it.name == "tag") {
                    game_flag_image?.visibility = VISIBLE
                    game_flag_image?.loadUrlImage(it.image ?: "")
                    isShowFlag = true
                }
                if (it.name == "title") {
                    nameText?.text = it.value.toString()
                    // setTextSize with a bare float uses sp, so fontSize is read as sp.
                    nameText?.textSize = it.fontSize.toFloat()
                    var color: String? = "#151617"
                    // Falls back to #151617 when color is null or empty. A malformed color string
                    // still makes parseColor throw IllegalArgumentException.
                    if (!it.color.isNullOrEmpty()) color = it.color
                    nameText?.setTextColor(Color.parseColor(color))

                }
                if (it.name == "text") {
                    contentText?.text = it.value
                }
                if (it.name == "redirectBtn") {
                    startText?.text = it.text.toString()

                    var color: String? = "#151617"
                    if (!it.buttonColor.isNullOrEmpty()) color = it.buttonColor
                    startText?.setTextColor(Color.parseColor(color))
                    startText?.textSize = 12f
                    // Kept in a field because the click listener reads it at tap time, not when
                    // the listener is created.
                    router = it.router ?: ""
                }
            }
            // Hides the tag image when no tag child was seen, so a card set up again does not keep
            // a tag from earlier data.
            if (!isShowFlag) {
                game_flag_image?.visibility = GONE
            }
            shapeLinearLayout?.setOnClickListener {

                if (router.isNotEmpty()) {
                    // With no current game party, the tap does nothing and no dialog is shown.
                    if (GameUtils.getGameParty() == null) {
                        return@setOnClickListener
                    }
                    ConfirmDialog(context).apply {
                        setTitle("确认加入游戏?")
                        setConfirmText(AppUtils.getString2(R.string.confirm))
                        setCancelText(AppUtils.getString2(R.string.cancel_s))
                        setOnConfirmListener {
                            var from = "APP首页"
                            if (this@GameCardLayout.activity is TalkActivity) {
                                from = "私聊邀请"
                            } else if (this@GameCardLayout.activity is GroupWoldGameActivity) {
                                from = "世界聊天"
                            }
                            // The label is joined with '&', which assumes the stored router
                            // already has a query string. The result is also written back to the
                            // router field.
                            router = "$router&enterFrom=$from"
                            LinkRouter.route(this@GameCardLayout.context, router)
                        }
                    }.show()

                }


            }

        }

    }


}
