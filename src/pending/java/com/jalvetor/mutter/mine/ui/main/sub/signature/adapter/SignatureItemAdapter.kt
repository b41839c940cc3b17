package com.jalvetor.mutter.mine.ui.main.sub.signature.adapter

import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean

class SignatureItemAdapter : MineBindingViewAdapter<SignatureItemBean.Item>(null, null) {
    companion object {
    }

    override fun viewTypeOf(item: SignatureItemBean.Item): Int {
        // signPosition 7 uses view type 1, which GridSpanSizeLookup stretches across two columns.
        return if (item.signPosition == 7) 1 else 0
    }
}
