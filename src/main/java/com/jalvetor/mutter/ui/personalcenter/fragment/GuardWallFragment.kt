/*
 * Shows a user's guard contracts as a three-column grid, plus a featured panel for the one
 * contract whose relationTypeSubclass is 2. initViews reads userId and isSelf from the arguments,
 * builds the adapter, registers header clicks and view-model observers, then requests the list.
 * The list handler splits contracts between the panel and the shared contracts list, and for the
 * owner asks for the slot count, whose handler appends placeholder tiles after the real ones.
 * Tiles, the expand dialog and the header edit toggle all read and mutate contracts, editMode,
 * defaultContract and pendingDefault, and every result comes back through an observer or the
 * presenter's showUserAgree, which then refreshes the adapter.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.ui.personalcenter.bean.ProfileRingInfoBean
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.personalcenter.contract.ProfileView
import com.jalvetor.mutter.personalcenter.contract.UserAgreeView
import com.jalvetor.mutter.personalcenter.presenter.ProfilePresenter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallActivity
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.ui.personalcenter.dialog.ExpandGuardPromptDialog
import com.jalvetor.mutter.ui.personalcenter.event.DefaultContractEvent
import com.jalvetor.mutter.ui.personalcenter.event.ExpandContractEvent
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuardWallViewModel
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.math.ceil
import kotlin.math.min

/**
 * Implements Consumer<View> so the fragment itself can be passed to ViewClickUtils.throttleClick;
 * accept then dispatches by view id.
 */
class GuardWallFragment : BaseFragment(), Consumer<View> {
    /**
     * Both come from the arguments in initViews; isSelf gates every owner-only action: the
     * slot-count request, long-press delete, placeholder tiles and default selection.
     */
    private var userId = 0
    private var isSelf = false
    private lateinit var adapter: GuardAdapter
    private val viewModel by viewModels<GuardWallViewModel>()

    /**
     * Each handler below dismisses the shared full-screen loading dialog first, because every
     * request path shows it before calling the view model; these observers are registered before
     * initViews makes its first request.
     */
    private fun observeViewModel() {
        viewModel.observeGuardList().observe(this) { onContractsChanged(it) }
        viewModel.observeGuardCount().observe(this) { onContractCountChanged(it) }
        viewModel.observeExpandGuard().observe(this) { onExpandResult(it) }
        viewModel.observeDefaultGuard().observe(this) { onDefaultResult(it) }
    }

    /**
     * Long-press on the featured panel; confirming the dialog goes to onDeleteConfirmed. Returns
     * false, so the long-click is reported as not consumed.
     */
    private fun onContractLongClick(v: View): Boolean {
        activity?.let {
            ConfirmDialog(it)
                .setTitleRes(R.string.contract_delete)
                .setConfirmText("解除")
                .apply {
                    setOnConfirmListener {
                        onDeleteConfirmed(it)
                    }
                }
                .show()
        }
        return false
    }

