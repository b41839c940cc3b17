/*
 * Screen that lists sent accost messages, split into today's rows and older rows, with a history
 * header row placed between them. initData starts the list load and a separate today-count load
 * from TacticMessageViewModel. Each reload clears and refills itemList, which the adapter displays
 * and the list getter aliases. Swiping deletes one row by id, tapping the header confirms a delete
 * sent with id "0", and tapping a message opens its chat. Every delete ends by reloading the whole
 * list.
 */
package com.jalvetor.mutter.mine.ui.expectencounter

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.databinding.MineExpectencounterTacticListBinding
import com.jalvetor.mutter.databinding.MineExpectencounterTacticListItemBinding
import com.jalvetor.mutter.mine.ui.expectencounter.adapter.TacticMessageAdapter
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageBean
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageHistoryBean
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem

@Route(path = "/mine/ui/expectencounter/tacticlist")
class TacticListActivity : BaseActivity<TacticMessageViewModel, MineExpectencounterTacticListBinding>(), OnItemClickListener<Any>, OnViewHolderBoundListener {

    private val itemList = ObservableArrayList<Any>()

    /**
     * Created on first access in initView, registering this activity as both the bound listener
     * and the click listener.
     */
    private val adapter by lazy {
        TacticMessageAdapter(mContext, itemList).apply {
            boundListener = this@TacticListActivity
            clickListener = this@TacticListActivity
        }
    }

    
    override fun getLayoutId(): Int {
        return R.layout.mine_expectencounter_tactic_list
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        loadTacticList()
        viewModel.loadTodayCount().observe(this, Observer {
            if (it != null){
                var count = it.toInt()

                binding.todayCountText.text = "今日已搭讪" + count + "人，请尽快回复消息喔~"
            }
        })
    }

    /**
     * Builds one right-side delete button, 80dp wide and full row height. Whether a row can open
     * it is decided per position in onViewHolderBound.
     */
    private val menuCreator = SwipeMenuCreator { _, rightMenu, _ ->
        // 生成删除菜单
        val deleteItem = SwipeMenuItem(this@TacticListActivity)
        deleteItem.setWidth(DisplayUtils.dp2px(80f))
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        deleteItem.setBackgroundColorResource(R.color.color_f45377)
        deleteItem.setTextColor(AppUtils.getColor2(R.color.color_ffffff))
        deleteItem.setText(AppUtils.getString2(R.string.delete_conversation))
        rightMenu.addMenuItem(deleteItem)
    }

    /**
     * Header rows go through a confirm dialog first. Message rows open the chat with the row's
     * toUserId.
     */
    override fun onItemClick(v: View, item: Any) {
        if (item is TacticMessageHistoryBean) {
            val dialog = ConfirmDialog(this)
            dialog.setTitle(AppUtils.getString2(R.string.tactic_delete_tip))
            dialog.setOnConfirmListener { deleteAllConfirmed(it) }
            dialog.show()
        } else if (item is TacticMessageBean) {
            RoomNavigator.openChat(this, item.toUserId.toString(), 0)
        }
    }

    private fun loadTacticList() {
        // Each call observes a fresh LiveData. A null result leaves the previous rows in place and
        // only re-runs the empty check.
        viewModel.loadTacticList().observe(this, Observer {
            dismissLoading()
            if (it != null) {
                itemList.clear()
                if (it.todayList != null) {
                    // Marks today's rows so onViewHolderBound enables swiping on them.
                    itemList.addAll(it.todayList!!.onEach { item -> item.isDay = true })
                }
                if (it.oldList != null) {
                    // The header goes in only when older rows exist. For example, 2 today and 0
                    // old gives 2 rows, while 2 today and 3 old gives 6.
                    if (!it.oldList!!.isNullOrEmpty()) {
                        // list returns itemList, so these adds land in the same collection as the
                        // today rows.
                        list.add(TacticMessageHistoryBean())
                    }
                    list.addAll(it.oldList!!)
                }
            }
            if (list.size == 0) {
                binding.emptyView.showEmpty()
            } else {
                binding.emptyView.hideEmpty()
            }
        })
    }

    private fun onSwipeMenuItemClick(menuBridge: SwipeMenuBridge, position: Int) {
        menuBridge.closeMenu()
        // Guards against an index past the list. Only TacticMessageBean rows send a delete.
        if (position < itemList.size) {

            val data = itemList[position]
            if (data is TacticMessageBean) {
                viewModel.deleteTactics(data.id.toString()).observe(this, Observer {
                    // Reloads even on failure, because the view model posts null into this
                    // LiveData when a delete fails.
                    loadTacticList()
                })
            }
        }
    }

    private fun deleteAllConfirmed(dialog: ConfirmDialog) {
        // Sends "0" as the id string instead of a row id, then reloads the same way as a single
        // delete.
        viewModel.deleteTactics("0").observe(this, Observer {
            loadTacticList()
        })
    }




    fun openManageTactic() {
        ARouter.getInstance().build("/mine/ui/expectencounter/managetactic").navigation()
    }

    val list: ObservableArrayList<Any> get() = itemList

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.0f).init()
    }

    override fun initView() {
        binding.setActivity(this)
        binding.setLifecycleOwner(this)

        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.setSwipeMenuCreator(menuCreator)
        binding.recyclerView.setOnItemMenuClickListener { menuBridge, position -> onSwipeMenuItemClick(menuBridge, position) }
        binding.recyclerView.adapter = adapter

        binding.emptyView.setEmptyText(getString(R.string.tactic_no_data_desc_s))


    }

    override fun onViewHolderBound(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        if (holder.binding is MineExpectencounterTacticListItemBinding) {
            val itemBinding = holder.binding as MineExpectencounterTacticListItemBinding
            // The cast assumes that rows bound with this item layout hold a TacticMessageBean.
            val item = list[position] as TacticMessageBean

            itemBinding.avatarView.loadAvatar(item.toUserPic, 0, 0)
            // msgType 2 and 3 show fixed placeholder labels instead of content. Any other type
            // shows the text content.
            when (item.msgType) {
                2 -> {
                    itemBinding.contentText.text = "[语音]"
                }
                3 -> {
                    itemBinding.contentText.text = "[图片]"
                }
                else -> {
                    itemBinding.contentText.text = item.content
                }
            }

            val time = DateUtils2.getRelativeTime(item.lastUpdateTime)
            if (!TextUtils.isEmpty(time)) {
                // The label is filled only when the relative time contains "刚刚". Every other
                // relative time, and an empty one, clears it.
                if (time.contains("刚刚")) {
                    itemBinding.timeText.text = String.format(AppUtils.getString2(R.string.time_last_active_s), time)
                } else {
                    itemBinding.timeText.text = ""
                }
            } else {
                itemBinding.timeText.text = ""
            }

            binding.recyclerView.setSwipeItemMenuEnabled(position, item.isDay)

        } else {
            // Non-message rows, such as the history header, never get a swipe menu.
            binding.recyclerView.setSwipeItemMenuEnabled(position, false)
        }
    }
}
