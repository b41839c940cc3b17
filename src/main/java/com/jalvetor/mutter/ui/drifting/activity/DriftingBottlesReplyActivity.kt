/*
 * Shows one drift bottle's details and its replies, keyed by the reply id passed in through
 * createIntent. In initData the activity reads that id, attaches the adapter to replyList and
 * starts observing the bottle info. When the info arrives, showBottleInfo fills the header, voice
 * length, recycle countdown, topic flag and first batch of replies. Later reply pages are appended
 * by requestReplies when the refresh layout asks for more. Clicks go through accept, which toggles
 * voice playback or opens the owner's personal center. Playback is stopped on pause and on
 * destroy.
 */
package com.jalvetor.mutter.ui.drifting.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.drift.player.VoicePlayer
import com.jalvetor.mutter.ui.drifting.adapter.DriftingBottlesReplyAdapter
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesReplyGroupInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesReplyInfo
import com.jalvetor.mutter.ui.drifting.viewmodel.DriftingBottlesViewModel
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_drifting_bottles_reply_layout.*

class DriftingBottlesReplyActivity : BaseActivity(), Consumer<View> {

    companion object {
        /**
         * The key written here must match the one initData reads; a missing extra is read back as
         * 0.
         */
        fun createIntent(context: Context, replyId: Int): Intent {
            val intent = Intent(context, DriftingBottlesReplyActivity::class.java)
            intent.putExtra("extra_drift_bottle_reply_id", replyId)
            return intent
        }
    }

    // The adapter holds this same list instance, so later addAll calls followed by notify calls
    // are what update the RecyclerView.
    private var replyList = ArrayList<DriftingBottlesReplyInfo>()
    private var adapter:DriftingBottlesReplyAdapter? = null
    private var countDownTimer:CountDownTimer? = null
    private var bottleInfo:DriftingBottlesInfo? = null
    // Stays 0 unless the launching intent carried the extra, and is then used for both the info
    // and the reply requests.
    private var replyId:Int = 0
    // Starts at 0 and is incremented before each request, so the first load-more asks for page 1.
    private var pageIndex:Int = 0

