package com.jalvetor.mutter;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.databinding.BlockRoomKtvGrabLightBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomKtvGrabLyricBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomKtvNewTopBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomKtvTopBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomKtvTopEndBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomLuckyBagTimeBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomMusicPlayerBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomNetStateBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomOwnGameBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomPlayingGameBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomQrCodeBindingImpl;
import com.jalvetor.mutter.databinding.BlockRoomWishBindingImpl;
import com.jalvetor.mutter.databinding.BlockSetTeamBindingImpl;
import com.jalvetor.mutter.databinding.BlockVipCardBannerBindingImpl;
import com.jalvetor.mutter.databinding.ChatDriftBottleLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ChatDriftBottleReplyLayoutBindingImpl;
import com.jalvetor.mutter.databinding.CreateTeamDialogBindingImpl;
import com.jalvetor.mutter.databinding.DialogAnonymousCancelBindingImpl;
import com.jalvetor.mutter.databinding.DialogCaptchaBindingImpl;
import com.jalvetor.mutter.databinding.DialogConstrainRelationBindingImpl;
import com.jalvetor.mutter.databinding.DialogCpLevelBindingImpl;
import com.jalvetor.mutter.databinding.DialogCustomGiftHelpBindingImpl;
import com.jalvetor.mutter.databinding.DialogDirectBrushLuckyBindingImpl;
import com.jalvetor.mutter.databinding.DialogDmControllerLayoutBindingImpl;
import com.jalvetor.mutter.databinding.DialogDmSettingLayoutBindingImpl;
import com.jalvetor.mutter.databinding.DialogDriftBottleSettingBindingImpl;
import com.jalvetor.mutter.databinding.DialogDriftingBottlesSendTextLayoutBindingImpl;
import com.jalvetor.mutter.databinding.DialogDynamicBarrageGuideListBindingImpl;
import com.jalvetor.mutter.databinding.DialogDynamicShareBindingImpl;
import com.jalvetor.mutter.databinding.DialogDynamicShareMoreBindingImpl;
import com.jalvetor.mutter.databinding.DialogExpandGuardNewBindingImpl;
import com.jalvetor.mutter.databinding.DialogFragmentAlreadySongBindingImpl;
import com.jalvetor.mutter.databinding.DialogFragmentChaooseSoneChildFragmentBindingImpl;
import com.jalvetor.mutter.databinding.DialogFragmentChooseSongBindingImpl;
import com.jalvetor.mutter.databinding.DialogFragmentSearchSoneBindingImpl;
import com.jalvetor.mutter.databinding.DialogGameUserCardBindingImpl;
import com.jalvetor.mutter.databinding.DialogGiftBagLayoutBindingImpl;
import com.jalvetor.mutter.databinding.DialogGiftBeneficiaryBindingImpl;
import com.jalvetor.mutter.databinding.DialogGiftBeneficiaryItemBindingImpl;
import com.jalvetor.mutter.databinding.DialogHelpBadgeBindingImpl;
import com.jalvetor.mutter.databinding.DialogKtvGrabGiftBindingImpl;
import com.jalvetor.mutter.databinding.DialogMasterSquareFilterBindingImpl;
import com.jalvetor.mutter.databinding.DialogMentorGuideLayoutBindingImpl;
import com.jalvetor.mutter.databinding.DialogMonthlyCardDayRewardsBindingImpl;
import com.jalvetor.mutter.databinding.DialogMonthlyCardRewardsBindingImpl;
import com.jalvetor.mutter.databinding.DialogPaperAircraftNotTimesBindingImpl;
import com.jalvetor.mutter.databinding.DialogPaperAircraftSendBindingImpl;
import com.jalvetor.mutter.databinding.DialogPaperAircraftSettingBindingImpl;
import com.jalvetor.mutter.databinding.DialogPaperAircraftSpendGoldBindingImpl;
import com.jalvetor.mutter.databinding.DialogPaperAircraftStateBindingImpl;

