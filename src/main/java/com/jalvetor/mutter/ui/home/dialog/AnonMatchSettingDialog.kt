/*
 * Lets the user choose one of three partner types (1, 2, 3) and turn a switch on or off, then
 * saves both. setupTypeList fills a three-column grid and keeps mSelectedType in step with the
 * tapped cell, while the switch listener keeps switchState at 0 when on and 1 when off. Confirm
 * closes the dialog, sends both values through the activity-scoped view model and calls the
 * listener only when the update reports success.
 */
package com.jalvetor.mutter.ui.home.dialog

import ai.zile.app.base.view.round.RoundTextView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedDialog
import com.jalvetor.mutter.ui.home.adapter.PretendCpTypeAdapter
import com.jalvetor.mutter.ui.home.bean.PretendCpTypeInfo
import com.jalvetor.mutter.ui.home.viewmodel.PretendCPViewModel
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.SwitchView

class AnonMatchSettingDialog(
    private val activity: FragmentActivity, private val selectedType: Int, private val pretendCpSetting: Int
) : AnimatedDialog(activity) {

    /**
     * Defaults to a no-op, so confirm works even when no listener was set.
     */
    private var confirmListener: (selectedType: Int, switchState: Int) -> Unit = { _, _ -> }
    /**
     * Scoped to the activity, so the update started on confirm still has an owner after the dialog
     * is dismissed.
     */
    private val viewModel by lazy {
        ViewModelProvider(activity)[PretendCPViewModel::class.java]
    }

    /**
     * Copied from selectedType in setupTypeList; if that value is not 1, 2 or 3, no cell is
     * checked but it is still sent unchanged on confirm.
     */
    private var mSelectedType = 0
    private var switchState = 0

    init {
        setupViews()
    }

    private fun setupViews() {
        setupTypeList()
        // The switch shows on when pretendCpSetting is 0 and off for any other value.
        findViewById<SwitchView>(com.jalvetor.mutter.R.id.switchDialogPretendCPSetting).setState(pretendCpSetting == 0)
        switchState = pretendCpSetting
        findViewById<SwitchView>(com.jalvetor.mutter.R.id.switchDialogPretendCPSetting).setOnStateChangedListener(object : SwitchView.OnStateChangedListener{
            override fun toggleToOff() {
                switchState = 1
                findViewById<SwitchView>(com.jalvetor.mutter.R.id.switchDialogPretendCPSetting).toggleSwitch(false)

            }

            override fun toggleToOn() {
                switchState = 0
                findViewById<SwitchView>(com.jalvetor.mutter.R.id.switchDialogPretendCPSetting).toggleSwitch(true)
            }

        })
        ViewClickUtils.throttleClick(findViewById<RoundTextView>(com.jalvetor.mutter.R.id.tvDialogPretendCPSettingConfirm)) {
            dismiss()
            // The observer is tied to the activity; a false result closes the dialog without
            // calling the listener.
            viewModel.updatePretendCPConfig(mSelectedType,switchState).observe(activity){
                if (it){
                    confirmListener(mSelectedType,switchState)
                }
            }
        }
    }

    private fun setupTypeList() {
        mSelectedType = selectedType
        // 创建类型列表数据
        val typeList = arrayListOf(
            PretendCpTypeInfo("小哥哥", 1, false), PretendCpTypeInfo("小姐姐", 2, false), PretendCpTypeInfo("我不挑", 3, false)
        )

        // 设置默认选中
        typeList.forEach { it.isChecked = it.type == selectedType }

        // 创建适配器
        val adapter = PretendCpTypeAdapter()
        adapter.submitList(typeList)

        // 设置RecyclerView
        findViewById<RecyclerView>(com.jalvetor.mutter.R.id.rvDialogPretendCpType).apply {
            layoutManager = GridLayoutManager(this@AnonMatchSettingDialog.context, 3)
            this.adapter = adapter
        }

        // 设置点击事件
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Only cells of the tapped type stay checked, e.g. tapping position 1 checks type 2,
            // and the loop below sets mSelectedType to 2. A null item unchecks all cells and
            // leaves mSelectedType unchanged.
            adapter.items.forEach { it.isChecked = item != null && it.type == item.type }
            // 更新选中的类型
            adapter.items.forEach {
                if (it.isChecked) {
                    mSelectedType = it.type
                }
            }
            // The whole grid is redrawn because both the old and the new cell change their check
            // mark.
            adapter.notifyDataSetChanged()
        }
    }

    override fun initContent() {
    }

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_pretend_cp_setting_layout, parent, false)
    }

    /**
     * The listener gets the type and the switch value (0 on, 1 off) only after a successful save.
     */
    fun setOnSettingChangedListener(listener: (selectedType: Int, switchState: Int) -> Unit) {
        confirmListener = listener
    }
}
