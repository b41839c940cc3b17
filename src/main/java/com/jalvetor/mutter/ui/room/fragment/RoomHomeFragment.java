/*
 * Builds and positions the panels of a room screen, choosing which panels exist from the room type
 * that RoomController reports. createSlices creates the slices, stores them in this fragment's
 * fields and returns them as an ordered list. layoutSlice then gets one slice at a time, finds
 * which field it matches, and adds ConstraintSet connections to the parent or to other slices'
 * view ids. Both methods read the room type again on every check, so the layout assumes the same
 * type that built the list. onSlicesReady, pauseBlocks and onStop later act on the same fields.
 */
package com.jalvetor.mutter.ui.room.fragment;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.LEFT;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.base.fragment.DebrisFragment;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.WebGameManager;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;
import com.jalvetor.mutter.ui.room.block.BaseMicsBlock;
import com.jalvetor.mutter.ui.room.block.ChorusSendGiftShowBlock;
import com.jalvetor.mutter.ui.room.block.JumpLuckyButtonBlock;
import com.jalvetor.mutter.ui.room.block.KtvChorusBlock;
import com.jalvetor.mutter.ui.room.block.KtvChorusMicsBlock;
import com.jalvetor.mutter.ui.room.block.KtvGrabBlock;
import com.jalvetor.mutter.ui.room.block.KtvGrabLightBlock;
import com.jalvetor.mutter.ui.room.block.KtvGrabMicsBlock;
import com.jalvetor.mutter.ui.room.block.KtvRoomBackgroundBlock;
import com.jalvetor.mutter.ui.room.block.KtvTopBlock;
import com.jalvetor.mutter.ui.room.block.KtvTopBlock2;
import com.jalvetor.mutter.ui.room.block.KtvTopEndBlock;
import com.jalvetor.mutter.ui.room.block.KtvTopEndBlock2;
import com.jalvetor.mutter.ui.room.block.LuckyBagTimeBlock;
import com.jalvetor.mutter.ui.room.block.MicsGameBlock;
import com.jalvetor.mutter.ui.room.block.OmiaiAnimationBlock;
import com.jalvetor.mutter.ui.room.block.PkReRequestTimeBlock;
import com.jalvetor.mutter.ui.room.block.PkTimeBlock;
import com.jalvetor.mutter.ui.room.block.RoomAggregationBlock;
import com.jalvetor.mutter.ui.room.block.RoomBannerBlock;
import com.jalvetor.mutter.ui.room.block.RoomBottomBarBlock;
import com.jalvetor.mutter.ui.room.block.RoomClanGashaponBlock;
import com.jalvetor.mutter.ui.room.block.RoomCooperativeCombatBlock;
import com.jalvetor.mutter.ui.room.block.RoomCooperativeCombatBlock01;
import com.jalvetor.mutter.ui.room.block.RoomDanmakuBlock;
import com.jalvetor.mutter.ui.room.block.RoomFishingBlock;
import com.jalvetor.mutter.ui.room.block.RoomGameBannerSpaceBlock;
import com.jalvetor.mutter.ui.room.block.RoomGameBlock;
import com.jalvetor.mutter.ui.room.block.RoomGameLevelUpGuideBlock;
import com.jalvetor.mutter.ui.room.block.RoomGameMsgMaskBlock;
import com.jalvetor.mutter.ui.room.block.RoomGiftBlock;
import com.jalvetor.mutter.ui.room.block.RoomInfoExtraBlock;
import com.jalvetor.mutter.ui.room.block.RoomInfoExtraNewBlock;
import com.jalvetor.mutter.ui.room.block.RoomInfoFamilyBlock;
import com.jalvetor.mutter.ui.room.block.RoomInfoNewBlock;
import com.jalvetor.mutter.ui.room.block.RoomJoinNotifyFragment;
import com.jalvetor.mutter.ui.room.block.RoomKtvGrabLyricBlock;
import com.jalvetor.mutter.ui.room.block.RoomMessageListBlock;
import com.jalvetor.mutter.ui.room.block.RoomMics12SideBlock;
import com.jalvetor.mutter.ui.room.block.RoomMics8Block;
import com.jalvetor.mutter.ui.room.block.RoomMics9Block;
import com.jalvetor.mutter.ui.room.block.RoomMicsAccompanyBlock;
import com.jalvetor.mutter.ui.room.block.RoomMicsAuctionBlock;
import com.jalvetor.mutter.ui.room.block.RoomMicsBlock;
import com.jalvetor.mutter.ui.room.block.RoomMicsBlock2;
import com.jalvetor.mutter.ui.room.block.RoomMicsBlock3;
import com.jalvetor.mutter.ui.room.block.RoomMicsKtvBlock;
import com.jalvetor.mutter.ui.room.block.RoomMsgMaskBlock;
import com.jalvetor.mutter.ui.room.block.RoomMusicPlayerBlock;
import com.jalvetor.mutter.ui.room.block.RoomNineRedSpaceBlock;
import com.jalvetor.mutter.ui.room.block.RoomOmiaiBlock;
import com.jalvetor.mutter.ui.room.block.RoomPkEntranceBlock;
import com.jalvetor.mutter.ui.room.block.RoomPkPanelBlock;
import com.jalvetor.mutter.ui.room.block.RoomPlayingGameBlock;
import com.jalvetor.mutter.ui.room.block.RoomQRCodeBlock;
import com.jalvetor.mutter.ui.room.block.RoomRadioMicsBlock;
import com.jalvetor.mutter.ui.room.block.RoomRedJoinBlock;
import com.jalvetor.mutter.ui.room.block.RoomRedTimeBlock;
import com.jalvetor.mutter.ui.room.block.RoomToolbarBlock;
import com.jalvetor.mutter.ui.room.block.RoomToolbarNewBlock;
import com.jalvetor.mutter.ui.room.block.RoomTopicCardBlock;
import com.jalvetor.mutter.ui.room.block.RoomWishBlock;
import com.jalvetor.mutter.ui.room.block.SetTeamBlock;
import com.jalvetor.mutter.ui.room.block.VipCardBannerBlock;
import com.jalvetor.mutter.ui.room.block.game.RoomOwnGameBlock;
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.PrefStore;
import com.jalvetor.mutter.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment's only state is the slice fields below. They are filled in createSlices and read
 * again by layoutSlice, onSlicesReady, pauseBlocks and onStop.
 */
