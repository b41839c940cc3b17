/*
 * Shows a user's gift wall in a grid four columns wide. observeViewModel loads the wall for the
 * "userId" extra, and when the entry under key 13 holds gifts, it adds a GiftTitleBean header
 * followed by those gifts to the list backing CustomGiftAdapter. Once the list has items,
 * startPeriodicRefresh sends the visible items a change notification each second, alternating
 * payloads "1" and "2". A scroll listener keeps isScrolling current so these ticks are skipped
 * during scrolling. onDestroy stops the timer and then sends payload "3" to the visible items
 * once.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.customgift

import ai.zile.app.base.adapter.OnItemBindListener
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.MineProfileCustomGiftBinding
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.adapter.CustomGiftAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.LightUpGiftViewModel
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean
import com.jalvetor.mutter.utils.ActivityUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@Route(path = "/mine/profile/custom")
class CustomGiftActivity : BaseActivity<LightUpGiftViewModel, MineProfileCustomGiftBinding>(),
    OnItemBindListener<Any, ViewDataBinding> {

    /**
     * Holds the interval subscription so that onDestroy can dispose it.
     */
    private var refreshDisposable: Disposable? = null
    /**
     * Written only through setScrolling from the scroll listener and read on each refresh tick.
     */
    private var isScrolling = false
    val list = ObservableArrayList<Any>()
    private val adapter: CustomGiftAdapter by lazy {
        CustomGiftAdapter(this, list).apply {
            bindListener = this@CustomGiftActivity
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).init()
    }

    override fun initView() {
        mBinding.apply {
            setActivity(this@CustomGiftActivity)
            setLifecycleOwner(this@CustomGiftActivity)
            hideLoading()
            // Items of view type 0, such as the header, span all 4 columns. Every other item takes
            // one cell, giving four gifts per row.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (recyclerView.adapter?.getItemViewType(position) == 0) {
                            4
                        } else {
                            1
                        }
                    }
                }
            }
            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Both dragging and settling count as scrolling. Only the idle state clears
                    // the flag.
                    setScrolling(newState != RecyclerView.SCROLL_STATE_IDLE)
                }
            })
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val userId = intent.getStringExtra("userId")
        mViewModel.loadGiftWall(userId + "").observe(this, Observer { map ->
            if (map != null) {
                // Only the entry under key 13 is shown. If it is missing or empty, neither the
                // header nor any gifts are added.
                val lightList = map[13]
                if (lightList != null && lightList.isNotEmpty()) {
                    val header = GiftTitleBean()
                    header.setName("已收集")
                    list.add(header)
                    list.addAll(lightList)
                }
                // Checks the whole list rather than this result, so the timer starts whenever the
                // list holds any items.
                if (list.size > 0) {
                    startPeriodicRefresh()
                }
            }
        })
    }

    override fun getLayoutId() = R.layout.mine_profile_custom_gift

    override fun onDestroy() {
        // Disposing first stops further ticks before the final notification below.
        refreshDisposable?.dispose()
        // Any exception while notifying is swallowed so that super.onDestroy still runs.
        try {
            if (list.size > 0) {
                val layoutManager = mBinding.recyclerView.layoutManager as GridLayoutManager
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                // The count is last minus first plus one. For example, if the first visible
                // position is 4 and the last is 11, 8 items receive payload "3".
                adapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1, "3")
            }
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Selects the payload for the next tick. Starting true means the first tick sends "1", the
     * second "2", and so on in turn.
     */
    private var toggleFlag = true

    // Every second, refreshes the visible items with the payloads "1" and "2" in turn while the list is idle
    @SuppressLint("AutoDispose")
    fun startPeriodicRefresh() {
        // With no initial delay the first tick fires at once. Ticks are delivered on the main
        // thread because they touch the layout manager and adapter.
        refreshDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A tick is dropped entirely while scrolling or after the activity is destroyed,
                // and toggleFlag stays unchanged.
                if (!isScrolling && !ActivityUtils.isDestroyed(this)) {
                    val layoutManager = mBinding.recyclerView.layoutManager as GridLayoutManager
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    val firstPosition = layoutManager.findFirstVisibleItemPosition()
                    if (toggleFlag) {
                        toggleFlag = false
                        adapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1, "1")
                    } else {
                        adapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1, "2")
                        toggleFlag = true
                    }
                }
            }
    }

    /**
     * Left empty, so binding adds nothing beyond what the adapter itself does.
     */
    override fun onItemBind(v: View, item: Any, binding: ViewDataBinding) {
    }

    fun openCustomPavilion() {
        // Navigates by route path alone, passing no extras.
        ARouter.getInstance().build("/mine/profile/custom/custompavilion").navigation()
    }

    /**
     * Called from the scroll listener on each scroll state change.
     */
    fun setScrolling(isScrolling: Boolean) {
        this.isScrolling = isScrolling
    }

}
