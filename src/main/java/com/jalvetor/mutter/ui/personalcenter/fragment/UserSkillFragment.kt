/*
 * Shows a user's skill list: initViews reads the isSelf flag and userId from the arguments, builds
 * the adapter over the shared skills list, asks the view model for that user's skills and then
 * calls observeData. Each emission dismisses the loading dialog. It then either fills the list or
 * hides the refresh layout behind an empty-state panel, whose button and text depend on isSelf.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.ui.personalcenter.adapter.UserSkillAdapter
import com.jalvetor.mutter.ui.personalcenter.bean.UserSkillBean
import com.jalvetor.mutter.ui.personalcenter.viewmodel.UserSkillViewModel
import com.jalvetor.mutter.ui.play.activity.AvatarAuthActivity
import com.jalvetor.mutter.utils.throttleClick
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * desc :   个人中心-陪玩-技能展示界面
 */
class UserSkillFragment : BaseFragment() {

    private var isSelf: Boolean = false

    private lateinit var userId: String

    private lateinit var viewModel: UserSkillViewModel

    private lateinit var adapter: UserSkillAdapter

    /**
     * The same list instance is handed to the adapter's constructor; observeData only appends to
     * it and then calls notifyDataSetChanged, so it is never replaced.
     */
    private val skills: MutableList<UserSkillBean> = ArrayList()

    /**
     * 初始化View
     */
    override fun initViews() {
        // Missing arguments fall back to false and to an empty userId, which the two digit checks
        // below treat as having no user.
        isSelf = arguments?.getBoolean("isSelf", false) ?: false
        userId = arguments?.getString("userId") ?: ""
        // An empty userId, or one that is not all digits, gives the adapter a systemId of 0.
        val systemId = if (userId.isNotEmpty() && TextUtils.isDigitsOnly(userId)) userId.toInt() else 0
        adapter = UserSkillAdapter(skills, systemId)
        requireView().findViewById<RecyclerView>(MutterR.id.userSkillList).let {
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            it.adapter = adapter
        }
        viewModel = ViewModelProvider(this)[UserSkillViewModel::class.java]
        // The request is made and the loading dialog shown only for a non-empty, all-digit userId;
        // otherwise no data arrives and the list stays empty.
        if (userId.isNotEmpty() && TextUtils.isDigitsOnly(userId)) {
            FullScreenLoadingDialog.getInstance(activity).show()
            viewModel.getSelfSkills(userId.toInt())
        }
        // Opens AvatarAuthActivity; observeData makes this button visible only in the empty state
        // and only when isSelf is true.
        requireView().findViewById<TextView>(MutterR.id.tvAuthentication).throttleClick {
            activityHelper.startActivity(AvatarAuthActivity::class.java)
        }

        observeData()
    }

    private fun observeData() {
        viewModel.getSkills().observe(this) {
            // Dismissed on every emission, empty or not, so the dialog shown before the request
            // closes whichever branch runs.
            FullScreenLoadingDialog.getInstance(activity).dismiss()
            if (it.isNullOrEmpty()) {
                requireView().findViewById<NestedScrollView>(MutterR.id.llEmpty).visibility = View.VISIBLE
                requireView().findViewById<SmartRefreshLayout>(MutterR.id.refreshLayout).visibility = View.GONE
                // Only the owner sees the authentication button; the message is
                // self_authentication for the owner and no_authentication for anyone else.
                requireView().findViewById<TextView>(MutterR.id.tvAuthentication).visibility = if (isSelf) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(MutterR.id.tvNoData).text = if (isSelf) getString(R.string.self_authentication) else getString(R.string.no_authentication)
            } else {
                // Appends without clearing, so a later non-empty emission adds its items after
                // those already shown rather than replacing them.
                skills.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_skill
    }

    companion object {
    }
}