public class RoomHomeFragment extends DebrisFragment<RoomActivity> {

    /**
     * Each field is compared by layoutSlice with the incoming slice through equals. Fields that a
     * room type does not need stay null. Because equals must return false for a null argument, a
     * null field never matches.
     */
    RoomFishingBlock giftBarBlock;
    RoomBannerBlock bannerBlock;
    RoomGiftBlock giftBlock;
    /**
     * Always assigned in createSlices, with its concrete class picked by the room type switch.
     * pkPanelBlock, bottomBarBlock, bottomSubBlock and, for some types, micsSideBlock and
     * ktvSideBlock hang below its bottom edge.
     */
    BaseMicsBlock micsBlock;
    RoomMusicPlayerBlock mics8Block;
    LuckyBagTimeBlock micsSideBlock;
    RoomAggregationBlock micsFooterBlock;
    RoomBottomBarBlock bottomBarBlock;
    RoomJoinNotifyFragment bottomSpaceBlock;
    RoomRedJoinBlock bottomSubBlock;
    RoomMsgMaskBlock bottomPanelBlock;
    RoomQRCodeBlock qrCodeBlock;//二维码
    SetTeamBlock setTeamBlock; //对决-设置队伍
    VipCardBannerBlock guildBlock;
    RoomMessageListBlock messageListBlock; //聊天信息列表
    RoomTopicCardBlock topicCardBlock; //房间话题
    RoomRedTimeBlock giftTabBlock;
    PkTimeBlock floatingBlock;
    PkReRequestTimeBlock stickerBlock;
    /**
     * Created and added only for room type 5. In that type micsSideBlock is placed just to its
     * end.
     */
    RoomNineRedSpaceBlock nineRedSpaceBlock;
    RoomPkEntranceBlock pkEntryBlock;
    RoomPkPanelBlock pkPanelBlock; //PK面板信息条
    RoomClanGashaponBlock clanGashaponBlock;//家族扭蛋
    /**
     * Created only for room types 5 and 6, and placed below infoExtraNewBlock against the parent's
     * end edge.
     */
    RoomWishBlock radioBlock;

    //房间信息
    RoomInfoNewBlock infoNewBlock;//房间信息
    /**
     * infoFamilyBlock and infoExtraBlock exist only for room type 15. For every other type
     * infoNewBlock and infoExtraNewBlock are built instead.
     */
    RoomInfoFamilyBlock infoFamilyBlock;
    RoomInfoExtraBlock infoExtraBlock;
    RoomInfoExtraNewBlock infoExtraNewBlock;

    /**
     * Created only for room type 12, and top-aligned with messageListBlock.
     */
    ChorusSendGiftShowBlock chorusGiftBlock;

    OmiaiAnimationBlock matchBlock;

    RoomGameMsgMaskBlock teamInfoBlock;
    RoomToolbarBlock toolbarBlock;
    RoomPlayingGameBlock playingGameBlock;
    JumpLuckyButtonBlock bannerExtraBlock;
    RoomGameBlock gameBlock;
    /**
     * Created only in the type 14 switch case. Like gameBlock, it is stretched from the parent's
     * top to its bottom.
     */
    RoomOwnGameBlock layerBlock;
    RoomGameBannerSpaceBlock gameEntryBlock;
    /**
     * Created and added only for room type 14.
     */
    RoomGameLevelUpGuideBlock extraBlock14;

    /**
     * These KTV fields are set only in the switch cases for types 11, 12, 15 and 16, and stay null
     * otherwise. pauseBlocks null-checks mics11Block and mics12Block for this reason.
     */
    KtvChorusBlock mics12Block;
    KtvTopBlock mics15Block;
    RoomMics12SideBlock mics12SideBlock;
    KtvTopEndBlock sideBlock15;
    KtvTopBlock2 mics11Block;
    KtvRoomBackgroundBlock infoFamilyExtraBlock;
    KtvTopEndBlock2 mics11SideBlock;

    KtvGrabBlock mics16Block;
    KtvGrabLightBlock ktvSideBlock;

    //歌词
    RoomKtvGrabLyricBlock ktvGrabLyricBlock;

    /**
     * Created for every room type and appended last. It spans the parent from top to bottom.
     */
    RoomDanmakuBlock footerBlock;
    RoomToolbarNewBlock toolbarNewBlock;

    /**
     * Left empty. All slice construction happens in createSlices.
     */
    @Override
    protected void prepareSlices() {

    }

