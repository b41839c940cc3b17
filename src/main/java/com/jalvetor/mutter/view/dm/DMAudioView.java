/*
 * Shows timed audio danmaku as child views laid over a player, with a DanmuPresenter doing view
 * creation, lane layout and rendering and calling back into this view through DmViewCallback. A
 * comment list is loaded with setFakeDmList. Each updatePlayPosition runs scheduleDanmaku, which
 * at most every 500 ms hands the comments starting in the next window to the presenter, then
 * requests a layout whose onLayout makes the presenter render at the current position. Lanes are
 * tracked in shelfSlots: assignSlot fills them when the presenter places a comment, and
 * removeDanmakuView frees them. Every child's tag must be a DanmuItem, since several methods cast
 * it without checks.
 */
package com.jalvetor.mutter.view.dm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer;
import com.jalvetor.mutter.network.api.DynamicApi;
import com.jalvetor.mutter.manage.bean.DmSkinManager;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.event.BarragePraiseEvent;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.view.dm.model.DanmuItem;
import com.jalvetor.mutter.view.dm.presenter.DanmuPresenter;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DMAudioView extends FrameLayout implements DmViewCallback {

    /**
     * Source comments for scheduling, filled by setFakeDmList with at most 100 entries; only
     * scheduleDanmaku reads it.
     */
    private ArrayList<DynamicCommentBean> dmList;
    private DanmuPresenter scheduler;

    /**
     * Last accepted playback time in ms; updatePlayPosition ignores small backward steps, so it
     * only moves back on a jump of 1000 ms or more.
     */
    private long playPosition;

    /**
     * When true, the next scheduleDanmaku skips the 500 ms throttle and starts its window at the
     * play position; it starts true so the first update schedules at once.
     */
    private boolean forceSync = true;
    /**
     * Play position at the previous scheduling pass; a value above playPosition is read as a
     * backward seek.
     */
    private long lastSyncTime;

    // 0-6 七个线
    private int[] shelfSlots = new int[]{0, 0, 0, 0, 0, 0, 0};
    /**
     * Order in which assignSlot tries lanes 1 to 6, since lane 0 is kept for shelf comments.
     * shelfSlots holds 0 for a free lane, 1 for an ordinary comment and 2 for a shelf, picked or
     * local-play comment.
     */
    private int[] slotOrder = new int[]{6, 4, 2, 5, 3, 1};

    private OnDmItemClickListener itemClickListener;
    /**
     * Exposed through the DmViewCallback getters; onItemClick sets selectDmId to 0 when an item is
     * unlocked.
     */
    private int selectDmId, highLightDmId;

    public DMAudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DMAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setBackgroundResource(R.drawable.rectangle_gradient_000000_15_transparent);
        if (dmList == null) {
            dmList = new ArrayList<>();
        }
        if (scheduler == null) {
            scheduler = new DanmuPresenter(this);
        }
    }

    /**
     * 已经显示的货架弹幕
     */
    private int getShowedShelfCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            DanmuItem item = (DanmuItem) getChildAt(i).getTag();
            if (item.getComment().isShelfRecordPlay) {
                count++;
            }
        }
        return count;
    }

    /**
     * 检查当前弹幕集合中是否包含指定 id 的弹幕
     * @param cmt {@link DynamicCommentBean}
     * @return 存在返回 true, 否则返回 false
     */
    private boolean containsComment(DynamicCommentBean cmt) {
        // Matches by comment id against the views currently attached only, so a comment whose view
        // has been removed can be passed to the presenter again.
        boolean contains = false;
        for (int i = 0; i < getChildCount(); i++) {
            DanmuItem item = (DanmuItem) getChildAt(i).getTag();
            if (item.getComment().getCommentId() == cmt.getCommentId()) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * 释放 slot, 以便新弹幕填充
     */
    private void releaseSlot(DanmuItem value) {
        int type = value.getType();
        // Lanes past index 6 are not tracked, so nothing is freed for them.
        if (type > shelfSlots.length - 1) {
            return;
        }
        // A selected item keeps its lane marked busy and is dropped from the presenter instead;
        // only unselected items free their lane.
        if (value.selected && scheduler != null)
            scheduler.removeItem(value);
        if (!value.selected) {
            shelfSlots[type] = 0;
        }
    }

    public void insertDanmaku(int index, DynamicCommentBean cmt) {
        // Skips a comment already shown as a child, so overlapping scheduling windows do not show
        // it twice.
        if (containsComment(cmt)) return;
        scheduler.addComment(index, cmt);
    }

    public void appendDanmaku(DynamicCommentBean cmt) {
        insertDanmaku(-1, cmt);
    }

    private void resetSlots() {
        if (shelfSlots == null) return;
        for (int i = 0; i < shelfSlots.length; i++)
            shelfSlots[i] = 0;
    }

    /**
     * 调度弹幕显示
     */
    private void scheduleDanmaku() {
        // 有 seek 操作，回退到之前
        if (lastSyncTime > playPosition) {
            // The play position went behind the last pass (a seek back), so start over and force
            // an unthrottled pass from the new position.
            lastSyncTime = 0;
            forceSync = true;
        }
        // seek 回来强制进行同步调度
        if (!forceSync) {
            // Throttle: with lastSyncTime 1000 and playPosition 1400 the delta is 400 and nothing
            // is scheduled; at 1500 the pass runs.
            long delta = playPosition - lastSyncTime;
            if (delta < 500)
                return;
        }
        // The window goes on right after the previous one, which ended at lastSyncTime + 500. After a
        // forced sync or a forward jump of over 1000 ms (a seek), it starts at the play position.
        long windowStart = forceSync || playPosition - lastSyncTime > 1000 ? playPosition : lastSyncTime + 501;
        // Example: lastSyncTime 1000 and playPosition 1600 give windowStart 1501; lastSyncTime
        // then becomes 1600, so the loop takes starts from 1501 to 2100.
        lastSyncTime = playPosition;
        // Returning here leaves forceSync set, so a forced pass stays pending until the list has
        // items.
        if (dmList.size() <= 0)
            return;
        forceSync = false;
        int childCount = getChildCount();
        // With six or more children this pass adds nothing, though lastSyncTime has already moved
        // on, so the next window starts after this one.
        if (getChildCount() >= 6)
            return;

        int shelfCount = getShowedShelfCount();
        // 如果全部为货架弹幕，保证有足够的空间去放置
        shelfCount = 6 - childCount + shelfCount;
        // Budget of comments to add: free places below six plus shown shelf comments. For example,
        // 4 children of which 1 is a shelf comment give 6 - 4 + 1 = 3.
        int count = 0;
        for (DynamicCommentBean dynamicCommentBean : dmList) {
            // Comments with audio shorter than 2000 ms are never shown.
            if(dynamicCommentBean.getAudioDuration()<2000l){
                continue;
            }
            // Takes comments whose aligned start lies in [windowStart, lastSyncTime + 500].
            if (dynamicCommentBean.getAligningDanMuStartTime() >= windowStart && dynamicCommentBean.getAligningDanMuStartTime() - lastSyncTime <= 500) {
                // count grows for every match, including ones that insertDanmaku drops as already
                // shown.
                count++;
                appendDanmaku(dynamicCommentBean);
            }
            if (shelfCount == count) {
                break;
            }

        }


    }

    /**
     *  当弹幕被点击
     * @param clk 点击的弹幕数据
     */
    @Override
    public void onItemClick(DanmuItem clk) {
        // 标记选中状态或取消标记
        clk.setLocked(!clk.isLocked());
        // 设置已选中的弹幕
        if (clk.isLocked()) {
            setSelectDmId(clk.getComment().getCommentId());
        } else {
            setSelectDmId(0);
        }
        if (itemClickListener != null) {
            // The listener sees the item after its lock state and the selection have been updated.
            itemClickListener.onDmItemClick(clk);
        }
    }

    /**
     * 当弹幕被点赞
     *
     * @param clk 点赞的弹幕数据
     */
    @Override
    public void onItemLike(DanmuItem clk) {
        DynamicCommentBean comment = clk.getComment();

        // A status of 10 marks a comment the user has already liked, so no request is sent;
        // onSuccess sets the same value.
        if (comment.getCurrentUserLikeStatus() == 10) {
            ToastUtils.showShortText("您已经点赞了这条弹幕～");
            return;
        }

        DynamicApi.addLike(comment.getContentId(),
                comment.getCommentId(), comment.getCommentUserId(), 20, 1,
                new ApiObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The like count and status change only after the server call succeeds;
                        // onError leaves the comment unchanged and shows nothing.
                        if (comment != null) {
                            ToastUtils.showShortText("点赞了这条弹幕～");
                            comment.setLikeCount(comment.getLikeCount() + 1);
                            comment.setCurrentUserLikeStatus(10);
                            // 广播点赞事件
                            EventBus.getDefault().post(new BarragePraiseEvent(comment));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    @Override
    public int assignSlot(DynamicCommentBean cmt) {
        // 货架弹幕固定使用 0 号位置
        // 如果存在空闲的跑道，填充空闲的跑道
        // 如果不存在空闲的跑道，找出优先级较低的跑道并填充
        int result = -1;
        // Shelf comments always take lane 0 at priority 2, whatever lane 0 held before.
        if (cmt.isShelfRecordPlay) {
            shelfSlots[0] = 2;
            return 0;
        } else {
            int priority = 1;
            // Picked or local-play comments rank 2 and others rank 1; a comment can only take over
            // a lane holding a lower rank.
            if (cmt.getPick() == 1 || cmt.isLocalNeedPlay) {
                priority = 2;
            }

            int firstLessTypeValidPos = -1;
            // Takes the first free lane in slotOrder, and along the way remembers the first busy
            // lane with a lower rank.
            for (int i = 0; i < slotOrder.length; i++) {
                int slotIndex = slotOrder[i];
                int type = shelfSlots[slotIndex];
                if (type == 0) {
                    shelfSlots[slotIndex] = priority;
                    result = slotIndex;
                    break;
                } else if (type < priority) {
                    if (firstLessTypeValidPos == -1) {
                        firstLessTypeValidPos = slotIndex;
                    }
                }
            }
            // With no free lane, the remembered lower-rank lane is taken over. For example, all
            // six lanes at rank 1 and a rank-2 comment give lane 6, while an ordinary comment with
            // no free lane gets -1.
            if (result == -1) {
                if (firstLessTypeValidPos != -1) {
                    result = firstLessTypeValidPos;
                    shelfSlots[firstLessTypeValidPos] = priority;
                }
            }
        }
        return result;

    }

    @Override
    public void addDanmakuView(View view) {
        // When six or more views are up, the first ordinary child (neither picked nor local-play)
        // on the same lane as the new view gets its enabled flag set; the new view is added either
        // way.
        if (getChildCount() >= 6) {
            DanmuItem item = (DanmuItem) view.getTag();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                DanmuItem item2 = (DanmuItem) child.getTag();
                if (item2.getComment().getPick() != 1 && !item2.getComment().isLocalNeedPlay) {
                    if (item2.getType() == item.getType()) {
                        item2.enabled = true;
                        break;
                    }

                }
            }
        }

        addView(view);
    }

    @Override
    public void removeDanmakuView(View view) {
        DanmuItem value = (DanmuItem) view.getTag();
        releaseSlot(value);
        removeView(view);

        // Once the last view is gone all lanes are cleared, including lanes that releaseSlot left
        // busy for selected items.
        if(getChildCount() == 0){
            shelfSlots = new int[]{0, 0, 0, 0, 0, 0, 0};
        }
    }

    @Override
    public void updatePlayPosition(long playPosition) {
        // Forward moves are taken as they come, but backward ones only from 1000 ms. With
        // playPosition 5000, 4500 is ignored, while 3000 is accepted and then read as a seek back.
        if (playPosition >= this.playPosition
                || Math.abs(playPosition - this.playPosition) >= 1000) {
            this.playPosition = playPosition;
        }
        scheduleDanmaku();
        requestLayout();
    }


    /**
     * Shows the danmaku again after the view was hidden (e.g. while the video was moved): the
     * next position update schedules without the 500 ms throttle, and the items are laid out
     * again at the current position.
     */
    public void resume() {
        forceSync = true;
        requestLayout();
    }

    /**
     * 获取当前上下文环境
     *
     * @return Context
     */
    @Override
    public Context getDmContext() {
        return getContext();
    }

    /**
     * 获取高亮弹幕
     *
     * @return 高亮弹幕 id
     */
    @Override
    public int getHighLightDmId() {
        return highLightDmId;
    }

    /**
     * 获取当前播放位置
     *
     * @return 播放位置
     */
    @Override
    public long getPlayPosition() {
        return playPosition;
    }

    /**
     * 获取当前选中弹幕
     *
     * @return 选中的弹幕 id
     */
    @Override
    public int getSelectDmId() {
        return selectDmId;
    }

    /**
     * Reapplies skins to the shown views from the DmSkinManager state. Picked comments lose the
     * plain background and use the local pick animation or else the remote skin URL, and the pick
     * icon shows when the local pick path is null or the skin URL is empty. Other comments use the
     * local skin animation, or else fall back to a drawable background with the animation cleared.
     */
    public void refreshSkins() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            DanmuItem item = (DanmuItem) child.getTag();
            SVGAImageView view = child.findViewById(R.id.svgaItemDmSkin);
            View background = child.findViewById(R.id.vItemDmBackground);
            ImageView ivPick = child.findViewById(R.id.ivItemDmPick);
            ivPick.setVisibility(View.GONE);
            int skinId = item.getComment().getBarrageSkinId();
            if (item.getComment().getPick() == 1) {
                background.setBackground(null);
                if (DmSkinManager.isDmSkinLocalExists(skinId)) {
                    String path = DmSkinManager.getDmSkinPickResource(skinId);
                    if (path != null) {
                        SvgaUtils.playSvgaFile(view, new File(AppDirs.getGoodsDir(), path));
                    } else {
                        ivPick.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(TextUtils.isEmpty(item.getComment().getSkinUrl())){
                        ivPick.setVisibility(View.VISIBLE);
                    }
                    SvgaUtils.showLocalSvga(view, UrlUtils.resolveImageUrl(item.getComment().getSkinUrl()));
                }
            } else {
                if (DmSkinManager.isDmSkinLocalExists(skinId)) {
                    String path = DmSkinManager.getDmSkinResource(skinId);
                    if (path != null) {
                        SvgaUtils.playSvgaFile(view, new File(AppDirs.getGoodsDir(), path));
                    }
                } else {
                    // Lane 0 holds shelf comments, which get a fixed background.
                    if (item.getType() == 0) {
                        background.setBackgroundResource(R.drawable.rectangle_7f5cff_r20);
                    } else {
                        background.setBackgroundResource(item.getBackgroundRes());
                    }
                    view.clear();
                }
            }
        }
    }

    /**
     *  清除所有的弹幕
     */
    public void clearAll() {
        // Unlike reset, this keeps dmList and calls destroy on the presenter instead of
        // detachPlayer.
        removeAllViews();
        resetSlots();
        scheduler.destroy();
    }

    public void removeDanmaku(DynamicCommentBean comment) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            DanmuItem item = (DanmuItem) child.getTag();
            if (item.getComment().getCommentId() == comment.getCommentId()) {
                removeDanmakuView(child);
                break;
            }
        }
    }

    /**
     *  刷新所有弹幕样式
     */
    public void refreshSkinViews() {
        // Unlike refreshSkins, this also restarts the voice and header animations; the header
        // animation comes from the item's asset path whether or not the skin is stored locally.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            DanmuItem item = (DanmuItem) child.getTag();
            View background = child.findViewById(R.id.vItemDmBackground);
            SVGAImageView viewSkin = child.findViewById(R.id.svgaItemDmSkin);
            SVGAImageView viewHeader = child.findViewById(R.id.svgaItemDmHeader);
            SVGAImageView viewVoice = child.findViewById(R.id.svgaItemDmVoice);
            int skinId = item.getComment().getBarrageSkinId();
            if (DmSkinManager.isDmSkinLocalExists(skinId)) {
                background.setBackground(null);
                String pathSkin = item.isPicked() ? DmSkinManager.getDmSkinPickResource(skinId) :
                        DmSkinManager.getDmSkinResource(skinId);
                String pathVoice = DmSkinManager.getDmAudioResource(skinId);
                if (pathSkin != null) {
                    SvgaUtils.playSvgaFile(viewSkin, new File(AppDirs.getGoodsDir(), pathSkin));
                }
                if (pathVoice != null) {
                    SvgaUtils.playSvgaFile(viewVoice, new File(AppDirs.getGoodsDir(), pathVoice));
                }
            } else {
                SvgaUtils.showLocalSvga(viewSkin, UrlUtils.resolveImageUrl(item.getComment().getSkinUrl()));
                SvgaUtils.playAssetSvgaWithLoop(viewVoice, item.getSvgaPath(), true);
            }
            SvgaUtils.playAssetSvgaWithLoop(viewHeader, item.getHeaderSvgaPath(), true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Clipping is off so items may draw outside this view's bounds. Children are not laid out
        // here: on every layout pass the presenter sizes its lanes from the measured size and
        // renders the items at playPosition.
        setClipChildren(false);
        setClipToPadding(false);
        if (scheduler != null) {
            scheduler.initLanes(getMeasuredWidth(), getMeasuredHeight());
            scheduler.render(playPosition, this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 具备播放能力
     *
     * @param player 播放器
     */
    public void setPlayer(MyVideoPlayer player) {
        scheduler.attachPlayer(player);
    }

    /**
     * 重置
     */
    public void reset() {
        // Empties the screen and lanes, detaches the player and starts a new empty comment list;
        // the presenter object is kept.
        removeAllViews();
        resetSlots();
        scheduler.detachPlayer();
        dmList = new ArrayList<>();
    }

    /**
     * Loads the schedule: picked and local-play comments are skipped, at most 100 are kept, and
     * the result is sorted by DynamicCommentBean's own ordering. A null list leaves the current
     * one untouched.
     */
    public void setFakeDmList(java.util.ArrayList<DynamicCommentBean> dmList) {
        if (dmList == null) {
            return;
        }
        this.dmList.clear();
        for (int i = 0; i < dmList.size(); i++) {
            DynamicCommentBean bean = dmList.get(i);
            if (bean.getPick() == 1 || bean.isLocalNeedPlay) {
                continue;
            }
            this.dmList.add(bean);
            if (this.dmList.size() >= 100) {
                break;
            }
        }
        Collections.sort(this.dmList);
    }

    public void setHighLightDmId(int highLightDmId) {
        this.highLightDmId = highLightDmId;
    }

    public void setOnDmItemClickListener(OnDmItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setSelectDmId(int selectDmId) {
        this.selectDmId = selectDmId;
    }
}
