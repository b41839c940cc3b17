/*
 * Runs a settings screen that sends taps on its rows to other screens, dialogs and actions, and
 * keeps several status labels in step with stored state. initData fills the labels (cache size,
 * version notice, second-password status, healthy-mode state, recommend switch) and wires the
 * rows, and each wired row passes through a throttled click helper into accept, which dispatches
 * on the view id. Results come back by four routes: the view model's clearCacheResult LiveData,
 * the shared callback handed to PayPasswordDialog, a RefreshHealthyModelEvent over EventBus, and
 * onActivityResult for phone binding.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.common.dialog.ListDialog
import com.jalvetor.mutter.common.dsbridge.common.dsbridge.DWebView
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.dialog.PayPasswordDialog
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.dialog.UpgradeDialog
import com.jalvetor.mutter.ui.home.event.NewVersionUpgradeEvent
import com.jalvetor.mutter.ui.home.event.RefreshHealthyModelEvent
import com.jalvetor.mutter.ui.personalcenter.viewmodel.SettingViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.SwitchView
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements Consumer<View> so the activity itself can be handed to ViewClickUtils.throttleClick,
 * making accept the single entry point for every wired row.
 */
class SettingActivity : BaseActivity(), Consumer<View> {
    /**
     * Created lazily by the androidx viewModels delegate and scoped to this activity, so a cache
     * clear that is still running survives a configuration change.
     */
    private val viewModel by viewModels<SettingViewModel>()

    /**
     * One shared lambda instance, given to every PayPasswordDialog and returned by
     * getPasswordCallback, so any of those dialogs can refresh the password label when it
     * finishes.
     */
    private val callback = {
        updatePasswordStatus()
    }

    /**
     * Asks for confirmation first; the session is only ended from the confirm listener.
     */
    private fun showLogoutDialog(){
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.setTitle(AppUtils.getString2(R.string.logout_confirm_s))
        confirmDialog.setOnConfirmListener {
            logout(it)
        }
        confirmDialog.show()
    }

    /**
     * Ends the session through UserSessionManager, passing true; it is reached only from the
     * confirm listener in showLogoutDialog.
     */
    private fun logout(dialog: ConfirmDialog) {
        UserSessionManager.getInstance().logout(true)
    }

