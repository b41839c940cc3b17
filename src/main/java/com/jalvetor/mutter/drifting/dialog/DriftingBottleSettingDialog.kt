/*
 * Shows the drifting-bottle settings: a receive switch plus two single-choice grids, one for sex
 * and one for bottle type. Every change goes to the shared view model at once through
 * operateBottle with an operation code and a value. The switch keeps its old position until the
 * result confirms the change. The grids mark the new choice immediately and restore the previous
 * one if the result is null or unsuccessful. Confirmed changes call the caller-supplied onSuccess,
 * and the save button only closes the dialog.
 */
package com.jalvetor.mutter.drifting.dialog

import ai.zile.app.base.view.round.RoundTextView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.DriftBottleTracker
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedDialog
import com.jalvetor.mutter.ui.drifting.adapter.DriftingBottlesSiftAdapter
import com.jalvetor.mutter.ui.drifting.viewmodel.DriftingBottlesViewModel
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftContentBean
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.SwitchView
import com.jalvetor.mutter.wxapi.GridSpacingItemDecoration
import io.reactivex.functions.Consumer

class DriftingBottleSettingDialog(
    private val activity: FragmentActivity,
    private var enabled: Boolean,
    private var sexFilter: Int,
    private var typeFilter: Int
) : AnimatedDialog(activity) {

    companion object

    private val viewModel by lazy { ViewModelProvider(activity).get(DriftingBottlesViewModel::class.java) }

    /**
     * Called after each confirmed change of the switch, sex or type; it does nothing unless the
     * caller assigns it.
     */
    var onSuccess: () -> Unit = {}

    /**
     * Views are looked up from the constructor, so the content layout must already be in place
     * when this block runs.
     */
    init {
        initViews()
    }

    private fun requestSwitchChange(isOn: Boolean) {
        // Sends 0 when turning on and 1 when turning off; the observer is bound to the activity's
        // lifecycle, not the dialog's.
        viewModel.operateBottle(0, if (isOn) 0 else 1).observe(activity) { applySwitchResult(isOn, it) }
    }

    private fun applySwitchResult(isOn: Boolean, bean: BaseBean<Any?>?) {
        // A null result counts as failure and flips the switch back to where it was.
        if (bean == null) {
            findViewById<SwitchView>(R.id.switchDialogDriftingBottles).toggleSwitch(!isOn)
            return
        }
        if (bean.requestSuccess()) {
            // 埋点：开关点击
            val fromState = if (isOn) "关闭" else "开启"
            // The two labels are the same pair in swapped order, so the tracker receives the old
            // state first and the new state second.
            val toState = if (isOn) "开启" else "关闭"
            DriftBottleTracker.trackSwitchClick("开关", fromState, toState)
            if (isOn) {
                ToastUtils.showShortFormatted("已开启：之后在一级页面可以收到漂流瓶弹窗")
                findViewById<TextView>(R.id.tvDialogDriftingBottlesSwitchDes).text = "关闭后，将不再收到漂流瓶弹窗"
            } else {
                ToastUtils.showShortFormatted("已关闭：之后不再收到漂流瓶弹窗")
                findViewById<TextView>(R.id.tvDialogDriftingBottlesSwitchDes).text = "开启后，接收漂流瓶弹窗"
            }
            // The switch only settles on the requested state after success; any other result falls
            // through to the revert below.
            findViewById<SwitchView>(R.id.switchDialogDriftingBottles).toggleSwitch(isOn)
            onSuccess()
            return
        }
        findViewById<SwitchView>(R.id.switchDialogDriftingBottles).toggleSwitch(!isOn)
    }

    private fun initViews() {
        initSwitch()
        initSexFilter()
        initTypeFilter()
    }

    private fun initSwitch() {
        // The initial switch state and description come only from the constructor's enabled flag;
        // later changes go through requestSwitchChange.
        findViewById<SwitchView>(R.id.switchDialogDriftingBottles).setState(!enabled)
        if (!enabled) {
            findViewById<TextView>(R.id.tvDialogDriftingBottlesSwitchDes).text = "关闭后，将不再收到漂流瓶弹窗"
        } else {
            findViewById<TextView>(R.id.tvDialogDriftingBottlesSwitchDes).text = "开启后，接收漂流瓶弹窗"
        }
        findViewById<SwitchView>(R.id.switchDialogDriftingBottles).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOff() = requestSwitchChange(false)
            override fun toggleToOn() = requestSwitchChange(true)
        })
        // Save only dismisses, because each setting has already been sent when it changed.
        ViewClickUtils.throttleClick(findViewById<RoundTextView>(R.id.tvDialogDriftingBottlesSave), Consumer { view -> onSaveClicked(view) })
    }

    private fun onSaveClicked(view: View) {
        dismiss()
    }

    private fun initSexFilter() {
        val temp = ArrayList<PaperAircraftContentBean>().apply {
            add(PaperAircraftContentBean("小哥哥", classifyType = 1))
            add(PaperAircraftContentBean("小姐姐", classifyType = 2))
            add(PaperAircraftContentBean("我不挑", classifyType = 0))
        }
        temp.forEach {
            // If sexFilter matches no classifyType, no item starts checked.
            it.isChecked = it.classifyType == sexFilter
        }
        val adapter = DriftingBottlesSiftAdapter()
        adapter.submitList(temp)
        // Four columns, so the three entries fit in a single row.
        findViewById<RecyclerView>(R.id.rvDialogDriftingBottlesSettingSex).layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.rvDialogDriftingBottlesSettingSex).addItemDecoration(GridSpacingItemDecoration(4, DisplayUtils.dp2px(12f), false))
        findViewById<RecyclerView>(R.id.rvDialogDriftingBottlesSettingSex).adapter = adapter
        adapter.setOnItemClickListener { clickedAdapter, view, position -> onSexItemClicked(clickedAdapter, view, position) }
    }

    private fun onSexItemClicked(adapter: BaseQuickAdapter<PaperAircraftContentBean, *>, view: View, position: Int) {
        var beforeSelect = ""
        var afterSelect = ""
        // One pass records the previously checked label and then checks only entries whose
        // classify equals the tapped one. Labels are compared, not classifyType. If nothing was
        // checked before, beforeSelect stays empty.
        adapter.items.forEach { bean ->
            if (bean.isChecked!!) {
                beforeSelect = bean.classify!!
            }
            bean.isChecked = bean.classify == adapter.getItem(position)?.classify
            if(bean.isChecked!!) {
                afterSelect = bean.classify!!
            }
        }
        // 埋点：性别选择切换
        DriftBottleTracker.trackSwitchClick("性别", beforeSelect, afterSelect)
        // Operation 2 is the sex filter and 1 is the type filter. The local check changes right
        // away and is reverted if the request fails.
        viewModel.operateBottle(2, adapter.getItem(position)?.classifyType!!).observe(activity) {
            // On failure the grid goes back to the label checked before the tap; onSexSaved still
            // runs but only reacts to success.
            if (it == null || !it.requestSuccess()) restoreSelection(adapter, beforeSelect)
            onSexSaved(it)
        }
        // Redraws the local change right away, before the request answers.
        adapter.notifyDataSetChanged()
    }

    private fun onSexSaved(bean: BaseBean<Any?>?) {
        if (bean == null) {
            return
        }
        if (bean.requestSuccess()) {
            ToastUtils.showShortFormatted("修改设置成功")
            onSuccess()
        }
    }

    private fun initTypeFilter() {
        val temp = ArrayList<PaperAircraftContentBean>().apply {
            add(PaperAircraftContentBean("闲聊瓶", classifyType = 1))
            add(PaperAircraftContentBean("合唱瓶", classifyType = 2))
            add(PaperAircraftContentBean("配音瓶", classifyType = 3))
            add(PaperAircraftContentBean("真心话", classifyType = 4))
            add(PaperAircraftContentBean("文字瓶", classifyType = 6))
            add(PaperAircraftContentBean("我不挑", classifyType = 0))
        }
        temp.forEach {
            // As with the sex grid, a typeFilter matching none of the six classifyType values
            // leaves every entry unchecked.
            it.isChecked = it.classifyType == typeFilter
        }
        val adapter = DriftingBottlesSiftAdapter()
        adapter.submitList(temp)
        findViewById<RecyclerView>(R.id.rvDialogDriftingBottlesSettingType).layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.rvDialogDriftingBottlesSettingType).addItemDecoration(GridSpacingItemDecoration(4, DisplayUtils.dp2px(12f), false))
        findViewById<RecyclerView>(R.id.rvDialogDriftingBottlesSettingType).adapter = adapter
        adapter.setOnItemClickListener { clickedAdapter, view, position -> onTypeItemClicked(clickedAdapter, view, position) }
    }

    /**
     * Example: with 闲聊瓶 checked and 配音瓶 tapped, beforeSelect is 闲聊瓶 and afterSelect is 配音瓶, and
     * operateBottle(1, 3) is sent. A failed reply checks 闲聊瓶 again.
     */
    private fun onTypeItemClicked(adapter: BaseQuickAdapter<PaperAircraftContentBean, *>, view: View, position: Int) {
        var beforeSelect = ""
        var afterSelect = ""
        adapter.items.forEach { bean ->
            if (bean.isChecked!!) {
                beforeSelect = bean.classify!!
            }
            bean.isChecked = bean.classify == adapter.getItem(position)?.classify
            if (bean.isChecked!!) {
                afterSelect = bean.classify!!
            }
        }
        // 埋点：瓶子类型切换
        DriftBottleTracker.trackSwitchClick("瓶子类型", beforeSelect, afterSelect)
        viewModel.operateBottle(1, adapter.getItem(position)?.classifyType!!).observe(activity) {
            if (it == null || !it.requestSuccess()) restoreSelection(adapter, beforeSelect)
            onTypeSaved(it)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Null results return here silently; the selection was already restored in the observer.
     */
    private fun onTypeSaved(bean: BaseBean<Any?>?) {
        if (bean == null) {
            return
        }
        if (bean.requestSuccess()) {
            ToastUtils.showShortFormatted("修改设置成功")
            onSuccess()
        }
    }

    /**
     * Checks only entries whose classify equals the given label. With an empty label, as when
     * nothing was checked before the tap, every entry ends unchecked.
     */
    private fun restoreSelection(adapter: BaseQuickAdapter<PaperAircraftContentBean, *>, classify: String) {
        adapter.items.forEach { it.isChecked = it.classify == classify }
        adapter.notifyDataSetChanged()
    }

    override fun createContentView(group: ViewGroup): View {
        return layoutInflater.inflate(com.jalvetor.coolcp.R.layout.dialog_drifting_bottles_sift, group, false)
    }

    /**
     * Left empty because all setup runs from initViews in the constructor.
     */
    override fun initContent() {

    }
}
