/*
 * Plays the room entry effects for joining users: an entrance banner when the user's entranceId
 * names a goods item, and a paired relation or contract animation. Each kind has its own queue and
 * playing flag, so the two can run side by side while each shows one entry at a time. When an
 * animation ends, its flag is cleared and the matching playNext method pulls the next entry.
 * Entries come from the local user, once per room and one second after initViews, and from
 * RoomEnterMessage events. A banner whose animation is still downloading holds its queue until
 * DownZipJoinEndEvent reports that goods id.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.manager.ContractResourceManager;
import com.jalvetor.mutter.manager.GoodsAnimationPaths;
import com.jalvetor.mutter.manage.api.message.room.RoomEnterMessage;
import com.jalvetor.mutter.manage.bean.ContractConfigInfo;
import com.jalvetor.mutter.manage.bean.ContractResourceInfo;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.ui.personalcenter.bean.ConstraintRelationJoinBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.event.DownZipJoinEndEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LevelBadgeUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ZipAnimManager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 进入房间信息
 */

public class RoomUserJoinBlock extends BaseSlice<RoomActivity> {
    @BindView(R.id.tv_welcome_tip1)
    TextView mHeightLevelTip;
    @BindView(R.id.mountSVGA)
    SVGAImageView mountSVGA;
    @BindView(R.id.bannerSVGA)
    SVGAImageView bannerSVGA;
    @BindView(R.id.iv_join_bg)
    ImageView ivJoinBg;
    @BindView(R.id.tv_u_level)
    TextView tvLevel;
    @BindView(R.id.iv_level_label)
    ImageView ivLevelBadge;
    @BindView(R.id.cl_container)
    ConstraintLayout frContainer;
    @BindView(R.id.tv_welcome_tip2)
    TextView mTvUserName;
    @BindView(R.id.bannerContractSVGA)
    SVGAImageView bannerContractSVGA;
    /**
     * Activity-scoped, so this is the same RoomViewModel instance that other code in RoomActivity
     * gets from ViewModelProvider; enqueueJoin reads the relation result from it.
     */
    RoomViewModel viewModel;
    /**
     * Pending entrance banners in arrival order; the head stays in place while its animation is
     * being prepared and is removed only when it starts playing or is skipped.
     */
    List<UserInfo> bannerQueue;
    /**
     * Pending relation or contract animations; each accepted RoomEnterMessage and each relation
     * emission adds one entry, even when nothing will end up being shown for it.
     */
    List<UserInfo> contractQueue;
    /**
     * Level badge ranges loaded once in initViews; showLevelWelcome uses the first entry whose
     * inclusive min..max range holds the user's level.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
    /**
     * True from the moment a banner is chosen until its animation ends, including while it waits
     * for a download, so playNextBanner starts nothing else during that time.
     */
    boolean bannerPlaying = false;
    boolean contractPlaying = false;
    /**
     * Carries the delayed steps of the welcome sequence and the initial self entry; destroy
     * removes every pending task from it.
     */
    Handler handler = new Handler();
    /**
     * Set together with bannerPlaying when the head's animation zip is not ready yet; the
     * DownZipJoinEndEvent handler resumes the queue only while both are true.
     */
    boolean waitingForDownload = false;

    /**
     * Shows the simpler welcome strip for goods whose grade is not 2: the level number and badge,
     * a background from picGift.resource with a fallback image, and the user name. It then runs a
     * 500 ms slide-in, a 3000 ms fade and a hide, about 3.5 s in all before the next banner may
     * start.
     */
    private void showLevelWelcome(UserInfo info, GoodsItemBean picGift) {
        int level = info.getUserLevel();
        tvLevel.setText(String.valueOf(level));
        // Example: with ranges 1-10 and 11-20, level 15 takes the second entry's picture; when no
        // range holds the level, the badge is left as it was.
        for (LevelConfigBean config : levelConfigs) {
            if (config.getMaxLevel() >= level && config.getMinLevel() <= level) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                LevelBadgeUtils.Companion.setLevelBadge(getActivity(), ivLevelBadge, tvLevel, level, config.getPicUrl());
                break;
            }

        }
        ImageUtils.loadImageWithPlaceholder(getActivity(), ivJoinBg, UrlUtils.resolveImageUrl(picGift.resource), R.mipmap.icon_welcome_level1);

