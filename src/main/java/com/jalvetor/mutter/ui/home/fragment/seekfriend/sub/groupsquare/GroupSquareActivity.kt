/*
 * Shows the clan square: the user's own clan card or a no-clan prompt, plus weekly and overall
 * rank tabs in a ViewPager. initView wires the tabs, the pager adapter and an RxBus subscription.
 * loadData fetches the clan list and stores the user's clan, pending applications and level limit
 * in fields that the create and detail click handlers read later. Posting RxBus event 3 reruns
 * loadData, which refreshes the card. Public setters let outside code overwrite the same fields.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare

import ai.zile.app.base.retrofit.RxSchedulers
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.ui.BaseFragment
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.uber.autodispose.AutoDispose
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.FragmentGroupSquareRankChildBinding
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendGruopSquareBinding
import com.jalvetor.mutter.ui.home.dialog.RankRule2Popup
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.rank.GroupSquareRankChildFragment
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.ClanListBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.alibaba.android.arouter.launcher.ARouter
import ai.zile.app.base.bus.RxBus

@Route(path = "/home/fragment/seekfriend/groupsquare")
class GroupSquareActivity :
    BaseActivity<GroupSquareViewModel, FragmentHomeSeekFriendGruopSquareBinding>() {

    /**
     * Ids from the server's applyClanList. It stays null until a non-empty list arrives or
     * setApplyClanList is called.
     */
    private var applyClanList: MutableList<Int>? = null
    private var hasMyClan: Boolean = false
    /**
     * Set only while hasMyClan is true; onClanDetailClick does nothing while it is null.
     */
    private var myClanInfo: SearchClanBean? = null
    /**
     * Minimum userLevel needed to create a clan. It is 0 until the server sends a value, so any
     * non-negative level passes the check before loadData returns.
     */
    private var clanUserLevelLimit: Int = 0
    override fun loadData() {
        // Results that are not ClanListBean are ignored, but the loading indicator is dismissed
        // either way.
        viewModel.fetchClanList(0, 50,0).observe(this, { clanInfo ->
            dismissLoading()
            when (clanInfo) {
                is ClanListBean -> {
                    clanUserLevelLimit = clanInfo.clanUserLevelLimit
                    // A null or empty list leaves the previous applyClanList in place rather than
                    // clearing it.
                    if (clanInfo.applyClanList != null && clanInfo.applyClanList.size > 0) {
                        applyClanList = clanInfo.applyClanList.toMutableList()
                    }
                    hasMyClan = clanInfo.myClanInfo != null
                    binding.run {
                        // The two branches toggle the same four views in opposite directions, so
                        // exactly one of the my-clan and no-clan layouts ends up visible.
                        if (hasMyClan) {
                            myClanInfo = clanInfo.myClanInfo
                            myClanInfo?.let {
                                ImageUtils.loadDefaultImage(
                                    this@GroupSquareActivity,
                                    ivClanHead,
                                    UrlUtils.resolveImageUrl(it.clanHeadPic)
                                )
                                tvClanName.text = it.clanName
                                // The manager line shows the name, then the member count over
                                // capacity; clanNum 12 and clanLimit 50 give 12/50.
                                tvClanManager.text = "族长:${it.clanManagerName}" + " | " + "${it.clanNum}/${it.clanLimit}"
                                tvClanNum.text = "人数: ${it.clanNum}/${it.clanLimit}"
                                tvClanAnnouncement.text = it.clanAnnouncement
                                ImageUtils.loadDefaultImage(
                                    this@GroupSquareActivity,
                                    ivClanLevelBadge,
                                    UrlUtils.resolveImageUrl(it.clanLevelBadge)
                                )
                                groupMyClan.visibility = View.VISIBLE
                                layoutMyClan.visibility = View.VISIBLE
                                groupNoClan.visibility = View.GONE
                                layoutNoClan.visibility = View.GONE
                            }
                        } else {
                            groupMyClan.visibility = View.GONE
                            layoutMyClan.visibility = View.GONE
                            groupNoClan.visibility = View.VISIBLE
                            layoutNoClan.visibility = View.VISIBLE
                        }
                    }
                }
                else -> {}
            }
        })
    }

    fun onSearchClick() {
        ARouter.getInstance()
            .build("/home/fragment/seekfriend/searchgroup")
            .navigation()
    }
    /**
     * Created lazily by showRankTip and reused on later taps.
     */
    private var rankTipDialog: RankRule2Popup? = null
    fun onRuleClick() {
        val webUrl = UrlUtils.getHostUrl("h5_clanRule")
        // Opens the clan rule web page built from the h5_clanRule host URL.
        RoomNavigator.openWebPageWithScreen(
            this,
            webUrl, "", true
        )
    }
    fun showRankTip(){
        if(rankTipDialog==null){
            rankTipDialog= RankRule2Popup(this)
        }
        rankTipDialog?.run {
            infoView.setTextColor(Color.parseColor("#C23CFF"))
            setInfoText("周榜：计算当周家族获得的声\n望值排名\n总榜：计算当前家族获得的总\n声望值排名")
            // Anchored to the right of ivRankTip, with the icon's height passed as the offset.
            showAtAnchorRight(binding.ivRankTip,binding.ivRankTip.height)
        }
    }
    fun onClanDetailClick() {
        if (myClanInfo != null) {
            // Adds the clan's id as a clanId parameter to the new_clan_detail URL.
            val webUrl = UrlUtils.appendParam(
                UrlUtils.getHostUrl("new_clan_detail"),
                "clanId",
                myClanInfo!!.clanId.toString(), ""
            )
            RoomNavigator.openWebPageWithScreen(
                this,
                webUrl, "", true
            )
        }
    }

    fun isHasMyClan(): Boolean {
        return hasMyClan
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_seek_friend_gruop_square
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun initView() {
        val mBinding = binding
        // Binds this activity as the layout's click variable.
        mBinding.setClick(this)
        mBinding.lifecycleOwner = this
        val   tabItems=tabTitles
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The custom text view is attached on a tab's first selection or unselection, and
                // later calls reuse it.
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                val view = tab.customView
                val textView = view!!.findViewById<TextView>(R.id.tv_tab)
                // Reusing tabTextColors keeps the tab layout's selected and unselected colours on
                // the custom view. Only size and weight differ: 15sp bold when selected, 12sp
                // normal otherwise.
                textView.setTextColor(mBinding.tabLayout.tabTextColors)
                //设置选中的字体大小
                textView.textSize = 15f
                //设置选中的字体加粗
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                textView.text = tab.text
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                val view = tab.customView
                val textView = view!!.findViewById<TextView>(R.id.tv_tab) /** 设置未被选中的字体颜色*/
                textView.setTextColor(mBinding.tabLayout.tabTextColors)
                /**设置未被选中的字体大小*/
                textView.textSize = 12f
                /**设置未被选中的字体样式，Typeface.NORMAL  正常，Typeface.BOLD加粗*/
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                textView.text = tab.text
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // setupWithViewPager builds the tabs from the adapter's getPageTitle once the adapter is
        // assigned below.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        // With two titles, this keeps both rank pages alive off screen instead of recreating them
        // on every swipe.
        mBinding.viewPager.offscreenPageLimit=tabItems.size
        mBinding.tabLayout.setLineWidth(4)

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, while
        // the other stays at STARTED.
        val adapter = Adapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        mBinding.viewPager.adapter = adapter
        subscribeEvents()
    }

    /**
     * AutoDispose disposes the subscription with the activity's scopeProvider. The empty error
     * handler swallows stream errors so RxJava does not report them as unhandled.
     */
    fun subscribeEvents() {
        // reload the clan list whenever event code 3 is posted
        RxBus.getInstance().toObservable(3, String::class.java)
            .observeOn(RxSchedulers.ui).`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ s ->
                loadData()
            }, { throwable -> })
    }
  /**
   * A property initializer, so the list exists from construction, before initView and the adapter
   * read it.
   */
  private  val tabTitles= listOf("周榜","总榜")

    inner class Adapter(fm: FragmentManager, behavior: Int) :
        FragmentPagerAdapter(fm, behavior) {
        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }

        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getItem(position: Int): BaseFragment<GroupSquareViewModel, FragmentGroupSquareRankChildBinding> {
            // Page 0 (weekly) passes 1 to the child fragment, and page 1 (overall) passes 0.
            return GroupSquareRankChildFragment.newInstance(if(position==0)  1 else   0)
        }
    }

    fun onCreateGroupClick() {
        // Checks against the limit from loadData; for example, userLevel 8 with a limit of 10
        // shows the toast instead of navigating.
        if (UserSessionManager.getInstance().user.userLevel >= clanUserLevelLimit) {
            ARouter.getInstance()
                .build("/home/fragment/seekfriend/creatgroup")
                .navigation()
        } else {
            ToastUtils.showShortText("用户等级达到10后才可创建")
        }
    }

    /**
     * These setters overwrite the state that loadData fills, so a later loadData reply can replace
     * whatever they set.
     */
    fun setApplyClanList(clanIds:MutableList<Int>) {
        this.applyClanList = clanIds
    }

    fun setClanUserLevelLimit(clanUserLevelLimit: Int) {
        this.clanUserLevelLimit = clanUserLevelLimit
    }

    fun setHasMyClan(hasMyClan: Boolean) {
        this.hasMyClan = hasMyClan
    }

    fun setMyClanInfo(myClanInfo: SearchClanBean?) {
        this.myClanInfo = myClanInfo
    }
}
