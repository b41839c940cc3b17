/*
 * Plays a rain of one gift's icon falling from just above the top of the screen, for a time picked
 * from the gift price. showGiftRain looks up the present, sets batch size and total time, and asks
 * Glide for the icon; when the image arrives it is stored and startRain begins. startRain fills a
 * pool of views already added to the layout. A timed RxJava stream then takes a batch from the
 * pool every dropFrequency ms, and each view falls and returns to the pool when its animation
 * ends.
 */
package com.jalvetor.mutter.ui.present.view.fall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.util.Pools;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.glide.GlideUtils;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 表情雨View
 */

public class EmojiRainPreLayout extends FrameLayout {

    /**
     * Side length in pixels of each emoji view, computed once from 30 dp when the class loads.
     */
    private static int ICON_SIZE = DisplayUtils.dp2px(30.0F);
    /**
     * Shared across threads: views are acquired on the interval's computation thread and released
     * on the main thread.
     */
    private Pools.SynchronizedPool<ImageView> viewPool;
    private Drawable emojiDrawable;
    /**
     * 每次掉落的表情个数
     */
    private int perBatch;
    /**
     * 控制下落的总时长
     */
    private int duration;
    /**
     * 每次下落的时长
     */
    private int dropDuration=2400;
    /**
     * 每次下落的间隔时长
     */
    private int dropFrequency=500;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 完成时，调用的回调
     */
    private OnFinishListener finishCallback;

    private Disposable disposable;

