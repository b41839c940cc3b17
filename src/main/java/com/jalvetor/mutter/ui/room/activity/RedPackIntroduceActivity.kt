/*
 * Shows a fixed question-and-answer screen whose text depends on the "redPacketType" int extra.
 * initData wires the back button to finish the activity and fills four question and answer text
 * views. getLayoutId supplies the layout, and isShowAudioRoomView turns the audio room view off
 * for this screen.
 */
package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.base.activity.BaseActivity

class RedPackIntroduceActivity : BaseActivity() {

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        findViewById<ImageView>(id.ivBack).setOnClickListener {
            finish()
        }
        // A missing extra counts as 1, and any value other than 1 takes the else branch.
        val redPacketType = intent.getIntExtra("redPacketType", 1)
        if (redPacketType == 1) {
            findViewById<TextView>(id.question1).text = "1.在直播间发红包会有什么好处？"
            findViewById<TextView>(id.answer1).text = "有红包的直播间会优先展示在首页，并有🧧角标,吸引更多的人来玩!🎉"
            findViewById<TextView>(id.question2).text = "2.红包发给谁？"
            findViewById<TextView>(id.answer2).text = "红包发出后,直播间所有用户可抢,包括主播和自己✨ "
            findViewById<TextView>(id.question3).text = "3.未被领取的红包如何处理？"
            findViewById<TextView>(id.answer3).text = "红包打开后，未被领取的金币或银币,会在10分钟后返还到你的钱包😇"
            // Type 1 has only three entries, so the fourth pair is set to empty rather than
            // keeping whatever text the layout holds.
            findViewById<TextView>(id.question4).text = ""
            findViewById<TextView>(id.answer4).text = ""
        } else {
            findViewById<TextView>(id.question1).text = "1.在直播间发红包会有什么好处？"
            findViewById<TextView>(id.answer1).text = "有红包的直播间会优先展示在首页，并有🧧角标,吸引更多的人来玩!🎉"
            findViewById<TextView>(id.question2).text = "2.红包发给谁？"
            findViewById<TextView>(id.answer2).text = "红包发出后,直播间所有用户可抢,包括主播和自己✨ "
            // The first two rows match type 1. Rows three and four carry different text here, so
            // all four rows are filled.
            findViewById<TextView>(id.question3).text = "3.红包如何发出？"
            findViewById<TextView>(id.answer3).text = "发送红包将消耗对应金币或银币礼物价值的金币/银币，观众抢到的也是相应价值的金币礼物或银币礼物的个数（金币礼物=1金币，银币礼物=1银币）"
            findViewById<TextView>(id.question4).text = "4.未被领取的红包如何处理？"
            findViewById<TextView>(id.answer4).text = "红包打开后,未被领取礼物的金币或银币,会在10分钟后返还到你的钱包"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_red_pack_introduce
    }

    override fun isShowAudioRoomView(): Boolean {
        return false
    }

}
