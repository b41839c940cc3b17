/*
 * Wraps one fragment as a function that returns that same instance on every call.
 */
package com.jalvetor.mutter.ui.dynamic.fragment

import androidx.fragment.app.Fragment

class FragmentSourceA(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
