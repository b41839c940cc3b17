/*
 * Shows a level-up dialog built on BeforeShowDialog. onBeforeShow wires the close button and loads
 * the badge configs stored under LEVEL_BADGE_CONFIG, and show starts a three-second auto-dismiss
 * timer. setLevelData fills the views from a UserLevelMessage and picks the badge from
 * levelConfigs, so a badge appears only if onBeforeShow ran first. The level number gets a
 * two-colour linear gradient. The progress bar is two weighted views whose weights split the share
 * of the current level already reached.
 */
package com.jalvetor.mutter.common.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.jalvetor.mutter.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.api.message.system.UserLevelMessage
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.utils.LevelBadgeUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.loadHeadImage
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LevelUpdateDialog(context: Context) : BeforeShowDialog(context) {

    /**
     * Only onBeforeShow fills this list, and it stays empty when nothing is stored, in which case
     * setLevelData sets no badge.
     */
    private val levelConfigs = mutableListOf<LevelConfigBean>()

    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(com.jalvetor.coolcp.R.layout.dialog_level_update, container, false)
    }

    override fun onBeforeShow() {
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivClose)) {
            dismiss()
        }

        // getList can yield null, and the check leaves levelConfigs empty in that case.
        val list = SpHelper.getInstance().getList<LevelConfigBean>("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
        if (list != null) {
            levelConfigs.addAll(list)
        }
    }

    override fun show() {
        super.show()
        // The dialog closes itself three seconds after each show. The isShowing check skips the
        // dismiss if the dialog was already closed, because the timer still fires after a manual
        // close.
        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (isShowing) {
                dismiss()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setLevelData(levelUpdateMessage: UserLevelMessage) {
        // The work runs on the main thread because it touches views. launch dispatches the block,
        // so the views update after this method returns, not during the call.
        GlobalScope.launch(Dispatchers.Main) {
            findViewById<TextView>(R.id.tvLevel).text = levelUpdateMessage.userLevel.toString()
            // The gradient spans textSize times the character count across and textSize down. For
            // example, 40px text with level "12" gives a 0..80 by 0..40 gradient, and CLAMP holds
            // the edge colours beyond that.
            val linearGradient = LinearGradient(0f, 0f, findViewById<TextView>(R.id.tvLevel).paint.textSize * findViewById<TextView>(R.id.tvLevel).text.length, findViewById<TextView>(R.id.tvLevel).paint.textSize, Color.parseColor("#FFF7E0"), Color.parseColor("#FFDE94"), Shader.TileMode.CLAMP)
            findViewById<TextView>(R.id.tvLevel).paint.shader = linearGradient
            findViewById<TextView>(R.id.tvLevel).invalidate()

            findViewById<TextView>(R.id.tvULevel).text = levelUpdateMessage.userLevel.toString()
            findViewById<TextView>(R.id.tvName).text = levelUpdateMessage.userName
            findViewById<RoundImageView>(R.id.ivAvatar).loadHeadImage(
                UrlUtils.getRealHeadPath(levelUpdateMessage.avatar),
                com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval,
            )

            for (levelItem in levelConfigs) {
                // The first config whose inclusive minLevel..maxLevel range holds the level wins.
                // For example, level 12 matches a 10 to 19 entry; if no entry matches, the badge
                // views keep their layout defaults.
                if (levelItem.maxLevel >= levelUpdateMessage.userLevel && levelItem.minLevel <= levelUpdateMessage.userLevel) {
                    LevelBadgeUtils.setLevelBadge(
                        context,
                        findViewById(R.id.ivLevelLabel),
                        findViewById(R.id.tvULevel),
                        levelUpdateMessage.userLevel,
                        levelItem.picUrl
                    )
                    break
                }
            }

            val constraintSet = ConstraintSet()
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.root))
            val score = levelUpdateMessage.score
            val currentLevelScore = levelUpdateMessage.currentLevelScore
            val nextLevelScore = levelUpdateMessage.nextLevelScore
            // The remaining experience is shown only when the gap is positive. A null next score
            // or a gap of zero or less, such as score 500 with next 500, shows the full-level
            // string instead.
            if (nextLevelScore != null && (nextLevelScore - score) > 0) {
                findViewById<TextView>(R.id.tvNextLevel).text = "距离下一级${nextLevelScore - score}经验"
            } else {
                findViewById<TextView>(R.id.tvNextLevel).setText(com.jalvetor.coolcp.R.string.level_full)
            }
            // Null bounds or a zero-width level range fill the whole bar, which also keeps the
            // division below from dividing by zero.
            if (currentLevelScore == null || nextLevelScore == null || currentLevelScore == nextLevelScore) {
                constraintSet.setHorizontalWeight(com.jalvetor.coolcp.R.id.vProgress1, 1f)
                constraintSet.setHorizontalWeight(com.jalvetor.coolcp.R.id.vProgress2, 0f)
            } else {
                // This is the share of the current level reached. For example, score 150 between
                // 100 and 300 gives 0.25, so the two progress views get weights 0.25 and 0.75.
                val increase = (score.toFloat() - currentLevelScore) / (nextLevelScore!! - currentLevelScore)
                constraintSet.setHorizontalWeight(com.jalvetor.coolcp.R.id.vProgress1, increase)
                constraintSet.setHorizontalWeight(com.jalvetor.coolcp.R.id.vProgress2, 1 - increase)
            }
            // The new weights take effect only once the cloned set is applied back to the same
            // root layout.
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.root))
        }
    }
}