        mTvUserName.setText(info.getUserName());
        frContainer.setVisibility(View.VISIBLE);
        // X moves from one full container width to the right back to the laid-out position; Y does
        // not change.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        animation.setDuration(500);
        frContainer.startAnimation(animation);
        // The delay equals the slide duration, so the fade starts as the slide ends.
        handler.postDelayed(() -> {
            fadeOutWelcomeTip();
        }, 500);
    }

    /**
     * Final step of the welcome strip: hides it and frees the banner slot so the next queued
     * banner can run; if the views or the activity are gone, it returns without touching the
     * queue.
     */
    private void hideWelcomeTip() {
        if (frContainer == null || ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        frContainer.setVisibility(View.INVISIBLE);
        bannerPlaying = false;
        playNextBanner();
    }

    private void fadeOutWelcomeTip() {
        if (frContainer == null || ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        // 渐隐动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
        // The animation leaves no lasting alpha change, so the view would show fully again when it
        // ends; hideWelcomeTip runs after the same 3000 ms and makes it invisible.
        alphaAnimation.setDuration(3000);
        frContainer.startAnimation(alphaAnimation);
        handler.postDelayed(() -> {
            hideWelcomeTip();
        }, 3000);

    }


    /**
     * Runs from the one-second delayed task posted in initViews, by which time the activity may
     * already be closing.
     */
    private void checkAndEnqueueJoin(User user, UserInfo viewerInfo) {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        enqueueJoin(user, viewerInfo);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.layout_welcome_tip;
    }

    /**
     * Plays the full entrance for a grade 2 goods item: the mount animation if its file exists
     * locally, and the banner overlaid with the joining user's avatar and name followed by a fixed
     * suffix.
     */
    @SuppressLint("SetTextI18n")
    private void showSvgaBanner(UserInfo userJoin, int goodsId) {
        if (GoodsAnimationPaths.getMountPath(goodsId) != null) {
            File sourceFileMount = new File(AppDirs.getGoodsDir(), GoodsAnimationPaths.getMountPath(goodsId));
            if (sourceFileMount.exists()) {
                SvgaUtils.playSvgaFile(mountSVGA, sourceFileMount);
            }

        }

        if (GoodsAnimationPaths.getBannerPath(goodsId) != null) {
            File sourceFileBanner = new File(AppDirs.getGoodsDir(), GoodsAnimationPaths.getBannerPath(goodsId));
            SvgaUtils.showSvgaFileWithOverlay(bannerSVGA, goodsId, sourceFileBanner, userJoin.getAvatar(), null, userJoin.getUserName() + " 驾到!");
            bannerSVGA.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    if (ActivityUtils.isDestroyed(getActivity())) {
                        return;
                    }
                    // The mount is stopped when the banner ends, so both finish together before
                    // the next banner starts.
                    mountSVGA.stopAnimation(true);
                    bannerPlaying = false;
                    playNextBanner();

                }

                @Override
                public void onStep(int i, double v) {
                }

                @Override
                public void onPause() {
                }
            });
        } else {
            // With no banner to wait for, onFinished would never be called, so the slot is freed
            // here and the queue advances at once.
            bannerSVGA.stopAnimation(true);
            mountSVGA.stopAnimation(true);
            bannerPlaying = false;
            playNextBanner();
        }

    }

    /**
     * Sets up the queues and level ranges, then queues the local user's own entry, but only the
     * first time for the current room object.
     */
    @Override
    protected void initViews() {
        viewModel = new ViewModelProvider(getActivity()).get(RoomViewModel.class);
        bannerQueue = new ArrayList<>();
        contractQueue = new ArrayList<>();
        List list = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
        if (list != null) {
            levelConfigs.addAll(list);
        }
        register();
        // isShowUserJoin is set before the invisibility check, so a user entering invisibly also
        // uses up the one-time self entry for this room.
        if (RoomController.getInstance().getRoom() != null && !RoomController.getInstance().getRoom().isShowUserJoin) {
            RoomController.getInstance().getRoom().isShowUserJoin = true;

            User loginUser = UserSessionManager.getInstance().getUser();

            if (loginUser != null && loginUser.roomInvisible > 0) {
                return;
            }
            if (loginUser != null) {
                // Copies the session fields the banner and contract paths read (uid, name, level,
                // avatar, noble info, entrance goods id) into a UserInfo like those carried by
                // RoomEnterMessage.
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(loginUser.uid);
                userInfo.setUserName(loginUser.userName);
                userInfo.setUserLevel(loginUser.userLevel);
                userInfo.setAvatar(loginUser.avatar);
                userInfo.setNobleInfo(loginUser.nobleInfo);
                userInfo.setEntranceId(loginUser.entranceId);
                // Delayed by 1000 ms; destroy drops this task if the block goes away first.
                handler.postDelayed(() -> checkAndEnqueueJoin(loginUser, userInfo), 1000);
            }

        }


    }


    /**
     * Adds the banner only when the user has an entrance goods id, but always subscribes to the
     * view model's relation result. Each emission, null included, fills the relation fields when
     * present and appends this same userInfo to contractQueue, so a second emission queues it
     * again.
     */
    private void enqueueJoin(User loginUser, UserInfo userInfo) {
        if (loginUser == null) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        if (loginUser.entranceId > 0) {
            bannerQueue.add(userInfo);
            playNextBanner();
        }
        if (viewModel != null) {
            viewModel.getConstraintRelationJoinRoom().observe(getActivity(), new Observer<ConstraintRelationJoinBean>() {
                @Override
                public void onChanged(ConstraintRelationJoinBean constraintRelationJoinBean) {
                    if (constraintRelationJoinBean != null) {
                        userInfo.constraintRelationNameLocal = constraintRelationJoinBean.getRelationName();
                        userInfo.constraintRelationUserIdLocal = constraintRelationJoinBean.getRelationToUserId();
                        userInfo.constraintRelationUrlLocal = constraintRelationJoinBean.getRelationEffectUrl();
                    }
                    contractQueue.add(userInfo);
                    playNextContract();
                }
            });
        }
    }
    /**
     * Starts the head of bannerQueue unless the activity is gone or a banner is already running.
     * Heads with no entranceId, an unknown goods id or a goods type other than 8 are dropped one
     * by one through recursion; for example, [A with id 0, B with type 8] drops A and plays B.
     * Grade 2 goods play the SVGA banner, all others the level welcome strip.
     */
    @SuppressLint("SetTextI18n")
    private void playNextBanner() {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        if (bannerPlaying || bannerQueue.size() <= 0) {
            return;
        }
        UserInfo userInfo = bannerQueue.get(0);
        if(userInfo.getEntranceId() <= 0){
            bannerQueue.remove(0);
            playNextBanner();
            return;
        }
        GoodsItemBean goodsItemBean = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(userInfo.getEntranceId()));
        if (goodsItemBean == null || goodsItemBean.type != 8) {
            bannerQueue.remove(0);
            playNextBanner();
            return;
        }
        // Marked busy before the download check, so a head that is waiting also blocks later
        // banners.
        bannerPlaying = true;
        String bannerPath = GoodsAnimationPaths.getBannerPath(userInfo.getEntranceId());
        // Only grade 2 needs a local banner file; when it is absent, prepareAnimation is asked for
        // it, and a false result leaves the head queued with both flags set until
        // DownZipJoinEndEvent arrives.
        if((bannerPath == null || !new File(AppDirs.getGoodsDir(), bannerPath).exists()) && goodsItemBean.grade == 2){
            if (!ZipAnimManager.getInstance().prepareAnimation(userInfo.getEntranceId(), ZipAnimManager.JOIN_END_TYPE)){
                waitingForDownload = true;
                return;
            }
        }


        // Removed only now, once the entry is certain to play.
        bannerQueue.remove(0);
        if (goodsItemBean.grade == 2) {
            showSvgaBanner(userInfo, userInfo.getEntranceId());
        } else {
            showLevelWelcome(userInfo, goodsItemBean);
        }
    }
    /**
     * Shows the head of contractQueue. An entry with both a relation name and an effect URL uses
     * them, but only if the related user is on a mic, showing that mic user on the left and the
     * joiner on the right. Otherwise the joiner's default contract is used, provided its type has
     * a room entry animation and its level reaches the configured limit. An entry that fails a
     * check is dropped and the next one is tried.
     */
    private void playNextContract() {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        if (contractPlaying || contractQueue.size() <= 0) {
            return;
        }
        UserInfo userInfo = contractQueue.get(0);
        if (userInfo != null
                && !TextUtils.isEmpty(userInfo.constraintRelationUrlLocal)
                && !TextUtils.isEmpty(userInfo.constraintRelationNameLocal)) {
            Mic mic = RoomController.getInstance().getMicByUserId(userInfo.constraintRelationUserIdLocal);
            // The slot is taken and the entry removed only once the related user is found seated
            // on a mic; otherwise this entry is skipped.
            if (mic != null && mic.getMicUser() != null) {
                contractPlaying = true;
                contractQueue.remove(0);
            } else {
                contractQueue.remove(0);
                playNextContract();
                return;
            }
            String wearerLeftAvatar = mic.getMicUser().getAvatar(); // 麦位用户头像
            String leftUserName = mic.getMicUser().getUserName();  // 麦位用户昵称 2字
            String wearerRightAvatar = userInfo.getAvatar(); // 进入用户头像
            String rightUserName = userInfo.getUserName(); // 进入用户昵称 3字
            String contractName = userInfo.constraintRelationNameLocal;

            String animationUrl = userInfo.constraintRelationUrlLocal;
            // Left names are cut to 2 characters and right names to 3, and each URL goes through
            // UrlUtils.resolveImageUrl before use.
            SvgaUtils.showGoodAnimWithText(bannerContractSVGA, UrlUtils.resolveImageUrl(animationUrl), UrlUtils.resolveImageUrl(wearerLeftAvatar), UrlUtils.resolveImageUrl(wearerRightAvatar), ellipsize(leftUserName,2), ellipsize(rightUserName,3), contractName);
            bannerContractSVGA.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    if (ActivityUtils.isDestroyed(getActivity())) {
                        return;
                    }
                    contractPlaying = false;
                    playNextContract();
                }

                @Override
                public void onStep(int i, double v) {
                }

                @Override
                public void onPause() {
                }
            });
            // Returning here keeps a relation entry from also falling through to the default
            // contract animation.
            return;
        }
        RoomContract contract = RoomUserManager.getInstance().getDefaultContract(userInfo.getUid());
        if (contract == null) {
            contractQueue.remove(0);
            playNextContract();
            return;
        }
        ContractConfigInfo contractConfigInfo = ContractResourceManager.getInstance().getContractConfig();
        ContractResourceInfo contractResourceInfo = ContractResourceManager.getInstance().findResourceByContractType(contract.getContractType());
        if(contractConfigInfo==null || contractResourceInfo== null || TextUtils.isEmpty(contractResourceInfo.getRoomEntryAnimation())){
            contractQueue.remove(0);
            playNextContract();
            return;
        }
        int contractLevel = contract.getContractLevel();
        // Example: with a limit of 3, a level 2 contract is skipped and a level 3 contract plays.
        int roomEntryAnimationLevel = contractConfigInfo.getRoomEntryAnimationLevelLimit();
        if(contractLevel < roomEntryAnimationLevel){
            contractQueue.remove(0);
            playNextContract();
            return;
        }

        contractPlaying = true;
        contractQueue.remove(0);

        UserInfo wearer;
        UserInfo receiver; // 进入者
        // The joiner always ends up on the right: if the joiner is the contract's own user, the
        // partner on the left is toUser, and the other way round. For example, owner uid 5 and
        // toUser uid 9 with joiner 5 shows 9 on the left and 5 on the right.
        if(userInfo.getUid() == contract.getUserInfo().getUid()){
            wearer = contract.getToUser();
            receiver = contract.getUserInfo();
        }else {
            wearer = contract.getUserInfo();
            receiver = contract.getToUser();
        }
        String avatarLeftUrl = wearer.getAvatar();
        String userNameLeft = wearer.getUserName();
        String avatarRightUrl = receiver.getAvatar();
        String userNameRight = receiver.getUserName();
        String animationUrl = contractResourceInfo.getRoomEntryAnimation();
        // A missing contract info gives an empty name instead of stopping the animation.
        String contractName =  contract.getContractInfo() == null ? "" : contract.getContractInfo().getName();
        SvgaUtils.showGoodAnimWithText(bannerContractSVGA, UrlUtils.resolveImageUrl(animationUrl), UrlUtils.resolveImageUrl(avatarLeftUrl), UrlUtils.resolveImageUrl(avatarRightUrl), ellipsize(userNameLeft,2), ellipsize(userNameRight,3), contractName);
        bannerContractSVGA.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if (ActivityUtils.isDestroyed(getActivity())) {
                    return;
                }
                contractPlaying = false;
                playNextContract();
            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onPause() {
            }
        });
    }
    /**
     * Truncates to maxLen characters and appends three dots, so Alexander with 3 gives Ale..., Bo
     * stays Bo, and null or empty gives an empty string; length counts UTF-16 units, so a
     * character outside the basic plane counts as two.
     */
    private String ellipsize(String s, int maxLen) {
        if (TextUtils.isEmpty(s)) return "";
        return s.length() > maxLen ? s.substring(0, maxLen) + "..." : s;
    }

    /**
     * Drops every pending handler task, such as the delayed self entry, the fade and the hide, so
     * none of them runs after the block is gone, and cancels any animation still running on the
     * welcome container.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        try {
            if (frContainer != null) {
                Animation animation = frContainer.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread. Ignores invisible users and messages with roomChangeFlag 1;
     * otherwise it queues a banner when there is an entrance goods id, copies any showEffects
     * relation data onto the userInfo, and always queues a contract entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnterMessage roomEnterMessage) {
        UserInfo userInfo = roomEnterMessage.userInfo;
        if (userInfo != null && userInfo.getRoomInvisible() <= 0 && roomEnterMessage.roomChangeFlag != 1) {
            if (roomEnterMessage.userInfo.getEntranceId() > 0) {
                bannerQueue.add(roomEnterMessage.userInfo);
                playNextBanner();
            }
            if (roomEnterMessage.showEffects != null) {
                roomEnterMessage.userInfo.constraintRelationNameLocal = roomEnterMessage.showEffects.getRelationName();
                roomEnterMessage.userInfo.constraintRelationUrlLocal = roomEnterMessage.showEffects.getRelationEffectUrl();
                roomEnterMessage.userInfo.constraintRelationUserIdLocal = roomEnterMessage.showEffects.getRelationToUserId();
            }
            contractQueue.add(roomEnterMessage.userInfo);
            playNextContract();
        }
    }
    /**
     * Resumes a banner queue stalled on a download, but only when the head's entrance id equals
     * the finished goods id and the queue is both busy and waiting; it clears both flags and
     * retries the same head through playNextBanner, and events for other goods are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipJoinEndEvent event) {
        if (bannerQueue != null && bannerQueue.size() > 0) {
            UserInfo userInfo = bannerQueue.get(0);
            if (userInfo != null && userInfo.getEntranceId() == event.getGoodsId()) {
                if (bannerPlaying && waitingForDownload) {
                    bannerPlaying = false;
                    waitingForDownload = false;
                    playNextBanner();
                }
            }
        }
    }
}
