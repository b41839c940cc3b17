/*
 * Binds one room entry of a RecyclerView list and turns taps on it into a room join. The
 * constructor fixes the source type and hot-value mode, and ButterKnife fills the view fields.
 * bindRoomInfo then picks the default layout (door art, owner avatar and name) or the custom-cover
 * layout, fills in counts, status text, the red-pack animation and the tag, and installs the click
 * listener. A tap goes to onRoomClick. It checks the session, may ask for a password through
 * LockRoomDialog, records the source page in RoomNavigator.lastPageFrom and calls
 * RoomNavigator.joinRoom. Because a holder is reused for other rows, bindRoomInfo sets view
 * visibility explicitly in both branches.
 */
package com.jalvetor.mutter.ui.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.bean.HouseTypeTagItemBean;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;
import java.util.Random;

public class RoomInfoHolder extends RecyclerView.ViewHolder {
    /**
     * Bottom bar with a gradient background, shown only for custom-cover rooms; the default layout
     * hides it and removes its background.
     */
    @BindView(R.id.clBottom)
    ConstraintLayout clBottom;
    @BindView(R.id.iv_user_room_photo_pic_id)
    AvatarView headPic;
    @BindView(R.id.lvRed)
    LottieAnimationView lvRed;
    @BindView(R.id.ll_container_id)
    RelativeLayout mContainer;
    /**
     * Animated door, shown when the door goods item has an animation; it is stopped at the start
     * of every default-layout bind.
     */
    @BindView(R.id.svg_door_at_will_id)
    SVGAImageView mDoorDynamic;
    /**
     * Static door image in the default layout; the custom-cover layout uses it to show the room's
     * custom cover instead.
     */
    @BindView(R.id.iv_door_bg_id)
    ImageView mDoorStatic;
    @BindView(R.id.iv_lock_img_id)
    ImageView mLock;
    @BindView(R.id.tv_online_number_id)
    TextView mOnlineNum;
    @BindView(R.id.tv_home_num_online_des)
    TextView mOnlineNumDes;
    @BindView(R.id.tv_my_user_room_name_id)
    TextView mRoomName;
    /**
     * Heat icon beside the online count: the hot image at 10 or more online, the cold image at
     * exactly 1, and hidden otherwise or whenever a custom cover, a red pack or room type 2
     * applies.
     */
    @BindView(R.id.iv_item_user_online_num_id_id)
    ImageView mRoomOnlineNumState;
    @BindView(R.id.tv_user_room_state_id)
    TextView mRoomState;
    @BindView(R.id.tv_user_room_flag_id)
    TextView mRoomTag;
    @BindView(R.id.roomFlag)
    TextView roomFlag;
    @BindView(R.id.roomFlagLayout)
    LinearLayout roomFlagLayout;
    @BindView(R.id.roomHotIcon)
    ImageView roomHotIcon;
    /**
     * Hot value text, filled only in the custom-cover layout.
     */
    @BindView(R.id.roomHotValue)
    TextView roomHotValue;
    @BindView(R.id.customRoomName)
    TextView roomName;
    /**
     * Selects the page label written before a join: 1 gives "party", 2 gives "search" and 3 gives
     * "follow". Any other value leaves RoomNavigator.lastPageFrom at whatever it held before.
     */
    private int sourceType;
    /**
     * When true, the room's hot string is shown as is; when false, a number derived from the
     * online count is shown instead.
     */
    private boolean showRealHot;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ll_roome_online_number_id)
    View vwName;
    /**
     * Context of the item view, used to resolve colors, open the password dialog and start the
     * join.
     */
    private Context context;

    public RoomInfoHolder(@NonNull View view, int sourceType, boolean showRealHot) {
        super(view);
        this.sourceType = sourceType;
        this.showRealHot = showRealHot;
        this.context = view.getContext();
        // Fills the @BindView fields from the item view; bindRoomInfo dereferences them, so
        // binding must happen before any bind call.
        ButterKnife.bind(this, view);
    }

    /**
     * Join path taken after the password dialog returns a password. It sets the same page label as
     * onRoomClick, then joins with that password. It does not recheck the session or report
     * analytics itself.
     */
    private void enterRoom(RoomsInfo.AudioRoomInfo audioRoomInfo, String password) {
        if (sourceType != 1) {
            if (sourceType == 2) {
                RoomNavigator.lastPageFrom = "search";
            } else if (sourceType == 3) {
                RoomNavigator.lastPageFrom = "follow";
            }
        } else {
            RoomNavigator.lastPageFrom = "party";
        }
        RoomNavigator.joinRoom(this.context, audioRoomInfo.roomNo, audioRoomInfo.roomType, password);
    }

    /**
     * Handles a tap on the row. With no logged-in user, it logs out, shows the login-expired toast
     * and stops before any join or analytics event. Otherwise the room is joined directly with an
     * empty password, or the password dialog opens and the join waits for its listener.
     */
    private void onRoomClick(RoomsInfo.AudioRoomInfo audioRoomInfo, View view) throws Exception {
        if (UserSessionManager.getInstance().getUser() == null) {
            UserSessionManager.getInstance().logout(false);
            ToastUtils.showShortRes(R.string.login_expired_desc_s);
            return;
        }
        // Direct join when the room is not locked (pwStatus other than 1) or when the current user
        // owns it. For example, pwStatus 1 with a uid equal to the current user's uid still joins
        // without a password.
        if (audioRoomInfo.pwStatus != 1 || audioRoomInfo.uid == UserSessionManager.getInstance().getUser().uid) {
            if (sourceType != 1) {
                if (sourceType == 2) {
                    RoomNavigator.lastPageFrom = "search";
                } else if (sourceType == 3) {
                    RoomNavigator.lastPageFrom = "follow";
                }
            } else {
                RoomNavigator.lastPageFrom = "party";
            }
            RoomNavigator.joinRoom(this.context, audioRoomInfo.roomNo, audioRoomInfo.roomType, "");
        } else {
            // Password-protected room of another user: ask for the password first
            new LockRoomDialog(this.context).setListener(password -> enterRoom(audioRoomInfo, password)).setConfirmText(R.string.confirm).show();
        }
        // Reported after either path, so it also fires when only the password dialog was opened,
        // before any join happens.
        AnalyticsManager.getInstance().reportEvent("home_enter_room");
    }

    /**
     * Fills every part of the row from one room, including when this holder is reused for another
     * room. useCustomizedCover chooses the layout branch, and the later count, status and tag
     * steps check that flag again.
     */
    public void bindRoomInfo(RoomsInfo.AudioRoomInfo audioRoomInfo) {
        if (!audioRoomInfo.useCustomizedCover) {
            // Default layout: hide the cover bar and drop its background, show the avatar, name
            // row and flag layout, and reset the text colors so white door text from a previous
            // bind does not remain.
            this.clBottom.setVisibility(View.GONE);
            this.clBottom.setBackgroundResource(0);
            this.mRoomName.setVisibility(View.VISIBLE);
            this.headPic.setVisibility(View.VISIBLE);
            this.mRoomName.setVisibility(View.VISIBLE);
            this.vwName.setVisibility(View.VISIBLE);
            this.roomFlagLayout.setVisibility(View.VISIBLE);
            this.tvName.setTextColor(this.context.getResources().getColor(R.color.color_8f9395));
            this.mRoomName.setTextColor(this.context.getResources().getColor(R.color.color_4a5058));
            // Stops any door animation left from a previous bind before choosing which door view
            // to show.
            this.mDoorDynamic.stopAnimation(true);
            // Door id 0 hides both door views, and so does a door id that GoodsResourceManager
            // cannot find.
            if (audioRoomInfo.doorId == 0) {
                this.mDoorStatic.setVisibility(View.GONE);
                this.mDoorDynamic.setVisibility(View.GONE);
            } else {
                GoodsItemBean doorGoods = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(audioRoomInfo.doorId));
                if (doorGoods == null) {
                    this.mDoorStatic.setVisibility(View.GONE);
                    this.mDoorDynamic.setVisibility(View.GONE);
                } else {
                    int doorGrade = doorGoods.grade;
                    // Door grades 1 and 3 turn the owner name and room title white; other grades
                    // keep the default colors set above.
                    if (doorGrade == 1 || doorGrade == 3) {
                        this.tvName.setTextColor(this.context.getResources().getColor(R.color.color_ffffff));
                        this.mRoomName.setTextColor(this.context.getResources().getColor(R.color.color_ffffff));
                    }
                    // An empty animation field means a static door: .gif resources load
                    // center-cropped, and others load with the default door placeholder. A
                    // non-empty field plays the SVGA animation looked up by door id.
                    if (TextUtils.isEmpty(doorGoods.animation)) {
                        this.mDoorStatic.setVisibility(View.VISIBLE);
                        this.mDoorDynamic.setVisibility(View.GONE);
                        if (doorGoods.resource.endsWith(".gif")) {
                            ImageUtils.loadCenterCropImage(this.mDoorStatic.getContext(), this.mDoorStatic, UrlUtils.resolveImageUrl(doorGoods.resource));
                        } else {
                            ImageUtils.loadImageWithPlaceholder(this.mDoorStatic.getContext(), this.mDoorStatic, UrlUtils.resolveImageUrl(doorGoods.resource), R.mipmap.ic_door_default);
                        }
                    } else {
                        this.mDoorStatic.setVisibility(View.GONE);
                        this.mDoorDynamic.setVisibility(View.VISIBLE);
                        SvgaUtils.playGoodsSvga(this.mDoorDynamic, String.valueOf(audioRoomInfo.doorId));
                    }
                }
            }
            // Without a current user, the avatar and name are cleared, so a reused holder does not
            // keep the previous owner.
            RoomsInfo.CurrentUserInfo currentUserInfo = audioRoomInfo.curUser;
            if (currentUserInfo != null) {
                this.headPic.loadAvatarAndHeadgear(currentUserInfo.avatar, currentUserInfo.status, currentUserInfo.hatId, currentUserInfo.sex);
                this.tvName.setText(audioRoomInfo.curUser.userName);
            } else {
                this.headPic.loadAvatarWithBan("", 0, 0);
                this.tvName.setText("");
            }
            // The lock icon follows pwStatus 1, the same test onRoomClick uses to decide whether
            // to ask for a password.
            this.mLock.setVisibility(audioRoomInfo.pwStatus == 1 ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(audioRoomInfo.roomTitle)) {
                // Newlines are stripped from the title, e.g. "Chat\nRoom" is shown as "ChatRoom";
                // a null or empty title clears the text.
                this.mRoomName.setText(audioRoomInfo.roomTitle.replace("\n", ""));
            } else {
                this.mRoomName.setText("");
            }
        } else {
            // Custom-cover layout: mDoorStatic shows the cover image, the animated door, avatar,
            // title, name row and flag layout are hidden, and the avatar is cleared as well.
            this.clBottom.setVisibility(View.VISIBLE);
            this.clBottom.setBackgroundResource(R.drawable.rectangle_gradient_b3000000_00000000);
            this.mDoorStatic.setVisibility(View.VISIBLE);
            this.mDoorDynamic.setVisibility(View.GONE);
            this.mRoomName.setVisibility(View.GONE);
            this.headPic.setVisibility(View.GONE);
            this.headPic.loadAvatarWithBan("", 0, 0);
            this.mRoomName.setVisibility(View.GONE);
            this.vwName.setVisibility(View.GONE);
            this.roomFlagLayout.setVisibility(View.GONE);
            this.mLock.setVisibility(audioRoomInfo.pwStatus == 1 ? View.VISIBLE : View.GONE);
            if (this.showRealHot) {
                this.roomHotValue.setText(audioRoomInfo.hot);
            } else {
                // Shows onlineCount * 10 plus a random 1 to 10, e.g. 3 online gives a value from
                // 31 to 40; a new value is drawn on every bind.
                this.roomHotValue.setText(String.valueOf(new Random().nextInt(10) + 1 + (audioRoomInfo.onlineCount * 10)));
            }
            if (!TextUtils.isEmpty(audioRoomInfo.roomTitle)) {
                this.roomName.setText(audioRoomInfo.roomTitle.replace("\n", ""));
            } else {
                this.roomName.setText("");
            }
            ImageUtils.loadProcessedImage(this.mDoorStatic.getContext(), this.mDoorStatic, UrlUtils.resolveImageUrl(audioRoomInfo.customizedCover));
        }
        // The online count text is set in both layouts.
        this.mOnlineNum.setText(String.valueOf(audioRoomInfo.onlineCount));
        if (audioRoomInfo.useCustomizedCover) {
            this.mRoomOnlineNumState.setVisibility(View.GONE);
        } else {
            int onlineCount = audioRoomInfo.onlineCount;
            // 10 or more online gets the hot icon and exactly 1 gets the cold icon; 0 and 2 to 9
            // hide it.
            if (onlineCount >= 10) {
                this.mRoomOnlineNumState.setVisibility(View.VISIBLE);
                this.mRoomOnlineNumState.setImageResource(R.mipmap.ic_home_room_hot1);
            } else if (onlineCount != 1) {
                this.mRoomOnlineNumState.setVisibility(View.GONE);
            } else {
                this.mRoomOnlineNumState.setVisibility(View.VISIBLE);
                this.mRoomOnlineNumState.setImageResource(R.mipmap.ic_home_room_cold);
            }
        }
        // A positive red-pack value hides the heat icon and plays the red-pack Lottie animation
        // from assets, repeating without end (repeat count -1). Otherwise any running animation is
        // cancelled and the view hidden.
        if (audioRoomInfo.redPack > 0) {
            this.mRoomOnlineNumState.setVisibility(View.GONE);
            this.lvRed.setVisibility(View.VISIBLE);
            this.lvRed.cancelAnimation();
            this.lvRed.setImageAssetsFolder("homeredpack/images/");
            this.lvRed.setAnimation("homeredpack/data.json");
            this.lvRed.playAnimation();
            this.lvRed.setRepeatCount(-1);
        } else {
            this.lvRed.cancelAnimation();
            this.lvRed.setVisibility(View.GONE);
        }
        if (audioRoomInfo.useCustomizedCover) {
            this.mRoomState.setVisibility(View.GONE);
        } else {
            this.mRoomState.setVisibility(View.VISIBLE);
            // Status 1 shows girl_many_s, 2 shows the owner's sex, 3 shows my_cp_s, 4 shows
            // very_lively_s and 5 shows my_collection; any other value hides the label.
            int roomStatus = audioRoomInfo.roomCurrentStatus;
            if (roomStatus != 1) {
                if (roomStatus != 2) {
                    if (roomStatus != 3) {
                        if (roomStatus != 4) {
                            if (roomStatus != 5) {
                                this.mRoomState.setVisibility(View.GONE);
                                this.mRoomState.setText("");
                            } else {
                                this.mRoomState.setText(AppUtils.getString(R.string.my_collection));
                            }
                        } else {
                            this.mRoomState.setText(AppUtils.getString(R.string.very_lively_s));
                        }
                    } else {
                        this.mRoomState.setText(AppUtils.getString(R.string.my_cp_s));
                    }
                } else if (audioRoomInfo.curUser == null) {
                    this.mRoomState.setText("");
                    this.mRoomState.setVisibility(View.GONE);
                } else {
                    RoomsInfo.CurrentUserInfo currentUserInfo2 = audioRoomInfo.curUser;
                    if (currentUserInfo2 == null || currentUserInfo2.sex != 1) {
                        RoomsInfo.CurrentUserInfo currentUserInfo3 = audioRoomInfo.curUser;
                        if (currentUserInfo3 == null || currentUserInfo3.sex != 2) {
                            this.mRoomState.setVisibility(View.GONE);
                            this.mRoomState.setText("");
                        } else {
                            this.mRoomState.setText(String.format(AppUtils.getString(R.string.owner_sex_s_str), "女"));
                        }
                    } else {
                        this.mRoomState.setText(String.format(AppUtils.getString(R.string.owner_sex_s_str), "男"));
                    }
                }
            } else {
                this.mRoomState.setText(AppUtils.getString(R.string.girl_many_s));
            }
        }
        // Runs after the status step so it can override it: room type 2 hides the heat icon, and
        // exactly 2 online shows the full text, even on a custom cover.
        if (audioRoomInfo.roomType == 2) {
            this.mRoomOnlineNumState.setVisibility(View.GONE);
            if (audioRoomInfo.onlineCount == 2) {
                this.mRoomState.setVisibility(View.VISIBLE);
                this.mRoomState.setText(AppUtils.getString(R.string.already_full_s));
            }
        }
        // Only the first tag id is looked up, together with the room type. A null or empty list,
        // or a tag unknown to GoodsResourceManager, hides both tag views.
        List<Integer> tagIds = audioRoomInfo.tagIds;
        if (tagIds == null || tagIds.size() == 0) {
            this.mRoomTag.setVisibility(View.GONE);
            this.roomFlag.setVisibility(View.GONE);
        } else {
            HouseTypeTagItemBean.TagInfoBeansBean tagInfo = GoodsResourceManager.getInstance().findTagInfo(audioRoomInfo.roomType, String.valueOf(audioRoomInfo.tagIds.get(0)));
            if (tagInfo == null) {
                this.mRoomTag.setVisibility(View.GONE);
                this.roomFlag.setVisibility(View.GONE);
            } else {
                this.mRoomTag.setVisibility(View.VISIBLE);
                tagInfo.setItemBg(this.mRoomTag);
                this.mRoomTag.setText(tagInfo.getName());
                // The second tag view, roomFlag, appears only on custom-cover rows, with its own
                // background style.
                if (audioRoomInfo.useCustomizedCover) {
                    this.roomFlag.setVisibility(View.VISIBLE);
                    tagInfo.setRoomFlagBg(this.roomFlag);
                    this.roomFlag.setText(tagInfo.getName());
                } else {
                    this.roomFlag.setVisibility(View.GONE);
                }
            }
        }
        // The listener is set again on every bind, so a reused holder opens the room it now shows
        // and not an earlier one.
        ViewClickUtils.throttleClick(this.itemView, view -> onRoomClick(audioRoomInfo, view));
    }
}
