/*
 * Shows the end-of-round summary for a grab-singing room, identified by a roomId passed in the
 * launch Intent. The roomId is read in initData before observeRoomEndInfo uses it to ask
 * KtvGrabEndViewModel for the result LiveData. Each emission fills the level badge and experience
 * bar, the two success counters and two horizontal user lists. The two lists are owned by the
 * activity and shared by reference with their adapters. A tap on a list row reports the user id to
 * AnalyticsTracker and passes it to viewModel.endGrab.
 */
package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityKtvGrabEndBinding
import com.jalvetor.mutter.manager.LevelKtvGrabCache
import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.ui.room.adapter.KtvGrabEndLightAdapter
import com.jalvetor.mutter.ui.room.bean.KtvGrabEndIUserInfo
import com.jalvetor.mutter.ui.room.viewmodel.KtvGrabEndViewModel
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class KrvGrabEndActivity : BaseDbActivity<ActivityKtvGrabEndBinding>() {
    /**
     * Stays 0 when the Intent lacks the "roomId" extra, and 0 is then sent as the room to query.
     */
    private var roomId: Int = 0
    private val viewModel by viewModels<KtvGrabEndViewModel>()

    /**
     * The adapters are built over these exact list objects, so addAll followed by
     * notifyDataSetChanged is how rows reach the screen.
     */
    private val beLightUpList: MutableList<KtvGrabEndIUserInfo> = ArrayList()
    private val lightUpList: MutableList<KtvGrabEndIUserInfo> = ArrayList()

    /**
     * Lazy, so each adapter is created on first use in initView and then reused.
     */
    private val beLightUpAdapter by lazy { KtvGrabEndLightAdapter(beLightUpList) }
    private val lightUpAdapter by lazy { KtvGrabEndLightAdapter(lightUpList) }


    /**
     * roomId must be set before observeRoomEndInfo, because that call builds the query from it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        intent?.let {
            roomId = it.getIntExtra("roomId", 0)
        }
        initView()
        observeRoomEndInfo()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun initView() {
        // The click is routed through ViewClickUtils.throttleClick rather than a plain listener,
        // and it simply finishes the activity.
        ViewClickUtils.throttleClick(mDatabind.backButton) {
            finish()
        }

        mDatabind.beLightUpRecycler.adapter = beLightUpAdapter
        mDatabind.lightUpRecycler.adapter = lightUpAdapter
        // A null bean is ignored; otherwise the row's userId is reported and then handed to
        // viewModel.endGrab, in that order. The second list below repeats the same logic.
        beLightUpAdapter.setLightPrePareDatClickListener { bean ->
            bean?.let {
                val userId = it.userId
                AnalyticsTracker.trackFollowWithRoomType(
                    userId.toString(),
                    "抢唱房-结算",
                    true,
                    null
                )
                viewModel.endGrab(userId)
            }
        }
        lightUpAdapter.setLightPrePareDatClickListener { bean ->
            bean?.let {
                val userId = it.userId
                AnalyticsTracker.trackFollowWithRoomType(
                    userId.toString(),
                    "抢唱房-结算",
                    true,
                    null
                )
                viewModel.endGrab(userId)
            }
        }

        // 设置列表间距
        mDatabind.beLightUpRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Converted from dp to pixels once, when the decoration is created, not on every
            // layout pass.
            private val offset = DisplayUtils.dp2px(23f)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the last item gets a right margin. With 3 items, positions 0 and 1 get 0
                // and position 2 gets offset. With a single item, position 0 matches the first
                // branch, so it gets no margin.
                val position = parent.getChildLayoutPosition(view)
                if (position == 0) {
                    //第一个，左边（开始位置）没有
                    outRect.left = 0
                    outRect.right = 0
                } else if (position == beLightUpList.size - 1) {
                    //最后一个，右边间距
                    outRect.left = 0
                    outRect.right = offset
                } else {
                    outRect.left = 0
                    outRect.right = 0
                }
            }
        })
        mDatabind.lightUpRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val offset = DisplayUtils.dp2px(23f)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildLayoutPosition(view);
                if (position == 0) {
                    //第一个，左边（开始位置）没有
                    outRect.left = 0
                    outRect.right = 0
                } else if (position == lightUpList.size - 1) {
                    //最后一个，右边间距
                    outRect.left = 0
                    outRect.right = offset
                } else {
                    outRect.left = 0
                    outRect.right = 0
                }
            }
        })
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun observeRoomEndInfo() {
        // The observer is tied to this activity's lifecycle, and a null emission changes nothing
        // on screen.
        viewModel.getUserKtvGrabEndInfo(roomId).observe(this, {
            it?.let { endInfo ->
                //1.绑定等级
                endInfo.userLevel?.let { levelBean ->
                    mDatabind.levelView.setLevel(levelBean.level)
                    var expPercent: Long = 0 //经验百分比
                    // Skipping a zero totalExp avoids dividing by zero below; the bar and hint
                    // then keep their layout defaults.
                    if (levelBean.totalExp != 0L) {
                        try {
                            mDatabind.expHint.text =
                                "还差" + (levelBean.totalExp - levelBean.exp) + "经验值升级哦！"
                            // Long integer division truncates. For exp=350 and totalExp=1000 this
                            // gives 35 percent, and the hint above shows 1000-350=650.
                            expPercent = levelBean.exp * 100 / levelBean.totalExp
                            mDatabind.expProgress.progress = expPercent.toInt()
                        } catch (e: Exception) {
                        }
                    }
                    // Sets the level view again and also picks the level icon.
                    updateLevel(levelBean.level)
                }

                //2.绑定数据
                if (endInfo.carrySingSuccessNum == 0 && endInfo.challengeSuccessNum == 0) {
                    mDatabind.noRecordView.visibility = View.VISIBLE
                    mDatabind.carrySingTitle.visibility = View.GONE
                    mDatabind.carrySingCount.visibility = View.GONE
                    mDatabind.challengeTitle.visibility = View.GONE
                    mDatabind.challengeCount.visibility = View.GONE
                } else {
                    mDatabind.noRecordView.visibility = View.GONE
                    mDatabind.carrySingTitle.visibility = View.VISIBLE
                    mDatabind.carrySingCount.visibility = View.VISIBLE
                    mDatabind.challengeTitle.visibility = View.VISIBLE
                    mDatabind.challengeCount.visibility = View.VISIBLE
                    mDatabind.carrySingCount.text = (endInfo.carrySingSuccessNum).toString() + "次"
                    mDatabind.challengeCount.text = (endInfo.challengeSuccessNum).toString() + "次"
                }

                //3.绑定数据
                if (endInfo.beLightUpList != null) {
                    if (endInfo.beLightUpList?.size != 0) {
                        endInfo.beLightUpList?.let { users ->
                            beLightUpList.addAll(users)
                            beLightUpAdapter.notifyDataSetChanged()
                        }
                    } else {
                        mDatabind.beLightUpEmptyView.visibility = View.VISIBLE
                    }
                } else {
                    mDatabind.beLightUpEmptyView.visibility = View.VISIBLE
                }

                if (endInfo.lightUpList != null) {
                    if (endInfo.lightUpList?.size != 0) {
                        endInfo.lightUpList?.let { users ->
                            lightUpList.addAll(users)
                            lightUpAdapter.notifyDataSetChanged()
                        }
                    } else {
                        mDatabind.lightUpEmptyView.visibility = View.VISIBLE
                    }
                } else {
                    mDatabind.lightUpEmptyView.visibility = View.VISIBLE
                }
            }
        })
    }


     /**
      * Looks up the level's bean in LevelKtvGrabCache. With no cached bean it shows the bundled
      * level-0 image; otherwise it loads the bean's icon URL after passing it through
      * UrlUtils.resolveImageUrl.
      */
     fun updateLevel(level: Int) {
        mDatabind.levelView.setLevel(level)
        val levelBean = LevelKtvGrabCache.getBean(level)
        if (levelBean == null) {
            mDatabind.levelIcon.setImageResource(R.mipmap.ktv_grab_user_level_0)
        } else {
            ImageUtils.loadDefaultImage(
                this,
                mDatabind.levelIcon,
                UrlUtils.resolveImageUrl(levelBean.icon)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ktv_grab_end
    }

    /**
     * Returns false for this screen, overriding the base activity's audio-room view setting.
     */
    override fun isShowAudioRoomView(): Boolean {
        return false
    }

    companion object {
        /**
         * Puts the id under the same "roomId" key that initData reads back.
         */
        fun startActivity(context: Context, roomId: Int) {
            val intent = Intent(context, KrvGrabEndActivity::class.java)
            intent.putExtra("roomId", roomId)
            context.startActivity(intent)
        }
    }
}
