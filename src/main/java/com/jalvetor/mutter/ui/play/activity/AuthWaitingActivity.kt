/*
 * Shows a certification-status screen whose toolbar title is built from a skill name passed in the
 * launching intent. Starter.start stores the name under the "skill" key and initData reads that
 * same key back; without the extra the toolbar keeps the title the layout gives it.
 */
package com.jalvetor.mutter.ui.play.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_certification_status.*

class AuthWaitingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_certification_status
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        intent.getStringExtra("skill")?.let { skillName ->
            toolbar.setTitle(String.format(getString(R.string.certified_ability_title), skillName))
        }
    }

    companion object Starter {
        fun start(context: Context, skillName: String) {
            val intent = Intent(context, AuthWaitingActivity::class.java)
            // This key must match the one read in initData, or the formatted title is never set.
            intent.putExtra("skill", skillName)
            context.startActivity(intent)
        }
    }

}
