/*
 * Shows a bottom-anchored dialog that ranks the current room's users, with a three-slot podium on
 * top and full-width rows below. Calling show() asks the activity-scoped RoomRankingViewModel for
 * the room's list, and each result passes through showRankingData. That method pads and reorders
 * the list so first place sits in the centre slot, stores it in rankingList and refreshes
 * RankingAdapter. The adapter picks one of three view holders by position, and every holder reads
 * rankingList and the levelConfigs loaded once in initData. The init block must call initWindow
 * before initData, because initData uses views from the layout that initWindow inflates.
 */
package com.jalvetor.mutter.ui.room.block

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.analytics.StringParams
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent
import com.jalvetor.mutter.ui.room.viewmodel.RoomRankingViewModel
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.LevelBadgeUtils
import io.reactivex.functions.Consumer
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import kotlinx.android.synthetic.main.block_room_ranking_list.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * The activity passed in is used for several jobs: it owns the ViewModel, it is the lifecycle
 * owner for the LiveData observer, it supplies the router for opening profiles, and it is the
 * context for analytics events.
 */
class RoomRankingListDialog(val activity: BaseActivity) : Dialog(activity, com.jalvetor.coolcp.R.style.Dialog) {

    companion object

    /**
     * ViewModelProvider(activity) returns the activity-scoped instance, so every caller using the
     * same activity gets this same RoomRankingViewModel.
     */
    private val viewModel: RoomRankingViewModel by lazy {
        ViewModelProvider(activity)[RoomRankingViewModel::class.java]
    }
    /**
     * Holds the list after showRankingData has rearranged it, so indices 0–2 are the podium slots.
     * Each bind in the adapter reads from it, so it only changes right before
     * notifyDataSetChanged.
     */
    var rankingList: MutableList<RankingListSfBean>? = null
        private set
    private var adapter: RankingAdapter? = null

    /**
     * Level ranges read from SpHelper. Each holder looks for the first entry whose
     * minLevel..maxLevel range contains the user's level.
     */
    private val levelConfigs: MutableList<LevelConfigBean> = ArrayList()

    init {
        initWindow()
        initData()
    }

