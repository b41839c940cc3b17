/*
 * Shows the PK rules. The layout's content text is replaced with exterPKRule from the app config
 * when that value is not empty.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.manager.AppConfigManager

class PkRuleDialog : AnimatedBaseDialog {

    override fun initViews() {
        val bean = AppConfigManager.instance.config
        // A null config or an empty rule leaves the layout's default text in place.
        if (!bean?.exterPKRule.isNullOrEmpty()) {
            findViewById<TextView>(com.jalvetor.mutter.R.id.content).text = bean?.exterPKRule
        }
    }

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_room_pk_rule, parent, false)
    }

    constructor(activity: Context) : super(activity)
}
