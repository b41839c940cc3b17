/*
 * Binds the dialog's day items through MineBindingViewAdapter, giving each item the view type that
 * the dialog maps to one of two cell layouts.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean

class SignatureItemAdapter(context: Context, list: ObservableArrayList<SignatureItemBean.Item>) :
    MineBindingViewAdapter<SignatureItemBean.Item>(context, list) {
    companion object {
    }

    override fun viewTypeOf(item: Any): Int {
        item as SignatureItemBean.Item
        // Only signPosition 7 gets type 1, which spans two grid columns; every other position is
        // type 0.
        return if (item.signPosition == 7) 1 else 0
    }
}
