/*
 * Predicate that keeps only items whose signStatus is 1; the sign-in dialog uses it to pick its
 * selected item.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean

internal object SignStatusFilter : (SignatureItemBean.Item) -> Boolean {
    override fun invoke(item: SignatureItemBean.Item): Boolean {
        return item.signStatus == 1
    }
}