    /**
     * Inflates the layout and sizes the window as a full-width sheet at the bottom of the screen.
     * The window slides in with dialog_animation, keeps the soft keyboard hidden and uses stable
     * fullscreen layout flags.
     */
    private fun initWindow() {
        setContentView(com.jalvetor.coolcp.R.layout.block_room_ranking_list)
        setCanceledOnTouchOutside(true)
        // When there is no window, the content is still set but all sizing and flags are skipped.
        val window: Window = window ?: return
        window.setWindowAnimations(com.jalvetor.coolcp.R.style.dialog_animation)
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // The height is 72% of the screen height, truncated to an integer. For example, a 2000px
        // screen gives a 1440px sheet.
        layoutParams.height = (DisplayUtils.getScreenHeight() * 0.72).toInt()
        window.decorView.layoutParams = layoutParams
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    fun initData() {
        // When SpHelper returns null, levelConfigs stays empty and no holder ever calls
        // setLevelBadge.
        SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)?.let {
            levelConfigs.addAll(it)
        }
        val layoutManager: GridLayoutManager = GridLayoutManager(activity, 3)
        // Positions 0–2 take one of the three columns each, so they share one podium row. Every
        // later position spans all three columns and becomes a full-width list row.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position < 3) 1 else 3
            }
        })
        mRvRankingList.layoutManager = layoutManager
        adapter = RankingAdapter()
        mRvRankingList.adapter = adapter
        // Removing the decoration at index 0 first keeps only one spacing decoration on the list
        // if this setup runs more than once.
        if (mRvRankingList.getItemDecorationCount() > 0) {
            mRvRankingList.removeItemDecorationAt(0)
        }
        mRvRankingList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.left = DisplayUtils.dp2px(4.5f)
                outRect.right = DisplayUtils.dp2px(4.5f)
                // Position 3 is the first full-width row. It gets a 21dp top gap that separates it
                // from the podium, while every other item gets no top offset.
                if (parent.getChildAdapterPosition(view) == 3) {
                    outRect.top = DisplayUtils.dp2px(21f)
                } else {
                    outRect.top = 0
                }
            }
        })
        // This button only becomes visible when the podium is empty. A tap closes the dialog and
        // then posts ClickGiftButtonEvent with a null argument on the default EventBus.
        ViewClickUtils.throttleClick(mTvSendGift) {
            dismiss()
            //通知开始送礼物
            EventBus.getDefault().post(ClickGiftButtonEvent(null))
        }
    }

    /**
     * Changes the caller's list in place into podium order: index 0 is second place, index 1 is
     * first place, index 2 is third place, and the rest follow in the order received. A null
     * result returns at once and leaves the current views and data as they were.
     */
    fun showRankingData(rankings: ArrayList<RankingListSfBean>?) {
        if (rankings == null) {
            return
        }
        // Resets the no-data state first, so a non-empty result that follows an empty one hides
        // the placeholder text and the gift button again.
        mRvRankingList.visibility = View.VISIBLE
        mTvNodata.visibility = View.GONE
        mTvSendGift.visibility = View.GONE
        // Padding uses user-less beans so the podium always has three items. Traces: [] becomes
        // [empty, empty, empty]; [A] becomes [empty, A, empty]; [A, B] becomes [B, A, empty]; [A,
        // B, C, D] becomes [B, A, C, D]. In each case the first received entry lands at index 1.
        if (rankings.size == 0) {
            rankings.add(0, RankingListSfBean())
            rankings.add(0, RankingListSfBean())
            rankings.add(0, RankingListSfBean())
        } else if (rankings.size == 1) {
            rankings.add(0, RankingListSfBean())
            rankings.add(RankingListSfBean())
        } else if (rankings.size == 2) {
            val second = rankings[1]
            rankings.set(1, rankings[0])
            rankings.set(0, second)
            rankings.add(RankingListSfBean())
        } else {
            val second = rankings[1]
            rankings.set(1, rankings[0])
            rankings.set(0, second)
        }
        rankingList = rankings
        adapter?.notifyDataSetChanged()

        // The list stays visible with three placeholder podium slots. The no-data text and gift
        // button are shown only when all three podium beans have no user.
        if (rankingList?.getOrNull(0)?.getUser() == null && rankingList?.getOrNull(1)?.getUser() == null && rankingList?.getOrNull(2)?.getUser() == null) {
            mTvNodata.visibility = View.VISIBLE
            mTvSendGift.visibility = View.VISIBLE
        }
    }

    /**
     * Each call to show starts a new fetch for the current room. The room type is passed as a
     * string, and 4 is passed as the third argument. The observer is tied to the activity's
     * lifecycle.
     */
    override fun show() {
        super.show()
        viewModel.fetchSfRankList(
            RoomController.getInstance().getRoomId(),
            "" + RoomController.getInstance().getRoomType(),
            4
        )
            .observe(activity) { data ->
                showRankingData(if (data != null) data as ArrayList<RankingListSfBean>? else null)
            }
    }

    /**
     * The view type depends only on position, so the item at index 1 is always drawn as the centre
     * podium slot.
     */
    inner class RankingAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
        override fun getItemCount(): Int {
            // The adapter reports zero items until the first result has been stored.
            return if (rankingList != null) rankingList!!.size else 0
        }

        /**
         * Each holder type binds the entry at its own position. A null entry is skipped and leaves
         * the views unchanged.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is RankingViewHolder) {
                rankingList?.get(position)?.let {
                    holder.bind(it, position)
                }
            } else if (holder is RankingHeadViewHolder) {
                rankingList?.get(position)?.let {
                    holder.bind(it, position)
                }
            } else if (holder is RankingHeadTopViewHolder) {
                rankingList?.get(position)?.let {
                    holder.bind(it, position)
                }
            }
        }

        /**
         * View type 1003 uses the side podium layout, view type 1004 uses the centre podium
         * layout, and every other type falls through to a plain list row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1003) {
                return RankingHeadViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(com.jalvetor.coolcp.R.layout.item_room_ranking_head_top, parent, false)
                )
            } else if (viewType == 1004) {
                return RankingHeadTopViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(com.jalvetor.coolcp.R.layout.item_room_ranking_head_top_one, parent, false)
                )
            }
            return RankingViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(com.jalvetor.coolcp.R.layout.item_room_ranking_list, parent, false)
            )
        }

        /**
         * Positions 0 and 2 map to 1003, position 1 maps to 1004, and position 3 or later maps to
         * 1001.
         */
        override fun getItemViewType(position: Int): Int {
            if (position < 3) {
                if (position == 1) {
                    return 1004
                }
                return 1003
            } else {
                return 1001
            }
        }
    }

    /**
     * Binds one full-width row. These rows start at index 3 and come only from fetched data, never
     * from padding, and bind reads getUser() without a null check.
     */
    inner class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: RankingListSfBean, position: Int) {
            // The rank shown is position + 1. Indices 0–2 hold the top three, so index 3 shows
            // "4".
            itemView.findViewById<TextView>(R.id.tvRanking).text = (position + 1).toString()
            itemView.findViewById<TextView>(R.id.tvWealth).text = NumberFormatter2.formatWithThousands(data.getRankVal().toDouble(), 0)
            itemView.findViewById<TextView>(R.id.tvName).text = data.getUser().userName

            ImageUtils.loadImageWithPlaceholder(
                itemView.findViewById<RoundImageView>(R.id.ivHead).getContext(),
                itemView.findViewById<RoundImageView>(R.id.ivHead),
                UrlUtils.resolveImageUrl(data.getUser().getAvatar()),
                com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval
            )
            // A tap on the avatar opens the user's profile and logs an enter_profile event only
            // when getRankInvisibleId() is 0. For any other value the tap does nothing.
            ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivHead), Consumer {
                if (data.getUser().getRankInvisibleId() == 0) {
                    //跳转个人中心页面
                    val bundle = Bundle()
                    bundle.putInt("DATA_PAGE_TYPE", 11536)
                    bundle.putString("DATA_USER_ID", data.getUser().getUid().toString())
                    activity.router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
                    val stringParams: StringParams = StringParams()
                    stringParams.put("targetUserId", data.getUser().getUid().toString())
                    EventTracker.reportWithParams(activity, "enter_profile", "page_from", "room_conlist_headphoto", stringParams)
                }
            })
            // The same getRankInvisibleId() check decides whether the level badge area is shown at
            // all.
            if (data.getUser().getRankInvisibleId() == 0) {
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout).setVisibility(View.VISIBLE)
                val userLevel = data.getUser().getUserLevel()
                itemView.findViewById<TextView>(R.id.levelNum).text = userLevel.toString()
                // The first config whose range includes the level sets the badge image. If no
                // range matches, only the level number text is set.
                for (bean in levelConfigs) {
                    if (bean.getMaxLevel() >= userLevel && bean.getMinLevel() <= userLevel) {
                        LevelBadgeUtils.setLevelBadge(itemView.context, itemView.findViewById<ImageView>(R.id.levelImg), itemView.findViewById<TextView>(R.id.levelNum), userLevel, bean.getPicUrl())
                        break
                    }
                }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.levelLayout).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Binds the centre podium slot, which holds first place at index 1 after showRankingData has
     * rearranged the list.
     */
    inner class RankingHeadTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: RankingListSfBean, position: Int) {
            // A bean with no user is a padding entry. It gets the first-place placeholder avatar,
            // an empty number image (resource 0), the no-user labels and blank name and value
            // texts, and its avatar tap does nothing.
            if (data.getUser() == null) {
                itemView.findViewById<ImageView>(R.id.ivNum1).setImageResource(0)

                itemView.findViewById<RoundImageView>(R.id.ivHead1).setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking_no_1)
                itemView.findViewById<TextView>(R.id.tvNoUserTop1).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvNoUser1).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvWealth1).text = ""
                itemView.findViewById<TextView>(R.id.tvName1).text = ""
                itemView.findViewById<ConstraintLayout>(R.id.rankTagLayout1).visibility = View.GONE
                ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivHead1), Consumer {
                })
            } else {
                // This branch undoes what the empty branch may have set on a reused view: it shows
                // the tag layout and hides the no-user labels before filling in real data.
                itemView.visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.rankTagLayout1).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvNoUserTop1).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvNoUser1).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvWealth1).text = NumberFormatter2.formatWithThousands(data.getRankVal().toDouble(), 0)
                itemView.findViewById<TextView>(R.id.tvName1).text = data.getUser().userName

                ImageUtils.loadImageWithPlaceholder(itemView.findViewById<RoundImageView>(R.id.ivHead1).getContext(),
                    itemView.findViewById<RoundImageView>(R.id.ivHead1),
                    UrlUtils.resolveImageUrl(data.getUser().getAvatar()), com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval)

                ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivHead1), Consumer {
                    if (data.getUser().getRankInvisibleId() == 0) {
                        //跳转个人中心页面
                        val bundle = Bundle()
                        bundle.putInt("DATA_PAGE_TYPE", 11536)
                        bundle.putString("DATA_USER_ID", data.getUser().getUid().toString())
                        activity.router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
                        val stringParams: StringParams = StringParams()
                        stringParams.put("targetUserId", data.getUser().getUid().toString())
                        EventTracker.reportWithParams(activity, "enter_profile", "page_from", "room_conlist_headphoto", stringParams)
                    }
                })
                // When getRankInvisibleId() is not 0, the badge image and level number are hidden,
                // and the avatar tap above does nothing either.
                if (data.getUser().getRankInvisibleId() == 0) {
                    itemView.findViewById<ImageView>(R.id.levelImg1).setVisibility(View.VISIBLE)
                    itemView.findViewById<TextView>(R.id.levelNum1).setVisibility(View.VISIBLE)
                    val userLevel = data.getUser().getUserLevel()
                    itemView.findViewById<TextView>(R.id.levelNum1).text = userLevel.toString()
                    for (bean in levelConfigs) {
                        if (bean.getMaxLevel() >= userLevel && bean.getMinLevel() <= userLevel) {
                            LevelBadgeUtils.setLevelBadge(itemView.context, itemView.findViewById<ImageView>(R.id.levelImg1), itemView.findViewById<TextView>(R.id.levelNum1), userLevel, bean.getPicUrl())
                            break
                        }
                    }
                } else {
                    itemView.findViewById<ImageView>(R.id.levelImg1).setVisibility(View.GONE)
                    itemView.findViewById<TextView>(R.id.levelNum1).setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Binds the two side podium slots: index 0 for second place and index 2 for third place. The
     * position decides which ranking artwork is used.
     */
    inner class RankingHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: RankingListSfBean, position: Int) {
            if (data.getUser() == null) {
                // An empty slot at position 0 gets the second-place artwork and placeholder, and
                // an empty slot at any other position, here only 2, gets the third-place ones.
                if (position == 0) {
                    itemView.findViewById<ImageView>(R.id.ivRanking).setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking2)
                    itemView.findViewById<RoundImageView>(R.id.ivHead2).setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking_no_2)
                } else {
                    itemView.findViewById<ImageView>(R.id.ivRanking).setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking3)
                    itemView.findViewById<RoundImageView>(R.id.ivHead2).setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking_no_3)
                }
                itemView.findViewById<ImageView>(R.id.ivNum2).setImageResource(0)
                itemView.findViewById<TextView>(R.id.tvNoUserTop2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvNoUser2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvName2).text = ""
                itemView.findViewById<TextView>(R.id.tvWealth2).text = ""
                itemView.findViewById<ConstraintLayout>(R.id.rankTagLayout2).visibility = View.GONE
                ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivHead2), Consumer { onEmptyClick() })
            } else {
                itemView.visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.rankTagLayout2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvNoUserTop2).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvNoUser2).visibility = View.GONE
                // Filled slots choose the same ranking badge by position as empty ones, but the
                // avatar comes from the user instead of a placeholder.
                if (position == 0) {
                    itemView.findViewById<ImageView>(R.id.ivRanking).setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking2)
                } else {
                    itemView.findViewById<ImageView>(R.id.ivRanking).setImageResource(com.jalvetor.coolcp.R.mipmap.room_ranking3)
                }
                itemView.findViewById<TextView>(R.id.tvWealth2).text = NumberFormatter2.formatWithThousands(data.getRankVal().toDouble(), 0)
                itemView.findViewById<TextView>(R.id.tvName2).text = data.getUser().userName

                ImageUtils.loadImageWithPlaceholder(itemView.findViewById<RoundImageView>(R.id.ivHead2).getContext(),
                    itemView.findViewById<RoundImageView>(R.id.ivHead2),
                    UrlUtils.resolveImageUrl(data.getUser().getAvatar()), com.jalvetor.coolcp.R.mipmap.ic_pic_default_oval)
                ViewClickUtils.throttleClick(itemView.findViewById<RoundImageView>(R.id.ivHead2), Consumer {
                    if (data.getUser().getRankInvisibleId() == 0) {
                        //跳转个人中心页面
                        val bundle = Bundle()
                        bundle.putInt("DATA_PAGE_TYPE", 11536)
                        bundle.putString("DATA_USER_ID", data.getUser().getUid().toString())
                        activity.router.startActivityWithBundle(PersonalCenterActivity::class.java, bundle)
                        val stringParams: StringParams = StringParams()
                        stringParams.put("targetUserId", data.getUser().getUid().toString())
                        EventTracker.reportWithParams(activity, "enter_profile", "page_from", "room_conlist_headphoto", stringParams)
                    }
                })
                // The level badge follows the same rules as the other holders: it is shown only
                // for visible users, and the first matching level range supplies the badge image.
                if (data.getUser().getRankInvisibleId() == 0) {
                    itemView.findViewById<ImageView>(R.id.levelImg2).setVisibility(View.VISIBLE)
                    itemView.findViewById<TextView>(R.id.levelNum2).setVisibility(View.VISIBLE)
                    val userLevel = data.getUser().getUserLevel()
                    itemView.findViewById<TextView>(R.id.levelNum2).text = userLevel.toString()
                    for (bean in levelConfigs) {
                        if (bean.getMaxLevel() >= userLevel && bean.getMinLevel() <= userLevel) {
                            LevelBadgeUtils.setLevelBadge(itemView.context, itemView.findViewById<ImageView>(R.id.levelImg2), itemView.findViewById<TextView>(R.id.levelNum2), userLevel, bean.getPicUrl())
                            break
                        }
                    }
                } else {
                    itemView.findViewById<ImageView>(R.id.levelImg2).setVisibility(View.GONE)
                    itemView.findViewById<TextView>(R.id.levelNum2).setVisibility(View.GONE)
                }
            }
        }

        /**
         * This is the click handler for an empty side slot, so tapping that avatar does nothing.
         */
        private fun onEmptyClick() {
        }
    }
}
