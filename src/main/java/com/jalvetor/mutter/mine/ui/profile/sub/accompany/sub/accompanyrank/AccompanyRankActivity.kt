/*
 * Shows a ranked list of DaemonRankBean entries for the user id passed in the launching intent.
 * initView stores the "userId" extra and attaches the adapter, and observeViewModel requests the
 * rank for the stored id, so the id has to be set before that request is made. Results are
 * appended to the observable list that backs the adapter. The adapter then calls back into
 * onViewHolderBound to fill each row and into onItemClick to open a tapped user's personal center.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.MineProfileAccompanyAccompanyrankBinding
import com.jalvetor.mutter.databinding.MineProfileAccompanyAccompanyrankItemBinding
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyViewModel
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.adapter.AccompanyRankAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.rule.RulePopupWindow
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils

@Route(path = "/mine/ui/profile/accompany/accompanyrank")
class AccompanyRankActivity : BaseActivity<AccompanyViewModel, MineProfileAccompanyAccompanyrankBinding>(), OnItemClickListener<DaemonRankBean>, OnViewHolderBoundListener {
    private var userId: Int = 0
    val list = ObservableArrayList<DaemonRankBean>()
    /**
     * Built on first access, which happens in initView. It registers this activity as both the
     * bound listener and the click listener.
     */
    private val adapter: AccompanyRankAdapter by lazy {
        AccompanyRankAdapter(mContext, list).apply {
            boundListener = this@AccompanyRankActivity
            clickListener = this@AccompanyRankActivity
        }
    }
    /**
     * Index 0 to 2 holds the icons for ranks 1 to 3. onViewHolderBound reads it only when the
     * position is below 3.
     */
    val avatarResIds = listOf(
        R.mipmap.mine_profile_accompany_avatar1,
        R.mipmap.mine_profile_accompany_avatar2,
        R.mipmap.mine_profile_accompany_avatar3
    )

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).init()
    }

    override fun initView() {
        mBinding.apply {
            // If the intent has no "userId" extra, the id falls back to 0.
            this@AccompanyRankActivity.setUserId(intent.getIntExtra("userId", 0))
            setActivity(this@AccompanyRankActivity)
            setLifecycleOwner(this@AccompanyRankActivity)
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@AccompanyRankActivity.adapter
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Reads userId at call time, so the request uses whatever value initView stored.
        mViewModel.getDaemonRank(userId)
            .observe(this, Observer { rankList ->
                hideLoading()
                // A null result leaves the list unchanged. A non-null result is appended to the
                // existing entries and does not replace them.
                if (rankList != null) {
                    list.addAll(rankList)
                }
            })

    }

    override fun getLayoutId() = R.layout.mine_profile_accompany_accompanyrank

    fun setUserId(userId: Int) {
        this.userId = userId
    }

    fun showRules(view: View) {
        // Passes the full screen width and the anchor view's own height to the popup.
        RulePopupWindow(this).showAtAnchor(view, DisplayUtils.getScreenWidth(), view.height)
    }

    override fun onItemClick(v: View, item: DaemonRankBean) {
        // Only entries whose giftInvisible is zero or negative open the personal center. For a
        // positive value the tap does nothing.
        if (item.userInfo.giftInvisible<=0){
            val intent = Intent(this, PersonalCenterActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("DATA_PAGE_TYPE", 0x2d10)
            // The uid is passed as a string, so the receiver reads it with the bundle's string
            // getter.
            bundle.putString("DATA_USER_ID", item.uid.toString())
            intent.putExtra("route_data", bundle)
            startActivity(intent)
        }

    }

    override fun onViewHolderBound(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        val viewBinding =holder.binding
        // Rows bound with any other binding type are left untouched.
        if (viewBinding is MineProfileAccompanyAccompanyrankItemBinding){
            val item = viewBinding.bean
            if (item != null) {
                // The rank shown is one-based, so position 0 displays "1".
                viewBinding.tvRank.text = "${position + 1}"
                // Only the first three ranks get an icon
                viewBinding.ivRankIcon.apply {
                    // Hiding first resets recycled rows. For position 5, takeIf yields null, the
                    // drawable is cleared and the icon stays GONE. For position 1, the let block
                    // makes it visible and loads the second icon.
                    visibility = View.GONE
                    setImageDrawable(avatarResIds.takeIf { position < 3 }?.get(position)?.let {
                        visibility = View.VISIBLE
                        this@AccompanyRankActivity.resources.getDrawable(it)
                    })
                }
                // A null avatar is passed to the URL resolver as an empty string.
                ImageUtils.loadProcessedImage(mContext,viewBinding.ivAvatar,UrlUtils.resolveImageUrl(item.userInfo.avatar?:""))
                viewBinding.tvName.text = item.userInfo.userName?:""
                viewBinding.tvIntegral.text = "守护值：${item.integral}"

            }
        }
    }
}
