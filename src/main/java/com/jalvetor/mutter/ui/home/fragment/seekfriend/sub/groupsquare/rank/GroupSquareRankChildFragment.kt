/*
 * Shows one clan ranking list, weekly or total as chosen by newInstance, in a RecyclerView fed by
 * GroupSquareViewModel.fetchClanList in pages of pageSize rows. initView reads the page type and
 * wires up three triggers: a scroll listener that asks for the next page, pull-to-refresh, and an
 * RxBus refresh subscription. Each trigger ends in loadData, which appends rows to clanList, the
 * list the adapter is given. Both refresh paths reset page to 0 and mark refreshing, so the next
 * response replaces the rows. onViewHolderBound fills each row from its item and from applyClanIds
 * and inClan, which every response updates. onItemClick either opens the clan page or sends a join
 * request.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.rank

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import ai.zile.app.base.bus.RxBus
import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.ui.BaseFragment
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.uber.autodispose.AutoDispose
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.FragmentGroupSquareRankChildBinding
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendGruopSquareListItem01Binding
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter.GroupSquareAdapter
import com.jalvetor.mutter.ui.home.bean.RoomRankBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareViewModel
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.home.viewmodel.CollectRoomViewModel
import com.jalvetor.mutter.ui.home.viewmodel.RankViewModel
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_group_square_rank_child.*

class GroupSquareRankChildFragment: BaseFragment<GroupSquareViewModel, FragmentGroupSquareRankChildBinding>(),
    OnItemClickListener<SearchClanBean>, OnViewHolderBoundListener {

    // True from the moment a request is sent until its response is applied. Both loadData and the
    // scroll listener check it, so a page is not requested twice.
    var loading = false
    // Set by both refresh paths. The next applied response clears clanList first, unless that
    // response is a Throwable, and then ends the refresh animation.
    var refreshing = false
    // Raised on every loadData call. A response whose captured number no longer matches is
    // dropped, so after a refresh an older page cannot be appended.
    private var requestSeq = 0
    // Number of pages appended so far, and also the page index sent with the next request. It
    // grows only when a response carries a clan list.
    var page = 0
    // Ids of clans already applied to. Rows whose clanId is in this list show the pending label
    // and ignore join taps.
    var applyClanIds: List<Int>? = null
    // Set from each applied ClanListBean. While it is true, every row hides its join button.
    var inClan = false
    private var pageType = "PAGE_WEEK_RANK" //"PAGE_WEEK_RANK":本周家族排行榜 "PAGE_All_RANK": 总家族排行榜
    private var rankType = 1  //0:总排行榜 1：周排行榜

    private val rankViewModel: RankViewModel by viewModels()
    private val collectRoomViewModel: CollectRoomViewModel by viewModels()
    private var rankInfos = mutableListOf<RoomRankBean.RankInfo>()
    private var firstLoad = true

    // Built on first use, which needs the fragment attached because of requireActivity(). It is
    // handed clanList itself and calls back into this fragment for row binding and clicks.
    private val adapter: GroupSquareAdapter by lazy { GroupSquareAdapter(requireActivity(), clanList).apply {
        boundListener = this@GroupSquareRankChildFragment
        clickListener = this@GroupSquareRankChildFragment
    } }


    var clanList = ObservableArrayList<SearchClanBean>()
        private set
    // Rows asked for per request. The scroll listener compares clanList.size with page * pageSize
    // to tell whether the last page came back full.
    var pageSize = 50
        private set

    companion object {
        /**
         * Any type other than 0 gives the weekly list. The choice travels in the arguments under
         * PAGE_TYPE.
         */
        fun newInstance(type: Int): BaseFragment<GroupSquareViewModel, FragmentGroupSquareRankChildBinding> {
            val fragment = GroupSquareRankChildFragment()
            val bundle = Bundle()
            if (type == 0) {
                bundle.putString("PAGE_TYPE", "PAGE_All_RANK")
            } else {
                bundle.putString("PAGE_TYPE", "PAGE_WEEK_RANK")
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_square_rank_child
    }

    override fun initView() {
        arguments?.let {
            // If PAGE_TYPE is missing, the null becomes the text "null", neither branch matches,
            // and rankType keeps its weekly default of 1.
            pageType = it.getString("PAGE_TYPE").toString()
            when {
                pageType == "PAGE_All_RANK" -> {
                    rankType = 0
                }
                pageType == "PAGE_WEEK_RANK" -> {
                    rankType = 1
                }
            }
        }

        recyclerview.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@GroupSquareRankChildFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = this@run.layoutManager
                    if (layoutManager != null && layoutManager is LinearLayoutManager) {
                        //滑动的时候不断地更新数据
                        val lastVisibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()
                        // Example: after one page, page = 1, so loading starts once the last fully
                        // visible row reaches position 40, ten rows before the end.
                        if (lastVisibleItemPosition >= page * pageSize - 10) {
                            // Only a full last page suggests more data. If the second page held 30
                            // of 50 rows, size 80 never equals 2 * 50 = 100 and no further page is
                            // asked for.
                            if (clanList.size == page * pageSize) {
                                if (!loading) {
                                    loadData()
                                }
                            }
                        }
                    }
                }
            })
        }
        mRefreshLayout.run {
            // Paging is driven by the scroll listener above, so the layout's own load-more stays
            // off.
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setOnRefreshListener { onRefreshListener(this@GroupSquareRankChildFragment, it) }
        }

        subscribeRefreshEvent()
    }

    override fun loadData() {
        // This guard stops scroll events from sending overlapping requests. A refresh clears the
        // flag, and only the response to the latest request is applied.
        if (loading) return
        loading = true
        val seq = ++requestSeq
       // The result is handled by its type below: a ClanListBean fills the list, a String shows
       // the empty view, and a Throwable only ends the loading and refresh state.
       viewModel.fetchClanList(page, pageSize, rankType).observe(this, {
            // A stale response returns here without touching loading, which the newer request now
            // owns.
            if (seq != requestSeq) return@observe
            hideLoading()
            binding!!.loadStateView.loadFinished()
            loading = false
            // The old rows are cleared when the response arrives, not when the refresh starts, so
            // the list stays filled until new data is ready. A failed request keeps them.
            if (refreshing) {
                if (it !is Throwable) clanList.clear()
                refreshing = false
                mRefreshLayout.finishRefresh()
            }

            if (it is ClanListBean) {
                if (it.clanInfoList != null) {
                    clanList.addAll(it.clanInfoList)
                    // page moves on only when rows arrive, so a null list makes the next request
                    // ask for the same page again.
                    page++
                    binding!!.tipView.showContent()
                } else {
                    binding!!.tipView.setEmptyText("暂时还有没有家族成立哦～")
                    binding!!.tipView.showEmpty()
                }

                // An empty or missing apply list keeps the ids already recorded.
                if (it.applyClanList != null && it.applyClanList.size > 0) {
                    applyClanIds = it.applyClanList
                }
                // Recomputed on every applied response, so it follows the latest result rather
                // than the first.
                inClan = it.myClanInfo != null
            } else if (it is String) {
                binding!!.tipView.showEmpty()
            }
        })
    }

    fun subscribeRefreshEvent() {
        // Events of code 3 on the bus start the same reset as a pull-down. Results are handled on
        // the UI thread, and AutoDispose ends the subscription with the fragment's scopeProvider.
        RxBus.getInstance().toFlowable(3, String::class.java)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ onRefreshEvent(this, it) },
                { onRefreshError(it) })
    }

    override fun onItemClick(v: View, item: SearchClanBean) {
        when (v.id) {
            // Opens the clan detail web page, with the clan's id appended as the clanId parameter.
            R.id.CL -> {
                RoomNavigator.openWebPageWithScreen(activity,UrlUtils.appendParam(UrlUtils.getHostUrl("new_clan_detail"),"clanId",item.clanId.toString(),""),"",true)
            }
            R.id.join -> {
                // isClick is false for full clans and for clans already applied to, as set in
                // onViewHolderBound.
                if (!item.isClick) return
                viewModel.fetchClanMembers(item.clanId, 0).observe(this, {
                    // The clan is recorded as applied, the tapped view is changed in place only
                    // while it still shows this clan, and isClick is cleared so a second tap
                    // sends nothing.
                    item.isClick = false
                    applyClanIds = applyClanIds.orEmpty() + item.clanId
                    val index = clanList.indexOf(item)
                    // Rows are recycled, so by the time the response arrives v may be bound to
                    // another clan. If the check fails, the next bind still reads applyClanIds and
                    // shows the pending state.
                    if (index >= 0 && recyclerview.findContainingViewHolder(v)?.adapterPosition == index) {
                        v.background = requireActivity().resources.getDrawable(R.drawable.rectangle_e1e1e1_r15_99)
                        if (v is TextView) {
                            v.text = "申请中"
                        }
                    }
                    ToastUtils.showShortFormatted("已向家族长发出申请，请耐心等待")
                })
            }
        }
    }

    // Runs for every bound row and sets each view from scratch, because a recycled row keeps
    // whatever the previous item left on it.
    override fun onViewHolderBound(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        val binding = holder.binding
        if (binding is FragmentHomeSeekFriendGruopSquareListItem01Binding) {
            val item = binding.item
            if (item != null) {
                ImageUtils.loadDefaultImage(mContext, binding.clanHead, UrlUtils.resolveImageUrl(item.clanHeadPic))
                ImageUtils.loadDefaultImage(mContext, binding.clanLevelBadge, UrlUtils.resolveImageUrl(item.clanLevelBadge))
                binding.clanLevel.text = item.clanLevel.toString()
                binding.clanName.text = item.clanName
                binding.clanInfo.text = "族长:" + item.clanManagerName + " | " + item.clanNum + "/" + item.clanLimit
                when (pageType) {
                    "PAGE_All_RANK" -> {
                        binding.clanReputation.text = "总声望: " + item.clanExperienceNum
                    }
                    "PAGE_WEEK_RANK" -> {
                        binding.clanReputation.text = "周声望: " + item.clanExperienceNum
                    }
                }

                // The first three positions get their own badge image. Other rows use INVISIBLE,
                // which hides the badge but keeps its space in the layout.
                when (position) {
                    0 -> {
                        binding.rankBadge.visibility = View.VISIBLE
                        binding.rankBadge.setImageDrawable(requireActivity().resources.getDrawable(R.mipmap.fragment_home_seek_friend_gruop_square_list_item_01_bg_001))
                    }
                    1 -> {
                        binding.rankBadge.visibility = View.VISIBLE
                        binding.rankBadge.setImageDrawable(requireActivity().resources.getDrawable(R.mipmap.fragment_home_seek_friend_gruop_square_list_item_01_bg_002))
                    }
                    2 -> {
                        binding.rankBadge.visibility = View.VISIBLE
                        binding.rankBadge.setImageDrawable(requireActivity().resources.getDrawable(R.mipmap.fragment_home_seek_friend_gruop_square_list_item_01_bg_003))
                    }
                    else -> {
                        binding.rankBadge.visibility = View.INVISIBLE
                    }
                }

                // Positions are zero-based, so position 0 shows rank 1.
                binding.rankNumber.text = (position + 1).toString()

                binding.join.visibility = if (inClan) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // A full clan takes priority over a pending application. isClick is set on every
                // bind, so onItemClick always follows what the row currently shows.
                if (item.clanNum == item.clanLimit) {
                    item.isClick = false
                    binding.join.background = requireActivity().resources.getDrawable(R.drawable.rectangle_e1e1e1_r15_99)
                    binding.join.text = "已满员"
                } else {
                    if (applyClanIds?.contains(item.clanId) == true) {
                        item.isClick = false
                        binding.join.background = requireActivity().resources.getDrawable(R.drawable.rectangle_e1e1e1_r15_99)
                        binding.join.text = "申请中"
                    } else {
                        item.isClick = true
                        binding.join.background = requireActivity().resources.getDrawable(R.drawable.rectangle_gradient_bc55ff_953aff_r10)
                        binding.join.text = "加入"
                    }
                }
            }
        }
    }

    private fun onRefreshEvent(fragment: GroupSquareRankChildFragment, it: String?) {
        // Clearing loading lets the reload go out even while a page request is still in flight.
        // loadData then raises requestSeq, so that older response is dropped.
        fragment.refreshing = true
        fragment.page = 0
        fragment.loading = false
        fragment.loadData()
    }

    private fun onRefreshError(it: Throwable?) {

    }

    // Same reset as onRefreshEvent, started by the pull-down gesture. The refresh animation ends
    // when the next response is applied.
    private fun onRefreshListener(fragment: GroupSquareRankChildFragment, refreshLayout: RefreshLayout) {
        fragment.refreshing = true
        fragment.page = 0
        fragment.loading = false
        fragment.loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
