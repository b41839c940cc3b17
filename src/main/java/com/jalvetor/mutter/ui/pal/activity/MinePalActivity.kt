package com.jalvetor.mutter.ui.pal.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityMinePalBinding
import com.jalvetor.mutter.master.filter.PalSendDialog
import com.jalvetor.mutter.ui.pal.adapter.MinePalAdapter
import com.jalvetor.mutter.ui.pal.event.PalListRefreshEvent
import com.jalvetor.mutter.ui.pal.helper.PalAudioPlayer
import com.jalvetor.mutter.ui.pal.viewmodel.PalViewModel
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的搭子卡: the cards the user has posted (PalViewModel.getMinePalList), opened from the pal
 * page. Pull to refresh reloads the list; the bottom bar posts a new card (PalSendDialog), and a
 * PalListRefreshEvent (sent after a card is posted or changed) reloads it too.
 */
class MinePalActivity : BaseDbActivity<ActivityMinePalBinding>() {

    private val viewModel by lazy { ViewModelProvider(this)[PalViewModel::class.java] }
    private var palPlayer: PalAudioPlayer? = null
    private var adapter: MinePalAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_pal
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        palPlayer = PalAudioPlayer(this)
        adapter = MinePalAdapter(palPlayer)
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(this)
        mDatabind.recyclerView.adapter = adapter
        mDatabind.refreshLayout.setEnableLoadMore(false)
        mDatabind.refreshLayout.setOnRefreshListener { loadList() }
        ViewClickUtils.throttleClick(mDatabind.clPalSendCard) {
            PalSendDialog(this, null, 0).show()
        }
        loadList()
    }

    private fun loadList() {
        viewModel.getMinePalList().observe(this) { group ->
            mDatabind.refreshLayout.finishRefresh()
            adapter?.submitList(group?.list ?: emptyList())
            // The bar to post a card shows the user's own avatar when there is one.
            val self = group?.userDaZiInfo?.userInfo
            if (self != null) {
                ImageUtils.loadImageSized(
                    this, mDatabind.rivPalSendCardHead,
                    UrlUtils.resolveImageUrl(self.avatar), R.mipmap.ic_pic_default_oval
                )
                mDatabind.clPalSendCard.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PalListRefreshEvent) {
        loadList()
    }

    override fun onPause() {
        super.onPause()
        palPlayer?.reset()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        palPlayer?.release()
        super.onDestroy()
    }
}
