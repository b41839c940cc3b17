/*
 * Shows a fixed empty-state message asking the user to upgrade, in place of content this version
 * cannot display.
 */
package com.jalvetor.mutter.ui.record.fragment

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.FragmentNewVersionTipBinding
import kotlinx.android.synthetic.main.fragment_new_version_tip.*

class NewVersionTipFragment: BaseDbFragment<FragmentNewVersionTipBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_version_tip
    }

    override fun initViews() {
        // The view is put into its empty state and given the message text; nothing else is shown.
        newVersionTip.showEmpty()
        newVersionTip.setEmptyText("当前版本不支持,请升级的最新版本~")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
