/*
 * Shows the room's emoji picker as a pager of five-column grids and sends the emoji the user taps.
 * showEmojis takes the emoji map, splits one list into pages of 15 and binds them to the ViewPager
 * with a page indicator. A tap goes through selectEmoj: for room type 1 it first asks the user
 * presenter about the current user and finishes in onRoomFlag, while other room types call takeMic
 * at once. The mask view is shown with each takeMic request and cleared by the failure callback,
 * the sent callback or EmojPlayEndEvent. EventBus events open and close the panel.
 */
package com.jalvetor.mutter.ui.room.block;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.EmojSendCallback;
import com.jalvetor.mutter.contract.EmojiView;
import com.jalvetor.mutter.contract.MicApi;
import com.jalvetor.mutter.contract.MicUserCallback;
import com.jalvetor.mutter.contract.RoomLifecycle;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.room.presenter2.EmojiPresenter;
import com.jalvetor.mutter.room.presenter2.RoomMessagePresenter;
import com.jalvetor.mutter.room.presenter2.UserBanPresenter;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.event.ClickEmojButtonEvent;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.EmojPlayEndEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.ui.room.view.PageIndicator;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间表情布局
 */
public class RoomEmojPanelBlock extends BaseSlice<RoomActivity> implements EmojiView, EmojSendCallback, RoomSceneView {
    @BindView(R.id.view_pager_emotion_id)
    ViewPager mVpEmojs;
    @BindView(R.id.ll_indicator_id)
    LinearLayout mLlIndicator;
    @BindView(R.id.vw_emotion_top_id)
    View mMask;

