/*
 * Shows a matching screen that asks SoulMatchViewModel to start a match and keeps whatever result
 * its LiveData last delivered. After a fixed delay it reads that result once, then either opens
 * TalkActivity with the matched user id or shows a toast, and closes in both cases.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.home.bean.SoulMatchBean
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.ClickUtils
import com.jalvetor.mutter.utils.ScreenUtils
import com.jalvetor.mutter.utils.ToastUtils

class SoulMatchActivity : BaseActivity() {
    private var matchBean: SoulMatchBean? = null
    private val viewModel by viewModels<SoulMatchViewModel>()

    /**
     * The activity is constructed on the main thread, so this Handler posts the timeout there;
     * onDestroy clears its queue.
     */
    private var handler = Handler()

    override fun getLayoutId(): Int = R.layout.activity_soul_match

    override fun initData(savedInstanceState: Bundle?) {
        (findViewById<View>(com.jalvetor.mutter.R.id.titleView).layoutParams as ConstraintLayout.LayoutParams).topMargin =
            ScreenUtils.getStatusBarHeight()
        ClickUtils.setOnClick(findViewById<AppCompatImageView>(com.jalvetor.mutter.R.id.close)) {
            onBackPressed()
        }
        // Registered before startMatch so the result is stored; each delivery overwrites the
        // previous one.
        viewModel.soulMatch.observe(this) { onSoulMatch(it) }
        viewModel.startMatch()
        // After two seconds, open the chat with the matched user or report that nobody was found
        handler.postDelayed({
            onTimeOut()
        }, 2000)
        EventTracker.track(this, "expo_matching", null)
    }

    override fun onDestroy() {
        // Dropping the pending timeout keeps onTimeOut from opening a chat or toasting after the
        // screen was closed with the close button.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun onSoulMatch(bean: SoulMatchBean?) {
        // Only read when the timeout fires, so a result delivered after two seconds has no effect.
        matchBean = bean
    }

    private fun onTimeOut() {
        // A missing bean or a null toUserId collapses to 0, which counts as no match; e.g.
        // toUserId 1024 opens a chat with the id "1024".
        val toUserId = matchBean?.toUserId ?: 0
        if (toUserId == 0) {
            ToastUtils.showShortText("那个人还没有找到，过一会再来试试")
        } else {
            TalkActivity.start(this, toUserId.toString(), "灵魂匹配")
            EventTracker.trackWithParam(this, "click_chat_match", "page_from", "match")
        }
        finish()
    }
}
