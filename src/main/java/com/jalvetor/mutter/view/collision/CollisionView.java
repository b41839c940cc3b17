/*
 * A single chorus bubble: it keeps its own x, y, speed and size in fields instead of the View's
 * translation. updatePosition adds the speed to x and y and moves the child views to match: the
 * inflated avatar content, a wave ring, the top-singer frame and a nickname label. The constructor
 * only stores geometry. Until init runs, no children exist and updatePosition only changes the
 * numbers. bind shows another member without rebuilding the children, and a throttled click on the
 * content opens that member's personal page through accept.
 */
package com.jalvetor.mutter.view.collision;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.ActivityRouter;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.room.bean.ChorusInfo;
import com.jalvetor.mutter.ui.room.view.WaveView;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.CircleImageView;

import io.reactivex.functions.Consumer;

public class CollisionView extends FrameLayout implements Consumer<View> {

    /**
     * The avatar's top-left corner in the parent's coordinates; getX and getY return these fields
     * instead of the View translation.
     */
    private float x;
    private float y;
    private float speedX;
    private float speedY;
    private float viewWidth;
    private float viewHeight;

    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;

    WaveView waveView;

    @BindView(R.id.lAScore)
    LottieAnimationView lAScore;

    public ImageView topSingerBorder;
    private TextView nameView;
    private ChorusInfo chorusInfo;
    private View contentView;
    private Context context;

    private int topSingerUserId;
    /**
     * Set only by setTopSingerUserId; init shows the border without touching this flag.
     */
    boolean isTopSinger;

    public CollisionView(@NonNull Context context, float x, float y, float viewWidth, float viewHeight, float speedX, float speedY, int topSingerId) {
        super(context);
        this.x = x;
        this.y = y;
        this.speedX = speedX;
        this.speedY = speedY;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.topSingerUserId = topSingerId;
    }

    /**
     * Built on the first click by casting the context given to init, so that context must be an
     * AppCompatActivity.
     */
    public ActivityRouter clickHelper;

    @Override
    public void accept(View view) throws Exception {
        if (clickHelper == null)
            clickHelper = new ActivityRouter((AppCompatActivity) context);

        RoomNavigator.openPersonalCenterInPage(clickHelper, chorusInfo.getChorusUserId(), 0);
    }

    public CollisionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int getChorusInfoId() {
        // Returns -1 before any member is bound.
        return chorusInfo == null ? -1 : chorusInfo.getChorusUserId();
    }

    private void centerBorder() {
        // Offset is half the amount by which the frame is wider than the avatar. Example: 75dp
        // against 60dp gives 7.5dp. It is computed once the frame has a measured width and then
        // cached.
        if (borderOffset == 0 && topSingerBorder.getWidth() > 0) {
            borderOffset = (topSingerBorder.getWidth() - getViewWidth()) / 2;
        }
    }

    private void centerWave() {
        // Unlike centerBorder, this does not wait for a measured width; the first non-zero result
        // is cached. Example: an 80dp wave around a 60dp avatar gives 10dp.
        if (waveOffset == 0) {
            waveOffset = (waveView.getWidth() - getViewWidth()) / 2;
        }
    }

    private void centerName() {
        // Cached like the other offsets; bind sets it back to 0 so a new nickname width is
        // measured.
        if (nameOffsetX == 0) {
            nameOffsetX = (nameView.getWidth() - getViewWidth()) / 2;
        }
    }

    /**
     * A value of 0 means not computed yet, which makes the center methods measure again.
     */
    private float nameOffsetX; // 让昵称居中
    private float waveOffset; // 让呼吸灯居中
    private float borderOffset; // 让头像框居中

