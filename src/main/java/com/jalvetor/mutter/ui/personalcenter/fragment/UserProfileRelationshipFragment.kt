/*
 * Shows the relationship section of a user profile: a header for one featured CP pair and, below
 * it, a three-column grid of the user's other contracts. On setup, contracts come from
 * CpContractManager for one's own profile, or from the host PersonalCenterActivity's user detail
 * for someone else's. loadContracts splits each list so the CP-subclass contract drives the header
 * through refreshCpViews, while the rest fill the list behind the adapter. EventBus subscribers on
 * the main thread can re-mark the default contract, reload one's own contracts, or redraw the
 * header after a ring download. Tapping the header or a grid item opens the guard wall for
 * targetUserId.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.manager.CpContractManager
import com.jalvetor.mutter.manager.RingGoodsCache
import com.jalvetor.mutter.manager.RingInfoCache
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallNewActivity
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.adapter.ContractWallAdapter
import com.jalvetor.mutter.ui.personalcenter.adapter.ContractWallSpaceItemDecoration
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.ui.personalcenter.event.ContractUserProfileEvent
import com.jalvetor.mutter.ui.personalcenter.event.DefaultContractEvent
import com.jalvetor.mutter.ui.room.event.DownZipRingEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself on the event bus in initViews, and the three onEvent subscribers below rely on
 * that registration.
 */
class UserProfileRelationshipFragment : BaseFragment(), Consumer<View> {

    /**
     * Built over the same contractList instance, so in-place changes followed by
     * notifyDataSetChanged refresh the grid.
     */
    private var adapter: ContractWallAdapter? = null
    /**
     * Assigned once in setupContractList and afterwards only cleared and refilled in place, so the
     * adapter keeps seeing the current contents. It holds only non-CP contracts.
     */
    private var contractList: ArrayList<UserAgreeBean>? = null
    /**
     * Set only by bindUserDetail, so it stays null on one's own profile, and openGuardWall then
     * passes no avatar or name.
     */
    private var userDetail: UserDetailPerBean? = null
    /**
     * Read from the "extra_user_id" argument. The DefaultContractEvent handler checks that it is
     * all digits before converting it to an Int.
     */
    private var targetUserId: String? = null
    private var isSelf = false
    /**
     * The CP contract shown in the header. If several contracts match, the last one in the list
     * wins. Null puts the header in its empty state.
     */
    private var cpRelation: UserAgreeBean? = null

    override fun initViews() {
        registerEventBus()
        arguments?.let {
            // Arguments must be read before setupContractList, which uses isSelf both for the
            // adapter and to choose the data source.
            isSelf = it.getBoolean("extra_is_self", false)
            targetUserId = it.getString("extra_user_id")
        }
        setupContractList()
        // The same header click is registered again in refreshCpViews whenever a CP exists.
        ViewClickUtils.viewClick(requireView().findViewById(R.id.viewTopCpClick)) { openGuardWall() }
    }

    override fun getLayoutId(): Int = R.layout.fragment_user_profile_relationship_layout

    override fun lazyLoad() {
        super.lazyLoad()
    }

    override fun accept(view: View?) {
        // Clicks are handled by the listeners set in initViews and refreshCpViews
        view?.id
    }