    /**
     * Builds the slices for the current room type and returns them as a list. The switch picks
     * micsBlock's class and any companion blocks for that type; the rest appends shared slices and
     * type-gated ones. Traced for type 16, the list is: mics16Block, infoNewBlock,
     * infoExtraNewBlock, qrCodeBlock, micsBlock, pkPanelBlock, topicCardBlock, micsSideBlock,
     * giftTabBlock, bottomPanelBlock, messageListBlock, toolbarNewBlock, bottomBarBlock,
     * bottomSubBlock, bottomSpaceBlock, ktvSideBlock, ktvGrabLyricBlock, floatingBlock,
     * stickerBlock, footerBlock. That is 20 slices.
     */
    @Override
    @NonNull
    protected List<BaseSlice> createSlices() {
        // gameBlock is created for every type but added to the list only for type 14. onStop also
        // touches it only for type 14.
        gameBlock = new RoomGameBlock();
        // qrCodeBlock is appended for every type, but layoutSlice gives it constraints only when
        // the room type is 5.
        qrCodeBlock = new RoomQRCodeBlock();
        // May be null. It is read only by the PK entry check further down, which tests for null
        // first.
        ConfigBean config = AppConfigManager.Companion.getInstance().getConfig();
        // Any type not listed falls to the default RoomMicsBlock. Types 8 and 9 share one class,
        // and so do types 18, 19 and 20.
        switch (RoomController.getInstance().getRoomType()) {
            case 5:
                micsBlock = new RoomMics9Block();
                break;
            case 6:
                micsBlock = new RoomRadioMicsBlock();
                break;
            case 7:
                micsBlock = new RoomCooperativeCombatBlock();
                break;
            case 8:
            case 9:
                micsBlock = new RoomCooperativeCombatBlock01();
                break;
            case 10: //对嗨
                micsBlock = new RoomOmiaiBlock();
                break;
            case 11:
                mics11Block = new KtvTopBlock2();
                mics11SideBlock = new KtvTopEndBlock2();
                micsBlock = new RoomMicsKtvBlock();
                break;
            case 12:
                mics12Block = new KtvChorusBlock();
                mics12SideBlock = new RoomMics12SideBlock();
                micsBlock = new KtvChorusMicsBlock();
                chorusGiftBlock = new ChorusSendGiftShowBlock();
                break;
            case 13:
                micsBlock = new RoomMicsAuctionBlock();
                break;
            case 14:
                layerBlock = new RoomOwnGameBlock();
                micsBlock = new MicsGameBlock();
                break;
            case 15:
                mics15Block = new KtvTopBlock();
                sideBlock15 = new KtvTopEndBlock();
                micsBlock = new RoomMicsBlock3();
                break;
            // The grab block is handed references to its light and lyric blocks here. Those two
            // blocks are appended to the list near the end, only for type 16.
            case 16:
                mics16Block = new KtvGrabBlock();
                ktvSideBlock = new KtvGrabLightBlock();
                ktvGrabLyricBlock = new RoomKtvGrabLyricBlock();
                mics16Block.setCarryBlock(ktvSideBlock);
                mics16Block.setLyricBlock(ktvGrabLyricBlock);
                micsBlock = new KtvGrabMicsBlock();
                break;
            case 17:
                micsBlock = new RoomMicsAccompanyBlock();
                break;
            // Only these three types create mics8Block. It is added to the list, and in
            // layoutSlice micsBlock sits directly below it.
            case 18:
            case 19:
            case 20:
                mics8Block = new RoomMusicPlayerBlock();
                micsBlock = new RoomMics8Block();
                break;
            case 21:
                micsBlock = new RoomMicsBlock2();
                break;
            default:
                micsBlock = new RoomMicsBlock();
                break;
        }
        // The slices from here on are created for every type, but several are appended only under
        // conditions. Examples: the banner and gift group depends on the check further down,
        // matchBlock is added only for type 10, setTeamBlock only for types 7 to 9, and
        // micsFooterBlock only for types 5, 6 and 11.
        pkPanelBlock = new RoomPkPanelBlock();
        topicCardBlock = new RoomTopicCardBlock();
        bottomPanelBlock = new RoomMsgMaskBlock();
        messageListBlock = new RoomMessageListBlock();
        bannerExtraBlock = new JumpLuckyButtonBlock();
        clanGashaponBlock = new RoomClanGashaponBlock();
        bottomBarBlock = new RoomBottomBarBlock();
        bottomSubBlock = new RoomRedJoinBlock();
        bottomSpaceBlock = new RoomJoinNotifyFragment();
        // bottomBarBlock keeps a reference to bottomSubBlock. Both are appended later, one after
        // the other.
        bottomBarBlock.setJoinListBlock(bottomSubBlock);
        micsSideBlock = new LuckyBagTimeBlock();
        giftTabBlock = new RoomRedTimeBlock();
        floatingBlock = new PkTimeBlock();
        stickerBlock = new PkReRequestTimeBlock();
        setTeamBlock = new SetTeamBlock();
        giftBlock = new RoomGiftBlock();
        playingGameBlock = new RoomPlayingGameBlock();
        giftBarBlock = new RoomFishingBlock();
        bannerBlock = new RoomBannerBlock();
        matchBlock = new OmiaiAnimationBlock();
        micsFooterBlock = new RoomAggregationBlock();

        footerBlock = new RoomDanmakuBlock();

        List<BaseSlice> slices = new ArrayList<>();
        // For type 14, gameBlock goes first. layerBlock is always non-null here, because the type
        // 14 switch case created it.
        if (RoomController.getInstance().getRoomType() == 14) {
            slices.add(gameBlock);
            if (layerBlock != null) {
                slices.add(layerBlock);
            }
        }
        // The type-specific top blocks for 11, 16, 12 and 15 are appended before micsBlock. In
        // layoutSlice, micsBlock's bottom edge is tied to theirs.
        if (RoomController.getInstance().getRoomType() == 11) {
            slices.add(mics11Block);
        }
        if (RoomController.getInstance().getRoomType() == 16) {
            slices.add(mics16Block);
        }
        if (RoomController.getInstance().getRoomType() == 12) {
            slices.add(mics12Block);
        }
        if (RoomController.getInstance().getRoomType() == 15) {
            slices.add(mics15Block);
        }

        // The extraBlock link between the two new info blocks is set only in the non-15 branch.
        // Type 15 uses the family and extra pair, which has no such link.
        if (RoomController.getInstance().getRoomType() == 15) {
            infoFamilyBlock = new RoomInfoFamilyBlock();
            slices.add(infoFamilyBlock);
            infoExtraBlock = new RoomInfoExtraBlock();
            slices.add(infoExtraBlock);
        } else {
            infoNewBlock = new RoomInfoNewBlock();
            slices.add(infoNewBlock);
            infoExtraNewBlock = new RoomInfoExtraNewBlock();
            slices.add(infoExtraNewBlock);
            infoNewBlock.extraBlock = infoExtraNewBlock;
        }

        if (RoomController.getInstance().getRoomType() == 19 || RoomController.getInstance().getRoomType() == 20 || RoomController.getInstance().getRoomType() == 18) {
            slices.add(mics8Block);
        }

        // Both are appended for every room type.
        slices.add(qrCodeBlock);
        slices.add(micsBlock);

        if (RoomController.getInstance().getRoomType() == 14) {
            extraBlock14 = new RoomGameLevelUpGuideBlock();
            slices.add(extraBlock14);
        }

        // Room types 5 and 6 get the extra block placed under the info area.
        if (RoomController.getInstance().getRoomType() == 5
                || RoomController.getInstance().getRoomType() == 6) {
            radioBlock = new RoomWishBlock();
            slices.add(radioBlock);
        }

        slices.add(pkPanelBlock);
        slices.add(topicCardBlock);

        // Types 11 and 15 get a background block. It runs from below topicCardBlock down to the
        // parent's bottom.
        if (RoomController.getInstance().getRoomType() == 11
                || RoomController.getInstance().getRoomType() == 15) {
            infoFamilyExtraBlock = new KtvRoomBackgroundBlock();
            slices.add(infoFamilyExtraBlock);
        }
        if (RoomController.getInstance().getRoomType() == 5) {
            nineRedSpaceBlock = new RoomNineRedSpaceBlock();
            slices.add(nineRedSpaceBlock);
        }


        slices.add(micsSideBlock);
        slices.add(giftTabBlock);

        // Only guild rooms of type 5 get this block. layoutSlice repeats the same check
        // before placing it.
        if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().isGuildRoom()
                && RoomController.getInstance().getRoomType() == 5) {
            guildBlock = new VipCardBannerBlock();
            slices.add(guildBlock);
        }
        slices.add(bottomPanelBlock);
        slices.add(messageListBlock);