    private void setupScoreAnimation() {
        // Hides the score view when its animation ends, so it only shows while it plays.
        lAScore.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lAScore.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void init(Context context, ChorusInfo chorusInfo) {
        this.chorusInfo = chorusInfo;
        this.context = context;
        // Inflated without attaching; it is added below with MATCH_PARENT so it fills this bubble.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_collision_view, this, false);
        // Binding must happen before loadAvatar, which needs iv_avatar.
        ButterKnife.bind(this, contentView);

        waveView = new WaveView(context); // 水波纹
        int waveSize = DisplayUtils.dp2px(80);
        LayoutParams waveParams = new LayoutParams(waveSize, waveSize);
        waveView.setLayoutParams(waveParams);
        // Children are added as wave, content, border, then name, and FrameLayout draws them in
        // that order, so the wave sits behind the avatar and the frame on top of it.
        addView(waveView);

        LayoutParams contentParam = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        contentView.setLayoutParams(contentParam);
        addView(contentView);

        loadAvatar();

        topSingerBorder = new ImageView(context);
        topSingerBorder.setImageResource(R.mipmap.icon_topsinger_avatar_border);
        int borderWidth = DisplayUtils.dp2px(75);
        LayoutParams parent = new LayoutParams(
                borderWidth,
                borderWidth
        );
        topSingerBorder.setLayoutParams(parent);
        addView(topSingerBorder);
        if (topSingerUserId == chorusInfo.getChorusUserId()) {
            topSingerBorder.setVisibility(VISIBLE);
        } else {
            topSingerBorder.setVisibility(GONE);
        }

        nameView = new TextView(context);
        LayoutParams nameLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                DisplayUtils.dp2px(15)
        );
        nameView.setLayoutParams(nameLp);
        nameView.setTextColor(Color.parseColor("#ffffff"));
        nameView.setAlpha(0.5f);
        nameView.setLines(1);
        // Limits the label to the avatar's width; longer names end in an ellipsis.
        nameView.setMaxWidth((int) getViewWidth());
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        bindNickname();

        addView(nameView);

        setupScoreAnimation();

        // Throttled taps on the content call accept.
        ViewClickUtils.throttleClick(contentView, this);
    }

    private void bindNickname() {
        if (chorusInfo != null) {
            nameView.setText(chorusInfo.getChorusNickName());
        }
    }

    private void loadAvatar() {
        // With no member bound, an empty path goes through UrlUtils and the default oval image is
        // used as the fallback.
        String text = chorusInfo == null ? "" : chorusInfo.getChorusAvatar();
        String fullAvatar = UrlUtils.resolveImageUrl(text);
        ImageUtils.loadImageWithDefault(context, iv_avatar, fullAvatar, R.mipmap.ic_pic_default_oval);
    }

    public void bind(ChorusInfo chorusInfo) {
        this.chorusInfo = chorusInfo;
        nameOffsetX = 0; // 昵称变化后重新计算居中
        loadAvatar();
        bindNickname();
    }

    public float getSpeedX() {
        return speedX;
    }

    public float getSpeedY() {
        return speedY;
    }

    /**
     * Stores only the logical x and does not move this view, unlike View.setX; ChorusView uses
     * these values for all of its physics.
     */
    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    /**
     * Requires init, since it reads chorusInfo and waveView.
     */
    public void setWaveActive(int userId, boolean state) {
        if (userId == chorusInfo.getChorusUserId()) {
            if (state) {
                waveView.startWave();
            } else {
                waveView.stopWave();
            }
        }
    }

    public void playScoreAnimation(int userId, String assetName, String folder) {
        if (userId == chorusInfo.getChorusUserId()) {
            lAScore.setVisibility(VISIBLE);
            // The asset and folder are set only when no folder is set yet, so later calls replay
            // the first animation whatever assetName they pass.
            if (TextUtils.isEmpty(lAScore.getImageAssetsFolder())) {
                lAScore.setAnimation(assetName);
                lAScore.setImageAssetsFolder(folder);
            }
            lAScore.playAnimation();
        }
    }

    /**
     * Nothing is drawn until init has created contentView. The name sits 5dp below the avatar, and
     * the wave and frame are shifted up and left by their offsets so that their centres match the
     * avatar's.
     */
    public void updatePosition() {
        x += speedX;
        y += speedY;

        if (contentView != null) {
            contentView.setX(x);
            contentView.setY(y);

            if (nameView != null) {
                centerName();
                nameView.setX(x - nameOffsetX);
                nameView.setY(y + getViewHeight() + DisplayUtils.dp2px(5));
            }
            if (waveView != null) {
                centerWave();
                waveView.setX(x - waveOffset);
                waveView.setY(y - waveOffset);
            }
            if (topSingerBorder != null) {
                centerBorder();
                topSingerBorder.setX(x - borderOffset);
                topSingerBorder.setY(y - borderOffset);
            }
        }
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    /**
     * Moves only the content; the name, wave and frame catch up on the next updatePosition.
     */
    public void setPositionX(float x) {
        setX(x);
        if (contentView != null) {
            contentView.setX(x);
        }
    }

    public void setPositionY(float y) {
        setY(y);

        if (contentView != null) {
            contentView.setY(y);
        }
    }

    public void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    /**
     * 设置队长
     *
     * @param topSingerUserId 队长Id
     */
    public void setTopSingerUserId(int topSingerUserId) {
        // Requires init, since it reads chorusInfo and topSingerBorder.
        if (topSingerUserId == chorusInfo.getChorusUserId()) {
            isTopSinger = true;
            topSingerBorder.setVisibility(VISIBLE);
        } else {
            isTopSinger = false;
            topSingerBorder.setVisibility(GONE);

        }
    }
}
