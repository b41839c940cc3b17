/*
 * Shows a user's guard wall: a top panel for a CP-subclass relation and a three-column grid of the
 * other contracts, padded with empty slots and at most one locked slot that can be bought open.
 * Loading goes through three LiveData streams on GuardWallViewModel: the guard-list observer fills
 * contractList and selectedContract, then on the owner's own wall asks for the slot count, whose
 * observer pads the grid through refillContractSlots. contractList and contractCount are shared by
 * those observers, by the presenter's removal callback showUserAgree and by both expansion paths,
 * which edit the tail of the list in place. EventBus ring and keepsake download events repaint the
 * top panel or the grid.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.manager.CpContractManager
import com.jalvetor.mutter.manager.KeepsakeManager
import com.jalvetor.mutter.manager.RingGoodsCache
import com.jalvetor.mutter.manager.RingInfoCache
import com.jalvetor.mutter.personalcenter.contract.ProfileRingHelper
import com.jalvetor.mutter.personalcenter.contract.ProfileView
import com.jalvetor.mutter.personalcenter.presenter.ProfilePresenter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo
import com.jalvetor.mutter.ui.personalcenter.bean.ContractCountBean
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.ProfileRingInfoBean
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.ui.personalcenter.dialog.CPLevelDialog
import com.jalvetor.mutter.ui.personalcenter.dialog.ExpandGuardPromptDialog
import com.jalvetor.mutter.ui.personalcenter.dialog.GuardContractDialog
import com.jalvetor.mutter.ui.personalcenter.event.ExpandContractEvent
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuardWallViewModel
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity
import com.jalvetor.mutter.ui.room.event.DownZipKeepsakeEvent
import com.jalvetor.mutter.ui.room.event.DownZipRingEvent
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.PagePlaceholderView
import com.jalvetor.mutter.view.RoundImageView
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.functions.Consumer
import java.io.File
import java.util.ArrayList
import kotlin.math.ceil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the Consumer given to ViewClickUtils.throttleClick for the back and rules buttons, and
 * as the ProfileView that ProfilePresenter calls back after a removal request.
 */
class GuardWallNewActivity: BaseActivity(), Consumer<View?>, ProfileView {

    /**
     * Activity-scoped view model; its list, count and expansion streams are observed once in
     * observeViewModel.
     */
    private val viewModel: GuardWallViewModel by viewModels()

    /**
     * Owner of the wall, read from the "userId" extra with 0 when absent; compared with the
     * session uid to set isSelf and passed as uid in the space-page URLs.
     */
    private var userId = 0

    /**
     * When 1, the count observer scrolls the grid to its last item after padding, which is the
     * locked slot whenever one was appended.
     */
    private var showBottom = 0

    /**
     * True only when the signed-in user views their own wall; it gates removal by long press, slot
     * clicks, the count fetch and the relationship button.
     */
    private var isSelf = false

    /**
     * Avatar for the left side of the top panel when the wall belongs to someone else; also passed
     * to CPLevelDialog in that case.
     */
    private var otherAvatar:
            String? = null

    private var otherName:
            String? = null

    /**
     * Created in initData and detached in onDestroy; removal confirmations check it for null
     * before calling showAgree.
     */
    private var presenter: ProfilePresenter? = null

    /**
     * Set to true just before opening a space web page; onResume then reloads the wall, and the
     * list observer uses the cached contractCount instead of refetching it and clears the flag.
     */
    private var returnFromSpace = false

    /**
     * Backing list of GuardAdapter: real contracts (state 0) first, then state 1 empty slots and
     * at most one state 2 locked slot. Any change must be followed by an adapter notify.
     */
    private val contractList = ArrayList<UserAgreeBean>()

    /**
     * CP relation shown in the top panel; it is kept out of contractList, and null makes
     * refreshCpViews draw the placeholder.
     */
    var selectedContract:
            UserAgreeBean? = null

    /**
     * Last slot count from the count stream; currentCount is the number of unlocked slots,
     * maxContractNumLimit the cap, and both price lists are indexed by currentCount. The expansion
     * paths bump currentCount in place.
     */
    private var contractCount:
            ContractCountBean? = null

    private var expandPromptDialog: ExpandGuardPromptDialog? = null

    /**
     * Created in initData before observeViewModel registers observers, because every observer
     * notifies it.
     */
    private lateinit var adapter: GuardAdapter

    public override fun getLayoutId(): Int {
        return R.layout.activity_guard_wall_new
    }