    /**
     * Rebuilt on every showEmojis call; it holds one grid adapter per page, and those adapters
     * outlive the page views the ViewPager creates and destroys.
     */
    EmojPagerAdapter pagerAdapter;
    List<Emoj> emojList;
    /**
     * Kept so updatePager can detach it from the ViewPager before attaching a new one; without
     * that, listeners would pile up across calls.
     */
    PageIndicator pageIndicator;
    MicApi emojPresenter;
    MicUserCallback roomUserPresenter;
    RoomLifecycle roomStatePresenter;
    /**
     * Emoji waiting for the room type 1 state check. selectEmoj sets it and onRoomFlag sends and
     * clears it; a second tap before the reply replaces it, so only the latest tap is sent.
     */
    Emoj pendingEmoj;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_emoj_panel;
    }

    @Override
    protected void initViews() {
        register();
        // Only this presenter is built here with this block as its view; the other two come from
        // the activity's getPresenter, keyed by class, with this block passed as the view.
        emojPresenter = new EmojiPresenter(this);
        emojPresenter.leaveMic();
        roomUserPresenter = (MicUserCallback) getActivity().getPresenter(UserBanPresenter.class, this);
        roomStatePresenter = (RoomLifecycle) getActivity().getPresenter(RoomMessagePresenter.class, this);
    }

    /**
     * 更新表情panel
     */
    @Override
    public void showEmojis(Map<String, List<Emoj>> emojMap) {
        // Only the list under the "dog" key is shown. If that key is missing the list is null and
        // the adapter ends up with zero pages.
        List<Emoj> emojList = emojMap.get("dog");
        this.emojList = emojList;
        pagerAdapter = new EmojPagerAdapter(emojList);
        // Passing 0 makes updatePager install the new adapter and build a fresh indicator for its
        // page count.
        updatePager(0);
    }

    /**
     * Old dots and the old page listener are removed first so repeated calls don't stack them.
     * Only indicator 0 sets the adapter and creates a new PageIndicator sized by the page count,
     * with 6dp and 2dp sizes and the two oval drawables.
     */
    private void updatePager(int indicator) {
        mLlIndicator.removeAllViews();
        if (null != pageIndicator) {
            mVpEmojs.removeOnPageChangeListener(pageIndicator);
        }
        if (indicator == 0) {
            mVpEmojs.setAdapter(pagerAdapter);
            pageIndicator = new PageIndicator(getActivity(), mLlIndicator, pagerAdapter.getCount(), DisplayUtils.dp2px(6), DisplayUtils.dp2px(2), R.drawable.oval_ffffff, R.drawable.oval_ffffff_50);
        }
        // Exactly one page hides the row but keeps its space (INVISIBLE); zero pages or several
        // pages leave it visible.
        if (null != pagerAdapter && pagerAdapter.getCount() == 1) {
            mLlIndicator.setVisibility(View.INVISIBLE);
        } else {
            mLlIndicator.setVisibility(View.VISIBLE);
        }
        mVpEmojs.addOnPageChangeListener(pageIndicator);
    }

    /**
     * Splits the emoji list into pages of 15 and builds one grid adapter per page up front; a null
     * list gives zero pages and no adapters.
     */
    class EmojPagerAdapter extends PagerAdapter {
        List<EmojListAdapter> pages = new ArrayList<>();
        int pageCount;

        public EmojPagerAdapter(List<Emoj> emojList) {
            if (emojList == null) {
                this.pageCount = 0;
                return;
            }
            int emojCountPerPage = 15;
            // Ceiling division: 32 emojis give 32 / 15 = 2 with remainder 2, so 3 pages; an empty
            // list gives 0 pages.
            this.pageCount = emojList.size() / emojCountPerPage;
            if (emojList.size() % emojCountPerPage != 0) {
                pageCount++;
            }

            for (int i = 0; i < pageCount; i++) {
                List<Emoj> pageEmoj = new ArrayList<>();
                // The last page takes whatever is left: with 32 emojis, pages 0 and 1 hold indexes
                // 0-14 and 15-29 and page 2 holds 30-31. addAll copies each subList view, so a
                // page does not change with the source list.
                if (i == pageCount - 1) {
                    pageEmoj.addAll(emojList.subList(i * emojCountPerPage, emojList.size()));
                } else {
                    pageEmoj.addAll(emojList.subList(i * emojCountPerPage, emojCountPerPage * (i + 1)));
                }
                pages.add(new EmojListAdapter(pageEmoj));
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new RecyclerView per instantiation with 5 columns, so a full page of 15 is three
            // rows. It reuses the page's stored adapter, and the view itself is the key object
            // that isViewFromObject compares and destroyItem removes.
            RecyclerView recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            recyclerView.addItemDecoration(new SpacingDecoration());
            recyclerView.setAdapter(pages.get(position));
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Besides the pager's own refresh, every page's grid adapter rebinds, which recomputes
            // the lock icons from the current mic state.
            super.notifyDataSetChanged();
            for (EmojListAdapter adapter : pages) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Grid adapter for one page; each cell shows the emoji image loaded from assets, its name and
     * a lock icon.
     */
    class EmojListAdapter extends RecyclerView.Adapter<EmojViewHolder> {
        private List<Emoj> emojs;

        public EmojListAdapter(List<Emoj> emojs) {
            this.emojs = emojs;
        }

        @Override
        public void onBindViewHolder(@NonNull EmojViewHolder holder, int position) {
            Emoj emoj = emojs.get(position);
            ImageUtils.loadAssetImage(getActivity(), holder.emojImage, emoj.getEmojPic());
            holder.nameText.setText(emoj.getEmojName());
            // The lock shows when the emoji is mic-only, the user is not on mic and the room type
            // is not 1, the same on-mic test selectEmoj uses outside room type 1.
            if (emoj.isSpecialForMic() && !RoomController.getInstance().isSelfOnMic() && RoomController.getInstance().getRoomType() != 1)
                holder.lockImage.setVisibility(View.VISIBLE);
            else holder.lockImage.setVisibility(View.GONE);

            // The listener is set on every bind, so a recycled cell selects the emoji it shows
            // now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectEmoj(emoj);
                }
            });
        }

        @Override
        public int getItemCount() {
            return emojs.size();
        }

        @NonNull
        @Override
        public EmojViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_emoj_list_part, parent, false);
            return new EmojViewHolder(view);
        }
    }

    class EmojViewHolder extends RecyclerView.ViewHolder {
        ImageView emojImage;
        TextView nameText;
        ImageView lockImage;

        public EmojViewHolder(@NonNull View itemView) {
            super(itemView);
            this.emojImage = itemView.findViewById(R.id.iv_emotion_id);
            this.lockImage = itemView.findViewById(R.id.iv_emotion_lock_id);
            this.nameText = itemView.findViewById(R.id.tv_emotion_name_id);
        }
    }

    /**
     * Column offsets pair up so each cell gets 6dp of horizontal space in total (5+1, 4+2, 3+3,
     * 2+4, 1+5), which keeps the five columns equally wide while the outer edges get 5dp; every
     * cell gets 5dp below.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacingTiny = DisplayUtils.dp2px(1);
        private int spacingSmall = DisplayUtils.dp2px(2);
        private int spacingMedium = DisplayUtils.dp2px(3);
        private int spacingLarge = DisplayUtils.dp2px(4);
        private int spacingXLarge = DisplayUtils.dp2px(5);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            //获取 position
            int position = parent.getChildAdapterPosition(view);
            // position % 5 is the column because the grid has 5 columns. A view with no adapter
            // position (-1) gives -1 % 5 == -1 in Java, matches no branch and keeps the offsets it
            // was given.
            if (position % 5 == 0) {//最左边
                outRect.left = spacingXLarge;
                outRect.right = spacingTiny;
                outRect.bottom = spacingXLarge;
            }
            if (position % 5 == 1) {
                outRect.left = spacingLarge;
                outRect.right = spacingSmall;
                outRect.bottom = spacingXLarge;
            }
            if (position % 5 == 2) {
                outRect.left = spacingMedium;
                outRect.right = spacingMedium;
                outRect.bottom = spacingXLarge;
            }
            if (position % 5 == 3) {
                outRect.left = spacingSmall;
                outRect.right = spacingLarge;
                outRect.bottom = spacingXLarge;
            }
            //每行最右边
            if (position % 5 == 4) {
                outRect.left = spacingTiny;
                outRect.right = spacingXLarge;
                outRect.bottom = spacingXLarge;
            }
        }
    }

    /**
     * While the room state presenter reports active, every tap is refused with the message_closed
     * toast. Room type 1 waits on an asynchronous check of the current user's uid; other room
     * types send at once if the emoji is not mic-only or the user is on mic, and otherwise show
     * used_mic_online.
     */
    private void selectEmoj(Emoj emoj) {
        if (roomStatePresenter.isActive()) {
            ToastUtils.showShortRes(R.string.message_closed);
            return;
        }

        if (1 == RoomController.getInstance().getRoomType()) {
            //先查询自己的状态，结果在 onRoomFlag 中处理
            pendingEmoj = emoj;
            roomUserPresenter.onPosition(UserSessionManager.getInstance().getUser().uid);
        } else {
            if (!emoj.isSpecialForMic() || RoomController.getInstance().isSelfOnMic()) {
                // The mask goes up before the request and stays until showEmojiEmpty,
                // showEmojiSent (when not on mic) or EmojPlayEndEvent hides it.
                mMask.setVisibility(View.VISIBLE);
                emojPresenter.takeMic(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), emoj.getEmojId());
                // The analytics event is reported only on this path; the room type 1 send in
                // onRoomFlag reports none.
                EventTracker.report(getActivity(), "room_select_emoji", "emoji_id", emoj.getEmojId() + "");
            } else ToastUtils.showShortRes(R.string.used_mic_online);
        }
    }

    @Override
    public void showEmojiEmpty() {
        // Failure path: hides the mask and shows send_error; the panel stays open.
        mMask.setVisibility(View.GONE);
        ToastUtils.showShortRes(R.string.send_error);
    }

    @Override
    public void showEmojiSent(int coordinateX, int coordinateY) {
        // Closes the panel, then posts HideMaskEvent and SendEmojEvent with the coordinates this
        // callback receives.
        hide();
        EventBus.getDefault().post(new HideMaskEvent());
        EventBus.getDefault().post(new SendEmojEvent(coordinateX, coordinateY));
        // When the user is on mic the mask stays up here, and EmojPlayEndEvent hides it later.
        if (!RoomController.getInstance().isSelfOnMic()) mMask.setVisibility(View.GONE);
    }

    @Override
    public void onRoomFlag(boolean banned) {
        // Without a pending emoji a reply does nothing. Either answer clears the pending emoji, so
        // each tap is answered at most once.
        if (pendingEmoj != null) {
            if (banned) {
                ToastUtils.showShortRes(R.string.forbidden);
                pendingEmoj = null;
            } else {
                mMask.setVisibility(View.VISIBLE);
                emojPresenter.takeMic(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), pendingEmoj.getEmojId());
                pendingEmoj = null;
            }
        }
    }

    @Override
    public void onRoomReady() {
        // Shows the same send_error toast as showEmojiEmpty but leaves the mask as it is.
        ToastUtils.showShortRes(R.string.send_error);
    }

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickEmojButtonEvent event) {
        // pagerAdapter stays null until showEmojis runs. The grids are refreshed before the panel
        // shows so the lock icons match the current mic state.
        if (null != pagerAdapter) {
            pagerAdapter.notifyDataSetChanged();
        }
        show();
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent event) {
        // Hides only the panel; the mask view and any pending emoji are left as they are.
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmojPlayEndEvent event) {
        // Hides the mask in every case, including when showEmojiSent left it up because the user
        // was on mic.
        mMask.setVisibility(View.GONE);
    }

    /**
     * This and the following scene and room callbacks do nothing in this panel.
     */
    @Override
    public void showSceneEmpty() {
    }

    @Override
    public void resetScene() {
    }

    @Override
    public void updateScene(int id, int count) {
    }

    @Override
    public void showScene() {
    }

    @Override
    public void hideScene() {
    }

    @Override
    public void onRoomState(int code, int statusCode) {

    }

    @Override
    public void onRoomCount(int sceneType) {
    }

    @Override
    public void onRoomIndex(int data) {
    }

    @Override
    public void onRoomPair(int sceneType, int data) {
    }

    @Override
    public void onRoomToggle(boolean show) {

    }
}
