/*
 * Shows a user's guard cards in a three-column grid of at most twelve cells, filling the shared
 * guards list that the adapter reads. Loading is a chain: the guard list request comes first, and
 * for the owner a count request follows that appends placeholder cells (state 1 open slot, 2 paid
 * expand slot, 3 a slot whose action opens RollMachinePurActivity). Expanding a slot and choosing
 * a default guard both change the list in place and then notify the adapter. A failed default
 * request restores the earlier default. Check buttons only react after the owner taps
 * setDefaultGuard to enter edit mode.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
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
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_guard_wall.*
import kotlinx.android.synthetic.main.item_guard_wall.view.*
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.math.ceil
import kotlin.math.min

class GuardWallActivity : BaseActivity(), Consumer<View> {
    /**
     * Owner of the wall being shown; stays 0 when the launching intent has no "userId" extra.
     */
    private var userId = 0
    /**
     * True only when the signed-in uid equals userId; it gates the edit button, the count request
     * and check-button clicks.
     */
    private var isSelf = false
    private var isEditing = false
    /**
     * Card checked during the current edit session, set by the checkBtn handler in bind and
     * submitted when the owner taps Done.
     */
    private var pendingDefault: UserAgreeBean? = null
    /**
     * First card whose defaultContract is 1 in the latest list; replaced with pendingDefault as
     * soon as a request is sent.
     */
    private var defaultGuard: UserAgreeBean? = null
    /**
     * Default held before the last request, put back when that request fails.
     */
    private var previousDefault: UserAgreeBean? = null
    private var contractDialog: ExpandGuardPromptDialog? = null;

    /**
     * Latest slot count; currentCount is raised locally after each expand so the next lock cell
     * reads the right price.
     */
    private var contractCount: ContractCountBean? = null;
    /**
     * Backing list for the adapter: real guards first, placeholder cells appended after them, and
     * only the first twelve are shown.
     */
    private val guards: MutableList<UserAgreeBean> = mutableListOf()
    private lateinit var adapter: GuardAdapter
    private val viewModel: GuardWallViewModel by viewModels()

    override fun initData(savedInstanceState: Bundle?) {
        userId = intent?.getIntExtra("userId", 0) ?: 0
        isSelf = UserSessionManager.getInstance().getUid() == userId

        adapter = GuardAdapter()
        guardRecycler.layoutManager = GridLayoutManager(this@GuardWallActivity, 3)
        guardRecycler.adapter = adapter
        guardRecycler.addItemDecoration(ContractWallSpaceItemDecoration())
        // With no change animation, notifyItemChanged redraws a cell at once when its check state
        // flips.
        guardRecycler.itemAnimator?.changeDuration = 0

        // Both buttons route throttled clicks to accept below.
        ViewClickUtils.throttleClick(backBtn, this@GuardWallActivity)
        ViewClickUtils.throttleClick(setDefaultGuard, this@GuardWallActivity)

        // Observers are attached before the first request is sent.
        observeViewModel();
        // 发送请求
        FullScreenLoadingDialog.getInstance(this).show()
        // Starts the load chain; the loading dialog shown above is dismissed by whichever observer
        // receives a result.
        viewModel.setGuardPosition(userId);
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_guard_wall
    }

    /**
     * 观察viewmodel返回的数据
     */
    private fun observeViewModel() {
        viewModel.observeGuardList().observe(this) { value ->
            FullScreenLoadingDialog.getInstance(this).dismiss();
            value?.let {
                // The edit button appears only for the owner and only when at least one guard
                // exists.
                setDefaultGuard.visibility = if (it.isNotEmpty() && isSelf) View.VISIBLE else View.GONE
                guards.clear()
                guards.addAll(it)
                defaultGuard = guards.firstOrNull { gd -> gd.defaultContract == 1 }
                // 自己的则继续请求可展示位置的总数及金币数
                if (isSelf) {
                    // The redraw is left to the count observer so placeholder cells appear in the
                    // same pass as the guards.
                    viewModel.triggerGuardCount();
                } else {
                    adapter.notifyDataSetChanged()
                }

            }
        }

        viewModel.observeGuardCount().observe(this) { value ->
            FullScreenLoadingDialog.getInstance(this).dismiss();
            value?.also {
                contractCount = it;
                val positions = it.currentCount;
                // Example: currentCount 4 with 2 guards gives index 2, so two open-slot cells
                // (state 1) are appended.
                val index = positions - guards.size;
                if (index > 0) {
                    for (i in 0 until index) {
                        val data = UserAgreeBean()
                        data.state = 1;
                        guards.add(data);
                    }
                }

                // One extra cell follows the open slots: positions 4 gives a lock cell priced from
                // price[1]; 6 to 11 give a state-3 cell; 12 or more add nothing.
                if (positions < 6) {
                    val data = UserAgreeBean()
                    data.state = 2;
                    data.coins = it.price[positions - 3].toInt();
                    guards.add(data);
                } else if (positions < 12) {
                    val data = UserAgreeBean()
                    data.state = 3;
                    guards.add(data);
                }
            }

            // Runs even when the count is null, so the guards from the list observer are still
            // drawn.
            adapter.notifyDataSetChanged();
        }

        viewModel.observeExpandGuard().observe(this) { value ->

            FullScreenLoadingDialog.getInstance(this).dismiss()

            // 扩展守护位置成功
            if (value.first && value.second is GoodsNumInfoPerBean) {
                val bean = value.second as GoodsNumInfoPerBean
                GoodsNumCache.getInstance().item100Count = bean.num
                FullScreenLoadingDialog.getInstance(this).dismiss()
                ToastUtils.showShortFormatted(AppUtils.getString2(R.string.expand_contract_success))
                contractDialog?.takeIf { d -> d.isShowing }?.dismiss()
                // Without a known count the next cell cannot be built, so the whole list is
                // requested again.
                if (contractCount == null) {
                    viewModel.setGuardPosition(userId)
                    return@observe
                }

                // 扩展成功根据返回的数量对最后添加的数据进行合理的显示
                if (guards.isEmpty()) {
                    return@observe
                }

                // The last cell is the lock cell just paid for; it becomes an open slot (state 1).
                val index = guards.lastIndex;
                guards.last().state = 1
                contractCount?.let {
                    // Example: currentCount 4 becomes 5 and a new lock cell priced from price[2]
                    // is added; 6 adds a state-3 cell; 12 adds nothing and only the converted cell
                    // is redrawn.
                    val positionNum = it.currentCount + 1;
                    it.currentCount = positionNum;
                    if (positionNum < 6) {
                        val data = UserAgreeBean()
                        data.state = 2;
                        data.coins = it.price[positionNum - 3].toInt();
                        guards.add(data);
                        // The converted cell is changed and the one just appended is inserted.
                        adapter.notifyItemChanged(index);
                        adapter.notifyItemInserted(index + 1);
                    } else if (positionNum < 12) {
                        val data = UserAgreeBean()
                        data.state = 3;
                        guards.add(data);
                        adapter.notifyItemChanged(index);
                        adapter.notifyItemInserted(index + 1);
                    } else {
                        adapter.notifyItemChanged(index);
                    }
                }

                // Tells other screens that the slot count changed.
                EventBus.getDefault().post(ExpandContractEvent())

            } else {
                ToastUtils.showShortFormatted("扩展失败:${value.second}")
            }
        }

        viewModel.observeDefaultGuard().observe(this) { value ->
            FullScreenLoadingDialog.getInstance(this).dismiss()
            if (value == true) {
                // On success the owner id and the new default's uid (0 when userInfo is null) are
                // broadcast.
                defaultGuard?.let {
                    EventBus.getDefault().post(DefaultContractEvent(userId, it.userInfo?.uid ?: 0))
                }
            } else {
                // Undoes the optimistic switch made in accept: flags go back to the previous
                // default and the pending choice is dropped.
                defaultGuard?.defaultContract = 0
                previousDefault?.defaultContract = 1
                defaultGuard = previousDefault
                pendingDefault = null
                adapter.notifyDataSetChanged()
                ToastUtils.showShortFormatted("设置失败")
            }
        }

    }

    /**
     * Handles throttled clicks from the back and edit buttons.
     */
    override fun accept(v: View?) {
        when (v?.id) {
            R.id.backBtn -> onBackPressed()
            R.id.setDefaultGuard -> {
                // The first tap enters edit mode; the second leaves it and may submit a new
                // default.
                if (!isEditing) {
                    setDefaultGuard.setText(R.string.done)
                    isEditing = true
                } else {
                    setDefaultGuard.setText(R.string.setting_default)
                    isEditing = false
                    // return@run skips the request when both defaults are null, when nothing was
                    // checked, or when the checked card has the current default's uid; with no
                    // current default and a checked card it proceeds.
                    run {
                        if (defaultGuard != null || pendingDefault == null) {
                            if (defaultGuard == null) return@run
                            if ((pendingDefault ?: return@run).userInfo?.uid == defaultGuard?.userInfo?.uid) return@run
                        }

                        FullScreenLoadingDialog.getInstance(this).show()

                        // Sends the owner id and the checked card's uid (0 when it has no
                        // userInfo).
                        viewModel.setDefaultGuard(
                            userId,
                            pendingDefault?.userInfo?.uid ?: 0,
                            1
                        )

                        // Optimistic switch; the default observer rolls it back if the server
                        // refuses.
                        previousDefault = defaultGuard
                        defaultGuard = pendingDefault
                    }
                }

                // Filled cards always sit at the front because placeholders are only appended, so
                // this range covers exactly the cards that switch between check buttons and
                // default labels.
                val checked = guards.filter { it.state == 0 }.size
                adapter.notifyItemRangeChanged(0, checked)
            }

            else -> {}
        }

    }

    /**
     * Refreshes the coin balance in an open expand dialog, for example after returning from the
     * wallet screen that the dialog can open.
     */
    override fun onResume() {
        super.onResume()
        contractDialog?.takeIf { it.isShowing }?.apply {
            setCoinCount(GoodsNumCache.getInstance().item100CountText)
        }
    }

    inner class GuardAdapter : RecyclerView.Adapter<GuardViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuardViewHolder {
            val view = layoutInflater.inflate(R.layout.item_guard_wall, parent, false)
            return GuardViewHolder(view)
        }

        override fun onBindViewHolder(holder: GuardViewHolder, position: Int) {
            holder.bind(guards[position])
        }

        override fun getItemCount(): Int {
            // Cells past twelve stay in the list but are never shown.
            return min(guards.size, 12)
        }
    }


    inner class GuardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(data: UserAgreeBean) {
            // 清除监听及状态,重设显示宣染避免显示出错
            itemView.setOnClickListener(null)
            // Every optional view is hidden first; each state below turns on only what it needs.
            itemView.tvContractLevel.visibility = View.GONE;
            itemView.ivContractLevel0.visibility = View.GONE;
            itemView.ivContractLevel.visibility = View.GONE;
            itemView.tvContractProgress.visibility = View.GONE;
            itemView.contractProgress.visibility = View.GONE;
            itemView.outCircle.visibility = View.GONE;
            itemView.vwBottom.visibility = View.GONE;
            itemView.ivBg.visibility = View.GONE;

            itemView.lockGroup.visibility = View.GONE;
            itemView.coins.visibility = View.GONE;
            itemView.tvExtract.visibility = View.GONE;

            if (data.state == 0) {
                data.userInfo?.let {
                    itemView.userAvatar.visibility = View.VISIBLE;
                    ImageUtils.loadImageWithPlaceholder(
                        this@GuardWallActivity,
                        itemView.userAvatar,
                        UrlUtils.resolveImageUrl(it.avatar),
                        R.mipmap.ic_pic_default_oval
                    );
                    itemView.userName.text = it.userName;
                }

                itemView.guardBadge.visibility = View.VISIBLE
                itemView.guardBadge.setImageResource(R.mipmap.ic_main_default);
                data.contractInfo?.let {
                    ImageUtils.loadFileImageWithSize(this@GuardWallActivity, itemView.guardBadge, File(AppDirs.getGoodsDir(), it.getMicIcon(data.contractLevel)), 0);
                }
                // Start date of the relation followed by "至今".
                itemView.soFar.text = DateUtils2.formatMillis(data.relationTime, "yyyy.MM.dd") + "至今"
                // Elapsed time in days, rounded up: a relation that began 1.5 days ago shows "2天".
                val days = (System.currentTimeMillis().toDouble() - data.relationTime) / DateUtils.DAY_IN_MILLIS;
                itemView.days.text = "${ceil(days).toInt()}天";

                // The owner in edit mode sees check buttons; every other case shows the default
                // label only on the default card.
                if (isSelf) {
                    if (isEditing) {
                        itemView.defaultTv.visibility = View.GONE
                        itemView.checkBtn.visibility = View.VISIBLE
                        if (data.defaultContract == 1) {
                            itemView.checkBtn.setImageResource(R.mipmap.contract_select_selected);
                        } else {
                            itemView.checkBtn.setImageResource(R.mipmap.contract_select_normal);
                        }
                    } else {
                        itemView.checkBtn.visibility = View.GONE
                        itemView.defaultTv.visibility =
                            if (data.defaultContract == 1) View.VISIBLE else View.GONE
                    }

                } else {
                    itemView.checkBtn.visibility = View.GONE
                    itemView.defaultTv.visibility =
                        if (data.defaultContract == 1) View.VISIBLE else View.GONE
                }

                itemView.tvContractLevel.visibility = View.VISIBLE;
                itemView.ivContractLevel.visibility = View.VISIBLE;
                itemView.ivContractLevel0.visibility = View.VISIBLE;
                itemView.tvContractProgress.visibility = View.VISIBLE;
                itemView.contractProgress.visibility = View.VISIBLE;
                itemView.outCircle.visibility = View.VISIBLE;
                itemView.vwBottom.visibility = View.VISIBLE;
                itemView.ivBg.visibility = View.VISIBLE;
                ImageUtils.loadImageDefault(itemView.context,itemView.ivBg, UrlUtils.resolveImageUrl(data.contractBackUrl));

                // Progress is a percentage of the level score with a floor of 15: score 10 of 100
                // gives 10, shown as 15; a level score of 0 leaves it at 0.
                var progress = 0;
                if (data.contractLevelScore > 0) {
                    progress = data.contractScore * 100 / data.contractLevelScore;
                    if (progress < 16) {
                        progress = 15;
                    }
                }
                itemView.contractProgress.progress = progress;
                itemView.tvContractProgress.text = "${data.contractScore}/${data.contractLevelScore}";
                itemView.tvContractLevel.text = "${data.contractLevel}";
                // Levels 0 to 2 and 3 to 4 only differ in colours; any other level uses the top
                // style and hides the progress views.
                when (data.contractLevel) {
                    0, 1, 2 -> {
                        itemView.vwBottom.setBackgroundResource(R.drawable.rectangle_802fbcf1_r10_bottom);
                        itemView.ivContractLevel.setImageResource(R.mipmap.contract_level_1_2);
                    }

                    3, 4 -> {
                        itemView.ivContractLevel.setImageResource(R.mipmap.contract_level_3_4);
                        itemView.vwBottom.setBackgroundResource(R.drawable.rectangle_808c4ef5_r10_bottom);

                    }

                    else -> {
                        itemView.tvContractLevel.visibility = View.VISIBLE;
                        itemView.ivContractLevel.visibility = View.VISIBLE;
                        itemView.ivContractLevel0.visibility = View.GONE;
                        itemView.tvContractProgress.visibility = View.GONE;
                        itemView.contractProgress.visibility = View.GONE;
                        itemView.outCircle.visibility = View.GONE;
                        itemView.vwBottom.visibility = View.VISIBLE;
                        itemView.ivBg.visibility = View.VISIBLE;

                        itemView.vwBottom.setBackgroundResource(R.drawable.rectangle_80f72eb2_r10_bottom);
                        itemView.ivContractLevel.setImageResource(R.mipmap.contract_level_5);
                    }

                }

            }

            // Attached for every owner cell but ignored outside edit mode or on the card that is
            // already default; it moves the single default flag locally to this card.
            if (isSelf) {
                ViewClickUtils.throttleClick(itemView.checkBtn) {
                    if (!isEditing) return@throttleClick
                    if (data.defaultContract == 1) return@throttleClick
                    // Clears the old flag and redraws that cell so only one card shows as
                    // selected.
                    val indexOfDefault = guards.indexOfFirst { it.defaultContract == 1 }
                    if (indexOfDefault >= 0) {
                        guards[indexOfDefault].defaultContract = 0;
                        adapter.notifyItemChanged(indexOfDefault);
                    }
                    data.defaultContract = 1;
                    itemView.checkBtn.setImageResource(R.mipmap.contract_select_selected);
                    pendingDefault = data;

                }
            }

            // 1是发现 2 扩展
            if (data.state == 1 || data.state == 2 || data.state == 3) {
                itemView.defaultTv.visibility = View.GONE
                itemView.checkBtn.visibility = View.GONE
                itemView.userAvatar.visibility = View.GONE
                itemView.lockGroup.visibility = View.VISIBLE
                itemView.days.visibility = View.GONE;
                itemView.guardBadge.visibility = View.GONE;
                if (data.state == 1) {
                    itemView.lockIcon.setImageResource(R.mipmap.add_contract_icon);
                    itemView.coins.visibility = View.GONE;
                    itemView.userName.setText(R.string.find_contract_title);
                    itemView.soFar.setText(R.string.find_contract_content)
                } else if (data.state == 2) {
                    itemView.lockIcon.setImageResource(R.mipmap.lock_contract_icon);
                    itemView.coins.visibility = View.VISIBLE;
                    itemView.coins.text = data.coins.toString();
                    itemView.userName.setText(R.string.expand_contract_title);
                    itemView.soFar.setText(R.string.expand_contract_content);
                    // One dialog is created and reused; its first action buys a slot, its second
                    // opens the wallet.
                    ViewClickUtils.throttleClick(itemView) {
                        if (contractDialog == null) {
                            contractDialog = ExpandGuardPromptDialog(this@GuardWallActivity)
                        }

                        contractDialog?.apply {
                            bindActions({
                                // 判断金币是否够
                                if (GoodsNumCache.getInstance().item100Count < data.coins) {
                                    AppUtils.showBalanceWarning(this@GuardWallActivity)
                                } else {
                                    FullScreenLoadingDialog.getInstance(this@GuardWallActivity).show()
                                    viewModel.triggerExpandGuard();
                                }
                            }, {
                                val intent = Intent(this@GuardWallActivity, MyWalletPerActivity::class.java);
                                this@GuardWallActivity.startActivity(intent);
                            })
                            setCoinCount(GoodsNumCache.getInstance().item100CountText);
                            show();
                        }

                    }
                } else {
                    // State-3 cells keep the expand texts but act only through tvExtract.
                    itemView.lockIcon.setImageResource(R.mipmap.lock_contract_icon);
                    itemView.userName.setText(R.string.expand_contract_title);
                    itemView.soFar.setText(R.string.expand_contract_content);
                    itemView.tvExtract.visibility = View.VISIBLE;
                    ViewClickUtils.throttleClick(itemView.tvExtract) {
                        router.startActivity(RollMachinePurActivity::class.java)
                    }
                }
            }
        }
    }


    internal class ContractWallSpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Each side gets 5.5dp, so neighbouring cells are 11dp apart.
            outRect.left = DisplayUtils.dp2px(5.5f)
            outRect.right = DisplayUtils.dp2px(5.5f)
            outRect.top = DisplayUtils.dp2px(5.5f)
            outRect.bottom = DisplayUtils.dp2px(5.5f)
        }
    }

    companion object {
    }
}
