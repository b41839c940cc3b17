package com.jalvetor.mutter;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.databinding.DialogPayTypeChoiceLayoutBindingImpl;
import com.jalvetor.mutter.databinding.DialogPretendTipsBindingImpl;
import com.jalvetor.mutter.databinding.DialogPublishConfessionBindingImpl;
import com.jalvetor.mutter.databinding.DialogReceiveCompleteInfoBindingImpl;
import com.jalvetor.mutter.databinding.DialogRecordMusicTuningBindingImpl;
import com.jalvetor.mutter.databinding.DialogRelationSummonLayoutBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomCpBindBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomCpMatchBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomCpRelationBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomCreateRoomBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomCreateRoomNewBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomExchangeGiftUserLayoutBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomKtvGrabCloseBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomKtvGrabGuideBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomLuckyBagBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomLuckyBagSuccessBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomNewUserGuideBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomNoticeBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomShareBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomShareMoreBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomToolsMoreFunctionBindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomToolsMoreFunctionItem01BindingImpl;
import com.jalvetor.mutter.databinding.DialogRoomToolsMoreFunctionItem03BindingImpl;
import com.jalvetor.mutter.databinding.DialogSelectMyFollowListBindingImpl;
import com.jalvetor.mutter.databinding.DialogSignInSuccessBindingImpl;
import com.jalvetor.mutter.databinding.DialogSparkBindingImpl;
import com.jalvetor.mutter.databinding.DialogTalkRoomCpRelationBindingImpl;
import com.jalvetor.mutter.databinding.DialogUnUseRedPacketBindingImpl;
import com.jalvetor.mutter.databinding.DialogUserCardBindingImpl;
import com.jalvetor.mutter.databinding.DialogVipCardPreviewBindingImpl;
import com.jalvetor.mutter.databinding.DialogWebTurnTable02BindingImpl;
import com.jalvetor.mutter.databinding.DialogWebTurnTableBindingImpl;
import com.jalvetor.mutter.databinding.DialogWeekSignInBindingImpl;
import com.jalvetor.mutter.databinding.FragmentConfessionListBindingImpl;
import com.jalvetor.mutter.databinding.FragmentDynamicNotifyBindingImpl;
import com.jalvetor.mutter.databinding.FragmentGroupSquareRankChildBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeGruopTalkBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeRoomBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendCreateGruopBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendGruopSquareBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendGruopSquareListItem01BindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendListItem01BindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSearchGruopBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSearchGruopListItem01BindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSettingGroupInfoBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSettingInfoBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSingHeadBindingImpl;
import com.jalvetor.mutter.databinding.FragmentHomeSingHeadNewBindingImpl;
import com.jalvetor.mutter.databinding.FragmentLikeWorksBindingImpl;

