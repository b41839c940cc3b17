/*
 * Styles clan badge views from the app-wide clan level badge config list, picking one entry by
 * clan level minus one, clamped to the list's bounds. Each bind method reads AppConfigManager's
 * current config on every call and loads the entry's icon through ImageUtils. The text badges also
 * get the entry's text color and a rounded background that applyGradientBackground builds from its
 * comma-separated colors, while bindClanBackground also loads the entry's room background image.
 * Only bindClanName hides its container when data is missing; the other two leave the views
 * untouched.
 */
package com.jalvetor.mutter.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo
import com.jalvetor.mutter.ui.home.bean.ClanInfo

/**
 * 公会徽章设置工具类
 * 统一处理公会徽章的UI设置逻辑
 */
object ClanBadgeUtils {

    /**
     * 绑定公会徽章到UI（ivClanIcon, tvClanLevel）
     * @param ivClanIcon 公会图标ImageView
     * @param tvClanLevel 公会等级TextView
     * @param clanInfo 公会信息对象
     */
    fun bindClanBadge(ivClanIcon: ImageView, tvClanLevel: TextView, clanInfo: DynamicClanInfo?) {
        clanInfo?.let {
            val configBean = AppConfigManager.instance.config
            // With a null clanInfo or a null or empty badge list nothing is changed, so a recycled
            // view keeps its previous icon and colors.
            configBean?.clanLevelBadgeConfig?.takeIf { badges -> badges.isNotEmpty() }?.let { clanLevelBadgeConfig ->
                var clanLevel = (it.clanLevel - 1).coerceAtLeast(0)
                // Level 1 maps to index 0, and level 0 or below also lands on 0 through
                // coerceAtLeast; a level past the end, e.g. level 9 with 5 entries (index 8), is
                // clamped to the last index 4.
                if (clanLevel > clanLevelBadgeConfig.size - 1) {
                    clanLevel = clanLevelBadgeConfig.size - 1
                }

                // 设置公会图标
                val iconUrl = UrlUtils.resolveImageUrl(clanLevelBadgeConfig[clanLevel].icon)
                ImageUtils.loadDefaultImage(ivClanIcon.context, ivClanIcon, iconUrl)

                // 设置公会等级文字颜色
                tvClanLevel.setTextColor(Color.parseColor(clanLevelBadgeConfig[clanLevel].fontColor))

                // 设置公会等级背景
                applyGradientBackground(tvClanLevel, clanLevelBadgeConfig[clanLevel].backColor)
            }
        }
    }

    /**
     * 绑定公会徽章到UI（ivClanIcon, tvClanName）
     * @param flClan 公会徽章外层容器
     * @param ivClanIcon 公会图标ImageView
     * @param tvClanName 公会名称TextView
     * @param nameLength 需要省略的文字长度
     * @param clanInfo 公会信息对象
     */
    fun bindClanName(flClan: FrameLayout, ivClanIcon: ImageView, tvClanName: TextView,
        nameLength: Int, clanInfo: DynamicClanInfo?) {
        val configBean = AppConfigManager.instance.config
        // A missing or empty badge list and a null clanInfo both set the container to GONE, and
        // the valid case sets it VISIBLE first, so the container state is correct for recycled
        // views either way.
        configBean?.clanLevelBadgeConfig?.takeIf { badges -> badges.isNotEmpty() }?.let { clanLevelBadgeConfig ->
            clanInfo?.let {
                // 显示徽章容器
                flClan.visibility = View.VISIBLE
                
                var clanLevel = (it.clanLevel - 1).coerceAtLeast(0)
                if (clanLevel > clanLevelBadgeConfig.size - 1) {
                    clanLevel = clanLevelBadgeConfig.size - 1
                }

                // 设置公会名称
                tvClanName.text = AppUtils.ellipsize(it.clanName, nameLength)

                // 设置公会图标
                val iconUrl = UrlUtils.resolveImageUrl(clanLevelBadgeConfig[clanLevel].icon)
                ImageUtils.loadDefaultImage(flClan.context, ivClanIcon, iconUrl)

                // 设置文字颜色
                tvClanName.setTextColor(Color.parseColor(clanLevelBadgeConfig[clanLevel].fontColor))

                // 设置背景
                applyGradientBackground(tvClanName, clanLevelBadgeConfig[clanLevel].backColor)
            } ?: run {
                // 隐藏徽章容器
                flClan.visibility = View.GONE
            }
        } ?: run {
            // 隐藏徽章容器
            flClan.visibility = View.GONE
        }
    }

