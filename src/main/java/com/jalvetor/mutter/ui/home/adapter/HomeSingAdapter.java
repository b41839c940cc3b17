/*
 * Feeds a RecyclerView with room cards, each built from one RoomsInfo.AudioRoomInfo in the items
 * list. updateRooms replaces or appends that list and tells the view which range changed.
 * onBindViewHolder then resets and redraws every part of a recycled card, and asks for the next
 * page through loadMoreListener when the card five from the end is bound. A tap on a card goes
 * through the holder's accept, which checks the session, may ask for a room password, and then
 * records statistics and joins the room. When pageType is 2, the skin animation is stopped on
 * detach and replayed on reattach, using two view tags that bind and detach share.
 */
package com.jalvetor.mutter.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ClanBadgeUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NumberFormatter;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.callback.Callback2;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeSingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, created empty in the constructor and changed only by updateRooms; adapter
     * positions index straight into it.
     */
    private List<RoomsInfo.AudioRoomInfo> items;
    /**
     * Used to inflate item layouts and load images, and passed to LockRoomDialog and
     * RoomNavigator.joinRoom.
     */
    private Context context;

    /**
     * Size of items after the last updateRooms call; it gives the start index for the next append
     * notification.
     */
    private int lastSize;
    /**
     * Its onDone is called when the card five from the end is bound; when null, no further page is
     * requested.
     */
    private Callback2 loadMoreListener;
    /**
     * Value 2 turns on the skin background handling; values 1, 2 and 3 choose the entry label sent
     * to RoomStatistics.
     */
    private int pageType;

    public HomeSingAdapter(Context context, int pageType, Callback2 loadMoreListener) {
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        items = new ArrayList<>();
        this.pageType = pageType;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * When isRefresh is true, the whole list is replaced and redrawn; when it is false, the items
     * are appended and only the new range is notified. Example: with 20 items held, appending 10
     * calls notifyItemRangeInserted(20, 10) and sets lastSize to 30. newItems must be non-null in
     * both branches, since addAll and size are called on it.
     */
    public void updateRooms(boolean isRefresh, List<RoomsInfo.AudioRoomInfo> newItems) {
        if (isRefresh) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            items.addAll(newItems);
            notifyItemRangeInserted(lastSize, newItems.size());
        }
        // Recorded after both branches so the next append starts its range at the current end.
        lastSize = items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter has a single view type, so every holder it receives is a
        // HomeSingListViewHolder.
        HomeSingListViewHolder listViewHolder = (HomeSingListViewHolder) holder;
        RoomsInfo.AudioRoomInfo info = items.get(position);

        listViewHolder.tv_title.setText(info.roomTitle);
        listViewHolder.tv_type.setText(info.tagName);

        // Display song info if available
        if (info.roomSongBean != null) {
            listViewHolder.llSongInfo.setVisibility(View.VISIBLE);
            // Shown as the singer name, a dash, then the song name.
            String songInfo = info.roomSongBean.singerName + "-" + info.roomSongBean.songName;
            listViewHolder.tvSongInfo.setText(songInfo);
        } else {
            listViewHolder.llSongInfo.setVisibility(View.GONE);
        }

        bindTagIcon(info.tagIcon, info.tagContentColor,listViewHolder.ivTagIcon, listViewHolder.tv_type);

        // The custom cover is used only when the flag is set and its URL is non-empty; otherwise
        // the topic cover is loaded, with ic_door_default as the placeholder in both cases.
        if (info.useCustomizedCover && !TextUtils.isEmpty(info.customizedCover)) {
            ImageUtils.loadImageWithPlaceholder(context, listViewHolder.iv_cover, UrlUtils.resolveImageUrl(info.customizedCover), R.mipmap.ic_door_default);
        } else {
            ImageUtils.loadImageWithPlaceholder(context, listViewHolder.iv_cover, UrlUtils.resolveImageUrl(info.topicCover), R.mipmap.ic_door_default);
        }

        // Only room type 15 with a current user gets a clan background and level badge; every
        // other case falls back to the plain rounded drawable, which also replaces a clan
        // background left on a recycled card.
        if (info.roomType == 15) {
            if (info.curUser != null) {
                listViewHolder.ivClanLevel.setVisibility(View.VISIBLE);
                ClanBadgeUtils.INSTANCE.bindClanBackground(
                        listViewHolder.ivBackground,
                        listViewHolder.ivClanLevel,
                        info.curUser.clanInfoBean
                );
            } else {
                listViewHolder.ivClanLevel.setVisibility(View.GONE);
                listViewHolder.ivBackground.setImageResource(R.drawable.rectangle_f3f6f9_r16);
            }
        } else {
            listViewHolder.ivClanLevel.setVisibility(View.GONE);
            listViewHolder.ivBackground.setImageResource(R.drawable.rectangle_f3f6f9_r16);
        }
         //皮肤背景逻辑
        if (pageType == 2) {
            // Stops and clears any animation left from the card's previous binding before this
            // card's skin is chosen.
            if (listViewHolder.svgaBackground.getDrawable() != null && listViewHolder.svgaBackground.getVisibility() == View.VISIBLE) {
                listViewHolder.svgaBackground.stopAnimation();
                listViewHolder.svgaBackground.clear();
            }

            // Default dark text colours are set first; the svga branch below overrides them with a
            // light colour, which a recycled card would otherwise keep.
            listViewHolder.tv_title.setTextColor(AppUtils.getColor2(R.color.color_242424));
            listViewHolder.tv_name.setTextColor(AppUtils.getColor2(R.color.color_7A7A7A));

            if (info.roomType != 15) {
                String roomSinkUrl = info.roomSinkUrl;
                // A skin URL ending in "svga" plays an animation; any other non-empty URL loads as
                // a static image into ivSkinBg; an empty one shows the plain background.
                if (!TextUtils.isEmpty(roomSinkUrl) && roomSinkUrl.endsWith("svga")) {
                    listViewHolder.svgaBackground.setVisibility(View.VISIBLE);
                    // The URL is stored as a tag so onViewAttachedToWindow can replay it; the
                    // clear tag is reset because the animation starts right here.
                    listViewHolder.svgaBackground.setTag(R.id.home_room_svg_bg_info, roomSinkUrl);
                    listViewHolder.svgaBackground.setTag(R.id.home_room_svg_bg_info_clear, null);

                    // bg_home_item_skin is shown until the animation from showGoodAnim replaces
                    // it.
                    listViewHolder.svgaBackground.setImageResource(R.drawable.bg_home_item_skin);
                    SvgaUtils.showGoodAnim(listViewHolder.svgaBackground, UrlUtils.resolveImageUrl(roomSinkUrl));
                    listViewHolder.ivSkinBg.setVisibility(View.GONE);
                    listViewHolder.ivBackground.setVisibility(View.INVISIBLE);

                    listViewHolder.tv_title.setTextColor(AppUtils.getColor2(R.color.color_FEF7FF));
                    listViewHolder.tv_name.setTextColor(AppUtils.getColor2(R.color.color_FEF7FF));

                } else {
                    if (!TextUtils.isEmpty(roomSinkUrl)) {
                        listViewHolder.ivSkinBg.setVisibility(View.VISIBLE);
                        listViewHolder.ivBackground.setVisibility(View.INVISIBLE);
                        ImageUtils.loadImageSized(listViewHolder.ivSkinBg.getContext(), listViewHolder.ivSkinBg, UrlUtils.resolveImageUrl(roomSinkUrl), R.drawable.bg_home_item_skin);
                    } else {
                        listViewHolder.ivSkinBg.setVisibility(View.GONE);
                        if (listViewHolder.ivBackground.getVisibility() != View.VISIBLE) {
                            listViewHolder.ivBackground.setVisibility(View.VISIBLE);
                        }
                    }
                    // Both tags are cleared so a later attach does not replay an old skin on this
                    // card.
                    listViewHolder.svgaBackground.setTag(R.id.home_room_svg_bg_info, null);
                    listViewHolder.svgaBackground.setTag(R.id.home_room_svg_bg_info_clear, null);
                    listViewHolder.svgaBackground.setVisibility(View.GONE);
                }

            } else {
                // Room type 15 never shows a skin; its background comes from the clan branch
                // above.
                listViewHolder.svgaBackground.setTag(R.id.home_room_svg_bg_info, null);
                listViewHolder.svgaBackground.setTag(R.id.home_room_svg_bg_info_clear, null);
                listViewHolder.svgaBackground.setVisibility(View.GONE);
                listViewHolder.ivSkinBg.setVisibility(View.GONE);
                if (listViewHolder.ivBackground.getVisibility() != View.VISIBLE) {
                    listViewHolder.ivBackground.setVisibility(View.VISIBLE);
                }
            }
        }

        // All three status views are hidden first, and only the one that matches this room is
        // shown again.
        listViewHolder.tv_game_state_tag.setVisibility(View.GONE);
        listViewHolder.tv_pk_state_tag.setVisibility(View.GONE);
        listViewHolder.tv_game_player_count.setVisibility(View.GONE);
        // Room type 14 shows a game state tag and a player count; any other type shows the pk tag
        // when pkStatus is set. Example: type 14 with gameState 1 shows the playing text, and any
        // other gameState shows the ready text.
        if (info.roomType == 14) {
            listViewHolder.tv_game_state_tag.setVisibility(View.VISIBLE);
            listViewHolder.tv_game_player_count.setVisibility(View.VISIBLE);
            listViewHolder.tv_game_player_count.setText(AppUtils.getFormattedString(R.string.playing_player_count,info.onlineCount));

            if (info.gameState == 1) {
                listViewHolder.tv_game_state_tag.setText(R.string.playing);
            } else {
                listViewHolder.tv_game_state_tag.setText(R.string.ready);
            }
        } else if (info.pkStatus) {
            listViewHolder.tv_pk_state_tag.setVisibility(View.VISIBLE);
        }

        // With no current user, the name and avatar keep whatever the previous binding put there.
        if (info.curUser != null) {
            listViewHolder.tv_name.setText(info.curUser.userName);
            ImageUtils.loadImageWithPlaceholder(context, listViewHolder.iv_little_Avatar, UrlUtils.resolveImageUrl(info.curUser.avatar), R.mipmap.ic_pic_default_oval);
        }
        //控制房间热度显示与隐藏
        listViewHolder.tv_hot_count.setVisibility(View.VISIBLE);
        listViewHolder.lavHot.setVisibility(View.VISIBLE);
        // The hot views are shown first and hidden again when noShowHot is set; the count text
        // below is set either way.
        if (info.noShowHot) {
            listViewHolder.tv_hot_count.setVisibility(View.GONE);
            listViewHolder.lavHot.setVisibility(View.GONE);
        }

        // An empty hot value is formatted as 0; any other value must parse as an int.
        String text = NumberFormatter.formatCount(TextUtils.isEmpty(info.hot) ? 0 : Integer.parseInt(info.hot));
        listViewHolder.tv_hot_count.setText(text);

        // A luck bag level above 0 wins over a red pack, so the two never show together. Example:
        // luckBagLevel 2 with redPack 1 shows only the luck bag and cancels the red pack
        // animation.
        if (info.luckBagLevel > 0) {
            listViewHolder.lottieLuckBag.setVisibility(View.VISIBLE);
        } else
            listViewHolder.lottieLuckBag.setVisibility(View.GONE);

        //是否在抢红包
        if (info.redPack > 0 && info.luckBagLevel <= 0) {
            listViewHolder.lottieRedPack.setVisibility(View.VISIBLE);
            listViewHolder.lottieRedPack.playAnimation();
        } else {
            listViewHolder.lottieRedPack.cancelAnimation();
            listViewHolder.lottieRedPack.setVisibility(View.GONE);
        }

        // Fires only when the bound position equals size minus 5, for example position 25 of 30
        // items; after an append, the trigger moves to the new fifth-from-last card.
        if (loadMoreListener != null && position == items.size() - 5) {
            loadMoreListener.onDone();
        }

        //判断对唱数量
        if (info.roomType == 12) { //对唱派对
            // The avatar strip shows only for room type 12 with at least one entry;
            // tv_chorus_count is hidden only in the other branch.
            if (info.chorusInfoList != null && !info.chorusInfoList.isEmpty()) {
                listViewHolder.cl_chorus_avatars.setVisibility(View.VISIBLE);
                bindChorusAvatars(listViewHolder, info);
            } else
                listViewHolder.cl_chorus_avatars.setVisibility(View.GONE);
        } else {
            listViewHolder.tv_chorus_count.setVisibility(View.GONE);
            listViewHolder.cl_chorus_avatars.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the item view itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_home_sing_item, parent, false);
        return new HomeSingListViewHolder(v);
    }

    /**
     * An inner class, so it reads the adapter's items, context and pageType directly; it also acts
     * as the click consumer for its own item view.
     */
    class HomeSingListViewHolder extends RecyclerView.ViewHolder implements Consumer<View> {

        @BindView(R.id.iv_background)
        ImageView ivBackground;
        @BindView(R.id.ivSkinBg)
        ImageView ivSkinBg;
        @BindView(R.id.svgaSkinBg)
        SVGAImageView svgaBackground;

        @BindView(R.id.iv_clan_level)
        ImageView ivClanLevel;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.iv_cover)
        RoundImageView iv_cover;

        //游戏状态标签
        @BindView(R.id.tv_game_state_tag)
        TextView tv_game_state_tag;
        //pk 状态标签
        @BindView(R.id.tv_pk_state_tag)
        View tv_pk_state_tag;

        @BindView(R.id.ll_room_tag)
        LinearLayout llRoomTag;

        //分类
        @BindView(R.id.tv_type)
        TextView tv_type;


        @BindView(R.id.iv_tag_icon)
        ImageView ivTagIcon;

        // 歌曲信息
        @BindView(R.id.ll_song_info)
        LinearLayout llSongInfo;
        @BindView(R.id.tv_song_info)
        TextView tvSongInfo;

        @BindView(R.id.iv_little_Avatar)
        RoundImageView iv_little_Avatar;

        @BindView(R.id.tv_name)
        TextView tv_name;
        //热度
        @BindView(R.id.tv_hot_count)
        TextView tv_hot_count;

        @BindView(R.id.lav_hot)
        LottieAnimationView lavHot;

        //对唱观众拼接
        @BindView(R.id.cl_chorus_avatars)
        View cl_chorus_avatars;
        //对唱观众 一位
        @BindView(R.id.iv_chorus_Avatar1)
        RoundImageView iv_chorus_Avatar1;
        //对唱观众 二位
        @BindView(R.id.iv_chorus_Avatar2)
        RoundImageView iv_chorus_Avatar2;
        //对唱观众 三位
        @BindView(R.id.iv_chorus_Avatar3)
        RoundImageView iv_chorus_Avatar3;
        //对唱人数
        @BindView(R.id.tv_chorus_count)
        TextView tv_chorus_count;
        //游戏人数
        @BindView(R.id.tv_game_player_count)
        TextView tv_game_player_count;

        @BindView(R.id.lottie_red_pack) LottieAnimationView lottieRedPack;
        @BindView(R.id.lottie_luck_bag) ImageView lottieLuckBag;

        public HomeSingListViewHolder(@NonNull View itemView) {
            super(itemView);
            // The @BindView fields are filled before the click handler is registered through
            // ViewClickUtils.throttleClick, so accept runs only on a holder whose fields are set.
            ButterKnife.bind(this, itemView);
            ViewClickUtils.throttleClick(itemView, this);
        }

        @Override
        public void accept(View view) throws Exception {
            // A negative position means the card is no longer tied to an item in the list, so the
            // tap is ignored.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            RoomsInfo.AudioRoomInfo info = items.get(position);
            // With no signed-in user, the session is logged out, a login-expired toast is shown
            // and no room is entered.
            if (UserSessionManager.getInstance().getUser() == null) {
                UserSessionManager.getInstance().logout(false);
                ToastUtils.showShortRes(R.string.login_expired_desc_s);
                return;
            }
            // Set for both the password path and the direct join.
            RoomNavigator.lastPageFrom = "party";
            // The password dialog appears only for rooms with pwStatus 1 that the current user
            // does not own; the owner and unlocked rooms join with an empty password.
            if (info.pwStatus == 1 && info.uid != UserSessionManager.getInstance().getUser().uid) {
                new LockRoomDialog(context).setListener(new LockRoomDialog.OnCodeEnteredListener() {
                    @Override
                    public void onCodeEntered(String code) {
                        enterRoom(info, code);
                    }
                }).setConfirmText(R.string.confirm)
                        .show();
            } else
                enterRoom(info,"");
        }

        /**
         * Every RoomStatistics value (entry source, room parameters, exit type) is set before
         * RoomNavigator.joinRoom is called.
         */
        void enterRoom(RoomsInfo.AudioRoomInfo info ,String password) {
            // A pageType other than 1, 2 or 3 leaves the entry source as it was.
            switch (pageType) {
                case 1:
                    RoomStatistics.INSTANCE.setEnterFrom("首页");
                    break;
                case 2:
                    RoomStatistics.INSTANCE.setEnterFrom("派对");
                    break;
                case 3:
                    RoomStatistics.INSTANCE.setEnterFrom("话题");
                    break;
            }
            // Here hot is parsed as a long: an empty value gives 0, and a non-numeric one is
            // rethrown as an unchecked exception.
            long hot = 0;
            if (!TextUtils.isEmpty(info.hot)) {
                try {
                    hot = Long.valueOf(info.hot);
                } catch (NumberFormatException e) {
                    throw new RuntimeException(e);
                }
            }
            RoomStatistics.INSTANCE.buildParams("" + info.uid,info.roomTitle, info.onlineCount, hot, info.roomType, info.tagName);
            // The exit type depends on whether the user is already in a room when this join
            // starts.
            if (RoomController.getInstance().isInRoom()) {
                RoomStatistics.INSTANCE.setExitType("切换房间");
            } else {
                RoomStatistics.INSTANCE.setExitType("用户退房");
            }
            RoomNavigator.joinRoom(context, info.roomNo, info.roomType,password);
        }
    }

    /**
     * 页面显示出来显示SVG皮肤
     *
     * @param holder
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (pageType == 2) {
            if (holder instanceof HomeSingListViewHolder) {
                HomeSingListViewHolder listViewHolder = (HomeSingListViewHolder) holder;
                if (listViewHolder.svgaBackground != null) {
                    Object tag = listViewHolder.svgaBackground.getTag(R.id.home_room_svg_bg_info);
                    Object tagClear = listViewHolder.svgaBackground.getTag(R.id.home_room_svg_bg_info_clear);
                    // The skin is replayed only when bind stored a URL and a later detach marked
                    // it cleared; a fresh bind resets the clear tag, so a card that is bound and
                    // then attached does not start its animation twice.
                    if (tag != null && tagClear != null) {
                        listViewHolder.svgaBackground.setVisibility(View.VISIBLE);
                        listViewHolder.svgaBackground.setImageResource(R.drawable.bg_home_item_skin);
                        SvgaUtils.showGoodAnim(listViewHolder.svgaBackground, UrlUtils.resolveImageUrl((String) tag));
                    }
                }
            }
        }
    }

    /**
     * 页面隐藏就隐藏掉svga
     *
     * @param holder
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (pageType == 2) { // 只处理派对房间
            if (holder instanceof HomeSingListViewHolder) {
                HomeSingListViewHolder listViewHolder = (HomeSingListViewHolder) holder;
                if (listViewHolder.svgaBackground != null) {
                    // Only a visible svga is stopped and freed, and it is then marked with the
                    // clear tag so the next attach knows to restart it.
                    if (listViewHolder.svgaBackground.getVisibility() == View.VISIBLE) {
                        listViewHolder.svgaBackground.stopAnimation();
                        listViewHolder.svgaBackground.clear();
                        listViewHolder.svgaBackground.setTag(R.id.home_room_svg_bg_info_clear, "clear");
                    }

                }
            }
        }
    }

    /**
     * 填充三人的头像
     */
    private void bindChorusAvatars(HomeSingListViewHolder listViewHolder, RoomsInfo.AudioRoomInfo info) {
        // The caller guarantees a non-null, non-empty list, so sizes 1, 2 and 3 or more are the
        // only cases.
        List<RoomsInfo.ChorusInfo> chorusInfoList = info.chorusInfoList;
        // Lists longer than three show just the first three avatars; for example, five entries
        // show entries 0, 1 and 2.
        if (chorusInfoList.size() >= 3) {
            listViewHolder.iv_chorus_Avatar1.setVisibility(View.VISIBLE);
            listViewHolder.iv_chorus_Avatar2.setVisibility(View.VISIBLE);
            listViewHolder.iv_chorus_Avatar3.setVisibility(View.VISIBLE);
            ImageUtils.loadImageWithPlaceholder(context, listViewHolder.iv_chorus_Avatar1, UrlUtils.resolveImageUrl(chorusInfoList.get(0).userAvatar), R.mipmap.ic_pic_default_oval);
            ImageUtils.loadImageWithPlaceholder(context, listViewHolder.iv_chorus_Avatar2, UrlUtils.resolveImageUrl(chorusInfoList.get(1).userAvatar), R.mipmap.ic_pic_default_oval);
            ImageUtils.loadImageWithPlaceholder(context, listViewHolder.iv_chorus_Avatar3, UrlUtils.resolveImageUrl(chorusInfoList.get(2).userAvatar), R.mipmap.ic_pic_default_oval);
        } else {
            listViewHolder.iv_chorus_Avatar3.setVisibility(View.GONE);
            switch (chorusInfoList.size()) {
                case 1:
                    listViewHolder.iv_chorus_Avatar1.setVisibility(View.VISIBLE);
                    listViewHolder.iv_chorus_Avatar2.setVisibility(View.GONE);
                    ImageUtils.loadImageWithPlaceholder(context, listViewHolder.iv_chorus_Avatar1, UrlUtils.resolveImageUrl(chorusInfoList.get(0).userAvatar), R.mipmap.ic_pic_default_oval);
                    break;
                case 2:
                    listViewHolder.iv_chorus_Avatar1.setVisibility(View.VISIBLE);
                    listViewHolder.iv_chorus_Avatar2.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithPlaceholder(context, listViewHolder.iv_chorus_Avatar1, UrlUtils.resolveImageUrl(chorusInfoList.get(0).userAvatar), R.mipmap.ic_pic_default_oval);
                    ImageUtils.loadImageWithPlaceholder(context, listViewHolder.iv_chorus_Avatar2, UrlUtils.resolveImageUrl(chorusInfoList.get(1).userAvatar), R.mipmap.ic_pic_default_oval);
                    break;
            }
        }
    }

    /**
     * An empty colour leaves the label's text colour unchanged; a non-empty one must be in a form
     * Color.parseColor accepts, such as #RRGGBB.
     */
    private void bindTagIcon(String tagIcon,String tagColor, ImageView ivItemTags,  TextView tvItemTags) {
        // 加载标签图标
        ImageUtils.loadDefaultImage(
                context,
                ivItemTags,
                UrlUtils.resolveImageUrl(tagIcon)
        );

        // 应用动态颜色
        if (!TextUtils.isEmpty(tagColor)) {
            tvItemTags.setTextColor(Color.parseColor(tagColor));
        }
    }


}