        if (RoomController.getInstance().getRoomType() == 14) {
            teamInfoBlock = new RoomGameMsgMaskBlock();
            slices.add(teamInfoBlock);
        }

        // Types 16, 11, 6 and 5 skip this whole group. Type 14 gets only gameEntryBlock and
        // bannerBlock. Every other type gets bannerExtraBlock, then clanGashaponBlock if the type
        // is 15, then giftBlock, giftBarBlock, bannerBlock and playingGameBlock. For example, type
        // 12 passes the outer check and is not 14, so it receives five of these slices.
        if (RoomController.getInstance().getRoomType() != 16
                && RoomController.getInstance().getRoomType() != 11
                && RoomController.getInstance().getRoomType() != 6
                && RoomController.getInstance().getRoomType() != 5) {
            if (RoomController.getInstance().getRoomType() == 14) {
                gameEntryBlock = new RoomGameBannerSpaceBlock();
                slices.add(gameEntryBlock);
                slices.add(bannerBlock);
            } else {
                slices.add(bannerExtraBlock);
                if (RoomController.getInstance().getRoomType() == 15) {
                    slices.add(clanGashaponBlock);
                }
                slices.add(giftBlock);
                slices.add(giftBarBlock);
                slices.add(bannerBlock);
                slices.add(playingGameBlock);
            }
        }


        // Three things are needed for the PK entry: a loaded config, getExterPKOpen() returning 1,
        // and type 5, 6 or 11. When config is null, pkEntryBlock stays null and micsFooterBlock
        // uses its parent-bottom layout.
        if (config != null && config.getExterPKOpen() == 1 && (RoomController.getInstance().getRoomType() == 5
                || RoomController.getInstance().getRoomType() == 6
                || RoomController.getInstance().getRoomType() == 11)) {
            pkEntryBlock = new RoomPkEntranceBlock();
            slices.add(pkEntryBlock);
        }


        // Only types 11, 6 and 5 show micsFooterBlock. In layoutSlice it is stacked above
        // pkEntryBlock when that block exists.
        if (RoomController.getInstance().getRoomType() == 11
                || RoomController.getInstance().getRoomType() == 6
                || RoomController.getInstance().getRoomType() == 5) {
            slices.add(micsFooterBlock);
        }
        // Type 15 uses the older toolbar; every other type uses toolbarNewBlock. Both are pinned
        // to the parent's bottom.
        if (RoomController.getInstance().getRoomType() == 15) {
            toolbarBlock = new RoomToolbarBlock();
            slices.add(toolbarBlock);
        } else {
            toolbarNewBlock = new RoomToolbarNewBlock();
            slices.add(toolbarNewBlock);
        }
        slices.add(bottomBarBlock);
        slices.add(bottomSubBlock);
        slices.add(bottomSpaceBlock);

        // giftTabBlock and micsSideBlock are always created above. These two setters therefore run
        // exactly when mics11Block exists, which happens only for room type 11.
        if (giftTabBlock != null && mics11Block != null) {
            mics11Block.setSupportPanel(giftTabBlock);
        }
        if (micsSideBlock != null && mics11Block != null) {
            mics11Block.setScorePanel(micsSideBlock);
        }

        // The side companions for types 11, 16, 15 and 12 are appended after the bottom bar group.
        if (RoomController.getInstance().getRoomType() == 11) {
            slices.add(mics11SideBlock);
        }
        if (RoomController.getInstance().getRoomType() == 16) {
            slices.add(ktvSideBlock);
            slices.add(ktvGrabLyricBlock);
        }
        if (RoomController.getInstance().getRoomType() == 15) {
            slices.add(sideBlock15);
        }
        if (RoomController.getInstance().getRoomType() == 12) {
            slices.add(mics12SideBlock);
            slices.add(chorusGiftBlock);
        }

        // floatingBlock and stickerBlock are appended for every room type.
        slices.add(floatingBlock);

        slices.add(stickerBlock);
        // setTeamBlock is added for types 7, 8 and 9, and matchBlock only for type 10.
        if (RoomController.getInstance().getRoomType() == 7
                || RoomController.getInstance().getRoomType() == 8
                || RoomController.getInstance().getRoomType() == 9
        ) {
            slices.add(setTeamBlock);
        }
        if (RoomController.getInstance().getRoomType() == 10) {
            slices.add(matchBlock);
        }


        // Appended last for every room type.
        slices.add(footerBlock);

