/*
 * Shows the user's backpack as a tabbed pager of item fragments and opens it on the tab named by
 * the "dataTab" intent extra. The room-check config flag picks one of two fragment sets, and
 * mapTypeToTab reads the same flag so that its tab indexes match the adapter in use. initData
 * first sets startTab, then sets up the pager and tab strip and adds a swipe listener that scales
 * the tab titles. It then observes PackageViewModel results for wearing, decomposing, loading
 * state and error codes. Each item result reloads that item type's data and posts EventBus refresh
 * events.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.GoodsExpiryManager
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent
import com.jalvetor.mutter.ui.personalcenter.event.RefreshSelfUserInfoEvent
import com.jalvetor.mutter.ui.personalcenter.fragment.PackageGiftFragment
import com.jalvetor.mutter.ui.personalcenter.fragment.PackageOtherFragment
import com.jalvetor.mutter.ui.personalcenter.fragment.PackageTypeFragment
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PackageViewModel
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.purchase.dialog.DecomposeSuccessPurDialog
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_package.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/mine/ui/decoratemyself/package")
class PackageActivity : BaseActivity() {

    /**
     * Index of the page shown on open. It stays 0 unless the "dataTab" extra resolves through
     * mapTypeToTab, and it must be set before the pager is configured below.
     */
    private var startTab: Int = 0

    private val viewModel: PackageViewModel by viewModels()
    
    override fun getLayoutId(): Int {
        return R.layout.activity_package;
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (intent.hasExtra("dataTab")) {
            // A non-numeric "dataTab" makes toInt() throw; a type with no matching tab leaves
            // startTab at 0.
            intent.getStringExtra("dataTab")?.toInt()?.let { type ->
                mapTypeToTab(type)?.let { startTab = it }
            }
        }
        // Shown before the first load. The loading observer hides it again once the view model
        // reports false.
        FullScreenLoadingDialog.getInstance(this).show()
        // Seven pages on each side is more than either adapter holds (six or five fragments), so
        // no tab fragment is torn down while swiping.
        vpContent.offscreenPageLimit = 7
        if (AppConfigManager.instance.isRoomCheckEnabled) {
            // The reduced tab set is used when the flag is on. mapTypeToTab checks the same flag,
            // so startTab indexes into whichever adapter is set here.
            vpContent.adapter = Adapter2(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        } else {
            vpContent.adapter = Adapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
        // The adapter must already be set here, because the tab strip builds its titles from it.
        tabLayout.setViewPager(vpContent)
        vpContent.currentItem = startTab
        // The tab strip is told about the start page directly, because the listener below is added
        // only after currentItem is set.
        tabLayout.onPageSelected(startTab)
        vpContent.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {

            // Remembers the page whose title must shrink back on the next selection, and starts in
            // step with the initial page.
            private var currentPosition: Int = startTab

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val currentTv: TextView = tabLayout.getTitleView(position)
                // The last tab has no right-hand neighbour to grow.
                val nextTv: TextView? =
                    if (position + 1 < tabLayout.getTabCount()) tabLayout.getTitleView(position + 1) else null

                // 缩放范围：1.0 → 1.28
                val scaleCurrent = 1f + 0.28f * (1f - positionOffset)
                // Example: at positionOffset 0.25 the current title scales to 1.21 and the next to
                // 1.07. At offset 0 the settled title sits at 1.28 and its neighbour at 1.0.
                val scaleNext = 1f + 0.28f * positionOffset
                currentTv.setScaleX(scaleCurrent)
                currentTv.setScaleY(scaleCurrent)
                nextTv?.let {
                    it.setScaleX(scaleNext)
                    it.setScaleY(scaleNext)
                }
            }

            override fun onPageSelected(position: Int) {
                // 重置上一个选项状态
                val lastTv: TextView = tabLayout.getTitleView(currentPosition)
                lastTv.setScaleX(1f)
                lastTv.setScaleY(1f)
                // Only the old title is reset here. The new title gets its enlarged scale from
                // onPageScrolled.
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        
        // Carries the item that was just worn or taken off. Type 99 skips the toast and the
        // user-profile update but still reloads its data and refreshes user info.
        viewModel.goodsDetail.observe(this, Observer<PackageInfoPurBean?> {
            if (it != null) {
                if (it.type != 99) {
                    // A null goodsStatus, or any value other than 1, takes the wear branch. Only 1
                    // takes the removal branch.
                    if (it.goodsStatus == null || it.goodsStatus != 1) {
                        ToastUtils.showShortText("佩戴成功");
                        GoodsExpiryManager.getInstance().scheduleExpiry(it);
                        // 如果佩戴的是头饰或进场动画，更新用户数据
                        val user = UserSessionManager.getInstance().user;
                        if (user != null) {
                            // Only types 3 and 8 change a user field. setUser is still called for
                            // every other type.
                            if (it.type == 3) {
                                user.hatId = it.goodsId
                            } else if (it.type == 8) {
                                user.entranceId = it.goodsId
                            }
                            UserSessionManager.getInstance().setUser(user)
                        }
                    } else {
                        ToastUtils.showShortText("取消装扮成功")
                        // 如果取消佩戴的是头饰或进场动画，重置用户数据
                        val user = UserSessionManager.getInstance().user;
                        if (user != null) {
                            if (it.type == 3) {
                                user.hatId = 0
                            } else if (it.type == 8) {
                                user.entranceId = 0
                            }
                            UserSessionManager.getInstance().setUser(user)
                        }
                    }
                }
                // Reloads only the affected item type, so the list shows its new worn state.
                viewModel.loadPackageData(it.type)
                // 更新用户数据
                EventBus.getDefault().post(RefreshSelfUserInfoEvent());
                UserSessionManager.getInstance().refreshSelfUserInfo(false);
            }
        })

        // first holds the updated goods counts, second holds the decomposed item (or null), and
        // third is the multiplier applied to its blockCount.
        viewModel.goodsNumInfo.observe(this, Observer<Triple<List<GoodsNumInfoPerBean>?, PackageInfoPurBean?, Int>?> {
            if (it != null) {
                val allGoodsNumList = it.first
                if (allGoodsNumList != null) {
                    for (goodsNumInfoPerBean in allGoodsNumList) {
                        // The type 106 count goes into GoodsNumCache. A refresh event is posted
                        // once for each matching entry in the list.
                        if (goodsNumInfoPerBean.type == 106) {
                            GoodsNumCache.getInstance().setItem106Count(goodsNumInfoPerBean.num)
                            // 更新用户数据
                            EventBus.getDefault().post(RefreshSelfUserInfoEvent())
                        }
                    }
                    // 更新余额
                    EventBus.getDefault().post(BalanceChangeEvent());
                }
                // 显示分解成功提示框
                val allPurBean = it.second
                if (allPurBean != null) {
                    val decomposeSuccessPurDialog = DecomposeSuccessPurDialog.create(this)
                    decomposeSuccessPurDialog.setName(allPurBean.name)
                    // Example: blockCount 5 with third 3 shows "15".
                    decomposeSuccessPurDialog.setCount((allPurBean.blockCount * it.third).toString())
                    decomposeSuccessPurDialog.show()
                    viewModel.loadPackageData(allPurBean.type)
                }
            }
        })

        viewModel.loading.observe(this, Observer<Boolean?> {
            val loadingDialog = FullScreenLoadingDialog.getInstance(
                this
            )
            // The dialog is toggled only when its state differs, so repeated emissions of the same
            // value do nothing.
            if (it == true && !loadingDialog.isShowing) {
                loadingDialog.show()
            } else if (it == false && loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        })

        // Holds an error code. Null and 0 mean success and show no toast.
        viewModel.count.observe(this) { errorCode ->
            if (errorCode != null && errorCode != 0) {
                // The code is formatted into the localized "request failed" message.
                ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode))
            }
        }

        // load packages
        viewModel.loadPackageData()

        // 更新背包new角标
        SpHelper.getInstance().putBoolean("new_packagegood", false)
    }

    /**
     * Fragments are built once, when the adapter is created, and getItem returns those same
     * instances. Titles and the page count come from PackageTab, so the array order must match the
     * enum order.
     */
    inner class Adapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {

        private val fragments: Array<BaseFragment> = arrayOf(
            PackageGiftFragment(),
            PackageTypeFragment(PackageTab.HEADGEAR.id),
            PackageTypeFragment(PackageTab.ENTER_ANIM.id),
            PackageTypeFragment(PackageTab.BUBBLE.id),
            PackageTypeFragment(PackageTab.PERSONAL_EFFECTS.id),
            PackageOtherFragment(PackageTab.OTHER.id),
        )

        override fun getItem(position: Int): BaseFragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): String {
            return PackageTab.values()[position].label
        }

        override fun getCount(): Int {
            return PackageTab.values().size
        }
    }


    /**
     * Same as Adapter but driven by CompactPackageTab, which has no entrance-animation page. That
     * gives five fragments.
     */
    inner class Adapter2(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {

        private val fragments: Array<BaseFragment> = arrayOf(
            PackageGiftFragment(),
            PackageTypeFragment(CompactPackageTab.HEADGEAR.id),
            PackageTypeFragment(CompactPackageTab.BUBBLE.id),
            PackageTypeFragment(CompactPackageTab.PERSONAL_EFFECTS.id),
            PackageOtherFragment(CompactPackageTab.OTHER.id),
        )

        override fun getItem(position: Int): BaseFragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): String {
            return CompactPackageTab.values()[position].label
        }

        override fun getCount(): Int {
            return CompactPackageTab.values().size
        }
    }

    companion object

    /**
     * Maps through CompactPackageTab when Adapter2 is in use, otherwise through PackageTab. It
     * returns null for an unknown type.
     */
    private fun mapTypeToTab(type: Int): Int? =
        if (AppConfigManager.instance.isRoomCheckEnabled)
            /**
             * Finds the entry whose id equals the extra's type and returns its index, which
             * becomes startTab. For example, a type matching OTHER's id yields OTHER's index.
             */
            CompactPackageTab.values().firstOrNull { it.id == type }?.index
        else PackageTab.values()
            .firstOrNull { it.id == type }
            ?.index
}