    public EmojiRainPreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiRainPreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the screen size is skipped, so screenWidth stays 0.
        if (!isInEditMode()) {
            initScreenSize(context, attrs);
        }
    }

    /**
     * 移除池中所有的View
     */
    private void recycleViews() {
        if (viewPool != null) {
            ImageView view = null;
            // Only views idle in the pool are removed; views still falling are outside the pool
            // and stay attached.
            while ((view = viewPool.acquire()) != null) {
                removeView(view);
            }
        }
    }

    /**
     * 创建表情View
     */
    private ImageView createEmojiView(Drawable drawable) {
        // Creates a new ImageView to show the emoji.
        ImageView fallingIcon = new ImageView(getContext());
        fallingIcon.setImageDrawable(drawable);

        LayoutParams params = new LayoutParams(ICON_SIZE, ICON_SIZE);
        // A negative top margin of one icon size starts the view just above the top edge.
        params.topMargin = -ICON_SIZE;
        // leftMargin lies in [-ICON_SIZE, screenWidth - ICON_SIZE); nextInt throws if screenWidth
        // is not positive.
        params.leftMargin = new Random().nextInt(screenWidth) - ICON_SIZE;
        fallingIcon.setLayoutParams(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fallingIcon.setElevation(100);
        }
        return fallingIcon;
    }


    /**
     * 获取屏幕尺寸
     */
    private void initScreenSize(Context context, AttributeSet attrs) {
        this.screenHeight = DisplayUtils.getScreenHeight();
        this.screenWidth = DisplayUtils.getScreenWidth();
    }

    /**
     * 准备View池
     */
    private void prepareViewPool() {
        if (emojiDrawable == null) {
            throw new IllegalStateException("There are no emojis");
        }

        recycleViews();
        // Covers the views that can be in flight at once plus 25 percent; example: 35 per batch,
        // 2400 ms drop, 500 ms interval gives 35*1.25*2400/500 = 210 views.
        int maxNum = (int) (perBatch*1.25f*dropDuration/dropFrequency);

        viewPool = new Pools.SynchronizedPool<>(maxNum);
        for (int i = 0; i < maxNum; i++) {
            ImageView icon = createEmojiView(emojiDrawable);
            // Index 0 puts each icon beneath the existing children in drawing order.
            addView(icon, 0);
            viewPool.release(icon);
        }
    }

    /**
     * 开始下落
     */
    private void startFall(final ImageView view) {
        // X moves by a multiple of the icon's own width, while Y goes from its start to
        // screenHeight pixels down, carrying the icon past the bottom of the screen.
        TranslateAnimation moveAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0.0f,
                        Animation.RELATIVE_TO_SELF,
                        RandomUtils.nextFloat(0.0f, 5.0f),
                        Animation.RELATIVE_TO_PARENT,
                        0.0f,
                        Animation.ABSOLUTE,
                        screenHeight);
        moveAnimation.setDuration((int) (dropDuration * RandomUtils.nextFloat(1.0f, 0.25f)));
        moveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Returning the view lets a later batch reuse it; without fillAfter, the view
                // snaps back to its layout position above the top edge.
                viewPool.release(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(moveAnimation);
    }

    /**
     * 设置表情图标
     */
    public void setEmojiDrawable(Drawable drawable) {
        this.emojiDrawable = drawable;
    }

    /**
     * Returns false only for an unknown present id; true means the icon load was requested, and
     * the rain starts later when Glide delivers it.
     */
    public boolean showGiftRain(int presentId,int presentPrice){

        PresentInfo present = PresentManager.getInstance().findPresent(presentId);
        if(present ==null){
            return false;
        }
        // Price tiers: 9999 and up give 35 per batch for 6000 ms, down to 10 and up with 3 for
        // 2000 ms; below 10, the earlier perBatch and duration stay, which are 0 on a new view.
        if (presentPrice > 9999) {
            setPer(35);
            setDuration(6000);
        }else if (presentPrice >= 9999) {
            setPer(35);
            setDuration(6000);
        }else if (presentPrice >=3344) {
            setPer(30);
            setDuration(4000);
        }else if (presentPrice >=1573) {
            setPer(20);
            setDuration(3000);
        }else if (presentPrice >=520) {
            setPer(10);
            setDuration(3000);
        }else if (presentPrice >=99) {
            setPer(5);
            setDuration(2000);
        }else if (presentPrice >=10) {
            setPer(3);
            setDuration(2000);
        }

        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                setEmojiDrawable(resource);
                startRain();
            }
        };

        GlideUtils.getRequestManager(NanApplication.appContext).load(UrlUtils.resolveImageUrl(present.getGiftIcon()))
                .into(simpleTarget);

        return true;
    }

    /**
     * 开始下雨
     */
    public void startRain() {
        // The old stream is disposed first, so its ticks stop before the pool is rebuilt.
        if (disposable != null) {
            stopRain();
        }
        // Needs emojiDrawable set, or prepareViewPool throws.
        prepareViewPool();
        RandomUtils.setSeed(7L);
        // Example: duration 6000 and interval 500 give 12 ticks, the first after 500 ms, each
        // making perBatch pool requests; an empty pool yields null, which the filter drops, so
        // that batch comes out smaller.
        disposable = Observable.interval(dropFrequency, TimeUnit.MILLISECONDS)
                .take(duration / dropFrequency)
                .flatMap(new Function<Long, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Long aLong) throws Exception {
                        return Observable.range(0, perBatch);
                    }
                })
                .map(new Function<Object, ImageView>() {
                    @Override
                    public ImageView apply(Object o) throws Exception {
                        if (viewPool != null) {
                            return viewPool.acquire();
                        }
                        return null;
                    }
                })
                .filter(v -> v != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImageView>() {
                    @Override
                    public void accept(ImageView view) {
                        startFall(view);
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.v("播放礼物雨异常");
                    }
                });

        // Fires one full drop time after the rain's duration, e.g. 6000 + 2400 = 8400 ms; stopRain
        // does not cancel it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            }
        }, duration+dropDuration);
    }

    public void stopRain() {
        if (disposable != null) {
            // Disposing stops new batches only; icons already falling finish their animation.
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 设置降落动画的时长
     */
    public void setDropDuration(int dropDuration) {
        this.dropDuration = dropDuration;
    }

    /**
     * 设置下落间隔时长
     */
    public void setDropFrequency(int dropFrequency) {
        this.dropFrequency = dropFrequency;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFinishCallback(OnFinishListener callback) {
        this.finishCallback = callback;
    }

    /**
     * 设置每次掉落的表情个数
     */
    public void setPer(int per) {
        this.perBatch = per;
    }

    /**
     * 完成时的事件监听
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
