/*
 * Shows a user's guard page: the avatar from the launching intent, a top-three guard ranking,
 * today's received gifts, and, on another user's page, a bar for sending guard points with the
 * remaining daily count. initData relies on userId and isSelf already being set by initView,
 * because isSelf decides whether guard times are requested at all. Each view-model call returns a
 * fresh LiveData, observed with this activity as owner. The rank results fill three fixed card
 * slots, and the revenue results are appended to the list the adapter holds. The binding is given
 * this activity as its v variable.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.glide.GlideUtils
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.databinding.MineProfileAccompanyBinding
import com.jalvetor.mutter.databinding.MineProfileAccompanyItemBinding
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter.AccompanyAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * 守护
 */
@Route(path = "/mine/ui/profile/accompany")
class AccompanyActivity : BaseActivity<AccompanyViewModel, MineProfileAccompanyBinding>(),
    OnItemClickListener<TodayRevenueBean>, OnViewHolderBoundListener {
    /**
     * Target user id, read from the "userId" intent extra in initView; it stays 0 when the extra
     * is absent.
     */
    @JvmField
    var userId = 0
    /**
     * True when the signed-in uid equals userId. It is decided once in initView and read by
     * initData and setViewsVisibility.
     */
    var isSelf = false
        private set
    /**
     * The same instance is handed to the adapter, so items added in initData land in the rows it
     * shows.
     */
    var list = ObservableArrayList<TodayRevenueBean>()
        private set
    /**
     * Built on first access, which is the assignment to the RecyclerView in initView. This
     * activity receives both the bound and the click callbacks.
     */
    private val adapter by lazy {
        AccompanyAdapter(mContext, list).apply {
            boundListener = this@AccompanyActivity
            clickListener = this@AccompanyActivity
        }

    }

    /**
     * 设置弹出底部或者不弹
     */
    private fun setViewsVisibility() {
        // Example: on one's own page (isSelf true) all four guard controls become GONE; on another
        // user's page they are VISIBLE.
        val visibility = if (isSelf) View.GONE else View.VISIBLE
        binding.accompanyBar.visibility = visibility
        binding.tvAccompanyTimes.visibility = visibility
        binding.tvIntegral.visibility = visibility
        binding.btnAccompany.visibility = visibility
    }

    /**
     * Brings the page in line with what is known of the viewer: the guard bar shows only on
     * another user's page.
     */
    private fun refreshData() {
        setViewsVisibility()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_profile_accompany
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .init()
    }

    override fun initView() {
        // The "avatar" extra is turned into a full URL before loading.
        ImageUtils.loadDefaultImage(mContext, binding.ivAvatar, UrlUtils.getFullUrl(intent.getStringExtra("avatar")))
        userId = intent.getIntExtra("userId", 0)
        binding.run {
            v = this@AccompanyActivity
            lifecycleOwner = this@AccompanyActivity
            rvTodayRevenue.layoutManager = LinearLayoutManager(rvTodayRevenue.context)
            rvTodayRevenue.adapter = adapter
        }
        // Must follow the userId read above. With a missing extra, userId is 0, and isSelf is true
        // only if the session uid is also 0.
        isSelf = UserSessionManager.getInstance().uid == userId
        setViewsVisibility()
    }

    /**
     * Row taps are received here and ignored.
     */
    override fun onItemClick(v: View, item: TodayRevenueBean) {
    }

    override fun onViewHolderBound(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        itemViewType: Int
    ) {
        // Only rows whose binding is the item binding and whose bean is non-null are filled; any
        // other row is left as the adapter bound it.
        val itemBinding = holder.binding
        if (itemBinding is MineProfileAccompanyItemBinding) {
            itemBinding.bean?.let {
                // A null avatar or user name is passed on as an empty string, so that field shows
                // blank.
                ImageUtils.loadProcessedImage(mContext, itemBinding.ivAvatar, UrlUtils.getFullUrl(it.toUserInfo.avatar ?: ""))
                itemBinding.tvUserName.text = it.toUserInfo.userName ?: ""
                itemBinding.tvTime.text = DateUtils2.formatMonthDayTime(it.ct)
                // Goods are looked up by the id as a string. With no match, the gift icon and name
                // are cleared for this row.
                val presentGoods = GoodsResourceManager.getInstance().findGoodsById("${it.presentGoods.id}")
                if (presentGoods != null) {
                    ImageUtils.loadProcessedImage(mContext, itemBinding.ivGift, UrlUtils.getFullUrl(presentGoods.icon))
                    // Example: goods named Rose with num 3 shows "Rose x 3".
                    itemBinding.tvGiftName.text = presentGoods.name + " x " + it.presentGoods.num
                } else {
                    // Cancelling the Glide request and dropping the drawable keeps a recycled row
                    // from showing the previous row's gift.
                    GlideUtils.getRequestManager(mContext).clear(itemBinding.ivGift)
                    itemBinding.ivGift.setImageDrawable(null)
                    itemBinding.tvGiftName.text = ""
                }
            }
        }
    }

    /**
     * group must hold the avatar ImageView, the name TextView and the value TextView in that
     * order, since the casts rely on positions 0, 1 and 2.
     */
    private fun bindRankView(layout: ConstraintLayout, group: List<View>, bean: DaemonRankBean) {
        layout.visibility = View.VISIBLE
        ImageUtils.loadDefaultImage(
            mContext,
            group[0] as ImageView, UrlUtils.getFullUrl(bean.userInfo.avatar ?: "")
        )
        (group[1] as TextView).text = bean.userInfo.userName
        (group[2] as TextView).text = "守护值:" + bean.integral
    }

    override fun initData() {
        super.initData()
        // Guard times are requested only for another user's page; on one's own page the visibility
        // is simply applied.
        if (!isSelf) {
            viewModel.getAccompanyTimes(userId).observe(this, Observer {
                it?.let {
                    // Visibility is recomputed on every emitted result before the bar is filled.
                    refreshData()
                    // The selected state records whether guarding is still allowed, and
                    // loadAccompanyTimes returns early when it is off. Example: times 2 selects
                    // the button and shows the remaining-count text; times 0 deselects it and
                    // shows the come-back-tomorrow text.
                    binding.btnAccompany.isSelected = it.times != 0
                    if (it.times != 0) {
                        binding.tvAccompanyTimes.text = "今日剩余可守护${it.times}次"
                    } else {
                        binding.tvAccompanyTimes.text = "明天再来守护ta吧~"
                    }
                    binding.tvIntegral.text = it.integral.toString()
                }
            })
        } else {
            refreshData()
        }

        // viewList and itemViews are indexed together: slot i pairs a card with its avatar, name
        // and value views.
        val viewList = listOf(binding.CLRichMan01, binding.CLRichMan02, binding.CLRichMan03)
        val itemViews = listOf(
            listOf(binding.IVRichMan01, binding.nameRichMan01, binding.valueRichMan01),
            listOf(binding.IVRichMan02, binding.nameRichMan02, binding.valueRichMan02),
            listOf(binding.IVRichMan03, binding.nameRichMan03, binding.valueRichMan03)
        )
        viewModel.getDaemonRank(userId).observe(this, Observer {
            it?.let { rankList ->
                if (rankList.isEmpty()) {
                    binding.emptyRankView.visibility = View.VISIBLE
                } else {
                    binding.emptyRankView.visibility = View.GONE
                }
                // At most three entries are shown; a two-entry list fills slots 0 and 1 only.
                rankList.take(3).forEachIndexed { index, bean ->
                    bindRankView(viewList[index], itemViews[index], bean)
                    // A card gets a throttled tap that opens that guard's personal center only
                    // when giftInvisible is 0 or less. Other cards get no listener here.
                    if (rankList[index].userInfo.giftInvisible <= 0) {
                        ViewClickUtils.throttleClick(viewList[index]) {
                            val intent = Intent(this, PersonalCenterActivity::class.java)
                            val bundle = Bundle()
                            // The page type and the user id travel inside a Bundle under
                            // "route_data", with the uid sent as a string.
                            bundle.putInt(
                                "DATA_PAGE_TYPE",
                                11536
                            )
                            bundle.putString(
                                "DATA_USER_ID",
                                rankList[index].uid.toString()
                            )

                            intent.putExtra("route_data", bundle)
                            startActivity(intent)
                        }
                    }
                }

            }
        })

        viewModel.getTodayRevenue(userId).observe(this, Observer {
            it?.let {
                // Results are appended rather than replacing the list, so each emission adds rows.
                list.addAll(it)
            }
        })
    }

    /**
     * 送出守护值并刷新剩余守护次数
     */
    fun loadAccompanyTimes() {
        // Does nothing unless the button is selected, that is, unless the last known times count
        // was nonzero.
        if (!binding.btnAccompany.isSelected) return
        // Each call subscribes a new request and observer. The reply carries the updated times and
        // integral, which are shown as in initData.
        viewModel.sendIntegral(userId).observe(this, Observer {
            it?.let {
                binding.btnAccompany.isSelected = it.times != 0
                if (it.times != 0) {
                    binding.tvAccompanyTimes.text = "今日剩余可守护${it.times}次"
                } else {
                    binding.tvAccompanyTimes.text = "明天再来守护ta吧~"
                }
                binding.tvIntegral.text = it.integral.toString()
                // The toast repeats the remaining count from the reply.
                ToastUtils.showShortFormatted("每日剩余可守护${it.times}次")
            }
        })
    }

    /**
     * 打开守护排行榜
     */
    fun openRank() {
        // The first card is made visible by bindRankView only when the rank list has an entry, so
        // here it stands for "this user has a guard". Otherwise a toast is shown instead of
        // navigating.
        if (binding.CLRichMan01.visibility == View.VISIBLE) {
            ARouter.getInstance()
                .build("/mine/ui/profile/accompany/accompanyrank")
                .withInt("userId", userId)
                .navigation()
        } else {
            ToastUtils.showShortFormatted("当前没有守护")
        }
    }


}