    private val viewModel:DriftingBottlesViewModel by lazy {
        ViewModelProvider(this).get(DriftingBottlesViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.activity_drifting_bottles_reply_layout

    /**
     * 漂流瓶详情
     */
    private fun observeBottleInfo(){
        // A null result also clears bottleInfo, so clicks in accept do nothing until a non-null
        // info has arrived.
        viewModel.getBottleInfo(replyId).observe(this, Observer {
            bottleInfo = it
            if(bottleInfo == null) {
                return@Observer
            }
            showBottleInfo(bottleInfo!!)
        })
    }

    /**
     * 请求漂流瓶回复
     */
    private fun requestReplies(){
        // Each call fetches a page of up to 10 replies.
        pageIndex++
        viewModel.getReplyGroup(replyId, pageIndex, 10).observe(this, Observer {
            // The loading indicator is ended before the result is checked, so it is cleared even
            // when the result is null or empty.
            srlDriftingBottlesReply.finishLoadMore()
            val userInfos = it?.userInfos
            if(userInfos != null) {
                // A short page is taken as the last one; for example, 7 replies appends 7 rows and
                // turns load-more off.
                if(userInfos.size < 10){
                    srlDriftingBottlesReply.setEnableLoadMore(false)
                }
                if (userInfos.size > 0) {
                    // The old size is the index where the new rows begin, e.g. 10 existing rows
                    // plus 10 new gives an insert of 10 rows at index 10.
                    val start = replyList.size
                    replyList.addAll(userInfos)
                    adapter?.notifyItemRangeInserted(start, userInfos.size)
                }
            }else{
                srlDriftingBottlesReply.setEnableLoadMore(false)
            }
        })
    }

    override fun initData(bundle: Bundle?) {
        intent?.let {
            replyId = it.getIntExtra("extra_drift_bottle_reply_id", 0)
        }

        // The list must exist before the adapter is built around it.
        replyList = ArrayList()
        adapter = DriftingBottlesReplyAdapter(replyList, 1)
        rvDriftingBottlesReply.adapter = adapter
        //加载下一页回复
        srlDriftingBottlesReply.setOnLoadMoreListener { requestReplies() }

        observeBottleInfo()

        // Both views report their clicks to accept on this activity.
        ViewClickUtils.throttleClick(vDriftingBottlesReplyBg, this)
        ViewClickUtils.throttleClick(rivDriftingBottlesReplyHeader, this)
    }

    /**
     * 加载漂流瓶详情
     */
    private fun showBottleInfo(info:DriftingBottlesInfo){
        ImageUtils.loadImageWithDefault(this, rivDriftingBottlesReplyHeader, UrlUtils.getRealHeadPath(info.toUserHeadPic), R.mipmap.ic_pic_default_oval)

        if(info.toUserOnline){
            vDriftingBottlesReplyOnlineState.visibility = View.VISIBLE
        }else{
            vDriftingBottlesReplyOnlineState.visibility = View.GONE
        }

        //语音时长
        tvDriftingBottlesReplyTime.text = "${info.duration/1000}s"
        //回收倒计时
        startRecycleCountdown(tvDriftingBottlesReplyRecycleTime, info.recycleTime)

        //显示话题标记
        showDriftTypeFlag(info.driftType)

        //显示回复
        showComment(info.comment)
    }

    /**
     * 展示话题
     */
    private fun showDriftTypeFlag(driftType:Int){
        // Talk is the fallback for 1 and for any value not listed below.
        var firstPic = R.mipmap.ic_drifting_bottles_flag_talk
        when(driftType){
            2 -> firstPic = R.mipmap.ic_drifting_bottles_flag_sing
            3 -> firstPic = R.mipmap.ic_drifting_bottles_flag_dub
            4 -> firstPic = R.mipmap.ic_drifting_bottles_flag_truth
        }
        ivDriftingBottlesRelyFlag.setImageResource(firstPic)
    }

    /**
     * 展示回复
     */
    @SuppressLint("SetTextI18n")
    private fun showComment(info: DriftingBottlesReplyGroupInfo?){
        info?.let {
            // Load-more is switched on only when there are more than 10 comments, which is the
            // page size used by requestReplies.
            if(it.commentNum > 10){
                srlDriftingBottlesReply.setEnableLoadMore(true)
            }
            tvDriftingBottlesReplyTip.text = "他人回复"
            tvDriftingBottlesReplyCount.text = "${it.commentNum}人回复"
            it.userInfos?.let {
                replyList.addAll(it)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 回收倒计时
     */
    private fun startRecycleCountdown(textView: TextView, times:Long){
        // A zero or negative time starts no timer and leaves the text unchanged.
        if(times <= 0) return
        // Cancelling first keeps only one timer writing to the text view.
        countDownTimer?.cancel()
        // Ticks every 1000 ms and shows the remaining time through DateUtils2.formatHms.
        countDownTimer = object :CountDownTimer(times, 1000){
            override fun onFinish() {
                textView.text = "00:00:00 后回收"
            }

            override fun onTick(millisUntilFinished: Long) {
                textView.text = "${DateUtils2.formatHms(millisUntilFinished)} 后回收"
            }
        }.start()
    }

    override fun onDestroy() {
        // Cancelling here keeps the timer from updating views after the activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        VoicePlayer.instance.stopPlayback()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        VoicePlayer.instance.stopPlayback()
    }

    /**
     * 回复详情点击
     */
    override fun accept(v: View?) {
        when(v?.id){
            R.id.vDriftingBottlesReplyBg -> {
                bottleInfo?.let {
                    val player = VoicePlayer.instance
                    // Tapping while this bottle's voice is the one currently flagged stops it;
                    // otherwise the views are bound to the player and playback starts for this
                    // bottle.
                    if (player.isCurrentFlag(player.driftIdFor(it.driftId))) {
                        player.stopPlayback()
                    } else {
                        player.bindViews(0,ivDriftingBottlesReplyController,null,pbDriftingBottlesReply,null,null, null)
                        player.play(this, UrlUtils.getRealHeadPath(it.url), player.driftIdFor(it.driftId))
                    }
                }
            }
            R.id.rivDriftingBottlesReplyHeader -> {
                bottleInfo?.let {
                    // Opens the personal center for the bottle's toUserId.
                    RoomNavigator.openPersonalCenter(this, it.toUserId)
                }
            }
        }
    }
}
