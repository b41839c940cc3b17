package com.jalvetor.mutter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.databinding.ActivityAboutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityBcMarkDownLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityConstrainRelationLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityDynamicNotifyLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityDynamicNotifyNewLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityDynamicPraiseListLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityGitfPavilionBadgeLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityGitfPavilionLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityGroupGameWorldBindingImpl;
import com.jalvetor.mutter.databinding.ActivityGroupTalkAtUserBindingImpl;
import com.jalvetor.mutter.databinding.ActivityGroupTalkSettingBindingImpl;
import com.jalvetor.mutter.databinding.ActivityGuardWalRulesBindingImpl;
import com.jalvetor.mutter.databinding.ActivityGuildComplainBindingImpl;
import com.jalvetor.mutter.databinding.ActivityKtvGrabEndBindingImpl;
import com.jalvetor.mutter.databinding.ActivityKtvGrabEntryBindingImpl;
import com.jalvetor.mutter.databinding.ActivityMentorSquareLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityMinePalBindingImpl;
import com.jalvetor.mutter.databinding.ActivityNoIntimacyListBindingImpl;
import com.jalvetor.mutter.databinding.ActivityOnlineFriendBindingImpl;
import com.jalvetor.mutter.databinding.ActivityOtherSettingBindingImpl;
import com.jalvetor.mutter.databinding.ActivityPaperAircraftBindingImpl;
import com.jalvetor.mutter.databinding.ActivityPaperAircraftChatBindingImpl;
import com.jalvetor.mutter.databinding.ActivityPaperAircraftPickBindingImpl;
import com.jalvetor.mutter.databinding.ActivityPretendCpMatchLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityRequestNumberBindingImpl;
import com.jalvetor.mutter.databinding.ActivityRoomInviteLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivitySelectPalBindingImpl;
import com.jalvetor.mutter.databinding.ActivityShareDynamicBindingImpl;
import com.jalvetor.mutter.databinding.ActivityTopPicSelectBindingImpl;
import com.jalvetor.mutter.databinding.ActivityUploadVideoBindingImpl;
import com.jalvetor.mutter.databinding.ActivityUserDynamicLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityVoiceCardListLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivtiyVipCardSettingBindingImpl;
import com.jalvetor.mutter.databinding.BlockAuctionAnimationBindingImpl;
import com.jalvetor.mutter.databinding.BlockFeedJoinRoomBindingImpl;
import com.jalvetor.mutter.databinding.BlockOmiaiAnimationBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomAggregationLayoutBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomCpBgBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomCpChoiceSuccessBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomDanmakuBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomFishingBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomGameBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomGameLevelUpGuideBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomGameMsgMaskBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomGameOldBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomGiftBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomImmortalGameBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomKtvChorusBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomKtvChorusEndBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomKtvGrabBindingImpl;

