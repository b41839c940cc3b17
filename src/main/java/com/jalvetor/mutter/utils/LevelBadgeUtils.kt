/*
 * Sizes and fills a level badge pair: a TextView showing the level number and an ImageView whose
 * layout width and height are set in dp, either from the level or from a LevelConfigBean's icon
 * aspect ratio. For levels of 100 and above the text is cleared and only the image shows. The icon
 * image is loaded through ImageUtils after sizing, and only when a URL is available. Either view
 * may be null and is then skipped.
 */
package com.jalvetor.mutter.utils

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.mutter.manage.bean.LevelConfigBean

/**
 * 等级角标设置工具类
 * 统一处理等级角标的UI设置逻辑
 */
class LevelBadgeUtils {
    companion object {
        /**
         * 设置等级角标UI
         */
        fun setLevelBadge(
            context: Context, ivLevel: ImageView?, tvLevel: TextView?,
            level: Int?, iconUrl: String?
        ) {
            // Uses the fixed 15dp height rather than wrap_content.
            setLevelBadgeWithHeightMode(context, ivLevel, tvLevel, level, iconUrl, false)
        }

        /**
         * 设置等级角标UI，支持高度模式切换
         * @param useWrapContentHeight 是否使用wrap_content高度
         */
        fun setLevelBadgeWithHeightMode(
            context: Context,
            ivLevel: ImageView?,
            tvLevel: TextView?,
            level: Int?,
            iconUrl: String?,
            useWrapContentHeight: Boolean
        ) {
            // A null level leaves both views' sizes and text unchanged; the icon may still be
            // loaded below.
            if (level != null) {
                if (level >= 100) {
                    tvLevel?.setText("")
                    ivLevel?.let {
                        if (useWrapContentHeight) {
                            it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            it.layoutParams.height = DisplayUtils.dp2px(15f)
                        }
                        // Width grows by 4dp per level above 100: level 100 gives 37dp and level
                        // 103 gives 37 + 12 = 49dp.
                        it.layoutParams.width = DisplayUtils.dp2px(37f + (level - 100) * 4)
                    }
                } else {
                    tvLevel?.text = level.toString()
                    ivLevel?.let {
                        if (useWrapContentHeight) {
                            it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            it.layoutParams.height = DisplayUtils.dp2px(15f)
                        }
                        it.layoutParams.width = DisplayUtils.dp2px(37f)
                    }
                }
            }

            if (iconUrl != null) {
                ivLevel?.let {
                    ImageUtils.loadImageDefault(context, it, iconUrl)
                }
            }
        }

        /**
         * 设置空间等级角标UI（动态配置）
         * @param context 上下文
         * @param ivLevel 等级图标ImageView
         * @param tvLevel 等级文字TextView
         * @param level 等级
         * @param levelConfigBean 等级配置数据，包含图标URL和尺寸比例
         */
        fun setLevelBadgeFromConfig(
            context: Context,
            ivLevel: ImageView?,
            tvLevel: TextView?,
            level: Int?,
            levelConfigBean: LevelConfigBean?
        ) {
            if (level != null) {
                if (level >= 100) {
                    tvLevel?.setText("")
                    ivLevel?.let {
                        if (levelConfigBean != null && levelConfigBean.iconWidth > 0 && levelConfigBean.iconHeight > 0) {
                            // 使用动态配置计算尺寸
                            val baseHeight = 12f
                            // Width keeps the configured aspect ratio at a 12dp height; e.g.
                            // iconWidth 184 and iconHeight 84 give 12 × 184 / 84 ≈ 26.3dp. In this
                            // branch the width does not depend on the level.
                            val calculatedWidth = levelConfigBean.iconWidth * baseHeight / levelConfigBean.iconHeight
                            it.layoutParams.height = DisplayUtils.dp2px(baseHeight)
                            it.layoutParams.width = DisplayUtils.dp2px(calculatedWidth)
                        } else {
                            // 降级到固定尺寸
                            it.layoutParams.height = DisplayUtils.dp2px(12f)
                            // The fallback uses the same 12 × 184 / 84 ≈ 26.3dp base plus 3dp per
                            // level above 100, so level 105 gives about 41.3dp.
                            it.layoutParams.width = DisplayUtils.dp2px(12f * 184 / 84 + (level - 100) * 3)
                        }
                    }
                } else {
                    tvLevel?.text = level.toString()
                    ivLevel?.let {
                        // Below 100 the configured ratio is used the same way, and a missing
                        // config or a non-positive width or height falls back to the fixed 26.3dp
                        // base with no level term.
                        if (levelConfigBean != null && levelConfigBean.iconWidth > 0 && levelConfigBean.iconHeight > 0) {
                            // 使用动态配置计算尺寸
                            val baseHeight = 12f
                            val calculatedWidth = levelConfigBean.iconWidth * baseHeight / levelConfigBean.iconHeight
                            it.layoutParams.height = DisplayUtils.dp2px(baseHeight)
                            it.layoutParams.width = DisplayUtils.dp2px(calculatedWidth)
                        } else {
                            // 降级到固定尺寸
                            it.layoutParams.height = DisplayUtils.dp2px(12f)
                            it.layoutParams.width = DisplayUtils.dp2px(12f * 184 / 84)
                        }
                    }
                }
            }

            // The image is loaded only from the config's picUrl; with a null config nothing is
            // loaded, even though the view was already sized.
            if (levelConfigBean?.picUrl != null) {
                ivLevel?.let {
                    ImageUtils.loadImageDefault(context, it, levelConfigBean.picUrl)
                }
            }
        }
    }
}