    /**
     * Called from initData and again from onEvent, so both branches must set text, color and row
     * visibility; otherwise a state change would leave stale values from the earlier call.
     */
    private fun updateHealthyModelState(){
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            healthyModelState.setTextColor(AppUtils.getColor2(R.color.color_ffcc45))
            healthyModelState.text = resources.getString(R.string.text_is_open_s)
            // While the mode is open, the phone-binding and password rows are hidden; the else
            // branch shows them again.
            bindPhone.visibility = View.GONE
            setPassword.visibility = View.GONE
        } else {
            healthyModelState.setTextColor(AppUtils.getColor2(R.color.color_999999))
            healthyModelState.text = "未开启"
            bindPhone.visibility = View.VISIBLE
            setPassword.visibility = View.VISIBLE
        }
    }

    /**
     * Each view goes through throttleClick with this activity as the consumer, so rapid repeated
     * taps are filtered before they reach accept.
     */
    private fun setClickListeners(vararg views: View) {
        for (view in views) {
            ViewClickUtils.throttleClick(view, this)
        }
    }
    @SuppressLint("SetTextI18n")
    private fun setupItemClicks() {
        // 存放需要监听点击的View
        val views = listOf(
            notificationSetting,
            blacklist,
            bindPhone,
            setPassword,
            clearCache,
            userAgree,
            loginOut,
            healthyModel,
            otherSetting,
            appUpgrade,
            checkNewVersion,
            userInfoChecklistLayout,
            thirdPartyInfoShareLayout
        )

        // 设置所有View的点击事件
        setClickListeners(*views.toTypedArray())

        // Fires once clearAppCache reports its result, possibly after the screen has closed, so
        // views are touched only if the activity is still valid.
        viewModel.clearCacheResult.observe(this) { aBoolean ->
            if (ActivityUtils.isActivityInvalid(this)) {
                return@observe
            }
            // Closes the loading dialog opened in showClearCacheDialog.
            FullScreenLoadingDialog.getInstance(this@SettingActivity).dismiss()
            if (aBoolean) {
                ToastUtils.showShortRes(R.string.clear_cache_finish)
                appCacheSize.text = "0KB"
            } else {
                ToastUtils.showShortRes(R.string.clear_cache_error)
                // On failure the label is re-read from ImageUtils instead of being left at its old
                // value.
                appCacheSize.text = ImageUtils.getCacheSize()
            }
        }
    }
    /**
     * On confirm, it shows a full-screen loader, clears the WebView cache through a short-lived
     * DWebView, then asks the view model to clear the app cache; the loader stays up until the
     * clearCacheResult observer dismisses it.
     */
    private fun showClearCacheDialog(){
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.setTitle(getString(R.string.confirm_clear_cache))
        confirmDialog.setOnConfirmListener {
            FullScreenLoadingDialog.getInstance(this@SettingActivity).show()
            try {
                val webView = DWebView(this@SettingActivity)
                // An exception here is swallowed so that clearAppCache below still runs.
                webView.clearCache(true)
            } catch (e: Exception) {
            }
            viewModel.clearAppCache()
        }
        confirmDialog.show()
    }

    /**
     * Both outcomes that have version info store verCode under APP_UPGRADE_SHOW_VERSION and post
     * NewVersionUpgradeEvent(false) first. For example, verCode 143000 takes the toast path, while
     * 143001 goes on to open UpgradeDialog.
     */
    private fun checkForUpgrade() {
        val versionInfo = GoodsResourceManager.getInstance().versionInfo
        if (versionInfo == null) {
            ToastUtils.showShortRes(R.string.already_new_version_s)
            return
        }
        if (versionInfo.verCode <= 143000) {
            SpHelper.getInstance().putInt("APP_UPGRADE_SHOW_VERSION", versionInfo.verCode)
            EventBus.getDefault().post(NewVersionUpgradeEvent(false))
            ToastUtils.showShortRes(R.string.already_new_version_s)
            return
        }
        SpHelper.getInstance().putInt("APP_UPGRADE_SHOW_VERSION", versionInfo.verCode)
        EventBus.getDefault().post(NewVersionUpgradeEvent(false))
        // Checked only before the dialog, since the dialog needs a live activity window, whereas
        // the preference write and event post do not.
        if (ActivityUtils.isActivityInvalid(this@SettingActivity)) {
            return
        }
        UpgradeDialog(this@SettingActivity).apply {
            showVersionInfo(versionInfo)
            show()
        }
    }

    /**
     * A null user makes the safe call yield null, which is not equal to 1, so it falls into the
     * not-set branch.
     */
    fun updatePasswordStatus(){
        val hasPass = UserSessionManager.getInstance().user
        if(hasPass?.extractPasswordStatus==1){
            password.text = "已设置"
            password.setTextColor(Color.parseColor("#7B62D7"))
        }else{
            password.text = "点击设置"
            password.setTextColor(Color.parseColor("#9092A5"))
        }
    }

    @RequiresApi(23)
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        registerEvent()

        // The healthy-mode row is hidden when room check is enabled; updateHealthyModelState does
        // not change this row's visibility.
        if (AppConfigManager.instance.isRoomCheckEnabled) {
            healthyModel.visibility = View.GONE
        }

        id_toolbar_id.hideLine()
        appVersion.text = String.format("关于%s", getString(cn.smssdk.R.string.app_name))
        appCacheSize.text = ImageUtils.getCacheSize()
        // 应用更新
        val versionInfo = GoodsResourceManager.getInstance().versionInfo
        // Uses the same 143000 cutoff as checkForUpgrade, so the label and the tap result agree;
        // changing one without the other would make them contradict each other.
        if (versionInfo == null) {
            // 没有获取到最新版本信息直接隐藏
            checkNewVersion.visibility = View.INVISIBLE
            ivNewVersionClickTip.visibility = View.INVISIBLE
        } else if (versionInfo.verCode > 143000) {
            // 有更新的版本
            checkNewVersion.visibility = View.VISIBLE
            // Example: verName 2.1.0 gives the text 点击更新至2.1.0最新版本, drawn in red, with the tip
            // icon shown.
            checkNewVersion.text = "点击更新至${versionInfo.verName}最新版本"
            checkNewVersion.setTextColor(AppUtils.getColor2(R.color.color_FD4545))
            ivNewVersionClickTip.visibility = View.VISIBLE
        } else {
            checkNewVersion.visibility = View.VISIBLE
            checkNewVersion.text = getString(R.string.already_new_version_s)
            checkNewVersion.setTextColor(AppUtils.getColor2(R.color.color_999999))
            ivNewVersionClickTip.visibility = View.INVISIBLE
        }

        //二级密码
        val hasPass = UserSessionManager.getInstance().user
        if(hasPass?.extractPasswordStatus==1){ //已设置
            password.text = "已设置"
            password.setTextColor(Color.parseColor("#9092A5"))
        }else{
            password.text = "点击设置"
            password.setTextColor(AppUtils.getColor2(R.color.color_7b62d7))
        }
        // Runs after the block above, so the text and colors it sets are the ones that stay on
        // screen.
        updatePasswordStatus()


        updateHealthyModelState()

        setupItemClicks()

        // Restores the switch from RECOMMEND_SETTING, defaulting to off when nothing is stored;
        // each listener writes the preference before toggling the view.
        receiveMessageSwitch.state = SpHelper.getInstance().getBooleanOrDefault("RECOMMEND_SETTING", false)
        receiveMessageSwitch.setOnStateChangedListener(object :SwitchView.OnStateChangedListener{
            override fun toggleToOn() {
                SpHelper.getInstance().putBoolean("RECOMMEND_SETTING",true)
                receiveMessageSwitch.toggleSwitch(true)

        }

            override fun toggleToOff() {
                SpHelper.getInstance().putBoolean("RECOMMEND_SETTING",false)
                receiveMessageSwitch.toggleSwitch(false)
            }

        })

    }

    /**
     * Returns the same instance held in callback, not a new lambda.
     */
    fun getPasswordCallback():()->Unit {
        return callback
    }

    /**
     * Only RESULT_OK combined with NEW_PHONE_VERIFY_REQ updates the phone label; any other code or
     * result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                NEW_PHONE_VERIFY_REQ -> {
                    // 已绑定手机号
                    phoneNum.text = getString(R.string.bound)
                    phoneNum.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color_ffcc45
                        )
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * NEW_PHONE_VERIFY_REQ must stay the code passed to startActivityForResult for bindPhone, or
     * onActivityResult will not match it.
     */
    companion object {
        /**
         * 绑定手机请求码
         */
        const val NEW_PHONE_VERIFY_REQ = 55123
    }
    /**
     * Supplies the activity_setting layout whose view ids back the synthetic view properties used
     * throughout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }
    /**
     * Delivered on the main thread whatever thread posts it, because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshHealthyModelEvent) {
        updateHealthyModelState()
    }

    /**
     * A null view gives a null id, which matches no branch, so the call does nothing.
     */
    override fun accept(view: View?) {
        when (view?.id) {
            R.id.notificationSetting -> {
                router.startActivity(NotifySettingActivity::class.java)
            }

            R.id.blacklist -> {
                router.startActivity(BlackListUserPerActivity::class.java)
            }
            R.id.bindPhone -> {
                router.startActivityForResult(VerifyOldPhonePerActivity::class.java,NEW_PHONE_VERIFY_REQ)
            }
            R.id.setPassword -> {
                // When a password is already set, a list dialog offers item ids 1 and 2, which map
                // to PayPasswordDialog modes 2 and 1. When none is set, mode 1 opens directly.
                // Every path passes the shared callback so the label refreshes afterwards.
                val hasPass = UserSessionManager.getInstance().user
                if(hasPass?.extractPasswordStatus==1){ //已设置
                    val list = ArrayList<ListDialog.ListItem>()
                    list.add(ListDialog.ListItem("取消二级密码", 1L))
                    list.add(ListDialog.ListItem("重新设置二级密码", 2L))
                    ListDialog(this, AppUtils.getString2(R.string.cancel_s), list, object :
                        ListDialog.ItemClickListener {
                        override fun onCancel() {
                        }

                        override fun onItemClick(item: ListDialog.ListItem?, position: Int) {
                            when (item?.id) {
                                1L -> {
                                    PayPasswordDialog.create(this@SettingActivity,callback,2).show()   //取消二级密码
                                }
                                2L -> {
                                    PayPasswordDialog.create(this@SettingActivity,callback,1).show()   //重新设置二级密码
                                }
                            }
                        }
                    }
                    ).show()
                }else{
                    PayPasswordDialog.create(this,callback,1).show()     //设置二级密码
                }
            }
            R.id.clearCache -> {
                showClearCacheDialog()
            }
            R.id.userAgree -> {
                // The user agreement URL is built by UrlUtils.getHostUrl from a string resource,
                // while the two rows below pass literal keys.
                val url = UrlUtils.getHostUrl(AppUtils.getString2(R.string.user_rule_new))
                RoomNavigator.openWebPage(this, url, "用户协议")
            }
            R.id.loginOut -> {
                showLogoutDialog()
            }
            R.id.healthyModel -> {
                router.startActivity(HealthyModelActivity::class.java)
            }
            R.id.otherSetting -> {
                // The analytics event is reported before navigating, so it is recorded even if the
                // new screen fails to open.
                EventTracker.report(this, "settings_other", null, null)
                router.startActivity(OtherSettingActivity::class.java)
            }
            R.id.appUpgrade -> {
                router.startActivity(AboutActivity::class.java)
            }
            R.id.checkNewVersion -> {
                // Reads the cached version info again at tap time rather than reusing the value
                // read in initData.
                checkForUpgrade()
            }
            R.id.userInfoChecklistLayout -> {
                val url = UrlUtils.getHostUrl("userInfoCollectionAndroid")
                RoomNavigator.openWebPage(this, url, AppUtils.getString2(R.string.user_info_check_list))
            }

            R.id.thirdPartyInfoShareLayout -> {
                val url = UrlUtils.getHostUrl("otherSharedInfoAndroid")
                RoomNavigator.openWebPage(this, url, AppUtils.getString2(R.string.third_party_info_share))
            }
        }
    }


}
