package com.jalvetor.mutter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.databinding.RoomAuctionSelectGiftDialogBindingImpl;
import com.jalvetor.mutter.databinding.RoomAuctionSendDialogBindingImpl;
import com.jalvetor.mutter.databinding.RoomAuctionSettingDialogBindingImpl;
import com.jalvetor.mutter.databinding.RoomGameLevelUpgradeDialogBindingImpl;
import com.jalvetor.mutter.databinding.RoomGameUserListItem01BindingImpl;
import com.jalvetor.mutter.databinding.RoomKtvApplyForDialogBindingImpl;
import com.jalvetor.mutter.databinding.RoomKtvGrabToneTuningDialogBindingImpl;
import com.jalvetor.mutter.databinding.RoomKtvLeadSongDialogBindingImpl;
import com.jalvetor.mutter.databinding.RoomKtvSongDoubtDialogBindingImpl;
import com.jalvetor.mutter.databinding.RoomKtvToneTuningDialogBindingImpl;
import com.jalvetor.mutter.databinding.ScreenSexualDialogBindingImpl;
import com.jalvetor.mutter.databinding.TarotDialogBindingImpl;
import com.jalvetor.mutter.databinding.TeamListDialogBindingImpl;
import com.jalvetor.mutter.databinding.TeamTypeDialogBindingImpl;
import com.jalvetor.mutter.databinding.VarietyDecorateFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to an internal index starting at 1. A missing key reads as 0, which callers
     * treat as unknown.
     */
    private static final SparseIntArray layoutIdLookup = new SparseIntArray(365);

    /**
     * A nested holder class is initialised only on first use, so the name map is built on the
     * first getLayoutId call, not when the mapper loads.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> layoutIdMap = new HashMap<>(365);
    }

    /**
     * Handles internal layout indices 351 to 365. The view's tag must equal "layout/<name>_0" for
     * the layout at that index, or an IllegalArgumentException names the expected layout and the
     * tag it received. Any index outside 351 to 365 returns null.
     */
    private final ViewDataBinding createDialogBinding(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        if (i != 351) {
            if (i != 361) {
                switch (i) {
                    case 352:
                        if ("layout/room_auction_send_dialog_0".equals(obj)) {
                            return new RoomAuctionSendDialogBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for room_auction_send_dialog is invalid. Received: " + obj);
                    case 353:
                        if ("layout/room_auction_setting_dialog_0".equals(obj)) {
                            return new RoomAuctionSettingDialogBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for room_auction_setting_dialog is invalid. Received: " + obj);
                    case 354:
                        if ("layout/room_game_level_upgrade_dialog_0".equals(obj)) {
                            return new RoomGameLevelUpgradeDialogBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for room_game_level_upgrade_dialog is invalid. Received: " + obj);
                    case 355:
                        if ("layout/room_game_user_list_item_01_0".equals(obj)) {
                            return new RoomGameUserListItem01BindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for room_game_user_list_item_01 is invalid. Received: " + obj);
                    case 356:
                        if ("layout/room_ktv_apply_for_dialog_0".equals(obj)) {
                            return new RoomKtvApplyForDialogBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for room_ktv_apply_for_dialog is invalid. Received: " + obj);
                    case 357:
                        if ("layout/room_ktv_grab_tone_tuning_dialog_0".equals(obj)) {
                            return new RoomKtvGrabToneTuningDialogBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for room_ktv_grab_tone_tuning_dialog is invalid. Received: " + obj);
                    case 358:
                        if ("layout/room_ktv_lead_song_dialog_0".equals(obj)) {
                            return new RoomKtvLeadSongDialogBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for room_ktv_lead_song_dialog is invalid. Received: " + obj);
                    case 359:
                        if ("layout/room_ktv_song_doubt_dialog_0".equals(obj)) {
                            return new RoomKtvSongDoubtDialogBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for room_ktv_song_doubt_dialog is invalid. Received: " + obj);
                    case 360:
                        if ("layout/room_ktv_tone_tuning_dialog_0".equals(obj)) {
                            return new RoomKtvToneTuningDialogBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for room_ktv_tone_tuning_dialog is invalid. Received: " + obj);
                }
            } else {
                if ("layout/screen_sexual_dialog_0".equals(obj)) {
                    return new ScreenSexualDialogBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for screen_sexual_dialog is invalid. Received: " + obj);
            }
        } else if ("layout/room_auction_select_gift_dialog_0".equals(obj)) {
            return new RoomAuctionSelectGiftDialogBindingImpl(dataBindingComponent, view);
        } else {
            throw new IllegalArgumentException("The tag for room_auction_select_gift_dialog is invalid. Received: " + obj);
        }
        // Only indices not caught above reach here, since 352 to 360 either return or throw inside
        // the first switch. This covers 362 to 365.
        switch (i) {
            case 362:
                if ("layout/tarot_dialog_0".equals(obj)) {
                    return new TarotDialogBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for tarot_dialog is invalid. Received: " + obj);
            case 363:
                if ("layout/team_list_dialog_0".equals(obj)) {
                    return new TeamListDialogBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for team_list_dialog is invalid. Received: " + obj);
            case 364:
                if ("layout/team_type_dialog_0".equals(obj)) {
                    return new TeamTypeDialogBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for team_type_dialog is invalid. Received: " + obj);
            case 365:
                if ("layout/variety_decorate_fragment_0".equals(obj)) {
                    return new VarietyDecorateFragmentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for variety_decorate_fragment is invalid. Received: " + obj);
            default:
                return null;
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // These mappers are returned so that layouts from other modules can be bound together with
        // this one's.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new ai.zile.app.base.DataBinderMapperImpl());
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int i) {
        return BrIdLookup.bindingVariableNames.get(i);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        int i2 = layoutIdLookup.get(i);
        // SparseIntArray.get returns 0 for a missing key, so 0 or less means this mapper does not
        // know the layout, and null lets another mapper try it.
        if (i2 <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // Every helper matches the tag text to pick a binding, so a view without a tag cannot be
        // resolved and fails before dispatch.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each helper handles one block of 50 internal layout indices.
        switch ((i2 - 1) / 50) {
            case 0:
                return resolveLayoutBinding(dataBindingComponent, view, i2, tag);
            case 1:
                return createBindingForLayoutTag(dataBindingComponent, view, i2, tag);
            case 2:
                return createLayoutBinding(dataBindingComponent, view, i2, tag);
            case 3:
                return createBindingByLayoutId(dataBindingComponent, view, i2, tag);
            case 4:
                return createBindingForTag(dataBindingComponent, view, i2, tag);
            case 5:
                return createBindingForLayouts251To300(dataBindingComponent, view, i2, tag);
            case 6:
                return createBindingForLayouts301To350(dataBindingComponent, view, i2, tag);
            case 7:
                return createDialogBinding(dataBindingComponent, view, i2, tag);
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId(String str) {
        Integer num;
        // Null and unknown names both give 0, the same "not found" value that getDataBinder treats
        // as unknown.
        if (str == null || (num = InnerLayoutIdLookup.layoutIdMap.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // This overload only throws when the first view has no tag. A null or empty array, an
        // unknown layout, or a tagged first view all return null, and only viewArr[0] is checked.
        if (viewArr == null || viewArr.length == 0) {
            return null;
        }
        if (layoutIdLookup.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
