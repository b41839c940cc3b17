/*
 * Shows a bottom-anchored profile card for one user in a dialog. It fills a data-bound layout from
 * a UserInfo, then replaces that info with a fuller detail fetched from the server and renders
 * again. showFor stores the user, decides whether the card is the viewer's own, renders right away
 * with refreshView and starts the detail and match-rate requests. Each network callback checks
 * that the card still shows the same uid before touching the views, so a late response for a
 * previously shown user is dropped. Follow and unfollow update followStatus locally and re-render.
 * The dialog is registered on the event bus only between show and dismiss, so ring download events
 * can redraw the CP ring while it is visible.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.DialogUserCardBinding
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.RingGoodsCache
import com.jalvetor.mutter.manager.RingInfoCache
import com.jalvetor.mutter.network.api.FriendApi
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.ui.personalcenter.dialog.CancelFollowDialog2
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.event.DownZipRingEvent
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.ui.talk.bean.GroupTalkGiftBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.LevelBadgeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页用户 MINI 卡：数据与交互集中在本 Dialog，布局在 [R.layout.dialog_user_card]。
 */
@SuppressLint("SetTextI18n")
class UserCardDialog(context: Context) : Dialog(context, R.style.Dialog) {

    /**
     * The user currently rendered. It is replaced by showFor and by a successful detail load, and
     * every async callback compares its uid with the uid it was started for.
     */
    private var userInfo: UserInfo? = null
    /**
     * True when the shown uid equals the session uid. It hides the follow, chat and gift controls
     * and skips the match-rate request.
     */
    private var isSelf = false
    /**
     * This field and contractMiniBackground are written only in the ring branch of refreshView and
     * read by bindRingBackground, also later from onEvent. When a user has no ring contract, they
     * keep the values left by the previous user.
     */
    private var contractGoodsId = 0
    private var contractMiniBackground = ""
    /**
     * Level badge ranges, read once at construction. If the preference holds no list, this stays
     * empty and refreshView never sets a badge image.
     */
    private val levelConfigs = ArrayList<LevelConfigBean>()

