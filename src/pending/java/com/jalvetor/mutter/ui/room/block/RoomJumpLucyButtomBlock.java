/*
 * Room slice that shows a lucky-draw entry button and opens the lucky-draw web page when it is
 * tapped. onInit hides the entry when the room's switch is off. updateDrawAnim then reads the
 * cached draw config to hide or show the entry and to play a one-time Lottie highlight, writing
 * the config back so that highlight does not play again. onShow plays an SVGA jump animation until
 * it first finishes, then shows the static image instead. Main-thread EventBus events move the
 * entry up, toggle it, or re-run the config check, sharing the luckHidden flag with
 * updateDrawAnim.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.core.data.config.ConfigManager;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.LuckDrawManager;
import com.jalvetor.mutter.manager.event.LuckDrawUpdateEvent;
import com.jalvetor.mutter.manager.RoomInfoHolder;
import com.jalvetor.mutter.analytics.EventStatistics;
import com.jalvetor.mutter.module.room.event.LuckDrawRefreshEvent;
import com.jalvetor.mutter.module.room.event.LuckDrawVisibilityEvent;
import com.jalvetor.mutter.manage.bean.RoomDrawConfigBean;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.utils.ActivityUtil;
import com.jalvetor.mutter.utils.ClickUtils;
import com.jalvetor.mutter.utils.CacheManager;
import com.jalvetor.mutter.utils.SvgaUtil;
import com.jalvetor.mutter.utils.FeatureSwitches;
import com.jalvetor.mutter.utils.DensityUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomJumpLucyButtomBlock extends BaseSlice implements Consumer<View> {

    /**
     * These four views are assigned by RoomJumpLucyButtomBlock_ViewBinding and set back to null by
     * its unbind, which is why the methods below check them for null.
     */
    @BindView(R.id.lottie_user_jump_lucy_id)
    SVGAImageView mJumpLucyButtom;
    @BindView(R.id.slice_jump_lucy_buttom)
    RelativeLayout rlucyButtom;
    @BindView(R.id.iv_jump_lucy)
    ImageView ivJumpLucy;
    @BindView(R.id.drawUpdateAnim)
    LottieAnimationView drawUpdateAnim;
    /**
     * Becomes true when the SVGA animation first finishes; from then on onShow neither replays it
     * nor hides the static image.
     */
    private boolean animFinished;

    @Override
    public void onDestroy() {
        if (mJumpLucyButtom != null) {
            mJumpLucyButtom.pauseAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onShow() {
        super.onShow();
        if (mJumpLucyButtom != null && !animFinished) {
            // The static image stays hidden while the animation plays; onFinished makes it visible
            // again.
            ivJumpLucy.setVisibility(View.GONE);
            SvgaUtil.playAsset(mJumpLucyButtom, "houseanim/svga_jump.svga", false);
            mJumpLucyButtom.setCallback(new SVGACallback() {

                @Override
                public void onFinished() {
                    animFinished = true;
                    // The callback can arrive after the activity is finishing or the views were
                    // unbound, so the image is only touched while both still hold.
                    if (!ActivityUtil.isFinishing(getActivity()) && mJumpLucyButtom != null && ivJumpLucy != null) {
                        ivJumpLucy.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onStep(int frame, double progress) {
                }

                @Override
                public void onPause() {
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_jump_lucy_buttom;
    }

    @Override
    protected void onInit() {
        initViews();
        // Both the animated view and the static image route taps to accept, so either one opens
        // the lucky-draw page.
        ClickUtils.setOnClick(mJumpLucyButtom, this);
        ClickUtils.setOnClick(ivJumpLucy, this);

        // The entry starts hidden if there is no room info or the switch is off. A switch that is
        // off sets luckHidden, so updateDrawAnim below does not show the entry again; with no room
        // info yet, the cached entrance still decides.
        if (RoomInfoHolder.getInstance().getRoomInfo() == null || !RoomInfoHolder.getInstance().getRoomInfo().isLuckShowSwitch()) {
            hideLuckEntry();
            luckHidden = RoomInfoHolder.getInstance().getRoomInfo() != null;
        }
        // Runs after luckHidden is set, so a room whose switch is off keeps the entry hidden even
        // when the cached config has entrance 1.
        updateDrawAnim();
        LuckDrawManager.INSTANCE.init();

    }

    public void updateDrawAnim() {
        // With no cached config, nothing changes except that the highlight view is hidden.
        RoomDrawConfigBean drawConfig = CacheManager.getInstance().getObject("ROOM_LUCK_DRAW_CONFIG", RoomDrawConfigBean.class);
        // The highlight view starts hidden on each call and becomes visible only when isNew is 0
        // or 1.
        drawUpdateAnim.setVisibility(View.GONE);

        if (drawConfig != null) {
            // entrance: 0=隐藏入口, 1=显示入口
            if (drawConfig.getEntrance() == 0) {
                // 隐藏龙口抽奖入口
                hideLuckEntry();
            } else if (drawConfig.getEntrance() == 1) {
                // 显示龙口抽奖入口
                if (!isLuckEntryShown() && !luckHidden) {
                    // Skipped when the entry is already shown or luckHidden is set by the room
                    // switch or a hide event.
                    showLuckEntry();
                }

                // Example: a cached isNew of 0 plays the updateDraw animation and saves isNew as
                // 2; on the next call isNew is 2, neither branch runs, and the view stays hidden.
                if (drawConfig.isNew() == 0) {
                    // 更新动效
                    drawUpdateAnim.setVisibility(View.VISIBLE);
                    drawUpdateAnim.setAnimation("updateDraw/data.json");
                    drawUpdateAnim.setImageAssetsFolder("updateDraw/images");
                    // A repeat count of 0 makes Lottie play the animation once.
                    drawUpdateAnim.setRepeatCount(0);
                    drawUpdateAnim.playAnimation();
                    // 更新后不再显示
                    drawConfig.setNew(2);
                    CacheManager.getInstance().putObject("ROOM_LUCK_DRAW_CONFIG", drawConfig);
                } else if (drawConfig.isNew() == 1) {
                    // 新功能动效
                    drawUpdateAnim.setVisibility(View.VISIBLE);
                    drawUpdateAnim.setAnimation("newDraw/data.json");
                    drawUpdateAnim.setImageAssetsFolder("newDraw/images");
                    drawUpdateAnim.setRepeatCount(0);
                    drawUpdateAnim.playAnimation();
                    // 更新后不再显示
                    drawConfig.setNew(2);
                    CacheManager.getInstance().putObject("ROOM_LUCK_DRAW_CONFIG", drawConfig);
                }
            }
        }
    }

    @Override
    public boolean shouldShow() {
        // Whether the slice is shown at all depends only on the global lucky-draw feature switch.
        return FeatureSwitches.INSTANCE.isLuckDrawEnabled();
    }

    @Override
    public void accept(View s) throws Exception {
        // Opens the web page at the URL stored under room_luck_h5_url, then reports a roll_gift
        // statistics event.
        WebLuckDrawActivity.startFromActivity(getActivity(), ConfigManager.getString("room_luck_h5_url"), 0);
        EventStatistics.report(getActivity(), "roll_gift", null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckDrawRefreshEvent event) {
        if (rlucyButtom != null) {
            // The cast requires the entry's parent to be a ConstraintLayout; other layout params
            // would throw ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlucyButtom.getLayoutParams();
            // Sets the bottom margin to a fixed 300dp in pixels, so repeated events leave the same
            // position.
            layoutParams.bottomMargin = DensityUtil.dp2px(300.0F);
            rlucyButtom.setLayoutParams(layoutParams);
        }
    }

    /**
     * Set by onInit when the room's switch is off, and by LuckDrawVisibilityEvent. While it is
     * true, updateDrawAnim will not re-show the entry; a visible LuckDrawVisibilityEvent clears it.
     */
    boolean luckHidden = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckDrawVisibilityEvent event) {
        if (event.visible) {
            // 显示入口 - 但仍需检查是否允许显示
            try {
                RoomDrawConfigBean drawConfig = CacheManager.getInstance().getObject("ROOM_LUCK_DRAW_CONFIG", RoomDrawConfigBean.class);
                // A missing config still allows showing; only entrance 1 is checked, so entrance 0
                // keeps the entry hidden.
                if (drawConfig == null || drawConfig.getEntrance() == 1) {
                    showLuckEntry();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Cleared even when the config blocked showing or the cache read threw, so a later
            // updateDrawAnim with entrance 1 may show the entry.
            luckHidden = false;
        } else {
            // 隐藏入口
            hideLuckEntry();
            // Blocks updateDrawAnim from showing the entry until a visible event clears the flag.
            luckHidden = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckDrawUpdateEvent event) {
        // Only type 1 re-runs the config check; any other type is ignored.
        if (event.getType() == 1) {
            updateDrawAnim();
        }
    }
}
