/*
 * Shows a daily or weekly lovers ranking, chosen by a fragment argument, as a RecyclerView fed by
 * LiveData from RankViewModel. Pull-to-refresh asks the view model to reload the matching ranking,
 * and the observer rebuilds rankList and giftList, then tells the adapter the whole data set
 * changed. Each row's localType picks its layout: 1 for the banner, 2 for no data, 3 for an error,
 * and anything else for a ranked couple. After each response the banner is row 0, so a ranked
 * row's position is its rank. initViews must set pageType before setupObservers runs, and the
 * first load starts from onResume.
 */
package com.jalvetor.mutter.ui.home.fragment.rank

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.ui.home.bean.LoversRankBean
import com.jalvetor.mutter.ui.home.viewmodel.RankViewModel
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.RoundImageView
import kotlinx.android.synthetic.main.fragment_lovers_rank_child.*

class LoversRankChildFragment : BaseFragment() {

    // Scoped to this fragment by viewModels(), so the day page and the week page each hold their
    // own view model.
    private val viewModel: RankViewModel by viewModels()

    companion object {
        // A pageIndex of 0 gives the daily page and any other value gives the weekly page, so an
        // index of 1 or 5 both give "PAGE_WEEK_RANK".
        fun createInstance(pageIndex: Int): BaseFragment {
            val fragment = LoversRankChildFragment()
            val bundle = Bundle()
            //分页数据的不同
            if (pageIndex == 0) {
                bundle.putString("PAGE_TYPE", "PAGE_DAY_RANK")
            } else {
                bundle.putString("PAGE_TYPE", "PAGE_WEEK_RANK")
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    // Replaced in initViews from the arguments. If the key is absent, getString returns null and
    // toString() gives "null", which matches neither branch, so no observer is registered and the
    // refresh listener does nothing.
    private var pageType = "PAGE_DAY_RANK"
    // Row model read straight by the adapter: a banner first, then either one placeholder row
    // (type 2 or 3) or the ranked entries.
    private var rankList: ArrayList<LoversRankBean.RankInfo> = ArrayList()
    // Only the first four entries are shown, in the banner's gift strip.
    private var giftList: ArrayList<LoversRankBean.GiftInfo> = ArrayList()
    // Cleared after the first onResume, so autoRefresh fires once per fragment instance and later
    // resumes only rebind the rows.
    private var needsRefresh: Boolean = true
    override fun getLayoutId(): Int {
        return R.layout.fragment_lovers_rank_child
    }

    override fun initViews() {
        arguments?.let {
            pageType = it.getString("PAGE_TYPE").toString()
        }

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter reads rankList and giftList in place, so every change to them needs a
        // notifyDataSetChanged afterwards.
        recyclerView.adapter = Adapter()
        // Must follow the pageType assignment above, because setupObservers branches on pageType.
        setupObservers()

    }

    private fun setupObservers() {
        // finishRefresh is called in the observers, not here, so the refresh spinner stops only
        // when the LiveData emits.
        smartRefreshLayout.setOnRefreshListener {
            when (pageType) {
                "PAGE_DAY_RANK" -> {
                    viewModel.refreshDailyLovers()
                }
                "PAGE_WEEK_RANK" -> {
                    viewModel.refreshWeeklyLovers()
                }
            }
        }

        when (pageType) {
            "PAGE_DAY_RANK" -> {
                viewModel.getDailyLoversRank().observe(this) { data ->
                    smartRefreshLayout.finishRefresh()
                    // A null value counts as a failure: the rows become a banner with userId1 0,
                    // which hides the couple, plus an error row of type 3. giftList is left as it
                    // was, so gifts from the last good response stay visible.
                    if (data == null) {
                        rankList.clear()
                        val rankInfo = LoversRankBean.RankInfo()
                        rankInfo.localType = 1
                        rankInfo.userId1 = 0
                        rankInfo.userId2 = 0
                        rankList.add(rankInfo)
                        val rankInfoT = LoversRankBean.RankInfo()
                        rankInfoT.localType = 3
                        rankList.add(rankInfoT)
                        recyclerView.adapter?.notifyDataSetChanged()
                    } else {
                        applyRankBean(data)
                    }
                }
            }
            "PAGE_WEEK_RANK" -> {
                // Same handling as the daily branch, but reading the weekly LiveData.
                viewModel.getWeeklyLoversRank().observe(this) { data ->
                    smartRefreshLayout.finishRefresh()
                    if (data == null) {
                        rankList.clear()
                        val rankInfo = LoversRankBean.RankInfo()
                        rankInfo.localType = 1
                        rankInfo.userId1 = 0
                        rankInfo.userId2 = 0
                        rankList.add(rankInfo)
                        val rankInfoT = LoversRankBean.RankInfo()
                        rankInfoT.localType = 3
                        rankList.add(rankInfoT)
                        recyclerView.adapter?.notifyDataSetChanged()
                    } else {
                        applyRankBean(data)
                    }
                }
            }
        }
    }

    // Rebuilds the rows from one response. With a non-null rankInfo and ten list entries, rankList
    // holds 11 rows: the banner at 0 and couples at 1 to 10. With an empty or null list it holds 2
    // rows: the banner and a "no data" row.
    private fun applyRankBean(s: LoversRankBean) {
        // A null cpGoodsList leaves giftList unchanged, not empty.
        s.cpGoodsList?.let {
            giftList.clear()
            giftList.addAll(it)
        }

        rankList.clear()
        // When there is no rankInfo, a blank banner with userId1 0 is added so the list keeps its
        // banner row and bindBanner hides the couple group.
        if (s.rankInfo == null) {
            val rankInfo = LoversRankBean.RankInfo()
            rankInfo.localType = 1
            rankInfo.userId1 = 0
            rankInfo.userId2 = 0
            rankList.add(rankInfo)
        } else {
            // Forced to 1 so the server's entry always renders as the banner, whatever localType
            // it arrived with.
            s.rankInfo!!.localType = 1
            rankList.add(s.rankInfo!!)
        }

        if (s.rankInfoList == null || s.rankInfoList!!.isEmpty()) {
            val rankInfo = LoversRankBean.RankInfo()
            rankInfo.localType = 2
            rankList.add(rankInfo)
        } else {
            // Entries are added as they are, so an entry whose localType is 1, 2 or 3 would render
            // as a banner or placeholder row instead of a ranked row.
            rankList.addAll(s.rankInfoList!!)
        }

        recyclerView.adapter?.notifyDataSetChanged()
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The gift strip appears only when giftList is not empty. Slots 1 to 4 take indexes 0 to
         * 3, and an empty slot is set INVISIBLE, not GONE, so the slots that are filled keep their
         * places. With two gifts, slots 3 and 4 keep their space but show nothing.
         */
        fun bindBanner(rankInfo: LoversRankBean.RankInfo) {
            if (giftList.size > 0) {
                itemView.findViewById<ConstraintLayout>(R.id.clTopGift).visibility = View.VISIBLE
                val gift1 = giftList.getOrNull(0)
                if (gift1 != null) {
                    itemView.findViewById<RoundImageView>(R.id.ivGift1).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGift1).visibility = View.VISIBLE
                    ImageUtils.loadDefaultImage(itemView.context,itemView.findViewById(R.id.ivGift1),
                        UrlUtils.resolveImageUrl(gift1.icon))
                    itemView.findViewById<TextView>(R.id.tvGift1).text =  gift1.name
                } else {
                    itemView.findViewById<RoundImageView>(R.id.ivGift1).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGift1).visibility = View.INVISIBLE
                }

                val gift2 = giftList.getOrNull(1)
                if (gift2 != null) {
                    itemView.findViewById<RoundImageView>(R.id.ivGift2).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGift2).visibility = View.VISIBLE
                    ImageUtils.loadDefaultImage(itemView.context,itemView.findViewById(R.id.ivGift2),
                        UrlUtils.resolveImageUrl(gift2.icon))
                    itemView.findViewById<TextView>(R.id.tvGift2).text = gift2.name
                } else {
                    itemView.findViewById<RoundImageView>(R.id.ivGift2).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGift2).visibility = View.INVISIBLE
                }

                val gift3 = giftList.getOrNull(2)
                if (gift3 != null) {
                    itemView.findViewById<RoundImageView>(R.id.ivGift3).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGift3).visibility = View.VISIBLE
                    ImageUtils.loadDefaultImage(itemView.context,itemView.findViewById(R.id.ivGift3),
                        UrlUtils.resolveImageUrl(gift3.icon))
                    itemView.findViewById<TextView>(R.id.tvGift3).text =  gift3.name
                } else {
                    itemView.findViewById<RoundImageView>(R.id.ivGift3).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGift3).visibility = View.INVISIBLE
                }

