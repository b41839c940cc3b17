/*
 * A bottom sheet of paper-aircraft settings: an on/off switch, a heart-match switch, a gender
 * choice grid and a content-type grid. Every control sends the same view-model request,
 * `userPaperAircraftState(value, kind)`, with kind 0 for the main switch, 1 for heart match, 2 for
 * gender and 3 for content type. Each request's LiveData is observed once against the activity and
 * then detached. A successful response shows a toast and calls `onStateChanged`. The gender grid
 * is built during construction. The type grid is filled only when the owner calls `setTypeList`
 * after creating the dialog.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.DriftTracker
import com.jalvetor.mutter.databinding.DialogPaperAircraftStateBinding
import com.jalvetor.mutter.ui.talk.adapter.PaperAircraftStateTypeAdapter
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftContentBean
import com.jalvetor.mutter.ui.talk.viewmodel.PaperAircraftViewModel
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.TextSpanUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.showToast
import com.jalvetor.mutter.view.SwitchView
import com.jalvetor.mutter.wxapi.GridSpacingItemDecoration

/**
 * `isOpen`, `isCheck`, `heartOfMatching` and `checkType` are the starting values. Later changes
 * are reported through `onStateChanged` and do not write back to these fields.
 */
class PaperAircraftStateDialog(
    private val activity: AppCompatActivity,
    private var isOpen: Boolean,
    private var isCheck: Boolean,
    private var isEmpowerState: Boolean,  //是否授权过, 来判断心动匹配状态
    private var heartOfMatching: Int,
    private var checkType: Int ) : Dialog(activity, R.style.Dialog) {

    /**
     * Receives `true` after a grid change succeeds. For the two switches, it receives the inverse
     * of the direction the switch was toggled.
     */
    var onStateChanged: (Boolean)->Unit = PaperAircraftStateDefaultCallback

    private val mDatabind: DialogPaperAircraftStateBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_paper_aircraft_state, null, false)
    }
    /**
     * Scoped to the activity, so this dialog shares the view model instance with the activity and
     * its other users.
     */
    private val viewModel by lazy { ViewModelProvider(activity).get(PaperAircraftViewModel::class.java) }

    init {
        setContentView(mDatabind.root)
        setCanceledOnTouchOutside(true)
        window?.let {
            val attribute = it.attributes
            attribute.width = ViewGroup.LayoutParams.MATCH_PARENT
            attribute.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attribute.gravity = Gravity.BOTTOM
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Lets the sheet lay out behind the system bars while keeping the insets stable.
            it.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            it.attributes = attribute
        }

        initViews()
        initStateList()
    }

    private fun initViews() {
        mDatabind.run{
            TextSpanUtils.applyTextGradient(stateTitleTv, R.color.color_FF95D6FA, R.color.color_FFF0B4F2)
            // Both switches are set to the inverse of their flag, as the in-code note on the
            // matching switch states.
            paperAircraftSwitch.setState(!isOpen)
            stateContentTv.text = if(isOpen) "开启后，您可以接收来自纸飞机的消息，随时随地聊天，处CP" else "关闭后，将不在给您推荐纸飞机消息"
            paperAircraftSwitch.setOnStateChangedListener(object : SwitchView.OnStateChangedListener{
                override fun toggleToOff() {
                    requestPaperAircraft(false)
                }

                override fun toggleToOn() {
                    requestPaperAircraft(true)
                }
            })

            //是否授权过, 来判断心动匹配状态
            settingGroup.visibility = if (isEmpowerState) View.VISIBLE else View.GONE
            //开关按钮走向跟正常逻辑相反
            matchingSwitch.setState(!isCheck)

            matchingSwitch.setOnStateChangedListener(object : SwitchView.OnStateChangedListener{
                override fun toggleToOff() {
                    requestHeartMatch(false)
                }

                override fun toggleToOn() {
                    requestHeartMatch(true)
                }
            })


            ViewClickUtils.throttleClick(saveRtv) {
                dismiss()
            }
        }
    }

    /**
     * 性别选项(1-小哥哥 2-小姐姐 0-我不挑)
     */
    private fun initStateList() {
        // Gender options with the codes listed above. The one whose code equals `heartOfMatching`
        // starts checked, for example 2 checks the second entry. If no code matches, nothing is
        // checked.
        val list = mutableListOf<PaperAircraftContentBean>()
        list.add(PaperAircraftContentBean("小哥哥", classifyType = 1, isChecked = false))
        list.add(PaperAircraftContentBean("小姐姐", classifyType = 2, isChecked = false))
        list.add(PaperAircraftContentBean("我不挑", classifyType = 0, isChecked = false))
        list.forEachIndexed { index, item ->
            item.isChecked = item.classifyType == heartOfMatching
        }
        val adapter = PaperAircraftStateTypeAdapter()
        adapter.submitList(list)
        // Four columns for three items, so the options fit on one row with 12 dp spacing.
        mDatabind.pickSettingRv.layoutManager = GridLayoutManager(activity, 4)
        mDatabind.pickSettingRv.addItemDecoration(GridSpacingItemDecoration(4, DisplayUtils.dp2px(12f), false))
        mDatabind.pickSettingRv.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, i ->
            val list = adapter.items
            val bean = adapter.getItem(i)

            var oldAttribute = ""
            var newAttribute = ""

            // This makes the selection single-choice: only items whose `classify` equals the
            // clicked one stay checked. The previously checked and newly checked labels are
            // captured for tracking. If nothing was checked before, `oldAttribute` stays "".
            list.forEach {
                if(it.isChecked!!) oldAttribute = it.classify!!
                it.isChecked = it.classify == bean?.classify
                if(it.isChecked!!) newAttribute = it.classify!!
            }

            //传入上报类型
            DriftTracker.trackSwitchClick("性别", oldAttribute, newAttribute)

            // `getItem(i)` must yield a bean with a non-null `classifyType`, otherwise the `!!`
            // throws before any request is sent.
            val stateLiveData = viewModel.userPaperAircraftState(bean?.classifyType!!, 2)
            stateLiveData.observe(activity) {
                // Detaching on the first delivery means the toast and callback run at most once
                // per click.
                stateLiveData.removeObservers(activity)
                if(it == null) return@observe
                if(it.requestSuccess()){
                    ToastUtils.showShortFormatted("修改设置成功")
                    onStateChanged.invoke(true)
                }
            }
            // Runs right after the request is sent, so the new check mark shows whether or not the
            // server accepts it.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 纸飞机内容类型，末尾追加“我不挑”(0)
     */
    fun setTypeList(listContent: MutableList<PaperAircraftContentBean>) {
        // `addAll` copies references, so the caller's beans get their `isChecked` updated in
        // place.
        val list = mutableListOf<PaperAircraftContentBean>()
        list.addAll(listContent)
        list.add(PaperAircraftContentBean("我不挑", classifyType = 0, isChecked = false))
        // The item whose code equals `checkType` starts checked. Because the appended option has
        // code 0, a `checkType` of 0 selects it.
        list.forEachIndexed { _, item ->
            item.isChecked = item.classifyType == checkType
        }
        val adapter = PaperAircraftStateTypeAdapter()
        adapter.submitList(list)
        mDatabind.typeSettingRv.layoutManager = GridLayoutManager(activity, 4)
        mDatabind.typeSettingRv.addItemDecoration(GridSpacingItemDecoration(4, DisplayUtils.dp2px(12f), false))
        mDatabind.typeSettingRv.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, i ->
            val list = adapter.items
            val bean = adapter.getItem(i)

            var oldAttribute = ""
            var newAttribute = ""

            list.forEach {
                if(it.isChecked!!) oldAttribute = it.classify!!
                it.isChecked = it.classify == bean?.classify
                if(it.isChecked!!) newAttribute = it.classify!!
            }

            //传入上报类型
            DriftTracker.trackSwitchClick("纸飞机类型", oldAttribute, newAttribute)

            // Same flow as the gender grid, but sent with kind 3 and tracked under a different
            // label.
            val stateLiveData = viewModel.userPaperAircraftState(bean?.classifyType!!, 3)
            stateLiveData.observe(activity) {
                stateLiveData.removeObservers(activity)
                if(it == null) return@observe
                if(it.requestSuccess()){
                    ToastUtils.showShortFormatted("修改设置成功")
                    onStateChanged.invoke(true)
                }
            }

            adapter.notifyDataSetChanged()
        }
    }


    /**
     * 心动匹配开关
     * 类型(0-开启,收到心动匹配消息 1-关闭)
     */
    private fun requestHeartMatch(isOpen: Boolean) {
        // Per the doc comment above, 0 turns receiving on and 1 turns it off, so toggling on sends
        // 0 and toggling off sends 1.
        val stateLiveData = viewModel.userPaperAircraftState(if(!isOpen) 1 else 0, 1)
        stateLiveData.observe(activity){
            stateLiveData.removeObservers(activity)
            if(it == null) return@observe
            if(it.requestSuccess()){
                //成功修改按钮状态
                mDatabind.matchingSwitch.toggleSwitch(isOpen)
                if(isOpen){
                    showToast("开启心动匹配；之后可以收到心动匹配消息")
                }else{
                    showToast("关闭心动匹配；之后不再收到心动匹配消息")
                }
                onStateChanged.invoke(!isOpen)
            }
        }
    }


    private fun requestPaperAircraft(isOpen: Boolean) {
        // Same encoding as heart match (on sends 0, off sends 1), but with kind 0.
        val stateLiveData = viewModel.userPaperAircraftState(if(!isOpen) 1 else 0, 0)
        stateLiveData.observe(activity){
            stateLiveData.removeObservers(activity)
            // A null result means the call failed, so the switch is flipped back to its previous
            // position.
            if(it == null) {
                //接口调用失败，按钮恢复原状态
                mDatabind.paperAircraftSwitch.toggleSwitch(!isOpen)
                return@observe
            }
            if(it.requestSuccess()){
                //记录按钮位移状态
                val oldBtn = if(!isOpen) "开启" else "关闭"
                val newBtn = if(!isOpen) "关闭" else "开启"
                //传入上报类型
                DriftTracker.trackSwitchClick("开关", oldBtn, newBtn)
                //成功修改按钮状态
                mDatabind.paperAircraftSwitch.toggleSwitch(isOpen)
                // Picks the description text from `!isOpen`, unlike `initViews`, which picks it
                // from `isOpen`.
                mDatabind.stateContentTv.text = if(!isOpen) "开启后，您可以接收来自纸飞机的消息，随时随地聊天，处CP" else "关闭后，将不在给您推荐纸飞机消息"

                if(isOpen){
                    showToast("开启纸飞机；之后IM可以收到纸飞机消息")
                }else{
                    showToast("关闭纸飞机；之后IM不再收到纸飞机消息")
                }
                onStateChanged.invoke(!isOpen)
            }else{
                // A response that is not successful also reverts the switch, just like a null
                // response.
                mDatabind.paperAircraftSwitch.toggleSwitch(!isOpen)
            }
        }
    }
}
