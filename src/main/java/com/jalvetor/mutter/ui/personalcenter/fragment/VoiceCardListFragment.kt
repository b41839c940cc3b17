/*
 * Inflates fragment_voice_card_list_layout through the data-binding base fragment; initViews sets
 * up nothing, so the screen shows only what that layout itself defines.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.FragmentVoiceCardListLayoutBinding

/**
 * desc :  声鉴卡列表
 */
class VoiceCardListFragment : BaseDbFragment<FragmentVoiceCardListLayoutBinding>() {





    /**
     * 初始化View
     */
    override fun initViews() {

    }



    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_voice_card_list_layout
    }
}
