/*
 * Screen that shows the app name, a version label and the update status, with links to the user
 * agreement, the privacy policy and a fixed external page, plus a button that runs an upgrade
 * check. The update state comes from the version info cached in GoodsResourceManager. A null entry
 * hides the status; otherwise its verCode is compared with the fixed 143000 threshold. A dot shows
 * while the stored "APP_UPGRADE_SHOW_VERSION" value differs from the offered verCode. checkUpgrade
 * writes that value, so after one check the dot stays hidden for the same version. The companion
 * helpers only forward clicks to the activity.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.common.bean.VersionInfoItem
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.databinding.ActivityAboutBinding
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.home.dialog.UpgradeDialog
import com.jalvetor.mutter.ui.home.event.NewVersionUpgradeEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.setDebouncedClick
import org.greenrobot.eventbus.EventBus

////关于
class AboutActivity : BaseDbActivity<ActivityAboutBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        mDatabind.toolbar.showBackIcon()

        mDatabind.tvAppName.text = getString(R.string.app_name)
        // Special channels swap the logo for the launcher icon; other channels keep whatever image
        // the layout sets.
        if (ChannelUtils.isSpecialChannel()) {
            mDatabind.ivLogo.setImageResource(R.mipmap.ic_launcher)
        }
        // The version label is a literal and is not read from the installed package.
        mDatabind.tvVersion.text = String.format(
            "版本v%s",
            "1.43.0"
        )
        val updateInfo = GoodsResourceManager.getInstance().versionInfo
        if (updateInfo == null) {
            mDatabind.tvVersionStatus.visibility = View.INVISIBLE
            mDatabind.newVersionDot.visibility = View.GONE
        } else {
            // Example: verCode 143100 exceeds 143000, so the status shows the new-version text and
            // the dot appears unless 143100 is already stored. verCode 143000 falls to the else
            // branch and shows the already-latest text without a dot.
            if (updateInfo.verCode > 143000) {
                mDatabind.tvVersionStatus.visibility = View.VISIBLE
                mDatabind.tvVersionStatus.text = getString(R.string.verify_new_version_s)
                if (SpHelper.getInstance()
                        .getIntOrDefault("APP_UPGRADE_SHOW_VERSION", 0) != updateInfo.verCode
                ) {
                    mDatabind.newVersionDot.visibility = View.VISIBLE
                } else {
                    mDatabind.newVersionDot.visibility = View.GONE
                }
            } else {
                mDatabind.tvVersionStatus.visibility = View.VISIBLE
                mDatabind.tvVersionStatus.text = getString(R.string.already_new_version_s)
                mDatabind.newVersionDot.visibility = View.GONE
            }
        }
        mDatabind.tvUserAgreement.setOnClickListener { onUserAgreementClick(this@AboutActivity, it) }
        // Assigning flags replaces every paint flag and so clears anti-aliasing, which is why
        // isAntiAlias is set again afterwards; swapping the two lines would leave the text
        // unsmoothed.
        mDatabind.tvUserAgreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mDatabind.tvUserAgreement.paint.isAntiAlias = true
        mDatabind.tvPrivate.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mDatabind.tvPrivate.paint.isAntiAlias = true
        mDatabind.tvPrivate.setDebouncedClick {
            RoomNavigator.openWebPage(
                this@AboutActivity,
                UrlUtils.getHostUrl(AppUtils.getString2(R.string.disclaimer_privacy_new)),
                "隐私政策"
            )
        }

        mDatabind.appUpgrade.setDebouncedClick { startUpgradeCheck(this@AboutActivity) }
        mDatabind.tvApp.setDebouncedClick {
            RoomNavigator.openWebPage(
                this@AboutActivity,
                "https://beian.miit.gov.cn/",
                ""
            )
        }
    }
    /**
     * Reads the cached version info again at click time instead of reusing the value from
     * initData, so the result follows the latest cached entry.
     */
    private fun checkUpgrade() {
        val updateInfo: VersionInfoItem? = GoodsResourceManager.getInstance().versionInfo
        if (updateInfo == null) {
            //当前已是最新版本
            ToastUtils.showShortRes(R.string.already_new_version_s)
        } else {
            // Even when nothing newer than 143000 is offered, the verCode is stored and
            // NewVersionUpgradeEvent(false) is posted, just as on the upgrade path, before the
            // up-to-date toast.
            if (updateInfo.verCode <= 143000) {
                SpHelper.getInstance().putInt("APP_UPGRADE_SHOW_VERSION", updateInfo.verCode)
                EventBus.getDefault().post(NewVersionUpgradeEvent(false))
                ToastUtils.showShortRes(R.string.already_new_version_s)
                return
            }
            // The dot is hidden and the version recorded before the dialog opens, so reopening
            // this screen keeps the dot hidden for this verCode, because initData compares against
            // the stored value.
            mDatabind.newVersionDot.visibility = View.GONE
            SpHelper.getInstance().putInt("APP_UPGRADE_SHOW_VERSION", updateInfo.verCode)
            EventBus.getDefault().post(NewVersionUpgradeEvent(false))
            // The dialog is skipped when ActivityUtils reports the activity destroyed; the stored
            // version and the posted event above still take effect.
            if (!ActivityUtils.isActivityDestroyed(this)) {
                val upgradeDialog = UpgradeDialog(this)
                upgradeDialog.showVersionInfo(updateInfo)
                upgradeDialog.show()
            }
        }
    }
    companion object {
        private fun onUserAgreementClick(activity: AboutActivity, view: View) {
            RoomNavigator.openWebPage(
                activity,
                UrlUtils.getHostUrl(AppUtils.getString2(R.string.user_rule_new)),
                "用户协议"
            )
        }

        private fun startUpgradeCheck(activity: AboutActivity) {
            activity.checkUpgrade()
        }
    }
}
