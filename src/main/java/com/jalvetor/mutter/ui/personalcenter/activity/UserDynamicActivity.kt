/*
 * Shows one user's dynamics by hosting a UserDynamicFragment in the flUserDynamic container. The
 * user id arrives as an intent extra written by createIntent. When that id equals the logged-in
 * uid, the toolbar publish button is shown and opens the publish screen. If the activity is
 * recreated, the fragment already attached to the container is reused rather than a second one
 * being added.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.databinding.ActivityUserDynamicLayoutBinding
import com.jalvetor.mutter.ui.dynamic.activity.PublishDynamicActivity
import com.jalvetor.mutter.ui.personalcenter.fragment.UserDynamicFragment
import com.jalvetor.mutter.utils.ViewClickUtils

class UserDynamicActivity : BaseDbActivity<ActivityUserDynamicLayoutBinding>() {

    companion object IntentFactory {
        fun createIntent(context: Context, userId: String): Intent {
            val intent = Intent(context, UserDynamicActivity::class.java)
            // This key must match the one read in initData, or userId stays null and nothing is
            // shown.
            intent.putExtra("user_dynamic_user_id", userId)
            return intent
        }
    }

    private var userId: String? = null
    private var fragment: UserDynamicFragment? = null

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        intent?.let {
            userId = it.getStringExtra("user_dynamic_user_id")
        }

        // With no id, no fragment is added and the publish button is never made visible.
        userId?.let {
            if (it == UserSessionManager.instance.getUid().toString()) {
                mDatabind.ivToolbarPublish.visibility = View.VISIBLE
                ViewClickUtils.throttleClick(mDatabind.ivToolbarPublish) {
                    openPublish(it)
                }
            }
            val self = it == UserSessionManager.instance.getUid().toString()
            // After recreation the fragment manager has already restored the fragment into this
            // container, so adding a new one would stack two.
            val restored = supportFragmentManager.findFragmentById(R.id.flUserDynamic) as? UserDynamicFragment
            fragment = restored ?: UserDynamicFragment.newInstance(self, it)
            if (restored == null) fragment?.let { f ->
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.flUserDynamic, f)
                transaction.show(f)
                // Unlike commit, this does not throw if state was already saved, but the add can
                // be lost on a later restore.
                transaction.commitAllowingStateLoss()
            }
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_user_dynamic_layout

    /**
     * 进入发布页面
     */
    private fun openPublish(view: View) {
        // The view argument is not used, and if router is null nothing happens.
        router?.startActivity(PublishDynamicActivity::class.java)
    }

}
