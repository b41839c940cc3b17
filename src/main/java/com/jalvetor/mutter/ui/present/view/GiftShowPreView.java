/*
 * Plays incoming gift effects in a room view through three independent queues and two banner
 * tracks. Grade 3 gifts, agreement gifts and grade 3 ring gifts go to highQueue and play one at a
 * time in animHigh; grade 2 gifts and grade 2 ring gifts go to middleQueue and animMiddle; large
 * ordinary gifts go to rainQueue for the emoji rain layout. Each queue is driven by a ready flag:
 * a process method starts the head only when the flag allows it, and the matching SVGA or rain
 * finish callback sets it back and pulls the next entry. A high or middle head whose SVGA is not
 * downloaded yet waits until a goods-ended call resumes it. Gifts flagged for a track appear as
 * sliding banners in two FrameLayout tracks, which are swapped so combos update in place and the
 * older banner is evicted.
 */
package com.jalvetor.mutter.ui.present.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.CustomTarget;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manager.ContractResourceManager;
import com.jalvetor.mutter.manager.CpContractManager;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.manager.RingGoodsCache;
import com.jalvetor.mutter.manager.RingInfoCache;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.ContractConfigInfo;
import com.jalvetor.mutter.manage.bean.ContractResourceInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.RingGoodsInfo;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.ui.present.view.fall.EmojiRainPreLayout;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.SvgaDownloadManager;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;

