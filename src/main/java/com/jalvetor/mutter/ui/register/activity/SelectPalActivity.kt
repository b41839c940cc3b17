/*
 * Lets a newly registered user pick up to three partner categories from a fixed, grouped list,
 * then either submit them or skip to the home screen. initData fills allTypes, gives that list to
 * the adapter and wires the two buttons. Item clicks change each bean's isChecked flag and the
 * selectedTypes list together, and updateSubmitState then shows the count. Submitting sends the
 * chosen classifyType values through the view model, and only a non-null result tracks the event
 * and moves on; skipping tracks and leaves at once.
 */
package com.jalvetor.mutter.ui.register.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.ActivitySelectPalBinding
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.pal.bean.PalTypeBean
import com.jalvetor.mutter.ui.register.adapter.SelectPalAdapter
import com.jalvetor.mutter.ui.register.viewmodel.SelectPalViewModel
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class SelectPalActivity : BaseDbActivity<ActivitySelectPalBinding>() {

    private val viewModel by lazy { ViewModelProvider(this)[SelectPalViewModel::class.java] }
    private var adapter: SelectPalAdapter? = null

    /**
     * Upper bound checked in the click listener, and shown as the denominator of the counter, e.g.
     * "2/3".
     */
    private val maxSelection = 3
    private val allTypes: MutableList<PalTypeBean> = mutableListOf()
    /**
     * Holds the checked beans in click order. Each entry also has isChecked set to true, because
     * the listener always changes both together; submit and tracking read only this list.
     */
    private var selectedTypes: MutableList<PalTypeBean> = mutableListOf()

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(103)

        SensorsTracker.track("SignUp Partner Viewed", EventParams())

        // Runs before setupAdapter, so the list passed to the adapter already holds every header
        // and tag.
        loadPalTypes()
        setupAdapter()
        ViewClickUtils.throttleClick(mDatabind.submitButton) { onSubmitClick() }
        ViewClickUtils.throttleClick(mDatabind.skipButton) { onSkipClick() }
    }

    private fun setupAdapter() {
        adapter = SelectPalAdapter(allTypes)
        mDatabind.recyclerView.adapter = adapter
        mDatabind.recyclerView.layoutManager = FlexboxLayoutManager(this).apply {
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
        // With no item animator, notifyItemChanged swaps a tag's background at once instead of
        // running the default change animation.
        mDatabind.recyclerView.itemAnimator = null
        adapter?.setOnItemClickListener { _, _, position ->
          var bean = adapter?.getItem(position)
            // A position with no item returns early and also skips the submit-state refresh below.
            if(null==bean){
                return@setOnItemClickListener
            }
            when{
                // Unchecking is tested first, so a checked tag can always be removed even at the
                // limit. With three already chosen, tapping an unchecked tag only shows the toast
                // and leaves the selection unchanged.
                bean.isChecked==true->{
                    selectedTypes.remove(bean)
                    bean.isChecked=false
                    adapter?.notifyItemChanged(position)
                }
                selectedTypes.size>=maxSelection->{
                    ToastUtils.showShortFormatted("${"最多仅可选择 "}$maxSelection ${"个标签哦～"}")
                }
                else->{
                    selectedTypes.add(bean)
                    bean.isChecked=true
                    adapter?.notifyItemChanged(position)
                }
            }
            // Runs after every branch, including the rejected one, so the counter and button track
            // selectedTypes.size. Before the first tap, both keep their layout defaults.
            updateSubmitState()
        }
    }

    private fun loadPalTypes() {
        allTypes += listOf(
            PalTypeBean(isHeader = true, headerTitle = "音乐唱歌"),
            PalTypeBean("弹幕搭子", 2, R.drawable.rectangle_cbfff3_r19,R.mipmap.ic_pal_type_icon_dm, false),
            PalTypeBean("互粉搭子", 3, R.drawable.rectangle_ffe2f5_r19,R.mipmap.ic_pal_type_icon_fans, false),
            PalTypeBean(isHeader = true, headerTitle = "游戏娱乐"),
            PalTypeBean("游戏搭子", 4, R.drawable.rectangle_e5daff_r19,R.mipmap.ic_pal_type_icon_game, false),
            PalTypeBean("找师父", 10, R.drawable.rectangle_dfe0ff_r19,R.mipmap.ic_pal_type_icon_mentor, false),
            PalTypeBean("处关系", 7, R.drawable.rectangle_ffe2f5_r19,R.mipmap.ic_pal_type_icon_cp, false),
            PalTypeBean(isHeader = true, headerTitle = "知识学习"),
            PalTypeBean("一起学习", 5, R.drawable.rectangle_cbf3ff_r19,R.mipmap.ic_pal_type_icon_study, false),
            PalTypeBean("家族纳新", 9, R.drawable.rectangle_ffe4de_r19,R.mipmap.ic_pal_type_icon_clan, false)
        )
    }

    private fun updateSubmitState() {
        mDatabind.countText.text = (selectedTypes.size.toString() + "/" + maxSelection.toString())
        if(selectedTypes.isEmpty()){
            mDatabind.submitButton.setBackgroundResource(R.drawable.rectangle_bdaaff_r25)
        }else{
            mDatabind.submitButton.setBackgroundResource(R.drawable.rectangle_7f5cff_r25)
        }
    }

    private fun onSubmitClick() {
        if (selectedTypes.isEmpty()) return
        // Ids follow selection order, e.g. tapping the tags with classifyType 4 and then 2 yields
        // "4,2".
        val selectedTypeIds = selectedTypes.joinToString(",") { it.classifyType.toString() }
        FullScreenLoadingDialog.getInstance(this).show()
        // The dialog is dismissed on every emission, but the user is sent home only on a non-null
        // result. A null result leaves the screen open with the selection intact.
        viewModel.publishPal(selectedTypeIds).observe(this) { baseBean ->
            FullScreenLoadingDialog.getInstance(this).dismiss()
            if (baseBean != null) {
                trackSignUp(skip = false)
                router.startActivity(HomeActivity::class.java)
                finish()
            }
        }
    }

    private fun onSkipClick() {
        // Skipping neither reads nor clears selectedTypes for the request; trackSignUp sends an
        // empty partner_type instead.
        trackSignUp(skip = true)
        router.startActivity(HomeActivity::class.java)
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_select_pal

    private fun trackSignUp(skip: Boolean) {
         // Null classify names become empty strings, so the list keeps one entry per chosen tag.
         var partnerTypes = selectedTypes.map { it.classify ?: "" }
        SensorsTracker.track(
            "SignUp Partner Clicked",
            EventParams().apply {
                put("partner_type", if (skip) "" else partnerTypes)
                put("is_skip", skip)
            }
        )
    }
}
