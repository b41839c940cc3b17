package com.jalvetor.mutter;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.databinding.ItemDynamicsGuideBindingImpl;
import com.jalvetor.mutter.databinding.ItemFeedRoomLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemFindGameBindingImpl;
import com.jalvetor.mutter.databinding.ItemFindHotRoomBindingImpl;
import com.jalvetor.mutter.databinding.ItemFriendRoomBindingImpl;
import com.jalvetor.mutter.databinding.ItemGameShareBindingImpl;
import com.jalvetor.mutter.databinding.ItemGiftBagInfoLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemGiftPavilionBadgeBindingImpl;
import com.jalvetor.mutter.databinding.ItemGiftPavilionBadgeTopBindingImpl;
import com.jalvetor.mutter.databinding.ItemGiftPavilionCollectedBindingImpl;
import com.jalvetor.mutter.databinding.ItemGiftPavilionCollectingBindingImpl;
import com.jalvetor.mutter.databinding.ItemGiftPavilionNotCollectedBindingImpl;
import com.jalvetor.mutter.databinding.ItemGiftPavilionTitleBindingImpl;
import com.jalvetor.mutter.databinding.ItemGiftPavilionTopBindingImpl;
import com.jalvetor.mutter.databinding.ItemGiftPavilionTopItemBindingImpl;
import com.jalvetor.mutter.databinding.ItemGroupAtAllBindingImpl;
import com.jalvetor.mutter.databinding.ItemGroupAtUserBindingImpl;
import com.jalvetor.mutter.databinding.ItemGuildComplainImageBindingImpl;
import com.jalvetor.mutter.databinding.ItemKtvChooseSongAlreadyBindingImpl;
import com.jalvetor.mutter.databinding.ItemKtvChooseSongBindingImpl;
import com.jalvetor.mutter.databinding.ItemKtvGrabEndLightBindingImpl;
import com.jalvetor.mutter.databinding.ItemKtvGrabSendMsgBindingImpl;
import com.jalvetor.mutter.databinding.ItemMessageTopBarBindingImpl;
import com.jalvetor.mutter.databinding.ItemMinePalCardBindingImpl;
import com.jalvetor.mutter.databinding.ItemMonthlyCarDayRewardsBindingImpl;
import com.jalvetor.mutter.databinding.ItemMonthlyCarRewardsBindingImpl;
import com.jalvetor.mutter.databinding.ItemNoIntimacyUserBindingImpl;
import com.jalvetor.mutter.databinding.ItemPalImgAddLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemPalImgLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemPalLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemPalSendLyricLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemPalSendTypeLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemPaperAircraftChatBindingImpl;
import com.jalvetor.mutter.databinding.ItemPaperAircraftNewReplyAdapterBindingImpl;
import com.jalvetor.mutter.databinding.ItemPaperAircraftStateTypeLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemPaperAircraftTypeLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemPersonRankEmptyBindingImpl;
import com.jalvetor.mutter.databinding.ItemPlaylistAddSongBindingImpl;
import com.jalvetor.mutter.databinding.ItemPlaylistSongLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemPraiseListLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemPretendCpDescBindingImpl;
import com.jalvetor.mutter.databinding.ItemPretendCpMatchTypeLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemRecordHotLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemRecordSongListLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemRecordSongListSearchLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemRecordSongTemplateStyleListLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemRelationSummonLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomCpChoiceRelationBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomCreateRoomBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomCreateRoomModeBindingImpl;

/**
 * This class maps a layout id and its inflated root view to the binding class for that layout. The
 * method shown covers one block of fifty ids. Each id has exactly one binding class and exactly
 * one accepted root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for internal layout ids 201 to 250; null for any other id.
  private final ViewDataBinding getBindingForLayouts201To250(DataBindingComponent component, View view, int layoutId, Object tag) {
    // The id picks the binding class, and the view's tag confirms that the view was really
    // inflated from that layout. Both must agree, so a view from another layout passed under one
    // of these ids is rejected rather than bound with the wrong class. The tag arrives as an
    // Object, so it can be a String, another type or null. Each case calls equals on the string
    // literal, so none of these throws a NullPointerException. Anything other than the exact
    // expected string reaches that case's throw.
    switch (layoutId) {
      // The cases follow the alphabetical order of the layout names, and the ids run without gaps
      // from 201 to 250. A new layout whose name sorts between two of these cannot take a free
      // number inside the block; the ids after it would have to shift.
      case 201: {
        // The accepted tag is "layout/", then the layout name, then "_0". The whole string must
        // match exactly.
        if ("layout/item_dynamics_guide_0".equals(tag)) {
          // Each call builds a new binding and passes it the caller's component and view as they
          // were received.
          return new ItemDynamicsGuideBindingImpl(component, view);
        }
        // A known id with the wrong tag is treated as an error, not a miss. Returning null here
        // would tell the caller that the id is outside this block and would hide the mismatch. The
        // message includes the received tag, which appears as "null" when the view had none.
        throw new IllegalArgumentException("The tag for item_dynamics_guide is invalid. Received: " + tag);
      }
      case 202: {
        if ("layout/item_feed_room_layout_0".equals(tag)) {
          return new ItemFeedRoomLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_room_layout is invalid. Received: " + tag);
      }
      case 203: {
        if ("layout/item_find_game_0".equals(tag)) {
          return new ItemFindGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_find_game is invalid. Received: " + tag);
      }
      case 204: {
        if ("layout/item_find_hot_room_0".equals(tag)) {
          return new ItemFindHotRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_find_hot_room is invalid. Received: " + tag);
      }
      case 205: {
        if ("layout/item_friend_room_0".equals(tag)) {
          return new ItemFriendRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend_room is invalid. Received: " + tag);
      }
      case 206: {
        if ("layout/item_game_share_0".equals(tag)) {
          return new ItemGameShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_share is invalid. Received: " + tag);
      }
      case 207: {
        if ("layout/item_gift_bag_info_layout_0".equals(tag)) {
          return new ItemGiftBagInfoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_bag_info_layout is invalid. Received: " + tag);
      }
      case 208: {
        // Only exact equality keeps this tag apart from item_gift_pavilion_badge_top in case 209.
        // A startsWith test on this tag would also accept badge_top views and build the wrong
        // binding. The same risk applies to top and top_item in cases 214 and 215, and to
        // ktv_choose_song and ktv_choose_song_already in cases 219 and 220.
        if ("layout/item_gift_pavilion_badge_0".equals(tag)) {
          return new ItemGiftPavilionBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_pavilion_badge is invalid. Received: " + tag);
      }
      case 209: {
        if ("layout/item_gift_pavilion_badge_top_0".equals(tag)) {
          return new ItemGiftPavilionBadgeTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_pavilion_badge_top is invalid. Received: " + tag);
      }
      case 210: {
        if ("layout/item_gift_pavilion_collected_0".equals(tag)) {
          // A contains test on "collected" would also match item_gift_pavilion_not_collected in
          // case 212. The exact match keeps collected, collecting and not_collected as three
          // separate layouts.
          return new ItemGiftPavilionCollectedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_pavilion_collected is invalid. Received: " + tag);
      }
      case 211: {
        if ("layout/item_gift_pavilion_collecting_0".equals(tag)) {
          return new ItemGiftPavilionCollectingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_pavilion_collecting is invalid. Received: " + tag);
      }
      case 212: {
        if ("layout/item_gift_pavilion_not_collected_0".equals(tag)) {
          return new ItemGiftPavilionNotCollectedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_pavilion_not_collected is invalid. Received: " + tag);
      }
      case 213: {
        if ("layout/item_gift_pavilion_title_0".equals(tag)) {
          return new ItemGiftPavilionTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_pavilion_title is invalid. Received: " + tag);
      }
      case 214: {
        if ("layout/item_gift_pavilion_top_0".equals(tag)) {
          return new ItemGiftPavilionTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_pavilion_top is invalid. Received: " + tag);
      }
      case 215: {
        if ("layout/item_gift_pavilion_top_item_0".equals(tag)) {
          return new ItemGiftPavilionTopItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_pavilion_top_item is invalid. Received: " + tag);
      }
      case 216: {
        if ("layout/item_group_at_all_0".equals(tag)) {
          return new ItemGroupAtAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_at_all is invalid. Received: " + tag);
      }
      case 217: {
        if ("layout/item_group_at_user_0".equals(tag)) {
          return new ItemGroupAtUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_at_user is invalid. Received: " + tag);
      }
      case 218: {
        if ("layout/item_guild_complain_image_0".equals(tag)) {
          return new ItemGuildComplainImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guild_complain_image is invalid. Received: " + tag);
      }
      case 219: {
        if ("layout/item_ktv_choose_song_0".equals(tag)) {
          return new ItemKtvChooseSongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ktv_choose_song is invalid. Received: " + tag);
      }
      case 220: {
        if ("layout/item_ktv_choose_song_already_0".equals(tag)) {
          return new ItemKtvChooseSongAlreadyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ktv_choose_song_already is invalid. Received: " + tag);
      }
      case 221: {
        if ("layout/item_ktv_grab_end_light_0".equals(tag)) {
          return new ItemKtvGrabEndLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ktv_grab_end_light is invalid. Received: " + tag);
      }
      case 222: {
        if ("layout/item_ktv_grab_send_msg_0".equals(tag)) {
          return new ItemKtvGrabSendMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ktv_grab_send_msg is invalid. Received: " + tag);
      }
      case 223: {
        if ("layout/item_message_top_bar_0".equals(tag)) {
          return new ItemMessageTopBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_top_bar is invalid. Received: " + tag);
      }
      case 224: {
        if ("layout/item_mine_pal_card_0".equals(tag)) {
          return new ItemMinePalCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mine_pal_card is invalid. Received: " + tag);
      }
      case 225: {
        if ("layout/item_monthly_car_day_rewards_0".equals(tag)) {
          return new ItemMonthlyCarDayRewardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_monthly_car_day_rewards is invalid. Received: " + tag);
      }
      case 226: {
        if ("layout/item_monthly_car_rewards_0".equals(tag)) {
          return new ItemMonthlyCarRewardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_monthly_car_rewards is invalid. Received: " + tag);
      }
      case 227: {
        if ("layout/item_no_intimacy_user_0".equals(tag)) {
          return new ItemNoIntimacyUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_no_intimacy_user is invalid. Received: " + tag);
      }
      case 228: {
        // The tags of item_pal_img_add_layout and item_pal_img_layout differ only in the middle.
        // Matching them loosely would send one layout's views to the other binding.
        if ("layout/item_pal_img_add_layout_0".equals(tag)) {
          return new ItemPalImgAddLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pal_img_add_layout is invalid. Received: " + tag);
      }
      case 229: {
        if ("layout/item_pal_img_layout_0".equals(tag)) {
          return new ItemPalImgLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pal_img_layout is invalid. Received: " + tag);
      }
      case 230: {
        if ("layout/item_pal_layout_0".equals(tag)) {
          return new ItemPalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pal_layout is invalid. Received: " + tag);
      }
      case 231: {
        if ("layout/item_pal_send_lyric_layout_0".equals(tag)) {
          return new ItemPalSendLyricLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pal_send_lyric_layout is invalid. Received: " + tag);
      }
      case 232: {
        if ("layout/item_pal_send_type_layout_0".equals(tag)) {
          return new ItemPalSendTypeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pal_send_type_layout is invalid. Received: " + tag);
      }
      case 233: {
        if ("layout/item_paper_aircraft_chat_0".equals(tag)) {
          return new ItemPaperAircraftChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_paper_aircraft_chat is invalid. Received: " + tag);
      }
      case 234: {
        if ("layout/item_paper_aircraft_new_reply_adapter_0".equals(tag)) {
          return new ItemPaperAircraftNewReplyAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_paper_aircraft_new_reply_adapter is invalid. Received: " + tag);
      }
      case 235: {
        if ("layout/item_paper_aircraft_state_type_layout_0".equals(tag)) {
          return new ItemPaperAircraftStateTypeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_paper_aircraft_state_type_layout is invalid. Received: " + tag);
      }
      case 236: {
        if ("layout/item_paper_aircraft_type_layout_0".equals(tag)) {
          return new ItemPaperAircraftTypeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_paper_aircraft_type_layout is invalid. Received: " + tag);
      }
      case 237: {
        if ("layout/item_person_rank_empty_0".equals(tag)) {
          return new ItemPersonRankEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_person_rank_empty is invalid. Received: " + tag);
      }
      case 238: {
        if ("layout/item_playlist_add_song_0".equals(tag)) {
          return new ItemPlaylistAddSongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_playlist_add_song is invalid. Received: " + tag);
      }
      case 239: {
        if ("layout/item_playlist_song_layout_0".equals(tag)) {
          return new ItemPlaylistSongLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_playlist_song_layout is invalid. Received: " + tag);
      }
      case 240: {
        if ("layout/item_praise_list_layout_0".equals(tag)) {
          return new ItemPraiseListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_praise_list_layout is invalid. Received: " + tag);
      }
      case 241: {
        if ("layout/item_pretend_cp_desc_0".equals(tag)) {
          return new ItemPretendCpDescBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pretend_cp_desc is invalid. Received: " + tag);
      }
      case 242: {
        if ("layout/item_pretend_cp_match_type_layout_0".equals(tag)) {
          return new ItemPretendCpMatchTypeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pretend_cp_match_type_layout is invalid. Received: " + tag);
      }
      case 243: {
        if ("layout/item_record_hot_layout_0".equals(tag)) {
          return new ItemRecordHotLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_record_hot_layout is invalid. Received: " + tag);
      }
      case 244: {
        if ("layout/item_record_song_list_layout_0".equals(tag)) {
          return new ItemRecordSongListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_record_song_list_layout is invalid. Received: " + tag);
      }
      case 245: {
        if ("layout/item_record_song_list_search_layout_0".equals(tag)) {
          return new ItemRecordSongListSearchLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_record_song_list_search_layout is invalid. Received: " + tag);
      }
      case 246: {
        if ("layout/item_record_song_template_style_list_layout_0".equals(tag)) {
          return new ItemRecordSongTemplateStyleListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_record_song_template_style_list_layout is invalid. Received: " + tag);
      }
      case 247: {
        if ("layout/item_relation_summon_layout_0".equals(tag)) {
          return new ItemRelationSummonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_relation_summon_layout is invalid. Received: " + tag);
      }
      case 248: {
        if ("layout/item_room_cp_choice_relation_0".equals(tag)) {
          return new ItemRoomCpChoiceRelationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_cp_choice_relation is invalid. Received: " + tag);
      }
      case 249: {
        if ("layout/item_room_create_room_0".equals(tag)) {
          return new ItemRoomCreateRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_create_room is invalid. Received: " + tag);
      }
      case 250: {
        if ("layout/item_room_create_room_mode_0".equals(tag)) {
          // Case 250 is the top of this block. Id 251 falls through to the null return below.
          return new ItemRoomCreateRoomModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_create_room_mode is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 201 to 250, because every id in that range has a case that
    // either returns a binding or throws. Null tells the caller that the id belongs to another
    // block and the search should continue. It is not a failure, so a caller should not turn it
    // into an exception.
    return null;
  }

}
