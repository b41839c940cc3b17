/*
 * Gates account cancellation on three checks (gold items, abnormal account state and guild
 * membership), each held in a boolean flag that starts false. initData disables the proceed
 * button, wires throttled clicks and asks the view model to load; each emission of its
 * combinedStatus triple goes to onStatusLoaded. onStatusLoaded derives the flags, reveals the
 * matching rows and opens a dialog for the first failing check. refreshStatusViews then redraws
 * each row and enables the proceed button only when all three flags are true. The gold check can
 * also pass by confirming its dialog.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.common.dialog.CancelFollowDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsListBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.dialog.CancellationDialog
import com.jalvetor.mutter.ui.personalcenter.viewmodel.CancellationVerificationViewModel
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils

class CancellationVerificationActivity : BaseActivity() {
    /**
     * Set true when both cached item counts read exactly "0", or when the gold dialog is
     * confirmed.
     */
    private var goldOk = false
    /**
     * Copied from the second value of the loaded triple; nothing else in this class sets it.
     */
    private var abnormalOk = false
    /**
     * Holds the inverse of the third value of the loaded triple; only onStatusLoaded assigns it.
     */
    private var guildOk = false

    private var viewModel: CancellationVerificationViewModel? = null
    override fun getLayoutId(): Int = R.layout.activity_cancellation_verification

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        // Stays disabled until refreshStatusViews sees all three flags true; nothing here disables
        // it again afterwards.
        findViewById<TextView>(R.id.tvGo).isEnabled = false
        ViewClickUtils.throttleClick(
            findViewById<ImageView>(R.id.ivBack)
        ) { t -> onBackClick(t) }
        ViewClickUtils.throttleClick(
            findViewById<TextView>(R.id.tvGo)
        ) { t -> navigateToConfirm(t) }
        ViewClickUtils.throttleClick(
            findViewById<LinearLayout>(R.id.lyGold)
        ) { t -> onGoldClick(t) }
        ViewClickUtils.throttleClick(
            findViewById<LinearLayout>(R.id.lyGuild)
        ) { t -> onGuildClick(t) }
        ViewClickUtils.throttleClick(
            findViewById<LinearLayout?>(R.id.lyAbnormal)
        ) { t -> onAbnormalClick(t) }
        loadViewModelData()
    }

    private fun onGoldClick(v: View?) {
        // Once the check has passed, tapping the row does nothing.
        if (!goldOk) {
            showCancellationDialog()
        }
    }

    private fun onAbnormalClick(v: View?) {
        if (!abnormalOk) {
            showSafeDialog()
        }
    }

    private fun showCancellationDialog() {
        val dialog = CancellationDialog(this)
        dialog.setListener(object : CancellationDialog.CancelConfirmListener {
            override fun onConfirm() {
                // Confirming marks the gold check as passed without reloading, and the redraw may
                // then enable the proceed button.
                this@CancellationVerificationActivity.goldOk = true
                refreshStatusViews()
            }

            override fun onCancel() {
            }
        })
        dialog.show()
    }

    private fun showSafeDialog() {
        val dialog = CancelFollowDialog(this)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setAlertText(getString(R.string.cancellation_no_safe_title))
        dialog.setOnConfirmListener { onSafeDialogConfirm() }
        dialog.show()
    }

    private fun onSafeDialogConfirm() {
    }

    fun loadViewModelData() {
        // The provider is scoped to this activity, so the same view model instance is returned
        // across configuration changes.
        val viewModel = ViewModelProvider(this).get<CancellationVerificationViewModel?>(
            CancellationVerificationViewModel::class.java)
        this.viewModel = viewModel
        if (viewModel == null) {
            return
        }
        val cacheLiveData: LiveData<Triple<List<GoodsNumInfoPerBean>?, Boolean?, Boolean?>>? =
            viewModel.combinedStatus
        cacheLiveData?.observe(this, object : Observer<Triple<List<GoodsNumInfoPerBean>?, Boolean?, Boolean?>> {
            public override fun onChanged(t: Triple<List<GoodsNumInfoPerBean>?, Boolean?, Boolean?>?) {
                onStatusLoaded(t)
            }
        })
        // load is triggered only after the observer is attached, so its result reaches
        // onStatusLoaded.
        this.viewModel?.load()
    }

    private fun onStatusLoaded(t: Triple<List<GoodsNumInfoPerBean>?, Boolean?, Boolean?>?) {
        // The triple is read as goods list, then normal flag, then guild flag; a null emission
        // throws on this line.
        val goods: List<GoodsNumInfoPerBean>? = t!!.first
        val normal: Boolean? = t.second
        val guildNormal: Boolean? = t.third
        // Every emission hides the shared full-screen loading dialog before the flags are
        // evaluated.
        FullScreenLoadingDialog.getInstance(this).dismiss()
        // A null guild value leaves guildOk and the row untouched; for example, guildNormal false
        // gives guildOk true.
        if (guildNormal != null) {
            findViewById<LinearLayout>(R.id.lyGuild).visibility = View.VISIBLE
            guildOk = !guildNormal
        }
        // A null or empty list leaves goldOk unchanged. With counts "0" and "3", goldOk becomes
        // false.
        if (goods != null && !goods.isEmpty()) {
            findViewById<LinearLayout>(R.id.lyGold).visibility = View.VISIBLE
            GoodsNumCache.getInstance().setGoodsList(goods)
            goldOk =
                "0" == GoodsNumCache.getInstance().item100CountText && "0" == GoodsNumCache.getInstance().item101CountText
        }
        // A null value keeps the abnormal row and flag as they were.
        if (normal != null) {
            findViewById<LinearLayout>(R.id.lyAbnormal).visibility = View.VISIBLE
            abnormalOk = normal
        }
        // At most one dialog opens per emission, in the order guild, gold, abnormal. For example,
        // if the guild check passes but both gold and abnormal fail, only the gold dialog appears.
        if (!guildOk) {
            showGuildDialog()
        } else if (!goldOk) {
            showCancellationDialog()
        } else if (!abnormalOk) {
            showSafeDialog()
        }
        refreshStatusViews()
    }

    private fun onGuildClick(v: View?) {
        if (!guildOk) {
            showGuildDialog()
        }
    }

    private fun showGuildDialog() {
        val dialog = ConfirmDialog(this)
        dialog.setTitleRes(R.string.cancel_account_guide)
            .setConfirmText("确定")
            .setOnConfirmListener { confirmDialog -> openGuildQuitPage(confirmDialog) }
            .show()
    }

    private fun openGuildQuitPage(dialog: ConfirmDialog?) {
        // The page address comes from UrlUtils for the key "guild_quit_h5"; the dialog argument is
        // not read.
        RoomNavigator.openWebPageWithScreen(
            this,
            UrlUtils.getHostUrl("guild_quit_h5"),
            "",
            true
        )
    }

    private fun navigateToConfirm(v: View?) {
        // Only reachable once refreshStatusViews has enabled tvGo.
        router.startActivity(CancellationConfirmActivity::class.java)
    }

    private fun onBackClick(v: View?) {
        onBackPressed()
    }

    fun refreshStatusViews() {
        // Enables the button but never disables it, so a later failing state leaves it enabled.
        if (goldOk && abnormalOk && guildOk) {
            findViewById<TextView>(R.id.tvGo).isEnabled = true
        }
        if (goldOk) {
            findViewById<TextView>(R.id.tvGold).text = getString(R.string.cancellation_gold_ok_des)
            findViewById<ImageView>(R.id.ivGold).setImageResource(R.mipmap.abnormal_yes)
        } else {
            findViewById<TextView>(R.id.tvGold).text = getString(R.string.cancellation_gold_no_des)
            findViewById<ImageView>(R.id.ivGold).setImageResource(R.mipmap.abnormal_no)
        }
        if (abnormalOk) {
            findViewById<TextView>(R.id.tvAbnormal).text =
                getString(R.string.cancellation_state_ok_des)
            findViewById<ImageView>(R.id.ivAbnormal).setImageResource(R.mipmap.abnormal_yes)
        } else {
            findViewById<TextView>(R.id.tvAbnormal).text =
                getString(R.string.cancellation_state_no_des)
            findViewById<ImageView>(R.id.ivAbnormal).setImageResource(R.mipmap.abnormal_no)
        }
        // Unlike the gold and abnormal rows, which swap text and icon, the guild row is hidden
        // once passed. This overrides the visibility set in onStatusLoaded.
        if (guildOk) {
            findViewById<LinearLayout>(R.id.lyGuild).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.lyGuild).visibility = View.VISIBLE
        }
    }
}
