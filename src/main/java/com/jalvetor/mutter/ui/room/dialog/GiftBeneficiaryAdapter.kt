/*
 * Shows every item of an observable list with one row layout, since viewTypeOf maps each item to
 * the single registered type 0.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter

class GiftBeneficiaryAdapter(context: Context, list: ObservableArrayList<Any>) :
    HomeBindingViewAdapter<Any>(context, list) {
    init {
        registerItemType(0, R.layout.dialog_gift_beneficiary_item)
    }

    override fun viewTypeOf(item: Any): Int = 0
}
