/*
 * Shows the super-star gift ranking. loadData observes the view model's rank LiveData. A
 * SuperStarRankIteamBean becomes one list row per current entry plus up to three previous-period
 * header slots. An Int marker or any other value becomes a single empty-state row. Each emission
 * stops the refresh spinner and redraws the list. onViewHolderBound then fills each ranked row
 * with its rank and medal, avatar, room tag or profile click, level badge from the cached
 * levelConfigs, and the gift gap to the row above.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.superstar

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import ai.zile.app.base.ui.BaseFragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.FragmentSuperStarRankBinding
import com.jalvetor.mutter.databinding.FragmentSuperStarRankListItem01Binding
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.ui.home.bean.CurrentGiftRank
import com.jalvetor.mutter.ui.home.bean.PreGiftRank
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean
import com.jalvetor.mutter.ui.home.fragment.rank.adapter.SuperStarRankItemAdapter
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.LevelBadgeUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class SuperStarRankFragment : BaseFragment<SuperStarRankViewmodel, FragmentSuperStarRankBinding>(),
    OnItemClickListener<Any>, OnViewHolderBoundListener {

    /**
     * Rows shown by the adapter: CurrentGiftRank entries, or the single Int 1 marker that selects
     * the empty layout.
     */
    val items: ObservableArrayList<Any> = ObservableArrayList()
    /**
     * Built on first access of adapter in initViews, with this fragment as both bound and click
     * listener, so onViewHolderBound fills every row.
     */
    private val adapterLazy: Lazy<SuperStarRankItemAdapter> = lazy {
        SuperStarRankItemAdapter(mContext, items).apply {
            boundListener = this@SuperStarRankFragment
            clickListener = this@SuperStarRankFragment
        }
    }
    val adapter: SuperStarRankItemAdapter by adapterLazy
    /**
     * Level badge ranges read in initViews. onViewHolderBound uses the first range containing a
     * user's level, so an empty list leaves rows without a badge picture.
     */
    private val levelConfigs = mutableListOf<LevelConfigBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_super_star_rank
    }

    override fun initViews() {
        bindingView.setFragment(this)
        bindingView.lifecycleOwner = this

        bindingView.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SuperStarRankFragment.adapter
        }

        bindingView.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            // Pull-to-refresh reruns loadData, which requests the rank again.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData()
            }
        })

        // Appends the cached badge ranges; a missing entry leaves levelConfigs empty.
        SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)
            ?.let { levelConfigs.addAll(it) }
    }

    override fun loadData() {
        // Every call observes a new LiveData returned by the view model, tied to this fragment's
        // lifecycle.
        viewModel.getRankLiveData().observe(this, {
            // Items are cleared before any branch runs, so a null value leaves the list empty
            // instead of showing old rows.
            items.clear()
            if (it != null) {
                when (it) {
                    is SuperStarRankIteamBean -> {
                        // No current ranking: the Int 1 marker makes the adapter show the empty
                        // layout.
                        if (it.currentGiftRankList == null) {
                            items.add(1)
                        } else {
                            // Each row after the first stores how many gifts it trails the row
                            // above. Gift numbers 500, 320 and 300 give spaces 180 and 20. The
                            // first row's value is left untouched and is hidden when bound.
                            var c = 0
                            it.currentGiftRankList?.forEach { item ->
                                if (c != 0) {
                                    println("currentGiftRankList : ${c},${item.giftNum},  space:${it.currentGiftRankList?.get(c-1)!!.giftNum- item.giftNum}")
                                    item.giftNumSpace =
                                        it.currentGiftRankList?.get(c-1)!!.giftNum- item.giftNum
                                }
                                c++
                            }
                            items.addAll(it.currentGiftRankList)
                        }

                        // Only the first three previous-period entries are shown, in the three
                        // fixed header slots. Extra entries are skipped, and slots without an
                        // entry keep what they showed before.
                        it.preGiftRankList?.forEachIndexed { index, item ->
                            when (index) {
                                0 -> {
                                    bindPreGiftRank(
                                        item,
                                        bindingView.avatar1,
                                        bindingView.name1
                                    )
                                }
                                1 -> {
                                    bindPreGiftRank(
                                        item,
                                        bindingView.avatar2,
                                        bindingView.name2
                                    )
                                }
                                2 -> {
                                    bindPreGiftRank(
                                        item,
                                        bindingView.avatar3,
                                        bindingView.name3
                                    )
                                }
                            }
                        }
                    }
                    else -> {
                        // Any non-bean value becomes the single empty-state row, such as the Int 1
                        // posted by the view model for an empty or code-0 result.
                        items.add(it)
                    }
                }
            }
            // Ends the pull-to-refresh animation on every emission, including a null one.
            requireView().findViewById<SmartRefreshLayout>(com.jalvetor.mutter.R.id.smartRefreshLayout).finishRefresh()
            // A full refresh is needed because items was rebuilt from scratch.
            adapter.notifyDataSetChanged()
        })
    }

    /**
     * Loads a previous-period winner's avatar and name into a header slot and makes the avatar
     * open that user's personal page.
     */
    private fun bindPreGiftRank(item: PreGiftRank, head: ImageView, name: TextView) {
        ImageUtils.loadDefaultImage(
            mContext,
            head,
            UrlUtils.resolveImageUrl(item.headPic)
        )
        name.text = item.userName

        ViewClickUtils.throttleClick(head) {
            val user = UserSessionManager.getInstance().user
            // The profile opens only when a user is signed in with riskLevel 1; otherwise the tap
            // does nothing.
            if (user != null && user.riskLevel == 1)
                RoomNavigator.openPersonalCenterInPage(
                    ActivityRouter(mActivity as AppCompatActivity?),
                    item.userId,
                    0
                )
        }
    }

    /**
     * Fills a ranked row after the adapter binds its item. Empty-state holders use another binding
     * class and are skipped.
     */
    override fun onViewHolderBound(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ) {
        val binding = holder.binding
        if (binding is FragmentSuperStarRankListItem01Binding) {
            val item: CurrentGiftRank =
                binding.item!!

            // Adapter positions start at 0, so the shown rank is one higher: position 0 shows 1.
            val position = position + 1
            binding.rankNum.text = position.toString()


            // Ranks 1 to 3 get a medal icon. Later ranks hide it with INVISIBLE, so the row keeps
            // its spacing.
            if (position > 3) {
                binding.rankIcon.visibility = View.INVISIBLE
            } else {
                binding.rankIcon.visibility = View.VISIBLE
                when (position) {
                    1 -> {
                        binding.rankIcon.setImageResource(R.mipmap.icon_ranking_top1)
                    }
                    2 -> {
                        binding.rankIcon.setImageResource(R.mipmap.icon_ranking_top2)
                    }
                    3 -> {
                        binding.rankIcon.setImageResource(R.mipmap.icon_ranking_top3)
                    }
                }

            }



            ImageUtils.loadDefaultImage(
                mContext,
                binding.avatar,
                UrlUtils.resolveImageUrl(item.headPic)
            )

            binding.userName.text = item.userName

            // A positive roomNo means the user is in a room. The row shows the room tag and
            // animation, and a tap joins that room after setting the page-from and enter-from
            // labels.
            if (item.roomNo > 0) {
                binding.roomTagLayout.visibility = View.VISIBLE
                binding.roomAnim.playAnimation()
                binding.tagName.setText(item.tagName)
                binding.roomTagLayout.setTopicGradient(item.topicColor)
                ViewClickUtils.throttleClick(binding.root) {

                    RoomNavigator.lastPageFrom = "Billboard"
                    RoomStatistics.setEnterFrom("排行榜")
                    RoomNavigator.joinRoom(activity, item.roomNo, 0, "")
                }

            } else {
                // Otherwise the tag is removed and its animation stopped, because recycled holders
                // can carry a previous row's state. A tap then opens the profile under the same
                // riskLevel check as the header avatars.
                binding.roomTagLayout.visibility = View.GONE
                binding.roomAnim.cancelAnimation()

                ViewClickUtils.throttleClick(binding.root) {
                    val user = UserSessionManager.getInstance().user
                    if (user != null && user.riskLevel == 1)
                        RoomNavigator.openPersonalCenterInPage(
                            ActivityRouter(mActivity as AppCompatActivity?),
                            item.userId,
                            0
                        )
                }
            }


            val level: Int = item.userLevel
            binding.levelText.text = level.toString()
            // Cleared first, so a recycled row shows no stale badge when no range contains the
            // level.
            binding.levelIcon.setImageDrawable(null)
            val it: Iterator<*> = levelConfigs.iterator()
            while (it.hasNext()) {
                val config = it.next() as LevelConfigBean
                // Ranges include both ends. With ranges 1-10 and 11-20, level 10 takes the first,
                // and the loop stops at the first match.
                if (config.maxLevel >= level && config.minLevel <= level) {
                    LevelBadgeUtils.setLevelBadge(
                        requireContext(),
                        binding.levelIcon,
                        binding.levelText,
                        item.userLevel,
                        config.picUrl
                    )
                    break
                }
            }

            // The top row has nothing above it, so the gap label, gift icon and count are hidden.
            // Every other row shows the gap computed in loadData.
            if (position == 1) {
                binding.spaceLabel.visibility = View.GONE
                binding.giftIcon.visibility = View.GONE
                binding.giftNumSpace.visibility = View.GONE
            } else {
                ImageUtils.loadDefaultImage(
                    activity,
                    binding.giftIcon,
                    UrlUtils.resolveImageUrl(item.goodsIcon)
                )

                binding.spaceLabel.visibility = View.VISIBLE
                binding.giftIcon.visibility = View.VISIBLE
                binding.giftNumSpace.visibility = View.VISIBLE

                binding.spaceLabel.setText("距上一名")
                binding.giftNumSpace.setText(item.giftNumSpace.toString())
            }
        }

    }

    override fun onItemClick(v: View, item: Any) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