    /**
     * Order matters: the recycler and its adapter are set up before observeViewModel, and the
     * loading dialog is shown before setGuardPosition starts the list load whose observer
     * dismisses it.
     */
    protected override fun initData(savedInstanceState:
                                    Bundle?) {
        setStatusBarStyle(104)
        registerEvent()
        // A missing intent or extra falls back to 0 for both ints and null for both strings.
        userId = intent?.getIntExtra("userId", 0)?:0
        showBottom = intent?.getIntExtra("showBottom", 0)?:0
        otherAvatar = intent?.getStringExtra("otherAvatar")
        otherName = intent?.getStringExtra("otherName")
        isSelf = UserSessionManager.getInstance().uid == userId
        presenter = ProfilePresenter(this)
        ViewClickUtils.throttleClick(findViewById(R.id.backBtn), this)
        ViewClickUtils.throttleClick(findViewById(R.id.rules), this)
        adapter = GuardAdapter()
        findViewById<RecyclerView>(R.id.guardRecycler).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.guardRecycler).adapter = adapter
        findViewById<RecyclerView>(R.id.guardRecycler).addItemDecoration(ContractWallSpaceItemDecoration())
        // A zero change duration makes notifyItemChanged after an expansion swap the cell without
        // the default crossfade.
        findViewById<RecyclerView>(R.id.guardRecycler).itemAnimator?.changeDuration = 0L
        observeViewModel()
        FullScreenLoadingDialog.getInstance(this).show()
        viewModel.setGuardPosition(userId)
        if (isSelf) {
            // Reads selectedContract when pressed, not when registered, and returns true so the
            // long press is consumed even when there is nothing to remove.
            findViewById<View>(R.id.viewTopCpClick).setOnLongClickListener { _ ->
                if (selectedContract != null) {
                    val dialog = ConfirmDialog(this).setTitleRes(R.string.contract_delete).setConfirmText("解除")
                    dialog.setOnConfirmListener { _ ->
                        if (presenter != null && selectedContract != null) {
                            FullScreenLoadingDialog.getInstance(this).show()
                            // The loading dialog shown here is dismissed in showUserAgree or
                            // showFollowCount.
                            presenter?.showAgree(selectedContract)
                            // The analytics event goes out right after the request, before
                            // showUserAgree or showFollowCount reports its result.
                            reportContractDelete(selectedContract)
                        }
                    }
                    dialog.show()
                }
                true
            }
        }
        // Opens a transparent web page about the relation with this wall's owner; the list
        // observer shows the button only to a visitor who is not already in the owner's list.
        ViewClickUtils.throttleClick(findViewById(R.id.ivRelationship)) {
            RoomNavigator.openTransparentWebPage(this, UrlUtils.getHostUrl(UrlUtils.getHostUrl("relation_cp_intimate_popup") + "?toUserId=" + userId))
        }
    }

    /**
     * Reloads only the owner's wall, and only after a space page was opened. The list is refetched
     * only when a count is already cached; returnFromSpace stays set until the list observer
     * clears it.
     */
    override fun onResume() {
        super.onResume()
        if (isSelf && returnFromSpace) {
            if (contractCount != null) {
                viewModel.setGuardPosition(userId)
            }
            // The agreement refresh runs whether or not the list is reloaded.
            CpContractManager.getInstance().fetchUserAgreements(null, true)
        }
    }

    /**
     * Failure path of a removal: dismisses the loading dialog shown at confirm time and formats
     * count into the request_failed_s string.
     */
    public override fun showFollowCount(count: Int) {
        FullScreenLoadingDialog.getInstance(this).dismiss()
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), count))
    }

    public override fun showClanInfo(recordBean: DynamicClanInfo) {
    }

    public override fun showLevel(glamourLevel: Int) {
    }

    public override fun showUserDetail(detailPerBean: UserDetailPerBean) {
    }

    /**
     * Ring data from the presenter is bound by ProfileRingHelper, not by this activity.
     */
    public override fun showRing(profileRingInfoBean: ProfileRingInfoBean) {
        ProfileRingHelper.bindRing(this@GuardWallNewActivity, profileRingInfoBean)
    }

    /**
     * Throttled click handler for the back and rules buttons; any other view id is ignored.
     */
    public override fun accept(t: View?) {
        when (t?.id) {
            R.id.backBtn -> onBackPressed()
            R.id.rules -> RoomNavigator.openWebUrl(this, UrlUtils.getHostUrl("cp_rule_page"))
        }
    }

    /**
     * Called after a removal succeeds. The top-panel CP is cleared and repainted, while a grid
     * contract is removed by equality; a null or unmatched bean leaves contractList unchanged.
     */
    override fun showUserAgree(data: UserAgreeBean?) {
        FullScreenLoadingDialog.getInstance(this).dismiss()
        if (data == selectedContract) {
            selectedContract = null
            refreshCpViews()
        } else {
            contractList.remove(data)
        }
        // Keeping only state 0 beans also drops the old empty and locked slots, so the tail
        // rebuilt below cannot duplicate them.
        val temp = ArrayList<UserAgreeBean>()
        for (bean in contractList) {
            if (bean.state == 0) {
                temp.add(bean)
            }
        }
        contractList.clear()
        contractList.addAll(temp)
        // Rebuilds the tail the same way refillContractSlots does. Example: currentCount 4, max 6
        // and two real contracts left gives 2 real, 2 empty and 1 locked item, the locked one
        // priced from index 4 of each list.
        val countBean = contractCount
        if (countBean != null) {
            val currentCount = countBean.currentCount
            val diff = currentCount - contractList.size
            if (diff > 0) {
                for (i in 0 until diff) {
                    val empty = UserAgreeBean()
                    empty.state = 1
                    contractList.add(empty)
                }
            }
            val maxLimit = countBean.maxContractNumLimit
            if (currentCount < maxLimit) {
                val notOpen = UserAgreeBean()
                notOpen.state = 2
                val goldList =  countBean.goldContractPrice
                if (goldList != null) {
                    // getOrNull leaves the local price unset when a list is shorter than
                    // currentCount + 1.
                    val goldPrice = goldList.getOrNull(currentCount)
                    if (goldPrice != null) {
                        notOpen.localGoldContractPrice = goldPrice
                    }
                }
                val silverList =  countBean.sliverContractPrice
                if (silverList != null) {
                    val silverPrice = silverList.getOrNull(currentCount)
                    if (silverPrice != null) {
                        notOpen.localSliverContractPrice = silverPrice
                    }
                }
                contractList.add(notOpen)
            }
        }
        adapter.notifyDataSetChanged()
        // Forces CpContractManager to refetch agreements after the list change.
        CpContractManager.getInstance().fetchUserAgreements(null, true)
    }

    /**
     * Re-runs refreshCpViews so the ring lookup and the choice between animation and static
     * background happen again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownZipRingEvent) {
        refreshCpViews()
    }

    /**
     * Redraws the grid after a keepsake download event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownZipKeepsakeEvent) {
        adapter.notifyDataSetChanged()
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Detaches this view from the presenter so later callbacks do not reach a destroyed
        // activity.
        presenter?.removeView(this@GuardWallNewActivity)
    }

    /**
     * Builds the removal analytics event. relationTypeSubclass 1, SUBCLASS_OLD_CP and
     * SUBCLASS_NEW_CP each map to a fixed label and any other value or null to an empty string.
     */
    private fun reportContractDelete(data: UserAgreeBean?) {
        val properties = EventParams()
        // Kotlin's toString on a null receiver yields "null", so a null bean or name is sent as
        // that text.
        properties["goods_name"] = data?.contractName.toString()
        val relationTypeSubclass = data?.relationTypeSubclass
        val contractType =
            if (relationTypeSubclass != null && relationTypeSubclass == 1) "契约" else if (relationTypeSubclass != null && relationTypeSubclass == UserAgreeBean.SUBCLASS_OLD_CP) "cp" else if (relationTypeSubclass != null && relationTypeSubclass == UserAgreeBean.SUBCLASS_NEW_CP) "戒指" else ""
        properties["contract_type_subclass"] = contractType
        properties["target_id"] = data?.userInfo?.uid.toString()
        // The first label is chosen when goodsId is non-zero or the bean is null, the second only
        // when goodsId is 0.
        properties["is_finger_ring"] = if (data == null || data.goodsId != 0) "佩戴" else "未佩戴"
        SensorsTracker.track("User Contract Del", properties)
    }

    /**
     * Inner class so it reads contractList directly. Keepsake animations start when a cell is
     * attached and stop when it is detached, so off-screen cells do not keep playing.
     */
    inner class GuardAdapter: RecyclerView.Adapter<GuardViewHolder>() {
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuardViewHolder {
            return GuardViewHolder(layoutInflater.inflate(R.layout.item_guard_wall_new, parent, false))
        }

        public override fun onBindViewHolder(holder: GuardViewHolder, position: Int) {
            holder.bind(contractList[position])
        }

        public override fun getItemCount(): Int {
            return contractList.size
        }

        public override fun onViewAttachedToWindow(holder: GuardViewHolder) {
            super.onViewAttachedToWindow(holder)
            // Looks up goodsId by the holder's current adapter position, since bind does not start
            // the keepsake.
            holder.loadKeepsake(contractList[holder.bindingAdapterPosition].goodsId)
        }

        /**
         * Stops both SVGA views of a cell leaving the screen.
         */
        public override fun onViewDetachedFromWindow(holder: GuardViewHolder) {
            super.onViewDetachedFromWindow(holder)
            holder.releaseAnimations()
        }
    }

    inner class GuardViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        // state 0: bound contract, 1: empty unlocked slot, 2: locked slot that can be expanded, 3: purchase slot
        @SuppressLint("SetTextI18n")
        fun bind(data: UserAgreeBean) {
            itemView.findViewById<ConstraintLayout>(R.id.cl0).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.cl1).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.cl23).visibility = View.GONE
            itemView.setOnClickListener(null)
            itemView.setOnLongClickListener(null)
            val state = data.state
            when (state) {
                0 -> {
                    itemView.findViewById<ConstraintLayout>(R.id.cl0).visibility = View.VISIBLE
                    ImageUtils.loadImageDefault(itemView.findViewById<RoundImageView?>(R.id.ivBg).context, itemView.findViewById(R.id.ivBg), UrlUtils.resolveImageUrl(data.contractNewBgUrl))
                    ImageUtils.loadImageWithDefault(itemView.findViewById<RoundImageView?>(R.id.ivUserHead).context, itemView.findViewById(R.id.ivUserHead), UrlUtils.resolveImageUrl(data.userInfo?.avatar), R.mipmap.icon_intimate_avatar)
                    ImageUtils.loadProcessedImage(itemView.findViewById<ImageView?>(R.id.iv_level_icon).context, itemView.findViewById(R.id.iv_level_icon), UrlUtils.resolveImageUrl(data.contractEquityLevelIcon))
                    itemView.findViewById<TextView?>(R.id.tv_level_contract_name).text = data.contractName
                    itemView.findViewById<TextView?>(R.id.tv_level).text = "Lv." + data.contractLevel
                    // A null font color falls back to #FB7F5F; Color.parseColor throws
                    // IllegalArgumentException on a value it cannot parse.
                    val color = Color.parseColor(data.contractNewFontColor ?: "#FB7F5F")
                    itemView.findViewById<TextView?>(R.id.tvUserNickName).setTextColor(color)
                    itemView.findViewById<TextView?>(R.id.tv_level_contract_name).setTextColor(color)
                    itemView.findViewById<TextView?>(R.id.tv_level).setTextColor(color)
                    itemView.findViewById<TextView?>(R.id.tvUserNickName).text = data.userInfo?.userName
                    // Removal by long press exists only on the owner's wall; the confirmed request
                    // returns through showUserAgree or showFollowCount.
                    if (isSelf) {
                        itemView.setOnLongClickListener { _ ->
                            val dialog = ConfirmDialog(this@GuardWallNewActivity).setTitleRes(R.string.contract_delete).setConfirmText("解除")
                            dialog.setOnConfirmListener { _ ->
                                if (presenter != null) {
                                    FullScreenLoadingDialog.getInstance(this@GuardWallNewActivity).show()
                                    presenter?.showAgree(data)
                                    reportContractDelete(data)
                                }
                            }
                            dialog.show()
                            true
                        }
                    }
                    // Opens the friend space page for uid = owner and to_uid = partner, and sets
                    // returnFromSpace so onResume reloads.
                    ViewClickUtils.throttleClick(itemView) {
                        if (data.userInfo != null) {
                            returnFromSpace = true
                            RoomNavigator.openWebViewWithBlackBar(this@GuardWallNewActivity, UrlUtils.getHostUrl("new_bosom_friend_space_info") + "?uid=" + userId + "&to_uid=" + data.userInfo?.uid, "", true, true)
                        }
                    }
                }

                1 -> {
                    itemView.findViewById<ConstraintLayout>(R.id.cl1).visibility = View.VISIBLE
                    // On the owner's wall an empty slot opens NoIntimacyUsersActivity; a visitor's
                    // click does nothing.
                    ViewClickUtils.throttleClick(itemView) {
                        if (isSelf) {
                            router.startActivity(NoIntimacyUsersActivity::class.java)
                        }
                    }
                    // Returning false leaves the long press unconsumed.
                    itemView.setOnLongClickListener { _ ->
                        false
                    }
                }

                2 -> {
                    itemView.findViewById<ConstraintLayout>(R.id.cl23).visibility = View.VISIBLE
                    itemView.setOnLongClickListener { _ ->
                        false
                    }
                    // The dialog shows the prices stored on this bean; the gold action expands
                    // with typeGroup 0 and the silver action with 1.
                    ViewClickUtils.throttleClick(itemView) {
                        val dialog = GuardContractDialog(this@GuardWallNewActivity)
                        dialog.setGoldAction { requestExpandContract(0) }
                        dialog.setSilverAction { requestExpandContract(1) }
                        dialog.showWithPrices(data)
                    }
                }

                // Uses the same layout as the locked slot but opens RollMachinePurActivity.
                3 -> {
                    itemView.findViewById<ConstraintLayout>(R.id.cl23).visibility = View.VISIBLE
                    ViewClickUtils.throttleClick(itemView) {
                        router.startActivity(RollMachinePurActivity::class.java)
                    }
                    itemView.setOnLongClickListener { _ ->
                        false
                    }
                }
            }
        }

        /**
         * Called on detach; stops and clears both the card background and keepsake animations.
         */
        fun releaseAnimations() {
            itemView.findViewById<SVGAImageView?>(R.id.svgaBg).stopAnimation()
            itemView.findViewById<SVGAImageView?>(R.id.svgaBg).clearAnimation()
            itemView.findViewById<SVGAImageView?>(R.id.svgaContractKeepsake).stopAnimation()
            itemView.findViewById<SVGAImageView?>(R.id.svgaContractKeepsake).clearAnimation()
        }

        /**
         * Shows keepsake visuals only for goodsId > 0 with info in KeepsakeManager; otherwise both
         * SVGA views are hidden. Files are resolved under AppDirs.getGoodsDir().
         */
        fun loadKeepsake(goodsId: Int) {
            if (goodsId > 0) {
                itemView.findViewById<SVGAImageView?>(R.id.svgaContractKeepsake).visibility = View.VISIBLE
                itemView.findViewById<SVGAImageView?>(R.id.svgaBg).visibility = View.VISIBLE
                val info = KeepsakeManager.getInstance().getKeepsake(goodsId)
                if (info != null) {
                    val joinFile = File(AppDirs.getGoodsDir(), info.keepsakeJoinResource)
                    val keepFile = File(AppDirs.getGoodsDir(), info.keepsakeResource)
                    // Plays the join animation then the keep animation; only the keep file's
                    // existence is checked.
                    if (keepFile.exists()) {
                        SvgaUtils.playSvgaFileThenNext(itemView.findViewById<SVGAImageView?>(R.id.svgaContractKeepsake), joinFile, keepFile)
                    } else {
                        itemView.findViewById<SVGAImageView?>(R.id.svgaContractKeepsake).visibility = View.GONE
                    }
                    val cardSvga = File(AppDirs.getGoodsDir(), info.relationMiniCardSvgaResource)
                    // Card background prefers the SVGA file, then a PNG loaded into ivBg, and
                    // hides svgaBg when neither file exists.
                    if (cardSvga.exists()) {
                        SvgaUtils.playSvgaFile(itemView.findViewById<SVGAImageView?>(R.id.svgaBg), cardSvga)
                    } else {
                        val cardPng = File(AppDirs.getGoodsDir(), info.relationMiniCardPngResource)
                        if (cardPng.exists()) {
                            ImageUtils.loadFileImage(itemView.findViewById<RoundImageView?>(R.id.ivBg).context, itemView.findViewById(R.id.ivBg), cardPng)
                        } else {
                            itemView.findViewById<SVGAImageView?>(R.id.svgaBg).visibility = View.GONE
                        }
                    }
                } else {
                    itemView.findViewById<SVGAImageView?>(R.id.svgaContractKeepsake).visibility = View.GONE
                    itemView.findViewById<SVGAImageView?>(R.id.svgaBg).visibility = View.GONE
                }
            } else {
                itemView.findViewById<SVGAImageView?>(R.id.svgaContractKeepsake).visibility = View.GONE
                itemView.findViewById<SVGAImageView?>(R.id.svgaBg).visibility = View.GONE
            }
        }
    }

    /**
     * Paints the top panel. The left side is the signed-in user on the own wall and the passed-in
     * avatar and name otherwise; the right side comes from selectedContract. Click listeners are
     * set again on each call and read selectedContract when clicked.
     */
    private fun refreshCpViews() {
        if (isSelf) {
            ImageUtils.loadImageWithDefault(findViewById<RoundImageView?>(R.id.ivCpLeftHead).context, findViewById(R.id.ivCpLeftHead), UrlUtils.resolveImageUrl(UserSessionManager.getInstance().user?.avatar ?: ""), R.mipmap.icon_intimate_avatar)
            findViewById<TextView?>(R.id.tvCpLeftName).text = UserSessionManager.getInstance().user?.userName ?: ""
        } else {
            ImageUtils.loadImageWithDefault(findViewById<RoundImageView?>(R.id.ivCpLeftHead).context, findViewById(R.id.ivCpLeftHead), UrlUtils.resolveImageUrl(otherAvatar), R.mipmap.icon_intimate_avatar)
            findViewById<TextView?>(R.id.tvCpLeftName).text = otherName
        }
        val contract = selectedContract
        // With no contract the panel shows placeholder text, the default background and no center,
        // level or day count, then returns early.
        if (contract == null) {
            findViewById<RoundImageView?>(R.id.ivCpRightHead).visibility = View.GONE
            findViewById<TextView?>(R.id.tvCpRightName).text = "虚位以待"
            findViewById<SVGAImageView?>(R.id.ivTopCp).setImageResource(R.mipmap.ic_cp_bg_default)
            findViewById<SVGAImageView?>(R.id.ivCpCenter).visibility = View.GONE
            findViewById<View?>(R.id.ivCpCenterCover).visibility = View.GONE
            findViewById<TextView?>(R.id.tvCpDayCount).visibility = View.GONE
            findViewById<TextView?>(R.id.tvNoCpTip).visibility = View.VISIBLE
            findViewById<ImageView?>(R.id.ivCpLevelIcon).visibility = View.GONE
            findViewById<TextView?>(R.id.tvCpLevel).text = "亲密关系"
            if (isSelf) {
                // On the own wall the empty right side opens the user list to start a relation.
                ViewClickUtils.throttleClick(findViewById<ImageView?>(R.id.ivCpRight)) {
                    router.startActivity(NoIntimacyUsersActivity::class.java)
                }
            }
            return
        }
        findViewById<RoundImageView?>(R.id.ivCpRightHead).visibility = View.VISIBLE
        ImageUtils.loadImageWithDefault(findViewById<RoundImageView?>(R.id.ivCpRightHead).context, findViewById(R.id.ivCpRightHead), UrlUtils.resolveImageUrl(contract.userInfo?.avatar), R.mipmap.icon_intimate_avatar)
        findViewById<TextView?>(R.id.tvCpRightName).text = contract.userInfo?.userName ?: ""
        findViewById<TextView?>(R.id.tvNoCpTip).visibility = View.GONE
        findViewById<SVGAImageView?>(R.id.ivCpCenter).visibility = View.VISIBLE
        findViewById<View?>(R.id.ivCpCenterCover).visibility = View.VISIBLE
        findViewById<TextView?>(R.id.tvCpDayCount).visibility = View.VISIBLE
        // Day count, level text and level icon come from the contract before the background is
        // chosen.
        showRelationDays(contract)
        findViewById<TextView?>(R.id.tvCpLevel).text = "Lv" + contract.contractLevel
        findViewById<ImageView?>(R.id.ivCpLevelIcon).visibility = View.VISIBLE
        findViewById<ImageView?>(R.id.ivCpLevelIcon).setImageResource(contract.cpLevelIcon)
        // New CP relations and ones with a ring use the ring's animation; others use the static level images
        if (selectedContract?.relationTypeSubclass == UserAgreeBean.SUBCLASS_NEW_CP || selectedContract?.goodsId != 0) {
            // Looks up the ring by goodsId, 0 when the contract is gone; both caches and
            // equityInfo must be present for the animation, otherwise setCpBackground draws a
            // static pair.
            val ringInfo = RingInfoCache.getInstance().findPlayableRing(selectedContract?.goodsId?:0)
            val equityInfo = RingGoodsCache.getInstance().findGoodsById(selectedContract?.goodsId ?:0)
            if (ringInfo != null && equityInfo != null && equityInfo.equityInfo != null) {
                SvgaUtils.playCachedSvgaWithCallback(findViewById<SVGAImageView?>(R.id.ivCpCenter), equityInfo.equityInfo.ringJoin, equityInfo.equityInfo.ringKeep, ringInfo.goodsType)
                // An empty ringBackground falls back to the static background for the contract's
                // sortNum.
                if (!TextUtils.isEmpty(equityInfo.equityInfo.ringBackground)) {
                    SvgaUtils.showGoodAnim(findViewById<SVGAImageView?>(R.id.ivTopCp), UrlUtils.resolveImageUrl(equityInfo.equityInfo.ringBackground))
                } else {
                    setCpBackground(contract)
                }
            } else {
                setCpBackground(contract)
            }
        } else {
            setCpBackground(contract)
        }
        if (isSelf) {
            // Only the owner's wall opens the level dialog from the center cover.
            ViewClickUtils.throttleClick(findViewById<View?>(R.id.ivCpCenterCover)) {
                if (selectedContract != null) {
                    CPLevelDialog(this@GuardWallNewActivity, selectedContract, if (isSelf) UserSessionManager.getInstance().user.avatar else otherAvatar, if (isSelf) UserSessionManager.getInstance().user.userName else otherName).show()
                }
            }
        }
        // Opens the CP space page for the selected partner and sets returnFromSpace so onResume
        // reloads.
        ViewClickUtils.throttleClick(findViewById<View?>(R.id.viewTopCpClick)) {
            if (selectedContract != null && selectedContract?.userInfo != null) {
                returnFromSpace = true
                RoomNavigator.openWebViewWithBlackBar(this@GuardWallNewActivity, UrlUtils.getHostUrl("new_cp_space") + "?uid=" + userId + "&to_uid=" + selectedContract?.userInfo?.uid, "", true, true)
            }
        }
    }

    /**
     * Maps sortNum to one of four background and flag image pairs; any other value or a null
     * contract leaves both views unchanged.
     */
    private fun setCpBackground(contract: UserAgreeBean?) {
        when {
            contract?.sortNum == UserAgreeBean.CP_SORT_NUM_NORMAL -> {
                findViewById<SVGAImageView?>(R.id.ivTopCp).setImageResource(R.mipmap.ic_cp_bg_1)
                findViewById<SVGAImageView?>(R.id.ivCpCenter).setImageResource(R.mipmap.ic_cp_flag_1)
            }
            contract?.sortNum == UserAgreeBean.CP_SORT_NUM_SWEET -> {
                findViewById<SVGAImageView?>(R.id.ivTopCp).setImageResource(R.mipmap.ic_cp_bg_2)
                findViewById<SVGAImageView?>(R.id.ivCpCenter).setImageResource(R.mipmap.ic_cp_flag_2)
            }
            contract?.sortNum == UserAgreeBean.CP_SORT_NUM_LOVE -> {
                findViewById<SVGAImageView?>(R.id.ivTopCp).setImageResource(R.mipmap.ic_cp_bg_3)
                findViewById<SVGAImageView?>(R.id.ivCpCenter).setImageResource(R.mipmap.ic_cp_flag_3)
            }
            contract?.sortNum == UserAgreeBean.CP_SORT_NUM_ETERNITY -> {
                findViewById<SVGAImageView?>(R.id.ivTopCp).setImageResource(R.mipmap.ic_cp_bg_4)
                findViewById<SVGAImageView?>(R.id.ivCpCenter).setImageResource(R.mipmap.ic_cp_flag_4)
            }
        }
    }

    private fun showRelationDays(contract: UserAgreeBean) {
        // Elapsed milliseconds since relationTime are turned into days and rounded up, so 1.5 days
        // from toDays shows as 2.
        val relationDays = ceil(DateUtils2.toDays(System.currentTimeMillis() - contract.relationTime)).toInt()
        // The flags overload of Html.fromHtml exists from API level N; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView?>(R.id.tvCpDayCount).text = Html.fromHtml("在一起 <big><b><font color= \"#5CF7FF\";>" + relationDays + "</font></b></big> 天", Html.FROM_HTML_MODE_COMPACT)
        } else {
            findViewById<TextView?>(R.id.tvCpDayCount).text = Html.fromHtml("在一起 <big><b><font color= \"#5CF7FF\";>" + relationDays + "</font></b></big> 天")
        }
    }

    private fun observeViewModel() {
        // A null list only dismisses the loading dialog. CP-subclass beans go to selectedContract,
        // the last one winning, and all others to contractList.
        viewModel.observeGuardList().observe(this@GuardWallNewActivity) { list ->
            FullScreenLoadingDialog.getInstance(this@GuardWallNewActivity).dismiss()
            if (list != null) {
                selectedContract = null
                contractList.clear()
                var hasIntimate = false
                for (bean in list) {
                    if (bean.relationTypeSubclass == UserAgreeBean.SUBCLASS_OLD_CP || bean.relationTypeSubclass == UserAgreeBean.SUBCLASS_NEW_CP) {
                        selectedContract = bean
                    } else {
                        contractList.add(bean)
                    }
                    // For a visitor, hasIntimate becomes true when any partner in the list is the
                    // signed-in user; the relationship button stays hidden then.
                    if (!hasIntimate && !isSelf && bean.userInfo != null && bean.userInfo?.uid == UserSessionManager.getInstance().uid) {
                        hasIntimate = true
                    }
                }
                refreshCpViews()
                if (isSelf) {
                    // Back from a space page with a cached count, the slots are padded locally;
                    // otherwise the count is requested and its observer pads them, while this
                    // notify shows the real contracts meanwhile.
                    if (returnFromSpace && contractCount != null) {
                        refillContractSlots()
                    } else {
                        viewModel.triggerGuardCount()
                        adapter.notifyDataSetChanged()
                    }
                    // Cleared so the next list load fetches the count again.
                    returnFromSpace = false
                } else {
                    adapter.notifyDataSetChanged()
                    // A visitor sees the empty view when the owner has no grid contracts.
                    if (contractList.size == 0) {
                        findViewById<PagePlaceholderView>(R.id.emptyView).showEmpty()
                    }
                    if (!hasIntimate) {
                        findViewById<ImageView>(R.id.ivRelationship).visibility = View.VISIBLE
                    }
                }
            }
        }
        // A null count keeps the previous contractCount, yet the slots are still padded from it.
        viewModel.observeGuardCount().observe(this@GuardWallNewActivity) { bean ->
            FullScreenLoadingDialog.getInstance(this@GuardWallNewActivity).dismiss()
            if (bean != null) {
                contractCount = bean
            }
            refillContractSlots()
            if (showBottom == 1) {
                // With showBottom 1 the grid jumps to its last item after padding.
                findViewById<RecyclerView>(R.id.guardRecycler).scrollToPosition(contractList.size - 1)
            }
        }
        // result.first is the success flag; success also requires result.second to be
        // GoodsNumInfoPerBean, otherwise result.second is shown in the failure toast.
        viewModel.observeExpandGuard().observe(this@GuardWallNewActivity) { result ->
            FullScreenLoadingDialog.getInstance(this@GuardWallNewActivity).dismiss()
            if (result.first && result.second is GoodsNumInfoPerBean) {
                val info = result.second as GoodsNumInfoPerBean
                GoodsNumCache.getInstance().setItem100Count(info.num)
                FullScreenLoadingDialog.getInstance(this@GuardWallNewActivity).dismiss()
                ToastUtils.showShortText(AppUtils.getString2(R.string.expand_contract_success))
                if (expandPromptDialog != null && expandPromptDialog?.isShowing == true) {
                    expandPromptDialog?.dismiss()
                }
                // Without a cached count the whole list is reloaded. Otherwise the last item,
                // taken to be the locked slot, turns into an empty slot and currentCount grows by
                // one.
                if (contractCount == null) {
                    viewModel.setGuardPosition(userId)
                } else if (!contractList.isEmpty()) {
                    val lastIndex = contractList.size - 1
                    contractList.last().state = 1
                    val countBean = contractCount
                    if (countBean != null) {
                        countBean.currentCount = countBean.currentCount + 1
                        val currentCount = countBean.currentCount
                        val maxLimit = countBean.maxContractNumLimit
                        // Example: currentCount 3 and max 5 becomes 4, so a new locked slot priced
                        // from index 4 is appended and the list grows by one; from 4 it becomes 5
                        // and only the last item changes.
                        if (currentCount < maxLimit) {
                            val notOpen = UserAgreeBean()
                            notOpen.state = 2
                            val goldList =  countBean.goldContractPrice
                            if (goldList != null) {
                                val goldPrice = goldList.getOrNull(countBean.currentCount)
                                if (goldPrice != null) {
                                    notOpen.localGoldContractPrice = goldPrice
                                }
                            }
                            val silverList =  countBean.sliverContractPrice
                            if (silverList != null) {
                                val silverPrice = silverList.getOrNull(countBean.currentCount)
                                if (silverPrice != null) {
                                    notOpen.localSliverContractPrice = silverPrice
                                }
                            }
                            contractList.add(notOpen)
                            adapter.notifyItemChanged(lastIndex)
                            adapter.notifyItemInserted(lastIndex + 1)
                        } else {
                            adapter.notifyItemChanged(lastIndex)
                        }
                    }
                    // Posts ExpandContractEvent on the default EventBus after the slot change.
                    EventBus.getDefault().post(ExpandContractEvent())
                }
            } else {
                ToastUtils.showShortText("扩展失败:" + result.second)
            }
        }
    }

    // Pads the list with empty unlocked slots up to the current count, then appends one locked slot if below the limit
    private fun refillContractSlots() {
        // Example: currentCount 3 with one real contract adds two empty slots, and with max 5 a
        // locked slot priced from index 3. Nothing is removed first, so contractList must hold
        // only real contracts on entry, as the list observer leaves it.
        val countBean = contractCount
        if (countBean != null) {
            val currentCount = countBean.currentCount
            val diff = currentCount - contractList.size
            if (diff > 0) {
                for (i in 0 until diff) {
                    val empty = UserAgreeBean()
                    empty.state = 1
                    contractList.add(empty)
                }
            }
            val maxLimit = countBean.maxContractNumLimit
            if (currentCount < maxLimit) {
                val notOpen = UserAgreeBean()
                notOpen.state = 2
                val goldList =  countBean.goldContractPrice
                if (goldList != null) {
                    val goldPrice = goldList.getOrNull(currentCount)
                    if (goldPrice != null) {
                        notOpen.localGoldContractPrice = goldPrice
                    }
                }
                val silverList =  countBean.sliverContractPrice
                if (silverList != null) {
                    val silverPrice = silverList.getOrNull(currentCount)
                    if (silverPrice != null) {
                        notOpen.localSliverContractPrice = silverPrice
                    }
                }
                contractList.add(notOpen)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Expands by one slot with typeGroup 0 for gold or 1 for silver, as set by
     * GuardContractDialog, and observes the LiveData returned for this call.
     */
    fun requestExpandContract(typeGroup: Int) {
        FullScreenLoadingDialog.getInstance(this).show()
        viewModel.expandGuardNew(typeGroup).observe(this@GuardWallNewActivity) { baseBean ->
            FullScreenLoadingDialog.getInstance(this@GuardWallNewActivity).dismiss()
            if (baseBean.requestSuccess()) {
                ToastUtils.showShortText(AppUtils.getString2(R.string.expand_contract_success))
                // Updates the local goods counter from the response before the slot change below,
                // which matches the expansion observer.
                applyGoodsNum( baseBean.dataInfo)
                if (contractCount == null) {
                    viewModel.setGuardPosition(userId)
                } else if (!contractList.isEmpty()) {
                    val lastIndex = contractList.size - 1
                    contractList.last().state = 1
                    val countBean = contractCount
                    if (countBean != null) {
                        countBean.currentCount = countBean.currentCount + 1
                        val currentCount = countBean.currentCount
                        val maxLimit = countBean.maxContractNumLimit
                        if (currentCount < maxLimit) {
                            val notOpen = UserAgreeBean()
                            notOpen.state = 2
                            val goldList =  countBean.goldContractPrice
                            if (goldList != null) {
                                val goldPrice = goldList.getOrNull(countBean.currentCount)
                                if (goldPrice != null) {
                                    notOpen.localGoldContractPrice = goldPrice
                                }
                            }
                            val silverList =  countBean.sliverContractPrice
                            if (silverList != null) {
                                val silverPrice = silverList.getOrNull(countBean.currentCount)
                                if (silverPrice != null) {
                                    notOpen.localSliverContractPrice = silverPrice
                                }
                            }
                            contractList.add(notOpen)
                            adapter.notifyItemChanged(lastIndex)
                            adapter.notifyItemInserted(lastIndex + 1)
                        } else {
                            adapter.notifyItemChanged(lastIndex)
                        }
                    }
                    EventBus.getDefault().post(ExpandContractEvent())
                }
            } else if (!TextUtils.isEmpty(baseBean.retMsg)) {
                ToastUtils.showShortText(baseBean.retMsg)
            } else {
                val code = baseBean.code
                if (code != -9) {
                    ToastUtils.showShortText("扩展失败:" + code)
                }
            }
        }
    }

    /**
     * Only types 100 and 108 update GoodsNumCache; a null body or any other type is ignored.
     */
    private fun applyGoodsNum(body: GoodsNumInfoPerBean?) {
        if (body != null) {
            if (body.type == 100) {
                GoodsNumCache.getInstance().setItem100Count(body.num)
            } else if (body.type == 108) {
                GoodsNumCache.getInstance().setItem108Count(body.num)
            }
        }
    }

    /**
     * Gives each cell 6dp left and right and 4dp below, so neighbouring columns sit 12dp apart and
     * rows 4dp apart.
     */
    class ContractWallSpaceItemDecoration: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = DisplayUtils.dp2px(6.0f)
            outRect.right = DisplayUtils.dp2px(6.0f)
            outRect.top = DisplayUtils.dp2px(0.0f)
            outRect.bottom = DisplayUtils.dp2px(4.0f)
        }
    }

    companion object {
        /**
         * Packs the extras that initData reads; showBottom is nullable and a null value reads back
         * as 0.
         */
        fun start(context: Context, userId: Int, otherAvatar: String?, otherName: String?, showBottom: Int?) {
            val intent = Intent(context, GuardWallNewActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("otherAvatar", otherAvatar)
            intent.putExtra("otherName", otherName)
            intent.putExtra("showBottom", showBottom)
            context.startActivity(intent)
        }
    }
}
