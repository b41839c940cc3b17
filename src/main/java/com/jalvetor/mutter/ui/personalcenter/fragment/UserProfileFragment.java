/*
 * A profile page fragment that fills its sections (voice room card, intimacy contracts, dynamic
 * pictures, mentor or master, guards, constraint relations, game career, soul tags and clan) for
 * the current user or for another user. Data comes from ViewModels whose LiveData is observed in
 * the init methods, from the host PersonalCenterActivity's userDetail for other users, and from
 * UserSessionManager and CpContractManager for the current user; EventBus events trigger
 * refreshes. initViews reads the arguments and builds the first adapters, lazyLoad loads data and
 * creates the remaining models, and onResume re-requests the ViewModel data. The lists passed to
 * adapters belong to the fragment, so they are refilled in place and then notified.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manager.CpContractManager;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.ui.dynamic.activity.PublishDynamicActivity;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo;
import com.jalvetor.mutter.ui.home.activity.RequestNumberActivity;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.home.bean.MasterApprenticeStateInfo;
import com.jalvetor.mutter.ui.home.viewmodel.MineViewModel;
import com.jalvetor.mutter.ui.personalcenter.activity.ConstrainRelationActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.EditUserInfoPerActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallNewActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.NoIntimacyUsersActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.adapter.ConstraintRelationSmallAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.ContractEmptySmallAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.ContractWallSmallAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.ContractWallSmallSpaceItemDecoration;
import com.jalvetor.mutter.ui.personalcenter.adapter.GameCareerAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.GuardProfileAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.UserDynamicPicAdapter;
import com.jalvetor.mutter.ui.personalcenter.bean.ConstraintRelationBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GameCareerInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.GameUserInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicPicInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.UserMentorGroupInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.UserMentorInfo;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.personalcenter.event.ConstraintRelationEvent;
import com.jalvetor.mutter.ui.personalcenter.event.ContractChangeEvent;
import com.jalvetor.mutter.ui.personalcenter.event.UserPicVerifySuccessEvent;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GameCareerModel;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.UserDynamicModel;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.UserGuardModel;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.UserMentorModel;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.event.DownZipKeepsakeEvent;
import com.jalvetor.mutter.ui.room.event.DownZipRingEvent;
import com.jalvetor.mutter.ui.soultag.activity.UserSoulTagsActivity;
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ClanBadgeUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Consumer<View> so that one instance can be passed to ViewClickUtils.throttleClick as
 * the shared handler for many section views; accept tells them apart by view id.
 */
