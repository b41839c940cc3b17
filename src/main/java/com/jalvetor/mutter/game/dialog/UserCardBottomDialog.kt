/*
 * Shows another user's profile card as a dialog anchored to the bottom of the screen and lets the
 * viewer follow, unfollow, chat, send a gift, report or open the full profile. showUser stores the
 * user, works out whether the card is the viewer's own, renders what it already has through
 * initUser, then starts the detail and match-rate requests. Each network callback checks that the
 * same uid is still displayed before touching the views, and the follow, unfollow and detail
 * callbacks re-render through initUser. The action methods dismiss the card and start an activity,
 * or pass the user to the listener set by setClickListener.
 */
package com.jalvetor.mutter.game.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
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
import com.jalvetor.mutter.databinding.DialogGameUserCardBinding
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.network.api.FriendApi
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.ui.personalcenter.dialog.CancelFollowDialog2
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.LevelBadgeUtils
import com.jalvetor.mutter.utils.NumberFormatter2
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.SvgaUtils
import java.io.File

/**
 * One instance can show different users one after another, because showUser replaces the shared
 * userInfo and every callback compares its own uid against it before writing to the views.
 */
class UserCardBottomDialog(context: Context) : Dialog(context, R.style.Dialog) {
    /**
     * The inflated view has no parent, and it is first accessed from initView during construction,
     * so the root exists before setContentView receives it.
     */
    private val dataBindingView: DialogGameUserCardBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_game_user_card,
            null,
            false
        )
    }

    /**
     * Holds the level badge ranges, read once at construction; if nothing is stored the list stays
     * empty and initUser makes no badge call.
     */
    private val levelConfig = ArrayList<LevelConfigBean>()

    init {
        SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean::class.java)?.let {
            levelConfig.addAll(it)
        }
        // initView must not read userInfo, isSelf, isGroupJoin or listener, because those
        // properties are declared further down and their initializers run only after this init
        // block.
        initView()
    }

    private fun initView() {
        setContentView(dataBindingView.root)
        // Passes this dialog to the layout's binding variable, so the layout's expressions can
        // reach this dialog's public methods.
        dataBindingView.setDialog(this)
        setCanceledOnTouchOutside(true)

        val window: Window? = window
        if (window != null) {
            // The window attributes are set to bottom gravity, full width and content height, then
            // assigned to the decor view's layout params.
            val lp: WindowManager.LayoutParams = window.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.decorView.layoutParams = lp
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

            // These flags let the dialog's content lay out as if the system bars were not there.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * presentGift invokes this property, so setClickListener must be called before a gift action;
     * otherwise reading the uninitialized lateinit property throws.
     */
    private lateinit var listener: (UserInfo) -> Unit

    /**
     * The uid is captured before the request, so a reply that arrives after showUser has switched
     * to another user is not applied. On success followStatus becomes 1, and the re-render swaps
     * the follow button for the unfollow button.
     */
    fun follow() {
        FullScreenLoadingDialog.getInstance(context).show()
        userInfo?.let {
            val uid = it.uid
            FriendApi.addFollowApply(uid, 0, object : ApiObserver<Any>() {
                override fun onSuccess(o: Any?) {
                    // Once the host activity is destroyed, the callback returns before it touches
                    // the loading dialog or any view.
                    if (ActivityUtils.isDestroyed(context)) return
                    FullScreenLoadingDialog.getInstance(context).dismiss()
                    if (userInfo?.uid == uid) {
                        userInfo?.followStatus = 1
                        initUser()
                    }
                }

                override fun onError(exception: ApiException?) {
                    if (ActivityUtils.isDestroyed(context)) return
                    FullScreenLoadingDialog.getInstance(context).dismiss()
                }
            })
        }
    }

    /**
     * The fetched detail replaces the whole userInfo through UserInfo.Build, but only while the
     * same uid is still shown. Errors are ignored, so the card keeps showing the data that was
     * passed to showUser.
     */
    fun getUserInfo(userId: Int) {
        ServiceApi.fetchUserDetail("$userId", object : ApiObserver<UserDetailPerBean>() {
            override fun onSuccess(bean: UserDetailPerBean?) {
                bean?.let {
                    if (ActivityUtils.isDestroyed(context)) return
                    if (userInfo?.uid == userId) {
                        userInfo = UserInfo.Build(it)
                        initUser()
                    }
                }
            }

            override fun onError(exception: ApiException?) {}
        })
    }

    private var userInfo: UserInfo? = null
    /**
     * matchRate is a fraction scaled by 100 and truncated, for example 0.876 gives progress 87 and
     * the text "87%". The layout appears only on success, because showUser hides it first.
     */
    fun getUserMatchState(userId: Int) {
        ServiceApi.fetchUserMatchRate(userId.toString(), object : ApiObserver<UserMatchRate>() {
            override fun onSuccess(rate: UserMatchRate?) {
                if (ActivityUtils.isDestroyed(context)) return
                if (rate != null) {
                    if (userInfo?.uid == userId) {
                        dataBindingView.matchRateLayout.visibility = View.VISIBLE
                        dataBindingView.matchRateProgress.progress = (rate.matchRate * 100).toInt()
                        dataBindingView.matchRateText.text = "${(rate.matchRate * 100).toInt()}%"
                    }
                }
            }

            override fun onError(exception: ApiException?) {}
        })
    }

    /**
     * Redraws the whole card from userInfo and does nothing when userInfo is null or the context
     * is destroyed. It runs again for each user and after each reply, so every section sets its
     * visibility in both branches to clear anything left from the previous render.
     */
    fun initUser() {
        if (ActivityUtils.isDestroyed(context)) return
        userInfo?.let { u ->
            dataBindingView.newUserTag.visibility = if (u.isNewUser) View.VISIBLE else View.GONE

            // Any running animation is stopped first, so the card stays still when the privilege
            // id is 0 or does not match a known goods item.
            dataBindingView.businessCardSvga.stopAnimation()
            val businessCardPrivileges = u.businessCardPrivileges
            if (businessCardPrivileges > 0) {
                val bean = GoodsResourceManager.getInstance()
                    .findGoodsById(businessCardPrivileges.toString())
                if (bean != null) {
                    SvgaUtils.playGoodsSvga(dataBindingView.businessCardSvga, bean.id)
                }
            }

            // Both contract views are hidden first and shown again only for a contract with
            // relationTypeSubclass 2 and showContractFrame set. The frame image is a file in the
            // goods directory named by micdiscard. If several contracts match, each later one
            // reloads the same views, so the last match is what remains.
            if (u.contractInfoBeans != null && u.contractInfoBeans.size > 0) {
                dataBindingView.contractAvatar.visibility = View.GONE
                dataBindingView.contractFrame.visibility = View.GONE
                for (bean in u.contractInfoBeans) {
                    if (bean.relationTypeSubclass == 2 && bean.showContractFrame) {
                        bean.userInfo.avatar?.let {
                            ImageUtils.loadImageDefault(
                                context,
                                dataBindingView.contractAvatar,
                                UrlUtils.resolveImageUrl(it)
                            )
                        }

                        val contractInfo = bean.contractInfo
                        if (contractInfo != null) {
                            val file =
                                File(AppDirs.getGoodsDir(), contractInfo.micdiscard)
                            ImageUtils.loadFileImageWithSize(
                                context,
                                dataBindingView.contractFrame,
                                file,
                                0
                            )
                        }

                        dataBindingView.contractAvatar.visibility = View.VISIBLE
                        dataBindingView.contractFrame.visibility = View.VISIBLE
                    }

                }
            } else {
                dataBindingView.contractAvatar.visibility = View.GONE
                dataBindingView.contractFrame.visibility = View.GONE
            }

            // When a business card privilege is active, headgear id 0 is passed instead of
            // headGearId; for example, privileges 5 with headGearId 12 sends 0.
            dataBindingView.avatarView.loadAvatarWithPlaceholder(
                u.avatar,
                u.status, if (businessCardPrivileges > 0) 0
                else u.headGearId, u.sex, R.mipmap.ic_pic_default_oval
            )

            dataBindingView.userNameText.text = u.userName
            dataBindingView.sexView.setSex(u.sex)

            // The noble icon is shown only when nobleInfo exists and its icon string is non-empty.
            if (u.nobleInfo != null && !TextUtils.isEmpty(u.nobleInfo.nobleIcon)) {
                dataBindingView.nobleIcon.visibility = View.VISIBLE
                ImageUtils.loadDefaultImage(
                    context,
                    dataBindingView.nobleIcon,
                    UrlUtils.resolveImageUrl(u.nobleInfo.nobleIcon)
                )
            } else {
                dataBindingView.nobleIcon.visibility = View.GONE
            }

            // The title background is shown only when both userTitle and its bgImage are non-null;
            // otherwise it is hidden.
            if (u.userTitle != null) {
                u.userTitle.bgImage?.let {
                    ImageUtils.loadImageDefault(
                        context,
                        dataBindingView.userTitleBg,
                        UrlUtils.resolveImageUrl(it)
                    )
                    dataBindingView.userTitleBg.visibility = View.VISIBLE
                } ?: run {
                    dataBindingView.userTitleBg.visibility = View.GONE
                }
            } else {
                dataBindingView.userTitleBg.visibility = View.GONE
            }

            // Up to three tag slots are filled: slot i shows the name of the first child of
            // tags[i]. With two tags the third slot is hidden, and any tag that has no children
            // hides its own slot.
            val tags = u.userTags
            if (!tags.isNullOrEmpty()) {
                dataBindingView.soulTagLayout.visibility = View.VISIBLE
                val children = tags[0].children
                if (!children.isNullOrEmpty()) {
                    dataBindingView.soulTagFirst.visibility = View.VISIBLE
                    dataBindingView.soulTagFirst.text = children[0].getName()
                } else {
                    dataBindingView.soulTagFirst.visibility = View.GONE
                }

                if (tags.size > 1) {
                    val children = tags[1].children
                    if (!children.isNullOrEmpty()) {
                        dataBindingView.soulTagSecond.visibility = View.VISIBLE
                        dataBindingView.soulTagSecond.text = children[0].getName()
                    } else {
                        dataBindingView.soulTagSecond.visibility = View.GONE
                    }
                } else {
                    dataBindingView.soulTagSecond.visibility = View.GONE
                }
                if (tags.size > 2) {
                    val children = tags[2].children
                    if (!children.isNullOrEmpty()) {
                        dataBindingView.soulTagThird.visibility = View.VISIBLE
                        dataBindingView.soulTagThird.text = children[0].getName()
                    } else {
                        dataBindingView.soulTagThird.visibility = View.GONE
                    }
                } else {
                    dataBindingView.soulTagThird.visibility = View.GONE
                }
            } else {
                dataBindingView.soulTagFirst.visibility = View.GONE
                dataBindingView.soulTagSecond.visibility = View.GONE
                dataBindingView.soulTagThird.visibility = View.GONE
                dataBindingView.soulTagLayout.visibility = View.GONE
            }
            // On your own card all four action buttons are hidden. In group-join mode chat and
            // gift are shown and follow and unfollow are hidden, whatever followStatus is.
            // Otherwise followStatus 1 shows unfollow, and any other value shows follow.
            if (isSelf) {
                dataBindingView.followButton.visibility = View.GONE
                dataBindingView.unfollowButton.visibility = View.GONE

                dataBindingView.chatButton.visibility = View.GONE
                dataBindingView.giftButton.visibility = View.GONE
            } else {
                if (isGroupJoin) {
                    dataBindingView.groupJoinLayout.visibility = View.VISIBLE
                    dataBindingView.followButton.visibility = View.GONE
                    dataBindingView.unfollowButton.visibility = View.GONE
                    dataBindingView.chatButton.visibility = View.VISIBLE
                    dataBindingView.giftButton.visibility = View.VISIBLE
                } else if (u.followStatus == 1) {
                    dataBindingView.followButton.visibility = View.GONE
                    dataBindingView.unfollowButton.visibility = View.VISIBLE
                    dataBindingView.chatButton.visibility = View.VISIBLE
                    dataBindingView.giftButton.visibility = View.VISIBLE
                } else {
                    dataBindingView.followButton.visibility = View.VISIBLE
                    dataBindingView.unfollowButton.visibility = View.GONE
                    dataBindingView.chatButton.visibility = View.VISIBLE
                    dataBindingView.giftButton.visibility = View.VISIBLE
                }
            }

            // Age and constellation both come from the birthday in milliseconds; the city is
            // appended as a third dot-separated part only when it is non-empty.
            val age = DateUtils2.getAge(u.birthday)
            val starByMillis = DateUtils2.getConstellationByMillis(u.birthday)
            val city = u.city
            if (TextUtils.isEmpty(city)) {
                dataBindingView.ageCityText.text = "${age}岁·$starByMillis"
            } else {
                dataBindingView.ageCityText.text = "${age}岁·$starByMillis·$city"
            }

            // The CP value is filled only when FriendManager finds this uid, using its integral
            // truncated to an Int.
            FriendManager.getInstance().findFriend(u.uid)?.let {
                dataBindingView.cpValueView.visibility = View.INVISIBLE
                dataBindingView.cpValueView.setCpValue(it.integral.toInt(), false)
            } ?: run {
                dataBindingView.cpValueView.visibility = View.INVISIBLE
            }

            // The label_id format string receives the display number nid, not the uid.
            dataBindingView.idText.text =
                String.format(context.resources.getString(R.string.label_id), "${u.nid}")
            dataBindingView.wealthText.text = NumberFormatter2.formatCompactCount(u.wealth)
            dataBindingView.charmText.text = NumberFormatter2.formatCompactCount(u.charm)
            val userLevel: Int = u.userLevel
            dataBindingView.levelText.text = userLevel.toString()
            // The first configured range that contains the user's level supplies the badge
            for (bean in levelConfig) {
                // Both ends of the range are inclusive, so a range with min 10 and max 19 matches
                // levels 10 and 19.
                if (bean.maxLevel >= userLevel && bean.minLevel <= userLevel) {
                    val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    LevelBadgeUtils.setLevelBadge(context,dataBindingView.levelBadge,dataBindingView.levelText,userLevel, bean.picUrl)
                    break
                }
            }
        }

    }

    /**
     * The card is dismissed before the chat screen opens for this uid.
     */
    fun msg() {
        dismiss()
        TalkActivity.start(context, "${userInfo?.uid}", "用户MINI卡")
    }

    /**
     * The current user is passed to the listener before dismissing; with no user the method only
     * dismisses.
     */
    fun presentGift() {
        userInfo?.let {
            listener.invoke(it)
        }
        dismiss()
    }


    /**
     * The report screen receives the uid as a string under DATA_ID, with DATA_TYPE 1, wrapped in
     * the route_data bundle.
     */
    fun report() {
        dismiss()
        val intent = Intent(context, ReportPerActivity::class.java)
        val bundle = Bundle()
        bundle.putString("DATA_ID", userInfo?.uid.toString())
        bundle.putInt("DATA_TYPE", 1)
        intent.putExtra("route_data", bundle)
        context.startActivity(intent)
    }

    fun setClickListener(listener: (UserInfo) -> Unit) {
        this.listener = listener
    }

    /**
     * Set by showUser by comparing the session uid with the shown user; it hides the action
     * buttons and skips the match-rate request.
     */
    private var isSelf = false

    /**
     * The order matters: the known data is shown at once, then the match rate left from an earlier
     * user is hidden, then the refresh requests start, and finally the dialog is shown. A null
     * user still shows the dialog, but no request is made.
     */
    fun showUser(userInfo: UserInfo?) {
        this.userInfo = userInfo
        val uid: Int = UserSessionManager.getInstance().uid
        isSelf = this.userInfo != null && uid == this.userInfo!!.uid
        initUser()
        dataBindingView.matchRateLayout.visibility = View.GONE
        userInfo?.let {
            getUserInfo(it.uid)
        }

        if (!isSelf) {
            userInfo?.let {
                getUserMatchState(it.uid)
            }
        }
        show()
    }

    /**
     * Read only inside initUser, so it must be set before showUser for the first render to use it.
     */
    var isGroupJoin: Boolean = false

    /**
     * Nothing is sent until the confirmation dialog's confirm action runs; then the loading dialog
     * appears and cancelFollow is called. On success followStatus becomes 0 and the card
     * re-renders with the follow button.
     */
    fun unfollow() {
        CancelFollowDialog2(context).apply {
            setConfirmAction {
                FullScreenLoadingDialog.getInstance(context).show()
                userInfo?.let {
                    val uid = it.uid
                    FriendApi.cancelFollow(uid, object : ApiObserver<Any>() {
                        override fun onSuccess(o: Any?) {
                            if (ActivityUtils.isDestroyed(context)) return
                            FullScreenLoadingDialog.getInstance(context).dismiss()
                            if (userInfo?.uid == uid) {
                                userInfo?.followStatus = 0
                                initUser()
                            }
                        }

                        override fun onError(exception: ApiException?) {
                            if (ActivityUtils.isDestroyed(context)) return
                            FullScreenLoadingDialog.getInstance(context).dismiss()
                        }
                    })
                }
            }
            show()
        }

    }

    /**
     * Dismisses the card, then opens the personal center with the page-type constant and this
     * user's id in the route_data bundle.
     */
    fun userCenter() {
        dismiss()
        val intent = Intent(context, PersonalCenterActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("DATA_PAGE_TYPE", 11536)
        bundle.putString("DATA_USER_ID", "${userInfo?.uid}")
        intent.putExtra("route_data", bundle)
        context.startActivity(intent)
    }

}
