package com.jalvetor.mutter.ui.home.activity

import android.os.Bundle
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityRequestNumberBinding
import com.jalvetor.mutter.ui.dynamic.fragment.RequestNumberSingingFragment

class RequestNumberActivity : BaseDbActivity<ActivityRequestNumberBinding>() {
    private val singingFragment: RequestNumberSingingFragment by lazy {
        RequestNumberSingingFragment()
    }

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)
        // The single RequestNumberSingingFragment is hosted in fl_container. The lazy property
        // supplies the instance added when the container does not already hold a restored one.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, singingFragment)
                .commit()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_request_number
}