                val gift4 = giftList.getOrNull(3)
                if (gift4 != null) {
                    itemView.findViewById<RoundImageView>(R.id.ivGift4).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvGift4).visibility = View.VISIBLE
                    ImageUtils.loadDefaultImage(itemView.context,itemView.findViewById(R.id.ivGift4),
                        UrlUtils.resolveImageUrl(gift4.icon))
                    itemView.findViewById<TextView>(R.id.tvGift4).text =  gift4.name
                } else {
                    itemView.findViewById<RoundImageView>(R.id.ivGift4).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvGift4).visibility = View.INVISIBLE
                }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.clTopGift).visibility = View.GONE
            }


            //根据 pagetype 区分标签文字
            if (pageType == "PAGE_DAY_RANK") {
                // Neither label is set for any other pageType, so the label keeps its text from
                // the layout.
                itemView.findViewById<TextView>(R.id.bottomMarker).text = "今日排行"
            } else if (pageType == "PAGE_WEEK_RANK") {
                itemView.findViewById<TextView>(R.id.bottomMarker).text = "本周排行"
            }


            // A userId1 of 0 marks the blank banner built in applyRankBean or in the observers.
            if (rankInfo.userId1 == 0) {
                itemView.findViewById<Group>(R.id.groupBanner).visibility = View.GONE
            } else {
                itemView.findViewById<Group>(R.id.groupBanner).visibility = View.VISIBLE
                itemView.findViewById<AvatarView>(R.id.boyAvatarBanner).loadAvatarWithHeadgear(UrlUtils.resolveImageUrl(rankInfo.img1), rankInfo.hatId1)
                itemView.findViewById<AvatarView>(R.id.girlAvatarBanner).loadAvatarWithHeadgear(UrlUtils.resolveImageUrl(rankInfo.img2), rankInfo.hatId2)
                itemView.findViewById<TextView>(R.id.boyNameBanner).text = rankInfo.name1
                itemView.findViewById<TextView>(R.id.girlNameBanner).text = rankInfo.name2
                // The score is passed to NumberFormatter2 as a Double with 0 decimals.
                itemView.findViewById<TextView>(R.id.heartValueBanner).text =
                    NumberFormatter2.formatWithThousands(rankInfo.score.toDouble(), 0)
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Type 2 shows "no data" and type 3 shows an error. Any other type leaves the text from
         * the layout.
         */
        fun bindEmpty(rankInfo: LoversRankBean.RankInfo) {
            when (rankInfo.localType) {
                2 -> {
                    itemView.findViewById<TextView>(R.id.noData).text = "暂无数据"
                }
                3 -> {
                    itemView.findViewById<TextView>(R.id.noData).text = "数据出错"
                }
            }
            // Tapping the row calls autoRefresh, which fires the refresh listener from
            // setupObservers and so asks the view model to reload.
            ViewClickUtils.throttleClick(itemView) { smartRefreshLayout.autoRefresh() }
        }

    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * index is the adapter position. Because the banner sits at 0, the first couple is
         * position 1 and is shown as rank 1.
         */
        fun bindItem(rankInfo: LoversRankBean.RankInfo, index: Int) {
            itemView.findViewById<TextView>(R.id.rankNum).text = index.toString()
            // Medal images are used for ranks 1 to 3. From rank 4 the image is set INVISIBLE so
            // the row layout stays aligned, and a recycled view's old medal is hidden.
            if (index > 3) {
                itemView.findViewById<ImageView>(R.id.rankImg).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.rankImg).visibility = View.VISIBLE
            }
            when (index) {
                1 -> {
                    itemView.findViewById<ImageView>(R.id.rankImg).setImageResource(R.mipmap.icon_ranking_top1)
                }
                2 -> {
                    itemView.findViewById<ImageView>(R.id.rankImg).setImageResource(R.mipmap.icon_ranking_top2)
                }
                3 -> {
                    itemView.findViewById<ImageView>(R.id.rankImg).setImageResource(R.mipmap.icon_ranking_top3)
                }
            }

            itemView.findViewById<AvatarView>(R.id.boyAvatar).loadAvatarWithHeadgear(UrlUtils.resolveImageUrl(rankInfo.img1), rankInfo.hatId1)
            itemView.findViewById<AvatarView>(R.id.girlAvatar).loadAvatarWithHeadgear(UrlUtils.resolveImageUrl(rankInfo.img2), rankInfo.hatId2)
            itemView.findViewById<TextView>(R.id.boyName).text = rankInfo.name1
            itemView.findViewById<TextView>(R.id.girlName).text = rankInfo.name2
            itemView.findViewById<TextView>(R.id.heartValue).text =
                NumberFormatter2.formatWithThousands(rankInfo.score.toDouble(), 0)
        }

    }


    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int {
            // The row's localType is used as the view type with no mapping, so the numbers in
            // rankList choose the layouts directly.
            return rankList[position].localType
        }

        //1 banner , 2 empty , 3 错误占位
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder

            when (viewType) {
                1 -> {
                    val itemView: View = layoutInflater.inflate(R.layout.item_lovers_rank_banner, parent, false)
                    holder = BannerViewHolder(itemView)
                }
                // Both placeholder types share one layout, and bindEmpty sets the text that tells
                // them apart.
                2, 3 -> {
                    val itemView: View = layoutInflater.inflate(R.layout.item_lovers_rank_empty, parent, false)
                    holder = EmptyViewHolder(itemView)
                }
                else -> {
                    // Every localType other than 1, 2 or 3 is treated as a ranked couple row.
                    val itemView: View = layoutInflater.inflate(R.layout.item_lovers_rank_normal, parent, false)
                    holder = ItemViewHolder(itemView)
                }
            }

            return holder
        }

        override fun getItemCount(): Int {
            return rankList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BannerViewHolder) {
                holder.bindBanner(rankList[position])
            } else if (holder is EmptyViewHolder) {
                holder.bindEmpty(rankList[position])
            } else if (holder is ItemViewHolder) {
                // The position is passed as the displayed rank, which is right only while the
                // banner stays at position 0.
                holder.bindItem(rankList[position], position)
            }
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)

            // On API 26 and above, an attached row whose hatId1 or hatId2 is nonzero is bound
            // again, which reloads its avatars with headgear. The range check keeps an unknown
            // position, or one from a list that has since shrunk, from indexing out of range.
            val index = holder.adapterPosition
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (index >= 0 && index < rankList.size && (rankList[index].hatId1 != 0 ||  rankList[index].hatId2 != 0)) {
                    if (holder is BannerViewHolder) {
                        holder.bindBanner(rankList[index])
                    } else if (holder is ItemViewHolder) {
                        holder.bindItem(rankList[index], index)
                    }
                }
            }
        }
    }

    // Runs on every resume. It sends an "enter_rank" event labelled "today" or "thisweek", then
    // rebinds all rows.
    override fun onResume() {
        super.onResume()
        if (pageType == "PAGE_DAY_RANK"){
            // 进入榜单
            EventTracker.report(
                activity,
                "enter_rank",
                "lovers_rank",
                "today"
            )
        }else if(pageType == "PAGE_WEEK_RANK"){
            // 进入榜单
            EventTracker.report(
                activity,
                "enter_rank",
                "lovers_rank",
                "thisweek"
            )
        }
        recyclerView.adapter?.notifyDataSetChanged()
        if (needsRefresh) {
            // Runs the same path as a pull to refresh, so the first load goes through the refresh
            // listener and the view model.
            smartRefreshLayout.autoRefresh()
            needsRefresh = false
        }
    }

    // Only calls super; nothing is released here.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