        return slices;
    }

    /**
     * Positions one slice in c under the given id. The slice is identified by comparing it with
     * each field. The checks are separate ifs, not an else chain, but each slice object is stored
     * in one field, so one block applies. Anchors to other slices use their getViewId(). Each
     * branch is reached only for room types in which createSlices built the anchor it refers to.
     */
    @Override
    protected void layoutSlice(BaseSlice slice, ConstraintSet c, int id, int autoIndicator) {
        // gameBlock and layerBlock are stretched between the parent's top and bottom edges.
        if (slice.equals(gameBlock)) {
            c.connect(id, TOP, PARENT_ID, TOP);
            c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
        }
        if (slice.equals(layerBlock)) {
            c.connect(id, TOP, PARENT_ID, TOP);
            c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
        }
        // For type 14, the top margin comes from WebGameManager. If the game has started, the
        // margin is the status offset. If not, the menu height is subtracted from it. For example,
        // an offset of 120 and a menu height of 50 give 120 once started and 70 before. The result
        // can be negative.
        if (slice.equals(infoNewBlock)) {
            c.connect(id, TOP, PARENT_ID, TOP);
            if (RoomController.getInstance().getRoomType() == 14) {
                if (WebGameManager.INSTANCE.getStarted()) {
                    c.setMargin(id, ConstraintSet.TOP, WebGameManager.INSTANCE.getStatusOffset());
                } else {
                    c.setMargin(id, ConstraintSet.TOP, WebGameManager.INSTANCE.getStatusOffset() - WebGameManager.INSTANCE.getMenuHeight());
                }
            } else {
                // Other types sit 12dp plus the status bar height below the parent's top.
                c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(12.0F) + StatusBarUtils.getStatusBarHeight());
            }
        }
        if (slice.equals(infoFamilyBlock)) {
            c.connect(id, TOP, PARENT_ID, TOP);
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(12.0F) + StatusBarUtils.getStatusBarHeight());
        }
        // infoExtraBlock is created only for type 15, so with an unchanged room type the 46dp
        // value is the one used.
        if (slice.equals(infoExtraBlock)) {
            c.connect(id, TOP, PARENT_ID, TOP);
            int dp2px = RoomController.getInstance().getRoomType() == 15 ? 46 : 44;
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(dp2px) + StatusBarUtils.getStatusBarHeight());
        }
        // For type 14 this block is stacked right under infoNewBlock. Otherwise it uses a fixed
        // top offset of 44dp plus the status bar, which is 32dp lower than infoNewBlock's own 12dp
        // offset.
        if (slice.equals(infoExtraNewBlock)) {
            if (RoomController.getInstance().getRoomType() == 14) {
                c.connect(id, TOP, infoNewBlock.getViewId(), BOTTOM);
            } else {
                c.connect(id, TOP, PARENT_ID, TOP);
                c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(44) + StatusBarUtils.getStatusBarHeight());
            }

        }
        if (slice.equals(radioBlock)) {
            c.connect(id, TOP, infoExtraNewBlock.getViewId(), BOTTOM);
            c.connect(id, END, PARENT_ID, END);
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(10.0F));
        }
        // For types 11, 12, 15 and 16, only the bottom edge is tied, aligned with that type's top
        // block, so micsBlock ends where that block ends. Type 13 is pinned to the parent's top.
        // Type 14 uses a -8dp margin so it overlaps infoExtraNewBlock. Types 18 to 20 hang below
        // mics8Block. All others hang below infoExtraNewBlock.
        if (slice.equals(micsBlock)) {
            switch (RoomController.getInstance().getRoomType()) {
                case 11:
                    c.connect(id, BOTTOM, mics11Block.getViewId(), BOTTOM);
                    break;
                case 12:
                    c.connect(id, BOTTOM, mics12Block.getViewId(), BOTTOM);
                    break;
                case 13:
                    c.connect(id, TOP, PARENT_ID, TOP);
                    break;
                case 14:
                    c.connect(id, TOP, infoExtraNewBlock.getViewId(), BOTTOM);
                    c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(-8.0F));
                    break;
                case 15:
                    c.connect(id, BOTTOM, mics15Block.getViewId(), BOTTOM);
                    break;
                case 16:
                    c.connect(id, BOTTOM, mics16Block.getViewId(), BOTTOM);
                    break;
                case 18:
                case 19:
                case 20:
                    c.connect(id, TOP, mics8Block.getViewId(), BOTTOM);
                    break;
                default:
                    c.connect(id, TOP, infoExtraNewBlock.getViewId(), BOTTOM);
                    break;
            }
        }

        // Aligned to the top of infoExtraNewBlock, not its bottom, so the two overlap.
        if (slice.equals(extraBlock14)) {
            c.connect(id, TOP, infoExtraNewBlock.getViewId(), TOP);
        }

        // pkPanelBlock, topicCardBlock and (outside type 14) messageListBlock form a left-side
        // column that starts below micsBlock.
        if (slice.equals(pkPanelBlock)) {
            c.connect(id, TOP, micsBlock.getViewId(), BOTTOM);
            c.connect(id, LEFT, PARENT_ID, LEFT);
        }
        //房间话题
        if (slice.equals(topicCardBlock)) {
            c.connect(id, TOP, pkPanelBlock.getViewId(), BOTTOM);
            c.connect(id, LEFT, PARENT_ID, LEFT);
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(9.0F));
            c.setMargin(id, ConstraintSet.LEFT, DisplayUtils.dp2px(8.0F));
        }
        // Stretched from just under topicCardBlock to the parent's bottom, with the same 9dp gap
        // that messageListBlock uses.
        if (slice.equals(infoFamilyExtraBlock)) {
            c.connect(id, TOP, topicCardBlock.getViewId(), BOTTOM);
            c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(9.0F));

        }
        // The bottom margin depends on the room type: 80dp for type 16, 48dp for type 15 and 51dp
        // for the rest. Type 14 connects only the bottom edge to the parent.
        if (slice.equals(messageListBlock)) {
            if (RoomController.getInstance().getRoomType() == 14) {
                c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
                c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(9.0F));
            } else {
                c.connect(id, TOP, topicCardBlock.getViewId(), BOTTOM);
                c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
                if (RoomController.getInstance().getRoomType() == 16) {
                    c.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(80.0F));
                } else if (RoomController.getInstance().getRoomType() == 15) {
                    c.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(48.0F));
                } else {
                    c.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(51.0F));
                }
                c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(9.0F));
            }
        }
        // Fills the space from the parent's top down to the top of messageListBlock.
        if (slice.equals(teamInfoBlock)) {
            c.connect(id, TOP, PARENT_ID, TOP);
            c.connect(id, BOTTOM, messageListBlock.getViewId(), TOP);
        }
        // Top-aligned with messageListBlock, so the two start at the same height.
        if (slice.equals(chorusGiftBlock)) {
            c.connect(id, TOP, messageListBlock.getViewId(), TOP);
        }
        // Both toolbar variants sit at the parent's bottom. Only one of them is created for a
        // given room type.
        if (slice.equals(toolbarBlock)) {
            c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
        }
        if (slice.equals(toolbarNewBlock)) {
            c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
        }
        // Outside type 14, bannerBlock starts a right-side column below pkPanelBlock. The chain
        // runs banner, then gift 16dp below, then bannerExtra 8dp below, then giftBar 16dp below.
        // In type 14, bannerBlock instead sits 8dp above gameEntryBlock.
        if (slice.equals(bannerBlock)) {
            if (RoomController.getInstance().getRoomType() == 14) {
                c.connect(id, BOTTOM, gameEntryBlock.getViewId(), TOP);
                c.connect(id, END, PARENT_ID, END);
                c.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(8.0F));
                c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(8.0F));
            } else {
                c.connect(id, TOP, pkPanelBlock.getViewId(), BOTTOM);
                c.connect(id, END, PARENT_ID, END);
                c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(8.0F));
                c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(8.0F));
            }
        }
        // Its end edge is tied to bannerBlock's end and inset by a further 11dp, so it is narrower
        // on the right than the banner.
        if (slice.equals(giftBlock)) {
            c.connect(id, TOP, bannerBlock.getViewId(), BOTTOM);
            c.connect(id, END, bannerBlock.getViewId(), END);
            c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(11.0F));
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(16.0F));
        }
        // Its end edge lines up with bannerExtraBlock's end, with no extra inset.
        if (slice.equals(giftBarBlock)) {
            c.connect(id, TOP, bannerExtraBlock.getViewId(), BOTTOM);
            c.connect(id, END, bannerExtraBlock.getViewId(), END);
            c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(0.0F));
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(16.0F));
        }
        // Pinned to the parent's bottom-end corner. It is added only for type 14, where
        // bannerBlock is placed above it.
        if (slice.equals(gameEntryBlock)) {
            c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
            c.connect(id, END, PARENT_ID, END);
        }
        // The type 14 branch mirrors bannerBlock's placement above gameEntryBlock, but
        // createSlices appends bannerExtraBlock only for non-14 types, where it sits below
        // giftBlock.
        if (slice.equals(bannerExtraBlock)) {
            if (RoomController.getInstance().getRoomType() == 14) {
                c.connect(id, BOTTOM, gameEntryBlock.getViewId(), TOP);
                c.connect(id, END, PARENT_ID, END);
                c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(8.0F));
                c.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(8.0F));
            } else {
                c.connect(id, TOP, giftBlock.getViewId(), BOTTOM);
                c.connect(id, END, PARENT_ID, END);
                c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(8.0F));
                c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(8.0F));
            }
        }
        // Added only for type 15. It hangs below bannerExtraBlock, and micsSideBlock is placed
        // under it.
        if (slice.equals(clanGashaponBlock)) {
            c.connect(id, TOP, bannerExtraBlock.getViewId(), BOTTOM);
            c.connect(id, END, PARENT_ID, END);
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(8.0F));
            c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(8.0F));
        }


        // bottomBarBlock and bottomSubBlock share the same anchor under micsBlock. With top
        // margins of 5dp and 44dp, the sub block starts 39dp lower.
        if (slice.equals(bottomBarBlock)) {
            c.connect(id, TOP, micsBlock.getViewId(), BOTTOM);
            c.connect(id, START, PARENT_ID, START);
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(5.0F));
        }
        if (slice.equals(bottomSubBlock)) {
            c.connect(id, TOP, micsBlock.getViewId(), BOTTOM);
            c.connect(id, START, PARENT_ID, START);
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(44.0F));
        }
        // 42dp plus the status bar height below the parent's top, at the start edge.
        if (slice.equals(bottomSpaceBlock)) {
            c.connect(id, TOP, PARENT_ID, TOP);
            c.connect(id, START, PARENT_ID, START);
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(42.0F) + StatusBarUtils.getStatusBarHeight());
        }

        // Pinned to the parent's top-start corner. It is present only for type 5.
        if (slice.equals(nineRedSpaceBlock)) {
            c.connect(id, TOP, PARENT_ID, TOP);
            c.connect(id, START, PARENT_ID, START);
        }

        // Types 5, 17 and 6 fall through to the outer else at the bottom. Among the rest, type 14
        // is centred vertically on the end edge, and types 11 and 12 are pinned 132dp from the top
        // and 20dp from the start. Type 16 goes below micsBlock, type 15 below clanGashaponBlock,
        // and type 13 132dp under infoExtraNewBlock. Every other type continues the right column
        // below giftBarBlock. For example, type 11 is not 14 and fails the not-11-or-12 test, so
        // it reaches the pinned branch.
        if (slice.equals(micsSideBlock)) {
            if (RoomController.getInstance().getRoomType() != 5
                    && RoomController.getInstance().getRoomType() != 17
                    && RoomController.getInstance().getRoomType() != 6) {
                if (RoomController.getInstance().getRoomType() == 14) {
                    c.connect(id, TOP, PARENT_ID, TOP);
                    c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
                    c.connect(id, END, PARENT_ID, END);
                    c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(11.0F));
                } else if (RoomController.getInstance().getRoomType() != 11
                        && RoomController.getInstance().getRoomType() != 12) {
                    if (RoomController.getInstance().getRoomType() == 16) {
                        c.connect(id, TOP, micsBlock.getViewId(), BOTTOM);
                        c.connect(id, END, PARENT_ID, END);
                        c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(11.0F));
                    } else if (RoomController.getInstance().getRoomType() == 15) {
                        c.connect(id, TOP, clanGashaponBlock.getViewId(), BOTTOM);
                        c.connect(id, END, PARENT_ID, END);
                        c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(11.0F));
                    } else if (RoomController.getInstance().getRoomType() == 13) {
                        c.connect(id, TOP, infoExtraNewBlock.getViewId(), BOTTOM);
                        c.connect(id, START, PARENT_ID, START);
                        c.setMargin(id, ConstraintSet.START, DisplayUtils.dp2px(14.0F));
                        c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(132.0F));
                    } else {
                        c.connect(id, TOP, giftBarBlock.getViewId(), BOTTOM);
                        c.connect(id, END, PARENT_ID, END);
                        c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(11.0F));
                        c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(5.0F));
                    }
                } else {
                    c.connect(id, TOP, PARENT_ID, TOP);
                    c.connect(id, START, PARENT_ID, START);
                    c.setMargin(id, ConstraintSet.START, DisplayUtils.dp2px(20.0F));
                    c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(132.0F));
                }
            } else if (RoomController.getInstance().getRoomType() == 5) {
                c.connect(id, TOP, infoExtraNewBlock.getViewId(), BOTTOM);
                c.connect(id, START, nineRedSpaceBlock.getViewId(), END);
                c.setMargin(id, ConstraintSet.START, DisplayUtils.dp2px(1.0F));
                c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(5.0F));
            } else {
                c.connect(id, TOP, infoExtraNewBlock.getViewId(), BOTTOM);
                c.connect(id, START, PARENT_ID, START);
                c.setMargin(id, ConstraintSet.START, DisplayUtils.dp2px(14.0F));
                c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(5.0F));
            }
        }
        // Follows micsSideBlock for each room type: either directly beneath it on the end side, or
        // on the same row after its end with a 1dp gap. In the same-row cases, the gone margin of
        // 14dp or 20dp equals micsSideBlock's own start margin. If micsSideBlock is GONE,
        // giftTabBlock therefore lands where micsSideBlock would have started.
        if (slice.equals(giftTabBlock)) {
            if (RoomController.getInstance().getRoomType() != 5
                    && RoomController.getInstance().getRoomType() != 17
                    && RoomController.getInstance().getRoomType() != 6) {
                if (RoomController.getInstance().getRoomType() == 14) {
                    c.connect(id, TOP, micsSideBlock.getViewId(), BOTTOM);
                    c.connect(id, END, PARENT_ID, END);
                    c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(11.0F));
                } else if (RoomController.getInstance().getRoomType() != 11
                        && RoomController.getInstance().getRoomType() != 12) {
                    if (RoomController.getInstance().getRoomType() == 16) {
                        c.connect(id, TOP, micsSideBlock.getViewId(), BOTTOM);
                        c.connect(id, END, PARENT_ID, END);
                        c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(11.0F));
                    } else if (RoomController.getInstance().getRoomType() == 15) {
                        c.connect(id, TOP, micsSideBlock.getViewId(), BOTTOM);
                        c.connect(id, END, PARENT_ID, END);
                        c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(11.0F));
                    } else if (RoomController.getInstance().getRoomType() == 13) {
                        c.connect(id, TOP, infoExtraNewBlock.getViewId(), BOTTOM);
                        c.connect(id, START, micsSideBlock.getViewId(), END);
                        c.setMargin(id, ConstraintSet.START, DisplayUtils.dp2px(1.0F));
                        c.setGoneMargin(id, ConstraintSet.START, DisplayUtils.dp2px(14.0F));
                        c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(132.0F));
                    } else {
                        c.connect(id, TOP, micsSideBlock.getViewId(), BOTTOM);
                        c.connect(id, END, PARENT_ID, END);
                        c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(11.0F));
                        c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(5.0F));
                    }
                } else {
                    c.connect(id, TOP, PARENT_ID, TOP);
                    c.connect(id, START, micsSideBlock.getViewId(), END);
                    c.setMargin(id, ConstraintSet.START, DisplayUtils.dp2px(1.0F));
                    c.setGoneMargin(id, ConstraintSet.START, DisplayUtils.dp2px(20.0F));
                    c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(132.0F));
                }
            } else {
                c.connect(id, TOP, infoExtraNewBlock.getViewId(), BOTTOM);
                c.connect(id, START, micsSideBlock.getViewId(), END);
                c.setMargin(id, ConstraintSet.START, DisplayUtils.dp2px(1.0F));
                // Type 5 gets no gone margin because its micsSideBlock starts after
                // nineRedSpaceBlock rather than at a fixed inset.
                if (RoomController.getInstance().getRoomType() != 5) {
                    c.setGoneMargin(id, ConstraintSet.START, DisplayUtils.dp2px(14.0F));
                }
                c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(5.0F));
            }
        }
        // For types 5 and 6 it sits top-end, 2dp under infoExtraNewBlock. Every other type uses
        // the bottom-end corner, 57dp above the bottom.
        if (slice.equals(floatingBlock)) {
            if (RoomController.getInstance().getRoomType() != 5 && RoomController.getInstance().getRoomType() != 6) {
                c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
                c.connect(id, END, PARENT_ID, END);
                c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(8.0F));
                c.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(57.0F));
            } else {
                c.connect(id, TOP, infoExtraNewBlock.getViewId(), BOTTOM);
                c.connect(id, END, PARENT_ID, END);
                c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(8.0F));
                c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(2.0F));
            }
        }
        // Centred horizontally, because both start and end are tied to the parent, and placed
        // 100dp above the bottom.
        if (slice.equals(stickerBlock)) {
            c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
            c.connect(id, END, PARENT_ID, END);
            c.connect(id, START, PARENT_ID, START);
            c.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(100.0F));
        }

        // Bottom-end, 51dp above the parent's bottom. This is the same bottom margin
        // messageListBlock uses in most types.
        if (slice.equals(pkEntryBlock) && (RoomController.getInstance().getRoomType() == 5
                || RoomController.getInstance().getRoomType() == 6
                || RoomController.getInstance().getRoomType() == 11)) {
            c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
            c.connect(id, END, PARENT_ID, END);
            c.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(51.0F));
            c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(8.0F));
        }
        // Other room types give qrCodeBlock no constraints here.
        if (slice.equals(qrCodeBlock) && RoomController.getInstance().getRoomType() == 5) {
            c.connect(id, TOP, infoExtraNewBlock.getViewId(), BOTTOM);
            c.connect(id, START, PARENT_ID, START);
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(4.0F));
            c.setMargin(id, ConstraintSet.START, DisplayUtils.dp2px(8.0F));
        }
        // Same bottom-end spot and margins as floatingBlock has for types other than 5 and 6.
        // Types 7 to 9, which add this block, also use that floatingBlock placement.
        if (slice.equals(setTeamBlock)) {
            c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
            c.connect(id, END, PARENT_ID, END);
            c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(8.0F));
            c.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(57.0F));
        }
        // Tied to all four parent edges, so it is centred over the whole screen.
        if (slice.equals(matchBlock)) {
            c.connect(id, TOP, PARENT_ID, TOP);
            c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
            c.connect(id, END, PARENT_ID, END);
            c.connect(id, START, PARENT_ID, START);
        }
        // Type 17 and types 5, 6, 11, 12 and 13 hang this block below giftBarBlock. In type 17,
        // micsSideBlock and giftTabBlock sit under the info area instead of in the right column.
        // All other types hang it below giftTabBlock, 16dp down and 11dp in from the end.
        if (slice.equals(playingGameBlock)) {
            if (RoomController.getInstance().getRoomType() != 5
                    && RoomController.getInstance().getRoomType() != 6
                    && RoomController.getInstance().getRoomType() != 11
                    && RoomController.getInstance().getRoomType() != 12
                    && RoomController.getInstance().getRoomType() != 13
            ) {
                if (RoomController.getInstance().getRoomType() == 17) {
                    c.connect(id, TOP, giftBarBlock.getViewId(), BOTTOM);
                } else {
                    c.connect(id, TOP, giftTabBlock.getViewId(), BOTTOM);
                }
            } else {
                c.connect(id, TOP, giftBarBlock.getViewId(), BOTTOM);
            }
            c.connect(id, END, PARENT_ID, END);
            c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(11.0F));
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(16.0F));
        }
        // Added only for type 16. It sits just below micsBlock against the end edge.
        if (slice.equals(ktvSideBlock)) {
            c.connect(id, TOP, micsBlock.getViewId(), BOTTOM);
            c.connect(id, END, PARENT_ID, END);
        }
        // When a PK entry exists, the footer sits 10dp above it. The gone margin of 48dp takes
        // over if the entry is GONE. That matches the 48dp bottom offset used when no entry was
        // created.
        if (slice.equals(micsFooterBlock)) {
            if (pkEntryBlock != null) {
                c.connect(id, BOTTOM, pkEntryBlock.getViewId(), TOP);
                c.connect(id, END, PARENT_ID, END);
                c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(11.0F));
                c.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(10.0F));
                c.setGoneMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(48.0F));
            } else {
                c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
                c.connect(id, END, PARENT_ID, END);
                c.setMargin(id, ConstraintSet.END, DisplayUtils.dp2px(8.0F));
                c.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(48.0F));
            }
        }
        // Only types 18 to 20 add it. It sits 4dp under infoExtraNewBlock at the start edge, and
        // micsBlock hangs below it.
        if (slice.equals(mics8Block)) {
            c.connect(id, TOP, infoExtraNewBlock.getViewId(), BOTTOM);
            c.connect(id, START, PARENT_ID, START);
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(4.0F));
        }
        // Placed on the same row as giftTabBlock, 1dp after its end and 10dp under
        // infoExtraNewBlock.
        if (slice.equals(guildBlock) && RoomController.getInstance().getRoom() != null
                && RoomController.getInstance().getRoom().isGuildRoom()
                && RoomController.getInstance().getRoomType() == 5) {
            c.connect(id, TOP, infoExtraNewBlock.getViewId(), BOTTOM);
            c.connect(id, START, giftTabBlock.getViewId(), END);
            c.setMargin(id, ConstraintSet.START, DisplayUtils.dp2px(1.0F));
            c.setMargin(id, ConstraintSet.TOP, DisplayUtils.dp2px(10.0F));
        }
        if (slice.equals(footerBlock)) {
            c.connect(id, TOP, PARENT_ID, TOP);
            c.connect(id, BOTTOM, PARENT_ID, BOTTOM);
        }
    }

    /**
     * Hides three panels at first by calling hideWithAnimation(false) on them. It may then show a
     * VIP card prompt.
     */
    @Override
    protected void onSlicesReady() {
        pkPanelBlock.hideWithAnimation(false);
        topicCardBlock.hideWithAnimation(false);
        giftTabBlock.hideWithAnimation(false);
        Room room = RoomController.getInstance().getRoom();
        // The prompt needs a context and a loaded room. It is shown at most once per calendar day
        // for each room id, because the key is built from the room id and isToday is checked
        // against the stored time.
        if (getContext() != null && room != null) {
            RoomVipCardBean vipCardBean = room.getRoomVipCard();
            long lastShownTime = PrefStore.INSTANCE.getLong(PrefStore.INSTANCE.todayShowVipCardDialogKey(RoomController.getInstance().getRoomId()));
            // All three must hold: the VIP level is above 0, isGray() returns 1, and no prompt was
            // recorded today.
            if (vipCardBean != null && vipCardBean.getVipLevel() > 0 && vipCardBean.isGray() == 1 && !DateUtils2.isToday(lastShownTime)) {
                // The time is stored before the dialog shows. Reopening the room on the same day
                // skips the prompt even if it was dismissed without confirming.
                PrefStore.INSTANCE.putLong(PrefStore.INSTANCE.todayShowVipCardDialogKey(RoomController.getInstance().getRoomId()), System.currentTimeMillis());
                // Confirming posts a ClickGiftButtonEvent with a null argument on the default
                // EventBus. The title includes the VIP level name and the getDiffGray() value.
                new ConfirmDialog(getContext())
                        .setTitle("您的贵宾卡- VIP " + vipCardBean.getVipLevelName() + "身份标识已消失，别忘记点亮哦（还差" + vipCardBean.getDiffGray() + "即可点亮）")
                        .setOnConfirmListener(dialog -> EventBus.getDefault().post(new ClickGiftButtonEvent(null)))
                        .show();
            }
        }


    }

    /**
     * Releases resources of the type 11 top block and listeners of the type 12 chorus block. The
     * null checks skip room types that never created them.
     */
    public void pauseBlocks() {
        if (mics11Block != null) {
            mics11Block.releaseResources();
        }
        if (mics12Block != null) {
            mics12Block.releaseListeners();
        }
    }

    /**
     * super.onStop() runs first. The game is paused only for type 14, even though gameBlock is
     * created for every type.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (RoomController.getInstance().getRoomType() == 14) {
            if (gameBlock != null) {
                gameBlock.pauseGame();
            }
        }

    }
}
