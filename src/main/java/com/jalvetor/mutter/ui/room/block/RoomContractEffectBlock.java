/*
 * Plays a couple-contract SVGA effect when a user takes a mic seat, one contract at a time. A mic
 * change looks up the seated user's contract and drops it if the same pair, in either order, was
 * recorded within the last two minutes; otherwise it appends it to contractQueue. playNextContract
 * takes the head only when the queue is idle and its zip animation is ready, and otherwise it
 * waits for the download event. startContract then loads both avatars, and the second avatar
 * report picks a mic animation by contract level and plays it. The SVGA finish callback marks the
 * queue idle and pulls the next entry.
 */
package com.jalvetor.mutter.ui.room.block;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.ContractResourceManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.manage.bean.ContractConfigInfo;
import com.jalvetor.mutter.manage.bean.ContractResourceInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.event.DownZipContractMicUpAnimEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ZipAnimManager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 情侣动画资源播放
 */
public class RoomContractEffectBlock extends BaseSlice<RoomActivity> {
    /**
     * 情侣动画资源播放
     */
    @BindView(R.id.id_anim_vw_id)
    SVGAImageView mAnimView;
    @BindView(R.id.rl_desc_id)
    RelativeLayout mRlDesc;
    @BindView(R.id.iv_me_user_head_icon_id)
    ImageView mIvUserHead;
    @BindView(R.id.tv_user_name_id)
    TextView mTvUserName;
    @BindView(R.id.iv_me_to_user_head_id)
    ImageView mIvToUserHead;
    @BindView(R.id.tv_me_to_user_name_id)
    TextView mTvToUserName;

