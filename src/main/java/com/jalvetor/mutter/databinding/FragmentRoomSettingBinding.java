/*
 * Holds final references to the 45 views of a settings layout. The views include ConstraintLayout
 * sections, RelativeLayout rows, SwitchView toggles, text and image views, a ProgressBar and a
 * RecyclerView. FragmentRoomSettingBindingImpl finds each view by id and passes all of them once,
 * in parameter order, through the protected constructor, and the fields never change afterwards.
 * Several field names differ from their view ids, so the slot noted on each field tells which view
 * it holds.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.SwitchView;

public abstract class FragmentRoomSettingBinding extends ViewDataBinding {

                /**
                 * Sections: roomInfoLayout is slot 3 (clRoomInfo), settingLayout is 20,
                 * settingBottomLayout is 34 and topLayout is 2; the outer root is not among them.
                 */
                @NonNull
        public final ConstraintLayout roomInfoLayout;

                @NonNull
        public final ConstraintLayout settingLayout;

                @NonNull
        public final ConstraintLayout settingBottomLayout;

                @NonNull
        public final ConstraintLayout topLayout;

                /**
                 * Filled from slot 38, while freeMicText beside it comes from slot 37, id
                 * freeMicTv.
                 */
                @NonNull
        public final SwitchView freeMicSwitch;

                @NonNull
        public final TextView freeMicText;

                /**
                 * copyIdIcon is slot 13, editNameIcon is slot 11 and manageArrowIcon is slot 24,
                 * id ivManageNumArrow.
                 */
                @NonNull
        public final ImageView copyIdIcon;

                @NonNull
        public final ImageView editNameIcon;

                @NonNull
        public final ImageView manageArrowIcon;

                /**
                 * Slot 4, id ivNoRoomLevelBg; roomLevelBg, a RoundImageView, is the separate slot
                 * 5.
                 */
                @NonNull
        public final ImageView noRoomLevelBg;

                /**
                 * A RoundImageView from slot 8, id ivRoomCover.
                 */
                @NonNull
        public final RoundImageView roomCover;

                /**
                 * Slot 15, id ivRoomLeve. The view with id ivRoomLeveIcon is slot 19 and lands in
                 * roomLevelBadge, not here.
                 */
                @NonNull
        public final ImageView roomLevelIcon;

                @NonNull
        public final ImageView roomLevelBadge;

                @NonNull
        public final RoundImageView roomLevelBg;

                /**
                 * Typed as a plain View, filled from slot 6, id ivRoomLevelPanel.
                 */
                @NonNull
        public final View roomLevelPanel;

                /**
                 * The five line fields are plain Views: blacklistLine is slot 33, guildJoinLine
                 * 40, reeMicLine 36, roomNoticeLine 27 and songLine 43.
                 */
                @NonNull
        public final View blacklistLine;

                @NonNull
        public final View guildJoinLine;

                @NonNull
        public final View reeMicLine;

                @NonNull
        public final View roomNoticeLine;

                @NonNull
        public final View songLine;

                /**
                 * Slot 25, id recyclerView.
                 */
                @NonNull
        public final RecyclerView recyclerView;

                /**
                 * Row layouts by slot: blacklistLayout 32, guildJoinLayout 39 (rlGuildJoinRoom),
                 * reeMicLayout 35, roomBgLayout 29, roomVestLayout 30, songLayout 42,
                 * vipCardLayout 31, welcomeLayout 28 and roomNoticeLayout 26.
                 */
                @NonNull
        public final RelativeLayout blacklistLayout;

                @NonNull
        public final RelativeLayout guildJoinLayout;

                @NonNull
        public final RelativeLayout reeMicLayout;

                @NonNull
        public final RelativeLayout roomBgLayout;

                @NonNull
        public final RelativeLayout roomVestLayout;

                @NonNull
        public final RelativeLayout songLayout;

                @NonNull
        public final RelativeLayout vipCardLayout;

                @NonNull
        public final RelativeLayout welcomeLayout;

                @NonNull
        public final RelativeLayout roomNoticeLayout;

                /**
                 * Slot 41, id sbGuildJoinRoom; songSwitch below is slot 44.
                 */
                @NonNull
        public final SwitchView guildJoinSwitch;

                @NonNull
        public final SwitchView songSwitch;

                /**
                 * Text views by slot: changeCoverText 9, manageNumText 23, manageTitleText 22,
                 * roomIdText 12, roomLevelText 16 and roomLevelNumText 17.
                 */
                @NonNull
        public final TextView changeCoverText;

                @NonNull
        public final TextView manageNumText;

                @NonNull
        public final TextView manageTitleText;

                @NonNull
        public final TextView roomIdText;

                @NonNull
        public final TextView roomLevelText;

                @NonNull
        public final TextView roomLevelNumText;

                /**
                 * A ProgressBar from slot 18, even though its id, tvRoomLeveProgressBar, starts
                 * like the text view ids.
                 */
                @NonNull
        public final ProgressBar roomLevelProgress;

                @NonNull
        public final TextView roomNameText;

                /**
                 * Slot 1, id tvTitle, the first id mapped; roomNameText above is slot 10.
                 */
                @NonNull
        public final TextView titleText;

                /**
                 * Four plain Views by slot: bottomView 45 (vWBottom), manageView 21, roomLevelView
                 * 14 (vWRoomLeve) and topNameView 7.
                 */
                @NonNull
        public final View bottomView;

                @NonNull
        public final View manageView;

                @NonNull
        public final View roomLevelView;

                @NonNull
        public final View topNameView;

    /**
     * Parameters are matched by position to the subclass's super call. Many share a type, such as
     * the nine RelativeLayouts or the ten View-typed ones, so swapping two of the same type would
     * still compile and silently bind the wrong views.
     */
    protected FragmentRoomSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            ,     ConstraintLayout roomInfoLayout,
            ConstraintLayout settingLayout,
            ConstraintLayout settingBottomLayout,
            ConstraintLayout topLayout,
            SwitchView freeMicSwitch,
            TextView freeMicText,
            ImageView copyIdIcon,
            ImageView editNameIcon,
            ImageView manageArrowIcon,
            ImageView noRoomLevelBg,
            RoundImageView roomCover,
            ImageView roomLevelIcon,
            ImageView roomLevelBadge,
            RoundImageView roomLevelBg,
            View roomLevelPanel,
            View blacklistLine,
            View guildJoinLine,
            View reeMicLine,
            View roomNoticeLine,
            View songLine,
            RecyclerView recyclerView,
            RelativeLayout blacklistLayout,
            RelativeLayout guildJoinLayout,
            RelativeLayout reeMicLayout,
            RelativeLayout roomBgLayout,
            RelativeLayout roomVestLayout,
            RelativeLayout songLayout,
            RelativeLayout vipCardLayout,
            RelativeLayout welcomeLayout,
            RelativeLayout roomNoticeLayout,
            SwitchView guildJoinSwitch,
            SwitchView songSwitch,
            TextView changeCoverText,
            TextView manageNumText,
            TextView manageTitleText,
            TextView roomIdText,
            TextView roomLevelText,
            TextView roomLevelNumText,
            ProgressBar roomLevelProgress,
            TextView roomNameText,
            TextView titleText,
            View bottomView,
            View manageView,
            View roomLevelView,
            View topNameView
        ) {
        // _localFieldCount is 0 when FragmentRoomSettingBindingImpl calls this, because nothing is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);

        // Each final field is set once here and cannot be replaced later.
        this.roomInfoLayout = roomInfoLayout;
        this.settingLayout = settingLayout;
        this.settingBottomLayout = settingBottomLayout;
        this.topLayout = topLayout;
        this.freeMicSwitch = freeMicSwitch;
        this.freeMicText = freeMicText;
        this.copyIdIcon = copyIdIcon;
        this.editNameIcon = editNameIcon;
        this.manageArrowIcon = manageArrowIcon;
        this.noRoomLevelBg = noRoomLevelBg;
        this.roomCover = roomCover;
        this.roomLevelIcon = roomLevelIcon;
        this.roomLevelBadge = roomLevelBadge;
        this.roomLevelBg = roomLevelBg;
        this.roomLevelPanel = roomLevelPanel;
        this.blacklistLine = blacklistLine;
        this.guildJoinLine = guildJoinLine;
        this.reeMicLine = reeMicLine;
        this.roomNoticeLine = roomNoticeLine;
        this.songLine = songLine;
        this.recyclerView = recyclerView;
        this.blacklistLayout = blacklistLayout;
        this.guildJoinLayout = guildJoinLayout;
        this.reeMicLayout = reeMicLayout;
        this.roomBgLayout = roomBgLayout;
        this.roomVestLayout = roomVestLayout;
        this.songLayout = songLayout;
        this.vipCardLayout = vipCardLayout;
        this.welcomeLayout = welcomeLayout;
        this.roomNoticeLayout = roomNoticeLayout;
        this.guildJoinSwitch = guildJoinSwitch;
        this.songSwitch = songSwitch;
        this.changeCoverText = changeCoverText;
        this.manageNumText = manageNumText;
        this.manageTitleText = manageTitleText;
        this.roomIdText = roomIdText;
        this.roomLevelText = roomLevelText;
        this.roomLevelNumText = roomLevelNumText;
        this.roomLevelProgress = roomLevelProgress;
        this.roomNameText = roomNameText;
        this.titleText = titleText;
        this.bottomView = bottomView;
        this.manageView = manageView;
        this.roomLevelView = roomLevelView;
        this.topNameView = topNameView;
    }

}