/**
 * Maps a local layout id and the tag on a layout's root view to the binding class for that layout.
 * The ids handled in this file are 51 to 100.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These local layout ids run from 51 to 100 with no gaps, one per layout, in the same order as
   * the cases below. Two constants with the same value would be rejected by the compiler as
   * duplicate case labels, so each value must stay unique. A layout added here needs a new
   * constant, a matching case and its own tag string.
   */
  private static final int LAYOUT_BLOCKROOMKTVGRABLIGHT = 51;

  private static final int LAYOUT_BLOCKROOMKTVGRABLYRIC = 52;

  private static final int LAYOUT_BLOCKROOMKTVNEWTOP = 53;

  private static final int LAYOUT_BLOCKROOMKTVTOP = 54;

  private static final int LAYOUT_BLOCKROOMKTVTOPEND = 55;

  private static final int LAYOUT_BLOCKROOMLUCKYBAGTIME = 56;

  private static final int LAYOUT_BLOCKROOMMUSICPLAYER = 57;

  private static final int LAYOUT_BLOCKROOMNETSTATE = 58;

  private static final int LAYOUT_BLOCKROOMOWNGAME = 59;

  private static final int LAYOUT_BLOCKROOMPLAYINGGAME = 60;

  private static final int LAYOUT_BLOCKROOMQRCODE = 61;

  private static final int LAYOUT_BLOCKROOMWISH = 62;

  private static final int LAYOUT_BLOCKSETTEAM = 63;

  private static final int LAYOUT_BLOCKVIPCARDBANNER = 64;

  private static final int LAYOUT_CHATDRIFTBOTTLELAYOUT = 65;

  private static final int LAYOUT_CHATDRIFTBOTTLEREPLYLAYOUT = 66;

  private static final int LAYOUT_CREATETEAMDIALOG = 67;

  private static final int LAYOUT_DIALOGANONYMOUSCANCEL = 68;

  private static final int LAYOUT_DIALOGCAPTCHA = 69;

  private static final int LAYOUT_DIALOGCONSTRAINRELATION = 70;

  private static final int LAYOUT_DIALOGCPLEVEL = 71;

  private static final int LAYOUT_DIALOGCUSTOMGIFTHELP = 72;

  private static final int LAYOUT_DIALOGDIRECTBRUSHLUCKY = 73;

  private static final int LAYOUT_DIALOGDMCONTROLLERLAYOUT = 74;

  private static final int LAYOUT_DIALOGDMSETTINGLAYOUT = 75;

  private static final int LAYOUT_DIALOGDRIFTBOTTLESETTING = 76;

  private static final int LAYOUT_DIALOGDRIFTINGBOTTLESSENDTEXTLAYOUT = 77;

  private static final int LAYOUT_DIALOGDYNAMICBARRAGEGUIDELIST = 78;

  private static final int LAYOUT_DIALOGDYNAMICSHARE = 79;

  private static final int LAYOUT_DIALOGDYNAMICSHAREMORE = 80;

  private static final int LAYOUT_DIALOGEXPANDGUARDNEW = 81;

  private static final int LAYOUT_DIALOGFRAGMENTALREADYSONG = 82;

  private static final int LAYOUT_DIALOGFRAGMENTCHAOOSESONECHILDFRAGMENT = 83;

  private static final int LAYOUT_DIALOGFRAGMENTCHOOSESONG = 84;

  private static final int LAYOUT_DIALOGFRAGMENTSEARCHSONE = 85;

  private static final int LAYOUT_DIALOGGAMEUSERCARD = 86;

  private static final int LAYOUT_DIALOGGIFTBAGLAYOUT = 87;

  private static final int LAYOUT_DIALOGGIFTBENEFICIARY = 88;

  private static final int LAYOUT_DIALOGGIFTBENEFICIARYITEM = 89;

  private static final int LAYOUT_DIALOGHELPBADGE = 90;

  private static final int LAYOUT_DIALOGKTVGRABGIFT = 91;

  private static final int LAYOUT_DIALOGMASTERSQUAREFILTER = 92;

  private static final int LAYOUT_DIALOGMENTORGUIDELAYOUT = 93;

  private static final int LAYOUT_DIALOGMONTHLYCARDDAYREWARDS = 94;

  private static final int LAYOUT_DIALOGMONTHLYCARDREWARDS = 95;

  private static final int LAYOUT_DIALOGPAPERAIRCRAFTNOTTIMES = 96;

  private static final int LAYOUT_DIALOGPAPERAIRCRAFTSEND = 97;

  private static final int LAYOUT_DIALOGPAPERAIRCRAFTSETTING = 98;

  private static final int LAYOUT_DIALOGPAPERAIRCRAFTSPENDGOLD = 99;

  private static final int LAYOUT_DIALOGPAPERAIRCRAFTSTATE = 100;

  // Creates the binding for layout ids 51 to 100 after checking the view's tag; null for other ids.
  private final ViewDataBinding getDataBinderForLayouts51To100(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
      // Each case body is wrapped in its own braces and ends in either return or throw. No case
      // can fall through into the next one, and none reaches the return null after the switch.
      switch(localizedLayoutId) {
        // The first case covers id 51, the bottom of this method's range. The same pattern repeats
        // for every id: check the tag, build the binding, or throw.
        case  LAYOUT_BLOCKROOMKTVGRABLIGHT: {
          // The literal is the receiver of equals so a null tag compares false instead of throwing
          // NullPointerException. A view with no tag therefore reaches the
          // IllegalArgumentException below, and its message reads "Received: null". The comparison
          // is exact and case-sensitive, so the tag must match "layout/" plus the layout name plus
          // "_0" character for character.
          if ("layout/block_room_ktv_grab_light_0".equals(tag)) {
            // Both the component and the view are passed to the binding constructor unchanged,
            // with no check on either. Only the tag is validated before construction.
            return new BlockRoomKtvGrabLightBindingImpl(component, view);
          }
          // A known id whose tag does not match throws instead of returning null. This keeps
          // "wrong view for this layout" apart from "id not in this range", which is the only case
          // that returns null. The received tag is put in the message, so a mismatch can be traced
          // to the view that carried it.
          throw new IllegalArgumentException("The tag for block_room_ktv_grab_light is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMKTVGRABLYRIC: {
          if ("layout/block_room_ktv_grab_lyric_0".equals(tag)) {
            return new BlockRoomKtvGrabLyricBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_ktv_grab_lyric is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMKTVNEWTOP: {
          if ("layout/block_room_ktv_new_top_0".equals(tag)) {
            return new BlockRoomKtvNewTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_ktv_new_top is invalid. Received: " + tag);
        }
        // block_room_ktv_top, block_room_ktv_top_end and block_room_ktv_new_top are three
        // different layouts with ids 54, 55 and 53. A view tagged for one of them throws under
        // either of the other two ids.
        case  LAYOUT_BLOCKROOMKTVTOP: {
          if ("layout/block_room_ktv_top_0".equals(tag)) {
            return new BlockRoomKtvTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_ktv_top is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMKTVTOPEND: {
          if ("layout/block_room_ktv_top_end_0".equals(tag)) {
            return new BlockRoomKtvTopEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_ktv_top_end is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMLUCKYBAGTIME: {
          if ("layout/block_room_lucky_bag_time_0".equals(tag)) {
            return new BlockRoomLuckyBagTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_lucky_bag_time is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMMUSICPLAYER: {
          if ("layout/block_room_music_player_0".equals(tag)) {
            return new BlockRoomMusicPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_music_player is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMNETSTATE: {
          if ("layout/block_room_net_state_0".equals(tag)) {
            return new BlockRoomNetStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_net_state is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMOWNGAME: {
          if ("layout/block_room_own_game_0".equals(tag)) {
            return new BlockRoomOwnGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_own_game is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMPLAYINGGAME: {
          if ("layout/block_room_playing_game_0".equals(tag)) {
            return new BlockRoomPlayingGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_playing_game is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMQRCODE: {
          if ("layout/block_room_qr_code_0".equals(tag)) {
            return new BlockRoomQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKROOMWISH: {
          if ("layout/block_room_wish_0".equals(tag)) {
            return new BlockRoomWishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_room_wish is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKSETTEAM: {
          if ("layout/block_set_team_0".equals(tag)) {
            return new BlockSetTeamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_set_team is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKVIPCARDBANNER: {
          if ("layout/block_vip_card_banner_0".equals(tag)) {
            return new BlockVipCardBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_vip_card_banner is invalid. Received: " + tag);
        }
        // chat_drift_bottle_layout and chat_drift_bottle_reply_layout use ids 65 and 66. The tag
        // for 66 contains "reply_" before "layout_0" and will not match case 65.
        case  LAYOUT_CHATDRIFTBOTTLELAYOUT: {
          if ("layout/chat_drift_bottle_layout_0".equals(tag)) {
            return new ChatDriftBottleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_drift_bottle_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATDRIFTBOTTLEREPLYLAYOUT: {
          if ("layout/chat_drift_bottle_reply_layout_0".equals(tag)) {
            return new ChatDriftBottleReplyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_drift_bottle_reply_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATETEAMDIALOG: {
          if ("layout/create_team_dialog_0".equals(tag)) {
            return new CreateTeamDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_team_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGANONYMOUSCANCEL: {
          if ("layout/dialog_anonymous_cancel_0".equals(tag)) {
            return new DialogAnonymousCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_anonymous_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAPTCHA: {
          if ("layout/dialog_captcha_0".equals(tag)) {
            return new DialogCaptchaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_captcha is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONSTRAINRELATION: {
          if ("layout/dialog_constrain_relation_0".equals(tag)) {
            return new DialogConstrainRelationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_constrain_relation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCPLEVEL: {
          if ("layout/dialog_cp_level_0".equals(tag)) {
            return new DialogCpLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cp_level is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMGIFTHELP: {
          if ("layout/dialog_custom_gift_help_0".equals(tag)) {
            return new DialogCustomGiftHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_gift_help is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDIRECTBRUSHLUCKY: {
          if ("layout/dialog_direct_brush_lucky_0".equals(tag)) {
            return new DialogDirectBrushLuckyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_direct_brush_lucky is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDMCONTROLLERLAYOUT: {
          if ("layout/dialog_dm_controller_layout_0".equals(tag)) {
            return new DialogDmControllerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dm_controller_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDMSETTINGLAYOUT: {
          if ("layout/dialog_dm_setting_layout_0".equals(tag)) {
            return new DialogDmSettingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dm_setting_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDRIFTBOTTLESETTING: {
          if ("layout/dialog_drift_bottle_setting_0".equals(tag)) {
            return new DialogDriftBottleSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_drift_bottle_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDRIFTINGBOTTLESSENDTEXTLAYOUT: {
          if ("layout/dialog_drifting_bottles_send_text_layout_0".equals(tag)) {
            return new DialogDriftingBottlesSendTextLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_drifting_bottles_send_text_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDYNAMICBARRAGEGUIDELIST: {
          if ("layout/dialog_dynamic_barrage_guide_list_0".equals(tag)) {
            return new DialogDynamicBarrageGuideListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dynamic_barrage_guide_list is invalid. Received: " + tag);
        }
        // dialog_dynamic_share and dialog_dynamic_share_more share a prefix. Only the exact tag
        // selects each one, so a share_more view sent with id 79 throws instead of being bound as
        // the shorter layout.
        case  LAYOUT_DIALOGDYNAMICSHARE: {
          if ("layout/dialog_dynamic_share_0".equals(tag)) {
            return new DialogDynamicShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dynamic_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDYNAMICSHAREMORE: {
          if ("layout/dialog_dynamic_share_more_0".equals(tag)) {
            return new DialogDynamicShareMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dynamic_share_more is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXPANDGUARDNEW: {
          if ("layout/dialog_expand_guard_new_0".equals(tag)) {
            return new DialogExpandGuardNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_expand_guard_new is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTALREADYSONG: {
          if ("layout/dialog_fragment_already_song_0".equals(tag)) {
            return new DialogFragmentAlreadySongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_already_song is invalid. Received: " + tag);
        }
        // The tag literal and the layout name in the exception message must keep exactly the
        // spelling used here. Changing either one alone makes every view of this layout fail the
        // check, or report a name that matches no layout.
        case  LAYOUT_DIALOGFRAGMENTCHAOOSESONECHILDFRAGMENT: {
          if ("layout/dialog_fragment_chaoose_sone_child_fragment_0".equals(tag)) {
            return new DialogFragmentChaooseSoneChildFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_chaoose_sone_child_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTCHOOSESONG: {
          if ("layout/dialog_fragment_choose_song_0".equals(tag)) {
            return new DialogFragmentChooseSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_choose_song is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTSEARCHSONE: {
          if ("layout/dialog_fragment_search_sone_0".equals(tag)) {
            return new DialogFragmentSearchSoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_search_sone is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMEUSERCARD: {
          if ("layout/dialog_game_user_card_0".equals(tag)) {
            return new DialogGameUserCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_user_card is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGIFTBAGLAYOUT: {
          if ("layout/dialog_gift_bag_layout_0".equals(tag)) {
            return new DialogGiftBagLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift_bag_layout is invalid. Received: " + tag);
        }
        // dialog_gift_beneficiary and dialog_gift_beneficiary_item are separate layouts with
        // separate tags. The tag "layout/dialog_gift_beneficiary_item_0" does not satisfy this
        // case even though it starts with the same words, because equals compares the whole
        // string.
        case  LAYOUT_DIALOGGIFTBENEFICIARY: {
          if ("layout/dialog_gift_beneficiary_0".equals(tag)) {
            return new DialogGiftBeneficiaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift_beneficiary is invalid. Received: " + tag);
        }
        // Pairs with the case above: this case accepts only the tag that ends in "_item_0".
        case  LAYOUT_DIALOGGIFTBENEFICIARYITEM: {
          if ("layout/dialog_gift_beneficiary_item_0".equals(tag)) {
            return new DialogGiftBeneficiaryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift_beneficiary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHELPBADGE: {
          if ("layout/dialog_help_badge_0".equals(tag)) {
            return new DialogHelpBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_help_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKTVGRABGIFT: {
          if ("layout/dialog_ktv_grab_gift_0".equals(tag)) {
            return new DialogKtvGrabGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ktv_grab_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMASTERSQUAREFILTER: {
          if ("layout/dialog_master_square_filter_0".equals(tag)) {
            return new DialogMasterSquareFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_master_square_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMENTORGUIDELAYOUT: {
          if ("layout/dialog_mentor_guide_layout_0".equals(tag)) {
            return new DialogMentorGuideLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_mentor_guide_layout is invalid. Received: " + tag);
        }
        // dialog_monthly_card_day_rewards and dialog_monthly_card_rewards differ only by "day_".
        // The exact comparison keeps the ids 94 and 95 from accepting each other's views.
        case  LAYOUT_DIALOGMONTHLYCARDDAYREWARDS: {
          if ("layout/dialog_monthly_card_day_rewards_0".equals(tag)) {
            return new DialogMonthlyCardDayRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_monthly_card_day_rewards is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMONTHLYCARDREWARDS: {
          if ("layout/dialog_monthly_card_rewards_0".equals(tag)) {
            return new DialogMonthlyCardRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_monthly_card_rewards is invalid. Received: " + tag);
        }
        // The five dialog_paper_aircraft layouts use consecutive ids 96 to 100, ending at the top
        // of this method's range. A layout added after them needs an id above 100 and a matching
        // case.
        case  LAYOUT_DIALOGPAPERAIRCRAFTNOTTIMES: {
          if ("layout/dialog_paper_aircraft_not_times_0".equals(tag)) {
            return new DialogPaperAircraftNotTimesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_paper_aircraft_not_times is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAPERAIRCRAFTSEND: {
          if ("layout/dialog_paper_aircraft_send_0".equals(tag)) {
            return new DialogPaperAircraftSendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_paper_aircraft_send is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAPERAIRCRAFTSETTING: {
          if ("layout/dialog_paper_aircraft_setting_0".equals(tag)) {
            return new DialogPaperAircraftSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_paper_aircraft_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAPERAIRCRAFTSPENDGOLD: {
          if ("layout/dialog_paper_aircraft_spend_gold_0".equals(tag)) {
            return new DialogPaperAircraftSpendGoldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_paper_aircraft_spend_gold is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAPERAIRCRAFTSTATE: {
          if ("layout/dialog_paper_aircraft_state_0".equals(tag)) {
            return new DialogPaperAircraftStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_paper_aircraft_state is invalid. Received: " + tag);
        }
      }
    // Reached only when the id matched none of the fifty cases. Every matched case either returns
    // a binding or throws, so null here always means an id outside 51 to 100, never a bad tag.
    return null;
  }
}