public class UserProfileFragment  extends BaseFragment implements Consumer<View>{
    @BindView(R.id.tv_dynamic_title)
    TextView tvDynamicTitle;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.ll_dynamic_pic_add)
    LinearLayout llDynamicPicAdd;
    @BindView(R.id.rv_dynamic_pic)
    RecyclerView rvDynamicPic;
    @BindView(R.id.ry_guard)
    RecyclerView ryGuard;
    @BindView(R.id.tv_guard_empty)
    TextView tvGuardEmpty;
    @BindView(R.id.llUserProfileGuard)
    LinearLayout llUserProfileGuard;

    /**
     * Container of the constraint-relation section; loadConstraintRelations shows it only while
     * relations is non-empty, and clicking it opens ConstrainRelationActivity.
     */
    @BindView(R.id.clLimit)
    View clLimit;


    @BindView(R.id.rvLimit)
    RecyclerView rvLimit;

    @BindView(R.id.flMaster)
    FrameLayout flMaster;

    /**
     * ConstraintLayout Group that shows or hides the master-name views together; it is visible
     * only when the mentor info carries a master username.
     */
    @BindView(R.id.groupMasterInfo)
    Group groupMasterInfo;

    @BindView(R.id.rivMasterHeader)
    RoundImageView rivMasterHeader;

    @BindView(R.id.ivMentorArrow)
    ImageView ivMentorArrow;

    @BindView(R.id.tvMentorMasterName)
    TextView tvMentorMasterName;

    @BindView(R.id.llMentor)
    LinearLayout llMentor;

    @BindView(R.id.ivMentorIcon)
    ImageView ivMentorIcon;

    @BindView(R.id.ivMentorIconBg)
    ImageView ivMentorIconBg;

    @BindView(R.id.tvMentorValue)
    TextView tvMentorValue;

    @BindView(R.id.tvMentorValueMax)
    TextView tvMentorValueMax;

    @BindView(R.id.tvMentorPrenticeNow)
    TextView tvMentorPrenticeNow;

    @BindView(R.id.tvMentorPrenticeOld)
    TextView tvMentorPrenticeOld;

    @BindView(R.id.clMentor)
    ConstraintLayout clMentor;

    @BindView(R.id.ivMasterHat)
    ImageView ivMasterHat;

    @BindView(R.id.clRoom)
    ConstraintLayout clRoom;
    @BindView(R.id.rivRoomCover)
    RoundImageView rivRoomCover;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.tvRoomOnlineCount)
    TextView tvRoomOnlineCount;

    @BindView(R.id.tv_contract_title)
    TextView tvContractTitle;
    @BindView(R.id.ll_contract)
    LinearLayout llContract;
    @BindView(R.id.rv_contract_empty)
    RecyclerView rvContractEmpty;
    @BindView(R.id.rv_contract)
    RecyclerView rvContract;
    @BindView(R.id.soulTagLayout)
    FlexboxLayout soulTagLayout;
    @BindView(R.id.llSoulTagAdd)
    LinearLayout llSoulTagAdd;
    /**
     * Adapter for the placeholder grid that is shown instead of rvContract when there are no
     * contracts.
     */
    private ContractEmptySmallAdapter contractEmptyAdapter;

    @BindView(R.id.vBottomPadding)
    View vBottomPadding;

    @BindView(R.id.llToSingSong)
    LinearLayout llToSingSong;

    @BindView(R.id.tvToSingSong)
    TextView tvToSingSong;

    @BindView(R.id.ll_soul_tag)
    LinearLayout llSoulTag;

    @BindView(R.id.clUserProfileClan)
    ConstraintLayout clUserProfileClan;

    @BindView(R.id.llUserProfileClan)
    LinearLayout llUserProfileClan;

    @BindView(R.id.groupUserProfileClan)
    Group groupUserProfileClan;

    @BindView(R.id.rivUserProfileClanCover)
    RoundImageView rivUserProfileClanCover;

    @BindView(R.id.tvUserProfileClanName)
    TextView tvUserProfileClanName;

    @BindView(R.id.tvUserProfileClanId)
    TextView tvUserProfileClanId;

    @BindView(R.id.tvUserProfileClanLevel)
    TextView tvUserProfileClanLevel;

    @BindView(R.id.tvUserProfileClanPersonCount)
    TextView tvUserProfileClanPersonCount;

    @BindView(R.id.tvUserProfileClanPrestige)
    TextView tvUserProfileClanPrestige;

    @BindView(R.id.ivUserProfileClanFlag)
    ImageView ivUserProfileClanFlag;

    @BindView(R.id.ivUserProfileClanEmpty)
    ImageView ivUserProfileClanEmpty;

    @BindView(R.id.tvUserProfileClan)
    TextView tvUserProfileClan;

    @BindView(R.id.ivUserProfileClanLevel)
    ImageView ivUserProfileClanLevel;

    @BindView(R.id.llGameCareer)
    LinearLayout llGameCareer;

    @BindView(R.id.rvGameCareer)
    RecyclerView rvGameCareer;

    @BindView(R.id.tvGameCareerLevel)
    TextView tvGameCareerLevel;
    private GameCareerAdapter gameCareerAdapter;

    private MineViewModel mineViewModel;
    private UserDynamicModel dynamicModel;
    private UserDetailPerBean userDetail;
    private GameCareerModel gameCareerModel;
    private UserMentorModel mentorModel;
    /**
     * Read from the "isSelf" argument in initViews; it decides whether data comes from the session
     * (self) or from the host activity (another user), and it gates several click actions.
     */
    private boolean isSelf;
    /**
     * Read from the "userId" argument. Several paths call Integer.parseInt on it, so it must be a
     * numeric string whenever those sections are clicked.
     */
    private String userId;
    /**
     * Backing list shared with picAdapter; showDynamicPics replaces its contents in place so the
     * adapter keeps seeing the same list.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    private UserGuardModel guardModel;
    private UserDynamicPicAdapter picAdapter;
    /**
     * Backing list shared with contractAdapter. Each filling path copies at most the first 4
     * entries.
     */
    private List<UserAgreeBean> contracts = new ArrayList<>();
    /**
     * Clan last passed to showClanInfo; null means no clan, which changes what a clan click opens
     * in accept.
     */
    private DynamicClanInfo clanInfo;

    private List<GameUserInfo> gameUsers = new ArrayList<>();

    private ConstraintRelationSmallAdapter relationAdapter;

    /**
     * Backing list shared with relationAdapter and refilled by loadConstraintRelations.
     */
    private ArrayList<ConstraintRelationBean> relations = new ArrayList<>();

    private com.jalvetor.mutter.ui.personalcenter.adapter.ContractWallSmallAdapter contractAdapter;
    /**
     * Created on the first room-card click while healthy mode is on, then reused for later clicks.
     */
    private HealthLimitDialog healthLimitDialog;

    /**
     * Does nothing until initGameCareer has created gameCareerModel. A null emission keeps the
     * previous list, a bean with null dataInfo empties it, and the section's visibility always
     * follows whether the list ends up non-empty.
     */
    private void loadConstraintRelations() {
        if (gameCareerModel != null) {
            gameCareerModel.getConstraintRelationListInfo(userId).observe(this, new Observer<BaseBean<List<ConstraintRelationBean>>>() {
                @Override
                public void onChanged(BaseBean<List<ConstraintRelationBean>> listBaseBean) {

                    if (listBaseBean != null) {
                        relations.clear();
                    }
                    if (listBaseBean != null && listBaseBean.dataInfo != null) {

                        relations.addAll(listBaseBean.dataInfo);
                    }

                    if (relationAdapter != null) {
                        relationAdapter.notifyDataSetChanged();
                    }
                    if (relations != null && !relations.isEmpty()) {
                        clLimit.setVisibility(View.VISIBLE);
                        rvLimit.setVisibility(View.VISIBLE);
                    } else {
                        clLimit.setVisibility(View.GONE);
                        rvLimit.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * position is the running position across all tag groups, and it only selects the color style.
     */
    private View createSoulTagView(SoulTagBean.Tag tag, int position) {
        // Inflated with a null parent and not attached, so the FlexboxLayout supplies the layout
        // params when showSoulTags adds the view.
        View view = getLayoutInflater().inflate(R.layout.item_personal_soul_tag, null, false);
        TextView tvTag = view.findViewById(R.id.soulTag);
        styleSoulTag(tvTag, position);
        tvTag.setText(tag.getName());
        return view;
    }

    /**
     * Binds rvContract as a horizontal strip over the shared contracts list and rvContractEmpty as
     * a 4-column placeholder grid. For the current user it also seeds up to 4 cached agreements
     * before any network result arrives.
     */
    private void initContractViews() {
        contractAdapter = new com.jalvetor.mutter.ui.personalcenter.adapter.ContractWallSmallAdapter(getActivity(), contracts);
        rvContract.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvContract.setAdapter(contractAdapter);
        rvContract.addItemDecoration(new com.jalvetor.mutter.ui.personalcenter.adapter.ContractWallSmallSpaceItemDecoration());
        rvContract.setNestedScrollingEnabled(false);
        contractAdapter.setClickListener(new com.jalvetor.mutter.ui.personalcenter.adapter.ContractWallSmallAdapter.ContractClickListener() {
            @Override
            public void onContractClick() {
                // Another user's avatar and name are passed only once their detail has loaded; the
                // current user, or a missing detail, passes nulls.
                if (!isSelf && userDetail != null) {
                    GuardWallNewActivity.Companion.start(getActivity(), Integer.parseInt(userId), userDetail.avatar, userDetail.userName, 0);
                } else {
                    GuardWallNewActivity.Companion.start(getActivity(), Integer.parseInt(userId), null, null, 0);
                }

            }
        });

        contractEmptyAdapter = new ContractEmptySmallAdapter();

        rvContractEmpty.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvContractEmpty.setAdapter(contractEmptyAdapter);
        rvContractEmpty.addItemDecoration(new com.jalvetor.mutter.ui.personalcenter.adapter.ContractWallSmallSpaceItemDecoration());
        rvContractEmpty.setNestedScrollingEnabled(false);
        contractEmptyAdapter.setOnItemClickListener(new ContractEmptySmallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {

                // The current user picks from users without intimacy; for another user a web popup
                // opens with that user's id added as toUserId.
                if (isSelf) {
                    activityHelper.startActivity(NoIntimacyUsersActivity.class);
                } else {
                    RoomNavigator.openTransparentWebPage(requireContext(), UrlUtils.getHostUrl(UrlUtils.getHostUrl("relation_cp_intimate_popup") +"?toUserId="+userId));
                }
            }
        });

        // Copies the manager's cached list, for example 6 agreements yield entries 0 to 3, so that
        // the wall shows content at once; fetchUserAgreements is then asked to refresh.
        if (isSelf) {
            List<UserAgreeBean> agreeBeans = CpContractManager.getInstance().getUserAgreements();
            if (agreeBeans != null && agreeBeans.size() > 0) {
                for (int i = 0; i < agreeBeans.size(); i++) {
                    if (i < 4) {
                        contracts.add(agreeBeans.get(i));
                    }

                }
            }

            CpContractManager.getInstance().fetchUserAgreements(null, true);
        }

    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    private void initGameCareer() {
        gameCareerModel = new ViewModelProvider(this).get(GameCareerModel.class);
        gameCareerModel.getGameCareerInfo().observe(this, this::showGameCareer);
        gameCareerAdapter = new GameCareerAdapter(getActivity(), gameUsers);
        rvGameCareer.setAdapter(gameCareerAdapter);
        rvGameCareer.addItemDecoration(new com.jalvetor.mutter.ui.personalcenter.adapter.ContractWallSmallSpaceItemDecoration());
        // Selecting a game and tapping the section container lead to the same page through
        // openGameCareer.
        gameCareerAdapter.setClickListener(new GameCareerAdapter.GameCareerClickListener() {
            @Override
            public void onGameSelected(GameUserInfo game) {
                openGameCareer();

            }
        });
        ViewClickUtils.throttleClick(llGameCareer, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {

                openGameCareer();
            }
        });

    }

    /**
     * daemonRank is requested once here; its result goes to showGuards through the observed guards
     * LiveData.
     */
    private void initGuard() {
        guardModel = new ViewModelProvider(this).get(UserGuardModel.class);
        guardModel.getGuards().observe(this, this::showGuards);
        guardModel.daemonRank(userId);
    }
    private void initDynamic() {
        dynamicModel = new ViewModelProvider(this).get(UserDynamicModel.class);
        dynamicModel.getPicInfo().observe(this, this::showDynamicPics);
    }

    /**
     * mineViewModel is used only when the current user taps the mentor card, to check their
     * master/apprentice state.
     */
    private void initMentor() {
        mineViewModel = new ViewModelProvider(this).get(MineViewModel.class);
        mentorModel = new ViewModelProvider(this).get(UserMentorModel.class);
        mentorModel.getGroupInfo().observe(this, this::showMentorInfo);
    }
    /**
     * The container click and each relation item click run the same logic: when viewing oneself or
     * while userDetail is still null, ConstrainRelationActivity gets nulls for avatar, name and
     * hat; otherwise it gets that user's values.
     */
    private void initLimit() {
        ViewClickUtils.throttleClick(clLimit, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                if (getActivity() != null) {
                    if (isSelf || userDetail == null) {
                        ConstrainRelationActivity.Companion.start(getActivity(), userId, null, null
                                , null);
                    } else {
                        ConstrainRelationActivity.Companion.start(getActivity(), userId, userDetail.avatar, userDetail.userName
                                , userDetail.hatId);
                    }
                }

            }
        });
        relationAdapter = new ConstraintRelationSmallAdapter(relations);
        relationAdapter.setOnItemClick(new Function1<ConstraintRelationBean, Unit>() {
            @Override
            public Unit invoke(ConstraintRelationBean constraintRelationBean) {

                if (getActivity() != null) {
                    if (isSelf || userDetail == null) {
                        ConstrainRelationActivity.Companion.start(getActivity(), userId, null, null
                                , null);
                    } else {
                        ConstrainRelationActivity.Companion.start(getActivity(), userId, userDetail.avatar, userDetail.userName
                                , userDetail.hatId);
                    }
                }
                // Returns null in place of Unit so this Java class can implement the Kotlin
                // Function1 callback.
                return null;
            }
        });
        // The adapter is attached before loadConstraintRelations runs, so the first result can be
        // notified through relationAdapter.
        rvLimit.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvLimit.addItemDecoration(new com.jalvetor.mutter.ui.personalcenter.adapter.ContractWallSmallSpaceItemDecoration());
        rvLimit.setAdapter(relationAdapter);


        // Loads through gameCareerModel, which initGameCareer created earlier in initViews.
        loadConstraintRelations();
    }

    /**
     * A null info hides the whole section. A non-null info always shows the level, for example
     * career level 5 gives "Lv5", even when the game list is empty and the list view is hidden.
     */
    private void showGameCareer(GameCareerInfo gameCareerInfo) {
        if (gameCareerInfo != null) {
            llGameCareer.setVisibility(View.VISIBLE);
            tvGameCareerLevel.setText("Lv" + gameCareerInfo.getCareerLevel());

            if (gameCareerInfo.getUserGameInfoList() == null || gameCareerInfo.getUserGameInfoList().isEmpty()) {
                rvGameCareer.setVisibility(View.GONE);
            } else {

                rvGameCareer.setVisibility(View.VISIBLE);
                gameUsers.clear();
                gameUsers.addAll(gameCareerInfo.getUserGameInfoList());
                gameCareerAdapter.notifyDataSetChanged();
            }
        } else {
            llGameCareer.setVisibility(View.GONE);
        }
    }

    /**
     * Avatar comes from the session user for self and from userDetail otherwise, with an empty
     * string as fallback; navigation is skipped when userId is empty. Returns null to serve as
     * Unit for the Kotlin callback in onAccompanyClick.
     */
    private Unit openAccompany() {
        String avatar = "";
        if (isSelf) {
            if (UserSessionManager.getInstance().getUser() != null) {
                avatar = UserSessionManager.getInstance().getUser().avatar;
            }

        } else {
            if (userDetail != null) {
                avatar = userDetail.avatar;
            }
        }
        if (!TextUtils.isEmpty(userId)) {
            ARouter.getInstance().build("/mine/ui/profile/accompany")
                    .withInt("userId", Integer.parseInt(userId))
                    .withString("avatar", avatar)
                    .navigation();
        }
        return null;
    }
    /**
     * A new GuardProfileAdapter is built for every emission. An empty list shows the empty hint
     * next to the list, and each guard click goes through onAccompanyClick.
     */
    private void showGuards(List guards) {

        if (guards != null) {
            ryGuard.setVisibility(View.VISIBLE);
            GuardProfileAdapter adapter = new GuardProfileAdapter(guards);
            adapter.setOnClick(() -> onAccompanyClick());
            ryGuard.setAdapter(adapter);
            if (guards.size() == 0) {
                tvGuardEmpty.setVisibility(View.VISIBLE);
            } else {
                tvGuardEmpty.setVisibility(View.GONE);
            }
        } else {
            tvGuardEmpty.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Cases by content count and pictures: with pictures, the grid is shown; a count above 0
     * without pictures keeps the counted title but hides both grid and add prompt (for example
     * count 3 gives the title with "(3)" and showDynamicEmpty(true)); a count of 0, a negative
     * count or null info resets the title and shows the add prompt only for self.
     */
    private void showDynamicPics(UserDynamicPicInfo info) {
        if (info != null) {
            if (info.getContentNum() >= 0) {
                tvDynamicTitle.setText("动态 (" + info.getContentNum() + ")");
                if (info.getContentPicList() != null && info.getContentPicList().size() > 0) {
                    llDynamicPicAdd.setVisibility(View.GONE);
                    rvDynamicPic.setVisibility(View.VISIBLE);
                    picUrls.clear();
                    picUrls.addAll(info.getContentPicList());
                    picAdapter.notifyDataSetChanged();

                } else {
                    showDynamicEmpty(info.getContentNum() != 0);
                }
            } else {
                showDynamicEmpty(false);
            }

        } else {
            showDynamicEmpty(false);
        }
    }

    /**
     * Role 1 with mentor info shows the mentor card. Role 2 with master info shows the master's
     * avatar with a hat. Every other case, including a null info or missing sub-info, hides the
     * mentor, master and container views.
     */
    private void showMentorInfo(UserMentorGroupInfo info) {
        if (info != null) {
            if (info.getUserRole() == 1) {

                UserMentorInfo mentorInfo = info.getUserMentorInfo();
                if (mentorInfo != null) {
                    ivMentorArrow.setVisibility(View.GONE);
                    llMentor.setVisibility(View.VISIBLE);
                    clMentor.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageDefault(requireContext(), ivMentorIcon, UrlUtils.resolveImageUrl(mentorInfo.getMentorIcon()));
                    ImageUtils.loadImageDefault(requireContext(), ivMentorIconBg, UrlUtils.resolveImageUrl(mentorInfo.getMentorBgUrl()));
                    tvMentorValue.setText(mentorInfo.getHonoraryTitles() + "：" + mentorInfo.getPrestigeScore());


                    // At the top level the maximum gets a trailing "+", for example a prestige
                    // maximum of 1000 shows "/1000+" instead of "/1000".
                    if (mentorInfo.getMentorLevel() == mentorInfo.getMentorMaxLevel()) {
                        tvMentorValueMax.setText("/" + mentorInfo.getPrestigeMax() + "+");
                    } else {

                        tvMentorValueMax.setText("/" + mentorInfo.getPrestigeMax());
                    }
                    tvMentorPrenticeNow.setText("门下学徒：" + mentorInfo.getPrenticeNum());

                    tvMentorPrenticeOld.setText("出师弟子：" + mentorInfo.getGraduationNum());

                    if (!TextUtils.isEmpty(mentorInfo.getMasterUsername())) {
                        groupMasterInfo.setVisibility(View.VISIBLE);
                        tvMentorMasterName.setText(mentorInfo.getMasterUsername());
                        ViewClickUtils.throttleClick(tvMentorMasterName, new Consumer<View>() {
                            @Override
                            public void accept(View view) throws Exception {
                                RoomNavigator.openPersonalCenter(requireContext(), mentorInfo.getMasterUserId());
                            }
                        });
                    } else {
                        groupMasterInfo.setVisibility(View.GONE);
                    }

                    // Both views share one handler. Only the current user triggers the state
                    // check; for another user the click does nothing.
                    ViewClickUtils.throttleTwoClicks(llMentor, clMentor, new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            if (isSelf) {
                                mineViewModel.checkUserMentor().observe(UserProfileFragment.this, new Observer<MasterApprenticeStateInfo>() {
                                    @Override
                                    public void onChanged(MasterApprenticeStateInfo info) {
                                        openMasterPage(info);
                                    }
                                });
                            }
                        }

                        // Skipped if the host activity is already destroyed by the time the state
                        // arrives. The status parameter is 1 when the count is above 0, else 0,
                        // and type 2 selects the master page instead of the apprentice page.
                        private void openMasterPage(MasterApprenticeStateInfo info) {
                            if (!ActivityUtils.isDestroyed(getActivity())) {
                                int status = info.getCount() > 0 ? 1 : 0;
                                if (info.getType() == 2) {//去拜师
                                    RoomNavigator.openWebPageWithScreen(requireContext(), UrlUtils.appendFromParam(UrlUtils.appendQueryParam(UrlUtils.getHostUrl("mentor_master_page"), "status", String.valueOf(status)), "个人主页"), "", true);
                                } else {//去收徒
                                    RoomNavigator.openWebPageWithScreen(requireContext(), UrlUtils.appendFromParam(UrlUtils.appendQueryParam(UrlUtils.getHostUrl("mentor_prentice_page"), "status", String.valueOf(status)), "个人主页"), "", true);
                                }
                            }
                        }
                    });

                } else {
                    ivMentorArrow.setVisibility(View.VISIBLE);
                    clMentor.setVisibility(View.GONE);
                    flMaster.setVisibility(View.GONE);
                    llMentor.setVisibility(View.GONE);
                }


            } else if (info.getUserRole() == 2) {

                ivMentorArrow.setVisibility(View.VISIBLE);
                if (info.getUserMasterInfo() != null) {
                    llMentor.setVisibility(View.VISIBLE);
                    flMaster.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithDefault(requireContext(), rivMasterHeader, UrlUtils.resolveImageUrl(info.getUserMasterInfo().getHeadPic()), R.mipmap.ic_pic_default_oval);
                    ivMasterHat.setImageResource(R.mipmap.ic_master_hat);

                    // The click reads getUserMasterInfo again when it fires, so it uses whatever
                    // master info the group info holds at that moment.
                    ViewClickUtils.throttleTwoClicks(llMentor, flMaster,new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            RoomNavigator.openPersonalCenter(requireContext(),info.getUserMasterInfo().getUserId());
                        }
                    });
                } else {
                    clMentor.setVisibility(View.GONE);
                    flMaster.setVisibility(View.GONE);
                    llMentor.setVisibility(View.GONE);
                }
            } else {
                ivMentorArrow.setVisibility(View.VISIBLE);
                clMentor.setVisibility(View.GONE);
                flMaster.setVisibility(View.GONE);
                llMentor.setVisibility(View.GONE);
            }
        } else {
            ivMentorArrow.setVisibility(View.VISIBLE);

            clMentor.setVisibility(View.GONE);
            flMaster.setVisibility(View.GONE);
            llMentor.setVisibility(View.GONE);

        }
    }
    /**
     * The argument keys written here are the ones initViews reads back.
     */
    public static UserProfileFragment newInstance(boolean isSelf, String userid) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSelf", isSelf);
        args.putString("userId", userid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds contracts from the manager's current list, keeping at most the first 4, and does
     * not notify the adapter; loadSelfProfile, which ContractChangeEvent calls next, handles
     * visibility and notification.
     */
    private void refillContracts() {

        contracts.clear();

        List<UserAgreeBean> agreeBeans = CpContractManager.getInstance().getUserAgreements();
        if (agreeBeans != null && agreeBeans.size() > 0) {
            for (int i = 0; i < agreeBeans.size(); i++) {
                if (i < 4) {
                    contracts.add(agreeBeans.get(i));
                }

            }
        }
    }

    /**
     * Without a cached room the card is hidden and no request is made. Otherwise the server room
     * is shown; a null response or an error falls back to the cached room and its own isInUser
     * flag.
     */
    private void loadRoomInfo() {
        Room room = UserSessionManager.getInstance().getRoom();
        if (room == null) {
            showRoomCard(null, false);
            return;
        }
        // Final copy for the anonymous observer, whose onSuccess parameter hides the outer room
        // name.
        final Room localRoom = room;
        ServerApi.getSelfVoiceRoom(new ApiObserver<Room>() {
            @Override
            public void onSuccess(Room room) {
                if (null != room) {

                    showRoomCard(room, room.isInUser());
                } else {

                    showRoomCard(localRoom, localRoom.isInUser());
                }
            }

            @Override
            public void onError(ApiException ex) {

                showRoomCard(localRoom, localRoom.isInUser());
            }
        });

    }


    /**
     * Used for other users with the detail the host activity already loaded. The room card is
     * passed isInUser true, so any non-null userRoomInfo is shown.
     */
    private void showUserDetail(UserDetailPerBean respon) {
        if (ActivityUtils.isDestroyed(getActivity())) return;

        if (respon == null) return;
        userDetail = respon;
        showRoomCard(respon.userRoomInfo, true);
        // Shows at most 4 cards while the title counts them all: for example 7 contracts give 4
        // cards and a title with "(7)".
        contracts.clear();
        if (respon.contractInfoBeans != null && respon.contractInfoBeans.size() > 0) {
            for (int i = 0; i < respon.contractInfoBeans.size(); i++) {
                if (i < 4) {
                    contracts.add(respon.contractInfoBeans.get(i));
                }
            }
        }

        if (contracts == null || contracts.isEmpty()) {
            rvContract.setVisibility(View.GONE);
            rvContractEmpty.setVisibility(View.VISIBLE);

        } else {
            rvContract.setVisibility(View.VISIBLE);
            rvContractEmpty.setVisibility(View.GONE);
            contractAdapter.notifyDataSetChanged();
        }

        showContractTitle(respon.contractInfoBeans != null ? respon.contractInfoBeans.size() : 0);
        showSoulTags(respon.userTags);
    }

    /**
     * A count of 0 or less leaves the plain title with no number in parentheses.
     */
    private void showContractTitle(int contractSize) {
        if (contractSize > 0) {

            tvContractTitle.setText("亲密关系 (" + contractSize + ")");//实时，真实有多少用户显示多少
        } else {
            tvContractTitle.setText("亲密关系");
        }

    }

    /**
     * isOtherContent is true when posts exist but none has pictures; the counted title is then
     * kept, and the add prompt never appears.
     */
    private void showDynamicEmpty(boolean isOtherContent) {
        if (!isOtherContent) {
            tvDynamicTitle.setText("动态");

        }
        rvDynamicPic.setVisibility(View.GONE);
        if (isSelf && !isOtherContent) {
            llDynamicPicAdd.setVisibility(View.VISIBLE);
        } else {
            llDynamicPicAdd.setVisibility(View.GONE);
        }
    }

    /**
     * The remainder picks one of four background and text color pairs; default covers remainder 0,
     * so positions 0, 4 and 8 share a style, and position 5 gets the case 1 style.
     */
    private void styleSoulTag(TextView tvTag, int position) {
        switch (position % 4) {
            default:
                tvTag.setBackgroundResource(R.drawable.rectangle_f0edff_r13);
                tvTag.setTextColor(AppUtils.getColor2(R.color.color_7F5CFF));
                break;
            case 1:
                tvTag.setBackgroundResource(R.drawable.rectangle_fff9e7_r13);
                tvTag.setTextColor(AppUtils.getColor2(R.color.color_FF8300));
                break;
            case 2:
                tvTag.setBackgroundResource(R.drawable.rectangle_fff0fa_r13);
                tvTag.setTextColor(AppUtils.getColor2(R.color.color_FF44C1));
                break;
            case 3:
                tvTag.setBackgroundResource(R.drawable.rectangle_f1f9ff_r13);
                tvTag.setTextColor(AppUtils.getColor2(R.color.color_1098FF));
                break;
        }
    }
    /**
     * With no tags, the current user sees the add prompt while for another user the whole section
     * is hidden. Otherwise the children of every non-empty group are added in order, up to 10
     * views in total.
     */
    private void showSoulTags(List<SoulTagBean> tags) {
        if (tags == null || tags.isEmpty()) {
            if (isSelf) {
                llSoulTagAdd.setVisibility(View.VISIBLE);
            } else {
                llSoulTag.setVisibility(View.GONE);
            }
            soulTagLayout.setVisibility(View.GONE);
            return;
        }
        soulTagLayout.removeAllViews();
        soulTagLayout.setVisibility(View.VISIBLE);
        // Runs across groups, so the color cycle continues: with groups of 3 and 4 tags, the
        // second group's first tag gets index 3.
        int index = 0;
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i) == null || tags.get(i).getChildren() == null || tags.get(i).getChildren().isEmpty()) {
                continue;
            }
            for (int j = 0; j < tags.get(i).getChildren().size(); j++) {
                if (soulTagLayout.getChildCount() >= 10) {
                    return;
                }
                soulTagLayout.addView(createSoulTagView(tags.get(i).getChildren().get(j), index++));
            }
        }

    }

    /**
     * The current user's page opens without a user id; for another user, toUserId is added to the
     * query.
     */
    private void openGameCareer() {
        if (isSelf) {
            RoomNavigator.openWebPageWithScreen(requireContext(), UrlUtils.appendFromParam(UrlUtils.getHostUrl("game_career"), "个人主页"), "", true);
        } else {
            RoomNavigator.openWebPageWithScreen(requireContext(), UrlUtils.appendFromParam(UrlUtils.appendQueryParam(UrlUtils.getHostUrl("game_career"), "toUserId", String.valueOf(userId)), "个人主页"), "", true);
        }
    }


    /**
     * Hidden when there is no room or the user is not in it. Every call with a room rebinds the
     * cover, title, online count and click handler.
     */
    private void showRoomCard(Room object, boolean isInUser) {
        if (ActivityUtils.isDestroyed(getActivity())) return;
        if (object != null && isInUser) {
            clRoom.setVisibility(View.VISIBLE);
            ImageUtils.loadImageWithDefault(getContext(), rivRoomCover, UrlUtils.resolveImageUrl(object.getRoomImg()), R.mipmap.ic_door_default);
            tvRoomName.setText(object.getRoomTitle());
            tvRoomOnlineCount.setText(object.getOnlineCount() + "人在线");

            ViewClickUtils.throttleClick(clRoom, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    // In healthy mode the click only shows the limit dialog; otherwise the entry
                    // source is recorded before joining, so the join call sees it.
                    if (HealthyHelper.instance().isHealthyModelOpen()) {
                        if (healthLimitDialog == null) {
                            healthLimitDialog = HealthLimitDialog.create(getContext());
                        }
                        healthLimitDialog.show();
                    } else {
                        RoomNavigator.lastPageFrom = "profile";
                        RoomStatistics.INSTANCE.setEnterFrom("个人资料");
                        RoomNavigator.joinRoom(getActivity(), object.getRoomNo(), object.getRoomType(), "");
                    }
                }
            });
        } else {
            clRoom.setVisibility(View.GONE);
        }

    }

    /**
     * Arguments are read before initContractViews and the bottom padding check, because both
     * depend on isSelf. The event bus is registered first so events can reach the fragment from
     * here on.
     */
    @Override
    protected void initViews() {
        registerEventBus();

        Bundle args = getArguments();
        if (args != null) {
            isSelf = args.getBoolean("isSelf",false);
            userId = args.getString("userId");


        }
        tvToSingSong.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvToSingSong.getPaint().setAntiAlias(true);
        picAdapter = new UserDynamicPicAdapter(requireContext(), picUrls);
        rvDynamicPic.setAdapter(picAdapter);
        rvDynamicPic.addItemDecoration(new PicItemDecoration());
        rvDynamicPic.setNestedScrollingEnabled(false);
        if (!isSelf) {
            vBottomPadding.setVisibility(View.VISIBLE);
        }
        initContractViews();
        initGameCareer();
    }

    /**
     * Data is filled before the other models are created: self data comes from the session, and
     * another user's detail comes from the host, only when the host is a PersonalCenterActivity.
     * The throttled clicks bound at the end are all handled by accept.
     */
    @Override
    protected void lazyLoad() {
        if (isSelf) {
            loadSelfProfile();
        } else {
            if (getActivity() instanceof com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity) {
                showUserDetail(((PersonalCenterActivity) getActivity()).userDetail);
            }
        }

        initDynamic();
        initMentor();
        initGuard();
        initLimit();
        ViewClickUtils.throttleClick(llDynamic, this);
        ViewClickUtils.throttleClick(llDynamicPicAdd, this);
        ViewClickUtils.throttleClick(llContract, this);
        ViewClickUtils.throttleClick(soulTagLayout, this);
        ViewClickUtils.throttleClick(llUserProfileGuard, this);
        ViewClickUtils.throttleClick(llSoulTagAdd, this);
        ViewClickUtils.throttleClick(llToSingSong, this);
        ViewClickUtils.throttleClick(clUserProfileClan, this);
        ViewClickUtils.throttleClick(llUserProfileClan, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_profile;
    }

    /**
     * Sends each throttled click to a destination by view id. The guard branch does the same thing
     * as openAccompany, and branches that call Integer.parseInt need a numeric userId.
     */
    @Override
    public void accept(View view) throws Exception {
        int id = view.getId();
        if (id == R.id.ll_contract) {
            if (!isSelf && userDetail != null) {
                GuardWallNewActivity.Companion.start(getActivity(), Integer.parseInt(userId), userDetail.avatar, userDetail.userName, 0);

            } else {
                GuardWallNewActivity.Companion.start(getActivity(), Integer.parseInt(userId), null, null, 0);
            }

        } else if (id == R.id.ll_dynamic) {
            RoomNavigator.openUserDynamic(requireContext(), userId);
        } else if (id == R.id.ll_dynamic_pic_add) {

            activityHelper.startActivity(PublishDynamicActivity.class);
        } else if (id == R.id.llUserProfileGuard) {
            String avatar = "";
            if (isSelf) {
                if (UserSessionManager.getInstance().getUser() != null) {
                    avatar = UserSessionManager.getInstance().getUser().avatar;
                }

            } else {
                if (userDetail != null) {
                    avatar = userDetail.avatar;
                }
            }
            if (!TextUtils.isEmpty(userId)) {
                ARouter.getInstance().build("/mine/ui/profile/accompany")
                        .withInt("userId", Integer.parseInt(userId))
                        .withString("avatar", avatar)
                        .navigation();
            }
        } else if (id == R.id.soulTagLayout) {
            UserSoulTagsActivity.Companion.start(requireActivity(), userId);

        }else if (id == R.id.llSoulTagAdd) {
            // Only the current user can open the editor; 1234 is the request code for the result.
            if (isSelf) {

                Intent intent = new Intent(getContext(), EditUserInfoPerActivity.class);
                intent.putExtra("from_page","个人主页");
                startActivityForResult(intent, 1234);
            }
        }else if (id == R.id.llToSingSong) {
            activityHelper.startActivity(RequestNumberActivity.class);

        }else if (id == R.id.clUserProfileClan
        || id == R.id.llUserProfileClan) {
            // With a clan, its detail page opens with clanId; with no clan, only the current user
            // gets the clan list and another user's click does nothing.
            if(clanInfo != null) {
                RoomNavigator.openWebPageWithScreen(requireContext(), UrlUtils.appendParam(UrlUtils.getHostUrl("new_clan_detail"), "clanId", "" + clanInfo.getClanId(), "个人中心"), "", true);
            }else{
                if(isSelf) {
                    RoomNavigator.openWebPageWithScreen(getContext(), UrlUtils.appendFromParam(UrlUtils.getHostUrl("new_clan_list"),"个人中心"), "", true);
                }
            }
        }
    }

    /**
     * 设置家族信息
     */
    public void showClanInfo(int myClanId, DynamicClanInfo data) {
        clanInfo = data;
        if(data == null) {
            // 无家族 - 占位图
            tvUserProfileClan.setVisibility(View.VISIBLE);
            groupUserProfileClan.setVisibility(View.GONE);
            ivUserProfileClanEmpty.setVisibility(View.VISIBLE);
            ivUserProfileClanFlag.setVisibility(View.GONE);

            if(isSelf){
                ivUserProfileClanEmpty.setImageResource(R.mipmap.ic_profile_user_clan_empty_tip);
            }else{
                ivUserProfileClanEmpty.setImageResource(R.mipmap.ic_profile_user_clan_other_empty_tip);
            }
            return ;
        }

        // 家族信息
        tvUserProfileClan.setVisibility(View.VISIBLE);
        clUserProfileClan.setVisibility(View.VISIBLE);
        groupUserProfileClan.setVisibility(View.VISIBLE);
        ivUserProfileClanEmpty.setVisibility(View.GONE);

        ImageUtils.loadImageWithDefault(getContext(), rivUserProfileClanCover, UrlUtils.resolveImageUrl(data.getClanHeadPic()), R.mipmap.ic_door_default);
        tvUserProfileClanName.setText(data.getClanName());
        tvUserProfileClanLevel.setText("Lv." + data.getClanLevel());
        tvUserProfileClanId.setText("家族ID：" + String.valueOf(data.getClanNo()));

        // Concatenating with "" turns the numbers into strings for setText, which would otherwise
        // treat an int as a resource id.
        tvUserProfileClanPersonCount.setText(""+data.getMemberNum());
        tvUserProfileClanPrestige.setText(""+data.getClanExp());
        ClanBadgeUtils.INSTANCE.bindClanBadge(ivUserProfileClanLevel, tvUserProfileClanLevel, data);

        // 是否本家族
        if(data.getClanId() == myClanId){
            ivUserProfileClanFlag.setVisibility(View.VISIBLE);
        }else{
            ivUserProfileClanFlag.setVisibility(View.GONE);
        }



    }


    /**
     * Finishes the host activity if the session has no user. The title counts the manager's full
     * agreement list while the cards show at most 4 entries from contracts.
     */
    public void loadSelfProfile() {
        if (ActivityUtils.isDestroyed(getActivity())) return;

        User user = UserSessionManager.getInstance().getUser();
        if (user == null) {
            ToastUtils.showShortRes(R.string.data_err);
            getActivity().finish();
            return;
        }

        loadRoomInfo();

        if (contracts == null || contracts.isEmpty()) {
            rvContract.setVisibility(View.GONE);
            rvContractEmpty.setVisibility(View.VISIBLE);
        } else {
            rvContract.setVisibility(View.VISIBLE);
            rvContractEmpty.setVisibility(View.GONE);
            contractAdapter.notifyDataSetChanged();
        }

        showContractTitle(CpContractManager.getInstance().getUserAgreements().size());//实时，真实有多少用户显示多少
        showSoulTags(user.userTags);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds spacing between picture items: the first item gets 15dp on the left, the last gets 6dp
     * left and 15dp right, and the others get 6dp left. A single item is position 0, so it gets
     * only the 15dp left inset.
     */
    class PicItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = DisplayUtils.dp2px(15.0F);
            } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.left = DisplayUtils.dp2px(6.0F);
                outRect.right = DisplayUtils.dp2px(15.0F);
            } else {
                outRect.left = DisplayUtils.dp2px(6.0F);
            }

        }
    }

    // 接收重新认证照片事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPicVerifySuccessEvent event) {
        // 刷新个人中心信息
        if (isSelf) {
            User user = UserSessionManager.getInstance().getUser();
            if (user == null) return;
            // The cast assumes the host is a PersonalCenterActivity. Afterwards the room card is
            // refreshed from the cached room without a network call.
            if (getActivity() != null) {
                ((PersonalCenterActivity) getActivity()).updateSelfAvatar(user);
            }

            Room room = UserSessionManager.getInstance().getRoom();
            if (room == null) {
                showRoomCard(null, false);
            } else {
                showRoomCard(room, room.isInUser());
            }
        }
    }

    /**
     * Re-requests pictures, mentor info and game career on every resume. dynamicModel and
     * mentorModel are only assigned in lazyLoad and gameCareerModel in initViews, so these calls
     * need those methods to have run first.
     */
    @Override
    public void onResume() {
        super.onResume();
        dynamicModel.getUserDynamicPicInfo(userId);
        mentorModel.getUserMentorInfo(userId);
        gameCareerModel.getGameCareerListInfo(userId);
    }

    // 戒指资源下载完成后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipRingEvent event) {
        // Rebinds the contract cards so they can pick up the newly downloaded ring resources.
        contractAdapter.notifyDataSetChanged();
    }

    // 信物资源下载完成后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipKeepsakeEvent event) {
        // Same rebind for keepsake resources.
        contractAdapter.notifyDataSetChanged();
    }

    // 接收契约关系变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractChangeEvent event) {
        // The contracts are refilled before loadSelfProfile so that its visibility check and
        // notify see the new list.
        if (isSelf) {
            refillContracts();
            loadSelfProfile();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConstraintRelationEvent event) {
        // Only the current user's relations are reloaded, through gameCareerModel.
        if (isSelf) {
            loadConstraintRelations();
        }
    }

    /**
     * Declared to return Unit so the Kotlin guard adapter's click lambda can call it; the result
     * is always null.
     */
    public Unit onAccompanyClick() {
        openAccompany();
        return null;
    }

}
