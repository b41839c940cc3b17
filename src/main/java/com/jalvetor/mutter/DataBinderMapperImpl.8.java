package com.jalvetor.mutter;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.databinding.ItemRoomCreateRoomRecentlyBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomCreateRoomTagBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomJumpBannerBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomManageBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomNoticeBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomRedPackGiftBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomRedTimeBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomSendMsgBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomShareBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomShareMoreBindingImpl;
import com.jalvetor.mutter.databinding.ItemRoomWishLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemSearchClanRoomLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemSelectFollowBindingImpl;
import com.jalvetor.mutter.databinding.ItemSelectPalContentBindingImpl;
import com.jalvetor.mutter.databinding.ItemSelectPalTitleBindingImpl;
import com.jalvetor.mutter.databinding.ItemShareUserWorksBindingImpl;
import com.jalvetor.mutter.databinding.ItemSilverConversionLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemSongAggregationListBindingImpl;
import com.jalvetor.mutter.databinding.ItemSongRatingListBindingImpl;
import com.jalvetor.mutter.databinding.ItemSparkBindingImpl;
import com.jalvetor.mutter.databinding.ItemSquareTopTopicBindingImpl;
import com.jalvetor.mutter.databinding.ItemSubRoomMainThemBindingImpl;
import com.jalvetor.mutter.databinding.ItemTalkRichTextBindingImpl;
import com.jalvetor.mutter.databinding.ItemTalkRoomCpRelationBindingImpl;
import com.jalvetor.mutter.databinding.ItemTalkSystemNotify3BindingImpl;
import com.jalvetor.mutter.databinding.ItemTalkSystemNotifyDonateBindingImpl;
import com.jalvetor.mutter.databinding.ItemTalkSystemV1BindingImpl;
import com.jalvetor.mutter.databinding.ItemTeamList02BindingImpl;
import com.jalvetor.mutter.databinding.ItemTeamListBindingImpl;
import com.jalvetor.mutter.databinding.ItemTeamTypeBindingImpl;
import com.jalvetor.mutter.databinding.ItemTopGiftFaceBigBindingImpl;
import com.jalvetor.mutter.databinding.ItemTopicBindingImpl;
import com.jalvetor.mutter.databinding.ItemTopicWorksEnergyBindingImpl;
import com.jalvetor.mutter.databinding.ItemUnUseRedPacketBindingImpl;
import com.jalvetor.mutter.databinding.ItemUploadPublishTopicBindingImpl;
import com.jalvetor.mutter.databinding.ItemUserWorksBindingImpl;
import com.jalvetor.mutter.databinding.ItemVideoCoverLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemVideoTagsLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemVipCardBannerBindingImpl;
import com.jalvetor.mutter.databinding.ItemVipCardSettingBindingImpl;
import com.jalvetor.mutter.databinding.ItemWeekSignInBindingImpl;
import com.jalvetor.mutter.databinding.ItemWorkRankingListLayoutBindingImpl;
import com.jalvetor.mutter.databinding.LayoutChatConfirmV1BindingImpl;
import com.jalvetor.mutter.databinding.LayoutChatCoupleBindingImpl;
import com.jalvetor.mutter.databinding.LayoutChatLinkLayoutBindingImpl;
import com.jalvetor.mutter.databinding.LayoutChatQuoteMessageBindingImpl;
import com.jalvetor.mutter.databinding.LayoutChatRecoverIntimacyBindingImpl;
import com.jalvetor.mutter.databinding.LayoutChatSendRingBindingImpl;
import com.jalvetor.mutter.databinding.LayoutChatShareDynamicLayoutBindingImpl;
import com.jalvetor.mutter.databinding.LayoutChatSystemLinkBindingImpl;

