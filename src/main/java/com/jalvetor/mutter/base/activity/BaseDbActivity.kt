package com.jalvetor.mutter.base.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * A BaseActivity whose content is the data-binding layout of getLayoutId(), bound to mDatabind
 * (the activity twin of BaseDbFragment).
 */
abstract class BaseDbActivity<DB : ViewDataBinding> : BaseActivity() {
    lateinit var mDatabind: DB

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be set before BaseActivity.onCreate, which then calls initDataBind instead of
        // setContentView.
        userDataBinding(true)
        super.onCreate(savedInstanceState)
    }

    override fun initDataBind() {
        mDatabind = DataBindingUtil.setContentView(this, layoutId)
        // LiveData used in the layout is observed against this activity's lifecycle.
        mDatabind.lifecycleOwner = this
    }
}