    /**
     * Inflated with no parent on first access, which is initWindow during init, so the same
     * binding is reused for every user the dialog shows.
     */
    private val dataBindingView: DialogUserCardBinding by lazy {
        DataBindingUtil.inflate<DialogUserCardBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_user_card,
            null,
            false
        )
    }

    init {
        // The badge list is filled before initWindow, so it is ready before any refreshView can
        // run.
        SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)?.let { levelConfigs.addAll(it) }
        initWindow()
    }

    private fun initWindow() {
        setContentView(dataBindingView.root)
        dataBindingView.setDialog(this)
        setCanceledOnTouchOutside(true)
        // Anchors the dialog to the bottom edge at full width and content height, so it behaves
        // like a bottom sheet.
        window?.apply {
            val p = attributes
            p.gravity = Gravity.BOTTOM
            p.width = ViewGroup.LayoutParams.MATCH_PARENT
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT
            decorView.layoutParams = p
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Lets the window content lay out behind the system bars.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * Passing null still shows the dialog, with whatever the views held before: refreshView
     * returns early and no request starts.
     */
    fun showFor(newUserInfo: UserInfo?) {
        userInfo = newUserInfo
        val myUid = UserSessionManager.getInstance().uid
        // The null check comes first, so the uid comparison only runs when there is a user.
        isSelf = userInfo != null && myUid == userInfo!!.uid
        refreshView()
        userInfo?.let { loadUserDetail(it.uid) }
        // Hidden until loadMatchRate shows it. Your own card never shows a match rate, and no
        // request is made for it.
        dataBindingView.matchRateContainer.visibility = View.GONE
        if (!isSelf) {
            userInfo?.let { loadMatchRate(it.uid) }
        }
        show()
    }

    /**
     * Registers after super.show and unregisters in dismiss, so onEvent is only delivered while
     * the card can be on screen.
     */
    override fun show() {
        super.show()
        EventBusUtils.register(this)
    }

    override fun dismiss() {
        super.dismiss()
        EventBusUtils.unregister(this)
    }

    fun refreshView() {
        // Needed because refreshView also runs from network callbacks, which may arrive after the
        // hosting activity is gone.
        if (ActivityUtils.isDestroyed(context)) return
        val user = userInfo ?: return
        val binding = dataBindingView

        binding.ivNewUser.visibility = if (user.isNewUser) View.VISIBLE else View.GONE
        // Stops any earlier card animation first, so a user without the privilege does not keep
        // the previous user's animation running.
        binding.svgaCardBackground.stopAnimation()
        val cardPrivilege = user.businessCardPrivileges
        // A positive value is used as a goods id. If it is found, its SVGA plays as the card
        // background, and the avatar below gets headgear 0 instead of the user's own.
        if (cardPrivilege > 0) {
            val goodsItemBean = GoodsResourceManager.getInstance().findGoodsById(cardPrivilege.toString())
            if (goodsItemBean != null) {
                SvgaUtils.playGoodsSvga(binding.svgaCardBackground, goodsItemBean.id)
            }
        }

        // The CP block is hidden unless a contract in the list passes the filter below.
        if (user.contractInfoBeans != null && user.contractInfoBeans.size > 0) {
            // Each matching contract sets the views again, so with several matches the last one in
            // the list decides what is shown.
            binding.cpContainer.visibility = View.GONE
            user.contractInfoBeans.forEach { contractInfoBean ->
                if ((contractInfoBean.relationTypeSubclass == UserAgreeBean.SUBCLASS_OLD_CP ||
                        contractInfoBean.relationTypeSubclass == UserAgreeBean.SUBCLASS_NEW_CP) &&
                    contractInfoBean.showContractFrame
                ) {
                    // An old-type CP with goodsId 0 gets the static image background with "Lv"
                    // plus the level. Anything else takes the ring branch, including a new-type CP
                    // with goodsId 0, which then looks up ring goods id 0.
                    if (contractInfoBean.relationTypeSubclass != UserAgreeBean.SUBCLASS_NEW_CP && contractInfoBean.goodsId == 0) {
                        binding.cpLevelContainer.visibility = View.VISIBLE
                        binding.ivCpBackground.visibility = View.VISIBLE
                        binding.svgaRing.visibility = View.GONE
                        binding.tvRingLevel.visibility = View.GONE
                        binding.svgaRingBackground.visibility = View.GONE
                        binding.tvContractName.text = contractInfoBean.contractName
                        binding.tvContractLevel.text = "Lv" + contractInfoBean.contractLevel
                        ImageUtils.loadImageSized(context, binding.ivCpBackground, UrlUtils.resolveImageUrl(contractInfoBean.contractMinicardBak), R.mipmap.icon_card_cp_bg)
                    } else {
                        // INVISIBLE keeps the level container's space in the layout, while the
                        // ring views take over.
                        binding.cpLevelContainer.visibility = View.INVISIBLE
                        binding.svgaRing.visibility = View.VISIBLE
                        binding.tvRingLevel.visibility = View.VISIBLE
                        binding.svgaRingBackground.visibility = View.VISIBLE
                        binding.ivCpBackground.visibility = View.GONE
                        binding.tvRingLevel.text = "Lv " + contractInfoBean.contractLevel
                        // Stored so bindRingBackground can redraw the same ring when a download
                        // event arrives later.
                        contractGoodsId = contractInfoBean.goodsId
                        contractMiniBackground = contractInfoBean.contractMinicardBak
                        bindRingBackground(binding)
                    }

                    // A null partner avatar leaves the previous image in ivCpAvatar.
                    val avatar = contractInfoBean.userInfo.avatar
                    if (avatar != null) {
                        ImageUtils.loadImageDefault(context, binding.ivCpAvatar, UrlUtils.resolveImageUrl(avatar))
                    }
                    binding.cpContainer.visibility = View.VISIBLE
                }
            }
        } else {
            binding.cpContainer.visibility = View.GONE
        }

        binding.avatarView.loadAvatarWithPlaceholder(
            user.avatar,
            user.status,
            if (cardPrivilege > 0) 0 else user.headGearId,
            user.sex,
            R.mipmap.ic_pic_default_oval
        )
        // Depends on the contract loop above having run, because that loop is the only place
        // cpContainer becomes visible.
        if (binding.cpContainer.visibility == View.VISIBLE) {
            ImageUtils.loadImageDefault(context, binding.ivCpSelfAvatar, UrlUtils.resolveImageUrl(user.avatar))
        }
        binding.tvUserName.text = user.userName
        binding.sexView.setSex(user.sex)
        // The noble icon needs both a nobleInfo and a non-empty icon; otherwise it is hidden.
        if (user.nobleInfo != null && !TextUtils.isEmpty(user.nobleInfo.nobleIcon)) {
            binding.ivNobleIcon.visibility = View.VISIBLE
            ImageUtils.loadDefaultImage(context, binding.ivNobleIcon, UrlUtils.resolveImageUrl(user.nobleInfo.nobleIcon))
        } else {
            binding.ivNobleIcon.visibility = View.GONE
        }
        if (user.userTitle != null) {
            // A title with no bgImage is hidden, the same as having no title.
            user.userTitle.bgImage?.let { bgImage ->
                ImageUtils.loadImageDefault(context, binding.ivUserTitle, UrlUtils.resolveImageUrl(bgImage))
                binding.ivUserTitle.visibility = View.VISIBLE
            } ?: run {
                binding.ivUserTitle.visibility = View.GONE
            }
        } else {
            binding.ivUserTitle.visibility = View.GONE
        }
        // Shows the first child's name from each of the first three tag groups. For tags [A with
        // children [x], B with none], tvTag1 shows x and tvTag2 and tvTag3 are hidden. The
        // container stays visible even when all three slots end up hidden.
        val userTags = user.userTags
        if (userTags == null || userTags.isEmpty()) {
            binding.tvTag1.visibility = View.GONE
            binding.tvTag2.visibility = View.GONE
            binding.tvTag3.visibility = View.GONE
            binding.tagContainer.visibility = View.GONE
        } else {
            binding.tagContainer.visibility = View.VISIBLE
            if (userTags[0].children != null && userTags[0].children.isNotEmpty()) {
                binding.tvTag1.visibility = View.VISIBLE
                binding.tvTag1.text = userTags[0].children[0].name
            } else {
                binding.tvTag1.visibility = View.GONE
            }
            if (userTags.size > 1) {
                if (userTags[1].children != null && userTags[1].children.isNotEmpty()) {
                    binding.tvTag2.visibility = View.VISIBLE
                    binding.tvTag2.text = userTags[1].children[0].name
                } else {
                    binding.tvTag2.visibility = View.GONE
                }
            } else {
                binding.tvTag2.visibility = View.GONE
            }
            if (userTags.size > 2) {
                if (userTags[2].children != null && userTags[2].children.isNotEmpty()) {
                    binding.tvTag3.visibility = View.VISIBLE
                    binding.tvTag3.text = userTags[2].children[0].name
                } else {
                    binding.tvTag3.visibility = View.GONE
                }
            } else {
                binding.tvTag3.visibility = View.GONE
            }
        }

        // Priority is own card, then isBlocked, then followStatus 1 as followed. Any other status
        // shows the follow button.
        if (isSelf) {
            binding.tvFollow.visibility = View.GONE
            binding.tvFollowed.visibility = View.GONE
            binding.btnChat.visibility = View.GONE
            binding.btnSendGift.visibility = View.GONE
        } else if (isBlocked) {
            binding.tvBlocked.visibility = View.VISIBLE
            binding.tvFollow.visibility = View.GONE
            binding.tvFollowed.visibility = View.GONE
            binding.btnChat.visibility = View.VISIBLE
            binding.btnSendGift.visibility = View.VISIBLE
        } else if (user.followStatus == 1) {
            binding.tvFollow.visibility = View.GONE
            binding.tvFollowed.visibility = View.VISIBLE
            binding.btnChat.visibility = View.VISIBLE
            binding.btnSendGift.visibility = View.VISIBLE
        } else {
            binding.tvFollow.visibility = View.VISIBLE
            binding.tvFollowed.visibility = View.GONE
            binding.btnChat.visibility = View.VISIBLE
            binding.btnSendGift.visibility = View.VISIBLE
        }

        // For an age of 25 and an empty city the text is "25岁·" followed by the constellation. A
        // non-empty city is appended after another "·".
        val age = DateUtils2.getAge(user.birthday)
        val constellation = DateUtils2.getConstellationByMillis(user.birthday)
        val city = user.city
        if (TextUtils.isEmpty(city)) {
            binding.tvUserDesc.text = "$age" + "岁" + "·" + constellation
        } else {
            binding.tvUserDesc.text = "$age" + "岁" + "·" + constellation + "·" + city
        }

        // The friend's integral is truncated to Int when passed to the view.
        val friend = FriendManager.getInstance().findFriend(user.uid)
        if (friend != null) {
            binding.cpValueView.visibility = View.INVISIBLE
            binding.cpValueView.setValue(friend.integral.toInt(), false)
        } else {
            binding.cpValueView.visibility = View.INVISIBLE
        }

        // Formats the nid into the sing_id string resource.
        binding.tvUserId.text = String.format(context.resources.getString(R.string.sing_id), "${user.nid}")
        binding.tvWealth.text = NumberFormatter2.formatCompactCount(user.wealth)
        binding.tvCharm.text = NumberFormatter2.formatCompactCount(user.charm)

        val userLevel = user.userLevel
        binding.tvUserLevel.text = userLevel.toString()
        // Range bounds are inclusive and the first matching range wins. With ranges 1–10 and
        // 10–20, level 10 uses the first. With no match, tvUserLevel keeps only the number.
        for (bean in levelConfigs) {
            if (bean.maxLevel >= userLevel && bean.minLevel <= userLevel) {
                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                LevelBadgeUtils.setLevelBadge(context, binding.ivLevelBadge, binding.tvUserLevel, userLevel, bean.picUrl)
                break
            }
        }
    }

    /**
     * Dismisses first, then opens the profile. With no user, uid.toString() on the null-safe call
     * yields the text "null".
     */
    fun openProfile() {
        dismiss()
        val intent = Intent(context, PersonalCenterActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("DATA_PAGE_TYPE", 11536)
        bundle.putString("DATA_USER_ID", userInfo?.uid.toString())
        intent.putExtra("route_data", bundle)
        context.startActivity(intent)
    }

    /**
     * Dismisses even when there is no contract. One profile activity is started per matching
     * contract, so several matches start several activities.
     */
    fun openContractProfiles() {
        dismiss()
        if (userInfo?.contractInfoBeans == null || (userInfo?.contractInfoBeans?.size ?: 0) <= 0) return
        userInfo?.contractInfoBeans?.forEach { contractInfoBean ->
            if ((contractInfoBean.relationTypeSubclass == UserAgreeBean.SUBCLASS_OLD_CP ||
                    contractInfoBean.relationTypeSubclass == UserAgreeBean.SUBCLASS_NEW_CP) &&
                contractInfoBean.showContractFrame
            ) {
                val uid = contractInfoBean.userInfo.uid
                val intent = Intent(context, PersonalCenterActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("DATA_PAGE_TYPE", 11536)
                bundle.putString("DATA_USER_ID", uid.toString())
                intent.putExtra("route_data", bundle)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Errors are ignored, so the container set to GONE in showFor stays hidden.
     */
    fun loadMatchRate(uid: Int) {
        ServiceApi.fetchUserMatchRate(uid.toString(), object : ApiObserver<UserMatchRate>() {
            override fun onSuccess(rate: UserMatchRate?) {
                if (ActivityUtils.isDestroyed(context)) return
                if (rate != null && userInfo != null && userInfo!!.uid == uid) {
                    val binding = dataBindingView
                    binding.matchRateContainer.visibility = View.VISIBLE
                    // The rate is scaled by 100 and truncated. For example, 0.876 gives 87, used
                    // both as the progress value and as the text "87%".
                    val matchRateValue = (rate.matchRate * 100).toInt()
                    binding.pbMatchRate.progress = matchRateValue
                    binding.tvMatchRate.text = "${matchRateValue}%"
                }
            }

            override fun onError(e: ApiException?) {
            }
        })
    }

    /**
     * On success, the shown user is replaced with one built from the detail and the card
     * re-renders. isSelf is not recomputed. Errors are ignored, and the card keeps the info passed
     * to showFor.
     */
    fun loadUserDetail(uid: Int) {
        ServiceApi.fetchUserDetail("" + uid, object : ApiObserver<UserDetailPerBean?>() {
            override fun onSuccess(userDetailPerBean: UserDetailPerBean?) {
                if (userDetailPerBean == null || ActivityUtils.isDestroyed(context)) return
                // Drops the response if the dialog has since been given a different user, or none.
                if (userInfo == null || userInfo?.uid != uid) {
                    return
                }
                userInfo = UserInfo.Build(userDetailPerBean)
                refreshView()
            }

            override fun onError(e: ApiException?) {
            }
        })
    }

    /**
     * Dismisses, then opens the report screen with the shown uid and type 1 in the route bundle.
     */
    fun reportUser() {
        dismiss()
        val intent = Intent(context, ReportPerActivity::class.java)
        val bundle = Bundle()
        bundle.putString("DATA_ID", userInfo?.uid.toString())
        bundle.putInt("DATA_TYPE", 1)
        intent.putExtra("route_data", bundle)
        context.startActivity(intent)
    }

    /**
     * Posts before dismissing. Subscribers receive the current userInfo, which may be null.
     */
    fun sendGiftEvent() {
        EventBus.getDefault().post(GroupTalkGiftBean(userInfo))
        dismiss()
    }

    /**
     * Dismisses, then opens the chat with the uid as text and a fixed source label.
     */
    fun chatWithUser() {
        dismiss()
        TalkActivity.start(context, "${userInfo?.uid}", "用户MINI卡")
    }

    /**
     * Opens a confirmation dialog. Only on confirm is the loading overlay shown and the unfollow
     * request sent, using the confirmation dialog's context.
     */
    fun showMoreMenu() {
        val dialog = CancelFollowDialog2(context)
        dialog.setConfirmAction {
            FullScreenLoadingDialog.getInstance(dialog.context).show()
            userInfo?.let { user ->
                FriendApi.cancelFollow(user.uid, object : ApiObserver<Any?>() {
                    override fun onSuccess(data: Any?) {
                        if (ActivityUtils.isDestroyed(dialog.context)) return
                        FullScreenLoadingDialog.getInstance(dialog.context).dismiss()
                        // Sets followStatus to 0 only if the card still shows the user the request
                        // was made for, then re-renders so the follow button returns.
                        if (userInfo != null && userInfo!!.uid == user.uid) {
                            userInfo!!.followStatus = 0
                            refreshView()
                        }
                    }

                    override fun onError(e: ApiException) {
                        if (ActivityUtils.isDestroyed(dialog.context)) return
                        FullScreenLoadingDialog.getInstance(dialog.context).dismiss()
                    }
                })
            }
        }
        dialog.show()
    }

    /**
     * Shows the loading overlay, sends the follow request, and on success sets followStatus to 1
     * for the same uid and re-renders.
     */
    fun followUser() {
        FullScreenLoadingDialog.getInstance(context).show()
        userInfo?.let { user ->
            FriendApi.addFollowApply(user.uid, 0, object : ApiObserver<Any?>() {
                override fun onSuccess(data: Any?) {
                    if (ActivityUtils.isDestroyed(context)) return
                    FullScreenLoadingDialog.getInstance(context).dismiss()
                    if (userInfo != null && userInfo!!.uid == user.uid) {
                        userInfo!!.followStatus = 1
                        refreshView()
                    }
                }

                override fun onError(e: ApiException) {
                    if (ActivityUtils.isDestroyed(context)) return
                    FullScreenLoadingDialog.getInstance(context).dismiss()
                }
            })
        }
    }

    /**
     * Delivered on the main thread. It redraws from the stored contractGoodsId for any ring
     * download event, whichever ring the download was for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownZipRingEvent) {
        bindRingBackground(dataBindingView)
    }

    private fun bindRingBackground(binding: DialogUserCardBinding) {
        // Both caches must have an entry for the id and the goods must carry equityInfo. Otherwise
        // the ring background falls back to the default image and the ring view is cleared with
        // resource 0.
        val playableRing = RingInfoCache.getInstance().findPlayableRing(contractGoodsId)
        val goods = RingGoodsCache.getInstance().findGoodsById(contractGoodsId)
        if (playableRing != null && goods != null && goods.equityInfo != null) {
            SvgaUtils.playCachedSvgaWithCallback(
                binding.svgaRing,
                goods.equityInfo.ringJoin,
                goods.equityInfo.ringKeep,
                playableRing.goodsType
            )
            // A non-empty ringMiniBackground plays as an animated background. Otherwise the static
            // image from contractMiniBackground is shown in its place.
            if (!TextUtils.isEmpty(goods.equityInfo.ringMiniBackground)) {
                binding.svgaRingBackground.visibility = View.VISIBLE
                binding.ivCpBackground.visibility = View.GONE
                SvgaUtils.showGoodAnim(binding.svgaRingBackground, UrlUtils.resolveImageUrl(goods.equityInfo.ringMiniBackground))
            } else {
                binding.svgaRingBackground.visibility = View.GONE
                binding.ivCpBackground.visibility = View.VISIBLE
                ImageUtils.loadImageSized(context, binding.ivCpBackground, UrlUtils.resolveImageUrl(contractMiniBackground), R.mipmap.icon_card_cp_bg)
            }
        } else {
            binding.svgaRingBackground.setImageResource(R.mipmap.icon_card_cp_bg)
            binding.svgaRing.setImageResource(0)
        }
    }

    // Never set inside this class, so it stays false.
    var isBlocked = false
        private set
}