/**
 * Turns an inflated root view into its typed ViewDataBinding. Each internal id pairs with exactly
 * one binding class and one expected tag string. Adding a layout means adding a constant, a case
 * and an import that agree with each other; a constant without a case always ends in the null
 * return.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run densely from 1 to 50 and are unrelated to the resource ids in R.layout.
   * Leaving 0 unused matters: a SparseIntArray lookup that misses returns 0, and since no case
   * matches 0, the switch falls through to null instead of building some other layout's binding.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYBCMARKDOWNLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYCONSTRAINRELATIONLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYDYNAMICNOTIFYLAYOUT = 4;

  private static final int LAYOUT_ACTIVITYDYNAMICNOTIFYNEWLAYOUT = 5;

  private static final int LAYOUT_ACTIVITYDYNAMICPRAISELISTLAYOUT = 6;

  private static final int LAYOUT_ACTIVITYGITFPAVILIONBADGELAYOUT = 7;

  private static final int LAYOUT_ACTIVITYGITFPAVILIONLAYOUT = 8;

  private static final int LAYOUT_ACTIVITYGROUPGAMEWORLD = 9;

  private static final int LAYOUT_ACTIVITYGROUPTALKATUSER = 10;

  private static final int LAYOUT_ACTIVITYGROUPTALKSETTING = 11;

  private static final int LAYOUT_ACTIVITYGUARDWALRULES = 12;

  private static final int LAYOUT_ACTIVITYGUILDCOMPLAIN = 13;

  private static final int LAYOUT_ACTIVITYKTVGRABEND = 14;

  private static final int LAYOUT_ACTIVITYKTVGRABENTRY = 15;

  private static final int LAYOUT_ACTIVITYMENTORSQUARELAYOUT = 16;

  private static final int LAYOUT_ACTIVITYMINEPAL = 17;

  private static final int LAYOUT_ACTIVITYNOINTIMACYLIST = 18;

  private static final int LAYOUT_ACTIVITYONLINEFRIEND = 19;

  private static final int LAYOUT_ACTIVITYOTHERSETTING = 20;

  private static final int LAYOUT_ACTIVITYPAPERAIRCRAFT = 21;

  private static final int LAYOUT_ACTIVITYPAPERAIRCRAFTCHAT = 22;

  private static final int LAYOUT_ACTIVITYPAPERAIRCRAFTPICK = 23;

  private static final int LAYOUT_ACTIVITYPRETENDCPMATCHLAYOUT = 24;

  private static final int LAYOUT_ACTIVITYREQUESTNUMBER = 25;

  private static final int LAYOUT_ACTIVITYROOMINVITELAYOUT = 26;

  private static final int LAYOUT_ACTIVITYSELECTPAL = 27;

  private static final int LAYOUT_ACTIVITYSHAREDYNAMIC = 28;

  private static final int LAYOUT_ACTIVITYTOPPICSELECT = 29;

  private static final int LAYOUT_ACTIVITYUPLOADVIDEO = 30;

  private static final int LAYOUT_ACTIVITYUSERDYNAMICLAYOUT = 31;

  private static final int LAYOUT_ACTIVITYVOICECARDLISTLAYOUT = 32;

  /**
   * Spelled to match the layout name checked in its case below; changing it alone has no effect on
   * the tag match, which uses the literal.
   */
  private static final int LAYOUT_ACTIVTIYVIPCARDSETTING = 33;

  private static final int LAYOUT_BLOCKAUCTIONANIMATION = 34;

  private static final int LAYOUT_BLOCKFEEDJOINROOM = 35;

  private static final int LAYOUT_BLOCKOMIAIANIMATION = 36;

  private static final int LAYOUT_BLOCKROOMAGGREGATIONLAYOUT = 37;

  private static final int LAYOUT_BLOCKROOMCPBG = 38;

  private static final int LAYOUT_BLOCKROOMCPCHOICESUCCESS = 39;

  private static final int LAYOUT_BLOCKROOMDANMAKU = 40;

  private static final int LAYOUT_BLOCKROOMFISHING = 41;

  private static final int LAYOUT_BLOCKROOMGAME = 42;

  private static final int LAYOUT_BLOCKROOMGAMELEVELUPGUIDE = 43;

  private static final int LAYOUT_BLOCKROOMGAMEMSGMASK = 44;

  private static final int LAYOUT_BLOCKROOMGAMEOLD = 45;

  private static final int LAYOUT_BLOCKROOMGIFT = 46;

  private static final int LAYOUT_BLOCKROOMIMMORTALGAME = 47;

  private static final int LAYOUT_BLOCKROOMKTVCHORUS = 48;

  private static final int LAYOUT_BLOCKROOMKTVCHORUSEND = 49;

  private static final int LAYOUT_BLOCKROOMKTVGRAB = 50;

  /**
   * The 365 is only an initial capacity. SparseIntArray grows past it when more keys are put, so
   * it does not cap how many layouts can be registered. Being static, one table is shared by every
   * instance of this mapper.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(365);

  // Creates the binding for an internal layout id after checking the root view's tag.
  private final ViewDataBinding internalGetViewDataBinding(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Case labels must be distinct compile-time constants, so a duplicate id value stops the class
    // from compiling rather than silently shadowing a layout. The numbers are private to this
    // class, so renumbering touches nothing outside it as long as the constants and cases change
    // together.
    switch(internalId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // Calling equals on the literal keeps a null tag from throwing NullPointerException. A
        // missing tag just fails the match and reaches the IllegalArgumentException below, whose
        // message then reads "Received: null". The match is exact and case-sensitive, so the tag
        // must carry the "layout/" prefix and the "_0" suffix exactly as written here.
        if ("layout/activity_about_0".equals(tag)) {
          // The binding wraps the given root view, and component is handed through as received,
          // with no check or substitution in this method.
          return new ActivityAboutBindingImpl(component, view);
        }
        // Throwing here, rather than returning null, separates a known layout whose root tag is
        // wrong or lost from an unknown id. The received tag is included so the mismatch can be
        // read off the message.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      // Every case follows the same shape: an exact tag check, then construction, otherwise an
      // exception naming the layout. The layout name in the message is a plain string, so it must
      // be kept in step with the tag literal by hand when a layout is renamed.
      case  LAYOUT_ACTIVITYBCMARKDOWNLAYOUT: {
        if ("layout/activity_bc_mark_down_layout_0".equals(tag)) {
          return new ActivityBcMarkDownLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bc_mark_down_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONSTRAINRELATIONLAYOUT: {
        if ("layout/activity_constrain_relation_layout_0".equals(tag)) {
          return new ActivityConstrainRelationLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_constrain_relation_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDYNAMICNOTIFYLAYOUT: {
        if ("layout/activity_dynamic_notify_layout_0".equals(tag)) {
          return new ActivityDynamicNotifyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_notify_layout is invalid. Received: " + tag);
      }
      // The tag check is whole-string equality, so "activity_dynamic_notify_new_layout_0" never
      // matches the case for activity_dynamic_notify_layout above despite the shared words. Each
      // of these layouts needs its own case.
      case  LAYOUT_ACTIVITYDYNAMICNOTIFYNEWLAYOUT: {
        if ("layout/activity_dynamic_notify_new_layout_0".equals(tag)) {
          return new ActivityDynamicNotifyNewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_notify_new_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDYNAMICPRAISELISTLAYOUT: {
        if ("layout/activity_dynamic_praise_list_layout_0".equals(tag)) {
          return new ActivityDynamicPraiseListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_praise_list_layout is invalid. Received: " + tag);
      }
      // The same holds for "gitf" here and in the next case: the tag literal must match the layout
      // name as it is spelled, not a corrected spelling.
      case  LAYOUT_ACTIVITYGITFPAVILIONBADGELAYOUT: {
        if ("layout/activity_gitf_pavilion_badge_layout_0".equals(tag)) {
          return new ActivityGitfPavilionBadgeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gitf_pavilion_badge_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGITFPAVILIONLAYOUT: {
        if ("layout/activity_gitf_pavilion_layout_0".equals(tag)) {
          return new ActivityGitfPavilionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gitf_pavilion_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPGAMEWORLD: {
        if ("layout/activity_group_game_world_0".equals(tag)) {
          return new ActivityGroupGameWorldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_game_world is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPTALKATUSER: {
        if ("layout/activity_group_talk_at_user_0".equals(tag)) {
          return new ActivityGroupTalkAtUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_talk_at_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPTALKSETTING: {
        if ("layout/activity_group_talk_setting_0".equals(tag)) {
          return new ActivityGroupTalkSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_talk_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUARDWALRULES: {
        if ("layout/activity_guard_wal_rules_0".equals(tag)) {
          return new ActivityGuardWalRulesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guard_wal_rules is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUILDCOMPLAIN: {
        if ("layout/activity_guild_complain_0".equals(tag)) {
          return new ActivityGuildComplainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guild_complain is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKTVGRABEND: {
        if ("layout/activity_ktv_grab_end_0".equals(tag)) {
          return new ActivityKtvGrabEndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ktv_grab_end is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKTVGRABENTRY: {
        if ("layout/activity_ktv_grab_entry_0".equals(tag)) {
          return new ActivityKtvGrabEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ktv_grab_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMENTORSQUARELAYOUT: {
        if ("layout/activity_mentor_square_layout_0".equals(tag)) {
          return new ActivityMentorSquareLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mentor_square_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMINEPAL: {
        if ("layout/activity_mine_pal_0".equals(tag)) {
          return new ActivityMinePalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine_pal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOINTIMACYLIST: {
        if ("layout/activity_no_intimacy_list_0".equals(tag)) {
          return new ActivityNoIntimacyListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_no_intimacy_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONLINEFRIEND: {
        if ("layout/activity_online_friend_0".equals(tag)) {
          return new ActivityOnlineFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_online_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTHERSETTING: {
        if ("layout/activity_other_setting_0".equals(tag)) {
          return new ActivityOtherSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAPERAIRCRAFT: {
        if ("layout/activity_paper_aircraft_0".equals(tag)) {
          return new ActivityPaperAircraftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_paper_aircraft is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAPERAIRCRAFTCHAT: {
        if ("layout/activity_paper_aircraft_chat_0".equals(tag)) {
          return new ActivityPaperAircraftChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_paper_aircraft_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAPERAIRCRAFTPICK: {
        if ("layout/activity_paper_aircraft_pick_0".equals(tag)) {
          return new ActivityPaperAircraftPickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_paper_aircraft_pick is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRETENDCPMATCHLAYOUT: {
        if ("layout/activity_pretend_cp_match_layout_0".equals(tag)) {
          return new ActivityPretendCpMatchLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pretend_cp_match_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREQUESTNUMBER: {
        if ("layout/activity_request_number_0".equals(tag)) {
          return new ActivityRequestNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_request_number is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROOMINVITELAYOUT: {
        if ("layout/activity_room_invite_layout_0".equals(tag)) {
          return new ActivityRoomInviteLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_invite_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTPAL: {
        if ("layout/activity_select_pal_0".equals(tag)) {
          return new ActivitySelectPalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_pal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREDYNAMIC: {
        if ("layout/activity_share_dynamic_0".equals(tag)) {
          return new ActivityShareDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTOPPICSELECT: {
        if ("layout/activity_top_pic_select_0".equals(tag)) {
          return new ActivityTopPicSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_top_pic_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPLOADVIDEO: {
        if ("layout/activity_upload_video_0".equals(tag)) {
          return new ActivityUploadVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upload_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERDYNAMICLAYOUT: {
        if ("layout/activity_user_dynamic_layout_0".equals(tag)) {
          return new ActivityUserDynamicLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_dynamic_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOICECARDLISTLAYOUT: {
        if ("layout/activity_voice_card_list_layout_0".equals(tag)) {
          return new ActivityVoiceCardListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_card_list_layout is invalid. Received: " + tag);
      }
      // The spelling "activtiy" is part of the layout name, and the tag literal, the constant and
      // the class name all use it. Correcting only one of them would make this tag check fail
      // every time the layout is bound.
      case  LAYOUT_ACTIVTIYVIPCARDSETTING: {
        if ("layout/activtiy_vip_card_setting_0".equals(tag)) {
          return new ActivtiyVipCardSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activtiy_vip_card_setting is invalid. Received: " + tag);
      }
      // Ids continue from 34 onward for the block_ layouts without a gap after the activity ones.
      // Nothing here depends on that grouping, only on every id being unique and non-zero.
      case  LAYOUT_BLOCKAUCTIONANIMATION: {
        if ("layout/block_auction_animation_0".equals(tag)) {
          return new BlockAuctionAnimationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_auction_animation is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKFEEDJOINROOM: {
        if ("layout/block_feed_join_room_0".equals(tag)) {
          return new BlockFeedJoinRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_feed_join_room is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKOMIAIANIMATION: {
        if ("layout/block_omiai_animation_0".equals(tag)) {
          return new BlockOmiaiAnimationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_omiai_animation is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKROOMAGGREGATIONLAYOUT: {
        if ("layout/block_room_aggregation_layout_0".equals(tag)) {
          return new BlockRoomAggregationLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_aggregation_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKROOMCPBG: {
        if ("layout/block_room_cp_bg_0".equals(tag)) {
          return new BlockRoomCpBgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_cp_bg is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKROOMCPCHOICESUCCESS: {
        if ("layout/block_room_cp_choice_success_0".equals(tag)) {
          return new BlockRoomCpChoiceSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_cp_choice_success is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKROOMDANMAKU: {
        if ("layout/block_room_danmaku_0".equals(tag)) {
          return new BlockRoomDanmakuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_danmaku is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKROOMFISHING: {
        if ("layout/block_room_fishing_0".equals(tag)) {
          return new BlockRoomFishingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_fishing is invalid. Received: " + tag);
      }
      // block_room_game, block_room_game_level_up_guide, block_room_game_msg_mask and
      // block_room_game_old each keep their own id. Only the full tag decides which binding class
      // is built.
      case  LAYOUT_BLOCKROOMGAME: {
        if ("layout/block_room_game_0".equals(tag)) {
          return new BlockRoomGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_game is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKROOMGAMELEVELUPGUIDE: {
        if ("layout/block_room_game_level_up_guide_0".equals(tag)) {
          return new BlockRoomGameLevelUpGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_game_level_up_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKROOMGAMEMSGMASK: {
        if ("layout/block_room_game_msg_mask_0".equals(tag)) {
          return new BlockRoomGameMsgMaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_game_msg_mask is invalid. Received: " + tag);
      }
      // block_room_game_old and block_room_game are separate layouts with separate ids and binding
      // classes. A root view tagged for one cannot be bound through the other's id.
      case  LAYOUT_BLOCKROOMGAMEOLD: {
        if ("layout/block_room_game_old_0".equals(tag)) {
          return new BlockRoomGameOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_game_old is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKROOMGIFT: {
        if ("layout/block_room_gift_0".equals(tag)) {
          return new BlockRoomGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKROOMIMMORTALGAME: {
        if ("layout/block_room_immortal_game_0".equals(tag)) {
          return new BlockRoomImmortalGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_immortal_game is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKROOMKTVCHORUS: {
        if ("layout/block_room_ktv_chorus_0".equals(tag)) {
          return new BlockRoomKtvChorusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_ktv_chorus is invalid. Received: " + tag);
      }
      // "block_room_ktv_chorus_end_0" shares a prefix with block_room_ktv_chorus, but equality
      // leaves no prefix match. A view tagged for one of these layouts is rejected by the other's
      // case with an exception.
      case  LAYOUT_BLOCKROOMKTVCHORUSEND: {
        if ("layout/block_room_ktv_chorus_end_0".equals(tag)) {
          return new BlockRoomKtvChorusEndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_ktv_chorus_end is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKROOMKTVGRAB: {
        if ("layout/block_room_ktv_grab_0".equals(tag)) {
          return new BlockRoomKtvGrabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_ktv_grab is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the fifty cases, including 0, which
    // SparseIntArray.get returns for a key that was never put. A null here means the id is not one
    // this mapper knows. That differs from the exception thrown above, which means the id is known
    // but the root view's tag is wrong.
    return null;
  }

}