/**
 * Picks the binding class for a view from two inputs that must agree: the layout id and the tag
 * passed with the view. The mapping here covers ids 101 through 150. For these, a disagreement
 * between id and tag is an error, while an id outside the range yields null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Turns a layout id (101 to 150) and its tag into the matching generated binding for a view.
  private final ViewDataBinding createLayoutBinding(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // There is one case per id from 101 to 150, and each ties exactly one id to one tag string and
    // one binding class. An id with no case skips straight to the null return. So changing or
    // removing a case number silently takes that layout out of this mapping instead of failing
    // here.
    switch(layoutId) {
      case 101: {
        // The literal is the receiver of equals, so a null tag compares false instead of raising a
        // NullPointerException, and it reaches the throw below with a message ending in "Received:
        // null". Every case follows this pattern. Only the exact string "layout/" + layout name +
        // "_0" passes. A view whose tag names a different layout is rejected rather than bound
        // with this class.
        if ("layout/dialog_pay_type_choice_layout_0".equals(tag)) {
          // A new binding is built on every call, and nothing here caches or reuses one. The
          // component and view go to the constructor exactly as received.
          return new DialogPayTypeChoiceLayoutBindingImpl(component, view);
        }
        // Throwing here instead of returning null separates "known id, wrong tag" from "unknown
        // id", which falls through to null. The received tag is echoed so the mismatched view can
        // be traced.
        throw new IllegalArgumentException("The tag for dialog_pay_type_choice_layout is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/dialog_pretend_tips_0".equals(tag)) {
          return new DialogPretendTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pretend_tips is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/dialog_publish_confession_0".equals(tag)) {
          return new DialogPublishConfessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_publish_confession is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/dialog_receive_complete_info_0".equals(tag)) {
          return new DialogReceiveCompleteInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_receive_complete_info is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/dialog_record_music_tuning_0".equals(tag)) {
          return new DialogRecordMusicTuningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_record_music_tuning is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/dialog_relation_summon_layout_0".equals(tag)) {
          return new DialogRelationSummonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_relation_summon_layout is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/dialog_room_cp_bind_0".equals(tag)) {
          return new DialogRoomCpBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_cp_bind is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/dialog_room_cp_match_0".equals(tag)) {
          return new DialogRoomCpMatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_cp_match is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/dialog_room_cp_relation_0".equals(tag)) {
          return new DialogRoomCpRelationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_cp_relation is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/dialog_room_create_room_0".equals(tag)) {
          return new DialogRoomCreateRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_create_room is invalid. Received: " + tag);
      }
      case 111: {
        // Matching is exact, not by prefix. The tag for case 110,
        // "layout/dialog_room_create_room_0", fails this check even though one layout name begins
        // with the other. Each id therefore accepts only its own layout.
        if ("layout/dialog_room_create_room_new_0".equals(tag)) {
          return new DialogRoomCreateRoomNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_create_room_new is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/dialog_room_exchange_gift_user_layout_0".equals(tag)) {
          return new DialogRoomExchangeGiftUserLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_exchange_gift_user_layout is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/dialog_room_ktv_grab_close_0".equals(tag)) {
          return new DialogRoomKtvGrabCloseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_ktv_grab_close is invalid. Received: " + tag);
      }
      case 114: {
        if ("layout/dialog_room_ktv_grab_guide_0".equals(tag)) {
          return new DialogRoomKtvGrabGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_ktv_grab_guide is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/dialog_room_lucky_bag_0".equals(tag)) {
          return new DialogRoomLuckyBagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_lucky_bag is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/dialog_room_lucky_bag_success_0".equals(tag)) {
          return new DialogRoomLuckyBagSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_lucky_bag_success is invalid. Received: " + tag);
      }
      case 117: {
        if ("layout/dialog_room_new_user_guide_0".equals(tag)) {
          return new DialogRoomNewUserGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_new_user_guide is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/dialog_room_notice_0".equals(tag)) {
          return new DialogRoomNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_notice is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/dialog_room_share_0".equals(tag)) {
          return new DialogRoomShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_share is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/dialog_room_share_more_0".equals(tag)) {
          return new DialogRoomShareMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_share_more is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/dialog_room_tools_more_function_0".equals(tag)) {
          return new DialogRoomToolsMoreFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_tools_more_function is invalid. Received: " + tag);
      }
      case 122: {
        if ("layout/dialog_room_tools_more_function_item_01_0".equals(tag)) {
          return new DialogRoomToolsMoreFunctionItem01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_tools_more_function_item_01 is invalid. Received: " + tag);
      }
      case 123: {
        // Cases 122 and 123 both belong to dialog_room_tools_more_function, but each has its own
        // id, tag and class. A view tagged for item_01 arriving with id 123 is rejected.
        if ("layout/dialog_room_tools_more_function_item_03_0".equals(tag)) {
          return new DialogRoomToolsMoreFunctionItem03BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_tools_more_function_item_03 is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/dialog_select_my_follow_list_0".equals(tag)) {
          return new DialogSelectMyFollowListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_my_follow_list is invalid. Received: " + tag);
      }
      case 125: {
        if ("layout/dialog_sign_in_success_0".equals(tag)) {
          return new DialogSignInSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sign_in_success is invalid. Received: " + tag);
      }
      case 126: {
        if ("layout/dialog_spark_0".equals(tag)) {
          return new DialogSparkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_spark is invalid. Received: " + tag);
      }
      case 127: {
        if ("layout/dialog_talk_room_cp_relation_0".equals(tag)) {
          return new DialogTalkRoomCpRelationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_talk_room_cp_relation is invalid. Received: " + tag);
      }
      case 128: {
        if ("layout/dialog_un_use_red_packet_0".equals(tag)) {
          return new DialogUnUseRedPacketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_un_use_red_packet is invalid. Received: " + tag);
      }
      case 129: {
        if ("layout/dialog_user_card_0".equals(tag)) {
          return new DialogUserCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_user_card is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/dialog_vip_card_preview_0".equals(tag)) {
          return new DialogVipCardPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_card_preview is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/dialog_web_turn_table_0".equals(tag)) {
          return new DialogWebTurnTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_web_turn_table is invalid. Received: " + tag);
      }
      case 132: {
        // The trailing "_0" comes after the layout's full name. So dialog_web_turn_table_02 gives
        // "layout/dialog_web_turn_table_02_0", where "_02" belongs to the name and "_0" is the
        // suffix. This tag never matches case 131's "layout/dialog_web_turn_table_0".
        if ("layout/dialog_web_turn_table_02_0".equals(tag)) {
          return new DialogWebTurnTable02BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_web_turn_table_02 is invalid. Received: " + tag);
      }
      case 133: {
        if ("layout/dialog_week_sign_in_0".equals(tag)) {
          return new DialogWeekSignInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_week_sign_in is invalid. Received: " + tag);
      }
      case 134: {
        if ("layout/fragment_confession_list_0".equals(tag)) {
          return new FragmentConfessionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confession_list is invalid. Received: " + tag);
      }
      case 135: {
        if ("layout/fragment_dynamic_notify_0".equals(tag)) {
          return new FragmentDynamicNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_notify is invalid. Received: " + tag);
      }
      case 136: {
        if ("layout/fragment_group_square_rank_child_0".equals(tag)) {
          return new FragmentGroupSquareRankChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_square_rank_child is invalid. Received: " + tag);
      }
      case 137: {
        if ("layout/fragment_home_gruop_talk_0".equals(tag)) {
          return new FragmentHomeGruopTalkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_gruop_talk is invalid. Received: " + tag);
      }
      case 138: {
        if ("layout/fragment_home_room_0".equals(tag)) {
          return new FragmentHomeRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_room is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/fragment_home_seek_friend_0".equals(tag)) {
          return new FragmentHomeSeekFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_seek_friend is invalid. Received: " + tag);
      }
      case 140: {
        if ("layout/fragment_home_seek_friend_create_gruop_0".equals(tag)) {
          return new FragmentHomeSeekFriendCreateGruopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_seek_friend_create_gruop is invalid. Received: " + tag);
      }
      case 141: {
        if ("layout/fragment_home_seek_friend_gruop_square_0".equals(tag)) {
          return new FragmentHomeSeekFriendGruopSquareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_seek_friend_gruop_square is invalid. Received: " + tag);
      }
      case 142: {
        // Cases 142 and 143 both end in list_item_01 but have different full names, so their tags
        // differ. Each string must keep its whole path, or views for one id would be checked
        // against the other's tag and throw.
        if ("layout/fragment_home_seek_friend_gruop_square_list_item_01_0".equals(tag)) {
          return new FragmentHomeSeekFriendGruopSquareListItem01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_seek_friend_gruop_square_list_item_01 is invalid. Received: " + tag);
      }
      case 143: {
        if ("layout/fragment_home_seek_friend_list_item_01_0".equals(tag)) {
          return new FragmentHomeSeekFriendListItem01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_seek_friend_list_item_01 is invalid. Received: " + tag);
      }
      case 144: {
        if ("layout/fragment_home_seek_friend_search_gruop_0".equals(tag)) {
          return new FragmentHomeSeekFriendSearchGruopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_seek_friend_search_gruop is invalid. Received: " + tag);
      }
      case 145: {
        if ("layout/fragment_home_seek_friend_search_gruop_list_item_01_0".equals(tag)) {
          return new FragmentHomeSeekFriendSearchGruopListItem01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_seek_friend_search_gruop_list_item_01 is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/fragment_home_seek_friend_setting_group_info_0".equals(tag)) {
          return new FragmentHomeSeekFriendSettingGroupInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_seek_friend_setting_group_info is invalid. Received: " + tag);
      }
      case 147: {
        if ("layout/fragment_home_seek_friend_setting_info_0".equals(tag)) {
          return new FragmentHomeSeekFriendSettingInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_seek_friend_setting_info is invalid. Received: " + tag);
      }
      case 148: {
        if ("layout/fragment_home_sing_head_0".equals(tag)) {
          return new FragmentHomeSingHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_sing_head is invalid. Received: " + tag);
      }
      case 149: {
        // The "_new" layout has its own id and tag. "layout/fragment_home_sing_head_0" from case
        // 148 does not pass here, and this tag does not pass there.
        if ("layout/fragment_home_sing_head_new_0".equals(tag)) {
          return new FragmentHomeSingHeadNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_sing_head_new is invalid. Received: " + tag);
      }
      case 150: {
        if ("layout/fragment_like_works_0".equals(tag)) {
          return new FragmentLikeWorksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_like_works is invalid. Received: " + tag);
      }
    }
    // This is reached only for ids outside 101 to 150, and the tag is never examined on this path.
    // The null tells the caller there is no binding here for that id. Unlike a known id with the
    // wrong tag, it throws nothing.
    return null;
  }

}