    /**
     * Needs selectedBean, which onContractsChanged sets; with no presenter or no selected bean
     * nothing happens. The panel is swapped for the empty text right away, before the presenter
     * call returns anything.
     */
    private fun onDeleteConfirmed(dialog: ConfirmDialog) {
        if (presenter != null) {
            selectedBean?.let {
                requireView().findViewById<ConstraintLayout>(R.id.CPExist).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.CPNone).visibility = View.VISIBLE
                presenter.showAgree(it)
            }
        }
    }


    /**
     * Rebuilds contracts from scratch on each delivery; a null list leaves everything untouched.
     * Example: [A(subclass 2), B(default 1), C] puts A on the panel and leaves contracts = [B, C]
     * with defaultContract = B. With several subclass-2 entries, each one overwrites selectedBean
     * and the panel, so the last one shown wins.
     */
    private fun onContractsChanged(data: List<UserAgreeBean>?) {
        FullScreenLoadingDialog.getInstance(activity).dismiss()
        if (data != null) {
            // save to class fields
            this.contractList = data
            contracts.clear()
            for (c in data) {
                if (c.relationTypeSubclass == 2) {
                    requireView().findViewById<TextView>(R.id.CPNone).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.CPExist).visibility = View.VISIBLE
                    setSelectedContract(c)
                    // display selected contract
                    bindSelectedContract(c)
                } else {
                    contracts.add(c)
                }
            }
            // find default
            defaultContract = contracts.firstOrNull { it.defaultContract == 1 }
            // if self, we need contract count; else directly notify adapter
            if (isSelf) {
                // For the owner the adapter refresh is deferred to onContractCountChanged, which
                // appends the placeholder tiles and then notifies.
                viewModel.triggerGuardCount()
            } else {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Appends placeholder tiles after the real contracts and refreshes the adapter, even when data
     * is null. The result is stored in contractCount, which onExpandResult later patches locally.
     */
    private fun onContractCountChanged(data: ContractCountBean?) {
        FullScreenLoadingDialog.getInstance(activity).dismiss()
        if (data != null) {
            contractCount = data
            val currentCount = data.getCurrentCount()
            // Unused slots are the owned slot count minus the real contracts; when there are more
            // contracts than slots, no empty tiles are added.
            val diff = currentCount - contracts.size
            if (diff > 0) {
                for (i in 0 until diff) {
                    val empty = UserAgreeBean()
                    empty.state = 1
                    contracts.add(empty)
                }
            }
            // Example: currentCount 4 with two real contracts gives two state-1 tiles, then one
            // state-2 tile priced at price[1], five tiles in all. Prices are indexed from
            // currentCount - 3, so price[0] belongs to the slot bought at count 3. Counts 6 to 11
            // append a single state-3 tile; 12 or more append nothing.
            if (currentCount < 6) {
                val add = UserAgreeBean()
                add.state = 2
                val coins: Int = data.getPrice().get(currentCount - 3)
                add.coins = coins
                contracts.add(add)
            } else if (currentCount < 12) {
                val empty = UserAgreeBean()
                empty.state = 3
                contracts.add(empty)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Success needs first to be true and second to be a GoodsNumInfoPerBean; anything else shows a
     * failure toast with second appended. On success the returned num becomes the cached
     * item100Count, the same figure onExpandClick checks before the next purchase.
     */
    private fun onExpandResult(result: Pair<Boolean, Any?>) {
        FullScreenLoadingDialog.getInstance(activity).dismiss()
        if (result.first && result.second is GoodsNumInfoPerBean) {
            val info: GoodsNumInfoPerBean = result.second as GoodsNumInfoPerBean
            GoodsNumCache.getInstance().item100Count = info.num
            FullScreenLoadingDialog.getInstance(activity).dismiss()
            ToastUtils.showShortFormatted(
                (AppUtils.getString2(R.string.expand_contract_success))
            )
            dialog?.takeIf { it.isShowing }?.dismiss()
            // With no count received yet the whole list is reloaded; otherwise the grid is patched
            // in place without a new request.
            if (this.contractCount == null) {
                viewModel.setGuardPosition(userId)
            } else {
                // adjust UI manually
                if (!contracts.isEmpty()) {
                    // The last tile is the state-2 tile just bought. Example: count 4, tiles [B,
                    // C, e, e, x]; index 4 becomes an empty slot, count becomes 5, and a new
                    // state-2 tile priced at price[2] is inserted at 5. At count 6 the tail
                    // becomes a state-3 tile; from 12 only the converted tile is refreshed.
                    val last = contracts.size - 1
                    contracts.get(last).state = 1
                    contractCount?.let { cc ->
                        cc.currentCount += 1
                        if (cc.currentCount < 6) {
                            val add = UserAgreeBean()
                            add.state = 2
                            val coins: Int = cc.price.get(cc.currentCount - 3)
                            add.coins = coins
                            contracts.add(add)
                            // The converted tile is changed and the appended tail is inserted.
                            adapter.notifyItemChanged(last)
                            adapter.notifyItemInserted(last + 1)
                        } else if (cc.currentCount < 12) {
                            val add = UserAgreeBean()
                            add.state = 3
                            contracts.add(add)
                            adapter.notifyItemChanged(last)
                            adapter.notifyItemInserted(last + 1)
                        } else {
                            adapter.notifyItemChanged(last)
                        }
                    }
                    // Posted only on the in-place path with a non-empty list, after the grid has
                    // been patched.
                    EventBus.getDefault().post(ExpandContractEvent())
                }
            }
        } else {
            ToastUtils.showShortFormatted("扩展失败:" + result.second)
        }
    }

    /**
     * defaultContract was already switched to pendingDefault in accept before this request, so the
     * event carries the newly chosen partner's uid, or 0 when it has no userInfo.
     */
    private fun onDefaultResult(success: Boolean?) {
        FullScreenLoadingDialog.getInstance(activity).dismiss()
        if (success == true) {
            defaultContract?.let {
                EventBus.getDefault().post(DefaultContractEvent(userId, it.userInfo?.uid ?: 0))
            }
        }
    }

    /**
     * Carries a tile's delete confirmation back to the fragment; initViews installs one that
     * forwards the bean to presenter.showAgree.
     */
    interface OnDeleteListener {
        fun onDelete(bean: UserAgreeBean)
    }


    /**
     * Reads the fragment's contracts list directly with no copy, so every change to contracts must
     * be followed by a notify call on this adapter.
     */
    inner class GuardAdapter : RecyclerView.Adapter<GuardViewHolder>() {
        private var deleteListener: OnDeleteListener? = null

        /**
         * Holders receive the listener in onCreateViewHolder, so it must be set before the first
         * holder is created; later changes do not reach existing holders.
         */
        fun setOnDeleteListener(listener: OnDeleteListener?) {
            this.deleteListener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuardViewHolder {
            val view =
                layoutInflater.inflate(R.layout.item_guard_wall, parent, false)
            return GuardViewHolder(view, deleteListener)
        }

        override fun onBindViewHolder(holder: GuardViewHolder, position: Int) {
            holder.bind(contracts[position])
        }

        override fun getItemCount(): Int {
            // Caps the grid at 12 tiles; entries beyond index 11 are never bound.
            return min(contracts.size, 12)
        }
    }

    /**
     * Binds one tile by its state: 0 is a real contract, 1 an open slot, 2 a slot that can be
     * bought for coins, 3 a tile offering the extract action.
     */
    inner class GuardViewHolder(itemView: View, private var deleteListener: OnDeleteListener?) :
        RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(data: UserAgreeBean) {
            // Holders are recycled. The click listeners are cleared and every optional view hidden
            // first, so nothing from an earlier item's state carries over.
            itemView.setOnClickListener(null)
            itemView.setOnLongClickListener(null)
            itemView.findViewById<TextView>(R.id.tvContractLevel).isGone = true
            itemView.findViewById<ImageView>(R.id.ivContractLevel0).isGone = true
            itemView.findViewById<ImageView>(R.id.ivContractLevel).isGone = true
            itemView.findViewById<TextView>(R.id.tvContractProgress).isGone = true
            itemView.findViewById<ProgressBar>(R.id.contractProgress).isGone = true
            itemView.findViewById<View>(R.id.outCircle).isGone = true
            itemView.findViewById<View>(R.id.vwBottom).isGone = true
            itemView.findViewById<RoundImageView>(R.id.ivBg).isGone = true
            itemView.findViewById<Group>(R.id.lockGroup).isGone = true
            itemView.findViewById<TextView>(R.id.coins).isGone = true
            itemView.findViewById<TextView>(R.id.tvExtract).isGone = true

            // Real-contract tile: partner avatar and name, badge, start date, day count, level
            // visuals and, for the owner, delete and default controls.
            if (data.state == 0) {
                val ui = data.userInfo
                if (ui != null) {
                    itemView.findViewById<RoundImageView>(R.id.userAvatar)
                        .setVisibility(View.VISIBLE)
                    ImageUtils.loadImageWithPlaceholder(
                        activity,
                        itemView.findViewById<RoundImageView>(R.id.userAvatar),
                        UrlUtils.resolveImageUrl(ui.avatar ?: "") ?: "",
                        R.mipmap.ic_pic_default_oval
                    )
                    itemView.findViewById<TextView>(R.id.userName)
                        .setText(ui.userName ?: "")
                }
                // The default badge is set first and replaced only when contractInfo exists, by
                // the file in AppDirs.getGoodsDir named by getMicIcon for the contract level.
                itemView.findViewById<ImageView>(R.id.guardBadge).setVisibility(View.VISIBLE)
                itemView.findViewById<ImageView>(R.id.guardBadge)
                    .setImageResource((R.mipmap.ic_main_default))
                val contract = data.contractInfo
                if (contract != null) {
                    ImageUtils.loadFileImageWithSize(
                        activity,
                        itemView.findViewById<ImageView>(R.id.guardBadge),
                        File(AppDirs.getGoodsDir(), contract.getMicIcon(data.contractLevel)),
                        0
                    )
                }
                itemView.findViewById<TextView>(R.id.soFar)
                    .setText(
                        DateUtils2.formatMillis(
                            data.getRelationTime(),
                            "yyyy.MM.dd"
                        ) + "至今"
                    )
                // Elapsed days are rounded up. Example: a relation 36 hours old gives 1.5 days and
                // shows 2; one just started shows 0.
                val diff =
                    (System.currentTimeMillis() - data.getRelationTime()).toDouble()
                val days = ceil(diff / (24 * 3600 * 1000)).toInt()
                itemView.findViewById<TextView>(R.id.days).isVisible = true
                itemView.findViewById<TextView>(R.id.days)
                    .setText(days.toString() + "天")
                // long-press to delete (only self)
                if (isSelf) {
                    // Long-press delete is only attached for the owner; bind cleared any earlier
                    // listener, so a recycled holder shown to a viewer has none.
                    itemView.setOnLongClickListener { v: View? ->
                        this.onItemLongClick(
                            data
                        )
                    }
                    // In edit mode the checkbox replaces the default label, and its image reflects
                    // the bean's current defaultContract flag.
                    if (editMode) {
                        itemView.findViewById<TextView>(R.id.defaultTv).isGone = true
                        itemView.findViewById<ImageView>(R.id.checkBtn).isVisible = true
                        if (data.defaultContract == 1) {
                            itemView.findViewById<ImageView>(R.id.checkBtn)
                                .setImageResource(R.mipmap.contract_select_selected)
                        } else {
                            itemView.findViewById<ImageView>(R.id.checkBtn)
                                .setImageResource(R.mipmap.contract_select_normal)
                        }
                    } else {
                        itemView.findViewById<ImageView>(R.id.checkBtn).isGone = true
                        itemView.findViewById<TextView>(R.id.defaultTv)
                            .setVisibility(if (data.defaultContract == 1) View.VISIBLE else View.GONE)
                    }
                } else {
                    itemView.findViewById<ImageView>(R.id.checkBtn).isGone = true
                    itemView.findViewById<TextView>(R.id.defaultTv)
                        .setVisibility(if (data.defaultContract == 1) View.VISIBLE else View.GONE)
                }
                itemView.findViewById<TextView>(R.id.tvContractLevel).isVisible = true
                itemView.findViewById<ImageView>(R.id.ivContractLevel).isVisible = true
                itemView.findViewById<ImageView>(R.id.ivContractLevel0).isVisible = true
                itemView.findViewById<TextView>(R.id.tvContractProgress).isVisible = true
                itemView.findViewById<ProgressBar>(R.id.contractProgress).isVisible = true
                itemView.findViewById<View>(R.id.outCircle).isVisible = true
                itemView.findViewById<View>(R.id.vwBottom).isVisible = true
                itemView.findViewById<RoundImageView>(R.id.ivBg).isVisible = true
                ImageUtils.loadImageDefault(
                    itemView.context,
                    itemView.findViewById<RoundImageView>(R.id.ivBg),
                    UrlUtils.resolveImageUrl(data.contractBackUrl)
                )
                // Integer percent of the level score, raised to 15 when below 16. Example: 50 of
                // 200 gives 25; 30 of 200 gives 15; 0 of 200 also shows 15. A total of 0 leaves
                // the bar at 0.
                val totalScore = data.getContractLevelScore()
                var percent = 0
                if (totalScore > 0) {
                    percent = data.getContractScore() * 100 / totalScore
                    if (percent < 16) percent = 15
                }
                itemView.findViewById<ProgressBar>(R.id.contractProgress)
                    .setProgress(percent)
                itemView
                    .findViewById<TextView>(R.id.tvContractProgress)
                    .setText("${data.getContractScore()}/${data.getContractLevelScore()}")
                itemView.findViewById<TextView>(R.id.tvContractLevel)
                    .setText(data.getContractLevel().toString())
                // Bottom strip colour by level band: 0 to 10, 11 to 20 and 21 to 29. Levels of 30
                // or more, and negative ones, take the else branch, which hides the progress views
                // and reuses the 21-29 strip.
                var bottomBackground = 0
                if (data.getContractLevel() >= 0 && data
                        .getContractLevel() < 11
                ) bottomBackground = R.drawable.rectangle_802fbcf1_r10_bottom
                else if (11 <= data.getContractLevel() && data.getContractLevel() < 21) bottomBackground =
                    R.drawable.rectangle_808c4ef5_r10_bottom
                else if (21 <= data.getContractLevel() && data.getContractLevel() < 30) bottomBackground =
                    R.drawable.rectangle_80f72eb2_r10_bottom
                else {
                    itemView.findViewById<TextView>(R.id.tvContractLevel).isVisible = true
                    itemView.findViewById<ImageView>(R.id.ivContractLevel).isVisible = true
                    itemView.findViewById<ImageView>(R.id.ivContractLevel0).isGone = true
                    itemView.findViewById<TextView>(R.id.tvContractProgress).isGone = true
                    itemView.findViewById<ProgressBar>(R.id.contractProgress).isGone = true
                    itemView.findViewById<View>(R.id.outCircle).isGone = true
                    itemView.findViewById<View>(R.id.vwBottom).isVisible = true
                    itemView.findViewById<RoundImageView>(R.id.ivBg).isVisible = true
                    bottomBackground = R.drawable.rectangle_80f72eb2_r10_bottom
                    itemView.findViewById<ImageView>(R.id.ivContractLevel)
                        .setImageResource((R.mipmap.contract_level_5))
                }
                itemView.findViewById<View>(R.id.vwBottom).setBackgroundResource(bottomBackground)
                // Level icon in bands of five from 0 to 25; everything else, including 26 and up
                // and negative levels, gets contract_level_30. This chain runs after the one
                // above, so it sets the final icon for every level.
                if (data.getContractLevel() >= 0 && data
                        .getContractLevel() < 6
                ) itemView.findViewById<ImageView>(R.id.ivContractLevel)
                    .setImageResource((R.mipmap.contract_level_0_5))
                else if (6 <= data.getContractLevel() && data.getContractLevel() < 11) itemView.findViewById<ImageView>(
                    R.id.ivContractLevel
                ).setImageResource((R.mipmap.contract_level_6_10))
                else if (11 <= data.getContractLevel() && data.getContractLevel() < 16) itemView.findViewById<ImageView>(
                    R.id.ivContractLevel
                ).setImageResource((R.mipmap.contract_level_11_15))
                else if (16 <= data.getContractLevel() && data.getContractLevel() < 21) itemView.findViewById<ImageView>(
                    R.id.ivContractLevel
                ).setImageResource((R.mipmap.contract_level_16_20))
                else if (21 <= data.getContractLevel() && data.getContractLevel() < 26) itemView.findViewById<ImageView>(
                    R.id.ivContractLevel
                ).setImageResource((R.mipmap.contract_level_21_25))
                else itemView.findViewById<ImageView>(R.id.ivContractLevel)
                    .setImageResource((R.mipmap.contract_level_30))
            }
            // default checkbox
            if (isSelf) {
                // Registered for the owner on every bind, whatever the state; onDefaultCheckClick
                // ignores clicks outside edit mode, and placeholder tiles hide the checkbox below.
                ViewClickUtils.throttleClick(
                    itemView.findViewById<ImageView>(R.id.checkBtn)
                ) { v: View? ->
                    this.onDefaultCheckClick(
                        data, itemView
                    )
                }
            }
            // reset text colors
            itemView.findViewById<TextView>(R.id.userName).setTextColor(Color.parseColor("#FFFFFF"))
            itemView.findViewById<TextView>(R.id.soFar).setTextColor(Color.parseColor("#FFFFFF"))
            // Placeholder tiles grey the texts and hide all user views. The white reset just above
            // keeps a recycled holder from keeping the grey after it is rebound to a real
            // contract.
            if (data.getState() == 1 || data.getState() == 2 || data.getState() == 3) {
                itemView.findViewById<TextView>(R.id.userName)
                    .setTextColor(Color.parseColor("#96979A"))
                itemView.findViewById<TextView>(R.id.soFar)
                    .setTextColor(Color.parseColor("#96979A"))
                itemView.findViewById<TextView>(R.id.defaultTv).isGone = true
                itemView.findViewById<ImageView>(R.id.checkBtn).isGone = true
                itemView.findViewById<RoundImageView>(R.id.userAvatar).isGone = true
                itemView.findViewById<Group>(R.id.lockGroup).isVisible = true
                itemView.findViewById<TextView>(R.id.days).isGone = true
                itemView.findViewById<ImageView>(R.id.guardBadge).isGone = true
                // State 1 shows the add icon and the find-contract texts and has no click action.
                if (data.state == 1) {
                    itemView.findViewById<ImageView>(R.id.lockIcon)
                        .setImageResource(R.mipmap.add_contract_icon)
                    itemView.findViewById<TextView>(R.id.coins).isGone = true
                    itemView.findViewById<TextView>(R.id.userName).setText(R.string.find_contract_title)
                    itemView.findViewById<TextView>(R.id.soFar)
                        .setText(R.string.find_contract_content)
                } else if (data.state == 2) {
                    itemView.findViewById<ImageView>(R.id.lockIcon)
                        .setImageResource(R.mipmap.lock_contract_icon)
                    itemView.findViewById<TextView>(R.id.coins).isVisible = true
                    itemView.findViewById<TextView>(R.id.coins)
                        .setText(data.getCoins().toString())
                    itemView.findViewById<TextView>(R.id.userName)
                        .setText(R.string.expand_contract_title)
                    itemView.findViewById<TextView>(R.id.soFar)
                        .setText(R.string.expand_contract_content)
                    // Clicks are throttled through ViewClickUtils, and bind cleared the tile's
                    // previous listener, so only the current state's action is attached.
                    ViewClickUtils.throttleClick(
                        itemView
                    ) { v: View? ->
                        this.onExpandClick(data)
                    }
                } else {
                    itemView.findViewById<ImageView>(R.id.lockIcon)
                        .setImageResource(R.mipmap.lock_contract_icon)
                    itemView.findViewById<TextView>(R.id.userName)
                        .setText(R.string.expand_contract_title)
                    itemView.findViewById<TextView>(R.id.soFar)
                        .setText(R.string.expand_contract_content)
                    itemView.findViewById<TextView>(R.id.tvExtract).isVisible = true
                    ViewClickUtils.throttleClick(
                        itemView.findViewById<TextView>(R.id.tvExtract)
                    ) { v: View? -> this.onExtractClick() }
                }
            }
        }

        /**
         * The dialog is created once and reused. Its first action compares the cached item100Count
         * with this tile's coins: too few shows the balance warning, enough shows loading and
         * starts the expansion, finished in onExpandResult. Its second action opens
         * MyWalletPerActivity. The dialog displays the cached gold count.
         */
        private fun onExpandClick(data: UserAgreeBean) {
            if (dialog == null) dialog = ExpandGuardPromptDialog(activity!!)
            dialog?.let {
                it.bindActions({
                    if (GoodsNumCache.getInstance().item100Count < data.coins) {
                        AppUtils.showBalanceWarning(activity)
                    } else {
                        FullScreenLoadingDialog.getInstance(activity).show()
                        viewModel.triggerExpandGuard()
                    }
                }, {
                    val intent: Intent = Intent(activity, MyWalletPerActivity::class.java)
                    startActivity(intent)
                })
                it.setCoinCount(GoodsNumCache.getInstance().gold)
                it.show()
            }
        }

        private fun onExtractClick() {
            activityHelper.startActivity(RollMachinePurActivity::class.java)
        }

        /**
         * Confirming the dialog hands the bean to the adapter's delete listener; the tile stays
         * until showUserAgree removes it.
         */
        private fun onItemLongClick(data: UserAgreeBean): Boolean {
            activity?.let {
                ConfirmDialog(it)
                    .setTitleRes(R.string.contract_delete)
                    .setConfirmText("解除")
                    .apply {
                        setOnConfirmListener {
                            onConfirmDelete(data)
                        }
                    }
                    .show()
            }
            return false
        }

        private fun onConfirmDelete(data: UserAgreeBean) {
            deleteListener?.onDelete(data)
        }

        /**
         * Works only in edit mode and on a tile that is not already default. Example: B is default
         * and C is tapped, so B's flag is cleared and its tile rebound, C is flagged and its icon
         * updated directly, and pendingDefault = C. Nothing is sent until accept leaves edit mode;
         * the beans themselves are changed in place.
         */
        private fun onDefaultCheckClick(data: UserAgreeBean, thisWith: View) {
            if (!editMode) return
            if (data.defaultContract == 1) return
            for (i in contracts.indices) {
                if (contracts[i].defaultContract == 1) {
                    contracts[i].defaultContract = 0
                    adapter.notifyItemChanged(i)
                    break
                }
            }
            data.defaultContract = 1
            thisWith.findViewById<ImageView>(R.id.checkBtn).setImageResource(R.mipmap.contract_select_selected)
            pendingDefault = data
        }

    }

    // header actions
    private var editMode = false
    /**
     * The tile picked in edit mode that has not been sent yet; accept compares it with
     * defaultContract.
     */
    private var pendingDefault: UserAgreeBean? = null
    /**
     * The contract currently treated as default: taken from the list, then replaced by
     * pendingDefault when a change is sent.
     */
    private var defaultContract: UserAgreeBean? = null

    // popup
    private var dialog: ExpandGuardPromptDialog? = null

    // data
    private var contractList: List<UserAgreeBean>? = null
    /**
     * Backs the adapter: real contracts first, then the placeholder tiles appended by the count
     * and expand handlers. accept relies on this order.
     */
    private var contracts: MutableList<UserAgreeBean> = ArrayList()
    /**
     * Null until a slot count arrives, which only happens for the owner; while null, a successful
     * expansion reloads the list instead of patching it.
     */
    private var contractCount: ContractCountBean? = null

    // header views provided by the host activity
    private var avatarImage: ImageView? = null
    /**
     * Both are taken from PersonalCenterActivity's rulesView and defaultGuardView in initViews and
     * stay null under any other host, in which case no header clicks are registered.
     */
    private var titleText: TextView? = null


    /**
     * Of the view callbacks only showUserAgree does anything here; the rest are empty.
     */
    private val presenter: UserAgreeView? = ProfilePresenter(object : ProfileView {
        override fun showFollowCount(fansCount: Int) {
        }

        override fun showUserDetail(ui: UserDetailPerBean?) {
        }

        // Removes the bean from contracts by equality and redraws the whole grid. The panel is
        // swapped for the empty text only when no tiles remain at all, placeholders included.
        override fun showUserAgree(bean: UserAgreeBean?) {
            contracts.remove(bean)
            adapter.notifyDataSetChanged()
            if (contracts.size == 0) {
                requireView().findViewById<TextView>(R.id.CPNone).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.CPExist).visibility = View.GONE
            }
        }

        override fun showClanInfo(clanInfo: DynamicClanInfo?) {
        }

        override fun showLevel(level: Int) {
        }

        override fun showRing(ringInfo: ProfileRingInfoBean?) {
        }
    })

    /**
     * Order matters: the arguments are read before any binding uses isSelf, and the adapter exists
     * before the observers are registered, because their handlers call it. The loading dialog is
     * shown before the first request, and the observers dismiss it.
     */
    override fun initViews() {
        arguments?.let { args ->
            isSelf = args.getBoolean("isSelf", false)
            userId = args.getInt("userId", 0)
        }
        adapter = GuardAdapter()
        adapter.setOnDeleteListener(object : OnDeleteListener {
            override fun onDelete(bean: UserAgreeBean) {
                if (presenter != null) presenter.showAgree(bean)
            }
        })
        val recyclerView = this.requireView().findViewById<RecyclerView>(R.id.guardRecycler2)
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(GuardWallActivity.ContractWallSpaceItemDecoration())
        // With zero change duration, notifyItemChanged redraws tiles without a cross-fade, for
        // example when edit mode is toggled.
        recyclerView.itemAnimator?.changeDuration = 0

        if (activity is PersonalCenterActivity) {
            val host = activity as PersonalCenterActivity
            avatarImage = host.rulesView
            titleText = host.defaultGuardView
        }
        // The fragment is the click consumer; accept tells the header views apart by id.
        titleText?.let { ViewClickUtils.throttleClick(it, this) }
        avatarImage?.let { ViewClickUtils.throttleClick(it, this) }

        ViewClickUtils.throttleClick(
            requireView().findViewById<ConstraintLayout>(R.id.CPExist), this
        )

        observeViewModel()
        FullScreenLoadingDialog.getInstance(activity).show()
        viewModel.setGuardPosition(userId)

        // Only the owner can long-press the featured panel to delete it.
        if (isSelf) {
            requireView().findViewById<ConstraintLayout>(R.id.CPExist).setOnLongClickListener {
                onContractLongClick(it)
            }
        }
    }

    /**
     * Stores the bean that onDeleteConfirmed later passes to the presenter.
     */
    fun setSelectedContract(selectedBean: UserAgreeBean?) {
        this.selectedBean = selectedBean
    }

    private var selectedBean: UserAgreeBean? = null

    /**
     * Fills the featured panel: level, partner avatar and name, start date, contract icon and
     * animated background. The other side shows the session user for the owner; otherwise it shows
     * the host's userDetail, which may still be loading.
     */
    private fun bindSelectedContract(selectedBean: UserAgreeBean) {
        requireView().findViewById<TextView>(R.id.CPLevel).text = "Lv.${selectedBean.contractLevel}"

        ImageUtils.loadImageWithPlaceholder(
            requireView().findViewById<RoundImageView>(R.id.ivAvatar2).context,
            requireView().findViewById<RoundImageView>(R.id.ivAvatar2),
            UrlUtils.resolveImageUrl(selectedBean.userInfo?.avatar ?: ""), R.mipmap.ic_pic_default_oval
        )
        requireView().findViewById<TextView>(R.id.name2).text = selectedBean.userInfo?.userName ?: ""
        requireView().findViewById<TextView>(R.id.time).text = DateUtils2.formatMillis(
            selectedBean.relationTime,
            "yyyy.MM.dd"
        ) + "至今"

        selectedBean.contractInfo?.let {
            ImageUtils.loadProcessedImage(
                activity,
                requireView().findViewById<ImageView>(R.id.img),
                UrlUtils.resolveImageUrl(it.icon)
            )
        }

        // The background animation is only started when contractBackUrl is set; both the raw and
        // the resolved URL are passed to SvgaUtils.
        selectedBean.contractBackUrl?.let { bgUrl ->
            requireView().findViewById<SVGAImageView>(R.id.CPExistBG)
                .let { SvgaUtils.showGoodAnimRaw(it, bgUrl, UrlUtils.resolveImageUrl(bgUrl)) }
        }

        if (isSelf) {
            requireView().findViewById<RoundImageView>(R.id.ivAvatar1).let {
                ImageUtils.loadImageWithPlaceholder(
                    it.context,
                    it,
                    UrlUtils.resolveImageUrl(
                        UserSessionManager.getInstance().user?.avatar ?: ""
                    ), R.mipmap.ic_pic_default_oval
                )
            }
            requireView().findViewById<TextView>(R.id.name1).text =
                UserSessionManager.getInstance().user?.userName ?: ""
        } else {
            if (activity is PersonalCenterActivity) {
                val host = activity as PersonalCenterActivity
                // If the host has not loaded the user yet, avatarCallback fills the panel once the
                // host reports the info is loaded.
                if (host.userDetail == null) {
                    host.setOnInfoLoadedCallback(avatarCallback)
                } else {
                    requireView().findViewById<RoundImageView>(R.id.ivAvatar1).let {
                        ImageUtils.loadImageWithPlaceholder(
                            it.context,
                            it,
                            UrlUtils.resolveImageUrl(host.userDetail?.avatar ?: ""),
                            R.mipmap.ic_pic_default_oval
                        )
                    }
                    requireView().findViewById<TextView>(R.id.name1).text = host.userDetail?.userName ?: ""
                }
            }
        }
    }

    /**
     * Re-reads the host's userDetail when it fires and fills ivAvatar1 and name1 the same way as
     * the already-loaded branch above; nothing changes if userDetail is still null.
     */
    private val avatarCallback: () -> Unit = {
        if (activity is PersonalCenterActivity) {
            (activity as PersonalCenterActivity).userDetail?.let { ui ->
                requireView().findViewById<RoundImageView>(R.id.ivAvatar1).let {
                    ImageUtils.loadImageWithPlaceholder(
                        it.context,
                        requireView().findViewById<RoundImageView>(R.id.ivAvatar1),
                        UrlUtils.resolveImageUrl(ui.avatar ?: ""), R.mipmap.ic_pic_default_oval
                    )
                }
                requireView().findViewById<TextView>(R.id.name1).text = ui.userName ?: ""
            }
        }
    }

    /**
     * Refreshes the coin count of an open expand dialog, for example after returning from the
     * wallet screen that the dialog itself opened.
     */
    override fun onResume() {
        super.onResume()
        dialog?.let { d ->
            if (d.isShowing) {
                d.setCoinCount(GoodsNumCache.getInstance().gold)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Throttled clicks from the header and the featured panel arrive here; the when acts only on
     * R.id.rules and R.id.setDefaultGuard1.
     */
    override fun accept(v: View?) {
        when (v?.id) {
            R.id.rules -> {
                ARouter.getInstance().build("/home/personalcenter/activity/guardwallrules").navigation()
            }

            // The first press enters edit mode; the second leaves it and may send a new default.
            // Either way the real-contract tiles are rebound to show or hide the checkboxes.
            R.id.setDefaultGuard1 -> {
                if (!editMode) {
                    titleText?.setText(R.string.done)
                    editMode = true
                } else {
                    titleText?.setText(R.string.setting_default)
                    editMode = false

                    // Skips the request when nothing is pending, or when the pending tile has the
                    // same uid as the current default. Example: default B and pending C sends
                    // setDefaultGuard(userId, C's uid, 1) and makes C the default; with no default
                    // and pending C it sends as well.
                    run saveDefault@{
                        if (defaultContract == null) {
                            if (pendingDefault == null) return@saveDefault
                        }
                        defaultContract?.let {
                            if (pendingDefault == null) return@saveDefault
                            else if (pendingDefault?.userInfo?.uid == it.userInfo?.uid) return@saveDefault
                        }

                        FullScreenLoadingDialog.getInstance(activity).show()
                        viewModel.setDefaultGuard(userId, pendingDefault?.userInfo?.uid ?: 0, 1)
                        defaultContract = pendingDefault
                    }
                }
                // The range starts at 0 and covers the state-0 count, which covers exactly the
                // real contracts because they lead the list.
                adapter.notifyItemRangeChanged(
                    0,
                    contracts.count { it.state == 0 } // data.state == 0的数量
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guard_wal_list
    }


    /**
     * Adds 5.5 dp on every side of each tile, so neighbouring tiles end up 11 dp apart and the
     * outer edges get 5.5 dp.
     */
    class ContractWallSpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = DisplayUtils.dp2px((11f / 2).toFloat())
            outRect.right = DisplayUtils.dp2px((11f / 2).toFloat())
            outRect.top = DisplayUtils.dp2px((11f / 2).toFloat())
            outRect.bottom = DisplayUtils.dp2px((11f / 2).toFloat())
        }
    }


    companion object
}
