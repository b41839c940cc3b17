package com.jalvetor.mutter;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.databinding.FragmentMessageBindingImpl;
import com.jalvetor.mutter.databinding.FragmentNewVersionTipBindingImpl;
import com.jalvetor.mutter.databinding.FragmentNotifyBindingImpl;
import com.jalvetor.mutter.databinding.FragmentPlaylistAddLayoutBindingImpl;
import com.jalvetor.mutter.databinding.FragmentPlaylistSearchSongLayoutBindingImpl;
import com.jalvetor.mutter.databinding.FragmentPlaylistSongChildLayoutBindingImpl;
import com.jalvetor.mutter.databinding.FragmentPlaylistSongLayoutBindingImpl;
import com.jalvetor.mutter.databinding.FragmentRecommendDynamicBindingImpl;
import com.jalvetor.mutter.databinding.FragmentRecordChoiceBindingImpl;
import com.jalvetor.mutter.databinding.FragmentRecordHotBindingImpl;
import com.jalvetor.mutter.databinding.FragmentRecordSongListBindingImpl;
import com.jalvetor.mutter.databinding.FragmentRequestNumberSingingBindingImpl;
import com.jalvetor.mutter.databinding.FragmentRoomSettingBindingImpl;
import com.jalvetor.mutter.databinding.FragmentSongAggregationBindingImpl;
import com.jalvetor.mutter.databinding.FragmentSongRatingListBindingImpl;
import com.jalvetor.mutter.databinding.FragmentSuperStarRankBindingImpl;
import com.jalvetor.mutter.databinding.FragmentSuperStarRankListItem01BindingImpl;
import com.jalvetor.mutter.databinding.FragmentTopicWorksBindingImpl;
import com.jalvetor.mutter.databinding.FragmentTopicWorksEnergyBindingImpl;
import com.jalvetor.mutter.databinding.FragmentUserGroupWorksLayoutBindingImpl;
import com.jalvetor.mutter.databinding.FragmentUserWorksBindingImpl;
import com.jalvetor.mutter.databinding.FragmentVoiceCardListLayoutBindingImpl;
import com.jalvetor.mutter.databinding.HomeChatLobbyBindingImpl;
import com.jalvetor.mutter.databinding.HomeChatLobbyItem02BindingImpl;
import com.jalvetor.mutter.databinding.HomeChatLobbyItem03BindingImpl;
import com.jalvetor.mutter.databinding.HomeChatLobbyItemBindingImpl;
import com.jalvetor.mutter.databinding.HomeLobbySpecificationBindingImpl;
import com.jalvetor.mutter.databinding.IdCardActivityBindingImpl;
import com.jalvetor.mutter.databinding.ItemApplyForSongBindingImpl;
import com.jalvetor.mutter.databinding.ItemAtSearchUserBindingImpl;
import com.jalvetor.mutter.databinding.ItemAuctionApplyLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemAuctionGiftBindingImpl;
import com.jalvetor.mutter.databinding.ItemBlockRoomCooperativeCombatBindingImpl;
import com.jalvetor.mutter.databinding.ItemCommentFaceBigBindingImpl;
import com.jalvetor.mutter.databinding.ItemConfessionListBindingImpl;
import com.jalvetor.mutter.databinding.ItemConstraintRelationBindingImpl;
import com.jalvetor.mutter.databinding.ItemConstraintRelationSmallBindingImpl;
import com.jalvetor.mutter.databinding.ItemDecorateChatBindingImpl;
import com.jalvetor.mutter.databinding.ItemDecorateDescriptionBindingImpl;
import com.jalvetor.mutter.databinding.ItemDecorateMatchBindingImpl;
import com.jalvetor.mutter.databinding.ItemDriftingBottlesContentLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemDriftingBottlesLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemDriftingBottlesTextLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemDriftingBottlesVoiceLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemDynamicBarrageGuideBindingImpl;
import com.jalvetor.mutter.databinding.ItemDynamicNotifyLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemDynamicOutsideShareBindingImpl;
import com.jalvetor.mutter.databinding.ItemDynamicPraiseHeaderLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemDynamicShareBindingImpl;
import com.jalvetor.mutter.databinding.ItemDynamicShareMoreBindingImpl;

