/*
 * Lets the user pick a cover image for a local video. It shows a row of thumbnails sampled across
 * the video and a large preview of the frame under a draggable border, and on confirm it saves
 * that frame and posts its file path. initData reads the path passed by start(), sets up the
 * seven-column grid, opens a MediaMetadataRetriever for seeking and starts loadFrames on a
 * background thread. Scroll callbacks from ChoiceCoverView turn the border position into a
 * timestamp; seekFrame throttles them before loadFrameAsync decodes that frame off the main
 * thread. Every decoded preview passes through showCover, which tracks the current cover and
 * recycles the bitmap before it.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.videoplay.BitmapFileSaver;
import com.jalvetor.mutter.ui.dynamic.adapter.VideoCoverAdapter;
import com.jalvetor.mutter.ui.dynamic.event.CoverSelectEvent;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.view.ChoiceCoverView;
import com.jalvetor.mutter.wxapi.GridSpacingItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoCoverActivity extends BaseActivity {
    private VideoCoverAdapter adapter;
    @BindView(R.id.ccvVideoCover)
    ChoiceCoverView choiceCover;
    /**
     * The frame most recently shown in ivCover. The menu action saves exactly this bitmap.
     */
    private Bitmap coverBitmap;
    /**
     * The pending single-frame decode. It is replaced on each accepted seek and disposed in
     * onDestroy.
     */
    private Disposable frameDisposable;
    @BindView(R.id.ivVideoCover)
    ImageView ivCover;
    @BindView(R.id.id_toolbar_id)
    BaseToolBar mTitle;
    /**
     * The retriever used for seeks, opened in initData and released in onDestroy. loadFrames opens
     * its own, so the thumbnail sweep and the seeks never share one instance.
     */
    MediaMetadataRetriever retriever;
    @BindView(R.id.rvVideoCover)
    RecyclerView rvList;
    /**
     * The bitmap handed to the last showCover call, kept so it can be recycled once a newer one
     * replaces it.
     */
    private Bitmap previousBitmap;
    private String videoPath;
    /**
     * The backing list shared with VideoCoverAdapter. It is only appended to on the main thread,
     * each time followed by notifyDataSetChanged.
     */
    private ArrayList<Bitmap> frames = new ArrayList<>();
    private boolean coverLocked = false;
    /**
     * Wall-clock milliseconds of the last seek that seekFrame let through. The initial 0 lets the
     * first seek pass.
     */
    long lastSeekTime = 0;

    /**
     * The extra key video_path must match the one initData reads, and videoPath must name a file
     * MediaMetadataRetriever can open, since initData calls setDataSource on it directly.
     */
    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoCoverActivity.class);
        intent.putExtra("video_path", videoPath);
        context.startActivity(intent);
    }

    /**
     * Success handler for loadFrameAsync. It runs on the main thread and only forwards to
     * showCover.
     */
    private void onFrameReady(Bitmap bitmap) throws Exception {
        showCover(bitmap);
    }

    /**
     * Disposes any decode still in flight before starting a new one, so a slow earlier frame
     * cannot arrive after a later seek and overwrite it. Errors are only printed, and the preview
     * stays as it was.
     */
    @SuppressLint("AutoDispose")
    private void loadFrameAsync(MediaMetadataRetriever mediaMetadataRetriever, long timeUs) {
        Disposable disposable = this.frameDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.frameDisposable.dispose();
        }
        // timeUs is in microseconds. The result is observed on the main thread because showCover
        // touches the ImageView.
        this.frameDisposable = Observable.fromCallable(() -> mediaMetadataRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> onFrameReady(bitmap), throwable -> throwable.printStackTrace());
    }

    /**
     * Decodes evenly spaced thumbnails on a plain Thread while a full-screen loading dialog covers
     * the screen, then hands them to the adapter in one batch on the UI thread. The frame at 0 ms
     * also becomes the first cover shown.
     */
    void loadFrames() {
        FullScreenLoadingDialog.getInstance(this).show();
        new Thread() {
            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                super.run();
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(VideoCoverActivity.this.videoPath);
                    // The duration is in milliseconds. Sampling every sixth gives
                    // seven frames: 12000 ms steps by 2000 through 0, 2000 … 12000.
                    int durationMs = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).intValue();
                    int sampleStepMs = durationMs / 6;
                    final ArrayList<Bitmap> loadedFrames = new ArrayList<>();
                    for (int sampleMs = 0; sampleMs <= durationMs; sampleMs += sampleStepMs) {
                        // sampleMs * 1000L converts milliseconds to the microseconds
                        // getFrameAtTime expects. The long literal keeps long videos from
                        // overflowing int; for example, 3,000,000 ms times 1000 does not fit in an
                        // int.
                        final Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(sampleMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
                        if (sampleMs == 0) {
                            if (frameAtTime != null) {
                                // Thumbnails are 200 px wide with the height kept in proportion: a
                                // 1920x1080 frame becomes 200x112 after integer division. The
                                // full-size first frame is not recycled, because showCover
                                // displays it and keeps it as coverBitmap.
                                loadedFrames.add(Bitmap.createScaledBitmap(frameAtTime, 200, (frameAtTime.getHeight() * 200) / frameAtTime.getWidth(), false));
                            }
                            VideoCoverActivity.this.runOnUiThread(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    VideoCoverActivity.this.showCover(frameAtTime);
                                }
                            });
                        } else if (frameAtTime != null) {
                            // Later frames are needed only as thumbnails, so the full-size bitmap
                            // is recycled right after the scaled copy is made.
                            loadedFrames.add(Bitmap.createScaledBitmap(frameAtTime, 200, (frameAtTime.getHeight() * 200) / frameAtTime.getWidth(), false));
                            frameAtTime.recycle();
                        }
                    }
                    // Releases only the sweep's own retriever; the activity's retriever stays open
                    // for seeks.
                    mediaMetadataRetriever.release();
                    VideoCoverActivity.this.runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            FullScreenLoadingDialog.getInstance(VideoCoverActivity.this).dismiss();
                            // frames is appended here, on the main thread, because the adapter
                            // reads it there.
                            VideoCoverActivity.this.frames.addAll(loadedFrames);
                            VideoCoverActivity.this.adapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    void seekFrame(MediaMetadataRetriever mediaMetadataRetriever, long timeUs) {
        // Drops, rather than queues, any seek within 300 ms of the last accepted one, so a fast
        // drag decodes at most about three frames a second.
        if (System.currentTimeMillis() - this.lastSeekTime < 300) {
            return;
        }
        loadFrameAsync(mediaMetadataRetriever, timeUs);
        this.lastSeekTime = System.currentTimeMillis();
    }

    /**
     * A null bitmap leaves the preview and coverBitmap unchanged. Whatever is passed, even null,
     * becomes previousBitmap, and the bitmap it replaces is recycled unless coverLocked is set.
     */
    void showCover(Bitmap bitmap) {
        ImageView imageView;
        if (bitmap != null && (imageView = this.ivCover) != null) {
            this.coverBitmap = bitmap;
            imageView.setImageBitmap(bitmap);
        }
        Bitmap bitmap2 = this.previousBitmap;
        if (bitmap2 != null && !this.coverLocked) {
            bitmap2.recycle();
        }
        this.previousBitmap = bitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_cover_layout;
    }

    /**
     * Order matters here. The adapter must wrap frames before loadFrames can deliver into it, and
     * durationMs must be read before the scroll listener that captures it can fire. The toolbar's
     * top margin is set to the status-bar height.
     */
    @Override
    protected void initData(@Nullable Bundle bundle) {
        ((ViewGroup.MarginLayoutParams) this.mTitle.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight();
        this.videoPath = getIntent().getStringExtra("video_path");
        // Seven columns match the seven samples loadFrames normally produces, so a full sweep
        // fills one row.
        this.rvList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 7));
        this.rvList.addItemDecoration(new GridSpacingItemDecoration(7, DisplayUtils.dp2px(0.0f), false));
        this.adapter = new VideoCoverAdapter(this.frames);
        this.rvList.setAdapter(this.adapter);
        this.retriever = new MediaMetadataRetriever();
        this.retriever.setDataSource(this.videoPath);
        // The duration in milliseconds, captured by the scroll listener to scale border positions
        // to times.
        final int durationMs = Integer.valueOf(this.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).intValue();
        this.choiceCover.setOnScrollBorderListener(new ChoiceCoverView.OnScrollBorderListener() {
            @Override // com.jalvetor.mutter.view.ChoiceCoverView.OnScrollBorderListener
            public void onScrollEnd() {
            }

            // Maps the left border offset onto 1000 steps across the strip, whose width is the
            // screen minus 30 dp. With a 1000 px strip, stepWidth is 1.0, and left 250.3 gives
            // (int)250.8 = 250 steps. For a 12000 ms video that is 12 ms per step, so 3000 ms,
            // sent as 3,000,000 µs.
            @Override // com.jalvetor.mutter.view.ChoiceCoverView.OnScrollBorderListener
            public void onScroll(float left, float right) {
                float width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(30.0f);
                int steps = 1000;
                float stepWidth = width / steps;
                VideoCoverActivity activity = VideoCoverActivity.this;
                // Map the border position to a frame time in microseconds
                activity.seekFrame(activity.retriever, (long) ((float) durationMs / steps * ((int) (left + stepWidth / 2.0f) / stepWidth) * 1000.0f));
            }
        });
        // The border cannot shrink below one grid cell (strip width / 7) minus 4 dp, which is
        // roughly one thumbnail wide.
        this.choiceCover.setMinInterval((DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(30.0f)) / 7 - DisplayUtils.dp2px(4.0f));
        loadFrames();
        // On confirm, coverBitmap is written to a file by BitmapFileSaver. The returned path is
        // posted in a CoverSelectEvent on the default EventBus, and then the activity closes.
        this.mTitle.setMenuText("完成", new Consumer<View>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(View view) throws Exception {
                String coverPath = BitmapFileSaver.saveBitmap(VideoCoverActivity.this.coverBitmap);
                CoverSelectEvent coverSelectEvent = new CoverSelectEvent();
                coverSelectEvent.setCoverPath(coverPath);
                EventBus.getDefault().post(coverSelectEvent);
                VideoCoverActivity.this.finish();
            }
        });
    }

    /**
     * Disposes a pending seek decode before releasing the retriever that decode reads from.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Disposable disposable = this.frameDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        MediaMetadataRetriever mediaMetadataRetriever = this.retriever;
        if (mediaMetadataRetriever != null) {
            try {
                mediaMetadataRetriever.release();
            } catch (java.io.IOException ignored) {
                // release() declares IOException since API 29; there is nothing left to free here
            }
        }
    }
}