    /**
     * 绑定公会背景到UI（ivBackground, ivLevel）
     * @param ivBackground 背景ImageView
     * @param ivLevel 等级ImageView
     * @param clanInfo 公会信息对象
     */
    fun bindClanBackground(ivBackground: ImageView, ivLevel: ImageView, clanInfo: ClanInfo?) {
        clanInfo?.let {
            val configBean = AppConfigManager.instance.config
            configBean?.clanLevelBadgeConfig?.takeIf { badges -> badges.isNotEmpty() }?.let { clanLevelBadgeConfig ->
                var clanLevel = (it.clanLevel - 1).coerceAtLeast(0)
                if (clanLevel > clanLevelBadgeConfig.size - 1) {
                    clanLevel = clanLevelBadgeConfig.size - 1
                }

                // 设置等级图标
                val levelUrl = UrlUtils.resolveImageUrl(clanLevelBadgeConfig[clanLevel].icon)
                // The level icon and the room background come from the same clamped entry, using
                // its icon and roomBack fields.
                ImageUtils.loadDefaultImage(ivLevel.context, ivLevel, levelUrl)

                // 设置背景图片
                val backgroundUrl = UrlUtils.resolveImageUrl(clanLevelBadgeConfig[clanLevel].roomBack)
                ImageUtils.loadDefaultImage(ivBackground.context, ivBackground, backgroundUrl)
            }
        }
    }

    /**
     * 应用背景到View
     * @param view 目标View
     * @param backgroundColors 逗号分隔的背景颜色字符串
     */
    private fun applyGradientBackground(view: View, backgroundColors: String?) {
        // A null or blank color string falls back to the rectangle_e8f3ff_r10 drawable resource
        // instead of building a drawable.
        if (backgroundColors.isNullOrBlank()) {
            // 使用默认背景
            view.setBackgroundResource(R.drawable.rectangle_e8f3ff_r10)
            return
        }

        // Entries go to Color.parseColor as split, so each must be a valid color string or
        // parseColor throws IllegalArgumentException; e.g. "#FF8800,#FFCC00" gives a two-color
        // gradient and "#FF8800" a solid fill.
        val colors = backgroundColors.split(",").toTypedArray()
        if (colors.size > 1) {
            // 双色渐变
            val gradientColors = intArrayOf(
                Color.parseColor(colors[0]),
                Color.parseColor(colors[1])
            )
            // Only the first two entries are used; with three or more colors the rest are ignored,
            // and the gradient runs from the first color on the left to the second on the right.
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                gradientColors
            )
            // 设置圆角
            val radius = DisplayUtils.dp2px(10f).toFloat()
            // cornerRadii takes an x and a y radius for each of the four corners in order, so
            // eight equal values give the same 10dp rounding as the solid branch.
            gradientDrawable.cornerRadii = floatArrayOf(
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius
            )
            view.background = gradientDrawable
        } else {
            // 单色背景
            val solidColor = if (colors.isNotEmpty()) {
                Color.parseColor(colors[0])
            } else {
                Color.parseColor("#E8F3FF")
            }
            val solidDrawable = GradientDrawable()
            solidDrawable.setColor(solidColor)
            // 设置圆角
            solidDrawable.cornerRadius = DisplayUtils.dp2px(10f).toFloat()
            view.background = solidDrawable
        }
    }
}
