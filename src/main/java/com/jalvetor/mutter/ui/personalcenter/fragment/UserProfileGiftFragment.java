/*
 * Shows a user's gift wall as three lists (custom, lit and unlit gifts) beside a gift pavilion
 * level card, and turns taps into navigation. initViews reads isSelf and userId from the arguments
 * that newInstance writes, creates the GiftWallPresenter and the GiftPavilionViewModel, and sends
 * throttled clicks to accept. lazyLoad then asks the presenter for an empty wall for the user's
 * own profile, or passes on the host activity's userDetail for another user, and starts observing
 * the pavilion level. showGiftMap fills the three lists from map keys 13, 11 and 12, and onResume
 * re-subscribes the level once the first load has run. Of the other view callbacks only showRing
 * does anything.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.personalcenter.contract.ListActionView;
import com.jalvetor.mutter.personalcenter.contract.ProfileRingHelper;
import com.jalvetor.mutter.personalcenter.contract.ProfileView;
import com.jalvetor.mutter.personalcenter.contract.GiftWallDataView;
import com.jalvetor.mutter.personalcenter.contract.GiftWallView;
import com.jalvetor.mutter.personalcenter.presenter.GiftWallPresenter;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo;
import com.jalvetor.mutter.ui.personalcenter.activity.GiftPavilionActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.adapter.CustomGiftProfileAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.LightUpGiftNoProfileAdapter;
import com.jalvetor.mutter.ui.personalcenter.adapter.LightUpGiftProfileAdapter;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.ProfileRingInfoBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserGiftPavilionLevelInfo;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GiftPavilionViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.TextSpanUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.util.List;
import java.util.Map;

public class UserProfileGiftFragment extends BaseFragment implements Consumer<View>, ProfileView,
        GiftWallDataView, ListActionView {

    /**
     * Tapping this card routes to one of two places, and tvCustomEmpty's visibility chooses which
     * one.
     */
    @BindView(R.id.rlCustomGift)
    View rlCustomGift;

    @BindView(R.id.ryCustomGift)
    RecyclerView ryCustomGift;

    @BindView(R.id.rlLightUpGift)
    View rlLightUpGift;

    @BindView(R.id.ryLightUpGift)
    RecyclerView ryLightUpGift;

    @BindView(R.id.rlNoLightUpGift)
    View rlNoLightUpGift;

    @BindView(R.id.ryNoLightUpGift)
    RecyclerView ryNoLightUpGift;

    /**
     * Besides showing an empty state, its visibility is read in accept to pick the custom-gift
     * route.
     */
    @BindView(R.id.tvCustomEmpty)
    View tvCustomEmpty;

    @BindView(R.id.tvLightUpEmpty)
    View tvLightUpEmpty;
    //礼物馆等级
    @BindView(R.id.tvGiftPavilionLeve)
    TextView tvGiftPavilionLeve;
    //已集齐
    @BindView(R.id.tvGiftPavilionLightNum)
    TextView tvGiftPavilionLightNum;

    @BindView(R.id.rlGiftPavilion)
    View rlGiftPavilion;

    @BindView(R.id.clGiftPavilion)
    View clGiftPavilion;

    //礼物馆
    @BindView(R.id.ivGiftPavilion)
    ImageView ivGiftPavilion;


    /**
     * 用户基本信息
     */
    private UserDetailPerBean userDetail;
    /**
     * Comes from the arguments. It stays null when the fragment was created without newInstance.
     */
    private String userId;
    /**
     * Decides whether the room number and name sent on navigation come from the current session or
     * from userDetail.
     */
    private boolean isSelf;
    /**
     * Constructed with this fragment as its view, and detached from it in onDestroy through a
     * BasePresenter cast.
     */
    private GiftWallView giftPresenter;
    /**
     * Keyed by gift category. Only keys 13, 11 and 12 are read, in showGiftMap.
     */
    private Map<Integer, List<GiftWallPerInfo>> giftWallMap;

    private GiftPavilionViewModel giftPavilionViewModel;
    /**
     * Becomes true on the first observeGiftPavilionLevel call. Until then onResume does not
     * subscribe, so no level request runs before lazyLoad.
     */
    private boolean needsLevelRefresh = false;
    /**
     * Kept so the previous LiveData's observers can be removed before subscribing again. Otherwise
     * each resume would add one more observer writing to the same views.
     */
    private LiveData<UserGiftPavilionLevelInfo> giftPavilionLevelData;

    /**
     * Does nothing until initViews has created the view model. After that, each call swaps to a
     * fresh LiveData for userId, and a null levelInfo leaves the card unchanged.
     */
    @SuppressLint("SetTextI18n")
    private void observeGiftPavilionLevel() {
        if (giftPavilionViewModel == null) {
            return;
        }
        needsLevelRefresh = true;
        if (giftPavilionLevelData != null) {
            giftPavilionLevelData.removeObservers(this);
        }
        giftPavilionLevelData = giftPavilionViewModel.getUserGiftPavilionLevel(userId);
        giftPavilionLevelData.observe(this, levelInfo -> {
                    if (levelInfo != null) {
                        tvGiftPavilionLeve.setText(levelInfo.getPavilionLevelTitle());
                        tvGiftPavilionLightNum.setText("已集齐：" + levelInfo.getLightBadgeNum());

                        //1级且灰色
                        if (levelInfo.getPavilionLevel() == 1 && levelInfo.getGrayFlag()) {
                            ImageUtils.loadImageWithDefault(getActivity(), ivGiftPavilion,
                                    UrlUtils.resolveImageUrl(levelInfo.getPavilionLevelIcon()), 0);
                            TextSpanUtils.INSTANCE.applyTextGradient(tvGiftPavilionLeve, R.color.color_9898AF, R.color.color_9898AF);
                        } else {
                            //其他等级
                            ImageUtils.loadDefaultImage(getActivity(), ivGiftPavilion,
                                    UrlUtils.resolveImageUrl(levelInfo.getPavilionLevelIcon()));
                            TextSpanUtils.INSTANCE.applyTextGradient(tvGiftPavilionLeve, R.color.color_FFEAA4, R.color.color_FFB864);
                        }


                    }
                });
    }

    /**
     * The keys "isSelf" and "userId" must match those read in initViews, or the fragment falls
     * back to isSelf false and a null userId.
     */
    public static UserProfileGiftFragment newInstance(boolean self, String userId) {
        UserProfileGiftFragment fragment = new UserProfileGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelf", self);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Skips the update when the activity is destroyed or the detail is null. Otherwise it caches
     * the detail for later room and name lookups in accept, then hands the received-gift list to
     * the presenter.
     */
    private void applyUserDetail(UserDetailPerBean userDetail) {
        if (ActivityUtils.isActivityDestroyed(getActivity()) || userDetail == null) {
            return;
        }
        this.userDetail = userDetail;
        giftPresenter.showGiftWall(userDetail.userReceiveGoodsList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_profile_gift;
    }

    @Override
    protected void initViews() {
        // With no arguments, isSelf keeps its default of false and userId stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSelf = bundle.getBoolean("isSelf", false);
            userId = bundle.getString("userId");
        }
        giftPresenter= new GiftWallPresenter(this);
        // The view model is scoped to this fragment, so it is shared across resumes and not with
        // the host activity.
        giftPavilionViewModel = new ViewModelProvider(this).get(GiftPavilionViewModel.class);
        // All five click targets use this fragment as their Consumer, so every tap ends up in
        // accept and is told apart by view id.
        ViewClickUtils.throttleClick(rlCustomGift, this);
        ViewClickUtils.throttleClick(rlLightUpGift, this);
        ViewClickUtils.throttleClick(rlNoLightUpGift, this);
        ViewClickUtils.throttleClick(rlGiftPavilion, this);
        ViewClickUtils.throttleClick(clGiftPavilion, this);
    }

    @Override
    protected void lazyLoad() {

        // For another user, the wall fills only when the host is a PersonalCenterActivity. Under
        // any other host the lists stay unset, but the pavilion level is still observed.
        if(isSelf){
            giftPresenter.showGiftWallEmpty();
        }else {
            if (getActivity() instanceof PersonalCenterActivity) {
                applyUserDetail(((PersonalCenterActivity) getActivity()).userDetail);
            }

        }
        observeGiftPavilionLevel();
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.rlCustomGift:
                // An empty custom list sends the user to the custom pavilion route. A non-empty
                // one opens that user's custom gift page with userId.
                if(tvCustomEmpty.getVisibility()==View.VISIBLE) {
                    ARouter.getInstance().build("/mine/profile/custom/custompavilion").navigation();
                }else {
                    ARouter.getInstance().build("/mine/profile/custom").withString("userId", userId).navigation();
                }
                break;
            case R.id.rlLightUpGift:
            case R.id.rlNoLightUpGift:
                // The lit and unlit cards share one route, and isNoLight tells them apart. With no
                // current room or user, roomId stays 0 and userName stays an empty string.
                int roomId = 0;
                String userName = "";
                if (isSelf) {
                    if (RoomController.getInstance().getRoom() != null) {
                        roomId = RoomController.getInstance().getRoom().getRoomNo();
                    }
                    if (UserSessionManager.getInstance().getUser() != null) {
                        userName = UserSessionManager.getInstance().getUser().userName;
                    }
                } else {
                    if (userDetail != null && userDetail.currentRoomInfo != null) {
                        roomId = userDetail.currentRoomInfo.getRoomNo();
                    }
                    if (userDetail != null) {
                        userName = userDetail.userName;
                    }
                }
                ARouter.getInstance().build("/mine/profile/lightupgift").withString("userId", userId)
                        .withInt("roomId", roomId)
                        .withString("userName", userName)
                        .withBoolean("isNoLight", view.getId() == R.id.rlNoLightUpGift)
                        .navigation();
                break;

            //礼物馆
            case R.id.clGiftPavilion:
            case R.id.rlGiftPavilion:
                // roomId was declared in the earlier case and is still in scope here, so it must
                // be reassigned before use in this branch.
                roomId = 0;
                if(isSelf){
                    if (RoomController.getInstance().getRoom() != null) {
                        roomId = RoomController.getInstance().getRoom().getRoomNo();
                    }
                }else {
                    if(userDetail != null && userDetail.currentRoomInfo !=null){
                        roomId = userDetail.currentRoomInfo.getRoomNo();
                    }
                }
                // getActivity can be null once the fragment is detached, and then the tap is
                // ignored.
                if (getActivity() != null) {
                    GiftPavilionActivity.Companion.start(getActivity(),userId,roomId);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (giftPresenter != null) {
            ((BasePresenter) giftPresenter).removeView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume before lazyLoad runs. Later resumes fetch the level again,
        // so changes made on other screens show up when the user returns.
        if (needsLevelRefresh) {
            observeGiftPavilionLevel();
        }
    }

    @Override
    public void showGiftMap(Map<Integer, List<GiftWallPerInfo>> giftMap) {
        // The map is stored even when null, but a null map leaves all three lists exactly as they
        // were.
        this.giftWallMap = giftMap;
        if (giftWallMap == null) {
            return;
        }
        //////////////////自定义礼物///////////////////////
        ryCustomGift.setVisibility(View.VISIBLE);
        // A new adapter is built on every call. Its click callback wraps this fragment so the
        // adapter can call back into it.
        CustomGiftProfileAdapter customGiftAdapter = new CustomGiftProfileAdapter(giftWallMap.get(13));
        customGiftAdapter.setClick(new UserProfileGiftFragmentCallback(UserProfileGiftFragment.this));
        ryCustomGift.setAdapter(customGiftAdapter);
        // A missing key and an empty list both show the empty view. The adapter itself still
        // receives the list as-is, which may be null.
        if (giftWallMap.get(13) == null || giftWallMap.get(13).size() == 0) {
            tvCustomEmpty.setVisibility(View.VISIBLE);
        } else {
            tvCustomEmpty.setVisibility(View.GONE);
        }
        //////////////////已点亮礼物///////////////////////
        ryLightUpGift.setVisibility(View.VISIBLE);
        // The lit list gets no click handler, and its empty view follows the same null-or-empty
        // test under key 11.
        LightUpGiftProfileAdapter lightupGiftAdapter = new LightUpGiftProfileAdapter(giftWallMap.get(11));
        ryLightUpGift.setAdapter(lightupGiftAdapter);
        if (giftWallMap.get(11) == null || giftWallMap.get(11).size() == 0) {
            tvLightUpEmpty.setVisibility(View.VISIBLE);
        } else {
            tvLightUpEmpty.setVisibility(View.GONE);
        }
        //////////////////未点亮礼物///////////////////////
        ryNoLightUpGift.setVisibility(View.VISIBLE);
        // The unlit list has no empty view here. Tapping it opens the same route as the unlit card
        // in accept, with isNoLight fixed to true.
        LightUpGiftNoProfileAdapter lightupGiftNoAdapter = new LightUpGiftNoProfileAdapter(giftWallMap.get(12));
        lightupGiftNoAdapter.setClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                int roomId = 0;
                String userName = "";
                if (isSelf) {
                    if (RoomController.getInstance().getRoom() != null) {
                        roomId = RoomController.getInstance().getRoom().getRoomNo();
                    }
                    if (UserSessionManager.getInstance().getUser() != null) {
                        userName = UserSessionManager.getInstance().getUser().userName;
                    }
                } else {
                    if (userDetail != null && userDetail.currentRoomInfo != null) {
                        roomId = userDetail.currentRoomInfo.getRoomNo();
                    }
                    if (userDetail != null) {
                        userName = userDetail.userName;
                    }
                }
                ARouter.getInstance().build("/mine/profile/lightupgift").withString("userId", userId)
                        .withInt("roomId", roomId)
                        .withString("userName", userName)
                        .withBoolean("isNoLight", true)
                        .navigation();
                // Returns null to satisfy the Kotlin Function0<Unit> signature, and callers ignore
                // the value.
                return null;
            }
        });
        ryNoLightUpGift.setAdapter(lightupGiftNoAdapter);
    }

    @Override
    public void showFollowCount(int count) {

    }

    @Override
    public void showUserAgree(UserAgreeBean user) {

    }

    @Override
    public void showUserDetail(UserDetailPerBean userDetail) {

    }

    @Override
    public void showLevel(int level) {

    }

    @Override
    public void showGiftLevel(int level) {

    }

    @Override
    public void showGiftCount(int count) {

    }

    @Override
    public void showRing(ProfileRingInfoBean bean) {
        // The only non-empty ProfileView callback here. It passes the fragment and the ring data
        // to ProfileRingHelper.
        ProfileRingHelper.bindRing(this, bean);
    }

    @Override
    public void showListEmpty() {
    }

    @Override
    public void showListCount(int count) {

    }

    @Override
    public void showClanInfo(DynamicClanInfo clan) {

    }

    /**
     * A public entry point returning Unit, so Kotlin-style callers can use it. It delegates to the
     * private method below.
     */
    public Unit openCustomProfileFromEntry(){
        openCustomProfile();
        return null;
    }

    /**
     * Opens the same custom gift page for userId as the non-empty branch of accept.
     */
    private Unit openCustomProfile(){
        ARouter.getInstance().build("/mine/profile/custom").withString("userId",userId).navigation();
        return null;
    }
}
