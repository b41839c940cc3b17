/*
 * Shows a slide-up profile card for one room member inside RoomActivity and decides which follow,
 * chat, gift, mic, ban and auction actions the viewer may use on that member. An OpenUserCardEvent
 * drives it: onEvent stores the member, works out whether the viewer is that member, the room
 * owner or an admin, and sets button visibility from those roles, the room type and the member's
 * mic state. It then calls refreshCard to draw the profile and shows the card. Every tappable view
 * reaches accept after throttling, which calls presenters, RoomController or RoomApiRequests and
 * usually hides the card and posts HideMaskEvent. Results come back through the TaskView, GiftView
 * and MicView2 callbacks, so initViews must run before any event arrives.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.StringParams;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.views.TipPopupWindow;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.RingGoodsInfo;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manager.RingGoodsCache;
import com.jalvetor.mutter.manager.RingInfoCache;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.mvp.view.GiftView;
import com.jalvetor.mutter.mvp.view.RatingListener;
import com.jalvetor.mutter.mvp.view.SeatListener;
import com.jalvetor.mutter.mvp.view.TaskView;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.contract.EmojSendCallback;
import com.jalvetor.mutter.contract.IntPairCallback;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.contract.MicUserCallback;
import com.jalvetor.mutter.contract.MicView2;
import com.jalvetor.mutter.room.presenter2.MicPresenter;
import com.jalvetor.mutter.room.presenter2.RoomUserPresenter;
import com.jalvetor.mutter.room.presenter2.UserBanPresenter;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.presenter.CpActionPresenter;
import com.jalvetor.mutter.ui.cp.presenter.SeatPresenter;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.dialog.CancelFollowDialog2;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo;
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.DisbandOrExitToRoomEvent;
import com.jalvetor.mutter.ui.room.event.DownZipRingEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserMoreMenuEvent;
import com.jalvetor.mutter.ui.room.event.TakeHostMicEvent;
import com.jalvetor.mutter.ui.soultag.activity.UserSoulTagsActivity;
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LevelBadgeUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CpValueView;
import com.jalvetor.mutter.view.GenderView;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间用户卡
 */
public class RoomUserCardBlock extends BaseSlice<RoomActivity> implements Consumer<View>, ChorusEventListener, MicView2, EmojSendCallback, TaskView, GiftView {

    /**
     * Root of the card. Its own id has a case in accept that returns at once, so a tap on the card
     * body neither hides the card nor posts HideMaskEvent, unlike the default path at the end of
     * accept.
     */
    @BindView(R.id.debris_user_info_room_user_card)
    ConstraintLayout mSliceRoomUserCard;
    //关注
    @BindView(R.id.cl_follow)
    View mTvFollow;
    //已关注
    @BindView(R.id.cl_followed)
    View mTvFollowed;
    //私信
    @BindView(R.id.cl_user_msg_id)
    View mTvMessage;
    /**
     * Tapping it or iv_user_head opens PersonalCenterActivity: the viewer's own page when isSelf,
     * otherwise the member's page by uid. refreshCard passes headgear id 0 here whenever the
     * member has a business-card privilege, so the privilege animation and headgear are not both
     * drawn.
     */
    @BindView(R.id.iv_user_head_id)
    AvatarView mIvHead;
    @BindView(R.id.tv_name_id)
    TextView mTvName;
    @BindView(R.id.useriv_gender_id)
    GenderView mIvGender;
    /**
     * Opens the more-menu through OpenUserMoreMenuEvent after hiding the card. Hidden on the
     * viewer's own card, shown for everyone else whatever their follow status.
     */
    @BindView(R.id.iv_right_more_id)
    ImageView mIvMore;
    //年龄 星座 省市
    @BindView(R.id.tv_user_age_userinfo_city_id)
    TextView mTvAgeConstellationCity;
    //id
    @BindView(R.id.id_room_tv_id_id)
    TextView mTvId;
    //魅力
    @BindView(R.id.tv_user_charm_id)
    TextView mTvCharm;
    //财富
    @BindView(R.id.tv_user_wealth_id)
    TextView mTvWealth;
    //等级
    @BindView(R.id.tv_u_level)
    TextView tvLevel;
    /**
     * Level badge picture. resetCard puts back the default medium icon, and that icon stays when
     * no entry in levelConfigs has a range that covers the member's level.
     */
    @BindView(R.id.iv_level_label)
    ImageView ivLevelBadge;
    /**
     * Styled once in initViews. refreshCard leaves it INVISIBLE in both branches and only updates
     * its value when FriendManager holds a relationship for the member.
     */
    @BindView(R.id.value_view_cp_view_id)
    CpValueView mCpView;
    //禁言
    @BindView(R.id.tv_forbidden_forbidden_words_id)
    TextView mTvMessageOff;
    //解禁
    @BindView(R.id.tv_abolition_of_the_ban)
    TextView mTvMessageOn;

    //标签1
    @BindView(R.id.tvUTag1)
    TextView tvUTag1;
    //标签2
    @BindView(R.id.tvUTag2)
    TextView tvUTag2;
    //标签3
    @BindView(R.id.tvUTag3)
    TextView tvUTag3;

    /**
     * Shown whenever the member has at least one tag group, even if none of the three tag views
     * ended up with a name. Hidden when the tag list is null or empty.
     */
    @BindView(R.id.ivUTagMore)
    ImageView ivUTagMore;

    //禁麦
    @BindView(R.id.tv_card_mic_off_id)
    TextView mTvMicOff;
    //解禁麦
    @BindView(R.id.tv_card_mic_on_id)
    TextView mTvMicOn;
    //邀请上麦
    @BindView(R.id.tv_invite_microphone_id)
    TextView mTvInvite;
    //赠送礼物
    @BindView(R.id.cl_send_gift_id)
    TextView mTvGift;
    //锁麦
    @BindView(R.id.tv_card_mic_lock_id)
    TextView mTvMicLock;
    /**
     * Set GONE each time a card opens. No method here makes it visible again.
     */
    @BindView(R.id.matchGroup)
    Group matchGroup;
    @BindView(R.id.soulMatchPercent)
    TextView soulMatchPercent;
    @BindView(R.id.soulMatchProgress)
    ProgressBar soulMatchProgress;
    /**
     * Holder for the static CP frame. It is shown for an old-style CP contract whose goodsId is 0,
     * and set INVISIBLE, not GONE, when the ring frame is used instead.
     */
    @BindView(R.id.cl_cp_info)
    View cl_cp_info;
    /**
     * Container for the whole CP area. refreshCard makes it visible when a qualifying contract is
     * drawn and hides it when the member has no contracts. Its visibility then decides whether
     * iv_user_head is loaded.
     */
    @BindView(R.id.cl_cp)
    View cl_cp;
    /**
     * Level text that is used only with the ring frame, written as "Lv " followed by the contract
     * level.
     */
    @BindView(R.id.tv_new_cp_level)
    TextView tvNewCpLevel;
    /**
     * Copy of the member's avatar inside the CP frame. It is loaded only while cl_cp is visible,
     * and tapping it opens the same profile page as mIvHead.
     */
    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;

    /**
     * Static CP background, loaded from the contract's minicard background with icon_card_cp_bg as
     * placeholder. It is hidden whenever svgaBg plays a ring background.
     */
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Level text for the static frame, written as "Lv" with no space before the number.
     */
    @BindView(R.id.tv_cp_value)
    TextView tv_cp_value;
    @BindView(R.id.tv_contract_name)
    TextView tv_contract_name;

    /**
     * Shown only when the member has a non-empty recharge flag icon. Otherwise it is GONE.
     */
    @BindView(R.id.ivRechargeFlag)
    ImageView ivRechargeFlag;
    //邀请上拍
    @BindView(R.id.tv_invite_auction_id)
    TextView mTvInviteAuction;
    //上麦
    @BindView(R.id.tv_set_mic_up_id_id)
    TextView mTvPushMicUp;
    //下麦
    @BindView(R.id.tv_set_down_mic_id)
    TextView mTvPushDownMic;

    /**
     * Noble icon, visible only when the member has noble info. Tapping it opens the web page found
     * under the host url key "noble_h5_url".
     */
    @BindView(R.id.iv_noble)
    ImageView ivNoble;

    /**
     * Close area. Its accept case breaks to the shared tail, which hides the card and posts
     * HideMaskEvent.
     */
    @BindView(R.id.vWClose)
    View vWClose;
    /**
     * Tapping opens UserSoulTagsActivity for the member's uid.
     */
    @BindView(R.id.groupUTag)
    View groupUTag;
    /**
     * Partner avatar taken from the contract's user info. Tapping it opens that partner's profile,
     * not the member's.
     */
    @BindView(R.id.ivAvatarRedCP)
    ImageView ivAvatarRedCP;
    /**
     * Plays the business-card privilege animation. refreshCard stops it first, so a previous
     * member's animation does not keep running on a member without a privilege.
     */
    @BindView(R.id.ivSVGAImageView)
    SVGAImageView ivSVGAImageView;
    /**
     * Member title image. Only onTalkUserEnter shows it, and resetCard hides it on each new card,
     * so it appears only after that callback reports the same uid.
     */
    @BindView(R.id.userTitle)
    ImageView userTitle;
    /**
     * New-user badge, shown by refreshCard when isNewUser is true. resetCard also hides it before
     * each card.
     */
    @BindView(R.id.ivUserNew)
    ImageView ivUserNew;