/**
 * Maps numeric layout ids to their binding classes. Each id is tied to exactly one layout name and
 * one binding class, so changing an id, a tag string or a class on its own breaks that layout's
 * binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for layout ids 251 to 300; null for any other id.
  private final ViewDataBinding createLayoutBinding2(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // There is no default branch. Ids this switch does not know fall through to the final return
    // null rather than throwing.
    switch(layoutId) {
      // Cases run from 251 to 300, one per layout, in the same order as the layout names sort.
      // "item_…" names come first and "layout_…" names follow from 293.
      case 251: {
        // The literal goes on the left so a null tag compares false and reaches the throw below
        // instead of raising a NullPointerException. The tag has the form "layout/" + layout name
        // + "_0" and must match exactly, including case.
        if ("layout/item_room_create_room_recently_0".equals(tag)) {
          // The binding is built on the same view whose tag was just checked, with the component
          // passed through unchanged.
          return new ItemRoomCreateRoomRecentlyBindingImpl(component, view);
        }
        // A known id with a wrong or null tag always throws. It never returns null, so this case
        // stays distinct from an unknown id. String concatenation prints a null tag as "null".
        throw new IllegalArgumentException("The tag for item_room_create_room_recently is invalid. Received: " + tag);
      }
      case 252: {
        if ("layout/item_room_create_room_tag_0".equals(tag)) {
          return new ItemRoomCreateRoomTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_create_room_tag is invalid. Received: " + tag);
      }
      case 253: {
        if ("layout/item_room_jump_banner_0".equals(tag)) {
          return new ItemRoomJumpBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_jump_banner is invalid. Received: " + tag);
      }
      case 254: {
        if ("layout/item_room_manage_0".equals(tag)) {
          return new ItemRoomManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_manage is invalid. Received: " + tag);
      }
      case 255: {
        if ("layout/item_room_notice_0".equals(tag)) {
          return new ItemRoomNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_notice is invalid. Received: " + tag);
      }
      case 256: {
        if ("layout/item_room_red_pack_gift_0".equals(tag)) {
          return new ItemRoomRedPackGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_red_pack_gift is invalid. Received: " + tag);
      }
      case 257: {
        if ("layout/item_room_red_time_0".equals(tag)) {
          return new ItemRoomRedTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_red_time is invalid. Received: " + tag);
      }
      case 258: {
        if ("layout/item_room_send_msg_0".equals(tag)) {
          return new ItemRoomSendMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_send_msg is invalid. Received: " + tag);
      }
      case 259: {
        if ("layout/item_room_share_0".equals(tag)) {
          return new ItemRoomShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_share is invalid. Received: " + tag);
      }
      case 260: {
        if ("layout/item_room_share_more_0".equals(tag)) {
          return new ItemRoomShareMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_share_more is invalid. Received: " + tag);
      }
      case 261: {
        if ("layout/item_room_wish_layout_0".equals(tag)) {
          return new ItemRoomWishLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_wish_layout is invalid. Received: " + tag);
      }
      case 262: {
        if ("layout/item_search_clan_room_layout_0".equals(tag)) {
          return new ItemSearchClanRoomLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_clan_room_layout is invalid. Received: " + tag);
      }
      case 263: {
        if ("layout/item_select_follow_0".equals(tag)) {
          return new ItemSelectFollowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_follow is invalid. Received: " + tag);
      }
      case 264: {
        if ("layout/item_select_pal_content_0".equals(tag)) {
          return new ItemSelectPalContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_pal_content is invalid. Received: " + tag);
      }
      case 265: {
        if ("layout/item_select_pal_title_0".equals(tag)) {
          return new ItemSelectPalTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_pal_title is invalid. Received: " + tag);
      }
      case 266: {
        if ("layout/item_share_user_works_0".equals(tag)) {
          return new ItemShareUserWorksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_user_works is invalid. Received: " + tag);
      }
      case 267: {
        if ("layout/item_silver_conversion_layout_0".equals(tag)) {
          return new ItemSilverConversionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_silver_conversion_layout is invalid. Received: " + tag);
      }
      case 268: {
        if ("layout/item_song_aggregation_list_0".equals(tag)) {
          return new ItemSongAggregationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_song_aggregation_list is invalid. Received: " + tag);
      }
      case 269: {
        if ("layout/item_song_rating_list_0".equals(tag)) {
          return new ItemSongRatingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_song_rating_list is invalid. Received: " + tag);
      }
      case 270: {
        if ("layout/item_spark_0".equals(tag)) {
          return new ItemSparkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spark is invalid. Received: " + tag);
      }
      case 271: {
        if ("layout/item_square_top_topic_0".equals(tag)) {
          return new ItemSquareTopTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_square_top_topic is invalid. Received: " + tag);
      }
      case 272: {
        if ("layout/item_sub_room_main_them_0".equals(tag)) {
          return new ItemSubRoomMainThemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_room_main_them is invalid. Received: " + tag);
      }
      case 273: {
        if ("layout/item_talk_rich_text_0".equals(tag)) {
          return new ItemTalkRichTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_talk_rich_text is invalid. Received: " + tag);
      }
      case 274: {
        if ("layout/item_talk_room_cp_relation_0".equals(tag)) {
          return new ItemTalkRoomCpRelationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_talk_room_cp_relation is invalid. Received: " + tag);
      }
      case 275: {
        // The "_0" suffix is added after the whole layout name, even when the name already ends in
        // a digit. Here that gives "item_talk_system_notify3_0", not "item_talk_system_notify_3".
        if ("layout/item_talk_system_notify3_0".equals(tag)) {
          return new ItemTalkSystemNotify3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_talk_system_notify3 is invalid. Received: " + tag);
      }
      case 276: {
        if ("layout/item_talk_system_notify_donate_0".equals(tag)) {
          return new ItemTalkSystemNotifyDonateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_talk_system_notify_donate is invalid. Received: " + tag);
      }
      case 277: {
        if ("layout/item_talk_system_v1_0".equals(tag)) {
          return new ItemTalkSystemV1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_talk_system_v1 is invalid. Received: " + tag);
      }
      // "item_team_list" sorts before "item_team_list_02" because it is a prefix of it. That is
      // why 278 and 279 are in this order, even though the imports list the 02 class first.
      case 278: {
        if ("layout/item_team_list_0".equals(tag)) {
          return new ItemTeamListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_list is invalid. Received: " + tag);
      }
      // The "_02" belongs to the layout name, so the full tag is "item_team_list_02" plus "_0",
      // which is "layout/item_team_list_02_0".
      case 279: {
        if ("layout/item_team_list_02_0".equals(tag)) {
          return new ItemTeamList02BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_list_02 is invalid. Received: " + tag);
      }
      case 280: {
        if ("layout/item_team_type_0".equals(tag)) {
          return new ItemTeamTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_type is invalid. Received: " + tag);
      }
      case 281: {
        if ("layout/item_top_gift_face_big_0".equals(tag)) {
          return new ItemTopGiftFaceBigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_gift_face_big is invalid. Received: " + tag);
      }
      case 282: {
        if ("layout/item_topic_0".equals(tag)) {
          return new ItemTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic is invalid. Received: " + tag);
      }
      case 283: {
        if ("layout/item_topic_works_energy_0".equals(tag)) {
          return new ItemTopicWorksEnergyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_works_energy is invalid. Received: " + tag);
      }
      case 284: {
        if ("layout/item_un_use_red_packet_0".equals(tag)) {
          return new ItemUnUseRedPacketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_un_use_red_packet is invalid. Received: " + tag);
      }
      case 285: {
        if ("layout/item_upload_publish_topic_0".equals(tag)) {
          return new ItemUploadPublishTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_upload_publish_topic is invalid. Received: " + tag);
      }
      case 286: {
        if ("layout/item_user_works_0".equals(tag)) {
          // "v1" is part of the name, and the tag adds "_0" after it, giving
          // "layout/item_talk_system_v1_0".
          return new ItemUserWorksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_works is invalid. Received: " + tag);
      }
      case 287: {
        if ("layout/item_video_cover_layout_0".equals(tag)) {
          return new ItemVideoCoverLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_cover_layout is invalid. Received: " + tag);
      }
      case 288: {
        if ("layout/item_video_tags_layout_0".equals(tag)) {
          return new ItemVideoTagsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_tags_layout is invalid. Received: " + tag);
      }
      case 289: {
        if ("layout/item_vip_card_banner_0".equals(tag)) {
          return new ItemVipCardBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_card_banner is invalid. Received: " + tag);
      }
      case 290: {
        // The case id and the tag are checked independently. If two ids ever pointed at the same
        // tag string, both would build the same class and the mix-up would not be caught here.
        if ("layout/item_vip_card_setting_0".equals(tag)) {
          return new ItemVipCardSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_card_setting is invalid. Received: " + tag);
      }
      case 291: {
        if ("layout/item_week_sign_in_0".equals(tag)) {
          return new ItemWeekSignInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_week_sign_in is invalid. Received: " + tag);
      }
      case 292: {
        if ("layout/item_work_ranking_list_layout_0".equals(tag)) {
          return new ItemWorkRankingListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work_ranking_list_layout is invalid. Received: " + tag);
      }
      // This is the first "layout_" name in this range. Every case from here to 300 builds a
      // Layout…BindingImpl, not an Item…BindingImpl.
      case 293: {
        // Same name rule as the "item_" cases. The full name "layout_chat_confirm_v1" sits after
        // the "layout/" prefix, so the prefix word appears twice in the tag.
        if ("layout/layout_chat_confirm_v1_0".equals(tag)) {
          return new LayoutChatConfirmV1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chat_confirm_v1 is invalid. Received: " + tag);
      }
      case 294: {
        if ("layout/layout_chat_couple_0".equals(tag)) {
          return new LayoutChatCoupleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chat_couple is invalid. Received: " + tag);
      }
      case 295: {
        if ("layout/layout_chat_link_layout_0".equals(tag)) {
          return new LayoutChatLinkLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chat_link_layout is invalid. Received: " + tag);
      }
      case 296: {
        if ("layout/layout_chat_quote_message_0".equals(tag)) {
          return new LayoutChatQuoteMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chat_quote_message is invalid. Received: " + tag);
      }
      case 297: {
        if ("layout/layout_chat_recover_intimacy_0".equals(tag)) {
          return new LayoutChatRecoverIntimacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chat_recover_intimacy is invalid. Received: " + tag);
      }
      case 298: {
        if ("layout/layout_chat_send_ring_0".equals(tag)) {
          return new LayoutChatSendRingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chat_send_ring is invalid. Received: " + tag);
      }
      case 299: {
        if ("layout/layout_chat_share_dynamic_layout_0".equals(tag)) {
          return new LayoutChatShareDynamicLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chat_share_dynamic_layout is invalid. Received: " + tag);
      }
      // 300 is the last id this method handles. Id 301 or higher, or 250 or lower, reaches the
      // return null below.
      case 300: {
        if ("layout/layout_chat_system_link_0".equals(tag)) {
          return new LayoutChatSystemLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chat_system_link is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 251 to 300. Every id inside the range either returns a binding
    // or throws, so a null result always means the id was not recognised, never that a tag check
    // failed.
    return null;
  }

}