import com.jalvetor.mutter.manager.RoomController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GiftShowPreView extends FrameLayout {

    /**
     * Avatar bitmaps for the agreement animation, filled by the two Glide callbacks in
     * loadAvatarsThenShow and read by playHighAnimation; either stays null when its load fails.
     */
    Bitmap senderAvatar;
    Bitmap receiverAvatar;
    /**
     * Counts finished avatar loads, success or failure, for the current agreement gift; reset to 0
     * before the two loads start, and playHighAnimation proceeds once it reaches 2.
     */
    int avatarLoadCount;


    /**
     * Callbacks from a GiftTrackItem to this view: onDismiss when its exit starts, so the track
     * slot can be cleared, and onCountBounce after each count pop, so the tracks can be reordered.
     */
    public interface GiftAnimListener {
        void onDismiss();

        void onCountBounce();
    }

    /**
     * A queued emoji rain request; rainQueue holds these in arrival order until processRainQueue
     * hands them to playRain.
     */
    private static class PendingRain {
        public int goodsId;
        public int count;
    }

    /**
     * 内部类-礼物播放项数据模型
     */
    private static class GiftEntry {
        public UserInfo sender;
        public UserInfo receiver;
        public int goodsId;
        public int count;
        /**
         * Combo id shared by repeated sends of one combo; 0 means no combo, which turns off
         * in-place count updates on a track and lets an ordinary gift start an emoji rain.
         */
        public long comboId;
        public boolean allMic;
        /**
         * True when the present's goodsPallet is 1; showHighGift or showMiddleGift then also shows
         * the sender/receiver pallet.
         */
        public boolean hasPallet;
        /**
         * Set on construction; when both tracks are busy, addGift dismisses the track whose gift
         * has the smaller value, that is the one created first.
         */
        public long createdAt = System.currentTimeMillis();
    }

    /**
     * 内部类-礼物播放项View模型
     */
    private class GiftTrackItem {
        GiftEntry gift;
        View itemView;
        FrameLayout parentLayout;
        GiftAnimListener listener;
        /**
         * Lifecycle of the banner: 0 while sliding in, 1 while showing with exitRunnable
         * scheduled, 2 once exiting or dismissed before the slide-in ended; dismiss and the
         * post-entrance runnable branch on it.
         */
        int state = 0;
        ImageView senderAvatarView;
        ImageView giftImage;
        TextView senderNameView;
        TextView receiverNameView;
        TextView countView;
        SVGAImageView svgaView;
        ConstraintLayout senderLayout;
        /**
         * Exit step: notifies the listener first so addGift sees the slot as free, then fades out
         * while sliding up by its own height for 200 ms, and removes the view from its track once
         * those 200 ms have passed, so the view stays attached for the length of the animation.
         */
        Runnable exitRunnable = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDismiss();
                }
                state = 2;
                AnimationSet animationSet = new AnimationSet(false);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(200);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
                translateAnimation.setDuration(200);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(translateAnimation);
                itemView.startAnimation(animationSet);
                itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (parentLayout != null)
                            parentLayout.removeView(itemView);
                    }
                }, 200);
            }
        };

        /**
         * Shows the count label and pops it from 2.5x back to normal size around its centre in 250
         * ms; the earlier animation is cleared first so rapid combo updates restart the pop
         * instead of stacking. The listener hook lets the view reorder tracks after every pop.
         */
        private void bounceCount() {
            if (countView == null)
                return;
            countView.setVisibility(VISIBLE);
            countView.clearAnimation();
            ScaleAnimation scaleAnimation = new ScaleAnimation(2.5f, 1.0f, 2.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(250L);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            countView.startAnimation(scaleAnimation);
            if (listener != null) {
                listener.onCountBounce();
            }
        }

        /**
         * @param gift    礼物数据
         * @param layout  parentLayout
         */
        public GiftTrackItem(GiftEntry gift, FrameLayout layout) {
            this.gift = gift;
            this.parentLayout = layout;
            // The row is inflated without a parent and added to the track at once, so it is
            // already in the track before show() animates it in; exitRunnable removes it again
            // later.
            this.itemView = View.inflate(getContext(), R.layout.item_present_show, null);
            this.parentLayout.addView(itemView);
            svgaView = itemView.findViewById(R.id.svga_present_show);
            senderLayout = itemView.findViewById(R.id.cl_sender_id);
            senderAvatarView = itemView.findViewById(R.id.iv_sender_id);
            giftImage = itemView.findViewById(R.id.iv_item_gift_id);
            senderNameView = itemView.findViewById(R.id.tv_sender_id);
            receiverNameView = itemView.findViewById(R.id.tv_me_receiver_id);
            countView = itemView.findViewById(R.id.tv_me_gift_num_id);
            // isRunwayEnabled picks where runway decorations come from: the sender's relation list
            // as seen in the room, or the agreement list held by CpContractManager matched against
            // the receiver.
            if (isRunwayEnabled) {
                bindRingRunway(this.itemView.getContext(), gift.sender.getUid(), gift.receiver.getUid(), gift.allMic, svgaView, senderLayout);
            } else {
                bindContractRunway(this.itemView.getContext(), gift.receiver.getUid(), svgaView, senderLayout);
            }

            senderNameView.setText(gift.sender.getUserName());
            // For an all-mic send the receiver label shows the all_mic string instead of a single
            // name.
            if (gift.allMic) {
                receiverNameView.setText(R.string.all_mic);
            } else {
                receiverNameView.setText(gift.receiver.getUserName());
            }
            // Count text has the form x<count>, e.g. x5; updateCount rewrites it the same way.
            countView.setText("x" + gift.count);
            ImageUtils.loadImageWithPlaceholder(getContext(), senderAvatarView,
                    UrlUtils.resolveImageUrl(gift.sender.getAvatar()), R.mipmap.ic_pic_default_oval);

            // The gift icon is set only when the present is known locally; GIF resources take the
            // center-crop loader, everything else the processed loader.
            PresentInfo presentInfo = PresentManager.getInstance().findPresent(gift.goodsId);
            if (presentInfo != null) {
                if (presentInfo.getGiftResource().endsWith(".gif")) {
                    ImageUtils.loadCenterCropImage(getContext(), giftImage, UrlUtils.resolveImageUrl(presentInfo.getGiftResource()));
                } else {
                    ImageUtils.loadProcessedImage(getContext(), giftImage, UrlUtils.resolveImageUrl(presentInfo.getGiftResource()));
                }
            }
        }

        /**
         * Decorates the banner from the sender's relations. A playable ring with a non-empty
         * runway wins: its first frame is loaded into the SVGA view, the runway SVGA is started on
         * top, and the sender block's default background is removed. Otherwise, for a single
         * receiver present in the room, the first relation whose uid or toUid is the receiver
         * supplies a contract runway if its level reaches the configured limit.
         */
        private void bindRingRunway(Context context, int senderId, int receiverId, boolean allMic, SVGAImageView svgaImageView, ConstraintLayout senderLayout) {
            UserInfo sender = RoomUserManager.getInstance().findUser(senderId);
            UserInfo receiver = RoomUserManager.getInstance().findUser(receiverId);
            // Without the sender in the room, or with an empty relation list, there is nothing to
            // show and the banner keeps its default look.
            if (sender == null || sender.getContactInfoList() == null || sender.getContactInfoList().size() <= 0) {
                return;
            }
            boolean noAnimation = false;
            CacheUserAgreeBean ringBean = null;
            //当前 送礼人是否存在戒指
            for (CacheUserAgreeBean bean : sender.getContactInfoList()) {
                if (bean.getRelationTypeSubclass() == 2 ||
                        bean.getRelationTypeSubclass() == 3) {
                    ringBean = bean;
                    break;
                }
            }
            //校验是否是戒指类型
            if (ringBean != null) {
                RingInfo ringInfo = RingInfoCache.getInstance().findPlayableRing(ringBean.getGoodsId());
                RingGoodsInfo goodsInfo = RingGoodsCache.getInstance().findGoodsById(ringBean.getGoodsId());
                if (ringInfo != null && goodsInfo != null && goodsInfo.getEquityInfo() != null) {
                    if (!TextUtils.isEmpty(goodsInfo.getEquityInfo().getRingGiftRunway())) {
                        noAnimation = true;
                        ImageUtils.load(context, svgaImageView, UrlUtils.resolveImageUrl(goodsInfo.getEquityInfo().getRingGiftRunwayImg()));
                        SvgaUtils.showGoodAnim(svgaImageView, UrlUtils.resolveImageUrl(goodsInfo.getEquityInfo().getRingGiftRunway()));
                        senderLayout.setBackground(null);
                    }
                }
            }
            // The ring runway can still have played for all-mic sends; the contract runway needs a
            // single receiver found in the room.
            if (allMic || receiver == null) return;
            if (noAnimation) return;
            CacheUserAgreeBean contractBean = null;
            for (CacheUserAgreeBean bean : sender.getContactInfoList()) {
                // The receiver may be on either side of the relation, so both ids are compared.
                if (bean.getUid() == receiverId
                        || bean.getToUid() == receiverId) {
                    contractBean = bean;
                    break;
                }
            }
            if (contractBean == null) return;
            ContractConfigInfo configInfo = ContractResourceManager.getInstance().getContractConfig();
            ContractResourceInfo resourceInfo = ContractResourceManager.getInstance().findResourceByContractType(contractBean.getRelationType());
            if (resourceInfo == null || configInfo == null) return;
            // Worked example: with a runway level limit of 3, a contract at level 3 or 4 gets the
            // runway, while level 2 keeps the default background.
            if (contractBean.getContractLevel() >= configInfo.getRunwayAnimationLevelLimit()) {
                //显示跑道特效
                ImageUtils.load(context, svgaImageView, UrlUtils.resolveImageUrl(resourceInfo.getRunwayFirstFrame()));
                SvgaUtils.showGoodAnim(svgaImageView, UrlUtils.resolveImageUrl(resourceInfo.getRunwayAnimation()));
                senderLayout.setBackground(null);
            }
        }

        /**
         * Same two-step decoration as bindRingRunway, but read from the CpContractManager
         * agreement list instead of the sender's relations and with no all-mic or room-presence
         * check: a qualifying ring runway first, otherwise the agreement whose user uid equals uid
         * (the receiver passed by the constructor) if its level reaches the limit.
         */
        private void bindContractRunway(Context context, int uid, SVGAImageView svgaImageView, ConstraintLayout senderLayout) {
            List<UserAgreeBean> list = CpContractManager.getInstance().getUserAgreements();
            // A missing or empty list means no decoration.
            if (list == null || list.size() <= 0) return;
            boolean noAnimation = false;
            UserAgreeBean ringBean = null;
            //当前用户是否存在戒指
            for (UserAgreeBean bean : list) {
                if (bean.getRelationTypeSubclass() == 2 ||
                        bean.getRelationTypeSubclass() == 3) {
                    ringBean = bean;
                    break;
                }
            }
            //校验是否是戒指类型
            if (ringBean != null) {
                RingInfo ringInfo = RingInfoCache.getInstance().findPlayableRing(ringBean.goodsId);
                RingGoodsInfo goodsInfo = RingGoodsCache.getInstance().findGoodsById(ringBean.goodsId);
                if (ringInfo != null && goodsInfo != null && goodsInfo.getEquityInfo() != null) {
                    if (!TextUtils.isEmpty(goodsInfo.getEquityInfo().getRingGiftRunway())) {
                        noAnimation = true;
                        ImageUtils.load(context, svgaImageView, UrlUtils.resolveImageUrl(goodsInfo.getEquityInfo().getRingGiftRunwayImg()));
                        SvgaUtils.showGoodAnim(svgaImageView, UrlUtils.resolveImageUrl(goodsInfo.getEquityInfo().getRingGiftRunway()));
                        senderLayout.setBackground(null);
                    }
                }
            }
            if (noAnimation) return;
            UserAgreeBean contractBean = null;
            for (UserAgreeBean bean : list) {
                if (bean.getUserInfo().getUid() == uid) {
                    contractBean = bean;
                    break;
                }
            }
            if (contractBean == null) return;
            ContractConfigInfo configInfo = ContractResourceManager.getInstance().getContractConfig();
            ContractResourceInfo resourceInfo = ContractResourceManager.getInstance().findResourceByContractType(contractBean.getRelationType());
            if (resourceInfo == null || configInfo == null) return;
            if (contractBean.getContractLevel() >= configInfo.getRunwayAnimationLevelLimit()) {
                //显示跑道特效
                ImageUtils.load(context, svgaImageView, UrlUtils.resolveImageUrl(resourceInfo.getRunwayFirstFrame()));
                SvgaUtils.showGoodAnim(svgaImageView, UrlUtils.resolveImageUrl(resourceInfo.getRunwayAnimation()));
                senderLayout.setBackground(null);
            }
        }

        /**
         * Ends the banner early. The listener is dropped first, so exitRunnable will not call
         * onDismiss and addGift keeps managing the slot itself. In state 0 the exit is deferred,
         * because the post-entrance runnable then sees state 2 and posts the exit immediately; in
         * state 1 the pending 2 s timer is cancelled and the exit is posted now; in state 2
         * nothing happens.
         */
        public void dismiss() {
            listener = null;
            if (state == 0) {
                state = 2;
            } else if (state == 1) {
                itemView.removeCallbacks(exitRunnable);
                itemView.post(exitRunnable);
            }
        }

        public GiftEntry getGift() {
            return gift;
        }

        /**
         * @param listener 状态改变监听器
         */
        public void setListener(GiftAnimListener listener) {
            this.listener = listener;
        }

        /**
         * Slides the row in from one full width to the left over 300 ms with the count hidden;
         * after those 300 ms the count pops and the exit is scheduled 2000 ms later, so an
         * untouched banner lives about 300 + 2000 + 200 ms. If dismiss ran during the slide-in,
         * the exit is posted at once instead.
         */
        public void show() {
            countView.setVisibility(INVISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f
            );
            translateAnimation.setDuration(300L);

            itemView.startAnimation(translateAnimation);

            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bounceCount();
                    if (itemView != null) {
                        if (state == 2) {
                            itemView.post(exitRunnable);
                        } else {
                            itemView.postDelayed(exitRunnable, 2000);
                            state = 1;
                        }
                    }
                }
            }, 300);
        }

        /**
         * Applies a larger combo count: rewrites the label, pops it again and, when the banner is
         * already in state 1, restarts the 2 s exit timer so it stays up while the combo keeps
         * growing. Example: a banner at x5 receiving 8 shows x8 and now stays 2 s from this
         * moment.
         */
        public void updateCount(int count) {
            gift.count = count;
            countView.setText("x" + gift.count);
            countView.clearAnimation();
            bounceCount();
            if (state == 1) {
                itemView.removeCallbacks(exitRunnable);
                itemView.postDelayed(exitRunnable, 2000);
            }
        }
    }


    /**
     * Views injected by ButterKnife.bind in the constructor; giftTrack1 and giftTrack2 are
     * re-pointed by swapTracks, so after a swap each field names the other layout.
     */
    @BindView(R.id.gift_track_1)
    FrameLayout giftTrack1;
    @BindView(R.id.gift_track_2)
    FrameLayout giftTrack2;
    @BindView(R.id.fr_pallet)
    FrameLayout frPallet;
    @BindView(R.id.animHigh)
    SVGAImageView animHigh;
    @BindView(R.id.animHigh1)
    FrameLayout animHigh1;
    @BindView(R.id.animMiddle)
    SVGAImageView animMiddle;
    @BindView(R.id.contract_desc)
    RelativeLayout contractDesc;
    @BindView(R.id.emoji_rain_layout)
    EmojiRainPreLayout emojiRainPreLayout;

    @BindView(R.id.sender_name)
    TextView senderName;
    @BindView(R.id.receiver_name)
    TextView receiverName;
    @BindView(R.id.contract_name)
    TextView contractName;
    @BindView(R.id.sender_pic)
    RoundImageView senderPic;
    @BindView(R.id.receiver_pic)
    RoundImageView receiverPic;
    @BindView(R.id.contract_sender)
    ImageView contractSender;
    @BindView(R.id.contract_receiver)
    ImageView contractReceiver;
    @BindView(R.id.tv_contract_sender)
    TextView contractSender1;
    @BindView(R.id.tv_contract_receiver)
    TextView contractReceiver1;


    /**
     * Banner currently owned by each track field; swapped together with giftTrack1 and giftTrack2
     * so each item stays paired with the layout it lives in, and cleared by onDismiss.
     */
    private GiftTrackItem track1Item, track2Item;
    private Animation highShowAnim, highHideAnim;
    private Animation contractShowAnim, contractDismissAnim;
    /**
     * Timer of the current pallet cycle; showGiftPanel disposes the previous one so one cycle at a
     * time drives frPallet.
     */
    private Disposable intervalDisposable;
    /**
     * The head stays in highQueue until it actually plays, and highReady is false from the moment
     * processHighQueue claims it until onFinished or a skip path releases it.
     */
    private List<GiftEntry> highQueue = new ArrayList<>();
    private boolean highReady = true;
    private List<GiftEntry> middleQueue = new ArrayList<>();
    private boolean middleReady = true;
    /**
     * The rain queue follows the same ready-flag protocol, released by the rain layout's finish
     * callback or by a declined playRain.
     */
    private List<PendingRain> rainQueue = new ArrayList<>();
    private boolean rainReady = true;
    /**
     * Read from the first styleable attribute in the constructor; defaults to false, which selects
     * bindContractRunway for banners.
     */
    private boolean isRunwayEnabled = false;

    /**
     * Top margins of the two tracks in dp; track2Margin is the smaller value and so the upper
     * position, and updateTrackMargins recomputes both per room type.
     */
    float track2Margin = 310f;
    float track1Margin = 358f;

    // 等待动画资源就绪的标志

    private boolean highAwaitingAgreement = false;
    /**
     * Set when a queue head is claimed but its SVGA is not downloaded yet; the goods-ended
     * callbacks resume a queue only while this is set, and clearAll resets it.
     */
    private boolean middleAwaitingAgreement = false;

    /**
     * Plays one high-queue entry. A known present plays its goods SVGA, guarded by a free-memory
     * check below Android O, and shows the pallet when flagged. Unknown goods are tried as an
     * agreement, whose animation needs both avatars first, and then as a ring. Paths that start
     * nothing set highReady and move on at once, because no onFinished would arrive to release the
     * queue.
     */
    private void showHighGift(GiftEntry gift) {
        PresentInfo presentInfo = PresentManager.getInstance().findPresent(gift.goodsId);
        if (presentInfo != null) {
            // Memory guard: the limit is 20 MB below O and 40 MB below M. Example: max 256 MB,
            // total 100 MB, free 20 MB gives 256 - (100 - 20) = 176 MB available, so it plays;
            // with 15 MB available the whole high queue is dropped and animHigh is stopped
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                double totalMLimit = 20;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    totalMLimit = 40;
                }
                // 可以用的内存
                double maxMemory = (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
                double totalMemory = (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
                // 可用剩余内存
                double freeMemory = (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));

                double memoryAvailable = maxMemory - (totalMemory - freeMemory);

                if (memoryAvailable < totalMLimit) {
                    highReady = true;
                    highQueue.clear();
                    animHigh.stopAnimation(true);
                } else {
                    SvgaUtils.playGoodsSvga(animHigh, String.valueOf(gift.goodsId));
                }
            } else {
                SvgaUtils.playGoodsSvga(animHigh, String.valueOf(gift.goodsId));
            }

            // The pallet is shown even when the memory guard skipped the animation, since this
            // check sits after that branch.
            if (gift.hasPallet) {
                showGiftPanel(gift);
            }
        } else {
            // agreement gift 播放
            AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(gift.goodsId);
            if (agreementInfo != null) {
                loadAvatarsThenShow(gift, agreementInfo);
            } else {
                // ring
                RingInfo ringInfo = RingInfoCache.getInstance().findPlayableRing(gift.goodsId);
                RingGoodsInfo ringGoodsInfo = RingGoodsCache.getInstance().findGoodsById(gift.goodsId);
                // 如果goodsId对应的动画没有生成，则退出ringInfo的播放（以免执行ring动画播放逻辑，就等待不执行onFinished回调）
                if (ringInfo == null || ringGoodsInfo == null || ringGoodsInfo.getEquityInfo() == null) {
                    highReady = true;
                    processHighQueue();
                } else {
                    String ringGift = ringGoodsInfo.getEquityInfo().getRingGift();
                    if (!TextUtils.isEmpty(ringGift)) {
                        SvgaUtils.showGoodAnim(this.animHigh, UrlUtils.resolveImageUrl(ringGift));
                    } else {
                        highReady = true;
                        processHighQueue();
                    }
                }
            }
        }
    }

    /**
     * Middle-queue counterpart of showHighGift with the same memory guard and pallet handling but
     * no agreement branch: unknown goods are tried only as a ring, and a missing ring or empty
     * ring animation releases middleReady and pulls the next entry.
     */
    private void showMiddleGift(GiftEntry gift) {
        PresentInfo presentInfo = PresentManager.getInstance().findPresent(gift.goodsId);
        if (presentInfo != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                double totalMLimit = 20;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    totalMLimit = 40;
                }
                // 可以用的内存
                double maxMemory = (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
                double totalMemory = (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
                // 可用剩余内存
                double freeMemory = (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));

                double memoryAvailable = maxMemory - (totalMemory - freeMemory);

                if (memoryAvailable < totalMLimit) {
                    middleQueue.clear();
                    middleReady = true;
                    animMiddle.stopAnimation(true);
                } else {
                    SvgaUtils.playGoodsSvga(animMiddle, String.valueOf(presentInfo.getGoodsId()));
                }
            } else {
                SvgaUtils.playGoodsSvga(animMiddle, String.valueOf(presentInfo.getGoodsId()));
            }

            if (gift.hasPallet) {
                showGiftPanel(gift);
            }
        } else {
            // ring
            RingInfo ringInfo = RingInfoCache.getInstance().findPlayableRing(gift.goodsId);
            RingGoodsInfo ringGoodsInfo = RingGoodsCache.getInstance().findGoodsById(gift.goodsId);
            if (ringInfo == null || ringGoodsInfo == null || ringGoodsInfo.getEquityInfo() == null) {
                middleReady = true;
                processMiddleQueue();
            } else {
                String ringGift = ringGoodsInfo.getEquityInfo().getRingGift();
                if (!TextUtils.isEmpty(ringGift)) {
                    SvgaUtils.showGoodAnim(this.animMiddle, UrlUtils.resolveImageUrl(ringGift));
                } else {
                    middleReady = true;
                    processMiddleQueue();
                }
            }
        }
    }

    /**
     * Fills the pallet with sender and receiver names and avatars, choosing one of two label
     * backgrounds by whether sex equals 1, then runs a timer that shows it at the first tick and
     * hides it at the sixth. Example: ticks arrive at 500, 1500 and so on up to 5500 ms; tick 0
     * shows it with highShowAnim, ticks 1 to 4 do nothing, tick 5 disposes the timer and hides it
     * with highHideAnim, so the pallet is up for about 5 s.
     */
    private void showGiftPanel(GiftEntry gift) {
        senderName.setText(gift.sender.getUserName());
        ImageUtils.loadProcessedImage(getContext(), senderPic, UrlUtils.resolveImageUrl(gift.sender.getAvatar()));
        if (gift.sender.getSex() == 1) {
            senderName.setBackgroundResource(R.drawable.rectangle_gradient_000_0_32c5ff_000_0);
        } else {
            senderName.setBackgroundResource(R.drawable.rectangle_gradient_000_0_ff5cb2_000_0);
        }

        receiverName.setText(gift.receiver.getUserName());
        ImageUtils.loadProcessedImage(getContext(), receiverPic, UrlUtils.resolveImageUrl(gift.receiver.getAvatar()));
        if (gift.receiver.getSex() == 1) {
            receiverName.setBackgroundResource(R.drawable.rectangle_gradient_000_0_32c5ff_000_0);
        } else {
            receiverName.setBackgroundResource(R.drawable.rectangle_gradient_000_0_ff5cb2_000_0);
        }

        // A new pallet cancels the running cycle so an earlier timer cannot hide the new pallet
        // early.
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }

        intervalDisposable = Observable.interval(500, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    int tick = 0;

                    @Override
                    public void accept(Long aLong) {
                        if (tick == 0) {
                            // The timer callbacks run later on the main thread, so frPallet is
                            // checked before use.
                            if (frPallet == null) {
                                return;
                            }
                            frPallet.setVisibility(VISIBLE);
                            frPallet.startAnimation(highShowAnim);
                        } else if (tick > 4) {
                            if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
                                intervalDisposable.dispose();
                                if (frPallet == null) {
                                    return;
                                }
                                frPallet.setVisibility(GONE);
                                frPallet.startAnimation(highHideAnim);
                            }
                        }
                        tick++;
                    }
                });
    }

    /**
     * 切换礼物轨道，包括新建轨道
     *
     * @param track1Old 原track1是否已经被占用
     * @param track2Old 原track2是否已经被占用
     */
    private void swapTracks(boolean track1Old, boolean track2Old) {
        // Exchanges the two tracks on screen and in the fields. The current giftTrack1 layout gets
        // the lower position (track1Margin) and giftTrack2 the upper one (track2Margin); occupied
        // tracks animate from their old Y over 200 ms; then layout and item fields are swapped so
        // giftTrack1 names the upper layout. Example: track1 at Y 620 px and track2 at 716 px
        // gives deltaY -96, so the old track1 starts 96 px above its new lower spot and slides
        // down while the old track2 starts 96 px below and slides up.
        float track1Y = giftTrack1.getY();
        float track2Y = giftTrack2.getY();
        float deltaY = track1Y - track2Y;
        // 清楚track1和track2的动画
        giftTrack1.clearAnimation();
        giftTrack2.clearAnimation();

        RelativeLayout.LayoutParams trackLayoutParams = (RelativeLayout.LayoutParams) giftTrack1.getLayoutParams();
        trackLayoutParams.topMargin = DisplayUtils.dp2px(track1Margin);
        giftTrack1.setLayoutParams(trackLayoutParams);

        trackLayoutParams = (RelativeLayout.LayoutParams) giftTrack2.getLayoutParams();
        trackLayoutParams.topMargin = DisplayUtils.dp2px(track2Margin);
        giftTrack2.setLayoutParams(trackLayoutParams);

        // Only occupied tracks animate; an empty one just takes its new margin.
        if (track1Old) {
            TranslateAnimation translateAnimation1 = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.ABSOLUTE, deltaY,
                    TranslateAnimation.ABSOLUTE, 0);
            translateAnimation1.setDuration(200L);
            giftTrack1.startAnimation(translateAnimation1);
        }
        if (track2Old) {
            TranslateAnimation translateAnimation2 = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.ABSOLUTE, -deltaY,
                    TranslateAnimation.ABSOLUTE, 0);
            translateAnimation2.setDuration(200L);
            giftTrack2.startAnimation(translateAnimation2);
        }

        // Swapping the item fields along with the layouts keeps each GiftTrackItem with the layout
        // it was added to.
        FrameLayout tmp = giftTrack1;
        giftTrack1 = giftTrack2;
        giftTrack2 = tmp;
        GiftTrackItem tmpTrack = track1Item;
        track1Item = track2Item;
        track2Item = tmpTrack;
    }

    /**
     * Loads the view animations and wires the finish callbacks that keep the queues moving: each
     * SVGA onFinished marks its queue ready and starts the next entry, and the rain layout's
     * finish callback does the same for rainQueue. It must run after ButterKnife.bind, since it
     * uses the bound views.
     */
    private void initAnimations() {
        this.highShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.high_gift_show);
        this.highHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.high_gift_hide);

        this.contractShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.contract_desc_show);
        this.contractDismissAnim = AnimationUtils.loadAnimation(getContext(), R.anim.contract_desc_dismiss);

        this.animHigh.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                highReady = true;
                processHighQueue();
            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onPause() {

            }
        });
        this.animMiddle.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                middleReady = true;
                processMiddleQueue();
            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {

            }
        });

        emojiRainPreLayout.setFinishCallback(() -> {
            onRainFinished();
        });
    }

    private void onRainFinished() {
        rainReady = true;
        processRainQueue();
    }

    /**
     * Starts the next rain when none is playing. An empty queue just marks it ready; otherwise the
     * flag is cleared before playRain, so the nested call after a declined rain can go on to the
     * following entry.
     */
    private void processRainQueue() {
        if (rainQueue.size() == 0) {
            rainReady = true;
            return;
        }
        if (rainReady) {
            rainReady = false;
            PendingRain pendingRain = rainQueue.remove(0);
            playRain(pendingRain.goodsId, pendingRain.count);
        }
    }

    /**
     * Claims and plays the head of highQueue when the animation is free. If the head's SVGA is not
     * ready for this view (keyed by hashCode), the head stays in place with highReady false and
     * highAwaitingAgreement set, blocking the queue until onHighGoodsEnded, onGoodsEnded or
     * onGoodsEndedAt resumes it. An empty queue releases the flag and stops animHigh.
     */
    private void processHighQueue() {
        if (highQueue.size() == 0) {
            highReady = true;
            this.animHigh.stopAnimation(true);
            return;
        }

        if (highReady) {
            highReady = false;
            GiftEntry gift = highQueue.get(0);
            if (gift != null && !SvgaDownloadManager.getInstance().isGoodsAnimationReady(gift.goodsId, this.hashCode())) {
                highAwaitingAgreement = true;
                return;
            }
            showHighGift(highQueue.remove(0));
        }
    }

    /**
     * Same protocol for middleQueue and animMiddle, resumed by onGoodsEnded or onGoodsEndedAt.
     */
    private void processMiddleQueue() {
        if (middleQueue.size() == 0) {
            middleReady = true;
            this.animMiddle.stopAnimation(true);
            return;
        }
        if (middleReady) {
            middleReady = false;
            GiftEntry gift = middleQueue.get(0);
            if (gift != null && !SvgaDownloadManager.getInstance().isGoodsAnimationReady(gift.goodsId, this.hashCode())) {
                middleAwaitingAgreement = true;
                return;
            }
            showMiddleGift(middleQueue.remove(0));
        }
    }


    /**
     * Recomputes both track margins from the room type, then gives the smaller one to whichever
     * track is currently higher so the order on screen is kept. Example with a 24 dp status bar:
     * type 5 gives 393 dp and 441 dp; when the room's watch type is 1 and the user is neither
     * owner nor admin, both drop by 32 to 361 and 409. Other room types change nothing, and any
     * exception is printed and ignored.
     */
    public void updateTrackMargins() {
        // 显示礼物动画轨道位置调整
        try {
            boolean update = false;
            if (RoomController.getInstance().getRoomType() == 5) {
                track2Margin = 369f + DisplayUtils.px2dp(StatusBarUtils.getStatusBarHeight());
                track1Margin = 417f + DisplayUtils.px2dp(StatusBarUtils.getStatusBarHeight());
                update = true;
            } else if (RoomController.getInstance().getRoomType() == 4
                    || RoomController.getInstance().getRoomType() == 6) {
                track2Margin = 285f + DisplayUtils.px2dp(StatusBarUtils.getStatusBarHeight());
                track1Margin = 333f + DisplayUtils.px2dp(StatusBarUtils.getStatusBarHeight());
                update = true;
            }

            if (update) {
                if (RoomController.getInstance().getRoom() != null
                        && RoomController.getInstance().getRoom().getWatchType() == 1
                        && !RoomController.getInstance().isRoomOwner()
                        && !RoomAdminManager.isSelfAdmin()) {
                    track2Margin = track2Margin - 32;      // 加锁房间（除了主麦和管理）
                    track1Margin = track1Margin - 32;      // 加锁房间（除了主麦和管理）
                }
                int track1Top = ((ViewGroup.MarginLayoutParams) giftTrack1.getLayoutParams()).topMargin;
                int track2Top = ((ViewGroup.MarginLayoutParams) giftTrack2.getLayoutParams()).topMargin;
                RelativeLayout.LayoutParams track1LayoutParam = (RelativeLayout.LayoutParams) giftTrack1.getLayoutParams();
                RelativeLayout.LayoutParams track2LayoutParam = (RelativeLayout.LayoutParams) giftTrack2.getLayoutParams();
                if (track1Top <= track2Top) {
                    // 这里是轨道1上，轨道2下的情况
                    track1LayoutParam.topMargin = DisplayUtils.dp2px(track2Margin);
                    track2LayoutParam.topMargin = DisplayUtils.dp2px(track1Margin);
                } else {
                    // 这里是轨道1下，轨道2上的情况
                    track1LayoutParam.topMargin = DisplayUtils.dp2px(track1Margin);
                    track2LayoutParam.topMargin = DisplayUtils.dp2px(track2Margin);
                }
                giftTrack1.setLayoutParams(track1LayoutParam);
                giftTrack2.setLayoutParams(track2LayoutParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GiftShowPreView(@NonNull Context context) {
        this(context, null);
    }

    public GiftShowPreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the runway flag, inflates the layout as a full-size child, binds the annotated views,
     * then sets up animations and callbacks; initAnimations needs the bound views, so this order
     * matters.
     */
    public GiftShowPreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.jalvetor.mutter.R.styleable.GiftShowPreView);
            // Index 0 of the styleable array; without attributes the flag stays false.
            isRunwayEnabled = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        View view = View.inflate(context, R.layout.layout_gif_show, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(view);
        ButterKnife.bind(this);


        initAnimations();


    }

    /**
     * Fans one send out to each receiver. showTrack starts as allMic and is false after the first
     * receiver, so an all-mic send puts one banner on a track while a send that is not all-mic
     * puts none; effects are still queued for every receiver. An empty array does nothing.
     */
    public void addGifts(UserInfo sender, UserInfo[] receivers, PresentInfo present,
                         int count, long comboId, boolean allMic) {

        boolean showTrack = allMic;
        for (UserInfo receiver : receivers) {
            addGift(sender, receiver, present, count, comboId, allMic, showTrack);
            showTrack = false; // 只有第一个接收者可能显示轨道
        }
    }


    /**
     * Queues an agreement gift for the high animation with count 1, no combo and no pallet;
     * showHighGift later finds it through AgreementManager.
     */
    public void enqueueHighGift(UserInfo sender, UserInfo receiver, AgreementInfo agreementInfo) {
        GiftEntry gift = new GiftEntry();
        gift.goodsId = agreementInfo.getGoodsId();
        gift.receiver = receiver;
        gift.sender = sender;
        gift.count = 1;
        gift.comboId = 0L;
        gift.allMic = false;
        this.highQueue.add(gift);
        processHighQueue();
    }


    /**
     * Routes one gift unless the per-room preference keyed by the room id turns animations off.
     * Grade 3 adds count entries to highQueue and returns before any banner; grade 2 adds one
     * entry to middleQueue; other grades start an emoji rain when the send is not a combo. Then,
     * when showTrack is set, a banner is placed by reusing a matching combo banner or by taking a
     * free or the oldest track.
     */
    public void addGift(UserInfo sender, UserInfo receiver, PresentInfo present,
                        int count, long comboId, boolean allMic, boolean showTrack) {
        boolean isAllowed = SpHelper.getInstance().getBooleanOrDefault("IS_SHOW_ROOM_GIFT_ANIMATION" + RoomController.getInstance().getRoomId(), true);
        if (!isAllowed) {
            return;
        }
        GiftEntry gift = new GiftEntry();
        gift.goodsId = present.getGoodsId();
        gift.receiver = receiver;
        gift.sender = sender;
        gift.count = count;
        gift.comboId = comboId;
        gift.allMic = allMic;
        gift.hasPallet = present.getGoodsPallet() == 1;

        if (present.getGiftGrade() == 3) {
            // 高级的需要count个，依次放队列
            for (int i = 0; i < count; i++) {
                LogUtils.v("GifShowView__", "高级特效队列添加");
                this.highQueue.add(gift);
                processHighQueue();
            }
            return;

        } else if (present.getGiftGrade() == 2) {
            LogUtils.v("GifShowView__", "中级特效队列添加");
            this.middleQueue.add(gift);
            processMiddleQueue();

        } else {
            // 普通礼物
            if (comboId == 0) {
                // addGift starts no rain for combo sends (comboId not 0), and enqueueRain further
                // needs a count of at least 10.
                enqueueRain(present.getGoodsId(), count, present.getGiftGrade());
            }
        }
        if (showTrack == false) {
            return;
        }

        // 播放track

        int trackId = 0;

        // Combo update: a banner with the same non-zero comboId is reused and its count only
        // grows, so 5 followed by 8 shows x8 while a late 3 is ignored. Either way no new banner
        // is made.
        if (track1Item != null && track1Item.getGift().comboId == comboId && comboId != 0) {
            if (track1Item.getGift().count < count) {
                track1Item.updateCount(count);
            }
            return;
        }

        if (track2Item != null && track2Item.getGift().comboId == comboId && comboId != 0) {
            if (track2Item.getGift().count < count) {
                track2Item.updateCount(count);
            }
            return;
        }


        // Slot choice: the first free track; if both are busy, the one whose gift was created
        // earlier is dismissed and its slot reused.
        if (track1Item == null) {
            trackId = 1;
        } else if (track2Item == null) {
            trackId = 2;
        } else {
            // 1 和 2 已经满了
            if (track1Item.getGift().createdAt < track2Item.getGift().createdAt) {
                track1Item.dismiss();
                trackId = 1;
            } else {
                track2Item.dismiss();
                trackId = 2;
            }
        }

        // A new banner is not placed in slot 1 while slot 2 holds one: the tracks are swapped
        // first, the existing banner moves into the track1 fields, and the new one goes into track
        // 2. When slot 1 was being dismissed, its item then finishes its exit in the layout that
        // is now giftTrack2, next to the new banner.
        if (trackId == 1 && track2Item != null) {
            // 把track2切换成track1
            swapTracks(track1Item != null, true);
            trackId = 2;
        }

        FrameLayout viewGroup;
        if (trackId == 1) {
            viewGroup = giftTrack1;
        } else {
            viewGroup = giftTrack2;
        }

        GiftTrackItem item = new GiftTrackItem(gift, viewGroup);

        // onDismiss clears whichever field holds this item; it fires only for exits the banner
        // starts itself, since dismiss drops the listener first.
        item.setListener(new GiftAnimListener() {
            @Override
            public void onDismiss() {
                if (item.equals(track1Item)) {
                    track1Item = null;
                } else {
                    track2Item = null;
                }
            }

            @Override
            public void onCountBounce() {
                // When both tracks show combos and track 1 has the smaller count, the tracks are
                // swapped so the larger count sits in the track1 fields.
                if (track1Item != null && track2Item != null) {
                    if (track1Item.getGift().comboId > 0 && track2Item.getGift().comboId > 0) {
                        if (track1Item.getGift().count < track2Item.getGift().count) {
                            // 交换track1和track2的item
                            swapTracks(true, true);
                        }
                    }
                }
            }
        });

        if (trackId == 1) {
            track1Item = item;
        } else {
            track2Item = item;
        }

        item.show();
    }


    /**
     * Starts a rain; when the layout declines (showGiftRain returns false) the slot is released at
     * once and the next queued rain is tried.
     */
    public void playRain(int goodsId, int count) {
        if (!emojiRainPreLayout.showGiftRain(goodsId, count)) {
            rainReady = true;
            processRainQueue();
        }
    }

    /**
     * Adds a grade 3 gift to the high queue without combo or banner; null presents and other
     * grades are ignored.
     */
    public void addTopGift(UserInfo sender, UserInfo receiver, PresentInfo present, int count) {
        if (present != null) {
            if (present.getGiftGrade() == 3) {
                addGift(sender, receiver, present, count, 0, false, false);
            }
        }
    }



    /**
     * Queues a ring effect with no sender or receiver: grade 3 to the high queue, grade 2 to the
     * middle queue, other grades are dropped.
     */
    public void addRingGift(RingInfo ringInfo) {
        GiftEntry gift = new GiftEntry();
        gift.goodsId = ringInfo.getGoodsId();
        gift.count = 1;
        gift.comboId = 0L;
        gift.allMic = false;

        if (ringInfo.getGrade() == 3) {
            this.highQueue.add(gift);
            processHighQueue();
        }
        if (ringInfo.getGrade() == 2) {
            this.middleQueue.add(gift);
            processMiddleQueue();
        }
    }


    /**
     * Queues a rain for ordinary gifts of at least 10 items. Example: count 9 is ignored and count
     * 10 is queued; grade 2 or 3 never rains, since those use the SVGA queues.
     */
    public void enqueueRain(int goodsId, int count, int giftGrade) {
        if (count < 10) {
            return;
        }
        if (giftGrade == 2 || giftGrade == 3) {  //说明送的是中级或者高级礼物，不处理
            return;
        }
        PendingRain pr = new PendingRain();
        pr.goodsId = goodsId;
        pr.count = count;
        this.rainQueue.add(pr);
        processRainQueue();
    }

    /**
     * Resumes the high queue when the awaited SVGA of its head has arrived. All three conditions
     * must hold: the head has this goodsId, the queue is claimed (highReady false) and it is
     * waiting; otherwise the call is ignored.
     */
    public void onHighGoodsEnded(int goodsId) {
        if (highQueue.size() > 0) {
            GiftEntry gift = highQueue.get(0);
            if (gift != null && gift.goodsId == goodsId && !highReady && highAwaitingAgreement) {
                highReady = true;
                highAwaitingAgreement = false;
                processHighQueue();
            }
        }
    }

    /**
     * Same resume check for both queues, so one finished download can unblock the high and the
     * middle head together when both wait for the same goods.
     */
    public void onGoodsEnded(int goodsId) {
        if (highQueue.size() > 0) {
            GiftEntry gift = highQueue.get(0);
            if (gift != null && gift.goodsId == goodsId && !highReady && highAwaitingAgreement) {
                highReady = true;
                highAwaitingAgreement = false;
                processHighQueue();
            }
        }
        if (middleQueue.size() > 0) {
            GiftEntry gift = middleQueue.get(0);
            if (gift != null && gift.goodsId == goodsId && !middleReady && middleAwaitingAgreement) {
                middleReady = true;
                middleAwaitingAgreement = false;
                processMiddleQueue();
            }
        }
    }

    /**
     * Resumes the queues with the same checks as onGoodsEnded, keyed on goodsId alone.
     */
    public void onGoodsEndedAt(int goodsId, int repeatAt) {
        if (highQueue.size() > 0) {
            GiftEntry gift = highQueue.get(0);
            if (gift != null && gift.goodsId == goodsId && !highReady && highAwaitingAgreement) {
                highReady = true;
                highAwaitingAgreement = false;
                processHighQueue();
            }
        }
        if (middleQueue.size() > 0) {
            GiftEntry gift = middleQueue.get(0);
            if (gift != null && gift.goodsId == goodsId && !middleReady && middleAwaitingAgreement) {
                middleReady = true;
                middleAwaitingAgreement = false;
                processMiddleQueue();
            }
        }
    }

    /**
     * Drops all pending high and middle entries, releases queues left waiting on a download, stops
     * both SVGA views and forgets the avatar bitmaps. The rain queue and the current track banners
     * are left as they are.
     */
    public void clearAll() {
        highQueue.clear();
        middleQueue.clear();
        if (highAwaitingAgreement) {
            highAwaitingAgreement = false;
            highReady = true;
        }
        if (middleAwaitingAgreement) {
            middleAwaitingAgreement = false;
            middleReady = true;
        }
        this.animHigh.stopAnimation(true);
        this.animMiddle.stopAnimation(true);
        senderAvatar = null;
        receiverAvatar = null;


    }


    /**
     * 加载发送者与接收者头像，完成后播放契约动画
     *
     * @param gift
     * @param agreementInfo
     */
    void loadAvatarsThenShow(GiftEntry gift, AgreementInfo agreementInfo) {
        // Without both users the agreement animation cannot be drawn, so the queue moves on.
        if (gift == null || gift.sender == null || gift.receiver == null) {
            // 出错保护，直接跳过
            highReady = true;
            processHighQueue();
            return;
        }
        // State is reset before both loads start, because the counter is shared by both callbacks
        // and across agreement gifts.
        senderAvatar = null;
        receiverAvatar = null;
        avatarLoadCount = 0;
        // Both avatars load as 200 dp square bitmaps; each callback, success or failure, bumps
        // avatarLoadCount and calls playHighAnimation, which goes ahead on whichever completion
        // comes second. A failed load leaves its bitmap null, and when the activity is already
        // destroyed the callback returns without counting.
        com.bumptech.glide.Glide.with(getContext()).asBitmap()
                .load(UrlUtils.resolveImageUrl(gift.sender.getAvatar()))
                .override(DisplayUtils.dp2px(200), DisplayUtils.dp2px(200))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                        if (ActivityUtils.isDestroyed(getContext())) {
                            return;
                        }
                        avatarLoadCount++;
                        playHighAnimation(gift, avatarLoadCount, agreementInfo);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap,
                                  @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        if (ActivityUtils.isDestroyed(getContext())) {
                            return;
                        }
                        // The bitmap stays in the field until clearAll or the next agreement gift
                        // resets it.
                        senderAvatar = bitmap;
                        avatarLoadCount++;
                        playHighAnimation(gift, avatarLoadCount, agreementInfo);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

        com.bumptech.glide.Glide.with(getContext()).asBitmap()
                .load(UrlUtils.resolveImageUrl(gift.receiver.getAvatar()))
                .override(DisplayUtils.dp2px(200), DisplayUtils.dp2px(200))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                        if (ActivityUtils.isDestroyed(getContext())) {
                            return;
                        }
                        avatarLoadCount++;
                        playHighAnimation(gift, avatarLoadCount, agreementInfo);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap,
                                  @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        if (ActivityUtils.isDestroyed(getContext())) {
                            return;
                        }
                        receiverAvatar = bitmap;
                        avatarLoadCount++;
                        playHighAnimation(gift, avatarLoadCount, agreementInfo);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * 播放契约高级动画（触发条件：头像加载完成）
     *
     * @param gift
     * @param avatarLoadCount
     * @param agreementInfo
     */
    void playHighAnimation(GiftEntry gift, int avatarLoadCount, AgreementInfo agreementInfo) {
        // The argument is the counter just after its increment: 1 after the first completion, so
        // it waits, and 2 after the second, so it plays.
        if (avatarLoadCount < 2) {
            return;
        }
        if (this.animHigh == null) {
            return;
        }
        if (gift == null || gift.sender == null || gift.receiver == null) {
            // 出错保护，跳过
            highReady = true;
            processHighQueue();
            return;
        }
        // The animation plays only with a contract config and a non-empty room animation for this
        // goods id; otherwise the queue is released and advances. On success, animHigh's
        // onFinished releases it later.
        ContractConfigInfo configInfo = ContractResourceManager.getInstance().getContractConfig();
        ContractResourceInfo resourceInfo = ContractResourceManager.getInstance().findResourceByGoodsId(agreementInfo.getGoodsId());
        if (configInfo != null &&
                resourceInfo != null && !TextUtils.isEmpty(resourceInfo.getRoomAnimation())) {
            SvgaUtils.showRelationAnim(this.animHigh,
                    UrlUtils.resolveImageUrl(resourceInfo.getRoomAnimation()),
                    "",
                    gift.sender.getAvatar(),
                    senderAvatar,
                    gift.receiver.getAvatar(),
                    receiverAvatar,
                    gift.sender.getUserName(),
                    gift.receiver.getUserName());
        } else {
            // 缺资源，跳过并继续下一个
            highReady = true;
            processHighQueue();
        }
    }

}