    /**
     * Wires the grid and then fills it from one of two sources depending on isSelf.
     */
    private fun setupContractList() {
        contractList = ArrayList()
        adapter = ContractWallAdapter(activity, contractList, isSelf)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.contract_list)
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.adapter = adapter
        adapter?.setOnContractClickListener {
            openGuardWall()
        }
        recyclerView.addItemDecoration(ContractWallSpaceItemDecoration())
        recyclerView.isNestedScrollingEnabled = false
        if (isSelf) {
            // Shows the cached agreements at once, then asks the manager for fresh ones. The
            // ContractUserProfileEvent handler reloads from the manager later.
            loadContracts(CpContractManager.getInstance().userAgreements)
            CpContractManager.getInstance().fetchUserAgreements(null, true)
            refreshContractList()
        } else if (activity is PersonalCenterActivity) {
            bindUserDetail((activity as PersonalCenterActivity).userDetail)
        }
    }

    /**
     * Clears both holders first, so a reload never keeps stale entries. Example: [old CP A, guard
     * B, new CP C] gives cpRelation = C and contractList = [B].
     */
    private fun loadContracts(list: List<UserAgreeBean>?) {
        contractList?.clear()
        cpRelation = null
        list?.forEach { contract ->
            if (contract.getRelationTypeSubclass() == UserAgreeBean.SUBCLASS_OLD_CP ||
                contract.getRelationTypeSubclass() == UserAgreeBean.SUBCLASS_NEW_CP) {
                cpRelation = contract
            } else {
                contractList?.add(contract)
            }
        }
        // Redraws only the header. Callers are responsible for notifying the adapter and toggling
        // the grid's visibility.
        refreshCpViews()
    }

    private fun openGuardWall() {
        // On one's own profile, or before any detail has arrived, the guard wall opens with a null
        // avatar and name. With a null targetUserId nothing opens.
        if (isSelf || userDetail == null) {
            targetUserId?.let {
                GuardWallNewActivity.start(requireActivity(), it.toInt(), null, null, 0)
            }
            return
        }
        targetUserId?.let {
            GuardWallNewActivity.start(requireActivity(), it.toInt(), userDetail?.avatar, userDetail?.userName, 0)
        }
    }

    private fun bindUserDetail(detail: UserDetailPerBean?) {
        // Skipped while the activity is destroyed. A null detail also leaves every view and field
        // unchanged.
        if (ActivityUtils.isDestroyed(activity)) {
            return
        }
        if (detail != null) {
            userDetail = detail
            loadContracts(detail.contractInfoBeans)
            contractList?.let { list ->
                if (list.isNotEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.contract_list).visibility = View.VISIBLE
                    adapter?.notifyDataSetChanged()
                } else {
                    requireView().findViewById<RecyclerView>(R.id.contract_list).visibility = View.GONE
                }
            }
        }
    }

    /**
     * The left side always shows the profile owner: the session user when isSelf, otherwise
     * userDetail, with empty strings when either is missing. The right side depends on cpRelation.
     */
    private fun refreshCpViews() {
        if (isSelf) {
            ImageUtils.loadImageWithPlaceholder(
                requireView().findViewById<RoundImageView>(R.id.ivCpLeftHead).context,
                requireView().findViewById(R.id.ivCpLeftHead),
                UrlUtils.resolveImageUrl(UserSessionManager.getInstance().user?.avatar ?: ""),
                R.mipmap.icon_intimate_avatar
            )
            requireView().findViewById<TextView>(R.id.tvCpLeftName).text =
                UserSessionManager.getInstance().user?.userName ?: ""
        } else {
            ImageUtils.loadImageWithPlaceholder(
                requireView().findViewById<RoundImageView>(R.id.ivCpLeftHead).context,
                requireView().findViewById(R.id.ivCpLeftHead),
                UrlUtils.resolveImageUrl(userDetail?.avatar ?: ""),
                R.mipmap.icon_intimate_avatar
            )
            requireView().findViewById<TextView>(R.id.tvCpLeftName).text = userDetail?.userName ?: ""
        }
        // Copied to a local val so the branches below can use it as non-null.
        val relation = cpRelation
        if (relation == null) {
            requireView().findViewById<RoundImageView>(R.id.ivCpRightHead).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCpRightName).text = "虚位以待"
            requireView().findViewById<SVGAImageView>(R.id.ivTopCp)
                .setImageResource(R.mipmap.ic_cp_bg_default)
            requireView().findViewById<SVGAImageView>(R.id.ivCpCenter).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCpDayCount).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvNoCpTip).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCpLevel).text = "亲密关系"
            // Empty state: hides the partner avatar, day counter, centre animation and level icon,
            // and shows the no-CP tip.
            requireView().findViewById<ImageView>(R.id.ivCpLevelIcon).visibility = View.GONE
        } else {
            requireView().findViewById<RoundImageView>(R.id.ivCpRightHead).run {
                visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    context,
                    this,
                    UrlUtils.resolveImageUrl(relation.getUserInfo()?.avatar),
                    R.mipmap.icon_intimate_avatar
                )
            }
            requireView().findViewById<TextView>(R.id.tvCpRightName).text =
                relation.getUserInfo()?.userName ?: ""
            requireView().findViewById<TextView>(R.id.tvNoCpTip).visibility = View.GONE
            requireView().findViewById<SVGAImageView>(R.id.ivCpCenter).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCpDayCount).visibility = View.VISIBLE
            showCpDayCount(relation)
            requireView().findViewById<TextView>(R.id.tvCpLevel).text = "Lv" + relation.getContractLevel()
            requireView().findViewById<ImageView>(R.id.ivCpLevelIcon).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivCpLevelIcon)
                .setImageResource(relation.getCPLevelIcon())

            // Takes the ring path when the contract is the new CP subclass or carries a nonzero
            // goodsId. Example: an old CP with goodsId 0 falls to applyCpSortImages, while an old
            // CP with goodsId 12 looks up ring 12.
            if ((cpRelation?.getRelationTypeSubclass() ?: UserAgreeBean.SUBCLASS_OLD_CP) ==
                UserAgreeBean.SUBCLASS_NEW_CP || cpRelation?.goodsId != 0
            ) {
                val ringInfo = RingInfoCache.getInstance().findPlayableRing(cpRelation?.goodsId ?: 0)
                val ringGoodsInfo = RingGoodsCache.getInstance().findGoodsById(cpRelation?.goodsId ?: 0)
                // Both ring caches must hit and the goods must have equity info. Otherwise ivTopCp
                // and ivCpCenter keep whatever they showed before, and a later DownZipRingEvent
                // redraws the header.
                if (ringInfo != null && ringGoodsInfo != null && ringGoodsInfo.getEquityInfo() != null) {
                    SvgaUtils.playCachedSvgaWithCallback(
                        requireView().findViewById(R.id.ivCpCenter),
                        ringGoodsInfo.getEquityInfo().getRingJoin(),
                        ringGoodsInfo.getEquityInfo().getRingKeep(),
                        ringInfo.getGoodsType()
                    )
                    // A ring background takes precedence. Without one, the sort-number artwork is
                    // used for the background.
                    if (!TextUtils.isEmpty(ringGoodsInfo.getEquityInfo().getRingBackground())) {
                        SvgaUtils.showGoodAnim(
                            requireView().findViewById(R.id.ivTopCp),
                            UrlUtils.resolveImageUrl(ringGoodsInfo.getEquityInfo().getRingBackground())
                        )
                    } else {
                        applyCpSortImages(relation)
                    }
                }
                requireView().findViewById<TextView>(R.id.tvCpLevel).text = "Lv" + relation.getContractLevel()
                requireView().findViewById<ImageView>(R.id.ivCpLevelIcon)
                    .setImageResource(relation.getCPLevelIcon())
            } else {
                applyCpSortImages(relation)
            }

            // Registered here as well, since this branch can run again from the event handlers.
            ViewClickUtils.viewClick(requireView().findViewById(R.id.viewTopCpClick)) { openGuardWall() }
        }
    }

    /**
     * Maps the four known sort numbers to a matching background and flag image. Any other value
     * leaves both views as they were.
     */
    private fun applyCpSortImages(cp: UserAgreeBean) {
        when (cp.getSortNum()) {
            UserAgreeBean.CP_SORT_NUM_NORMAL -> {
                requireView().findViewById<SVGAImageView>(R.id.ivTopCp).setImageResource(R.mipmap.ic_cp_bg_1)
                requireView().findViewById<SVGAImageView>(R.id.ivCpCenter).setImageResource(R.mipmap.ic_cp_flag_1)
            }

            UserAgreeBean.CP_SORT_NUM_SWEET -> {
                requireView().findViewById<SVGAImageView>(R.id.ivTopCp).setImageResource(R.mipmap.ic_cp_bg_2)
                requireView().findViewById<SVGAImageView>(R.id.ivCpCenter).setImageResource(R.mipmap.ic_cp_flag_2)
            }

            UserAgreeBean.CP_SORT_NUM_LOVE -> {
                requireView().findViewById<SVGAImageView>(R.id.ivTopCp).setImageResource(R.mipmap.ic_cp_bg_3)
                requireView().findViewById<SVGAImageView>(R.id.ivCpCenter).setImageResource(R.mipmap.ic_cp_flag_3)
            }

            UserAgreeBean.CP_SORT_NUM_ETERNITY -> {
                requireView().findViewById<SVGAImageView>(R.id.ivTopCp).setImageResource(R.mipmap.ic_cp_bg_4)
                requireView().findViewById<SVGAImageView>(R.id.ivCpCenter).setImageResource(R.mipmap.ic_cp_flag_4)
            }
        }
    }

    private fun showCpDayCount(cp: UserAgreeBean) {
        // Rounds up, so a partial day counts as a whole one. Example: if toDays returns 1.5, the
        // text shows 2.
        val day = Math.ceil(DateUtils2.toDays(System.currentTimeMillis() - cp.getRelationTime()))
        // API 24 and later use the overload that takes flags. Older versions fall back to the
        // single-argument form, which is deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val html = Html.fromHtml(
                "在一起 <big><b><font color= \"#5CF7FF\";>" + day.toInt() + "</font></b></big> 天",
                Html.FROM_HTML_MODE_COMPACT
            )
            requireView().findViewById<TextView>(R.id.tvCpDayCount).text = html
        } else {
            @Suppress("DEPRECATION")
            val html = Html.fromHtml(
                "在一起 <big><b><font color= \"#5CF7FF\";>" + day.toInt() + "</font></b></big> 天"
            )
            requireView().findViewById<TextView>(R.id.tvCpDayCount).text = html
        }
    }

    /**
     * Public entry point that shows the grid when it has items and hides it when it is empty. With
     * no logged-in user it shows an error toast and finishes the host activity instead.
     */
    fun refreshContractList() {
        if (ActivityUtils.isDestroyed(activity)) {
            return
        }
        if (UserSessionManager.getInstance().user == null) {
            ToastUtils.showShortRes(R.string.data_err)
            activity?.finish()
            return
        }
        contractList?.let { list ->
            if (list.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.contract_list).visibility = View.VISIBLE
                adapter?.notifyDataSetChanged()
            } else {
                requireView().findViewById<RecyclerView>(R.id.contract_list).visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Acts only when the event's userId matches the profile being shown. Exactly the grid
     * contracts whose partner uid equals toUserId get 1, and all others get 0. cpRelation is not
     * touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DefaultContractEvent) {
        val uid = targetUserId
        if (uid != null && TextUtils.isDigitsOnly(uid) && event.userId == uid.toInt()) {
            contractList?.forEach { contract ->
                if (contract.getUserInfo().uid == event.toUserId) {
                    contract.setDefaultContract(1)
                } else {
                    contract.setDefaultContract(0)
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ContractUserProfileEvent?) {
        // Applies only to one's own profile, reading the manager's current agreements.
        if (isSelf) {
            val contracts = CpContractManager.getInstance().userAgreements
            contractList?.let {
                if (contracts != null && contracts.isNotEmpty()) {
                    loadContracts(contracts)
                    adapter?.notifyDataSetChanged()
                    // it is contractList after loadContracts refilled it, so the visibility
                    // reflects only the non-CP contracts.
                    if (it.isNotEmpty()) {
                        requireView().findViewById<RecyclerView>(R.id.contract_list).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.contract_list).visibility = View.GONE
                    }
                } else {
                    // A null or empty manager list clears the grid, but the header, cpRelation and
                    // the grid's visibility stay as they were.
                    it.clear()
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownZipRingEvent) {
        // Redraws the header so the ring lookups in refreshCpViews can find the newly downloaded
        // ring.
        refreshCpViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
