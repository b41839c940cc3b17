/*
 * Animates avatar bubbles that drift and bounce inside this frame, showing at most maxDisplayCount
 * members of a larger chorus roster. start merges new members into allChorusList, creates bubbles
 * through addChorus, and arms a handler that calls rotateDisplayed every refreshDelay milliseconds
 * to swap shown members for hidden ones. Each onDraw pass moves every CollisionView by its speed,
 * reflects it off the walls, clamps it inside the area above the bottom reserve and swaps speeds
 * with any bubble it touches, then invalidates to schedule the next frame. displayedChorusList and
 * collisionViews grow and shrink together, so index i in one belongs to index i in the other, and
 * the replace paths rely on that.
 */
package com.jalvetor.mutter.view.collision;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.ui.room.bean.ChorusInfo;
import com.jalvetor.mutter.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class ChorusView extends FrameLayout {


    private int width;//控件宽
    private int height;//控件高

    /**
     * One bubble per shown member, in the same order as displayedChorusList.
     */
    private List<CollisionView> collisionViews;

    /**
     * Pixels added to x and y on every onDraw pass; every new bubble starts moving right and down
     * at this speed, and only collisions and walls change it afterwards.
     */
    private float initialSpeedX = 0.5f;//初始速度
    private float initialSpeedY = 0.5f;
    private int itemWidth = 0;//每个普通头像宽
    private int itemHeight = 0;//每个普通头像高
    /**
     * The cap used by addChorus, fillDisplayedChorus and rotateDisplayed; once collisionViews
     * holds this many bubbles, addChorus replaces a shown member instead of adding a bubble.
     */
    private int maxDisplayCount = 3;//显示的合唱的最大数
    private Context context;

    private List<ChorusInfo> displayedChorusList = new ArrayList<>();//实时显示的合唱
    private List<ChorusInfo> allChorusList = new ArrayList<>();//所有合唱

    private int refreshMessageWhat = 0;//handler的轮训Message的参数
    /**
     * 10000 ms, so shown members rotate every 10 seconds while the roster is larger than the cap.
     */
    private long refreshDelay = 10000;//轮训时间

    /**
     * Subtracted from height in bounceOffWalls and clampToBounds, so bubbles turn back 20dp above
     * the bottom edge.
     */
    private int topPadding = 0;//底部预留的距离
    /**
     * Counts consecutive random placements in addChorus that landed on another bubble; at 30 it
     * stops retrying and replaces a shown member instead.
     */
    private int retryCount = 0;//重复数
    private int topSingerUserId = 0;//首唱用户id
    /**
     * 0 selects the centre-distance test and square items, 1 the rectangle test; any other value
     * turns off collision checks and placement retries.
     */
    private int collisionMode = 0;

    public ChorusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChorusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        collisionViews = new ArrayList<>();
        topPadding = DisplayUtils.dp2px(20);
        // FrameLayout skips onDraw by default, and the whole animation loop runs inside onDraw, so
        // drawing must be enabled here.
        setWillNotDraw(false);
    }

    //两个碰撞的View交换速度
    private void swapSpeeds(CollisionView view, CollisionView other) {
        // Exchanging the two velocity vectors acts like an elastic hit between equal masses; the
        // updatePosition calls then step both bubbles along their new directions at once, which
        // helps them move apart before the next check.
        float speedX = view.getSpeedX();
        float speedY = view.getSpeedY();
        view.setSpeedX(other.getSpeedX());
        view.setSpeedY(other.getSpeedY());
        other.setSpeedX(speedX);
        other.setSpeedY(speedY);
        view.updatePosition();
        other.updatePosition();
    }

    //碰到边界反弹
    private void bounceOffWalls(CollisionView view) {
        // The right limit is width minus bubble width and the bottom limit is height minus bubble
        // height minus topPadding; touching a limit flips that speed component and takes one step
        // in the new direction.
        if (view.getX() <= 0 || view.getX() >= width - view.getViewWidth()) {
            view.setSpeedX(-view.getSpeedX());
            view.updatePosition();
        }
        if (view.getY() <= 0 || view.getY() >= height - view.getViewHeight() - topPadding) {
            view.setSpeedY(-view.getSpeedY());
            view.updatePosition();
        }
    }

    //显示数量不足时补充选手
    private void fillDisplayedChorus() {
        // Refills only when fewer bubbles than the cap are on screen and the roster holds at least
        // the cap. Example: cap 3, roster 5, 2 shown leaves 3 candidates and missing 1, so one
        // random candidate is added.
        if (collisionViews.size() < maxDisplayCount && displayedChorusList.size() < maxDisplayCount
                && allChorusList.size() >= maxDisplayCount) {
            // Stops the pending rotation so that it is re-sent below and the next swap comes a
            // full refreshDelay after the refill.
            refreshHandler.removeMessages(refreshMessageWhat);
            List<ChorusInfo> candidates = new ArrayList<>();
            candidates.addAll(allChorusList);
            for (ChorusInfo info : displayedChorusList) {
                // ArrayList.contains and remove match by ChorusInfo equals, so roster entries
                // equal to a shown entry are left out of the candidates.
                if (candidates.contains(info)) {
                    candidates.remove(info);
                }
            }
            int missing = maxDisplayCount - displayedChorusList.size();
            // With more candidates than open slots a random subset is drawn; otherwise every
            // candidate is added.
            for (ChorusInfo info : candidates.size() > missing ? pickRandom(candidates, missing) : candidates) {
                addChorus(context, info);
            }
            refreshHandler.sendEmptyMessageDelayed(refreshMessageWhat, refreshDelay);
        }
    }

    //限制在边界内
    private void clampToBounds(CollisionView view) {
        // Runs after bounceOffWalls and uses the same limits, pulling a bubble back inside when a
        // speed step carried it past an edge.
        if (view.getX() < 0) {
            view.setPositionX(0);
        }
        if (view.getX() > width - view.getViewWidth()) {
            view.setPositionX(width - view.getViewWidth());
        }
        if (view.getY() < 0) {
            view.setPositionY(0);
        }
        if (view.getY() > height - view.getViewHeight() - topPadding) {
            view.setPositionY(height - view.getViewHeight() - topPadding);
        }
    }

    /**
     * Each overlapping bubble swaps speeds with this one in turn, so with two overlaps the speeds
     * can be exchanged twice in a single pass.
     */
    private void resolveRectCollision(CollisionView view) {
        for (CollisionView other : collisionViews) {
            if (other != view && rectsOverlap(view.getX(), view.getY(), view.getViewWidth(), view.getViewHeight(),
                    other.getX(), other.getY(), other.getViewWidth(), other.getViewHeight())) {
                swapSpeeds(view, other);
            }
        }
    }

    private void resolveDistanceCollision(CollisionView view) {
        for (CollisionView other : collisionViews) {
            // The threshold is the mean of the two widths, which treats each bubble as a circle
            // whose diameter is its width.
            if (other != view && centerDistance(view, other) <= (view.getViewWidth() + other.getViewWidth()) / 2.0f) {
                swapSpeeds(view, other);
            }
        }
    }

    /**
     * Euclidean distance between the two x,y positions. For example, positions (0,0) and (30,40)
     * give 50. These are top-left corners, which is the same as centre distance when both bubbles
     * have the same size.
     */
    private double centerDistance(CollisionView view, CollisionView other) {
        return Math.sqrt(Math.pow(view.getX() - other.getX(), 2.0) + Math.pow(view.getY() - other.getY(), 2.0));
    }

    //随机替换一个显示中的选手(当前用户除外)
    private void replaceRandomDisplayed(ChorusInfo info) {
        // Random.nextInt throws on an empty list, so at least one member must be shown. If the
        // random slot holds the logged-in user, the next slot is taken, wrapping to 0, so that
        // user is passed over.
        int index = new Random().nextInt(displayedChorusList.size());
        if (displayedChorusList.get(index).getChorusUserId() == UserSessionManager.getInstance().getUid()) {
            index++;
            if (index >= displayedChorusList.size()) {
                index = 0;
            }
        }
        if (displayedChorusList.size() > index) {
            displayedChorusList.set(index, info);
            // The existing bubble is kept with its position and speed; only its avatar and name
            // change.
            collisionViews.get(index).bind(info);
        }
    }

    private void playExitAnimation(CollisionView view) {
        // Shrinks from full size to zero around the view's own centre over 300 ms.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * 获取所有在唱的队员list
     *
     * @return list
     */
    public List<ChorusInfo> getAllList() {
        // Returns the backing list itself, so any change the caller makes changes the roster.
        return allChorusList;
    }

    /**
     * 获取合唱列表数量
     *
     * @return 数量
     */
    public int getAllListSize() {
        return allChorusList.size();
    }

    // 方1. 根据矩形边界判断碰撞
    public boolean collidesWithRect(CollisionView collisionView) {
        float x1 = collisionView.getX(), y1 = collisionView.getY();
        float x2, y2, w1 = collisionView.getViewWidth(), h1 = collisionView.getViewHeight(), w2, h2;

        for (CollisionView other : collisionViews) {
            if (other == collisionView) continue;

            x2 = other.getX();
            y2 = other.getY();
            w2 = other.getViewWidth();
            h2 = other.getViewHeight();

            if (x1 >= x2 && x1 >= w2 + x2 || x1 <= x2 && x1 + w1 <= x2
                    || y1 >= y2 && y1 >= h2 + y2 || y1 <= y2 && y1 + h1 <= y2) {
                continue;
            }
            return true;
        }
        return false;
    }

    // 方2. 根据中心点距离判断碰撞
    public boolean collidesByDistance(CollisionView collisionView) {
        for (CollisionView other : collisionViews) {
            if (other == collisionView) continue;

            double distance = centerDistance(collisionView, other);
            // Uses the same half-width sum as resolveDistanceCollision, so placement and movement
            // agree on what counts as touching.
            float sumRadius = (collisionView.getViewWidth() + other.getViewWidth()) / 2.0f;

            if (distance <= sumRadius) {
                return true;
            }
        }
        return false;
    }

    //判断是否碰撞
    public boolean collides(CollisionView item) {
        // Returns false when collisionMode is neither 0 nor 1.
        boolean result = false;
        if (collisionMode == 0)
            result = collidesByDistance(item);
        else if (collisionMode == 1)
            result = collidesWithRect(item);

        return result;
    }

    /**
     * 重置当前的View,清空内存
     */
    public void reset() {
        retryCount = 0;
        removeAllViews();
        collisionViews.clear();
        displayedChorusList.clear();
        allChorusList.clear();
        // The rotation stays off after a reset until start is called again.
        refreshHandler.removeMessages(refreshMessageWhat);
        invalidate();
    }

    /**
     * 从合唱中踢除一个选手
     *
     * @param userId 待踢除用户id
     */
    public void removeChorusUser(int userId) {
        // Each loop stops right after its removal, because changing an ArrayList during a for-each
        // and then continuing would throw ConcurrentModificationException.
        retryCount = 0;
        int allListIndex = -1;
        for (ChorusInfo info : allChorusList) {
            if (userId == info.getChorusUserId()) {
                if (allChorusList.contains(info)) {
                    allListIndex = allChorusList.indexOf(info);
                    allChorusList.remove(info);
                }
                break;
            }
        }

        // A user who is not in the roster leaves the shown lists and the bubbles untouched.
        if (allListIndex == -1) return;

        for (ChorusInfo info : displayedChorusList) {
            if (userId == info.getChorusUserId()) {
                displayedChorusList.remove(info);
                break;
            }
        }

        // Matches the bubble by the user id it currently shows, so a bubble rebound by rotation is
        // found under its new member.
        for (CollisionView view : collisionViews) {
            if (userId == view.getChorusInfoId()) {
                playExitAnimation(view);
                removeView(view);
                collisionViews.remove(view);
                break;
            }
        }

        // May add a bubble to bring the count back up to the cap and restarts the rotation timer.
        fillDisplayedChorus();
        invalidate();
    }

    /**
     * 随机前三个list中的ChorusInfo
     *
     * @param sources 数据源
     * @param count   数量
     * @return 随机后的数据
     */
    public List<ChorusInfo> pickRandom(List<ChorusInfo> sources, int count) {

        // Samples without replacement from a copy, so sources is not changed. count must not
        // exceed sources.size(), or nextInt(0) throws once the copy runs out. Example: 5 sources
        // and count 3 draw from 5, then 4, then 3 entries.
        List<ChorusInfo> clone = new ArrayList<>(sources);
        List<ChorusInfo> target = new ArrayList<>();

        Random rand = new Random();

        for (int i = 0; i < count; i++) {
            int index = rand.nextInt(clone.size());
            target.add(clone.get(index));
            clone.remove(index);
        }

        return target;
    }

    /**
     * 绘制碰撞
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size is read from the first canvas; a width already set in addChorus is kept.
        if (width == 0) {
            width = canvas.getWidth();
            height = canvas.getHeight();
        }

        // For each bubble, in this order: move one step, reflect at the walls, clamp inside the
        // bounds, then resolve collisions.
        for (final CollisionView v : collisionViews) {
            v.updatePosition();
            bounceOffWalls(v);
            clampToBounds(v);

            if (collisionMode == 0)
                resolveDistanceCollision(v);
            else if (collisionMode == 1)
                resolveRectCollision(v);
        }

        // Invalidating from inside onDraw requests another frame straight away, which keeps the
        // animation running without a timer.
        invalidate();
    }

    //重绘的handler
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == refreshMessageWhat) {
                rotateDisplayed();
                //发送下一个轮训
                refreshHandler.sendEmptyMessageDelayed(refreshMessageWhat, refreshDelay);
            }
        }
    };

    /**
     * 添加碰撞View
     */
    public void addChorus(final Context context, final ChorusInfo info) {
        //达到可展示数量则随机替换

        Random rand = new Random();

        if (collisionViews.size() == maxDisplayCount) {
            replaceRandomDisplayed(info);
        } else {
            // Every bubble is 60dp wide; in distance mode it is made square, so width works as the
            // diameter.
            itemWidth = DisplayUtils.dp2px(60);
            itemHeight = DisplayUtils.dp2px(60);
            if (collisionMode == 0)
                itemHeight = itemWidth;
            // If this runs before layout, the width is 0 and Math.max(1, …) turns the range into
            // nextInt(1), so every bubble starts at 0,0.
            if (width == 0) {
                width = getWidth();
                height = getHeight();
            }
            int x = rand.nextInt(Math.max(1, width - itemWidth));
            int y = rand.nextInt(Math.max(1, height - itemHeight));
            x = Math.max(0, x);
            y = Math.max(0, y);
            CollisionView centerView = new CollisionView(context, x, y, itemWidth, itemHeight, initialSpeedX, initialSpeedY, topSingerUserId);

            // The retry is a recursive call with a new random position and shares retryCount;
            // after 30 misses in a row it replaces a random shown member instead.
            if (collides(centerView)) {
                retryCount++;
                if (retryCount >= 30) {
                    retryCount = 0;
                    replaceRandomDisplayed(info);
                    return;
                } else {
                    addChorus(context, info);
                }
            } else {
                // A placed bubble is added to both lists in the same step, which keeps their
                // indices matched.
                retryCount = 0;
                displayedChorusList.add(info);
                centerView.init(context, info);
                collisionViews.add(centerView);
                addView(centerView);
            }

            invalidate();
        }
    }

    /**
     * ChorusView 弹出新的Chorous选手
     */
    public void rotateDisplayed() {
        // When the whole roster fits on screen there is nothing hidden to rotate in.
        if (allChorusList.size() <= maxDisplayCount) {//选手总数不超过最大显示数,不需要轮询
            return;
        }

        List<ChorusInfo> swappable = new ArrayList<>();
        swappable.addAll(allChorusList);

        // Index of the logged-in user among the shown members; that slot is never swapped out.
        int isSelf = -1;
        for (ChorusInfo info : displayedChorusList) {
            if (info.getChorusUserId() == UserSessionManager.getInstance().getUid()) {//当前登录用户
                isSelf = displayedChorusList.indexOf(info);
            }
            if (swappable.contains(info)) {//集合中除去已显示的选手
                swappable.remove(info);
            }
        }

        // Example: roster 7 with 3 shown leaves 4 swappable, and 3 of them are drawn. If the
        // logged-in user is shown, only the other 2 slots take candidates.
        if (swappable.size() > maxDisplayCount) {//过滤之后大于3个人
            swappable = pickRandom(swappable, maxDisplayCount);
        }

        Collections.shuffle(swappable);

        int swapped = 0;
        int index = 0;
        // set replaces in place without a structural change to the list, so it is allowed while
        // iterating with for-each.
        for (ChorusInfo info : displayedChorusList) {
            if (isSelf != index && swappable.size() > swapped) {
                ChorusInfo candidate = swappable.get(swapped++);
                displayedChorusList.set(index, candidate);
                collisionViews.get(index).bind(candidate);
            }
            index++;
        }

        invalidate();
    }

    /**
     * 设置队长ID
     *
     * @param topSingerUserId topSingerUserId
     */
    public void setTopSingerUserId(int topSingerUserId) {

        // The stored id is given to bubbles created later; existing bubbles update their border
        // now.
        this.topSingerUserId = topSingerUserId;
        for (CollisionView view : collisionViews) {
            view.setTopSingerUserId(topSingerUserId);
        }
    }

    /**
     * Returns the entries of newer whose user id is not in older, in newer's order. Duplicates
     * inside newer are all kept. Example: older ids {1,2} and newer ids [2,3,3] give [3,3].
     */
    public List<ChorusInfo> diffByUserId(List<ChorusInfo> older, List<ChorusInfo> newer) {
        HashSet<Integer> existsKeys = new HashSet<>();
        List<ChorusInfo> result = new ArrayList<>();

        for (ChorusInfo existsItem : older) {
            existsKeys.add(existsItem.getChorusUserId());
        }

        for (ChorusInfo newItem : newer) {
            if (!existsKeys.contains(newItem.getChorusUserId())) {
                result.add(newItem);
            }
        }

        return result;
    }

    /**
     * 开始选唱
     */
    public void start(Context context, List<ChorusInfo> list, int topSingerUserId) {
        // The context is kept for bubbles that fillDisplayedChorus adds later.
        this.context = context;
        this.topSingerUserId = topSingerUserId;

        if (list != null) {
            List<ChorusInfo> result = diffByUserId(allChorusList, list);

            allChorusList.addAll(result);

            // Only newly added members get bubbles, at most the cap. Example: 2 shown and 4 new
            // members give 3 calls; the first call adds a third bubble and the next two replace
            // random shown members.
            int maxInitialSize = result.size() > maxDisplayCount ? maxDisplayCount : result.size();

            List<ChorusInfo> initialList = result.size() > maxDisplayCount
                    ? result.subList(0, maxInitialSize)
                    : result;

            for (ChorusInfo scoreInfo : initialList) {
                addChorus(context, scoreInfo);
            }
        }
        // Any earlier rotation message is dropped before re-arming, so repeated start calls leave
        // one pending rotation.
        refreshHandler.removeMessages(refreshMessageWhat);
        refreshHandler.sendEmptyMessageDelayed(refreshMessageWhat, refreshDelay);
    }

    /**
     * 唱歌时候的动画设置
     *
     * @param userId 选手id
     * @param state  状态
     */
    public void setWaveActive(int userId, boolean state) {
        // Every bubble receives the call and checks the user id itself.
        for (final CollisionView view : collisionViews) {
            view.setWaveActive(userId, state);
        }
    }

    /**
     * 评分通知
     */
    public void playScoreAnimation(int userId, String assetName, String folder) {
        // Every bubble receives the call and checks the user id itself.
        for (final CollisionView view : collisionViews) {
            view.playScoreAnimation(userId, assetName, folder);
        }
    }

    /**
     * Tests for separation on the right, left and above with strict comparisons, so here touching
     * edges count as overlap. The final line returns false only when this box ends above the
     * other.
     */
    public boolean rectsOverlap(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
        if (x1 > x2 && x1 > w2 + x2) {
            return false;
        }
        if (x1 < x2 && x1 + w1 < x2) {
            return false;
        }
        if (y1 > y2 && y1 > h2 + y2) {
            return false;
        }
        return !(y1 < y2) || !(y1 + h1 < y2);
    }

}
