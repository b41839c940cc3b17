/*
 * Shows custom gifts and their owners in a four-column grid whose visible gift cells move up and
 * down over time. initView sets up the grid, the adapter and a scroll listener. initData observes
 * the view model and adds a title bean followed by the gifts to giftList, which backs the adapter,
 * then starts a one-second timer. Each tick alternates the payloads "1" and "2" over the visible
 * range and is skipped while the list scrolls. onDestroy stops the timer and sends "3" so the
 * visible cells cancel their animation.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion

import ai.zile.app.base.adapter.OnItemBindListener
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.MineProfileCustomPavilionGiftBinding
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.adapter.CustomGiftAdapter
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftTitleBean
import com.jalvetor.mutter.utils.ActivityUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@Route(path = "/mine/profile/custom/custompavilion")
class CustomPavilionGiftActivity : BaseActivity<CustomPavilionGiftViewModel, MineProfileCustomPavilionGiftBinding>(), OnItemBindListener<Any, ViewDataBinding> {

    override fun getLayoutId(): Int {
        return R.layout.mine_profile_custom_pavilion_gift
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false).init()
    }


    private var disposable: Disposable? = null
    /**
     * Becomes true for any scroll state other than idle (0), and timer ticks do nothing while it
     * is true.
     */
    private var scrolling = false

    override fun initView() {
        val binding = mDatabind
        binding.setActivity(this)
        binding.lifecycleOwner = this
        initBaseView()
        val mGridLayoutManager = GridLayoutManager(binding.recyclerView.context, 4)
        mGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                // View type 0 (title) spans all 4 columns so it fills its own row. Every other
                // type takes 1 column, giving four gifts per row.
                return when(binding.recyclerView.adapter?.getItemViewType(position)){
                    0 -> {
                        4
                    }
                    else -> {
                        1
                    }
                }
            }
        }
        binding.recyclerView.layoutManager = mGridLayoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // RecyclerView's idle state is 0, so both dragging and settling count as
                // scrolling.
                setScrolling(newState != 0)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

        })
    }

    @SuppressLint("AutoDispose")
    fun startBlinking () {
        // interval(0, 1, SECONDS) fires at once and then every second. observeOn moves each tick
        // to the main thread before the views are touched.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!scrolling && !ActivityUtils.isDestroyed(this)) {
                    val layoutManager = mDatabind.recyclerView.layoutManager as GridLayoutManager
                    val last = layoutManager.findLastVisibleItemPosition()
                    val first = layoutManager.findFirstVisibleItemPosition()
                    // blinkPhase starts true, so the first tick sends "1" (move up) and the next
                    // sends "2" (move back), alternating from then on.
                    if (blinkPhase) {
                        blinkPhase = false
                        // The count is last - first + 1, so first = 4 and last = 11 refresh
                        // positions 4 through 11, which is 8 items.
                        adapter.notifyItemRangeChanged(first, last - first + 1, "1")
                    } else {
                        adapter.notifyItemRangeChanged(first, last - first + 1, "2")
                        blinkPhase = true
                    }
                }
            }
    }

    fun setScrolling(isScrolling: Boolean) {
        scrolling = isScrolling
    }

    override fun onItemBind(v: View, item: Any, binding: ViewDataBinding) {
    }

    private var blinkPhase = true

    override fun onDestroy() {
        // The timer is disposed first so no further tick posts a payload while the activity is
        // being torn down.
        disposable?.dispose()
        // 取消可见条目的动画
        try {
            if (giftList.size > 0){
                val layoutManager = mDatabind.recyclerView.layoutManager as GridLayoutManager
                val last = layoutManager.findLastVisibleItemPosition()
                val first = layoutManager.findFirstVisibleItemPosition()
                // "3" matches neither "1" nor "2", so the adapter cancels the running animation on
                // those cells.
                adapter.notifyItemRangeChanged(first, last - first + 1, "3")
            }
        } catch (e: Exception) {
        }

        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        viewModel.getGifts().observe(this) { giftWallPerInfo2List ->
            giftWallPerInfo2List?.let {
                val bean = GiftTitleBean().also {
                    it.name = "现有定制礼物及主人"
                }
                getList().add(bean)
                getList().addAll(it)
                // The title bean added just before makes the size at least 1. Blinking therefore
                // starts for any list that arrives, even an empty one.
                if (getList().size > 0) {
                    startBlinking()
                }
            }
        }
    }

    private val giftList = ObservableArrayList<Any>()

    /**
     * Built lazily on first use in initView. It shares giftList, so items added to getList() are
     * the adapter's items.
     */
    private val adapter: CustomGiftAdapter by lazy {
        CustomGiftAdapter(this, getList()).apply {
            // The activity's onItemBind has an empty body, so this listener has no effect.
            this.bindListener = this@CustomPavilionGiftActivity
        }
    }
    fun getList(): ObservableArrayList<Any> {
        return giftList
    }
}
