/*
 * Lists the user's tactics and lets them add, edit, delete and switch each one, and shows today's
 * accost count. The list field is shared with ManageTacticAdapter. onResume refills it and sets
 * binding.add.isSelected while fewer than five tactics exist, and onAddTacticClicked checks that
 * flag before it opens the setting screen. Rows are bound in onViewHolderBound and their clicks
 * reach onItemClick, because the lazy adapter registers this activity as both listeners.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticBinding
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticItemBinding
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.TacticListViewModel
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter.ManageTacticAdapter
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo
import com.jalvetor.mutter.utils.ToastUtils

@Route(path = "/mine/ui/expectencounter/managetactic")
class ManageTacticActivity :
    BaseActivity<TacticListViewModel, MineExpectencounterManagetacticBinding>(),
    OnItemClickListener<DataInfo>, OnViewHolderBoundListener {

    /**
     * This is the same instance that is handed to the adapter, so changes made here are what the
     * rows show.
     */
    val list: ObservableArrayList<DataInfo> = ObservableArrayList()

    /**
     * Each map is indexed by digit position. It turns "0" into an empty label, which is filtered
     * out later, and "1" into a label. Any other digit is a missing key.
     */
    val typeLabels: List<Map<String, String>> = listOf(
        mapOf(
            "0" to "",
            "1" to "文字",
        ),
        mapOf(
            "0" to "",
            "1" to "语音",
        ),
        mapOf(
            "0" to "",
            "1" to "图片",
        ),
    )

    private val adapter: ManageTacticAdapter by lazy {
        ManageTacticAdapter(mContext, list).apply {
            boundListener = this@ManageTacticActivity
            clickListener = this@ManageTacticActivity
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_expectencounter_managetactic
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * add.isSelected is set in onResume while fewer than five tactics exist, and again after a
     * delete succeeds, so it serves as the limit check.
     */
    fun onAddTacticClicked() {
        //只可以设置五个
        if (binding.add.isSelected) {
            ARouter.getInstance().build("/mine/ui/expectencounter/sub/managetactic/settingtactic")
                .navigation()
        } else {
            ToastUtils.showShortFormatted("最多可以设置5个搭讪策略")
        }
    }

    /**
     * Nothing happens while no user info is cached. Otherwise the screen closes, and when
     * accostStatus is not 2 the tactic list route is opened as well.
     */
    fun onBackClicked() {
        UserSessionManager.instance.getUserInfo()?.let { user ->
            finish()
            if (user.accostStatus != 2) {
                ARouter.getInstance().build("/mine/ui/expectencounter/tacticlist").navigation()
            }
        }
    }

    override fun initView() {
        binding.setActivity(this)
        binding.lifecycleOwner = this
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter
    }


    /**
     * For the type text, msgType 1101 becomes "101", which is split into "1", "0" and "1". That
     * picks the first and third maps' labels, joined with ", ". msgType must give at least four
     * characters, with only 0 or 1 in positions one to three, or substring or !! throws.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewHolderBound(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        val binding = holder.binding
        if (binding is MineExpectencounterManagetacticItemBinding) {
            val itemBinding: MineExpectencounterManagetacticItemBinding = binding

            // Status 0 hides edit and delete and shows the reviewing view. Any other status does
            // the reverse.
            if (itemBinding.info.status == 0) {
                itemBinding.edt.visibility = View.GONE
                itemBinding.del.visibility = View.GONE
                itemBinding.reviewing.visibility = View.VISIBLE
                itemBinding.nameText.text = itemBinding.info.name
            } else {
                itemBinding.edt.visibility = View.VISIBLE
                itemBinding.del.visibility = View.VISIBLE
                itemBinding.reviewing.visibility = View.GONE
                itemBinding.nameText.text = itemBinding.info.name
            }

            // Each of the three digits after the first one selects the label of one message type
            itemBinding.typeText.text =
                "消息类型：${itemBinding.info.msgType.toString().substring(1, 4).split("")
                    .filter { it.isNotEmpty() }.mapIndexed { index, s -> typeLabels[index][s]!! }
                    .filter { it.toString().isNotEmpty() }.joinToString { it.toString() }}"


            // isChecked is set from info.status before the new listener is attached, so the new
            // listener does not see this assignment.
            itemBinding.switchStatus.removeOnCheckedChangeListener()
            itemBinding.switchStatus.isChecked = itemBinding.info.status == 2


            // At status 0 the toggle is refused and the switch is unchecked. While another toggle
            // is pending, the switch is put back to match info.status.
            itemBinding.switchStatus.setOnCheckedChangeListener { view, isChecked ->
                if (itemBinding.info.status == 0) {
                    ToastUtils.showShortFormatted("当前正在审核,耐心等待喔~")
                    view.isChecked = false
                    return@setOnCheckedChangeListener
                }
                if (tacticSwitchBusy) {
                    ToastUtils.showShortFormatted("正在设置策略开关,请勿频繁操作喔~")
                    itemBinding.switchStatus.isChecked = itemBinding.info.status == 2
                    return@setOnCheckedChangeListener
                }
                tacticSwitchBusy = true
                // Status 2 requests 1, and any other status requests 2. For example, from status 1
                // the request is 2, and on response the switch is checked and info.status becomes
                // 2.
                val status = if (itemBinding.info.status == 2) 1 else 2
                // The switch, the flag and the stored status change only when the response
                // arrives. Otherwise the flag is cleared only when this screen is destroyed.
                viewModel.updateAccostStatus(itemBinding.info.id, status).observe(this)
                { _ ->
                    itemBinding.switchStatus.isChecked = status == 2
                    // The emitted value is ignored, so any response commits the new status.
                    tacticSwitchBusy = false
                    itemBinding.info.status = status
                }
            }
        }

    }

    override fun onItemClick(v: View, item: DataInfo) {
        when (v.id) {
            R.id.del ->
                ConfirmDialog(this).apply {
                    setTitle("是否要删除该策略，删除之后相关策略信息也会删除？?")
                    setOnConfirmListener {
                        viewModel.deleteTactic(item.id).observe(this@ManageTacticActivity) {
                            // One tactic fewer now exists, so adding is allowed again without
                            // reloading the list.
                            list.remove(item)
                            binding.add.isSelected = true
                        }
                    }
                }.show()

            // This is the same route the add button opens, but the extras name the tactic to edit.
            R.id.edt ->
                ARouter.getInstance()
                    .build("/mine/ui/expectencounter/sub/managetactic/settingtactic")
                    .withString("tacticName", item.name)
                    .withInt("accostId", item.id)
                    .navigation()
        }


    }


    companion object {
        /**
         * Because it lives in the companion, the flag is shared by every row and every instance of
         * this activity.
         */
        private var tacticSwitchBusy: Boolean = false
    }

    override fun initData() {
        super.initData()
        // This refreshes the cached user that onBackClicked reads.
        UserSessionManager.instance.refreshSelfUserInfo(false)
        viewModel.getUserAccostTimes().observe(this) {
            // A null count leaves the text unchanged.
            it?.let { count ->
                binding.accostCount.text = "今日已搭讪${count}人，请尽快回复消息喔~"
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from the setting screen reloads the list. clear
        // followed by addAll keeps the list instance the adapter holds.
        viewModel.getTacticList().observe(this) {
            dismissLoading()
            list.clear()
            list.addAll(it)
            binding.add.isSelected = list.size < 5
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tacticSwitchBusy = false
    }
}
