/*
 * Inflates a data-binding layout in createView, ties the binding to the fragment's lifecycle, and
 * empties a view cache when the view is destroyed.
 */
package com.jalvetor.mutter.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDbFragment<DB : ViewDataBinding> : BaseFragment() {
    /**
     * Set only in createView; accessing the binding before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDatabind: DB

    /** The binding, as most fragments read it. */
    val binding: DB
        get() = mDatabind

    @JvmName("getBindingOf")
    fun getBinding(): DB = mDatabind
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun isViewCreatedManually(): Boolean = true

    override fun createView(inflater: LayoutInflater, group: ViewGroup?): View {
        mDatabind = DataBindingUtil.inflate<DB>(inflater, layoutId, group, false)
        // Lets LiveData expressions in the layout update the views while this fragment is active.
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
