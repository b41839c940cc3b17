/*
 * Shows a bottom sheet where the user picks one match topic tag and starts matching. The match
 * type and the chosen tag id are reported through callBack. initViews wires ten fixed theme views.
 * bindTags adds inflated tag views when there are more tags than views, labels or hides each view,
 * clears the selection and disables the match button. Tapping a tag selects only that view and
 * enables matching. Tapping match reads the selected view's MatchTag, invokes the callback and
 * dismisses the dialog.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.ui.home.bean.MatchTag
import com.jalvetor.mutter.utils.ViewClickUtils
import com.zhy.view.flowlayout.FlowLayout

class MatchRoomDialog(context: Context, private val callBack: (match: Int, tagId: Int?) -> Unit) : AppCompatDialog(context, R.style.inputDialog) {
    /**
     * This list grows but never shrinks. Views added by bindTags stay, and later calls hide any
     * view beyond the tag count.
     */
    private val themeViews = ArrayList<TextView>()
    /**
     * Defaults used until bindTags reads them from typePair.
     */
    private var matchType = 1
    private var themeType = 0

    init {
        initViews()
    }

    private fun initViews() {
        setContentView(R.layout.dialog_room_match)
        window?.apply {
            setWindowAnimations(R.style.dialog_animation)
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setGravity(Gravity.BOTTOM) // 设置对齐到底部
        }

        themeViews.clear()
        themeViews.addAll(
            listOf(findViewById<TextView>(id.tvTheme1)!!, findViewById<TextView>(id.tvTheme2)!!, findViewById<TextView>(id.tvTheme3)!!, findViewById<TextView>(id.tvTheme4)!!, findViewById<TextView>(id.tvTheme5)!!,
                findViewById<TextView>(id.tvTheme6)!!, findViewById<TextView>(id.tvTheme7)!!, findViewById<TextView>(id.tvTheme8)!!, findViewById<TextView>(id.tvTheme9)!!, findViewById<TextView>(id.tvTheme10)!!)
        )
        themeViews.forEach {
            ViewClickUtils.throttleClick(it) { v -> onThemeClick(v) }
        }

        // 匹配按钮
        ViewClickUtils.throttleClickWithInterval(findViewById<TextView>(id.tvMatch)!!, { onMatchClick(it) }, 500)
    }

    fun bindTags(tags: List<MatchTag>, typePair: Pair<Int, Int>?) {
        themeType = typePair?.second ?: 0
        matchType = typePair?.first ?: 1
        // For example, 12 tags with 10 views inflate 2 tag views into the flow layout. A later
        // call with 3 tags keeps all 12 views, showing 3 and hiding 9.
        if (tags.size > themeViews.size) {
            repeat(tags.size - themeViews.size) {
                val view = LayoutInflater.from(context).inflate(R.layout.item_match_tag, findViewById<FlowLayout>(id.clFLow), false).apply {
                    // The inner findViewById resolves on the inflated view, so the click is wired
                    // to that item's own tag text.
                    ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvThemeTag)) { onThemeTagClick(it) }
                }
                findViewById<FlowLayout>(id.clFLow)!!.addView(view)
                themeViews.add(view.findViewById<TextView>(id.tvThemeTag))
            }
        }
        themeViews.forEachIndexed { index, textView ->
            val value = tags.getOrNull(index)
            if (value != null) {
                textView.text = value.tagName
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
            // The MatchTag, or null, is stored on the view so onMatchClick can recover it from the
            // selection.
            textView.tag = value
            textView.isSelected = false
        }
        // themeType 2 and 0 each have their own label, and any other value falls to the third
        // label.
        findViewById<TextView>(id.tvThemeName)!!.text = when (themeType) {
            2 -> "游戏"
            0 -> "交友"
            else -> "娱乐"
        }
        // Matching stays disabled until a tag is picked again after each bind.
        findViewById<TextView>(id.tvMatch)!!.isEnabled = false
    }

    private fun onThemeTagClick(view: View) {
        if (view.isSelected) {
            return
        }
        themeViews.forEach {
            // Single selection, so only the clicked view stays selected.
            it.isSelected = view == it
        }
        findViewById<TextView>(id.tvMatch)!!.isEnabled = true
    }

    private fun onThemeClick(view: View) {
        // Clicking the view that is already selected does nothing.
        if (view.isSelected) {
            return
        }
        themeViews.forEach {
            it.isSelected = view == it
        }
        findViewById<TextView>(id.tvMatch)!!.isEnabled = true
    }

    private fun onMatchClick(view: View) {
        // Selection is single, so the first selected view is the only one. With none selected, or
        // no tag stored, the callback gets a null tag id.
        val first = themeViews.firstOrNull { it.isSelected }
        val tag = (first?.tag as? MatchTag)
        callBack.invoke(matchType, tag?.tagId)
        dismiss()
    }
}