/**
 * Maps a localized layout id plus the root view's tag to its binding class. Each id in this range
 * accepts exactly one tag string, and the two must stay paired.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Creates the binding for layout ids 151 to 200; returns null for any other id.
  private final ViewDataBinding createBindingByLayoutId(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    // Every case below either returns or throws, so no case falls through into the next. A new
    // case must keep that shape, or it would run the following layout's tag check.
    switch (localizedLayoutId) {
      case  151: {
        // The literal is the receiver of equals, so a null tag compares false and ends in the
        // IllegalArgumentException rather than a NullPointerException. The match is exact and
        // case-sensitive, including the "layout/" prefix and the "_0" suffix.
        if ("layout/fragment_message_0".equals(tag)) {
          // A fresh binding is constructed on every call; nothing here is cached or reused between
          // views.
          return new FragmentMessageBindingImpl(component, view);
        }
        // The message embeds the received tag as is, so a missing tag shows up as "Received:
        // null".
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      case  152: {
        if ("layout/fragment_new_version_tip_0".equals(tag)) {
          return new FragmentNewVersionTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_version_tip is invalid. Received: " + tag);
      }
      case  153: {
        if ("layout/fragment_notify_0".equals(tag)) {
          return new FragmentNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notify is invalid. Received: " + tag);
      }
      case  154: {
        if ("layout/fragment_playlist_add_layout_0".equals(tag)) {
          return new FragmentPlaylistAddLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playlist_add_layout is invalid. Received: " + tag);
      }
      case  155: {
        if ("layout/fragment_playlist_search_song_layout_0".equals(tag)) {
          return new FragmentPlaylistSearchSongLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playlist_search_song_layout is invalid. Received: " + tag);
      }
      case  156: {
        if ("layout/fragment_playlist_song_child_layout_0".equals(tag)) {
          return new FragmentPlaylistSongChildLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playlist_song_child_layout is invalid. Received: " + tag);
      }
      case  157: {
        if ("layout/fragment_playlist_song_layout_0".equals(tag)) {
          return new FragmentPlaylistSongLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playlist_song_layout is invalid. Received: " + tag);
      }
      case  158: {
        if ("layout/fragment_recommend_dynamic_0".equals(tag)) {
          return new FragmentRecommendDynamicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recommend_dynamic is invalid. Received: " + tag);
      }
      case  159: {
        if ("layout/fragment_record_choice_0".equals(tag)) {
          return new FragmentRecordChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_choice is invalid. Received: " + tag);
      }
      case  160: {
        if ("layout/fragment_record_hot_0".equals(tag)) {
          return new FragmentRecordHotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_hot is invalid. Received: " + tag);
      }
      case  161: {
        if ("layout/fragment_record_song_list_0".equals(tag)) {
          return new FragmentRecordSongListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_song_list is invalid. Received: " + tag);
      }
      case  162: {
        if ("layout/fragment_request_number_singing_0".equals(tag)) {
          return new FragmentRequestNumberSingingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_request_number_singing is invalid. Received: " + tag);
      }
      case  163: {
        if ("layout/fragment_room_setting_0".equals(tag)) {
          return new FragmentRoomSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_setting is invalid. Received: " + tag);
      }
      case  164: {
        if ("layout/fragment_song_aggregation_0".equals(tag)) {
          return new FragmentSongAggregationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_song_aggregation is invalid. Received: " + tag);
      }
      case  165: {
        if ("layout/fragment_song_rating_list_0".equals(tag)) {
          return new FragmentSongRatingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_song_rating_list is invalid. Received: " + tag);
      }
      case  166: {
        if ("layout/fragment_super_star_rank_0".equals(tag)) {
          return new FragmentSuperStarRankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_super_star_rank is invalid. Received: " + tag);
      }
      case  167: {
        if ("layout/fragment_super_star_rank_list_item_01_0".equals(tag)) {
          return new FragmentSuperStarRankListItem01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_super_star_rank_list_item_01 is invalid. Received: " + tag);
      }
      case  168: {
        if ("layout/fragment_topic_works_0".equals(tag)) {
          return new FragmentTopicWorksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topic_works is invalid. Received: " + tag);
      }
      case  169: {
        // The home_chat_lobby ids run 173 to 176 in this order: plain, item, item_02, item_03.
        // Each id is tied to its own tag, so reordering the cases is harmless, but swapping two
        // ids or two tags would make both layouts throw.
        if ("layout/fragment_topic_works_energy_0".equals(tag)) {
          return new FragmentTopicWorksEnergyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topic_works_energy is invalid. Received: " + tag);
      }
      case  170: {
        if ("layout/fragment_user_group_works_layout_0".equals(tag)) {
          return new FragmentUserGroupWorksLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_group_works_layout is invalid. Received: " + tag);
      }
      case  171: {
        if ("layout/fragment_user_works_0".equals(tag)) {
          return new FragmentUserWorksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_works is invalid. Received: " + tag);
      }
      case  172: {
        if ("layout/fragment_voice_card_list_layout_0".equals(tag)) {
          return new FragmentVoiceCardListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_card_list_layout is invalid. Received: " + tag);
      }
      case  173: {
        if ("layout/home_chat_lobby_0".equals(tag)) {
          return new HomeChatLobbyBindingImpl(component, view);
        }
        // This is the upper end of the range this method handles. An id above it goes to the null
        // return, not to an exception.
        throw new IllegalArgumentException("The tag for home_chat_lobby is invalid. Received: " + tag);
      }
      case  174: {
        if ("layout/home_chat_lobby_item_0".equals(tag)) {
          return new HomeChatLobbyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_chat_lobby_item is invalid. Received: " + tag);
      }
      case  175: {
        if ("layout/home_chat_lobby_item_02_0".equals(tag)) {
          return new HomeChatLobbyItem02BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_chat_lobby_item_02 is invalid. Received: " + tag);
      }
      case  176: {
        if ("layout/home_chat_lobby_item_03_0".equals(tag)) {
          return new HomeChatLobbyItem03BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_chat_lobby_item_03 is invalid. Received: " + tag);
      }
      case  177: {
        if ("layout/home_lobby_specification_0".equals(tag)) {
          return new HomeLobbySpecificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_lobby_specification is invalid. Received: " + tag);
      }
      case  178: {
        if ("layout/id_card_activity_0".equals(tag)) {
          return new IdCardActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for id_card_activity is invalid. Received: " + tag);
      }
      case  179: {
        if ("layout/item_apply_for_song_0".equals(tag)) {
          return new ItemApplyForSongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_apply_for_song is invalid. Received: " + tag);
      }
      case  180: {
        if ("layout/item_at_search_user_0".equals(tag)) {
          return new ItemAtSearchUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_at_search_user is invalid. Received: " + tag);
      }
      case  181: {
        if ("layout/item_auction_apply_layout_0".equals(tag)) {
          return new ItemAuctionApplyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_auction_apply_layout is invalid. Received: " + tag);
      }
      case  182: {
        if ("layout/item_auction_gift_0".equals(tag)) {
          return new ItemAuctionGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_auction_gift is invalid. Received: " + tag);
      }
      case  183: {
        if ("layout/item_block_room_cooperative_combat_0".equals(tag)) {
          return new ItemBlockRoomCooperativeCombatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_block_room_cooperative_combat is invalid. Received: " + tag);
      }
      case  184: {
        if ("layout/item_comment_face_big_0".equals(tag)) {
          return new ItemCommentFaceBigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_comment_face_big is invalid. Received: " + tag);
      }
      case  185: {
        if ("layout/item_confession_list_0".equals(tag)) {
          return new ItemConfessionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_confession_list is invalid. Received: " + tag);
      }
      case  186: {
        if ("layout/item_constraint_relation_0".equals(tag)) {
          return new ItemConstraintRelationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_constraint_relation is invalid. Received: " + tag);
      }
      case  187: {
        if ("layout/item_constraint_relation_small_0".equals(tag)) {
          return new ItemConstraintRelationSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_constraint_relation_small is invalid. Received: " + tag);
      }
      case  188: {
        if ("layout/item_decorate_chat_0".equals(tag)) {
          return new ItemDecorateChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_decorate_chat is invalid. Received: " + tag);
      }
      case  189: {
        if ("layout/item_decorate_description_0".equals(tag)) {
          return new ItemDecorateDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_decorate_description is invalid. Received: " + tag);
      }
      case  190: {
        if ("layout/item_decorate_match_0".equals(tag)) {
          return new ItemDecorateMatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_decorate_match is invalid. Received: " + tag);
      }
      case  191: {
        if ("layout/item_drifting_bottles_content_layout_0".equals(tag)) {
          return new ItemDriftingBottlesContentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drifting_bottles_content_layout is invalid. Received: " + tag);
      }
      case  192: {
        if ("layout/item_drifting_bottles_layout_0".equals(tag)) {
          return new ItemDriftingBottlesLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drifting_bottles_layout is invalid. Received: " + tag);
      }
      case  193: {
        if ("layout/item_drifting_bottles_text_layout_0".equals(tag)) {
          return new ItemDriftingBottlesTextLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drifting_bottles_text_layout is invalid. Received: " + tag);
      }
      case  194: {
        if ("layout/item_drifting_bottles_voice_layout_0".equals(tag)) {
          return new ItemDriftingBottlesVoiceLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drifting_bottles_voice_layout is invalid. Received: " + tag);
      }
      case  195: {
        if ("layout/item_dynamic_barrage_guide_0".equals(tag)) {
          return new ItemDynamicBarrageGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_barrage_guide is invalid. Received: " + tag);
      }
      case  196: {
        if ("layout/item_dynamic_notify_layout_0".equals(tag)) {
          return new ItemDynamicNotifyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_notify_layout is invalid. Received: " + tag);
      }
      case  197: {
        if ("layout/item_dynamic_outside_share_0".equals(tag)) {
          return new ItemDynamicOutsideShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_outside_share is invalid. Received: " + tag);
      }
      case  198: {
        if ("layout/item_dynamic_praise_header_layout_0".equals(tag)) {
          return new ItemDynamicPraiseHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_praise_header_layout is invalid. Received: " + tag);
      }
      case  199: {
        if ("layout/item_dynamic_share_0".equals(tag)) {
          return new ItemDynamicShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_share is invalid. Received: " + tag);
      }
      case  200: {
        if ("layout/item_dynamic_share_more_0".equals(tag)) {
          return new ItemDynamicShareMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_share_more is invalid. Received: " + tag);
      }
    }
    // This is reached only for ids outside 151 to 200. A known id with a wrong or null tag never
    // gets here, because it throws instead. A null result therefore means the id is unknown, never
    // that the tag was bad.
    return null;
  }
}