    /**
     * Member shown on the card. It is replaced by each OpenUserCardEvent and by onTalkUserEnter.
     * Until the first event it is null, and the click and callback methods read it without a
     * check, so they assume a card has been opened.
     */
    private UserInfo userInfo;
    /**
     * True when the viewer's uid equals the member's uid. It hides follow, message and more, greys
     * the gift text, and turns the down-mic and up-mic buttons into actions on the viewer's own
     * seat.
     */
    private boolean isSelf;
    /**
     * Holds RoomController.isRoomOwner() for the viewer, not the member's mic state. accept uses
     * it to send another member off the mic through userCardPresenter.
     */
    private boolean isOnMic;
    /**
     * True when the member's mic has state 3. It is written only while the member is on the mic
     * list, and every read is paired with isOnMicUser, so a stale value from an earlier card is
     * not used.
     */
    private boolean isOnMicSeat;
    /**
     * The presenters are set up once in initViews. micPresenter is built here, three come from the
     * activity's getPresenter, and cpPresenter comes from the application's getModel; each is
     * given this card as its view.
     */
    private MicUserCallback banPresenter;
    private RatingListener auctionPresenter;
    private SeatListener cpPresenter;
    private IntPairCallback micPresenter;
    private MicOperateCallback userCardPresenter;
    /**
     * Tip windows made once in initViews and reused for every tap on the wealth or charm number.
     */
    private TipPopupWindow wealthTip, charmTip;

    /**
     * Badge ranges read once from SpHelper. A final list filled in place, and matched in
     * refreshCard by an inclusive min to max level range.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    /**
     * Role from the opening event, -1 by default. For the viewer's own card, 1 and 2 relabel the
     * up-mic button and make it post DisbandOrExitToRoomEvent with the same number. -1 keeps the
     * normal up-mic flow.
     */
    public int memberType = -1;

