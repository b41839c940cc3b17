/*
 * Scrolls song entries right to left in several stacked rows, as a loop that repeats. A Handler
 * tick runs every 20 ms once start() is called. Each tick places at most one SongInfo into the
 * first row whose newest item has moved far enough left. When the list runs out, it waits
 * replayDuration and then starts again from the first song. activeViews links each row to its
 * newest item: isRowOccupied reads it, addBarrageView fills it and the animation end callback
 * clears it. release() nulls the handler, list and map, so start, tick and addSongs must not run
 * after it.
 */
package com.jalvetor.mutter.view;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.bean.SongInfo;
import com.jalvetor.mutter.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarrageView extends FrameLayout {

    /**
     * The only message code the handler acts on; start and stop clear every pending message, so at
     * most one tick chain is queued.
     */
    private final int messageWhat = 1;
    private final int checkIntervalMs = 20;

    /**
     * 歌曲弹幕滚动行数
     */
    private int rowNum = 3;

    /**
     * 单条弹幕滚动时长
     */
    private long duration = 15000;

    /**
     * 一轮滚动结束后间隔时长
     */
    private long replayDuration = 20000;

    /**
     * 同一行弹幕之间的间距
     */
    private int itemDecoration = DisplayUtils.dp2px(8.0F);

    /**
     * 弹幕行间距
     */
    private int rowDecoration = DisplayUtils.dp2px(18.0F);

    /**
     * X where each new item is laid out: screen width minus 28dp. Each item slides left by startX
     * plus its own width, so it ends with its right edge at x = 0.
     */
    private int startX;
    private List<SongInfo> songs;
    /**
     * Next song to show; set back to 0 at the end of each round and when addSongs replaces the
     * list.
     */
    private int songIndex = 0;
    /**
     * Row number mapped to the item most recently added to that row.
     */
    private Map<Integer, View> activeViews;

    private OnBarrageItemClickListener itemClickListener;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageWhat) {
                tick();
            }
        }
    };

    public BarrageView(Context context, AttributeSet attributeSet){
        this(context, attributeSet, 0);
    }

    public BarrageView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * Every branch schedules the next tick, so the loop keeps polling while the list is empty or
     * the view is hidden; only stop or release ends it.
     */
    private void tick(){
        if(songs == null || songs.isEmpty()) {
            //一不做二不休，继续下一轮延时
            handler.sendEmptyMessageDelayed(messageWhat, checkIntervalMs);
            return;
        }

        if(getVisibility() != VISIBLE) {
            //如果控件被隐藏掉了，没有必要滚动
            //一不做二不休，继续下一轮延时
            handler.sendEmptyMessageDelayed(messageWhat, checkIntervalMs);
            return;
        }

        // Rows are scanned from 0 to rowNum - 1 and the first free one wins; if every row is busy,
        // songIndex stays put and the same song is tried again 20 ms later.
        if(songIndex < songs.size()) {
            for (int i = 0; i < rowNum; i++) {
                if(!isRowOccupied(i)) {
                    addBarrageView(songs.get(songIndex), i);
                    songIndex++;
                    break;
                }
            }
            //每次最多添加一条弹幕，稍后继续检查
            handler.sendEmptyMessageDelayed(messageWhat, checkIntervalMs);
        } else {
            //将songIndex置零，等待下一轮开始
            songIndex = 0;
            //等待下一轮开始的延时时长
            handler.sendEmptyMessageDelayed(messageWhat, replayDuration);
        }
    }

    /**
     * The item is measured with UNSPECIFIED specs before it is added, so its width and height are
     * known for placing it and sizing its slide.
     */
    private void addBarrageView(SongInfo songInfo, int row) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_barrage_layout, null);
        TextView nameTv = view.findViewById(R.id.tv_barrage_name);
        TextView singerTv = view.findViewById(R.id.tv_barrage_singer);
        nameTv.setText(String.format("《%s》- ", songInfo.getSongName()));
        singerTv.setText(songInfo.getSingerName());


        //添加到布局前先测量，以得到弹幕的宽高
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));


        final int vWidth = view.getMeasuredWidth();
        final int vHeight = view.getMeasuredHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 40 px item with 54 px row spacing puts row 2 at top 2 * 94 = 188.
        lp.topMargin = row * (vHeight + rowDecoration);
        view.setLayoutParams(lp);
        addView(view);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(songInfo);
                }
            }
        });

        // The distance depends on the item's width but the duration is fixed, so wider items move
        // faster. Odd rows run 2000 ms shorter: 13000 ms with the default of 15000. A duration
        // below 2000 would make that negative, which ViewPropertyAnimator rejects.
        ViewPropertyAnimator animator = view.animate().translationXBy(-(startX + vWidth));
        //奇数行滚动快一点
        int _duration = row % 2 == 1 ? 2000 : 0;
        animator.setDuration(duration - _duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The row entry is cleared only while this view is still the newest one in its
                // row. The map null check makes this a no-op after release.
                if (view != null && activeViews != null) {
                    removeView(view);
                    if (activeViews.get(row) == view) {
                        activeViews.remove(row);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Replaces the row's previous item; isRowOccupied only measures this newest one.
        activeViews.put(row, view);
    }

    private void init(Context context){
        startX = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(28.0F);
        songs = new ArrayList<>();
        activeViews = new HashMap<>();
    }

    /**
     * With notify true, the list is replaced and play restarts from the first song. With false,
     * the songs are appended and the current round reaches them if it has not yet finished.
     */
    public void addSongs(List<SongInfo> data, boolean notify){
        if (notify){
            songIndex = 0;
            songs.clear();
        }
        songs.addAll(data);
    }

    /**
     * Pending ticks are removed before the fields are nulled, so no queued tick reads them
     * afterwards.
     */
    public void release(){
        handler.removeCallbacksAndMessages(null);
        handler = null;
        songs.clear();
        songs = null;
        activeViews.clear();
        activeViews = null;
        itemClickListener = null;

        for(int i = 0; i < getChildCount(); i++){
            View childView = getChildAt(i);
            if(childView != null){
                ViewPropertyAnimator animator = childView.animate();
                animator.cancel();
            }
        }

    }

    /**
     * A row is busy until its newest item has moved left of startX by its width plus
     * itemDecoration. getX includes the translation. Example: startX 1000, width 200, gap 24. At x
     * = 850 the distance is 150, less than 224, so the row is busy; at x = 770 it is 230, so the
     * row is free.
     */
    public boolean isRowOccupied(int row){
        if(activeViews.isEmpty()) {
            return false;
        }

        if(activeViews.containsKey(row)){
            View view = activeViews.get(row);


            final float curStartX = startX - view.getX();
            final float widthAndIt = view.getWidth() + itemDecoration;
            return curStartX < widthAndIt;
        }
        return false;
    }

    /**
     * Clearing first stops repeated calls from running two tick loops at once; the first tick is
     * posted at once.
     */
    public void start(){
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(messageWhat);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Children with no left margin, which covers every item added here, are moved to startX at
     * their row's top margin; the translation then slides them left from there.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child != null) {
                //没有左边距的弹幕从起始位置 startX 开始布局
                if(((FrameLayout.LayoutParams)child.getLayoutParams()).leftMargin <= 0){
                    child.layout(startX,
                            ((FrameLayout.LayoutParams)child.getLayoutParams()).topMargin,
                            startX + child.getMeasuredWidth(),
                            ((FrameLayout.LayoutParams)child.getLayoutParams()).topMargin + child.getMeasuredHeight());
                }
            }
        }
    }

    public interface OnBarrageItemClickListener {
        /**
         * 点击歌曲
         * @param data
         *              SongInfo
         */
        void onItemClick(SongInfo data);
    }

    /**
     * Applies only to items added afterwards.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setItemDecoration(int itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    public void setOnBarrageItemClickListener(OnBarrageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setReplayDuration(long replayDuration) {
        this.replayDuration = replayDuration;
    }

    public void setRowDecoration(int rowDecoration) {
        this.rowDecoration = rowDecoration;
    }

    /**
     * Changes only which rows later ticks scan; items already in other rows keep running until
     * their animation ends.
     */
    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }
}
