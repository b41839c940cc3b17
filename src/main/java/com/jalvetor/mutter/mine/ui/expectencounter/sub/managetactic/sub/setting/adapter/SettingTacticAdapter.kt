/*
 * Assigns each row object of the tactic editor's list one of three view types and pairs each type
 * with its own layout, so one list can mix the name row, any number of message rows and the save
 * row.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem01Bean
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem03Bean

/**
 * Rows of the tactic editor: the name row (SettingTacticItem01Bean), one row per message (DataInfo) and the save
 * row (SettingTacticItem03Bean).
 */
class SettingTacticAdapter(context: Context, list: ObservableArrayList<Any>) :
    MineBindingViewAdapter<Any>(context, list) {

    /**
     * The type comes from the row's class alone; an object of any other class falls back to the
     * message type, which is registered, so no row ends up with a type that has no layout.
     */
    override fun viewTypeOf(item: Any): Int {
        return when (item) {
            is SettingTacticItem01Bean -> TYPE_NAME
            is DataInfo -> TYPE_MESSAGE
            is SettingTacticItem03Bean -> TYPE_SAVE
            else -> TYPE_MESSAGE
        }
    }

    /**
     * Each value viewTypeOf can return gets a layout here, so a new branch there needs a matching
     * registration.
     */
    init {
        registerItemType(TYPE_NAME, R.layout.mine_expectencounter_managetactic_settingtactic_item_01)
        registerItemType(TYPE_MESSAGE, R.layout.mine_expectencounter_managetactic_settingtactic_item_02)
        registerItemType(TYPE_SAVE, R.layout.mine_expectencounter_managetactic_settingtactic_item_03)
    }

    /**
     * These values only link viewTypeOf to the registrations above.
     */
    companion object {
        const val TYPE_NAME = 0
        const val TYPE_MESSAGE = 1
        const val TYPE_SAVE = 2
    }
}