    /**
     * Ring animation for the ring-style CP frame. refreshRing plays it or clears it.
     */
    @BindView(R.id.svga_ring)
    SVGAImageView svgRing;
    /**
     * Animated ring background. refreshRing shows it when the ring goods has a mini background,
     * and otherwise falls back to iv_bg.
     */
    @BindView(R.id.svga_bg)
    SVGAImageView svgaBg;
    /**
     * Ring goods id from the last qualifying contract that uses the ring frame. It stays 0 until
     * one is seen, and it is kept across cards, so DownZipRingEvent redraws with the last stored
     * id.
     */
    private int ringGoodsId = 0;
    /**
     * Contract minicard background saved for refreshRing. It is used when the ring goods has no
     * animated mini background.
     */
    private String contractMinicardBak = "";


    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_user_card;
    }

    /**
     * Runs once before any card event. It wires clicks, loads the badge config and creates the
     * presenters and tips. onEvent and accept rely on all of these without null checks.
     */
    @Override
    protected void initViews() {
        register();
        mCpView.setStyle(6);
        // Each listed view reaches accept only through this throttled wiring. A view left out here
        // never reaches its case in the switch.
        ViewClickUtils.throttleClick(mIvMore,this);
        ViewClickUtils.throttleClick(mSliceRoomUserCard,this);
        ViewClickUtils.throttleClick(mIvHead,this);
        ViewClickUtils.throttleClick(iv_user_head,this);
        ViewClickUtils.throttleClick(mTvGift,this);
        ViewClickUtils.throttleClick(mTvInviteAuction,this);
        ViewClickUtils.throttleClick(mTvInvite,this);
        ViewClickUtils.throttleClick(mTvPushDownMic,this);
        ViewClickUtils.throttleClick(mTvPushMicUp,this);
        ViewClickUtils.throttleClick(mTvMicOff,this);
        ViewClickUtils.throttleClick(mTvMicOn,this);
        ViewClickUtils.throttleClick(mTvMicLock,this);
        ViewClickUtils.throttleClick(mTvMessageOff,this);
        ViewClickUtils.throttleClick(mTvMessageOn,this);
        ViewClickUtils.throttleClick(mTvFollow,this);
        ViewClickUtils.throttleClick(mTvFollowed,this);
        ViewClickUtils.throttleClick(mTvMessage,this);
        ViewClickUtils.throttleClick(mTvCharm,this);
        ViewClickUtils.throttleClick(mTvWealth,this);
        ViewClickUtils.throttleClick(ivNoble,this);
        ViewClickUtils.throttleClick(groupUTag,this);
        ViewClickUtils.throttleClick(vWClose,this);
        ViewClickUtils.throttleClick(ivAvatarRedCP,this);


        // Reads the cached badge ranges under "LEVEL_BADGE_CONFIG". When nothing is stored,
        // levelConfigs stays empty and every card keeps the default badge from resetCard.
        List<LevelConfigBean> consonantConfig = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
        if (consonantConfig != null) {
            levelConfigs.addAll(consonantConfig);
        }

        // Only micPresenter is created here. The role-based presenters are fetched with this card
        // as their view, and the casts assume each returned object implements the matching
        // callback interface.
        micPresenter = new MicPresenter(this);
        userCardPresenter = (MicOperateCallback) getActivity().getPresenter(RoomUserPresenter.class, this);
        banPresenter = (MicUserCallback) getActivity().getPresenter(UserBanPresenter.class, this);
        // cpPresenter comes from the application, not the activity, which is why destroy detaches
        // this card from it with removeView.
        cpPresenter = (SeatListener) ((NanApplication) getActivity().getApplication()).getModel(SeatPresenter.class, this);
        auctionPresenter = (RatingListener) getActivity().getPresenter(CpActionPresenter.class, this);

        // Both tips share the same slide-in and slide-out animations. Only their text differs,
        // wealth_tip and charm_tip.
        wealthTip = new TipPopupWindow(getActivity());
        wealthTip.setText(R.string.wealth_tip);
        wealthTip.setAnimations(
                AnimationUtils.loadAnimation(getActivity(), R.anim.act_slide_in_bottom),
                AnimationUtils.loadAnimation(getActivity(), R.anim.act_slide_out_bottom)
        );
        charmTip = new TipPopupWindow(getActivity());
        charmTip.setText(R.string.charm_tip);
        charmTip.setAnimations(
                AnimationUtils.loadAnimation(getActivity(), R.anim.act_slide_in_bottom),
                AnimationUtils.loadAnimation(getActivity(), R.anim.act_slide_out_bottom)
        );
    }


    /**
     * Redraws the profile part of the card from userInfo: privilege animation, CP frame, avatar,
     * name, tags, follow buttons, age line, id, numbers, level badge and recharge flag. It does
     * not touch the mic, ban or auction buttons, so it can run again from onTaskStart,
     * onTaskReward or onTalkUserEnter without undoing onEvent's choices for those.
     */
    @SuppressLint("SetTextI18n")
    private void refreshCard() {
        ivSVGAImageView.stopAnimation();
        // A positive privilege id is looked up as a goods id string. The animation plays only when
        // the goods is found, but any positive id still suppresses headgear below.
        int businessCardPrivileges = userInfo.getBusinessCardPrivileges();
        if (businessCardPrivileges>0){
            GoodsItemBean bean =  GoodsResourceManager.getInstance().findGoodsById(String.valueOf(businessCardPrivileges));
            if (bean!= null){
                SvgaUtils.playGoodsSvga(ivSVGAImageView,bean.id);
            }
        }
        // Only contracts of the old or new CP subclass with showContractFrame set are drawn. The
        // loop does not stop, so when several qualify, the last one's frame, texts and partner
        // avatar win.
        if (userInfo.getContractInfoBeans() != null && userInfo.getContractInfoBeans().size() > 0) {
            for (UserAgreeBean contractInfoBean : userInfo.getContractInfoBeans()) {
                if (contractInfoBean.getRelationTypeSubclass() == UserAgreeBean.SUBCLASS_OLD_CP || contractInfoBean.getRelationTypeSubclass() == UserAgreeBean.SUBCLASS_NEW_CP) {
                    if (contractInfoBean.showContractFrame) {
                        // A new-CP contract, or any qualifying contract with a non-zero goodsId,
                        // uses the ring frame. For example, an old-CP contract with goodsId 0
                        // takes the static frame, while the same contract with goodsId 5 takes the
                        // ring frame.
                        if (contractInfoBean.getRelationTypeSubclass() == UserAgreeBean.SUBCLASS_NEW_CP || contractInfoBean.goodsId != 0) {
                            cl_cp_info.setVisibility(View.INVISIBLE);
                            svgRing.setVisibility(View.VISIBLE);
                            tvNewCpLevel.setVisibility(View.VISIBLE);
                            svgaBg.setVisibility(View.VISIBLE);
                            iv_bg.setVisibility(View.GONE);
                            tvNewCpLevel.setText("Lv " + contractInfoBean.getContractLevel());
                            // Both fields must be stored before refreshRing, because that method
                            // reads them rather than taking arguments.
                            ringGoodsId = contractInfoBean.goodsId;
                            contractMinicardBak = contractInfoBean.getContractMinicardBak();
                            refreshRing();
                        } else {
                            cl_cp_info.setVisibility(View.VISIBLE);
                            svgRing.setVisibility(View.GONE);
                            tvNewCpLevel.setVisibility(View.GONE);
                            svgaBg.setVisibility(View.GONE);
                            iv_bg.setVisibility(View.VISIBLE);
                            tv_contract_name.setText(contractInfoBean.getContractName());
                            // The same level 3 reads "Lv3" here but "Lv 3" in the ring frame.
                            tv_cp_value.setText("Lv" + contractInfoBean.getContractLevel());
                            ImageUtils.loadImageSized(getActivity(), iv_bg, UrlUtils.resolveImageUrl(contractInfoBean.getContractMinicardBak()), R.mipmap.icon_card_cp_bg);
                        }

                        // The partner avatar is loaded only when it is non-null. Otherwise
                        // ivAvatarRedCP keeps whatever image it already had.
                        String avatar = contractInfoBean.getUserInfo().getAvatar();
                        if (avatar != null) {
                            ImageUtils.loadImageDefault(getActivity(), ivAvatarRedCP, UrlUtils.resolveImageUrl(avatar));
                        }
                        cl_cp.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Runs only for a null or empty contract list. A non-empty list with no qualifying
            // entry leaves cl_cp as it was.
            cl_cp.setVisibility(View.GONE);
        }

        mIvHead.loadAvatarWithPlaceholder(
                userInfo.getAvatar(),
                userInfo.getStatus(),
                businessCardPrivileges>0?0:userInfo.getHeadGearId(),
                userInfo.getSex(),
                R.mipmap.ic_pic_default_oval
        );
        // Depends on the contract loop above having run, since it reads the visibility that loop
        // just set.
        if (cl_cp.getVisibility() == View.VISIBLE) {
            ImageUtils.loadImageDefault(getActivity(), iv_user_head, UrlUtils.resolveImageUrl(userInfo.getAvatar()));
        }

        mTvName.setText(userInfo.getUserName());
        mIvGender.setSex(userInfo.getSex());

        if (userInfo.getNobleInfo() != null) {
            ivNoble.setVisibility(View.VISIBLE);
            ImageUtils.loadDefaultImage(getActivity(), ivNoble, UrlUtils.resolveImageUrl(userInfo.getNobleInfo().nobleIcon));
        } else {
            ivNoble.setVisibility(View.GONE);
        }

        ivUserNew.setVisibility(userInfo.isNewUser() ? View.VISIBLE : View.GONE);

        // Each of the three tag views shows the first child name of the matching tag group. For
        // example, groups [A with children x and y, B with no children] give tvUTag1 "x", with
        // tvUTag2 and tvUTag3 GONE.
        List<SoulTagBean> tags = userInfo.getUserTags();

        if (tags == null || tags.isEmpty()) {
            tvUTag1.setVisibility(View.GONE);
            tvUTag2.setVisibility(View.GONE);
            tvUTag3.setVisibility(View.GONE);

            ivUTagMore.setVisibility(View.GONE);
        } else {
            List<SoulTagBean.Tag> tag1 = tags.get(0).getChildren();
            if (tag1 == null || tag1.isEmpty()) {
                tvUTag1.setVisibility(View.GONE);
            } else {
                tvUTag1.setVisibility(View.VISIBLE);
                tvUTag1.setText(tag1.get(0).getName());
            }
            if (tags.size() > 1) {
                List<SoulTagBean.Tag> tag2 = tags.get(1).getChildren();
                if (tag2 == null || tag2.isEmpty()) {
                    tvUTag2.setVisibility(View.GONE);
                } else {
                    tvUTag2.setVisibility(View.VISIBLE);
                    tvUTag2.setText(tag2.get(0).getName());
                }
            } else {
                tvUTag2.setVisibility(View.GONE);
            }
            if (tags.size() > 2) {
                List<SoulTagBean.Tag> tag3 = tags.get(2).getChildren();
                if (tag3 == null || tag3.isEmpty()) {
                    tvUTag3.setVisibility(View.GONE);
                } else {
                    tvUTag3.setVisibility(View.VISIBLE);
                    tvUTag3.setText(tag3.get(0).getName());
                }
            } else {
                tvUTag3.setVisibility(View.GONE);
            }

            // Shown for any non-empty group list, independent of how many tag views got a name.
            ivUTagMore.setVisibility(View.VISIBLE);
        }

        // Repeats the follow-button rules from onEvent. This lets onTaskStart and onTaskReward
        // flip between follow and followed by changing followStatus and redrawing.
        if (isSelf) {
            mIvMore.setVisibility(View.GONE);
            mTvMessage.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.GONE);
            mTvFollowed.setVisibility(View.GONE);
        } else {
            // Only status 1 counts as followed. Any other value shows the follow button.
            if (userInfo.getFollowStatus() == 1) {
                mIvMore.setVisibility(View.VISIBLE);
                mTvMessage.setVisibility(View.VISIBLE);
                mTvFollow.setVisibility(View.GONE);
                mTvFollowed.setVisibility(View.VISIBLE);
            } else {
                mIvMore.setVisibility(View.VISIBLE);
                mTvMessage.setVisibility(View.VISIBLE);
                mTvFollow.setVisibility(View.VISIBLE);
                mTvFollowed.setVisibility(View.GONE);
            }
        }

        // For example, an age of 25 gives "25岁·" plus the constellation, then "·" and the city
        // only when the city is not empty.
        String age = DateUtils2.getAge(userInfo.getBirthday()) + "岁";
        String constellation = DateUtils2.getConstellationByMillis(userInfo.getBirthday());
        String city = userInfo.getCity();

        if (TextUtils.isEmpty(city)) {
            mTvAgeConstellationCity.setText(age + "·" + constellation);
        } else {
            mTvAgeConstellationCity.setText(age + "·" + constellation + "·" + city);
        }

        // The relationship lookup only feeds the value. mCpView stays INVISIBLE whether or not a
        // friend entry is found.
        FriendRelationshipInfo relationshipInfo = FriendManager.getInstance().findFriend(userInfo.getUid());
        if (relationshipInfo != null) {
            mCpView.setVisibility(View.INVISIBLE);
            mCpView.setValue(relationshipInfo.getIntegral(), false);
        } else {
            mCpView.setVisibility(View.INVISIBLE);
        }

        // Fills the sing_id format string with the member's nid as a string.
        mTvId.setText(String.format(getActivity().getResources().getString(R.string.sing_id), "" + userInfo.getNid()));

        // Both counts go through formatCompactCount before display.
        mTvWealth.setText(NumberFormatter2.formatCompactCount(userInfo.getWealth()));
        mTvCharm.setText(NumberFormatter2.formatCompactCount(userInfo.getCharm()));

        int level = userInfo.getUserLevel();
        tvLevel.setText(String.valueOf(level));

        // Takes the first config whose inclusive range contains the level. For example, with
        // ranges 1 to 10 and 11 to 20, level 15 uses the second entry's picture. When no range
        // matches, the badge keeps the default set by resetCard.
        for (LevelConfigBean levelConfig : levelConfigs) {
            if (levelConfig.getMaxLevel() >= level && levelConfig.getMinLevel() <= level) {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                LevelBadgeUtils.Companion.setLevelBadge(getActivity(), ivLevelBadge, tvLevel, level, levelConfig.getPicUrl());
                break;
            }
        }

        // Shown only for a non-null, non-empty icon string. Otherwise it is GONE.
        if (userInfo.getRechargeFlagIcon() != null && !TextUtils.isEmpty(userInfo.getRechargeFlagIcon())) {
            ivRechargeFlag.setVisibility(View.VISIBLE);
            ImageUtils.loadProcessedImage(getActivity(), ivRechargeFlag, userInfo.getRechargeFlagIcon());
        } else {
            ivRechargeFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the ring frame for ringGoodsId. It needs both a playable ring in RingInfoCache and a
     * goods entry with equity info in RingGoodsCache. It is called from refreshCard and again on
     * DownZipRingEvent, so the lookup is retried with the same stored id.
     */
    private void refreshRing() {
        RingInfo ringInfo = RingInfoCache.getInstance().findPlayableRing(ringGoodsId);
        RingGoodsInfo ringGoods = RingGoodsCache.getInstance().findGoodsById(ringGoodsId);
        if (ringInfo != null && ringGoods != null && ringGoods.getEquityInfo() != null) {
            // Plays the join animation, then the keep animation, of the ring goods, passing the
            // ring's goods type along.
            SvgaUtils.playCachedSvgaWithCallback(svgRing,
                    ringGoods.getEquityInfo().getRingJoin(),
                    ringGoods.getEquityInfo().getRingKeep(),
                    ringInfo.getGoodsType());
            // An animated mini background replaces iv_bg. Without one, iv_bg is reloaded from
            // contractMinicardBak with the default CP background as placeholder.
            if (!TextUtils.isEmpty(ringGoods.getEquityInfo().getRingMiniBackground())) {
                svgaBg.setVisibility(View.VISIBLE);
                iv_bg.setVisibility(View.GONE);
                SvgaUtils.showGoodAnim(svgaBg, UrlUtils.resolveImageUrl(ringGoods.getEquityInfo().getRingMiniBackground()));

            } else {
                svgaBg.setVisibility(View.GONE);
                iv_bg.setVisibility(View.VISIBLE);
                ImageUtils.loadImageSized(getActivity(), iv_bg, UrlUtils.resolveImageUrl(contractMinicardBak), R.mipmap.icon_card_cp_bg);
            }
        } else {
            // When either cache misses, svgaBg gets the default CP background and the ring image
            // is cleared with resource 0.
            svgaBg.setImageResource(R.mipmap.icon_card_cp_bg);
            svgRing.setImageResource(0);
        }
    }

    /**
     * Clears the parts refreshCard may not overwrite for the new member. The badge stays default
     * when no range matches, the title is only set by onTalkUserEnter, and the new-user badge is
     * cleared too. It must run before refreshCard.
     */
    private void resetCard() {
        ivNoble.setVisibility(View.GONE);
        ivLevelBadge.setImageResource(R.mipmap.icon_u_level_medium2);
        tvLevel.setText("0");
        ivUserNew.setVisibility(View.GONE);
        userTitle.setVisibility(View.GONE);
    }

    /**
     * Opens the card for event.userInfo on the main thread. Order matters: the fields are stored
     * first because the visibility rules, refreshCard and accept all read them. refreshCard runs
     * after the buttons are set, and show() comes last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenUserCardEvent event) {
        userInfo = event.userInfo;
        memberType = event.memberType;
        resetCard();
        matchGroup.setVisibility(View.GONE);
        userCardPresenter.onMicIndex(userInfo.getUid());
        // Reports a profile view only when the member is not the viewer.
        reportView(userInfo.getUid());
        // Compares the logged-in user's uid with the member's uid.
        isSelf = UserSessionManager.getInstance().getUser().uid == userInfo.getUid();
        // Stores whether the viewer owns the room. The large branch below treats the owner
        // separately from everyone else.
        isOnMic = RoomController.getInstance().isRoomOwner();
        boolean isOnMicUser = RoomController.getInstance().isUserOnMicList(userInfo.getUid()); // 用户是否在麦列表
        // isOnMicSeat is computed only for members on the mic list. The mic looked up is the one
        // RoomController maps to the member's uid.
        if (isOnMicUser) {
            isOnMicSeat = RoomController.getInstance().getMicById(RoomController.getInstance().getMicIdOnUser(userInfo.getUid())).getMicState() == 3;
        }

        // The same follow rules run again inside refreshCard at the end of this method.
        if (isSelf) {
            mIvMore.setVisibility(View.GONE);//更多
            mTvMessage.setVisibility(View.GONE);//私信
            mTvFollow.setVisibility(View.GONE);//关注
            mTvFollowed.setVisibility(View.GONE);//已关注
        } else {
            //如果已关注
            if (userInfo.getFollowStatus() == 1) {
                mIvMore.setVisibility(View.VISIBLE);//更多
                mTvMessage.setVisibility(View.VISIBLE);//私信
                mTvFollow.setVisibility(View.GONE);//关注
                mTvFollowed.setVisibility(View.VISIBLE);//已关注
            } else {
                mIvMore.setVisibility(View.VISIBLE);//更多
                mTvMessage.setVisibility(View.VISIBLE);//私信
                mTvFollow.setVisibility(View.VISIBLE);//关注
                mTvFollowed.setVisibility(View.GONE);//已关注
            }
        }

        // Owner branch. The owner's own card hides every mic and ban action except down-mic. For
        // another member, the visible actions depend on room type and the member's mic state.
        if (isOnMic) {
            if (isSelf) {
                // 点击自己的麦
                mTvInviteAuction.setVisibility(View.GONE); // 邀请上拍
                mTvInvite.setVisibility(View.GONE); // 邀请上麦
                mTvPushMicUp.setVisibility(View.GONE);
                mTvPushDownMic.setVisibility(View.GONE);// 下麦
                mTvMessageOff.setVisibility(View.GONE); // 禁言
                mTvMessageOn.setVisibility(View.GONE); // 解禁
                mTvMicOff.setVisibility(View.GONE); // 禁麦
                mTvMicOn.setVisibility(View.GONE); // 解禁麦
                mTvMicLock.setVisibility(View.GONE); // 锁麦

                // 如果自己在麦上就应该显示下麦按钮
                if (isOnMicUser && (RoomController.getInstance().getRoomType() == 5
                        || RoomController.getInstance().getRoomType() == 21
                        || RoomController.getInstance().getRoomType() == 17
                        || RoomController.getInstance().getRoomType() == 11
                        || RoomController.getInstance().getRoomType() == 12
                        || RoomController.getInstance().getRoomType() == 15
                        || RoomController.getInstance().getRoomType() == 13
                        || RoomController.getInstance().getRoomType() == 7
                        || RoomController.getInstance().getRoomType() == 10
                        || RoomController.getInstance().getRoomType() == 6
                        || RoomController.getInstance().getRoomType() == 14)
                ) {
                    // The owner gets down-mic on their own card only when on the mic list and the
                    // room type is one of the eleven listed. Types 13 and 14 are listed here but
                    // not in the seat checks further down.
                    mTvPushDownMic.setVisibility(View.VISIBLE);// 下麦
                }
            } else {
                // Up-mic is for the viewer's own seat, so it is always hidden on another member's
                // card.
                mTvPushMicUp.setVisibility(View.GONE);

                // Invite-to-auction appears only in room type 13, only when the viewer's own mic
                // id is -1, and only when the member is not the user on mic 1. The non-owner
                // branch repeats the same check further down.
                if (RoomController.getInstance().getRoomType() != 13) {
                    mTvInviteAuction.setVisibility(View.GONE);
                } else {
                    //处于竞拍环节才显示
                    if(RoomController.getInstance().getSelfMic()!= null && RoomController.getInstance().getSelfMic().getMicId() == -1) {
                        // 目标用户在1号麦时不显示
                        if (RoomController.getInstance().getMicById(1) != null && RoomController.getInstance().getMicById(1).getMicUser() != null && RoomController.getInstance().getMicById(1).getMicUser().getUid() == userInfo.getUid()) {
                            // The member already sitting on mic 1 gets no invite, so the button
                            // stays GONE.
                            mTvInviteAuction.setVisibility(View.GONE);
                        } else {
                            mTvInviteAuction.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvInviteAuction.setVisibility(View.GONE);
                    }
                }

                // In room type 1 every mic and ban button is hidden. banPresenter.onPosition is
                // then asked about the member, and only onRoomFlag can make ban or unban visible.
                if (RoomController.getInstance().getRoomType() == 1) {
                    // 邀请上麦
                    mTvInvite.setVisibility(View.GONE);
                    // 上麦 、 下麦
                    mTvPushMicUp.setVisibility(View.GONE);
                    // 下麦
                    mTvPushDownMic.setVisibility(View.GONE);
                    // 禁言
                    mTvMessageOff.setVisibility(View.GONE);
                    mTvMessageOn.setVisibility(View.GONE);
                    // 禁麦 解禁麦
                    mTvMicOff.setVisibility(View.GONE);
                    mTvMicOn.setVisibility(View.GONE);
                    // 锁麦
                    mTvMicLock.setVisibility(View.GONE);
                    banPresenter.onPosition(userInfo.getUid());
                } else if (RoomController.getInstance().getRoomType() == 2) {
                    // 邀请上麦
                    mTvInvite.setVisibility(View.GONE);
                    // 下麦
                    mTvPushDownMic.setVisibility(View.GONE);
                    // 锁麦
                    mTvMicLock.setVisibility(View.GONE);
                    // 禁言
                    mTvMessageOff.setVisibility(View.GONE); // 禁言
                    mTvMessageOn.setVisibility(View.GONE); // 解禁
                    // Room type 2 offers only mic-off or mic-on. Exactly one shows for a member on
                    // the mic list, chosen by isOnMicSeat, and neither shows otherwise.
                    if (isOnMicUser && !isOnMicSeat) {
                        mTvMicOff.setVisibility(View.VISIBLE); // 禁麦
                    } else {
                        mTvMicOff.setVisibility(View.GONE); // 禁麦
                    }
                    if (isOnMicUser && isOnMicSeat) {
                        mTvMicOn.setVisibility(View.VISIBLE); // 解禁麦
                    } else {
                        mTvMicOn.setVisibility(View.GONE); // 解禁麦
                    }
                } else {
                    // 禁言
                    mTvMessageOff.setVisibility(View.GONE);
                    // Other room types. The ban buttons stay hidden here, and the mic buttons
                    // follow the member's place on the mic list.
                    mTvMessageOn.setVisibility(View.GONE);

                    // 邀请上麦
                    if (!isOnMicUser && memberType == -1) {
                        // Reached only for a member off the mic list with memberType -1. Room type
                        // 6 still hides the invite button.
                        if (RoomController.getInstance().getRoomType() == 6) {
                            mTvInvite.setVisibility(View.GONE);
                        } else {
                            mTvInvite.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvInvite.setVisibility(View.GONE);
                    }
                    // 显示下麦
                    if (isOnMicUser) {
                        mTvPushDownMic.setVisibility(View.VISIBLE);
                    } else {
                        mTvPushDownMic.setVisibility(View.GONE);
                    }
                    // 禁麦
                    if (isOnMicUser && !isOnMicSeat) {
                        mTvMicOff.setVisibility(View.VISIBLE);
                    } else {
                        mTvMicOff.setVisibility(View.GONE);
                    }
                    // 解禁麦
                    if (isOnMicUser && isOnMicSeat) {
                        mTvMicOn.setVisibility(View.VISIBLE);
                    } else {
                        mTvMicOn.setVisibility(View.GONE);
                    }
                    // 锁麦
                    if (RoomController.getInstance().getRoomType() == 3) {
                        // Lock-mic shows for any member on the mic list, except in room type 3.
                        mTvMicLock.setVisibility(View.GONE);
                    } else if (isOnMicUser) {
                        mTvMicLock.setVisibility(View.VISIBLE);
                    } else {
                        mTvMicLock.setVisibility(View.GONE);
                    }

                    // 不在麦位上时不显示锁麦和禁麦
                    if (isOnMicUser && (RoomController.getInstance().getRoomType() == 5
                            || RoomController.getInstance().getRoomType() == 21
                            || RoomController.getInstance().getRoomType() == 17
                            || RoomController.getInstance().getRoomType() == 11
                            || RoomController.getInstance().getRoomType() == 12
                            || RoomController.getInstance().getRoomType() == 15
                            || RoomController.getInstance().getRoomType() == 7
                            || RoomController.getInstance().getRoomType() == 10
                            || RoomController.getInstance().getRoomType() == 6)
                            && RoomController.getInstance().getMicIdOnUser(userInfo.getUid()) == -1) {
                        // A member on the mic list whose mapped mic id is -1, in the nine listed
                        // types, loses lock and mic-off. For example, type 7 with mic id -1 hides
                        // both, while mic-on can still show when the mic state is 3.
                        mTvMicLock.setVisibility(View.GONE);
                        mTvMicOff.setVisibility(View.GONE);
                    }
                }
            }
        } else {

            // 自己点击自己
            if (isSelf) {
                // 邀请上拍
                mTvInviteAuction.setVisibility(View.GONE);
                // Non-owner viewing their own card. Room type 2 hides every mic action. Other
                // types offer down-mic when on the mic list, and up-mic otherwise unless the type
                // is 6.
                if (RoomController.getInstance().getRoomType() == 2) {
                    // 邀请上麦
                    mTvInvite.setVisibility(View.GONE);
                    // 上麦 、 下麦
                    mTvPushMicUp.setVisibility(View.GONE);
                    // 下麦
                    mTvPushDownMic.setVisibility(View.GONE);
                    // 禁言
                    mTvMessageOff.setVisibility(View.GONE);
                    mTvMessageOn.setVisibility(View.GONE);
                    // 禁麦 解禁麦
                    mTvMicOff.setVisibility(View.GONE);
                    mTvMicOn.setVisibility(View.GONE);
                    // 锁麦
                    mTvMicLock.setVisibility(View.GONE);
                } else {
                    // 邀请上麦
                    mTvInvite.setVisibility(View.GONE);

                    // The viewer's own position decides between down-mic and up-mic, so at most
                    // one of them is visible.
                    if (isOnMicUser) {
                        mTvPushDownMic.setVisibility(View.VISIBLE);
                        // 上麦
                        mTvPushMicUp.setVisibility(View.GONE);
                    } else {
                        mTvPushDownMic.setVisibility(View.GONE);
                        if (RoomController.getInstance().getRoomType() == 6) {
                            mTvPushMicUp.setVisibility(View.GONE);
                        } else {
                            mTvPushMicUp.setVisibility(View.VISIBLE);
                        }

                        // Relabels up-mic by memberType: 1 gives "解散", 2 gives "下车", and -1 gives
                        // "上麦". Any other value keeps the text left by the previous card.
                        if (memberType == 1) {
                            mTvPushMicUp.setText("解散");
                        } else if (memberType == 2) {
                            mTvPushMicUp.setText("下车");
                        } else if (memberType == -1) {
                            mTvPushMicUp.setText("上麦");
                        }
                    }

                    // 禁麦
                    mTvMicOff.setVisibility(View.GONE);
                    mTvMicOn.setVisibility(View.GONE);
                    // 锁麦
                    mTvMicLock.setVisibility(View.GONE);

                    // 禁言
                    mTvMessageOff.setVisibility(View.GONE); // 禁言
                    mTvMessageOn.setVisibility(View.GONE); // 解禁
                }
            } else {
                // 自己是主持
                if (RoomController.getInstance().getRoom().getUid() != userInfo.getUid() && RoomAdminManager.isSelfAdmin()) {
                    // 上麦
                    mTvPushMicUp.setVisibility(View.GONE);
                    // Admin branch: the viewer is an admin and the member is not the room owner.
                    // Up-mic is hidden first. Room type 1 then hides every mic and ban button and
                    // asks banPresenter about the member, as in the owner branch.
                    if (RoomController.getInstance().getRoomType() == 1) {
                        // 邀请上麦
                        mTvInvite.setVisibility(View.GONE);
                        // 上麦 、 下麦
                        mTvPushMicUp.setVisibility(View.GONE);
                        // 下麦
                        mTvPushDownMic.setVisibility(View.GONE);
                        // 禁言
                        mTvMessageOff.setVisibility(View.GONE);
                        mTvMessageOn.setVisibility(View.GONE);
                        // 禁麦 解禁麦
                        mTvMicOff.setVisibility(View.GONE);
                        mTvMicOn.setVisibility(View.GONE);
                        // 锁麦
                        mTvMicLock.setVisibility(View.GONE);
                        banPresenter.onPosition(userInfo.getUid());
                    } else if (RoomController.getInstance().getRoomType() == 2) {
                        // 邀请上麦
                        mTvInvite.setVisibility(View.GONE);
                        // 下麦
                        mTvPushDownMic.setVisibility(View.GONE);
                        // 锁麦
                        mTvMicLock.setVisibility(View.GONE);
                        // 禁言
                        mTvMessageOff.setVisibility(View.GONE); // 禁言
                        mTvMessageOn.setVisibility(View.GONE); // 解禁

                        // Mic-off is set GONE first and then chosen again just below by the
                        // member's mic state.
                        mTvMicOff.setVisibility(View.GONE);
                        if (isOnMicUser && !isOnMicSeat) {
                            mTvMicOff.setVisibility(View.VISIBLE); // 禁麦
                        } else {
                            mTvMicOff.setVisibility(View.GONE); // 禁麦
                        }
                        if (isOnMicUser && isOnMicSeat) {
                            mTvMicOn.setVisibility(View.VISIBLE); // 解禁麦
                        } else {
                            mTvMicOn.setVisibility(View.GONE); // 解禁麦
                        }
                    } else {
                        // Unlike the owner branch, memberType is not checked before showing the
                        // invite button here. Only mic-list membership and room type 6 matter.
                        mTvMessageOff.setVisibility(View.GONE);
                        mTvMessageOn.setVisibility(View.GONE);
                        // 邀请上麦
                        mTvInvite.setVisibility(View.GONE);
                        // 下麦
                        mTvPushDownMic.setVisibility(View.GONE);
                        // 锁麦
                        mTvMicLock.setVisibility(View.GONE);
                        // 禁麦
                        mTvMicOff.setVisibility(View.GONE);

                        if (!isOnMicUser) {
                            // 邀请上麦
                            if (RoomController.getInstance().getRoomType() == 6) {
                                mTvInvite.setVisibility(View.GONE);
                            } else {
                                mTvInvite.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mTvInvite.setVisibility(View.GONE);
                        }

                        // 显示下麦
                        if (isOnMicUser) {
                            mTvPushDownMic.setVisibility(View.VISIBLE);
                        } else {
                            mTvPushDownMic.setVisibility(View.GONE);
                        }

                        // 禁麦
                        if (isOnMicUser && !isOnMicSeat) {
                            mTvMicOff.setVisibility(View.VISIBLE);
                        } else {
                            mTvMicOff.setVisibility(View.GONE);
                        }
                        // 解禁麦
                        if (isOnMicUser && isOnMicSeat) {
                            mTvMicOn.setVisibility(View.VISIBLE);
                        } else {
                            mTvMicOn.setVisibility(View.GONE);
                        }
                        // 锁麦
                        if (RoomController.getInstance().getRoomType() == 3) {
                            mTvMicLock.setVisibility(View.GONE);
                        } else if (isOnMicUser) {
                            mTvMicLock.setVisibility(View.VISIBLE);
                        } else {
                            mTvMicLock.setVisibility(View.GONE);
                        }

                        // 不在麦位上时不显示锁麦和禁麦
                        if (isOnMicUser && (RoomController.getInstance().getRoomType() == 5
                                || RoomController.getInstance().getRoomType() == 21
                                || RoomController.getInstance().getRoomType() == 11
                                || RoomController.getInstance().getRoomType() == 17
                                || RoomController.getInstance().getRoomType() == 12
                                || RoomController.getInstance().getRoomType() == 15
                                || RoomController.getInstance().getRoomType() == 7
                                || RoomController.getInstance().getRoomType() == 10
                                || RoomController.getInstance().getRoomType() == 6)
                                && RoomController.getInstance().getMicIdOnUser(userInfo.getUid()) == -1) {
                            mTvMicLock.setVisibility(View.GONE);
                            mTvMicOff.setVisibility(View.GONE);
                        }
                    }

                }
                else {
                    // 邀请上麦
                    mTvInvite.setVisibility(View.GONE);
                    // 上麦 、 下麦
                    mTvPushMicUp.setVisibility(View.GONE);
                    // 下麦
                    mTvPushDownMic.setVisibility(View.GONE);
                    // 禁言
                    mTvMessageOff.setVisibility(View.GONE);
                    // A viewer who is neither the owner, the member nor a qualifying admin gets no
                    // mic or ban actions at all.
                    mTvMessageOn.setVisibility(View.GONE);
                    // 禁麦 解禁麦
                    mTvMicOff.setVisibility(View.GONE);
                    mTvMicOn.setVisibility(View.GONE);
                    // 锁麦
                    mTvMicLock.setVisibility(View.GONE);
                }
            }

            // The same auction-invite check as the owner branch, applied after the non-owner
            // choices above.
            if (RoomController.getInstance().getRoomType() != 13) {
                mTvInviteAuction.setVisibility(View.GONE);
            } else {
                //处于竞拍环节才显示
                if(RoomController.getInstance().getSelfMic()!= null && RoomController.getInstance().getSelfMic().getMicId() == -1) {
                    // 目标用户在1号麦时不显示
                    if (RoomController.getInstance().getMicById(1) != null && RoomController.getInstance().getMicById(1).getMicUser() != null && RoomController.getInstance().getMicById(1).getMicUser().getUid() == userInfo.getUid()) {
                        mTvInviteAuction.setVisibility(View.GONE);
                    } else {
                        mTvInviteAuction.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvInviteAuction.setVisibility(View.GONE);
                }
            }
        }

        // 受限时隐藏私信、关注和送礼
        if (ConditionalConsumer.restrictedViewAction.isAllowed()) {
            // These views are set GONE when restrictedViewAction.isAllowed() returns true.
            mTvMessage.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.GONE);
            mTvFollowed.setVisibility(View.GONE);
            mTvGift.setVisibility(View.GONE);
        }

        // The room-type overrides run after every branch above, so they win over anything those
        // branches made visible.
        if (RoomController.getInstance().getRoomType() == 8
                || RoomController.getInstance().getRoomType() == 9) {
            mTvPushDownMic.setVisibility(View.GONE);
        }

        // The gift label is greyed on the viewer's own card. A tap there only shows a toast
        // instead of opening the gift flow.
        if (isSelf) {
            mTvGift.setTextColor(Color.GRAY);
        } else {
            mTvGift.setTextColor(Color.parseColor("#ffab66"));
        }

        // Room type 16 removes down-mic, mic-off, lock and invite whatever the branches chose.
        // Type 13 removes only lock.
        if (RoomController.getInstance().getRoomType() == 16) {
            mTvPushDownMic.setVisibility(View.GONE);
            mTvMicOff.setVisibility(View.GONE);
            mTvMicLock.setVisibility(View.GONE);
            mTvInvite.setVisibility(View.GONE);
        }

        if (RoomController.getInstance().getRoomType() == 13) {
            mTvMicLock.setVisibility(View.GONE);
        }
        // refreshCard runs after all button decisions, and userInfo is already in place for it.
        refreshCard();

        show();
    }


    @Override
    public void onTalkStart() {

    }

    /**
     * Handles every throttled click by view id. A case that breaks falls through to the shared
     * tail, which hides the card and posts HideMaskEvent. A case that returns either keeps the
     * card open (follow, unfollow, tips, card body, blocked actions) or has already closed it
     * itself (gift, more menu, disband or exit).
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.tv_set_mic_up_id_id:
                // In room type 21, up-mic is refused with a toast while the room's CP game is
                // playing. Lock, down-mic and invite repeat the same check.
                if (RoomController.getInstance().getRoomType() == 21) {

                    RoomCpInfo cpInfo = RoomController.getInstance().cpInfo;
                    if (cpInfo != null && cpInfo.isGamePlayIng()) {
                        ToastUtils.showShortRes(R.string.room_cp_game_playing);
                        return;
                    }
                }

                // For memberType 1 or 2, up-mic posts DisbandOrExitToRoomEvent with that number
                // instead of taking a seat, then closes the card itself and returns.
                if (memberType == 1) {
                    EventBus.getDefault().post(new DisbandOrExitToRoomEvent(1));
                    hide();
                    EventBus.getDefault().post(new HideMaskEvent());
                    return;
                } else if (memberType == 2) {
                    EventBus.getDefault().post(new DisbandOrExitToRoomEvent(2));
                    hide();
                    EventBus.getDefault().post(new HideMaskEvent());
                    return;
                } else {
                    // Requests the RECORD_AUDIO permission with the talk-permission tip. The seat
                    // request runs only from permissionSuccess, and a refusal does nothing.
                    UCropEntity.Builder.from(getActivity())
                            .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build()
                            .start(new UCropEntity.SimpleSelectListener() {
                                @Override
                                public void permissionFailed(Throwable throwable) {

                                }

                                @Override
                                public void permissionSuccess() {

                                    // When the restricted action is allowed, it runs instead of
                                    // the mic request, and no seat is requested.
                                    if (ConditionalConsumer.restrictedViewAction.isAllowed()) {
                                        ConditionalConsumer.restrictedViewAction.run();
                                        return;
                                    }

                                    // Asks RoomController for a seat with 0 as the first argument.
                                    RoomController.getInstance().requestUpMic(0, new RoomController.UpMicCallback() {
                                        @Override
                                        public void onUpMicSuccess(int micId) {
                                            // A returned mic id of -1 posts
                                            // TakeHostMicEvent(true). Any other mic id needs no
                                            // action here.
                                            if (micId == -1) {
                                                //通知房主上麦
                                                EventBus.getDefault().post(new TakeHostMicEvent(true));
                                            }
                                        }

                                        @Override
                                        public void onUpMicError(int code, String msg) {
                                            // Known error codes map to fixed string resources, and
                                            // 82001 shows nothing. Other codes show the server
                                            // message, or the request_failed_s text with the code
                                            // when the message is empty.
                                            if (code == 40029) {
                                                ToastUtils.showShortRes(R.string.mics_is_full);
                                            } else if (code == 40034) {
                                                ToastUtils.showShortRes(R.string.mics_need_review);
                                            } else if (code == 40017) {
                                                ToastUtils.showShortRes(R.string.mic_been_occupied);
                                            } else if (code == 82001) {

                                            } else if (code == 41107) {
                                                ToastUtils.showShortRes(R.string.mic_must_owner_invite);
                                            } else if (code == 41123) {
                                                ToastUtils.showShortRes(R.string.error_mic_without_accompany_permission_s);
                                            } else {
                                                if (TextUtils.isEmpty(msg)) {
                                                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
                                                } else {
                                                    ToastUtils.showShortText(msg);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                }


                // The card closes right after the permission request starts, so the result
                // callbacks run with the card already hidden.
                break;
            case R.id.cl_follow:
                // Shows the loading dialog, records the follow with the room label, and keeps the
                // card open. The TaskView callbacks below dismiss the dialog and flip
                // followStatus.
                FullScreenLoadingDialog.getInstance(getActivity()).show();
                AnalyticsTracker.INSTANCE.trackFollowWithRoomType(String.valueOf(userInfo.getUid()),"房间",true,userInfo.getToFollowStatus()==1);

                // Sends the member uid with 1 to cpPresenter.
                cpPresenter.onSeatUpdated(userInfo.getUid(), 1);

                EventTracker.report(getActivity(), "focuson_click", "page_from", "room_head");
                AnalyticsManager.getInstance().reportEvent("user_card_cp");
                return;
            case R.id.cl_followed:
                // Unfollow needs confirmation first. Only the confirm action shows the loading
                // dialog and calls cpPresenter.onSeatRemoved.
                CancelFollowDialog2 cancelDialog = new CancelFollowDialog2(getActivity());
                cancelDialog.setConfirmAction(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        FullScreenLoadingDialog.getInstance(getActivity()).show();
                        AnalyticsTracker.INSTANCE.trackFollowWithRoomType(String.valueOf(userInfo.getUid()),"房间",false,userInfo.getToFollowStatus()==1);

                        cpPresenter.onSeatRemoved(userInfo.getUid());
                        // A Kotlin Function0 returning Unit is implemented from Java, so returning
                        // null is enough here.
                        return null;
                    }
                });
                cancelDialog.show();
                return;
            case R.id.tv_user_wealth_id:
                // The wealth tip is shifted left by the number's width and raised by its own
                // height plus 5 dp, so it sits above and to the left of the number. The charm tip
                // uses no horizontal shift.
                wealthTip.showTip(mTvWealth, -mTvWealth.getWidth(), -wealthTip.getTipHeight() - DisplayUtils.dp2px(5.0F));
                return;
            case R.id.tv_user_charm_id:
                charmTip.showTip(mTvCharm, 0, -charmTip.getTipHeight() - DisplayUtils.dp2px(5.0F));
                return;
            // Opens the private chat with the member's uid as a string and a source label, then
            // closes the card through the shared tail.
            case R.id.cl_user_msg_id:
                // 私信
                TalkActivity.start(getActivity(), "" + userInfo.getUid(), "用户MINI卡");
                EventTracker.report(getActivity(), "chat", "page_from", "room_head");
                break;

            // 禁麦
            case R.id.tv_card_mic_off_id:
                // Mic-off is blocked with a toast while the member has a non-zero chorus role.
                // Lock and down-mic apply the same check.
                if (userInfo != null) {
                    int role = RoomController.getInstance().getChorusRole(userInfo.getUid());
                    if (role != 0) {
                        ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                        return;
                    }
                }
                // Passes the room id, room type and the mic id mapped to the member to
                // micPresenter.onCountC.
                micPresenter.onCountC(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), RoomController.getInstance().getMicIdOnUser(userInfo.getUid()));
                break;

            // 解禁麦
            case R.id.tv_card_mic_on_id:
                // Mic-on skips the chorus-role check that mic-off does, and otherwise passes the
                // same three values to onCountD.
                micPresenter.onCountD(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), RoomController.getInstance().getMicIdOnUser(userInfo.getUid()));
                break;

            // 锁麦
            case R.id.tv_card_mic_lock_id:
                if (RoomController.getInstance().getRoomType() == 21) {

                    RoomCpInfo cpInfo = RoomController.getInstance().cpInfo;
                    if (cpInfo != null && cpInfo.isGamePlayIng()) {
                        ToastUtils.showShortRes(R.string.room_cp_game_playing);
                        return;
                    }
                }
                if (userInfo != null) {
                    int role = RoomController.getInstance().getChorusRole(userInfo.getUid());
                    if (role != 0) {
                        ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                        return;
                    }
                }
                micPresenter.onCountB(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), RoomController.getInstance().getMicIdOnUser(userInfo.getUid()));
                break;

            // 赠送礼物
            case R.id.cl_send_gift_id:
                // On the viewer's own card this only toasts and keeps the card open. Otherwise it
                // closes the card before posting ClickGiftButtonEvent for the member.
                if (isSelf) {
                    ToastUtils.showShortRes(R.string.no_send_gift_to_self);
                } else {
                    hide();
                    EventBus.getDefault().post(new HideMaskEvent());
                    EventBus.getDefault().post(new ClickGiftButtonEvent(userInfo));
                    AnalyticsManager.getInstance().reportEvent("user_card_gift");
                }
                return;
            // 下麦
            case R.id.tv_set_down_mic_id:
                // Down-mic is refused during a playing CP game in room type 21, and while the
                // member has a chorus role. Then it takes one of three paths: the owner removing
                // another member, the viewer leaving their own seat, or a non-owner removing a
                // member who is not the room owner.
                if (RoomController.getInstance().getRoomType() == 21) {
                    RoomCpInfo cpInfo = RoomController.getInstance().cpInfo;
                    if (cpInfo != null && cpInfo.isGamePlayIng()) {
                        ToastUtils.showShortRes(R.string.room_cp_game_playing);
                        return;
                    }
                }
                if (userInfo != null) {
                    int role = RoomController.getInstance().getChorusRole(userInfo.getUid());
                    if (role != 0) {
                        ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                        return;
                    }
                }
                // The owner path sends the member off through userCardPresenter, even when the
                // member is not the room owner.
                if (isOnMic && !isSelf) {
                    userCardPresenter.onMicLeft(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), userInfo);
                } else if (isSelf) {
                    // 点击自己是下麦
                    if (RoomController.getInstance().getRoomType() == 13) {
                        //处于竞拍环节
                        if (
                                (RoomController.getInstance().getMyMicId() == -1 || RoomController.getInstance().getMyMicId() == 1)
                                        && RoomController.getInstance().auctionInfo != null && RoomController.getInstance().auctionInfo.getProcessStep() == 2) {
                            // In room type 13 the viewer cannot leave while on mic -1 or mic 1 and
                            // the auction step is 2. The toast shows and the card stays open.
                            ToastUtils.showShortText(AppUtils.getString2(R.string.auction_leave_tip));
                            return;
                        }
                    }
                    // Room type 10 asks for confirmation first. A seated viewer in roomMode 2 gets
                    // one tip, and the viewer on mic -1 in any roomMode other than 0 gets the
                    // owner tip. For example, mic 3 with roomMode 1 matches neither and leaves
                    // directly.
                    if (RoomController.getInstance().getRoomType() == 10 && RoomController.getInstance().getMyMicId() != -1 && RoomController.getInstance().roomMode == 2) {
                        // The dialog path returns, so the card stays open until confirm, and the
                        // confirm listener hides the card and posts HideMaskEvent itself.
                        ConfirmDialog dialog = new ConfirmDialog(getActivity());
                        dialog.setTitle(AppUtils.getString2(R.string.room_amiai_charm_choice_mic_down_tip));
                        dialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                hide();
                                EventBus.getDefault().post(new HideMaskEvent());
                                requestDownMic();
                            }
                        });
                        dialog.show();
                        return;
                    } else if (RoomController.getInstance().getRoomType() == 10 && RoomController.getInstance().getMyMicId() == -1 && RoomController.getInstance().roomMode != 0) {
                        ConfirmDialog dialog = new ConfirmDialog(getActivity());
                        dialog.setTitle(AppUtils.getString2(R.string.room_amiai_charm_choice_mic_down_owner_tip));
                        dialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                hide();
                                EventBus.getDefault().post(new HideMaskEvent());
                                requestDownMic();
                            }
                        });
                        dialog.show();
                        return;
                    } else {
                        requestDownMic();
                    }
                } else {
                    // Non-owner path: only runs when the room is known, the member is known, and
                    // the member is not the room owner.
                    if (RoomController.getInstance().getRoom() != null && userInfo != null && RoomController.getInstance().getRoom().getUid() != userInfo.getUid()) {
                        userCardPresenter.onMicLeft(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), userInfo);
                    }
                }
                break;
            // 邀请上麦
            case R.id.tv_invite_microphone_id:
                if (RoomController.getInstance().getRoomType() == 21) {

                    RoomCpInfo cpInfo = RoomController.getInstance().cpInfo;
                    if (cpInfo != null && cpInfo.isGamePlayIng()) {
                        ToastUtils.showShortRes(R.string.room_cp_game_playing);
                        return;
                    }
                }
                // Invites the member to the mic through userCardPresenter, passing 0 as the last
                // argument.
                userCardPresenter.onMicSeated(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), userInfo, 0);
                break;

            // 更多菜单
            case R.id.iv_right_more_id:
                // Closes the card before posting the menu event and returns, so the shared tail
                // does not hide it twice.
                hide();
                EventBus.getDefault().post(new HideMaskEvent());
                EventBus.getDefault().post(new OpenUserMoreMenuEvent(userInfo));
                return;

            // 禁言
            case R.id.tv_forbidden_forbidden_words_id:
                // Ban goes to banPresenter with the whole member object, and unban just below does
                // the same.
                banPresenter.onUserTarget(userInfo);
                break;

            // 取消禁言
            case R.id.tv_abolition_of_the_ban:
                banPresenter.onUserJoin(userInfo);
                break;
            case R.id.iv_noble://贵族
                RoomNavigator.openWebUrl(getActivity(), UrlUtils.getHostUrl("noble_h5_url"));
                break;
            case R.id.tv_invite_auction_id://邀请上拍
                // Invites the member to the auction. onGiftSent later shows the success toast.
                auctionPresenter.onRated(RoomController.getInstance().getRoomId(),userInfo.getUid());
                break;
            case R.id.iv_user_head://头像 跳转个人中心
            case R.id.iv_user_head_id:
                if (isSelf) {
                    getActivity().router.startActivity(PersonalCenterActivity.class);
                } else {
                    Bundle data = new Bundle();
                    // Passes page type 11536 with the member's uid as a string. The CP partner
                    // click uses the same two keys.
                    data.putInt("DATA_PAGE_TYPE", 11536);
                    data.putString("DATA_USER_ID", String.valueOf(userInfo.getUid()));
                    getActivity().router.startActivityWithBundle(PersonalCenterActivity.class, data);
                }
                // The profile-entry report carries the member's uid as targetUserId, whether or
                // not the card is the viewer's own.
                StringParams uParams = new StringParams();
                uParams.put("targetUserId", String.valueOf(userInfo.getUid()));
                EventTracker.reportWithParams(getActivity(), "enter_profile", "page_from", "room_headphoto", uParams);

                AnalyticsManager.getInstance().reportEvent("user_card_head");
                break;
            case R.id.groupUTag://用户标签点击进入兴趣标签详情页
                UserSoulTagsActivity.Companion.start(getActivity(), String.valueOf(userInfo.getUid()));
                break;
            case R.id.ivAvatarRedCP:
                // Opens the profile of the first contract partner that passes the same subclass
                // and showContractFrame test refreshCard uses. refreshCard draws the last such
                // entry, so with several qualifying contracts the two can differ.
                if (userInfo.getContractInfoBeans() != null && userInfo.getContractInfoBeans().size() > 0) {
                    int uid = 0;
                    for (UserAgreeBean contractInfoBean : userInfo.getContractInfoBeans()) {
                        if (contractInfoBean.getRelationTypeSubclass() == UserAgreeBean.SUBCLASS_OLD_CP || contractInfoBean.getRelationTypeSubclass() == UserAgreeBean.SUBCLASS_NEW_CP) {
                            if (contractInfoBean.showContractFrame) {
                                uid = contractInfoBean.getUserInfo().getUid();
                                Bundle data = new Bundle();
                                data.putInt("DATA_PAGE_TYPE", 11536);
                                data.putString("DATA_USER_ID", String.valueOf(uid));
                                getActivity().router.startActivityWithBundle(PersonalCenterActivity.class, data);
                                // This break leaves only the loop. The switch case still breaks
                                // below and closes the card.
                                break;
                            }
                        }
                    }
                }
                break;
            case R.id.vWClose:
                hide();
                EventBus.getDefault().post(new HideMaskEvent());
                break;
            // Card-body taps return here so the card stays open.
            case R.id.debris_user_info_room_user_card:
                return;
        }
        // Shared tail for every case that broke out of the switch.
        hide();
        EventBus.getDefault().post(new HideMaskEvent());
    }
    /**
     * 请求下麦
     */
    private void requestDownMic() {
        // Records the current time in sessionStartTime before the request is sent, whatever the
        // result.
        RoomController.getInstance().sessionStartTime = System.currentTimeMillis();
        // Leaves the mic as the viewer, built by UserInfo.BuildSelf, not as the member on the
        // card.
        RoomApiRequests.downMicrophone(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), UserInfo.BuildSelf(), new ApiObserver() {
            @Override
            public void onError(ApiException exception) {
                // A failure shows the server's extra text, or the request_failed_s text with the
                // error code. A null exception shows nothing.
                if (exception != null) {
                    if (!TextUtils.isEmpty(exception.getExtra())) {
                        ToastUtils.showShortText(exception.getExtra());
                    } else {
                        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), exception.getCode()));
                    }
                }
            }

            @Override
            public void onSuccess(Object object) {
                // RoomController's leaveMic(false) runs only after the server confirms the leave.
                RoomController.getInstance().leaveMic(false);
            }
        });
    }

    // 查看他人资料卡时上报浏览记录
    private void reportView(int uid) {
        int selfUid = UserSessionManager.getInstance().getUid();
        // Viewing one's own card sends no report.
        if (selfUid != uid) {
            // Reports the viewed uid with 2 as the second argument. Success is only logged, and
            // failure shows a toast like requestDownMic.
            RoomApiRequests.roomLiveUserReRep(uid, 2, new ApiObserver<Object>() {
                @Override
                public void onError(ApiException exception) {
                    if (exception != null) {
                        if (!TextUtils.isEmpty(exception.getExtra())) {
                            ToastUtils.showShortText(exception.getExtra());
                        } else {
                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), exception.getCode()));
                        }
                    }
                }

                @Override
                public void onSuccess(Object object) {
                    LogUtils.info("RoomUserCardBlock", "浏览上报成功");
                }
            });
        }
    }

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    @Override
    public void destroy() {
        // Only cpPresenter is detached, after the base cleanup. It is the one taken from the
        // application rather than the activity.
        super.destroy();
        ((BasePresenter) cpPresenter).removeView(this);
    }

    /**
     * A tap on the mask hides the card without posting HideMaskEvent again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent event) {
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipRingEvent event) {
        // Redraws only the ring frame, using ringGoodsId and contractMinicardBak from the last
        // refreshCard.
        refreshRing();
    }

    @Override
    public void onRoomState(int micId, int code) {

    }

    @Override
    public void onRoomReady() {

    }

    @Override
    public void onRoomIndex(int micId) {

    }

    @Override
    public void onTaskStart(int taskId) {
        // Dismisses the loading dialog, then, when the id equals the member's uid, sets
        // followStatus to 0 and redraws so the follow button returns.
        if (getActivity() != null) {
            FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        }
        if (userInfo.getUid() == taskId) {
            userInfo.setFollowStatus(0);
            refreshCard();
        }
    }

    /**
     * Sets followStatus to 1 and redraws only when the uid matches the member. The dialog
     * dismissal and the follow_success toast happen either way.
     */
    @Override
    public void onTaskReward(int uid) {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        if (userInfo.getUid() == uid) {
            userInfo.setFollowStatus(1);
            refreshCard();
        }
        ToastUtils.showShortRes(R.string.follow_success);
    }

    @Override
    public void onTaskFailed(int code) {
        // Failure only dismisses the loading dialog. followStatus and the buttons stay as they
        // were.
        if (getActivity() != null) {
            FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        }
    }

    @Override
    public void onRoomPair(int code, int status) {

    }

    @Override
    public void onControlA(int code) {

    }

    @Override
    public void onTalkMicIndex(int code) {

    }

    @Override
    public void onTalkSix() {
        // Shows the invite_success toast and changes nothing on the card.
        ToastUtils.showShortRes(R.string.invite_success);
    }

    @Override
    public void onTalkNone() {

    }

    @Override
    public void onTaskFinish(int taskId) {
        // Dismisses the loading dialog without the null check that onTaskStart and onTaskFailed
        // use.
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
    }

    @Override
    public void onTalkUserEnter(UserInfo newInfo) {
        // Ignored unless the reported uid matches the member on the card.
        if (this.userInfo.getUid() == newInfo.getUid()) {
            // The title comes from the new info when it has one, and otherwise from the current
            // userInfo. A missing bgImage hides the title.
            if (newInfo.getUserTitle() != null) {
                String bgImage = newInfo.getUserTitle().bgImage;
                if (bgImage != null) {
                    ImageUtils.loadImageDefault(getActivity(), userTitle, UrlUtils.resolveImageUrl(bgImage));
                    userTitle.setVisibility(View.VISIBLE);
                } else {
                    userTitle.setVisibility(View.GONE);
                }
            } else {
                if (this.userInfo.getUserTitle() != null) {
                    String bgImage = this.userInfo.getUserTitle().bgImage;
                    if (bgImage != null) {
                        ImageUtils.loadImageDefault(getActivity(), userTitle, UrlUtils.resolveImageUrl(bgImage));
                        userTitle.setVisibility(View.VISIBLE);
                    } else {
                        userTitle.setVisibility(View.GONE);
                    }
                } else {
                    userTitle.setVisibility(View.GONE);
                }
            }

            // userInfo is replaced only after the title is chosen, since the fallback reads the
            // old object. refreshCard does not touch userTitle, so the choice survives the redraw.
            this.userInfo = newInfo;
            refreshCard();
        }
    }

    @Override
    public void onGiftSent() {
        // Success toast for the auction invite sent from the invite-to-auction button.
        ToastUtils.showShortText("邀请上拍成功");
    }

    @Override
    public void onControlE() {
        // onControlB, onControlD, onControlE, onControlG and onControlH all show the same
        // room_operate_error toast.
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    @Override
    public void onControlD(int index) {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    @Override
    public void onControlH() {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    @Override
    public void onControlC(int status) {

    }

    @Override
    public void onControlG() {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    @Override
    public void onControlB() {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    @Override
    public void onTalkStop() {

    }

    @Override
    public void onRoomCount(int i) {

    }

    @Override
    public void onControlF(int status) {

    }

    @Override
    public void onTalkFour() {

    }

    @Override
    public void onTalkUserLeave(UserInfo userList) {

    }

    @Override
    public void onRoomToggle(boolean status) {

    }

    /**
     * Every mic action is hidden. Exactly one of unban (banned true) or ban (banned false) is
     * shown.
     */
    @Override
    public void onRoomFlag(boolean banned) {
        // The mic buttons hidden here stay hidden until the next OpenUserCardEvent, because only
        // onEvent makes them visible again.
        mTvInvite.setVisibility(View.GONE);
        mTvPushDownMic.setVisibility(View.GONE);
        mTvMicOff.setVisibility(View.GONE);
        mTvMicOn.setVisibility(View.GONE);
        mTvMicLock.setVisibility(View.GONE);
        if (banned) {
            mTvMessageOn.setVisibility(View.VISIBLE);
            mTvMessageOff.setVisibility(View.GONE);
        } else {
            mTvMessageOn.setVisibility(View.GONE);
            mTvMessageOff.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTalkLocked() {

    }

    @Override
    public void onTalkWait() {

    }

    @Override
    public void onTalkOpen() {

    }

    @Override
    public void onTalkTimeout(int code) {
        // Known codes map to already_invited, user_not_in_room_s and mic_must_manager_take_up.
        // Every other code shows room_operate_error.
        if (code == 40041) {
            ToastUtils.showShortRes(R.string.already_invited);
        } else if (code == 40015) {
            ToastUtils.showShortRes(R.string.user_not_in_room_s);
        } else if (code == 41107) {
            ToastUtils.showShortRes(R.string.mic_must_manager_take_up);
        } else {
            ToastUtils.showShortRes(R.string.room_operate_error);
        }
    }

}
