/*
 * Inflates a data-binding layout for a slice hosted by DebrisActivity and keeps the binding for
 * subclasses; createView must run before any binding access.
 */
package com.jalvetor.mutter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.base.activity.DebrisActivity

abstract class BaseDbDebrisFragment<DB : ViewDataBinding> : BaseSlice<DebrisActivity>() {
    /**
     * Assigned only in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mDataBind: DB

    /** The binding, as most slices read it. */
    val binding: DB
        get() = mDataBind

    /**
     * Renamed on the JVM so it does not clash with the property getter getBinding().
     */
    @JvmName("getBindingOf")
    fun getBinding(): DB = mDataBind

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        router = ActivityRouter(activity)
        val binding = DataBindingUtil.inflate<DB>(inflater, getLayoutRes(), container, false)
        this.mDataBind = binding
        rootView = binding.root
        return rootView
    }
}
