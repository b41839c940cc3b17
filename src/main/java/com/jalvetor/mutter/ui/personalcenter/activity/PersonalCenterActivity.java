/*
 * Shows a user profile screen in two modes: pageType 11535 for the signed-in user, filled from
 * UserSessionManager, and 11536 for another user, loaded through ProfilePresenter with follow,
 * chat, gift and moderation actions. initData reads the route arguments, routes clicks to
 * accept(View), creates the presenters for the chosen mode, and then either fills the header at
 * once or waits for showUserDetail to call bindUserDetail. Presenter callbacks, view-model
 * LiveData, EventBus events and activity results all write into the same bound views and shared
 * fields such as userDetail, userId, homeEffectId, ringGoodsId and currentRoom. initFragments
 * builds the three tabs, and onDestroy detaches each presenter.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.Constants;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.CommonKnowDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.common.views.TipPopupWindow;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.api.message.system.SystemNoticeMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.RingGoodsInfo;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.CpContractManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manager.PackageManager2;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.manager.RingGoodsCache;
import com.jalvetor.mutter.manager.RingInfoCache;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.mvp.view.SeatListener;
import com.jalvetor.mutter.mvp.view.TaskView;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.gift.callback.UserDetailSendListener;
import com.jalvetor.mutter.gift.presenter.RoomGiftPresenter;
import com.jalvetor.mutter.module.level.contract.RoomPresenter;
import com.jalvetor.mutter.module.level.contract.UserLevelView;
import com.jalvetor.mutter.login.presenter.UserLevelPresenter;
import com.jalvetor.mutter.personalcenter.contract.CommandApi;
import com.jalvetor.mutter.personalcenter.contract.ListActionView;
import com.jalvetor.mutter.personalcenter.contract.ListView2;
import com.jalvetor.mutter.personalcenter.contract.ProfileRingHelper;
import com.jalvetor.mutter.personalcenter.contract.ProfileView;
import com.jalvetor.mutter.personalcenter.contract.ReportView;
import com.jalvetor.mutter.personalcenter.contract.StringListView;
import com.jalvetor.mutter.personalcenter.contract.ToastApi;
import com.jalvetor.mutter.personalcenter.presenter.AdminPresenter;
import com.jalvetor.mutter.personalcenter.presenter.ItemOperatePresenter;
import com.jalvetor.mutter.personalcenter.presenter.ProfilePresenter;
import com.jalvetor.mutter.personalcenter.presenter.TagPresenter;
import com.jalvetor.mutter.ui.drift.player.VoicePlayer;
import com.jalvetor.mutter.ui.cp.event.ClearCpEvent;
import com.jalvetor.mutter.ui.cp.presenter.SeatPresenter;
import com.jalvetor.mutter.ui.dynamic.activity.PublishDynamicActivity;
import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo;
import com.jalvetor.mutter.ui.dynamic.helper.PublishGuideHelper;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.home.bean.MasterApprenticeStateInfo;
import com.jalvetor.mutter.ui.personalcenter.adapter.PersonalAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.UserLabelAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.UserPicBgAdapter;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.LabelDescription;
import com.jalvetor.mutter.ui.personalcenter.bean.ProfileRingInfoBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserLabelBean;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.personalcenter.event.ContractUserProfileEvent;
import com.jalvetor.mutter.ui.personalcenter.event.PicVerifyFailEvent;
import com.jalvetor.mutter.ui.personalcenter.event.RefreshSelfUserInfoEvent;
import com.jalvetor.mutter.ui.personalcenter.fragment.UserGroupWorksFragment;
import com.jalvetor.mutter.ui.personalcenter.fragment.UserProfileFragment;
import com.jalvetor.mutter.ui.personalcenter.fragment.UserProfileGiftFragment;
import com.jalvetor.mutter.ui.personalcenter.fragment.UserProfileRelationshipFragment;
import com.jalvetor.mutter.ui.personalcenter.fragment.UserWorksFragment;
import com.jalvetor.mutter.ui.personalcenter.model.UserWorksViewModel;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.PersonalCenterViewModel;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.UserGiftViewModel;
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.event.DownMp4EndEvent;
import com.jalvetor.mutter.ui.room.event.DownSvgaEndEvent;
import com.jalvetor.mutter.ui.room.event.DownZipRingEvent;
import com.jalvetor.mutter.ui.room.event.UserEditEvent;
import com.jalvetor.mutter.ui.room.view.RoundWaveView;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.event.NewMessageEvent;
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ClanBadgeUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.DownloadStateManager;
import com.jalvetor.mutter.utils.FileNameUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LevelBadgeUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.NetworkResultHandler;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.SvgaDownloadManager;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.TextSpanUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderDynamicView;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.tab.MTabLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterActivity extends BaseActivity implements UserLevelView, Consumer<View>, ListActionView, ListView2, ReportView, SendResultView, TaskView, ProfileView {
    /**
     * Numeric profile id as text, filled when a header is bound. Until then it is null and
     * copyUserId does nothing.
     */
    private String nidText;
    /**
     * Chooses the page selectInitialTab opens first: 1 is the works page (index 1), 2 is the
     * profile page (index 0) and 3 is the gift wall (index 2). readIntentArgs may replace the
     * default from TAB_NEW_TYPE.
     */
    public int tabNewType = 2;
    /**
     * 11535 is the own-profile mode, as the branch comment inside updateBottle marks, and 11536 is
     * another user's page. readIntentArgs defaults to 11535 and switches to it whenever the route
     * user id equals the signed-in uid.
     */
    private int pageType = 11535;
    /**
     * Uid of the profile shown, as a decimal string. Several paths run Integer.parseInt or
     * Integer.valueOf on it (reportBrowse at the end of initData, gift integral, clan info), so it
     * must hold digits once initData has passed the own-mode check.
     */
    private String userId;
    /**
     * Full profile of another user, set only by bindUserDetail. In own-profile mode it stays null,
     * so code that reads it (menu, chat, follow, block) is reached only in the 11536 flow or
     * guards against null.
     */
    public UserDetailPerBean userDetail;
    private String headImageUrl;
    /**
     * Caches the label-description list after its first successful fetch, so later label taps skip
     * the network call.
     */
    private List<LabelDescription> labelDescriptions;

    private List<UserLabelBean> userLabels;
    /**
     * Goods id of the CP ring that updateRingWing looks up in the ring caches. updateContractInfo
     * and showWaitingCp set it just before calling that method.
     */
    private int ringGoodsId;
    /**
     * Holds the three tab fragments made by initFragments. It is null until that runs, which for
     * another user's page is after showUserDetail.
     */
    private BaseFragment[] fragments;
    /**
     * Created only in own-profile mode, to fetch the current user's level. updateUserLevel
     * receives the result.
     */
    private RoomPresenter profilePresenter;
    /**
     * Master/apprentice state from loadMasterApprenticeState: -1 until it arrives, 2 adds the
     * accept-apprentice menu item, 1 adds the apply-for-master item, and any other value adds
     * neither.
     */
    private int masterApprenticeType = -1;

    /**
     * Joins the room shown on the current-room card, after the same statistics steps as
     * onOnlineRoomClick and the avatar click in accept.
     */
    private void onCurrentRoomClick(Room info, View view) throws Exception {
        // Set before joining so RoomNavigator can tag the entry as coming from the profile page.
        RoomNavigator.lastPageFrom = "profile";
        RoomStatistics statistics = RoomStatistics.INSTANCE;
        statistics.setEnterFrom("个人资料");
        statistics.buildParams("" + info.getUid(), info.getRoomTitle(), info.getOnlineCount(), info.getHot(), info.getRoomType(), info.getTagName());
        // The exit type is recorded only when the user already sits in a room, because joining
        // this one means switching rooms.
        if (RoomController.getInstance().isInRoom()) {
            statistics.setExitType("切换房间");
        }
        RoomNavigator.joinRoom(this, info.getRoomNo(), info.getRoomType(), "");
    }
    /**
     * Sets the drift-bottle control from the bottle state and the page mode. Own page: status 10
     * shows the playable duration, other statuses show an audit message, and no bottle shows a
     * record prompt. Other user's page: status 10 shows the duration, and anything else (including
     * no bottle) hides the control.
     */
    private void updateBottle(DriftBottleInfo driftBottleInfo) {
        // Stored first because the bottle click in accept reads this field to decide between
        // playing and opening the bottle page.
        this.driftBottleInfo = driftBottleInfo;
        if (driftBottleInfo != null) {
            ivBottleController.setVisibility(View.VISIBLE);
            llBottleBg.setVisibility(View.VISIBLE);
            //自己
            if (pageType == 11535) {
                //审核成功
                if (driftBottleInfo.getStatus() == 10) {
                    // Any running animation is cancelled before the views change state, so a stale
                    // playback frame is not left showing.
                    lavBottle.cancelAnimation();
                    tvBottleDuration.setVisibility(View.VISIBLE);
                    lavBottle.setVisibility(View.VISIBLE);
                    // Only the own-page playable branch rewinds the Lottie progress to the first
                    // frame.
                    lavBottle.setProgress(0);
                    tvBottleState.setVisibility(View.GONE);
                    ivBottleController.setImageResource(R.mipmap.ic_person_center_drift_controller_pause);
                    // Duration is in milliseconds and integer division drops the remainder: 15500
                    // becomes "15s" and 999 becomes "0s".
                    tvBottleDuration.setText(driftBottleInfo.getDuration() / 1000 + "s");
                } else {
                    lavBottle.cancelAnimation();
                    tvBottleDuration.setVisibility(View.GONE);
                    lavBottle.setVisibility(View.GONE);
                    tvBottleState.setVisibility(View.VISIBLE);
                    ivBottleController.setImageResource(R.mipmap.ic_person_center_drift_can_not_play);
                    tvBottleState.setText(AppUtils.getString2(R.string.drift_bottle_audit_s));
                    tvBottleState.setTextColor(AppUtils.getColor2(R.color.color_99A572FF));
                }
            } else {
                // On another user's page only an approved bottle (status 10) is shown. Other
                // states hide the whole control rather than reveal the audit status.
                if (driftBottleInfo.getStatus() == 10) {
                    lavBottle.cancelAnimation();
                    tvBottleDuration.setVisibility(View.VISIBLE);
                    lavBottle.setVisibility(View.VISIBLE);
                    tvBottleState.setVisibility(View.GONE);
                    ivBottleController.setImageResource(R.mipmap.ic_person_center_drift_controller_pause);
                    tvBottleDuration.setText(driftBottleInfo.getDuration() / 1000 + "s");
                } else {
                    // Both the button and its background are hidden, so taps on the bottle area
                    // cannot reach accept.
                    ivBottleController.setVisibility(View.GONE);
                    llBottleBg.setVisibility(View.GONE);
                }
            }
        } else {
            // With no bottle, the owner still sees the control as an invitation to record one,
            // styled with a two-colour gradient.
            if (pageType == 11535) {
                ivBottleController.setVisibility(View.VISIBLE);
                llBottleBg.setVisibility(View.VISIBLE);
                lavBottle.cancelAnimation();
                tvBottleDuration.setVisibility(View.GONE);
                lavBottle.setVisibility(View.GONE);
                tvBottleState.setVisibility(View.VISIBLE);
                ivBottleController.setImageResource(R.mipmap.ic_person_center_drift_can_not_play);
                tvBottleState.setText(AppUtils.getString2(R.string.record_voice_drift_bottle_s));
                // The gradient is applied to the text after it is set, so it covers the new
                // string.
                TextSpanUtils.INSTANCE.applyTextGradient(tvBottleState,R.color.color_6A91FF,R.color.color_DF5CFF);
            } else {
                ivBottleController.setVisibility(View.GONE);
                llBottleBg.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Fills the header from the signed-in session User. initData, a successful edit result
     * (request 1234) and PicVerifyFailEvent call it, so it must be able to run more than once and
     * reset each view it touches.
     */
    @SuppressLint("SetTextI18n")
    private void loadSelfUserInfo() {
        // The own page is always passed as online. The room card appears only if RoomController
        // reports a current room.
        updateOnlineRoom(RoomController.getInstance().getRoom() ,true);
        mUserBanDesc.setVisibility(View.GONE);
        vBottomMask.setVisibility(View.GONE);
        mCLCpFriendLayout.setVisibility(View.GONE);
        mScLayout.setVisibility(View.VISIBLE);

        ivFollowOrGift.setImageResource(R.mipmap.send_gift_icon);
        tvFollowGift.setText(R.string.send_gift);
        cl_cp_attention.setVisibility(View.GONE);

        // On the own page the round button always opens the gift panel aimed at oneself. Its
        // follow role exists only in bindUserDetail.
        ViewClickUtils.throttleClick(mGiftGivingLayout, view -> onGiftPanelOpen(view));
        User user = UserSessionManager.getInstance().getUser();
        // Without a session user the page cannot be filled, so it shows an error and closes before
        // any view below is touched.
        if (user == null) {
            ToastUtils.showShortRes(R.string.data_err);
            finish();
            return;
        }
        ivUserNew.setVisibility(user.newUser ? View.VISIBLE : View.GONE);
        // The guild badge is only managed when the viewer is a guild member. Here the viewer is
        // the same user, so the inner test always passes once reached.
        if (UserSessionManager.getInstance().getUser() != null && UserSessionManager.getInstance().getUser().isGuildMember == 1) {
            ivGuildMember.setVisibility(user.isGuildMember == 1 ? View.VISIBLE : View.GONE);
        }

        updateBottle( user.driftBottleBean);
        homeEffectId = user.homeEffectId;
        loadHomeEffect();
        mUserName.setText(user.userName);
        mToolBarTitle.setText(user.userName);
        //显示用户图片
        if (user.getPics() != null && user.getPics().size() > 0) {
            initHeaderBanner(user.getPics());
        } else {
            headImageUrl = null;
            headImageBg.setImageResource(R.mipmap.profile_top_background);
            bannerHeaderBg.setVisibility(View.GONE);
        }
        // A hatId of 0 means no headgear, so the plain outer circle is shown around the avatar
        // instead.
        userAvatar.loadAvatarWithHeadgear(UrlUtils.resolveImageUrl(user.avatar), user.hatId);
        if (user.hatId == 0)
            avatarOutCircle.setVisibility(View.VISIBLE);
        else
            avatarOutCircle.setVisibility(View.GONE);

        // The right-hand drawable is cleared first, so the edit icon appears only in the
        // empty-introduction branch.
        setRightDrawable(mUserIntroduce, null);
        if (TextUtils.isEmpty(user.desc)) {
            ivUserIntroduceFlag.setImageResource(R.mipmap.ic_user_introduce_empty_flag);
            setRightDrawable(mUserIntroduce, getDrawable(R.mipmap.ic_user_introduce_edit));
            mUserIntroduce.setTextColor(AppUtils.getColor2(R.color.color_646464));
            mUserIntroduce.setText("点击添加介绍，让大家都认识你～");

        } else {
            ivUserIntroduceFlag.setImageResource(R.mipmap.ic_user_introduce_flag);
            mUserIntroduce.setTextColor(AppUtils.getColor2(R.color.color_212121));
            mUserIntroduce.setText(user.desc);
        }

        ivUserSexIcon.setSex(user.sex);
        // Age comes from the birthday and is formatted by the age string. The city is appended
        // after a space only when present.
        String ageText = String.format(AppUtils.getString2(R.string.age), DateUtils2.getAge(user.getBirthday()));
        if (TextUtils.isEmpty(user.city))
            mAgeConstCity.setText(ageText);
        else
            mAgeConstCity.setText(ageText + " " + user.city);
        mUserID.setText(String.format(getString(R.string.id_d_n_s), user.nid));
        nidText = String.valueOf(user.nid);

        int level = user.userLevel;
        tvLevel.setText(String.valueOf(level));
        // Picks the first badge config whose range holds the level. For example, with ranges 1-10
        // and 11-30, level 25 matches the second. If no range matches, or levelConfigs is empty,
        // the badge image is left unchanged.
        for (LevelConfigBean vo : levelConfigs) {
            if (vo.getMaxLevel() >= level && vo.getMinLevel() <= level) {
                LevelBadgeUtils.Companion.setLevelBadgeWithHeightMode(PersonalCenterActivity.this,
                        ivLevelLabel, tvLevel, user.userLevel,
                        vo.getPicUrl(), true);
                break;
            }
        }
        if (user.musician != null) {
            llPersonCenterV.setVisibility(View.VISIBLE);
            tvPersonCenterV.setText(user.musician.musicianName);
            ImageUtils.loadDefaultImage(this, rivPersonCenterV, UrlUtils.resolveImageUrl(user.musician.musicianUrl));
        } else {
            llPersonCenterV.setVisibility(View.GONE);
        }
        User.Noble nobleInfo = user.nobleInfo;
        // The noble icon is hidden whenever AppConfigManager reports the room check as enabled,
        // even when the user has an icon.
        if (nobleInfo != null && !TextUtils.isEmpty(nobleInfo.nobleIcon) && !AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
            nobleIcon.setVisibility(View.VISIBLE);
            ImageUtils.loadDefaultImage(this, nobleIcon, UrlUtils.resolveImageUrl(user.nobleInfo.nobleIcon));
        } else {
            nobleIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Filled once in initData from the LEVEL_BADGE_CONFIG list in SpHelper. It stays empty when
     * nothing is stored, and both header binders then skip the badge.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    /**
     * Opens the editor with request code 1234. onActivityResult handles that code to reload the
     * header and the profile tab.
     */
    private void openEditUserInfo() {
        Intent intent = new Intent(this, EditUserInfoPerActivity.class);
        intent.putExtra("from_page", "个人主页");
        startActivityForResult(intent, 1234);
    }

    /**
     * With fromGroup set, the selected user is returned to the caller as a UserInfo result and the
     * page closes instead of opening the panel. The analytics event is reported in both cases.
     */
    private void onGiftClick() {
        if (fromGroup) {
            Intent intent = new Intent();
            UserInfo bean = new UserInfo();
            bean.setAvatar(userDetail.avatar);
            bean.setUid(userDetail.uid);
            bean.setUserName(userDetail.userName);
            bean.setNid(userDetail.nid);
            intent.putExtra("userInfo", bean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            mGiftPanelView.openPanelForUser(UserInfo.Build(userDetail));
        }
        AnalyticsManager.getInstance().reportEvent("user_detail_gift");
    }

    /**
     * Result path for contract gifts sent through the inline presenter in initData. The count
     * cache updated depends on goodsType, and the integral added is totalValue * count: price 520
     * sent 3 times adds 1560.
     */
    private void onGiftSentResult(int totalValue, int count, int itemCount, int goodsId, int goodsType) {
        if (ActivityUtils.isFinishing(this)) return;
        // Type 108 goods have their own counter in GoodsNumCache. Every other type updates the 100
        // counter.
        if (goodsType == 108) {
            GoodsNumCache.getInstance().setItem108Count(itemCount);
        } else {
            GoodsNumCache.getInstance().setItem100Count(itemCount);
        }
        // userId must be numeric here, since it is parsed to credit the friend integral.
        FriendManager.getInstance().addIntegral(Integer.parseInt(userId), totalValue * count, goodsType);
        mGiftPanelView.updateCoinBalances();
        mGiftPanelView.hide();
    }
    private final long[] clickTimestamps = new long[10];
    /**
     * Wires the CP-space entry to open a web page whose contract_type is derived from the raw
     * relation type. The click callback checks healthy mode before navigating.
     */
    private void bindCpSpaceEntry(int relationshipTypeRaw, int contractUid, int resolvedRelationType, int ringTypeId, ImageView entryView) {
        // Maps the raw relation to 2 (couple), 3 (lover), 4 (friend) or 1 (anything else). With
        // SHOW_VOICE_CP_SPACE off, a raw 12 gives 3 and a raw 99 gives 1.
        int resolvedType = relationshipTypeRaw == getCoupleRelationType() ? 2
                : relationshipTypeRaw == getLoverRelationType() ? 3
                : relationshipTypeRaw == getFriendRelationType() ? 4 : 1;
        Consumer<View>  callback=new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // In healthy mode the space is blocked with a dialog and no page is opened.
                if(HealthyHelper.instance().isHealthyModelOpen()){
                    HealthLimitDialog.create(PersonalCenterActivity.this).show();
                    return;
                }
                // URL is host + query from buildContractUrl + contract_type, for example
                // ...?toUserId=200&uid=100&to_uid=200&is_self=1&contract_type=2.
                RoomNavigator.openWebViewWithBlackBar(PersonalCenterActivity.this,
                        UrlUtils.getHostUrl("new_cp_space") + buildContractUrl(contractUid) + "&contract_type=" + resolvedType,
                        "", true, true);
            }
        };
        ViewClickUtils.throttleClick(entryView, callback);
    }


    /**
     * Cross-fades the two toolbar states. fraction is 1 when the app bar is fully expanded and 0
     * when collapsed (see onAppBarOffsetChanged). The solid bar, title and dark icons use 1 -
     * fraction, and the light icons use fraction.
     */
    private void updateToolbarAlpha(float fraction) {
        // Guards calls that arrive before the views are bound.
        if (mToolBarBg == null) {
            return;
        }

        // At fraction 0.25 the bar is 75% opaque and the light back and menu icons are 25%
        // visible.
        float alpha = 1 - fraction;
        mToolBarBg.setAlpha(alpha);
        mToolBarTitle.setAlpha(alpha);
        mBackBtn2.setAlpha(alpha);
        mToolbarMenu2.setAlpha(alpha);

        mBackBtn.setAlpha(fraction);
        mToolbarMenu.setAlpha(fraction);
    }

    /**
     * Sends a master application for the viewed user. It returns at once on the own page, where
     * the view model is never created. The loading dialog is dismissed when the LiveData reports.
     */
    private void applyForMaster() {
        if (personalCenterViewModel == null) {
            return;
        }
        // Shown before the request. Only the observer below dismisses it, and it does so even for
        // a null result.
        FullScreenLoadingDialog.getInstance(this).show();
        personalCenterViewModel.applyMaster(userId)
                .observe(this, new Observer<BaseBean<Object>>() {
                    @Override
                    public void onChanged(BaseBean<Object> baseBean) {
                        FullScreenLoadingDialog.getInstance(PersonalCenterActivity.this).dismiss();
                        if (baseBean != null) {
                            if (baseBean.requestSuccess()) {
                                AnalyticsTracker.INSTANCE.trackMasterApply(userId, "个人主页", true, null);
                                ToastUtils.showShortText("申请成功");
                            } else {
                                // The reason logged with the analytics event is the server message
                                // when present, otherwise the formatted failure string with the
                                // code.
                                String reason;
                                if (!TextUtils.isEmpty(baseBean.retMsg)) {
                                    reason = baseBean.retMsg;
                                    ToastUtils.showShortText(reason);
                                } else {
                                    reason = String.format(AppUtils.getString2(R.string.request_failed_s), baseBean.code);
                                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), baseBean.code));
                                }
                                AnalyticsTracker.INSTANCE.trackMasterApply(userId, "个人主页", false, reason);
                            }
                        }
                    }
                });
    }
    /**
     * Presenters used only on another user's page. onDestroy detaches each one that is non-null.
     */
    private SeatListener followPresenter;
    private CommandApi avatarPresenter;
    private StringListView unblockPresenter;
    private ToastApi blacklistPresenter;
    private UserDetailSendListener giftPresenter;

    /**
     * First CP agreement found by updateContractInfo. It is kept for the page and not cleared by
     * ClearCpEvent.
     */
    private UserAgreeBean contractBean;
    /**
     * Shows the CP intimacy card from the first agreement whose subclass is an old or new CP, then
     * returns. With no match, the own page asks the server for its profile ring (answered by
     * showRing), and another user's page shows the waiting state when a ring goods id is set.
     */
    @SuppressLint("SetTextI18n")
    private void updateContractInfo(List<UserAgreeBean> userAgreeBeanList) {
        // Hidden first, so the card only stays visible when one of the branches below shows it
        // again.
        groupIntimacyValue.setVisibility(View.GONE);
        if (userAgreeBeanList != null && !userAgreeBeanList.isEmpty()) {
            //目前只支持单个CP，取第一个即可
            for (UserAgreeBean userAgreeBean : userAgreeBeanList) {
                if (userAgreeBean.getRelationTypeSubclass() == UserAgreeBean.SUBCLASS_OLD_CP
                        || userAgreeBean.getRelationTypeSubclass() == UserAgreeBean.SUBCLASS_NEW_CP) {
                    contractBean = userAgreeBean;
                    groupIntimacyValue.setVisibility(View.VISIBLE);
                    tvIntimacyValue.setVisibility(View.VISIBLE);
                    vIntimacyValueOutHeader.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithPlaceholder(this, ivIntimacyValueHeader, UrlUtils.resolveImageUrl(userAgreeBean.getUserInfo().getAvatar()), R.mipmap.ic_pic_default_oval);
                    // A name that already contains "CP" is shown as is. Otherwise "CP" is
                    // appended, so "Sweet" becomes "SweetCP".
                    if ("CP".equals(userAgreeBean.getContractName())) {
                        tvIntimacyValueText.setText(userAgreeBean.getContractName());
                    } else if (userAgreeBean.getContractName().contains("CP")) {
                        tvIntimacyValueText.setText(userAgreeBean.getContractName());
                    } else {
                        tvIntimacyValueText.setText(userAgreeBean.getContractName() + "CP");

                    }
                    // Contract level shown as "Lv.<n>", for example "Lv.3".
                    tvIntimacyValue.setText("Lv." + userAgreeBean.getContractLevel());
                    // Must be set before updateRingWing, which reads this field.
                    ringGoodsId = userAgreeBean.goodsId;
                    updateRingWing();
                    // The peer uid from the agreement is what buildContractUrl compares with the
                    // signed-in uid.
                    bindCpSpaceEntry(userAgreeBean.getRelationType(), userAgreeBean.getUserInfo().getUid(), userAgreeBean.getRelationTypeSubclass(), userAgreeBean.goodsId, ivIntimacyValueBg);
                    return;
                }
            }
        }
        // Fallback when no CP agreement matched or the list was empty or null.
        if (pageType == 11535) {
            userInfoPresenter.loadProfileRing("" + UserSessionManager.getInstance().getUid());
        } else if (pageType == 11536) {
            // A non-zero ring goods id on another user's profile means a ring is waiting for a
            // partner.
            if (userDetail != null && userDetail.cpFingerRingGoodsId != 0) {
                showWaitingCp(userDetail.cpFingerRingGoodsId);
            }
        }
    }

    /**
     * Copies the displayed numeric id. It does nothing while no profile has been bound.
     */
    private void copyUserId() {
        if (!TextUtils.isEmpty(nidText)) {
            AppUtils.copyToClipboard(nidText);
            ToastUtils.showShortText(AppUtils.getString2(R.string.copy_success_s));
        }
    }
    /**
     * Both tip popups are built once in initData and reused by the fortune and charm clicks in
     * accept.
     */
    private TipPopupWindow wealthTipPopup;
    private TipPopupWindow charmTipPopup;
    /**
     * Current bottle, set by updateBottle (and by RefreshSelfUserInfoEvent). The bottle click in
     * accept reads it.
     */
    private DriftBottleInfo driftBottleInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @BindView(R.id.v_fans)
    View vFans;
    @BindView(R.id.v_follow)
    View vFollow;
    @BindView(R.id.v_fortune)
    View vFortune;
    @BindView(R.id.v_glamour)
    View vGlamour;
    @BindView(R.id.mRLTitle)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_user_act_level)
    TextView mUserActLevel;
    @BindView(R.id.avatar_outCircle)
    View avatarOutCircle;
    @BindView(R.id.iv_head_bg)
    ImageView headImageBg;
    @BindView(R.id.banner_header_bg)
    Banner bannerHeaderBg;
    @BindView(R.id.userAvatar)
    AvatarView userAvatar;
    @BindView(R.id.tv_user_id)
    TextView mUserID;//用户ID
    @BindView(R.id.iv_back)
    ImageView mBackBtn;
    @BindView(R.id.iv_back_id)
    ImageView mBackBtn2;
    @BindView(R.id.toolbar_menu)
    ImageView mToolbarMenu;
    @BindView(R.id.toolbar_menu_2)
    ImageView mToolbarMenu2;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.user_name)
    TextView mUserName;//用户昵称 固定+动态
    @BindView(R.id.tv_user_introduce)
    TextView mUserIntroduce;//用户介绍 固定+动态
    @BindView(R.id.iv_user_introduce_flag)
    ImageView ivUserIntroduceFlag;//用户介绍 flag
    @BindView(R.id.user_sex)
    GenderDynamicView ivUserSexIcon;//性别icon 固定+动态
    @BindView(R.id.age_const_city)
    TextView mAgeConstCity;//年龄星座城市 固定+动态

    @BindView(R.id.sc_layout)
    ConstraintLayout mScLayout;//关注/私聊/送礼物 固定+动态
    @BindView(R.id.cl_cp_friend_layout)
    ConstraintLayout mCLCpFriendLayout;
    @BindView(R.id.cp_friend_layout)
    ImageView mCpFriendLayout;//CP、好友
    @BindView(R.id.cp_friend_iv)
    ImageView mCpFriendIv;
    @BindView(R.id.cp_friend_tv)
    TextView mCpFriendTv;
    /**
     * Serves as either the follow or the send-gift button. bindUserDetail and onTaskReward rebind
     * its click and icon depending on followStatus.
     */
    @BindView(R.id.gift_giving_layout)
    RoundWaveView mGiftGivingLayout;//关注/送礼物
    @BindView(R.id.iv_follow_gift)
    ImageView ivFollowOrGift;//关注/送礼物 图片
    @BindView(R.id.tv_follow_gift)
    TextView tvFollowGift;//关注/送礼物 文案
    @BindView(R.id.cl_cp_attention)
    View cl_cp_attention;
    @BindView(R.id.v_bottom_mask)
    View vBottomMask;
    /**
     * The current-room card, shown only by updateOnlineRoom when the user is in a room and the
     * room check is off.
     */
    @BindView(R.id.group_to_user_room)
    Group groupToUserRoom;//当前所在房间名 & 详情
    @BindView(R.id.iv_to_user_room_bg)
    ImageView ivToUserRoomBg;
    @BindView(R.id.rtv_to_user_room_cover)
    RoundImageView rivToUserRoomCover;
    @BindView(R.id.tv_to_user_room_type)
    TextView tvToUserRoomType;
    @BindView(R.id.tv_to_user_room_name)
    TextView tvToUserRoomName;
    @BindView(R.id.tv_user_ban_desc)
    TextView mUserBanDescTv;
    @BindView(R.id.fl_user_ban_desc)
    FrameLayout mUserBanDesc;
    @BindView(R.id.iv_ban_back)
    ImageView mBanBack;


    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.iv_level_label)
    ImageView ivLevelLabel;
    @BindView(R.id.ll_person_center_v)
    LinearLayout llPersonCenterV;
    @BindView(R.id.riv_person_center_v)
    RoundImageView rivPersonCenterV;
    @BindView(R.id.tv_person_center_v)
    TextView tvPersonCenterV;

    @BindView(R.id.fl_clan_info)
    FrameLayout flClanInfo;
    @BindView(R.id.iv_clan_level_icon)
    ImageView ivClanLevelIcon;
    @BindView(R.id.tv_clan_name)
    TextView tvClanName;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_apply)
    MTabLayout mTabLayout;
    @BindView(R.id.llBottleBg)
    LinearLayout llBottleBg;
    @BindView(R.id.ivBottleController)
    ImageView ivBottleController;
    @BindView(R.id.lav_bottle)
    LottieAnimationView lavBottle;
    @BindView(R.id.tv_bottle_duration)
    TextView tvBottleDuration;
    @BindView(R.id.tv_bottle_state)
    TextView tvBottleState;
    @BindView(R.id.group_match)
    Group matchGroup;

    /**
     * Goods id of the profile entrance effect. Values of 0 or below mean none, and DownMp4EndEvent
     * retries loadHomeEffect only for this id.
     */
    public  int homeEffectId;
    @BindView(R.id.player_view)
    AnimView playerView;

    @BindView(R.id.tvPublish)
    TextView tvPublish;


    @BindView(R.id.soul_match_progress)
    ProgressBar soulMatchProgress;
    @BindView(R.id.soul_match_percent)
    TextView soulMatchPercent;

    /**
     * The gift panel. onBackPressed hides it before leaving the page, and the gift success
     * callbacks hide it as well.
     */
    @BindView(R.id.shmt_gift_giving_dialog)
    GiftPanelLayout mGiftPanelView;
    @BindView(R.id.gif_show_view)
    GiftShowPreView gifShowView;


    /**
     * Group for the CP intimacy card, toggled by updateContractInfo, showWaitingCp and
     * ClearCpEvent.
     */
    @BindView(R.id.layout_intimacy_value)
    Group groupIntimacyValue;
    @BindView(R.id.iv_intimacy_value_bg)
    ImageView ivIntimacyValueBg;
    @BindView(R.id.riv_intimacy_value_header)
    ImageView ivIntimacyValueHeader;
    @BindView(R.id.v_intimacy_value_out_header)
    View vIntimacyValueOutHeader;
    @BindView(R.id.svga_ring)
    SVGAImageView svgaRing;
    @BindView(R.id.svga_intimacy_value_wing)
    SVGAImageView svgaIntimacyValueWing;
    @BindView(R.id.tv_intimacy_value)
    TextView tvIntimacyValue;
    @BindView(R.id.tv_intimacy_value_text)
    TextView tvIntimacyValueText;
    @BindView(R.id.tv_default_guard)
    TextView setDefaultGuard1;

    @BindView(R.id.flHomepagePolishFlag)
    FrameLayout flHomepagePolishFlag;

    @BindView(R.id.ivHomepagePolishFlag)
    ImageView ivHomepagePolishFlag;
    @BindView(R.id.tv_follow)
    TextView mFollow;
    @BindView(R.id.tv_fans)
    TextView mFans;
    @BindView(R.id.iv_online_state)
    ImageView ivOnlineState;

    @BindView(R.id.iv_user_new)
    ImageView ivUserNew;
    @BindView(R.id.iv_guild_member)
    ImageView ivGuildMember;
    @BindView(R.id.user_label)
    RecyclerView  userLabelRecycler;
    @BindView(R.id.tv_fortune)
    TextView mFortuneTv;
    @BindView(R.id.tv_glamour)
    TextView mGlamourTv;
    @BindView(R.id.toolbar_bg)
    View mToolBarBg;
    @BindView(R.id.toolbar_title)
    TextView mToolBarTitle;

    @BindView(R.id.lav_online_room)
    LottieAnimationView lavOnlineRoom;
    @BindView(R.id.tv_tag_online_room)
    TextView tvOnlineRoomTag;

    @BindView(R.id.nobleIcon)
    ImageView nobleIcon;
    @BindView(R.id.rules)
    ImageView rules;

    /**
     * Sets up the page in a fixed order: status bar and title offset, event registration, route
     * arguments (everything after depends on pageType and userId), click wiring, toolbar icons and
     * level configs, and then the mode-specific loading. The gift panel, tip popups, tab listener,
     * label list, browse report and initial tab follow.
     */
    @RequiresApi(api = 23)
    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        // The title bar is pushed below the status bar by exactly its height, since the status bar
        // style lets the header draw behind it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRlTitle.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight();

        // EventBus registration comes before any load is started, so events posted during the
        // first loads reach the @Subscribe methods.
        registerEvent();


        // Must run before any branch on pageType or any use of userId.
        readIntentArgs();
        bindClickListeners();
        updateToolbarActions();
        // Loaded before loadSelfUserInfo, whose badge loop reads levelConfigs.
        List<LevelConfigBean> configMaps = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
        if (configMaps != null) {levelConfigs.addAll(configMaps);}
        if (pageType == 11535) {
            // Own mode without a session user asks for a refresh and closes the page, because
            // every own-mode binder needs that user.
            if (UserSessionManager.getInstance().getUser() == null) {
                ToastUtils.showShortRes(R.string.data_err);
               UserSessionManager.getInstance().refreshSelfUserInfo(false);
                finish();
                return;
            }
            // On the own page userId always comes from the session, even if the route carried
            // none.
            userId = String.valueOf(UserSessionManager.getInstance().getUser().uid);
            PublishGuideHelper.INSTANCE.fetchPublishGuide();
        }
        // Dismissed by whichever callback answers first, such as showUserDetail, updateUserLevel,
        // onContentRefreshed or an error callback.
        FullScreenLoadingDialog.getInstance(this).show();
        userInfoPresenter = new ProfilePresenter(this);


        // Another user's page creates its presenters and view model and waits for showUserDetail.
        // Any pageType other than 11535 or 11536 skips both loads.
        if (pageType != 11535) {
            if (pageType == 11536) {
                personalCenterViewModel = new ViewModelProvider(this).get(PersonalCenterViewModel.class);
                avatarPresenter = new ItemOperatePresenter(this);
                unblockPresenter = new TagPresenter(this);
                followPresenter = (SeatListener) NanApplication.getInstance().getModel(SeatPresenter.class, this);
                blacklistPresenter = new AdminPresenter(this);
                giftPresenter = new RoomGiftPresenter(this);
                // Its answer reaches showUserDetail, then bindUserDetail, which builds the
                // fragments and selects the first tab.
                userInfoPresenter.loadUserDetail(userId);
                matchGroup.setVisibility(View.GONE);
                loadMasterApprenticeState();
            }
        } else {
            // The own page binds the header from the session right away, so its fragments and
            // first tab are set up here rather than in bindUserDetail.
            profilePresenter = new UserLevelPresenter(this);
            profilePresenter.loadCurrentUserLevel();
            loadSelfUserInfo();
            matchGroup.setVisibility(View.GONE);
            tvPublish.setVisibility(View.GONE);
            userInfoPresenter.loadDynamicClan("" + UserSessionManager.getInstance().getUid());
            initFragments();
        }
        // Both modes end with a RoomGiftPresenter for the panel's standard sends, whose results
        // come back to this activity's SendResultView methods.
        giftPresenter = new RoomGiftPresenter(this);
        // Routes a send by kind: a package item (goodsSendTypeId -1) goes to
        // sendPackageInUserDetail if enough remain, goodsType 2 or 11 goes to
        // sendGiftInUserDetail, 112 is a contract sent through its own presenter, and 113 reports
        // a ring through reportUserDetailError.
        mGiftPanelView.setCallback(new GiftPanelLayout.GiftSendCallback() {
            @Override
            public void sendGift(GiftPanelPreBean gift, int num, boolean isFull, List<? extends UserInfo> userInfo, boolean shouldConsume, int surpriseBoxPrice) {
                EventTracker.track(PersonalCenterActivity.this, "gift_giving", "page_from", "profile");

                // Package items are checked against their stored count before any request.
                if (gift != null && gift.getGoodsSendTypeId() == -1)  {
                    PackageInfoPurBean info = (PackageInfoPurBean) gift.getGiftInfo();
                    if (info.getType() == 2 || info.getType() == 11) {
                        // With 3 items left and num 5 a toast appears and nothing is sent.
                        if (info.getNum() < num) {
                            ToastUtils.showShortRes(R.string.package_limit);
                            return;
                        }
                        giftPresenter.sendPackageInUserDetail(userId, (PackageInfoPurBean) gift.getGiftInfo(), num, isFull ? 1 : 0, RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()));
                    }
                    // Any package item stops here, including types other than 2 or 11, which are
                    // neither sent nor reported.
                    return;
                }
                // Regular gifts of type 2 or 11 carry a PresentInfo, sent with the sender's own
                // UserInfo serialised as JSON.
                if (gift != null && (gift.goodsType == 2 || gift.goodsType == 11)) {
                    giftPresenter.sendGiftInUserDetail(userId, (PresentInfo) gift.getGiftInfo(), num, isFull ? 1 : 0, RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()));
                    return;
                }
                // Contract gifts use a separate presenter with an inline SendResultView, so their
                // results skip this activity's sendGiftSuccess. Success goes to onGiftSentResult
                // and failures to the code table below.
                if (gift.goodsType == 112) {
                    AgreementInfo agreementInfo = (AgreementInfo) gift.getGiftInfo();
                    RoomGiftPresenter giftPresenter = new RoomGiftPresenter(new SendResultView() {
                        @Override
                        public void sendGiftFailed(int err, int isBlance, String msg) {
                            // Maps contract error codes to messages. 60003 and 60056 show the
                            // balance warning when isBlance is 1, else the package-limit toast.
                            // 130011 offers to open the guard wall. Unknown codes show the server
                            // message or the formatted code.
                            switch (err) {
                                case 20020 -> ToastUtils.showShortRes(R.string.already_add_black_to_you_s);
                                case 60003, 60056 -> {
                                    if (isBlance == 1) {
                                        AppUtils.showBalanceWarningFor(PersonalCenterActivity.this, err);
                                    } else {
                                        ToastUtils.showShortRes(R.string.package_limit);
                                    }
                                }
                                case 130003 -> ToastUtils.showShortText("契约到达上限，可在个人主页长按删除某个契约哦");
                                case 130004 -> ToastUtils.showShortRes(R.string.contract_limit_opposite_s);
                                // Confirming opens GuardWallNewActivity for the signed-in uid.
                                // Cancelling leaves the send abandoned.
                                case 130011 -> {
                                    ConfirmDialog dialog = new ConfirmDialog(PersonalCenterActivity.this);
                                    dialog.setTitle(R.string.contract_purchase_new_pit_locations);
                                    dialog.alignTitleStart();
                                    dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                        @Override
                                        public void onConfirm(ConfirmDialog dialogCompat) {
                                            GuardWallNewActivity.Companion.start(PersonalCenterActivity.this,
                                                    UserSessionManager.getInstance().getUid(),null, null, 1);
                                        }
                                    });
                                    dialog.show();
                                }
                                case 130012 -> ToastUtils.showShortRes(R.string.contract_limit_opposite_expand);
                                case 130018 -> ToastUtils.showShortText("已经有CP关系,请解除后再次绑定");
                                case 130019 -> ToastUtils.showShortText("契约已过期");
                                default -> {
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShortText(msg);
                                    } else {
                                        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), err));
                                    }
                                }
                            }
                        }

                        // Credits the integral from the present price times num, using the goods
                        // type and remaining count reported by the server.
                        @Override
                        public void sendGiftSuccess(PresentInfo info, int num, boolean isFull, GoodsNumInfoPerBean infoPerBean) {
                            onGiftSentResult(info.getPrice(), num, infoPerBean.getNum(), agreementInfo.getGoodsId(), infoPerBean.getType());
                        }

                        @Override
                        public void showGoodsList(List<GoodsNumInfoPerBean> list) {
                        }

                        @Override
                        public void sendPackageSuccess(PackageInfoPurBean availableGoodsInfo, int count, boolean isFullService, GoodsNumInfoPerBean goodsNumInfoPerBean) {
                        }
                    });
                    PresentInfo giftInfo = new PresentInfo();
                    giftInfo.setGoodsSendId(agreementInfo.getGoodsSendId());
                    // With no existing contract with this user the contract is sent directly. With
                    // one whose goods match it is sent directly too. With a different goods the
                    // user must confirm replacing it first.
                    UserAgreeBean userAgreeBean = CpContractManager.getInstance().findContractByUid(Integer.valueOf(userId));
                    if (userAgreeBean == null) {
                        giftPresenter.sendGift2(userId, giftInfo, num, isFull ? 1 : 0, RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().getUser(), 0)));
                    } else {
                        if (userAgreeBean.getContractInfo().getGoodsId() == gift.getGoodsId()) {
                            giftPresenter.sendGift2(userId, giftInfo, num, isFull ? 1 : 0, RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().getUser(), 0)));
                        } else {
                            ConfirmDialog dialog = new ConfirmDialog(PersonalCenterActivity.this).setTitleRes(R.string.change_contract_confirm_s);
                            dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(ConfirmDialog view) {
                                    giftPresenter.sendGift2(userId, giftInfo, num, isFull ? 1 : 0, RoomApiRequests.toUserJsonString(UserInfo.Build(UserSessionManager.getInstance().getUser(), 0)));
                                }
                            });
                            dialog.show();
                        }
                    }
                } else if (gift.goodsType == 113) {
                    // Ring goods are reported with the uid of the first recipient in the panel's
                    // list, so that list must not be empty.
                    RingInfo presentInfo = (RingInfo) gift.getGiftInfo();
                    giftPresenter.reportUserDetailError("" + presentInfo.getGoodsId(), userInfo.get(0).getUid(), "im");
                }
            }

            @Override
            public void sendSurpriseBox(GiftPanelPreBean gift, int num, int totalPrice, List<Integer> prices) {

            }
        });

        // The popups slide in and out from the bottom. Their text is fixed here and their anchor
        // is chosen in accept.
        wealthTipPopup = new TipPopupWindow(this);
        wealthTipPopup.setText(R.string.wealth_tip);
        wealthTipPopup.setAnimations(AnimationUtils.loadAnimation(this, R.anim.act_slide_in_bottom),
                AnimationUtils.loadAnimation(this, R.anim.act_slide_out_bottom));

        charmTipPopup = new TipPopupWindow(this);
        charmTipPopup.setText(R.string.charm_tip);
        charmTipPopup.setAnimations(AnimationUtils.loadAnimation(this, R.anim.act_slide_in_bottom),
                AnimationUtils.loadAnimation(this, R.anim.act_slide_out_bottom));

        mTabLayout.setLineWidth(3);
        // Both branches hide the publish button on tab change.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0 && pageType == 11535) {
                   tvPublish.setVisibility(View.GONE);
                } else {
                    tvPublish.setVisibility(View.GONE);
                }
            }

            // Leaving a tab releases the dynamic audio player, so audio started in one tab does
            // not keep playing behind another.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                DynamicAudioPlayer.Companion.getInstance().release();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Flexbox row layout with wrapping, so user labels flow onto as many lines as needed.
        // Nested scrolling is off so the outer app bar drives scrolling.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setJustifyContent(0);
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setAlignItems(4);
        userLabelRecycler.setLayoutManager(layoutManager);
        userLabelRecycler.setNestedScrollingEnabled(false);
        // Labels are requested in both modes. The list hides itself when the server returns
        // nothing.
        loadUserLabels(userId);
        // The browse report is sent only for other users, inside reportBrowse.
        reportBrowse(Integer.parseInt(userId));
        // Only the own page picks its tab here. Another user's page does it in bindUserDetail,
        // once the fragments exist.
        if (pageType == 11535) {
            selectInitialTab();
        }
    }





    /**
     * A ring resource archive finished downloading, so the ring and wing animations are tried
     * again for the current ringGoodsId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipRingEvent event) {
        updateRingWing();
    }

    /**
     * A picture check failed, so the header is rebuilt from the session user to drop the rejected
     * picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PicVerifyFailEvent event) {
        loadSelfUserInfo();
    }

    /**
     * Passes the finished SVGA goods id and the event's hash code on to the gift preview view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownSvgaEndEvent event) {
        gifShowView.onGoodsEndedAt(event.getGoodsId(), event.hashCode());
    }

    /**
     * Only the download matching the current entrance effect restarts playback. Other finished
     * downloads are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownMp4EndEvent event) {
        if (event != null && event.getGoodsId() == homeEffectId) {
            loadHomeEffect();
        }
    }

    /**
     * Refreshes bottle state and the profile tab from the session user. It returns quietly when
     * there is no session user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshSelfUserInfoEvent event) {
        User user = UserSessionManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        // Assigns the field and then updates the view from the same value.
        updateBottle(driftBottleInfo = user.driftBottleBean);
        // The first page is cast only after checking it is a UserProfileFragment, since the
        // adapter may be missing or hold other pages.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0 && pagerAdapter.getItem(0) instanceof UserProfileFragment) {
            UserProfileFragment fragment = (UserProfileFragment) pagerAdapter.getItem(0);
            if (fragment != null) {
                fragment.loadSelfProfile();
            }
        }
    }

    /**
     * Only the own page reacts. It reads the agreements from CpContractManager and rebuilds the CP
     * card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractUserProfileEvent event) {
        if (pageType != 11535) {
            return;
        }
        List<UserAgreeBean> userAgreeBeanList = CpContractManager.getInstance().getUserAgreements();
        updateContractInfo(userAgreeBeanList);
    }

    /**
     * Only hides the card. contractBean and ringGoodsId keep their values until the next update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearCpEvent event) {
        groupIntimacyValue.setVisibility(View.GONE);
    }

    /**
     * Opens the editor with request 1234, so its result refreshes the page like the toolbar edit
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEditEvent event) {
        openEditUserInfo();
    }
    /**
     * Optional hook run after each bindUserDetail has applied contract, bottle and effect state.
     * It is set through setOnInfoLoadedCallback.
     */
    Function0<Unit> onInfoLoaded = null;

    /**
     * Binds another user's profile into every header view and rebuilds the tab fragments.
     * showUserDetail calls it once the data is non-null and the page is still alive. The tab jump
     * happens only on the first call, because selectInitialTab latches.
     */
    @SuppressLint("SetTextI18n")
    public void bindUserDetail(UserDetailPerBean data) {
        if(data==null){
            return;
        }
        // Stored first, since initFragments, onInfoLoaded and later clicks all read userDetail.
        userDetail=data;
        // Fragments are rebuilt on each bind, so counts are requested again through the gift and
        // works view models.
        initFragments();
        selectInitialTab();
        userInfoPresenter.loadDynamicClan(userId);

        flHomepagePolishFlag.setVisibility(data.homepagePolishFlag ? View.VISIBLE : View.GONE);
        ivHomepagePolishFlag.setVisibility(data.homepagePolishFlag ? View.VISIBLE : View.GONE);

        ivUserNew.setVisibility(data.newUser ? View.VISIBLE : View.GONE);
        // The guild badge is only toggled when the viewer is a guild member, so non-members never
        // see it on others.
        if (UserSessionManager.getInstance().getUser() != null && UserSessionManager.getInstance().getUser().isGuildMember == 1) {
            ivGuildMember.setVisibility(data.isGuildMember == 1 ? View.VISIBLE : View.GONE);
        }
        // Contract card, bottle and entrance effect are set before onInfoLoaded runs, so the
        // callback sees them.
        updateContractInfo(data.contractInfoBeans);
        updateBottle(data.driftBottleBean);
        this.homeEffectId = data.homeEffectId;
        loadHomeEffect();
        // The callback fires on every bind while it stays set.
        if (onInfoLoaded != null) {
            onInfoLoaded.invoke();
        }
        // Shown as online only when the user has not hidden online state, the relative-time label
        // of the last login contains the fixed marker string, and invisible is false.
        boolean isOnline = false;
        if (data.onlineInvisible == 0 && DateUtils2.getRelativeTime(data.lastLoginTime).contains("刚刚") && !data.invisible)
            isOnline = true;

        updateOnlineRoom(data.currentRoomInfo, isOnline);

        // A status of 2 or logoffStatus 1 covers the page with the ban banner. Tapping the banner
        // copies the id, and its back button leaves. The text changes only for cancelled accounts.
        if (userDetail.status == 2 ||  userDetail.logoffStatus ==1 ) {
            mUserBanDesc.setVisibility(View.VISIBLE);
            ViewClickUtils.throttleClickWithInterval(mUserBanDesc, this, 0);
            ViewClickUtils.throttleClick(mBanBack, this);
            if ( userDetail.logoffStatus == 1) {
                mUserBanDescTv.setText(R.string.user_cancellation_desc_s);
            }

        } else {
            mUserBanDesc.setVisibility(View.GONE);
        }


        mScLayout.setVisibility(View.VISIBLE);
        // The chat button goes through restrictedViewAction before onChatClick runs.
        ViewClickUtils.throttleClickWithMapper(mCpFriendLayout, view -> onChatClick(view), ConditionalConsumer.restrictedViewAction);
        // followStatus 1 means already following, so the button becomes send-gift without the
        // wave. Otherwise it pulses and follows, and onTaskReward switches it to gift mode after a
        // successful follow.
        if (userDetail.followStatus == 1) {
            mGiftGivingLayout.stopWave();
            ivFollowOrGift.setImageResource(R.mipmap.send_gift_icon);
            tvFollowGift.setText(R.string.send_gift);
            ViewClickUtils.throttleClickWithMapper(mGiftGivingLayout, view -> onSendGiftClick(view), ConditionalConsumer.restrictedViewAction);
            if (AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
                cl_cp_attention.setVisibility(View.GONE);
            }
        } else {
            // The wave runs only while the button asks the viewer to follow.
            mGiftGivingLayout.startWave();
            ivFollowOrGift.setImageResource(R.mipmap.follow_user_icon);
            tvFollowGift.setText(R.string.follow_s);
            ViewClickUtils.throttleClick(mGiftGivingLayout, view -> onFollowClick(view));
        }
        mUserID.setText(String.format(getString(R.string.id_d_n_s), userDetail.nid));
        nidText = String.valueOf(userDetail.nid);

        mFollow.setText(NumberFormatter2.formatCompactCount((data.followNum)));
        mFans.setText(NumberFormatter2.formatCompactCount(data.fansNum));
        // Reads levels by type: 1 sets fortune and 2 sets charm, each only when the score is
        // positive, and 4 gives the activity level. With no type 4 entry the label shows " · 0级",
        // and with level 7 " · 7级".
        int actLevel = 0;
        if (userDetail.levels != null) {
            for (UserDetailPerBean.LevelInfo levelInfo : userDetail.levels) {
                // Zero scores leave the counters as laid out.
                if (levelInfo.type == 1 && levelInfo.score > 0) {
                    mFortuneTv.setText(NumberFormatter2.formatCompactCount(levelInfo.score));
                }
                if (levelInfo.type == 2 && levelInfo.score > 0) {
                    mGlamourTv.setText(NumberFormatter2.formatCompactCount(levelInfo.score));
                }
                // If several type 4 entries exist, the last one wins.
                if (levelInfo.type == 4) {
                    actLevel = levelInfo.level;
                }
            }
        }
        // The activity level is always written, even when userDetail.levels is null.
        mUserActLevel.setText(" \u00b7 " + actLevel + "级");
        if (data.pics != null && data.pics.size() > 0) {
            initHeaderBanner(data.pics);
        } else {
            headImageUrl = null;
            headImageBg.setImageResource(R.mipmap.profile_top_background);
        }
        userAvatar.loadAvatarWithHeadgear(UrlUtils.resolveImageUrl(userDetail.avatar), userDetail.hatId);
        if (userDetail.hatId == 0)
            avatarOutCircle.setVisibility(View.VISIBLE);
        else
            avatarOutCircle.setVisibility(View.GONE);
        mUserName.setText(data.userName);
        mToolBarTitle.setText(data.userName);
        // A cancelled account overrides the avatar, outer circle and name set just above.
        if (userDetail.logoffStatus == 1) {
            userAvatar.loadAvatar(null, 0, 0);
            avatarOutCircle.setVisibility(View.GONE);
            mUserName.setText(R.string.account_cancelled);
        }


        // The drawable and colour are reset on each bind, since another user's introduction is
        // never editable.
        setRightDrawable(mUserIntroduce, null);
        mUserIntroduce.setTextColor(AppUtils.getColor2(R.color.color_212121));
        if(TextUtils.isEmpty(data.desc)){
            ivUserIntroduceFlag.setImageResource(R.mipmap.ic_user_introduce_empty_flag);
            mUserIntroduce.setText("这个人懒的啥也没留下呀～");
        }else{
            ivUserIntroduceFlag.setImageResource(R.mipmap.ic_user_introduce_flag);
            mUserIntroduce.setText(data.desc);
        }
        ivUserSexIcon.setSex(data.sex);
        String ageText = String.format(AppUtils.getString2(R.string.age), DateUtils2.getAge(data.birthday));
        if (TextUtils.isEmpty(data.city))
            mAgeConstCity.setText(ageText);
        else
            mAgeConstCity.setText(ageText + " " + data.city);

        // Same range search as loadSelfUserInfo, but through setLevelBadge rather than the
        // height-mode variant.
        int level = data.userLevel;
        tvLevel.setText(String.valueOf(level));
        for (LevelConfigBean vo : levelConfigs) {
            if (vo.getMaxLevel() >= level && vo.getMinLevel() <= level) {
                LevelBadgeUtils.Companion.setLevelBadge(this, ivLevelLabel,tvLevel,level, vo.getPicUrl());
                break;
            }
        }
        if (data.musician != null) {
            llPersonCenterV.setVisibility(View.VISIBLE);
            tvPersonCenterV.setText(data.musician.musicianName);
            ImageUtils.loadDefaultImage(this, rivPersonCenterV, UrlUtils.resolveImageUrl(data.musician.musicianUrl));
        } else {
            llPersonCenterV.setVisibility(View.GONE);
        }
        User.Noble nobleInfo = data.nobleInfo;
        if (nobleInfo != null && !TextUtils.isEmpty(nobleInfo.nobleIcon) && !AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
            nobleIcon.setVisibility(View.VISIBLE);
            ImageUtils.loadDefaultImage(this, nobleIcon, UrlUtils.resolveImageUrl(data.nobleInfo.nobleIcon));
        } else {
            nobleIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Binds the clan badge, passes the clan to the profile tab, and makes the badge open the clan
     * detail page for clanId. A null info still goes to the badge binder but sets no click
     * handler.
     */
    @Override
    public void showClanInfo(DynamicClanInfo info) {
        ClanBadgeUtils.INSTANCE.bindClanName(

                flClanInfo,
                ivClanLevelIcon,
                tvClanName,
                6,
                info
        );
        // The profile tab is told only when more than one fragment exists and the first is a
        // UserProfileFragment. That call parses userId as an int.
        if (fragments != null && fragments.length > 1) {
            if (fragments[0] instanceof UserProfileFragment) {
                ((UserProfileFragment) fragments[0]).showClanInfo(Integer.parseInt(userId), info);
            }
        }
        // The clan page URL carries clanId as a parameter.
        if (info != null) {
            Consumer<View> callback=new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    RoomNavigator.openWebPageWithScreen(PersonalCenterActivity.this,
                            UrlUtils.appendParam(UrlUtils.getHostUrl("new_clan_detail"), "clanId", "" + info.getClanId(), "个人中心"), "", true);
                }
            };
            ViewClickUtils.throttleClick(flClanInfo, callback);
        }
    }
    /**
     * Forwards a group count to the works tab on the own page, where fragments[1] is a
     * UserGroupWorksFragment. fragments must already be built.
     */
    public void updateGroupWorksCount(int groupListCount) {
        if (pageType == 11535) {
            if (fragments[1] instanceof UserGroupWorksFragment) {
                ((UserGroupWorksFragment) fragments[1]).updateLikeCount(groupListCount);
            }
        }
    }

    /**
     * Stores the hook that bindUserDetail invokes after each bind.
     */
    public void setOnInfoLoadedCallback(Function0<Unit> callback) {
        this.onInfoLoaded = callback;
    }

    /**
     * The loading dialog is dismissed even when the data is null or the page is closing. In those
     * cases nothing is bound.
     */
    @Override
    public void showUserDetail(UserDetailPerBean data) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        // A late answer arriving after finish is dropped, so no view of a closing page is written.
        if (data == null || ActivityUtils.isFinishing(this)) return;
        bindUserDetail(data);
    }

    /**
     * Error path for a level or detail request: the code is shown in the generic failure message.
     */
    @Override
    public void showLevel(int code) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    /**
     * Prefers the server message and falls back to the formatted code.
     */
    @Override
    public void showReportResult(int code, String msg) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        if (TextUtils.isEmpty(msg))
            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
        else
            ToastUtils.showShortText(msg);

    }

    public TextView getDefaultGuardView() {
        return setDefaultGuard1;
    }

    public ImageView getRulesView() {
        return rules;
    }

    /**
     * Failure handler for regular gifts and packages. It covers only the balance or limit codes,
     * and the contract-specific codes are handled inside the inline presenter in initData.
     */
    @Override
    public void sendGiftFailed(int err, int isBlance, String msg) {
        if (err == 60003 || err == 60056) {
            if (isBlance == 1) {
                AppUtils.showBalanceWarningFor(PersonalCenterActivity.this, err);
            } else {
                ToastUtils.showShortRes(R.string.package_limit);
            }
        } else {
            if (!TextUtils.isEmpty(msg)) ToastUtils.showShortText(msg);
            else ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), err));
        }
    }

    /** The content tab of another user's page has its list: the page's loading dialog goes. */
    public void onContentRefreshed() {
        FullScreenLoadingDialog.getInstance(this).dismiss();
    }

    /**
     * Sets the works tab title to "作品 " plus the compact count. On the own page it also passes the
     * count to the group works fragment. Tab 1 must exist, which initFragments ensures before the
     * view models report.
     */
    public void updateWorksCount(int worksCount) {
        if (mTabLayout != null) {
            if (pageType == 11535) {
                if (fragments[1] instanceof UserGroupWorksFragment) {
                    ((UserGroupWorksFragment) fragments[1]).updateWorkCount(worksCount);
                }
            }
            // getTabAt(1) is the works page that initFragments always places second.
            mTabLayout.getTabAt(1).setText("作品 " + NumberFormatter2.formatCompactCount((worksCount)));
        }
    }

    /**
     * Plays the gift preview, stores the remaining count by goods type, refreshes balances and
     * closes the panel. Only for friendStatus 2 or 4 does it also send an IM gift message, post
     * NewMessageEvent and credit price * count, for example 10 * 6 = 60.
     */
    @Override
    public void sendGiftSuccess(PresentInfo giftPreBean, int goodsCount, boolean isComboChange, GoodsNumInfoPerBean infoPerBean) {
        gifShowView.addGift(UserInfo.BuildSelf(), UserInfo.Build(userDetail), giftPreBean, goodsCount, 0L, isComboChange, true);
        // Same 108 versus other split as onGiftSentResult.
        if (infoPerBean.getType() == 108) {
            GoodsNumCache.getInstance().setItem108Count(infoPerBean.getNum());
        } else {
            GoodsNumCache.getInstance().setItem100Count(infoPerBean.getNum());
        }
        mGiftPanelView.updateCoinBalances();
        mGiftPanelView.hide();
        // userDetail is null on the own page, so no chat message is sent there.
        if (userDetail != null && (userDetail.friendStatus == 2 || userDetail.friendStatus == 4)) {
            CustomTalkHistoryBean bean = CustomTalkHistoryBean.createSelfGiftMessage(giftPreBean.getGoodsId(), goodsCount, MessageSendStatus.SENT, infoPerBean.getReturnCoin(),infoPerBean.getCharmValue());
            ImManager.INSTANCE.sendMessageNow(userId, MessageSendStatus.SENT, bean.toGiftMessage(), null);
            EventBus.getDefault().post(new NewMessageEvent(userId));
            FriendManager.getInstance().addIntegral(Integer.parseInt(userId), giftPreBean.getPrice() * goodsCount, giftPreBean.getGoodsType());
        }
    }

    @Override
    public void showGoodsList(List<GoodsNumInfoPerBean> goodsList) {
        NetworkResultHandler.updateBalances(goodsList);
        mGiftPanelView.updateCoinBalances();
        mGiftPanelView.hide();
    }

    /**
     * Package gift success: the preview plays only if the goods is a known present, the package
     * count is set to the server's remaining num, and the same friend-only message and integral
     * steps as sendGiftSuccess follow, using goods worth.
     */
    @Override
    public void sendPackageSuccess(PackageInfoPurBean info, int worksCount, boolean isFull, GoodsNumInfoPerBean infoPerBean) {
        PresentInfo giftPreBean = PresentManager.getInstance().findPresent(info.getGoodsId());
        if (giftPreBean != null) {
            gifShowView.addGift(UserInfo.BuildSelf(), UserInfo.Build(userDetail), giftPreBean, worksCount, 0L, false, true);
        }
        // Stores the absolute remaining count from the server rather than subtracting locally.
        PackageManager2.getInstance().updatePackage(infoPerBean.getId(), infoPerBean.getNum());
        mGiftPanelView.refreshPackageTab();
        mGiftPanelView.hide();
        // The integral uses getGoodsWorth, so a package worth 20 sent 3 times adds 60.
        if (userDetail != null && (userDetail.friendStatus == 2 || userDetail.friendStatus == 4)) {
            CustomTalkHistoryBean bean = CustomTalkHistoryBean.createSelfGiftMessage(info.getGoodsId(), worksCount, MessageSendStatus.SENT, infoPerBean.getReturnCoin(),infoPerBean.getCharmValue());
            ImManager.INSTANCE.sendMessageNow(userId, MessageSendStatus.SENT, bean.toGiftMessage(), null);
            EventBus.getDefault().post(new NewMessageEvent(userId));
            FriendManager.getInstance().addIntegral(Integer.valueOf(userId), info.getGoodsWorth() * worksCount, info.getGoodsType());
        }
    }

    /**
     * Finishes the follow flow started by onFollowClick. It marks userDetail as followed, chooses
     * the single or mutual toast from toFollowStatus, and turns the button into a send-gift
     * button.
     */
    @Override
    public void onTaskReward(int taskId) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        mGiftGivingLayout.stopWave();
        // userDetail must be non-null here. The follow button is bound only after bindUserDetail.
        userDetail.followStatus = 1;
        if (userDetail.toFollowStatus == 0)
            ToastUtils.showShortRes(R.string.follow_success);
        else
            ToastUtils.showShortRes(R.string.follow_each_other);
        // The old follow handler is removed before the gift handler is attached, so one tap cannot
        // follow again.
        mGiftGivingLayout.setOnClickListener(null);
        ivFollowOrGift.setImageResource(R.mipmap.send_gift_icon);
        tvFollowGift.setText(R.string.send_gift);
        if (AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
            cl_cp_attention.setVisibility(View.GONE);
        }
        ViewClickUtils.throttleClickWithMapper(mGiftGivingLayout, view ->{ onGiftButtonClick(view); }, ConditionalConsumer.restrictedViewAction);
    }

    /**
     * Marks the user as no longer blocked, so the next menu shows the add-to-blacklist item.
     */
    @Override
    public void showStrings(List<String> strings) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        userDetail.black = false;
        ToastUtils.showShortRes(R.string.remove_black_success_s);

    }

    /**
     * Marks the user as blocked, so the next menu offers removal.
     */
    @Override
    public void showReportText(String reportText) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        userDetail.black = true;
        ToastUtils.showShortRes(R.string.add_black_success_tip_s);
    }

    /**
     * Generic success toast after an operation.
     */
    @Override
    public void showListEmpty() {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortRes(R.string.room_operate_success);
    }

    /**
     * The count is shown through the generic failure message.
     */
    @Override
    public void showListCount(int size) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), size));
    }

    @Override
    public void onTaskStart(int taskId) {

    }

    /**
     * Reloads the follower, fan, charm, wealth and activity counters from the session level data.
     */
    @Override
    public void onPagePositionChanged(int taskId) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        refreshCounts();
    }

    /**
     * Own-page level result: saved into the session first, since refreshCounts reads it back from
     * there.
     */
    @Override
    public void updateUserLevel(UserLevelBean bean) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        UserSessionManager.getInstance().setUserLevel(bean);
        refreshCounts();
    }

    @Override
    public void onTaskFinish(int taskId) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onTaskFailed(int taskId) {
    }

    @Override
    public void showFollowCount(int code) {
    }

    @Override
    public void showUserAgree(UserAgreeBean userAgreeBean) {

    }

    /**
     * Binds the profile ring through ProfileRingHelper. A non-zero goods id also shows the
     * waiting-for-partner card, and zero leaves the card hidden.
     */
    @Override
    public void showRing(ProfileRingInfoBean data) {
        ProfileRingHelper.bindRing(this, data);
        if (data != null && data.getGoodsId() != 0) {
            showWaitingCp(data.getGoodsId());
        }
    }

    /**
     * Refreshes the avatar and headgear from a new User, but only on the own page.
     */
    public void updateSelfAvatar(User user) {
        if (pageType == 11535) {
            userAvatar.loadAvatarWithHeadgear(UrlUtils.resolveImageUrl(user.avatar), user.hatId);
            if (user.hatId == 0)
                avatarOutCircle.setVisibility(View.VISIBLE);
            else
                avatarOutCircle.setVisibility(View.GONE);
        }
    }

    /**
     * Error path: dismisses loading and shows the code.
     */
    @Override
    public void showCount(int code) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }
    /**
     * Single click handler for the views registered with this in bindClickListeners and
     * bindUserDetail. It dispatches on view id, and ids without a case are ignored.
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            // The polish flag is only made visible by bindUserDetail, which runs on another user's
            // page, where personalCenterViewModel exists.
            case R.id.flHomepagePolishFlag:
                FullScreenLoadingDialog.getInstance(this).show();
                AnalyticsTracker.INSTANCE.trackUserSilentClicked(Integer.parseInt(userId));
                personalCenterViewModel.userHomepagePolish(userId)
                        .observe(this, new Observer<BaseBean<Object>>() {
                            @Override
                            public void onChanged(BaseBean<Object> baseBean) {
                                FullScreenLoadingDialog.getInstance(PersonalCenterActivity.this).dismiss();
                                if (baseBean != null) {
                                    if (baseBean.requestSuccess()) {
                                        ToastUtils.showShortText("今日已帮Ta擦亮");
                                        // On success the flag is cleared in the model and both
                                        // views hide, so it cannot be pressed twice in a day.
                                        if(userDetail!=null) {
                                            userDetail.homepagePolishFlag = false;
                                        }
                                        flHomepagePolishFlag.setVisibility(View.GONE);
                                        ivHomepagePolishFlag.setVisibility(View.GONE);

                                    } else {
                                        if (!TextUtils.isEmpty(baseBean.retMsg)) {
                                            ToastUtils.showShortText(baseBean.retMsg);
                                        } else {
                                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), baseBean.code));
                                        }
                                    }
                                }
                            }
                        });
                break;
            // The ban banner's back button and both toolbar back buttons share onBackPressed, so
            // an open gift panel closes first.
            case R.id.iv_ban_back:
            case R.id.iv_back:
            case R.id.iv_back_id:
                onBackPressed();
                break;
            // The charm tip is offset by the counter width plus 18dp to the right and 18dp up. The
            // fortune tip below uses only 18dp across.
            case R.id.v_glamour:
                charmTipPopup.showTip(mGlamourTv, mGlamourTv.getWidth() + DisplayUtils.dp2px(18), -DisplayUtils.dp2px(18));
                break;
            case R.id.v_fortune:
                wealthTipPopup.showTip(mFortuneTv, DisplayUtils.dp2px(18), -DisplayUtils.dp2px(18));
                break;
            case R.id.fl_user_ban_desc:
                copyUserId();
                break;
            case R.id.tv_user_id:
                copyUserId();
                break;
            // An active current room takes priority: tapping the avatar joins that room. Otherwise
            // it opens a full-size preview of the avatar, or of the default image when the avatar
            // is empty.
            case R.id.userAvatar:
                if (currentRoom != null) {
                    RoomNavigator.lastPageFrom = "profile";
                    RoomStatistics statistics = RoomStatistics.INSTANCE;
                    statistics.setEnterFrom("个人资料");
                    statistics.buildParams("" + currentRoom.getUid(), currentRoom.getRoomTitle(), currentRoom.getOnlineCount(), currentRoom.getHot(), currentRoom.getRoomType(), currentRoom.getTagName());
                    if (RoomController.getInstance().isInRoom()) {
                        statistics.setExitType("切换房间");
                    }
                    RoomNavigator.joinRoom(this, currentRoom.getRoomNo(), currentRoom.getRoomType(), "");
                } else if (pageType == 11535) {
                    // On the own page the session user is read without a null check, so it must
                    // still exist here.
                    String avatar = UserSessionManager.getInstance().getUser().avatar;
                    if (TextUtils.isEmpty(avatar)) {
                        BigImagePreviewActivity.startWithRes(this, userAvatar, R.mipmap.ic_pic_default_oval, false);
                    } else {
                        BigImagePreviewActivity.start(this, userAvatar, avatar);
                    }
                } else {
                    // On another user's page nothing happens until userDetail is bound.
                    if(pageType == 11536){
                        if(userDetail==null){
                            return;
                        }
                        String avatar = userDetail.avatar;
                        if (TextUtils.isEmpty(avatar)) {
                            BigImagePreviewActivity.startWithRes(this, userAvatar, R.mipmap.ic_pic_default_oval, false);
                        } else {
                            BigImagePreviewActivity.start(this, userAvatar, avatar);
                        }
                    }
                }
                break;
            case R.id.nobleIcon:
                RoomNavigator.openWebUrl(this, UrlUtils.getHostUrl("noble_h5_url"));
                break;
            // On the own page the header image opens in the editable preview. For others it is
            // read-only and waits for userDetail.
            case R.id.iv_head_bg:
                if (pageType == 11535) {
                    if (TextUtils.isEmpty(headImageUrl)) {
                        BigImagePreviewActivity.startWithRes(this, headImageBg, R.mipmap.profile_top_background, true);
                    } else {
                        BigImagePreviewActivity.startEditable(this, headImageBg, headImageUrl, true);

                    }
                } else {
                    if (pageType == 11536) {
                        if (userDetail == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(headImageUrl)) {
                            BigImagePreviewActivity.startWithRes(this, headImageBg, R.mipmap.profile_top_background, false);
                        } else {
                            BigImagePreviewActivity.start(this, headImageBg, headImageUrl);
                        }
                    }
                }
                break;
            // Own page opens its follow list (type 1). For another user, a false followPrivate is
            // refused with a toast, and otherwise that user's list opens.
            case R.id.v_follow:
                if (11535 == pageType) {
                    FocusActivity.Starter.startWithType(this, 1);
                } else {
                    if (userDetail != null) {
                        // The same followPrivate check guards both follow and fan lists of other
                        // users.
                        if (!userDetail.followPrivate) {
                            ToastUtils.showShortText("由于该用户隐私设置，暂不支持访问");
                            return;
                        }
                        FocusActivity.Starter.startWithOther(this, 1, userDetail.uid, userDetail.userName);
                    }
                }
                break;
            case R.id.v_fans:
                if (11535 == pageType) {
                    FocusActivity.Starter.startWithType(this, 3);
                } else {
                    if (userDetail != null) {
                        if (!userDetail.followPrivate) {
                            ToastUtils.showShortText("由于该用户隐私设置，暂不支持访问");
                            return;
                        }
                        FocusActivity.Starter.startWithOther(this, 3, userDetail.uid, userDetail.userName);
                    }
                }

                break;
            // Explains the activity level in a one-button dialog.
            case R.id.tv_user_act_level:
                CommonKnowDialog dialog = new CommonKnowDialog(this);
                dialog.setAlertText(AppUtils.getString2(R.string.act_level_s));
                dialog.setContent(AppUtils.getString2(R.string.act_level_des_s));
                dialog.setOkText("我知道了");
                dialog.show();
                break;
            // A playable bottle (status 10) toggles playback. A bottle in another status does
            // nothing, and with no bottle the drifting-bottle page opens.
            case R.id.ivBottleController:
            case R.id.llBottleBg:
                if (driftBottleInfo != null) {
                    // Only approved bottles play. The audit state is shown in updateBottle
                    // instead.
                    if (driftBottleInfo.getStatus() == 10) {

                        VoicePlayer.Companion voicePlayer = VoicePlayer.Companion;
                        // If the voice player already holds the local drift id, the tap stops it.
                        // Otherwise the dynamic player is released first, so two sources never
                        // play together.
                        if (voicePlayer.getInstance().isCurrentFlag(voicePlayer.getInstance().getLocalDriftId())) {
                            voicePlayer.getInstance().stopPlayback();
                        } else {
                            DynamicAudioPlayer.Companion.getInstance().release();
                            voicePlayer.getInstance().bindViews(
                                    3,ivBottleController,null, null, null, null, lavBottle
                            );
                            voicePlayer.getInstance().play(
                                    this, UrlUtils.resolveImageUrl(driftBottleInfo.getUrl()), voicePlayer.getInstance().getLocalDriftId()
                            );
                        }
                    }
                } else {
                    // With no bottle, the tap opens the drifting-bottles page, tagged as coming
                    // from the personal centre.
                    RoomNavigator.openDriftingBottles(
                            PersonalCenterActivity.this, 0, "个人中心", false, true
                    );
                }
                break;
            // Only the owner with an empty introduction is sent to the editor. A filled
            // introduction, or another user's, ignores the tap.
            case R.id.tv_user_introduce:  //用户自己可以在此编辑
                User userSelf = UserSessionManager.getInstance().getUser();
                if (userSelf == null) {
                    return;
                }
                if (pageType == 11535) {
                    if (TextUtils.isEmpty(userSelf.desc))
                        openEditUserInfo();
                }
                break;
            // Opens the publish screen through the router.
            case R.id.tvPublish:
                router.startActivity(PublishDynamicActivity.class);
                break;
        }
    }




    /**
     * Throttled gift handler attached after a successful follow.
     */
    private void onGiftButtonClick(View view) throws Exception {
        onGiftClick();
    }

    /**
     * Applies the gift count from UserGiftViewModel to the gift tab title.
     */
    private void onGiftCountChanged(Integer width) {
        updateGiftTabTitle(width);
    }

    /**
     * Only a positive total updates the works tab, so zero keeps the plain title.
     */
    private void onWorksCount(UserDynamicBean bean) {
        if (bean != null && bean.getTotalNum() > 0) updateWorksCount(bean.getTotalNum());
    }

    /**
     * Own-page gift button: opens the panel addressed to the signed-in user. It does nothing when
     * there is no session user.
     */
    private void onGiftPanelOpen(View view) throws Exception {
        UserInfo userInfo = new UserInfo();
        User user = UserSessionManager.getInstance().getUser();
        if (user != null) {
            userInfo.setUid(UserSessionManager.getInstance().getUid());
            userInfo.setAvatar(user.getAvatar());
            userInfo.setUserName(user.userName);
            userInfo.setNid(user.nid);
            mGiftPanelView.openPanelForUser(userInfo);
            AnalyticsManager.getInstance().reportEvent("user_detail_gift");
        }
    }

    /**
     * Opens the chat with the viewed user unless healthy mode blocks it. userDetail is set,
     * because this handler is bound only in bindUserDetail.
     */
    private void onChatClick(View view) throws Exception {
        if(HealthyHelper.instance().isHealthyModelOpen()){
            HealthLimitDialog.create(PersonalCenterActivity.this).show();
            return;
        }
       // The uid is passed as a string, and the entry point is tagged as the personal centre.
       TalkActivity.start(this, String.valueOf(userDetail.uid), "个人中心");
        EventTracker.track(this, "chat", "page_from", "profile");
    }
    private void onSendGiftClick(View view) throws Exception {
        onGiftClick();
    }

    /**
     * Starts a follow on another user's page. The loading dialog stays up until onTaskReward or
     * onTaskFinish dismisses it.
     */
    private void onFollowClick(View view) throws Exception {
        if (followPresenter != null) {
            FullScreenLoadingDialog.getInstance(this).show();
            AnalyticsTracker.INSTANCE.trackFollowSimple(userId, "个人主页", true, userDetail.toFollowStatus == 1);
            // The follow goes through onSeatUpdated with the uid and a 0 argument.
            followPresenter.onSeatUpdated(userDetail.uid, 0);
            EventTracker.track(this , "focuson_click", "page_from", "profile");
        }
    }

    /**
     * Converts the app bar offset into the fraction used by updateToolbarAlpha. It is skipped once
     * the page is finishing.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (ActivityUtils.isFinishing(this)) return;
        // Offset is 0 when expanded and negative when scrolled: range 600 with offset -150 gives
        // (600 - 150) / 600 = 0.75.
        float alpha = (float) (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / (float) appBarLayout.getTotalScrollRange();
        updateToolbarAlpha(alpha);
    }

    private void onEditClick(View view) throws Exception {
        openEditUserInfo();
    }

    private void onMoreClick(View view) throws Exception {
        showMoreMenu();
    }

    /**
     * Plays the looping entrance effect once all checks pass: a positive id, animation marked
     * ready, goods known, download recorded and file present. Any failure leaves the view idle,
     * and DownMp4EndEvent tries again after a download.
     */
    void loadHomeEffect(){
        try{
            // A homeEffectId of 0 or below means no effect.
            if(this.homeEffectId>0){
                // Readiness is checked against this activity's hashCode as the requester.
                if (SvgaDownloadManager.getInstance().isGoodsAnimationReady(this.homeEffectId, this.hashCode())){
                    GoodsItemBean bean = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(this.homeEffectId));
                    if (bean != null) {
                        String mp4Downloads = FileNameUtils.getFileName(bean.animation);
                        boolean isDownloadEffect = true;
                        // The file must exist and also be in the download history, so a partial
                        // file is not played.
                        if(DownloadStateManager.getInstance().queryDownloadHistory(mp4Downloads) == null){
                            isDownloadEffect = false;
                        }
                        File svgaFile = new File(AppDirs.getGoodsDir(), mp4Downloads);
                        if(svgaFile.exists() && isDownloadEffect){
                            playerView.setScaleType(ScaleType.CENTER_CROP);
                            // A loop count of 10000 keeps the effect running for practical
                            // purposes.
                            playerView.setLoop(10000);
                            playerView.startPlay(svgaFile);
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any exception from the lookup or player is printed and swallowed, so the page keeps
            // loading.
            e.printStackTrace();
        }
    }


    /**
     * Shows the CP card in its waiting state: no level, hidden outer ring, an add-CP image and the
     * waiting text. It then plays the ring for the given goods id.
     */
    private void showWaitingCp(int cpFingerRingGoodsId) {
        groupIntimacyValue.setVisibility(View.VISIBLE);
        tvIntimacyValue.setVisibility(View.GONE);
        vIntimacyValueOutHeader.setVisibility(View.INVISIBLE);
        tvIntimacyValueText.setText("等待Ta");
        ivIntimacyValueHeader.setImageResource(R.mipmap.icon_profile_add_cp);
        ringGoodsId = cpFingerRingGoodsId;
        updateRingWing();
    }

    /**
     * Builds the more menu for another user's page and acts on the chosen id. It does nothing
     * until userDetail is bound. Results of the server calls come back through the presenter
     * callbacks that dismiss the loading dialog.
     */
    private void showMoreMenu() {
        if (userDetail == null) return;
        List<ListDialog.ListItem> items = new ArrayList<>();
        // Ban appears only when canManageRole accepts the viewed user's roleType.
        boolean canManage = AppUtils.canManageRole(userDetail.roleType);
        if (masterApprenticeType == 2) {
            items.add(new ListDialog.ListItem(AppUtils.getString2(R.string.accepting_apprentices), 555L));
        } else if (masterApprenticeType == 1) {
            items.add(new ListDialog.ListItem(AppUtils.getString2(R.string.apprenticeship), 666L));
        }
        // Report is always present, and the blacklist item always comes last.
        items.add(new ListDialog.ListItem(AppUtils.getString2(R.string.report), 111L));
        if (canManage) {
            items.add(new ListDialog.ListItem(AppUtils.getString2(R.string.ban_s), 11L, R.color.color_e03520));
        }
        User user = UserSessionManager.getInstance().getUser();
        // The reset-avatar item appears only for a viewer whose own roleType is 1.
        if (user != null && user.roleType == 1) {
            items.add(new ListDialog.ListItem("重置用户头像", 333L, R.color.color_e03520));
        }
        // The item id stays 222 in both states. Only its label and colour change with
        // userDetail.black.
        if (userDetail.black)
            items.add(new ListDialog.ListItem(getString(R.string.remove_black_list), 222L));
        else
            items.add(new ListDialog.ListItem(getString(R.string.add_black_list), 222L, R.color.color_e03520));
        // Item ids are longs and are cast to int for dispatch below.
        ListDialog dialog = new ListDialog(this, AppUtils.getString2(R.string.cancel_s), items, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClick(ListDialog.ListItem itemId, int position) {
                // Ids 555, 666, 11, 111, 222 and 333 match items built above. 444 opens the
                // editor.
                int id = (int) itemId.id;
                if (id == 666) {
                    applyForMaster();
                } else if (id == 555) {
                    acceptApprentice();
                } else if (id == 444) {
                    openEditUserInfo();
                } else if (id == 11) {
                    // The chosen ban duration is passed to avatarPresenter along with the viewed
                    // uid.
                    AppUtils.selectBanTime(PersonalCenterActivity.this, new AppUtils.SelectCallback() {
                        @Override
                        public void select(long duration) {
                            FullScreenLoadingDialog.getInstance(PersonalCenterActivity.this).show();
                            avatarPresenter.sendLong(userDetail.uid, duration);
                        }
                    });
                } else if (id == 111) {
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA_ID", String.valueOf(userDetail.uid));
                    bundle.putInt("DATA_TYPE", 1);
                    router.startActivityWithBundle(ReportPerActivity.class, bundle);
                } else if (id == 222) {
                    // userDetail.black is not changed here. It flips in showStrings after
                    // unblocking and in showReportText after blocking.
                    if (userDetail.black) {
                        FullScreenLoadingDialog.getInstance(PersonalCenterActivity.this).show();
                        List<String> uids = new ArrayList<>();
                        uids.add(userId);
                        unblockPresenter.showStringList(uids);
                        AnalyticsTracker.INSTANCE.trackBlock(userId, false);
                    } else {

                        // Blocking asks for confirmation first. Unblocking runs straight away.
                        ConfirmDialog dialog = new ConfirmDialog(PersonalCenterActivity.this);
                        dialog.setTitle(getString(R.string.confirm_add_black));
                        dialog.setOnConfirmListener(confirmDialog -> {
                            FullScreenLoadingDialog.getInstance(PersonalCenterActivity.this).show();
                            blacklistPresenter.showToast(userId);
                            AnalyticsTracker.INSTANCE.trackBlock(userId, true);
                        });
                        dialog.show();
                    }
                } else if (id == 333) {
                    // Asks avatarPresenter to reset the viewed user's avatar, passing the current
                    // avatar URL.
                    FullScreenLoadingDialog.getInstance(PersonalCenterActivity.this).show();
                    avatarPresenter.sendText(userDetail.uid, userDetail.avatar);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }
    /**
     * Plays the ring and wing animations for ringGoodsId. Both the playable-ring cache and the
     * goods cache must know the id, or the method does nothing. DownZipRingEvent calls it again
     * once a ring archive arrives.
     */
    private void updateRingWing() {
        RingInfo ringInfo = RingInfoCache.getInstance().findPlayableRing(ringGoodsId);
        RingGoodsInfo goodsInfo = RingGoodsCache.getInstance().findGoodsById(ringGoodsId);
        // With either cache missing the id, earlier animations stay as they were.
        if (ringInfo != null && goodsInfo != null) {
            // Goods without equity info have nothing to play.
            if (goodsInfo.getEquityInfo() == null) {
                return;
            }
            // Ring join and keep animations are played from cache, and the goods type is passed
            // along.
            SvgaUtils.playCachedSvgaWithCallback(svgaRing, goodsInfo.getEquityInfo().getRingJoin(), goodsInfo.getEquityInfo().getRingKeep(),ringInfo.getGoodsType());
            // The wing shows only when its URL is non-empty. Otherwise it is stopped and kept
            // invisible so the layout does not shift.
            if (!TextUtils.isEmpty(goodsInfo.getEquityInfo().getRingIntimacyWing())) {
                svgaIntimacyValueWing.setVisibility(View.VISIBLE);
                SvgaUtils.showGoodAnim(svgaIntimacyValueWing, UrlUtils.resolveImageUrl(goodsInfo.getEquityInfo().getRingIntimacyWing()));
            } else {
                svgaIntimacyValueWing.stopAnimation();
                svgaIntimacyValueWing.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Shows either the online dot or the live-room tag and card for a room. The onLine flag
     * matters only when there is no room or the room check is enabled.
     */
    @SuppressLint("SetTextI18n")
    private void updateOnlineRoom(Room room,boolean onLine) {
        if (ActivityUtils.isFinishing(this)) return;
        // Saved before the checks, so the avatar click in accept can join this room.
        currentRoom = room;
        // With a room and the room check off, the animated tag replaces the online dot and becomes
        // clickable.
        if(room==null||AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
            tvOnlineRoomTag.setVisibility(View.GONE);
            lavOnlineRoom.setVisibility(View.GONE);
            lavOnlineRoom.cancelAnimation();
            // The dot shows plain online status only when no room tag is shown.
            if(onLine){
                ivOnlineState.setVisibility(View.VISIBLE);
            }else{
                ivOnlineState.setVisibility(View.GONE);
            }
        }else {
            // Inside a room the dot is hidden, because the animated tag shows the status.
            ivOnlineState.setVisibility(View.GONE);
            tvOnlineRoomTag.setVisibility(View.VISIBLE);
            lavOnlineRoom.setVisibility(View.VISIBLE);
            lavOnlineRoom.playAnimation();
            ViewClickUtils.throttleClick(tvOnlineRoomTag, view -> onOnlineRoomClick(room, view));
        }

        // The room card follows the same condition as the tag above.
        if(room==null||AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
            groupToUserRoom.setVisibility(View.GONE);
        }else {
            groupToUserRoom.setVisibility(View.VISIBLE);
            tvToUserRoomType.setText("当前正在:" + room.getTagName());
            tvToUserRoomName.setText(room.getRoomTitle());
            // A custom cover is used only when enabled and non-empty. Otherwise the topic cover is
            // loaded, with the same placeholder.
            if (room.isUseCustomizedCover() && !TextUtils.isEmpty(room.getCustomizedCover())) {
                ImageUtils.loadImageWithPlaceholder(mContext, rivToUserRoomCover,
                        UrlUtils.resolveImageUrl(room.getCustomizedCover()),
                        R.mipmap.ic_door_default // 占位图
                );
            } else {
                ImageUtils.loadImageWithPlaceholder(mContext, rivToUserRoomCover,
                        UrlUtils.resolveImageUrl(room.getTopicCover()),
                        R.mipmap.ic_door_default // 占位图
                );
            }
            // Both the tag and the card join the same room. Each click re-binds on every call,
            // passing the room given to this call.
            ViewClickUtils.throttleClick(ivToUserRoomBg, view -> onCurrentRoomClick(room, view));
        }
    }
    /**
     * Fills the header banner from the picture list, skipping entries whose index is 1. If nothing
     * is left, it falls back to the default background and hides the banner.
     */
    private void initHeaderBanner(List<User.PicListData> data) {
        ArrayList<String> imageUrls = new ArrayList<>();
        ArrayList<User.PicListData> imageInfos = new ArrayList<>();
        for (int j = 0; j < data.size(); j++) {
            User.PicListData vo =  data.get(j);
            // For pictures with indexes 1, 2 and 3 the banner shows two pages, built from the
            // pictures with indexes 2 and 3.
            if (vo.index != 1) {
                imageInfos.add(vo);
                imageUrls.add(data.get(j).url);
            }
        }
        // The adapter and its URL list are built from the same filtered entries, so a page
        // position matches the URL at that index.
        UserPicBgAdapter adapter = new UserPicBgAdapter(imageInfos);
        bannerHeaderBg.setIndicator(new CircleIndicator(this));
        bannerHeaderBg.setAdapter(adapter);
        bannerHeaderBg.addBannerLifecycleObserver(this);//添加生命周期观察者
        // Click handling and visibility are set only when at least one picture survived the
        // filter.
        if (!imageUrls.isEmpty()) {
            bannerHeaderBg.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // Only the owner gets the editable preview of the picture list.
                    boolean canEdit = pageType == 11535;
                    BigImagePreviewActivity.startWithList(PersonalCenterActivity.this, headImageBg, imageUrls, position, true, canEdit);
                }
            });
            bannerHeaderBg.setCurrentItem(imageInfos.size(), false);
            bannerHeaderBg.setIndicatorPageChange();
            bannerHeaderBg.setVisibility(View.VISIBLE);
        } else {
            // Same fallback as an empty list in the header binders.
            headImageUrl = null;
            headImageBg.setImageResource(R.mipmap.profile_top_background);
            bannerHeaderBg.setVisibility(View.GONE);
        }
    }
    /**
     * Created by initWorksViewModel, which initFragments calls, so it exists only after the tabs
     * are built.
     */
    private UserWorksViewModel worksViewModel;
    /**
     * Observes the works count for userId and forwards it to the works tab title.
     */
    private void initWorksViewModel() {
        worksViewModel = new ViewModelProvider(this).get(UserWorksViewModel.class);
        // The observer is tied to this activity's lifecycle.
        worksViewModel.loadVideoCollCount(userId).observe(this, bean -> onWorksCount(bean));

    }
    /**
     * Created by initGiftViewModel after the tabs exist.
     */
    private UserGiftViewModel giftViewModel;
    /**
     * Registers the count observer before asking for the lit-gift count, so the answer reaches
     * updateGiftTabTitle.
     */
    private void initGiftViewModel() {
        giftViewModel = new ViewModelProvider(this).get(UserGiftViewModel.class);
        giftViewModel.getGiftCount().observe(this, width -> onGiftCountChanged(width));
        // Starts the request whose result the observer above applies to the gift tab.
        giftViewModel.getUserLightenGiftCountInfo(userId);
    }
    /**
     * Adapter for the three tab pages. The event handlers and onActivityResult check it for null
     * before reading pages.
     */
    private PersonalAdapter pagerAdapter;
    /**
     * Builds the profile, works and gift tabs and attaches them to the pager and tab layout. The
     * count view models start afterwards, so tabs 1 and 2 exist when their titles are updated.
     */
    private void initFragments() {
        fragments = new BaseFragment[3];
        // Each fragment gets the own-page flag and userId, so userId must be set before this runs.
        fragments[0] = UserProfileFragment.newInstance(pageType == 11535, userId);
        if(pageType == 11535){
            // The own page uses the group works fragment, which updateWorksCount and
            // updateGroupWorksCount expect at index 1. Another user's page uses the plain works
            // fragment.
            fragments[1] = UserGroupWorksFragment.Companion.newInstance(pageType == 11535, userId);
        }else{
            fragments[1] = UserWorksFragment.Companion.newInstance(pageType == 11535, userId);
        }
        fragments[2] = UserProfileGiftFragment.newInstance(pageType == 11535, userId);
        // Passes the fragment manager, the adapter flag 1 and the fragment array.
        pagerAdapter = new PersonalAdapter(getSupportFragmentManager(), 1, fragments);
        // The middle title is a fixed string. updateWorksCount later replaces it with the count.
        String[] mTitles = {AppUtils.getString2(R.string.profile_tab),  "作品", AppUtils.getString2(R.string.profile_gift_tab)};
        pagerAdapter.setTitles(mTitles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 5 is above the three pages, so all of them stay alive while switching tabs.
        mViewPager.setOffscreenPageLimit(5);
        // Count requests start only once the tab layout is attached.
        initGiftViewModel();
        initWorksViewModel();

    }

    /**
     * Opens the web page that explains titles.
     */
    private void showLabelDescription() {
        RoomNavigator.openWebUrl(PersonalCenterActivity.this, UrlUtils.getHostUrl("titleDescription"));
    }
    /**
     * Shows the label explanation once the label descriptions are known. Without a cached list it
     * fetches them first, and the fetch is disposed when the page is destroyed.
     */
    private void loadLabelDescriptions() {
        // A non-empty cached list skips the request.
        if (labelDescriptions != null && !labelDescriptions.isEmpty()) {
            showLabelDescription();
            return;
        }
        // The call is mapped through BaseBeanMapper, runs on IO with results on the main thread,
        // and is disposed on ON_DESTROY.
        HttpManager.getInstance().getMapApiService().observeLabelDescriptions(UrlUtils.getHostUrl("all_title"))
                .map(new HttpManager.BaseBeanMapper<List<LabelDescription>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<LabelDescription>>() {
                    @Override
                    public void onSuccess(List<LabelDescription> data) {
                        // A result arriving while the page finishes is dropped.
                        if (!ActivityUtils.isFinishing(PersonalCenterActivity.this)) {
                            labelDescriptions = data;
                            showLabelDescription();
                        }
                    }

                    // Failures are silent, so the tap simply does nothing.
                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }


    /**
     * Requests the labels for userId. A non-empty result shows them, and tapping any label goes to
     * the explanation flow.
     */
    private void loadUserLabels(String userId) {
        HttpManager.getInstance().getMapApiService().observeUserLabels(UrlUtils.getHostUrl("user_title"),userId)
                .map(new HttpManager.BaseBeanMapper<List<UserLabelBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<UserLabelBean>>() {
                    @Override
                    public void onSuccess(List<UserLabelBean> data) {
                        // Results are ignored once the page is finishing.
                        if (!ActivityUtils.isFinishing(PersonalCenterActivity.this)) {
                            userLabels = data;
                            // An empty or null list hides the label row entirely.
                            if (data != null && !data.isEmpty()) {
                                userLabelRecycler.setVisibility(View.VISIBLE);
                                UserLabelAdapter adapter = new UserLabelAdapter(data);
                                adapter.setListener(() -> loadLabelDescriptions());
                                userLabelRecycler.setAdapter(adapter);
                            } else {
                                userLabelRecycler.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * Reports a profile view for another user. Visiting one's own page sends nothing.
     */
    private void reportBrowse(int uid) {
        // Compared against the session uid, so the check also holds when the route pointed at the
        // signed-in user.
        if (UserSessionManager.getInstance().getUid() != uid) {
            RoomApiRequests.roomLiveUserReRep(uid, 1, new ApiObserver<Object>() {
                @Override
                public void onError(ApiException e) {
                    // Server failures are shown as toasts, with the extra text first and the code
                    // as a fallback.
                    if (e != null) {
                        if (!TextUtils.isEmpty(e.getExtra())) {
                            ToastUtils.showShortText(e.getExtra());
                        } else {
                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), e.getCode()));
                        }
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    LogUtils.debug("RoomUserCardBlock", "浏览上报成功");
                }
            });
        }
    }

    /**
     * Sets or clears the right compound drawable of a text view. setCompoundDrawables draws
     * nothing without bounds, so the drawable's own minimum size is applied first.
     */
    private void setRightDrawable(TextView view, Drawable drawable) {
        // A null drawable removes any existing right drawable.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        view.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Reads the page mode, user id, first tab and group-picker flag from the route bundle. Without
     * route data all defaults stay: the own page, tab 2 and a null userId that initData fills.
     */
    private void readIntentArgs() {
        // Each value has a default except userId, which can stay null.
        if (router.getRouteData() != null) {
            pageType = router.getRouteData().getInt("DATA_PAGE_TYPE", 11535);
            userId = router.getRouteData().getString("DATA_USER_ID");
            tabNewType = router.getRouteData().getInt("TAB_NEW_TYPE", 2);
            fromGroup = router.getRouteData().getBoolean("FROM_GROUP");
            // The digit check comes before parseInt, so a malformed id keeps the requested mode
            // instead of throwing.
            if (UserSessionManager.getInstance().getUser() != null &&
                    !TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId) && UserSessionManager.getInstance().getUser().uid == Integer.parseInt(userId)) {
                pageType = 11535;
            }
        }
    }
    /**
     * The own page shows edit icons that open the editor. Other pages show more icons that open
     * showMoreMenu.
     */
    private void updateToolbarActions() {
        if (pageType == 11535) {
            mToolbarMenu.setImageResource(R.mipmap.edit_white_icon);
            mToolbarMenu2.setImageResource(R.mipmap.edit_black_icon);
            ViewClickUtils.throttleClick(mToolbarMenu, view -> onEditClick(view));
        } else {
            mToolbarMenu.setImageResource(R.mipmap.more_white_icon);
            mToolbarMenu2.setImageResource(R.mipmap.more_black_icon);
            ViewClickUtils.throttleClick(mToolbarMenu, view -> onMoreClick(view));
        }
    }

    /**
     * Latch so only the first call of selectInitialTab moves the pager. Later binds keep the tab
     * the user is on.
     */
    private boolean tabInitialized = false;
    /**
     * Moves the pager to the page chosen by tabNewType the first time it is called. Values other
     * than 1, 2 and 3 leave the pager where it is, but the latch is still set.
     */
    void selectInitialTab() {
        // For example, tabNewType 3 opens the gift wall at index 2 once.
        if(!tabInitialized){
            switch (tabNewType) {
                case 1:
                    mViewPager.setCurrentItem(1);
                    break;
                case 2:
                    mViewPager.setCurrentItem(0);
                    break;
                case 3:
                    mViewPager.setCurrentItem(2);
                    break;
            }
            // Set even when the value matched no case.
            tabInitialized=true;
        }

    }

    /**
     * Gift tab title: plain for 0, otherwise the count capped at "99+". For example, 42 gives "礼物墙
     * 42" and 150 gives "礼物墙 99+".
     */
    private void updateGiftTabTitle(int count) {
            if (count == 0) {
                mTabLayout.getTabAt(2).setText("礼物墙");
            } else {
                // Counts above 99 are shown as the fixed text 99+.
                String labelText = count > 99 ? "99+" : String.valueOf(count);
                mTabLayout.getTabAt(2).setText("礼物墙 " + labelText);
            }


    }
    /**
     * Builds the CP-space query. Own page, me 100 and peer 200:
     * ?toUserId=200&uid=100&to_uid=200&is_self=1. Viewing user 300: a peer of 100 (me) gives
     * ?toUserId=300&uid=100&to_uid=300&is_self=1, and a peer of 200 gives
     * ?toUserId=200&uid=300&to_uid=200&is_self=2.
     */
    private String buildContractUrl(int contractPeerId){
        if(pageType == 11535){
            return "?toUserId=" +contractPeerId+ "&uid=" +UserSessionManager.getInstance().getUid()+ "&to_uid="+ contractPeerId+"&is_self=1";
        }else{
            // When the viewed user's CP partner is the viewer, the URL is built from the viewer's
            // side with is_self=1.
            if(contractPeerId==UserSessionManager.getInstance().getUid()){
                return "?toUserId=" +userId+ "&uid=" +contractPeerId+ "&to_uid="+ userId+"&is_self=1";
            }
            // Otherwise the page is opened as a third party, with the viewed user as uid and
            // is_self=2.
            return "?toUserId=" +contractPeerId+ "&uid=" +userId+ "&to_uid="+ contractPeerId+"&is_self=2";
        }
    }
    /**
     * Raw relation type counted as a couple: 14 with SHOW_VOICE_CP_SPACE on, 11 with it off.
     */
    private int getCoupleRelationType() {
        return Constants.SHOW_VOICE_CP_SPACE ? 14 : 11;
    }

    /**
     * Raw relation type for lovers: 20 with the flag on, 12 with it off.
     */
    private int getLoverRelationType() {
        return Constants.SHOW_VOICE_CP_SPACE ? 20 : 12;
    }

    /**
     * Raw relation type for friends: 17 with the flag on, 8 with it off.
     */
    private int getFriendRelationType() {
        return Constants.SHOW_VOICE_CP_SPACE ? 17 : 8;
    }

    /**
     * Created only on another user's page. applyForMaster, acceptApprentice and
     * loadMasterApprenticeState return early while it is null, and the polish click uses it
     * directly.
     */
    private PersonalCenterViewModel personalCenterViewModel;

    /**
     * When true, the gift action returns the chosen user to the caller instead of opening the
     * panel.
     */
    private boolean fromGroup;

    /**
     * Fetches the viewer's master/apprentice relation to the viewed user. The type it stores
     * decides which extra item showMoreMenu shows, and until it arrives neither item appears.
     */
    private void loadMasterApprenticeState() {
        if (personalCenterViewModel == null) {
            return;
        }
        personalCenterViewModel.checkUserMentor(userId)
                .observe(this, new Observer<MasterApprenticeStateInfo>() {
                    @Override
                    public void onChanged(MasterApprenticeStateInfo masterApprenticeStateInfo) {
                        // A null result keeps the previous type.
                        if (masterApprenticeStateInfo != null) {
                            masterApprenticeType = masterApprenticeStateInfo.getType();
                        }
                    }
                });
    }

    /**
     * Offers an apprenticeship to the viewed user. It mirrors applyForMaster in loading, toasts
     * and analytics, but uses the apprentice request and tracker.
     */
    private void acceptApprentice() {
        if (personalCenterViewModel == null) {
            return;
        }
        FullScreenLoadingDialog.getInstance(this).show();
        personalCenterViewModel.invitePrentice(userId)
                .observe(this, new Observer<BaseBean<Object>>() {
                    @Override
                    public void onChanged(BaseBean<Object> baseBean) {
                        FullScreenLoadingDialog.getInstance(PersonalCenterActivity.this).dismiss();
                        if (baseBean != null) {
                            if (baseBean.requestSuccess()) {
                                AnalyticsTracker.INSTANCE.trackPrenticeApply(userId, "个人主页", true, null);

                                ToastUtils.showShortText("申请成功");
                            } else {

                                // The analytics reason is the server message, or the formatted
                                // failure string when there is none.
                                String reason;
                                if (!TextUtils.isEmpty(baseBean.retMsg)) {
                                    reason = baseBean.retMsg;
                                    ToastUtils.showShortText(reason);
                                } else {
                                    reason = String.format(AppUtils.getString2(R.string.request_failed_s), baseBean.code);

                                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), baseBean.code));
                                }
                                AnalyticsTracker.INSTANCE.trackPrenticeApply(userId, "个人主页", false, reason);

                            }
                        }
                    }
                });

    }

    /**
     * On the own page, refreshes name, toolbar title and introduction from the session user when a
     * system notice arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemNoticeMessage event) {
        // Other users' pages ignore system notices.
        if (pageType == 11535) {
            User user = UserSessionManager.getInstance().getUser();
            if (user != null) {
                mUserName.setText(user.userName);
                mToolBarTitle.setText(user.userName);
                // An empty introduction leaves the current introduction line, including any edit
                // prompt, unchanged.
                if (!TextUtils.isEmpty(user.desc)) {
                    setRightDrawable(mUserIntroduce, null);
                    mUserIntroduce.setTextColor(AppUtils.getColor2(R.color.color_212121));
                    mUserIntroduce.setText(user.desc);
                }
            }
        }
    }

    /**
     * Sends clicks of the shared header views to accept and links the app bar offset to the
     * toolbar fade. Runs before updateToolbarActions sets the menu button's own handler.
     */
    private void bindClickListeners() {
        ViewClickUtils.throttleClick(mToolbarMenu, this);
        ViewClickUtils.throttleClick(headImageBg, this);
        ViewClickUtils.throttleClick(mBackBtn, this);
        ViewClickUtils.throttleClick(vFortune, this);
        ViewClickUtils.throttleClick(vGlamour, this);
        ViewClickUtils.throttleClick(nobleIcon, this);
        ViewClickUtils.throttleClick(userAvatar, this);
        // The id text uses its own interval value of 0 rather than the default throttle.
        ViewClickUtils.throttleClickWithInterval(mUserID, this, 0);
        ViewClickUtils.throttleClick(mUserActLevel, this);
        ViewClickUtils.throttleClick(vFollow, this);
        ViewClickUtils.throttleClick(vFans, this);
        ViewClickUtils.throttleClick(mUserIntroduce, this);
        ViewClickUtils.throttleClick(ivIntimacyValueBg, this);
        ViewClickUtils.throttleClick(tvPublish, this);
        ViewClickUtils.throttleClick(ivBottleController, this);
        ViewClickUtils.throttleClick(llBottleBg, this);
        ViewClickUtils.throttleClick(flHomepagePolishFlag, this);

        // Each scroll change feeds onAppBarOffsetChanged, which cross-fades the toolbar.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));

    }
    /**
     * Loads the detail, clan and ring data. It is created in initData for both modes, and its
     * callbacks arrive through ProfileView.
     */
    private ProfilePresenter userInfoPresenter;

    public void updateSoulMatchRate() {
    }

    /**
     * Copies counters from the session level data, writing each of fans, follows, charm and wealth
     * only when positive, so zero never overwrites a value already shown. getUserLevel must not be
     * null here.
     */
    private void refreshCounts() {
        if (UserSessionManager.getInstance().getUserLevel().getFansNum() > 0) {
            mFans.setText(NumberFormatter2.formatCompactCount(UserSessionManager.getInstance().getUserLevel().getFansNum()));
        }
        if (UserSessionManager.getInstance().getUserLevel().getFollowNum() > 0) {
            mFollow.setText(NumberFormatter2.formatCompactCount(UserSessionManager.getInstance().getUserLevel().getFollowNum()));
        }
        if (UserSessionManager.getInstance().getUserLevel().getCharmScore() > 0) {
            mGlamourTv.setText(NumberFormatter2.formatCompactCount(UserSessionManager.getInstance().getUserLevel().getCharmScore()));
        }
        if (UserSessionManager.getInstance().getUserLevel().getWealthScore() > 0) {
            mFortuneTv.setText(NumberFormatter2.formatCompactCount(UserSessionManager.getInstance().getUserLevel().getWealthScore()));
        }
        // The activity level is always written, as " · <level>级".
        mUserActLevel.setText(" \u00b7 " + UserSessionManager.getInstance().getUserLevel().getActLevel() + "级");
    }

    /**
     * Room the viewed user is in, set by updateOnlineRoom. When set, an avatar tap joins it.
     */
    private Room currentRoom;

    /**
     * Joins the room from the online tag, with the same statistics steps as the room card and the
     * avatar tap.
     */
    private void onOnlineRoomClick(Room data,View view) throws Exception {
        RoomNavigator.lastPageFrom = "profile";
        RoomStatistics statistics = RoomStatistics.INSTANCE;
        statistics.setEnterFrom("个人资料");
        statistics.buildParams("" + data.getUid(), data.getRoomTitle(), data.getOnlineCount(), data.getHot(), data.getRoomType(), data.getTagName());
        if (RoomController.getInstance().isInRoom()) {
            statistics.setExitType("切换房间");
        }
        RoomNavigator.joinRoom(this, data.getRoomNo(), data.getRoomType(), "");
    }

    /**
     * Back first closes an open gift panel, and only a second press leaves the page.
     */
    @Override
    public void onBackPressed() {
        if (mGiftPanelView.getVisibility() == View.VISIBLE) {
            mGiftPanelView.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * After a successful edit (request 1234), reloads the own header, the profile tab and a
     * relationship page at index 2 if it is one. It then sets RESULT_OK so the caller can refresh
     * too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave the page as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1234) {
                loadSelfUserInfo();
                if (pagerAdapter != null && pagerAdapter.getCount() > 0 && pagerAdapter.getItem(0) instanceof UserProfileFragment) {
                    UserProfileFragment fragment = (UserProfileFragment) pagerAdapter.getItem(0);
                    if (fragment != null) {
                        fragment.loadSelfProfile();
                    }
                }
                // The page at index 2 is cast only after its type is checked.
                if (pagerAdapter != null && pagerAdapter.getCount() > 0 && pagerAdapter.getItem(2) instanceof UserProfileRelationshipFragment) {
                    UserProfileRelationshipFragment fragment = (UserProfileRelationshipFragment) pagerAdapter.getItem(2);
                    if (fragment != null) {
                        fragment.refreshContractList();
                    }
                }
                // Passes the edit outcome on to whichever screen opened this profile.
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    /**
     * Clears gift animations before the base teardown, then detaches every presenter created in
     * initData from this view.
     */
    @Override
    protected void onDestroy() {
        // Pending gift animations are dropped while the view still exists.
        if (gifShowView != null) {
            gifShowView.clearAll();
        }
        super.onDestroy();
        // The presenter fields are interface types, so each is cast to BasePresenter to call
        // removeView. Any null one was never created in the current mode.
        if (followPresenter != null) {
            ((BasePresenter) followPresenter).removeView(this);
        }
        if (profilePresenter != null) {
            ((BasePresenter) profilePresenter).removeView(this);
        }
        if (avatarPresenter != null) {
            ((BasePresenter) avatarPresenter).removeView(this);
        }
        if (unblockPresenter != null) {
            ((BasePresenter) unblockPresenter).removeView(this);
        }
        if (blacklistPresenter != null) {
            ((BasePresenter) blacklistPresenter).removeView(this);
        }
        if (giftPresenter != null) {
            ((BasePresenter) giftPresenter).removeView(this);
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.removeView(this);
        }
    }
    /**
     * Leaving the screen stops both audio sources, the dynamic player and the drift-bottle voice
     * player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DynamicAudioPlayer.Companion.getInstance().release();
        VoicePlayer.Companion.getInstance().stopPlayback();
    }
}