    /**
     * Contracts seen recently, used only for de-duplication; each entry is removed two minutes
     * after it was added.
     */
    List<RoomContract> contractList = new ArrayList<>();
    /**
     * Delayed removal tasks still pending, kept so destroy can cancel them.
     */
    List<Runnable> pendingRemovals = new ArrayList<>();
    /**
     * Contracts waiting to play; the head stays in the list while its animation is still being
     * prepared.
     */
    private List<RoomContract> contractQueue = new ArrayList<>();
    /**
     * True when nothing is playing or preparing. playNextContract clears it before starting, and
     * the finish, skip and download paths set it again.
     */
    private boolean queueIdle = true;
    /**
     * Set when the head is blocked on ZipAnimManager, so the download event resumes the queue only
     * in that state.
     */
    private boolean waitingForAnimation = false;
    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_contract_effect;
    }

    /**
     * 检查是否已存在相同的契约关系
     */
    private boolean isDuplicateContract(RoomContract newContract) {
        // A contract counts as a duplicate if a stored one links the same two users in either
        // direction; for example, a stored A->B blocks a new B->A.
        for (RoomContract existingContract : contractList) {
            // 检查两个用户是否已经存在契约关系，不管顺序
            if ((existingContract.getUserInfo().equals(newContract.getUserInfo()) && 
                 existingContract.getToUser().equals(newContract.getToUser())) ||
                (existingContract.getUserInfo().equals(newContract.getToUser()) && 
                 existingContract.getToUser().equals(newContract.getUserInfo()))) {
                return true;
            }
        }
        return false;
    }

    private void playNextContract() {
        if (contractQueue.size() == 0) {
            queueIdle = true;
            return;
        }
        // Only one contract may be in flight: if the queue is busy this call returns, and the
        // finish callback will call again.
        if (queueIdle) {
            queueIdle = false;
        }else {
            return;
        }
        RoomContract contractInfo = contractQueue.get(0);


        if(contractInfo!=null&&contractInfo.getContractInfo()!=null) {
            // When prepareAnimation returns false, the head stays queued and queueIdle stays
            // false, so later calls return early until the matching DownZipContractMicUpAnimEvent
            // resets the flags. A head without contract info skips this check and plays at once.
            if (!ZipAnimManager.getInstance().prepareAnimation(contractInfo.getContractInfo().getGoodsId(), ZipAnimManager.CONTRACT_ANIM_TYPE)) {
                waitingForAnimation = true;
                return;
            }
        }
        startContract(contractQueue.remove(0));


    }
    private void startContract(RoomContract contractInfo){
        if (ActivityUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        if(mAnimView!=null) {
            // Each contract installs a fresh callback, so the end of the current animation marks
            // the queue idle and pulls the next contract.
            mAnimView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    queueIdle = true;
                    playNextContract();

                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onPause() {

                }
            });
            loadAvatars(contractInfo);
        }
    }
    @Override
    protected void initViews() {
        EventBusUtils.register(this);
    }
    Bitmap userAvatarBitmap;
    Bitmap toUserAvatarBitmap;
    /**
     * Counts the avatar loads reported so far for the current contract; it is reset to 0 before
     * each pair of requests.
     */
    int avatarLoadCount;
    /**
     * Loads both avatars in parallel at 60 dp. Each target, in onResourceReady or in
     * onLoadFailed, raises avatarLoadCount by one. The second report triggers playback. After
     * onLoadFailed the bitmap stays null.
     */
    void loadAvatars(RoomContract contractInfo) {
        // Without both users there is nothing to show, so the contract is skipped and the queue
        // moves on.
        if(contractInfo==null||contractInfo.getUserInfo()==null||contractInfo.getToUser()==null){
            queueIdle = true;
            playNextContract();
            return ;
        }
        // Clears the previous contract's bitmaps and count before issuing the new requests.
        userAvatarBitmap = null;
        toUserAvatarBitmap = null;
        avatarLoadCount = 0;

        //加载用户头像
        Glide.with(getActivity())
                .asBitmap()
                .load(UrlUtils.resolveImageUrl(contractInfo.getUserInfo().getAvatar()))
                .override(DisplayUtils.dp2px(60.0F), DisplayUtils.dp2px(60.0F))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                        // Once the activity is destroyed the callback neither counts nor plays, so
                        // no animation starts after teardown.
                        if (ActivityUtils.isActivityDestroyed(getActivity())) {
                            return;
                        }
                        avatarLoadCount++;
                        playMicAnimation(contractInfo,avatarLoadCount);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (ActivityUtils.isActivityDestroyed(getActivity())) {
                            return;
                        }
                        userAvatarBitmap = resource;
                        avatarLoadCount++;
                        playMicAnimation(contractInfo,avatarLoadCount);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });


        //加载目标用户头像
        Glide.with(getActivity())
                .asBitmap()
                .load(UrlUtils.resolveImageUrl(contractInfo.getToUser().getAvatar()))
                .override(DisplayUtils.dp2px(60.0F), DisplayUtils.dp2px(60.0F))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                        if (ActivityUtils.isActivityDestroyed(getActivity())) {
                            return;
                        }
                        avatarLoadCount++;
                        playMicAnimation(contractInfo,avatarLoadCount);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (ActivityUtils.isActivityDestroyed(getActivity())) {
                            return;
                        }
                        toUserAvatarBitmap = resource;
                        avatarLoadCount++;
                        playMicAnimation(contractInfo,avatarLoadCount);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @Override
    public void destroy() {
        // 清理SVGA资源和回调
        if (mAnimView != null) {
            // The callback is detached before stopping, so no queue advance can follow from this
            // animation.
            mAnimView.setCallback(null);
            mAnimView.stopAnimation(true);
        }

        super.destroy();
        // Cancels the two-minute removal tasks so none runs against a destroyed block.
        for (Runnable runnable : pendingRemovals) {
            handler.removeCallbacks(runnable);
        }
        pendingRemovals.clear();
        // 清理Bitmap引用
        userAvatarBitmap = null;
        toUserAvatarBitmap = null;
    }

    Handler handler = new Handler();
    /**
     * The avatarLoadCount parameter is the value the caller just produced, not a re-read of the
     * field; any value below 2 means the other avatar is still loading.
     */
    void playMicAnimation(RoomContract contractInfo,int avatarLoadCount){
        if(avatarLoadCount<2){
            return;
        }
        if(contractInfo==null||contractInfo.getUserInfo()==null||contractInfo.getToUser()==null){
            queueIdle = true;
            playNextContract();
            return ;
        }
        // Without the global config, a resource for this contract type, or any mic animation URL,
        // the contract is skipped.
        ContractConfigInfo contractConfig = ContractResourceManager.getInstance().getContractConfig();
        ContractResourceInfo contractResourceInfo = ContractResourceManager.getInstance().findResourceByContractType(contractInfo.getContractType());
        if(contractConfig==null||contractResourceInfo==null||contractResourceInfo.getMicAnimation().isEmpty()){
            queueIdle = true;
            playNextContract();
            return ;
        }

        // 计算 ceil(等级/limit) 然后减1得到动画索引，超出时停留在最后一级
        int contractLevel = contractInfo.getContractLevel();
        int levelLimit = contractConfig.getUpMicAnimationLevelLimit();
        // The index is ceil(level / limit) - 1, clamped to the list. Level 7 with limit 3 gives
        // ceil(2.33) = 3, so index 2; with only two animations it is clamped to 1. Level 0 gives
        // index -1, which is raised to 0. A limit of 0 makes the double division infinite for a
        // positive level; the int cast turns that into Integer.MAX_VALUE, and the clamp picks the
        // last index.
        int animationLevel = (int) Math.ceil((double) contractLevel / levelLimit);
        int animationIndex = animationLevel - 1; // 转换为数组索引

        if (animationIndex >= contractResourceInfo.getMicAnimation().size()) {
            animationIndex = contractResourceInfo.getMicAnimation().size() - 1; // 防止越界，停留在最后一级
        }
        if (animationIndex < 0) {
            animationIndex = 0; // 防止负数索引
        }

        String micAnimationUrl = UrlUtils.resolveImageUrl(contractResourceInfo.getMicAnimation().get(animationIndex));
        SvgaUtils.showRelationAnim(mAnimView,
                micAnimationUrl,
                contractResourceInfo.getContractNameIcon(),
                contractInfo.getUserInfo().getAvatar(),
                userAvatarBitmap,
                contractInfo.getToUser().getAvatar(),
                toUserAvatarBitmap,
                contractInfo.getUserInfo().getUserName(),
                contractInfo.getToUser().getUserName());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        // Room type 21 and every event type other than 0 are ignored.
        if (RoomController.getInstance().getRoomType() == 21) {
            return;
        }
        if (event.type != 0) {
            return;
        }

        // 获取上麦用户信息
        UserInfo micUser = event.mic.getMicUser();
        if (micUser != null) {
            // Looks up the contract by the seated user's uid; users without a contract in this
            // room produce no effect.
            RoomContract contractInfo = RoomUserManager.getInstance().getContractOfRoom(micUser.getUid());
            if (contractInfo != null) {
                // 检查是否已存在相同的契约关系，避免重复添加
                if (!isDuplicateContract(contractInfo)) {
                    // The contract is recorded for de-duplication and queued in the same step,
                    // then playback is tried at once; if something is playing, the new entry
                    // waits.
                    contractList.add(contractInfo);
                    // 添加到队列并尝试播放
                    contractQueue.add(contractInfo);
                    playNextContract();
                    
                    // 2分钟后清理契约记录
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // After 2 × 60 × 1000 = 120000 ms the pair may be queued again. The
                            // task also removes itself from pendingRemovals, so destroy does not
                            // try to cancel it.
                            if (ActivityUtils.isActivityDestroyed(getActivity())) {
                                return;
                            }
                            if (contractList != null && pendingRemovals != null) {
                                contractList.remove(contractInfo);
                                pendingRemovals.remove(this);
                            }
                        }
                    };
                    pendingRemovals.add(runnable);
                    handler.postDelayed(runnable, 2 * 60 * 1000);
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipContractMicUpAnimEvent event) {
        if (contractQueue != null && contractQueue.size() > 0) {

            RoomContract contractInfo = contractQueue.get(0);
            // Resumes only when the downloaded goods id matches the waiting head and the queue is
            // in the busy-and-waiting state set by playNextContract; downloads for other goods are
            // ignored.
            if(contractInfo!=null&&contractInfo.getContractInfo()!=null&&contractInfo.getContractInfo().getGoodsId() == event.getGoodsId()&&!queueIdle&&waitingForAnimation){
                queueIdle = true;
                waitingForAnimation = false;
                playNextContract();
            }

        }

    }
}
