package com.jalvetor.mutter;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.databinding.LayoutCommentGifViewBindingImpl;
import com.jalvetor.mutter.databinding.LayoutDynamicNoticeBindingImpl;
import com.jalvetor.mutter.databinding.LayoutHomeSingItemBindingImpl;
import com.jalvetor.mutter.databinding.LayoutKtvGrabLevel1BindingImpl;
import com.jalvetor.mutter.databinding.LayoutKtvGrabLevelBindingImpl;
import com.jalvetor.mutter.databinding.LayoutLyricDemoBindingImpl;
import com.jalvetor.mutter.databinding.LayoutRoomJoinNaticeBindingImpl;
import com.jalvetor.mutter.databinding.LayoutRoomJoinNotifyGroupBindingImpl;
import com.jalvetor.mutter.databinding.LayoutRoomJoinNotifyLuckyBindingImpl;
import com.jalvetor.mutter.databinding.LayoutTalkGifViewBindingImpl;
import com.jalvetor.mutter.databinding.LayoutTalkPretendCpCardBindingImpl;
import com.jalvetor.mutter.databinding.LayoutTalkPretendCpTaskBindingImpl;
import com.jalvetor.mutter.databinding.LayoutWebPlayerLayoutBindingImpl;
import com.jalvetor.mutter.databinding.LottieMicLayoutBindingImpl;
import com.jalvetor.mutter.databinding.Mics9PkResultDialogBindingImpl;
import com.jalvetor.mutter.databinding.MineActivityShopBindingImpl;
import com.jalvetor.mutter.databinding.MineDialogShopBuyBindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticBindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticItemBindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticBindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticItem01BindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticItem02BindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticItem03BindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterTacticListBindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterTacticListItemBindingImpl;
import com.jalvetor.mutter.databinding.MineExpectencounterTacticListItemHistoryBindingImpl;
import com.jalvetor.mutter.databinding.MineMainSettingSetpasswordBindingImpl;
import com.jalvetor.mutter.databinding.MineMainSignature02BindingImpl;
import com.jalvetor.mutter.databinding.MineMainSignatureBindingImpl;
import com.jalvetor.mutter.databinding.MineMainSignatureListItem01BindingImpl;
import com.jalvetor.mutter.databinding.MineMainSignatureListItem02BindingImpl;
import com.jalvetor.mutter.databinding.MineMainSignatureTipBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileAccompanyAccompanyrankBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileAccompanyAccompanyrankItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileAccompanyBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileAccompanyItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileCustomGiftBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileCustomGiftHelpDialogBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileCustomPavilionGiftBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileCustomgiftItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileLightgiftItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileLightgiftNoItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileLightgiftTitleItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileLightupGiftBindingImpl;
import com.jalvetor.mutter.databinding.MineUnionInputPersonalInfoBindingImpl;
import com.jalvetor.mutter.databinding.NewOrOldUserOfGiftBindingImpl;
import com.jalvetor.mutter.databinding.OmiaiProcessDialogBindingImpl;
import com.jalvetor.mutter.databinding.PopupAnonymousMoreBindingImpl;
import com.jalvetor.mutter.databinding.PopupPretendCpGuideBindingImpl;
import com.jalvetor.mutter.databinding.QrCodeDialogBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Checks the view tag and creates the generated binding for layout ids 301 to 350.
  private final ViewDataBinding createLayoutBinding3(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // Each layout id is paired with exactly one tag string and one binding class. Keep the label,
    // tag and class of a case together, because the tag check is the only thing that rejects a
    // view whose tag does not belong to the id passed in. Every case ends in return or throw, so
    // no case falls through into the next.
    switch (layoutId) {
      case 301: {
        // The literal is the receiver of equals, so a null tag never throws a NullPointerException
        // here. It fails the match and reaches the IllegalArgumentException below, whose message
        // then ends in "Received: null". The match is exact and case-sensitive, so a tag with any
        // other spelling, prefix or suffix is rejected the same way.
        if ("layout/layout_comment_gif_view_0".equals(tag)) {
          // A new binding object is created on every matching call. Nothing here caches or reuses
          // a binding for the same view, and the same bindingComponent and view are passed
          // straight to the constructor.
          return new LayoutCommentGifViewBindingImpl(bindingComponent, view);
        }
        // The message names the layout without the "layout/" prefix and the "_0" suffix, so it
        // reads differently from the string compared above. The received tag is concatenated as
        // is, including null or a non-String object, which appears through its toString.
        throw new IllegalArgumentException("The tag for layout_comment_gif_view is invalid. Received: " + tag);
      }
      case 302: {
        if ("layout/layout_dynamic_notice_0".equals(tag)) {
          return new LayoutDynamicNoticeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dynamic_notice is invalid. Received: " + tag);
      }
      case 303: {
        if ("layout/layout_home_sing_item_0".equals(tag)) {
          return new LayoutHomeSingItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_sing_item is invalid. Received: " + tag);
      }
      case 304: {
        if ("layout/layout_ktv_grab_level_0".equals(tag)) {
          return new LayoutKtvGrabLevelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_ktv_grab_level is invalid. Received: " + tag);
      }
      case 305: {
        // The "_1" in this tag belongs to the layout name layout_ktv_grab_level_1, and the
        // trailing "_0" is the suffix every tag here carries. It differs from case 304's
        // "layout_ktv_grab_level_0" by that one segment, so mixing the two strings up would send
        // views of one layout to the other's class, or reject both.
        if ("layout/layout_ktv_grab_level_1_0".equals(tag)) {
          return new LayoutKtvGrabLevel1BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_ktv_grab_level_1 is invalid. Received: " + tag);
      }
      case 306: {
        if ("layout/layout_lyric_demo_0".equals(tag)) {
          return new LayoutLyricDemoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_lyric_demo is invalid. Received: " + tag);
      }
      case 307: {
        // The tag "layout/layout_room_join_natice_0" has to match the string on the view character
        // for character. Changing the spelling here alone would make this case throw for every
        // view of that layout.
        if ("layout/layout_room_join_natice_0".equals(tag)) {
          return new LayoutRoomJoinNaticeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_room_join_natice is invalid. Received: " + tag);
      }
      case 308: {
        if ("layout/layout_room_join_notify_group_0".equals(tag)) {
          return new LayoutRoomJoinNotifyGroupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_room_join_notify_group is invalid. Received: " + tag);
      }
      case 309: {
        if ("layout/layout_room_join_notify_lucky_0".equals(tag)) {
          return new LayoutRoomJoinNotifyLuckyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_room_join_notify_lucky is invalid. Received: " + tag);
      }
      case 310: {
        if ("layout/layout_talk_gif_view_0".equals(tag)) {
          return new LayoutTalkGifViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_talk_gif_view is invalid. Received: " + tag);
      }
      case 311: {
        if ("layout/layout_talk_pretend_cp_card_0".equals(tag)) {
          return new LayoutTalkPretendCpCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_talk_pretend_cp_card is invalid. Received: " + tag);
      }
      case 312: {
        if ("layout/layout_talk_pretend_cp_task_0".equals(tag)) {
          return new LayoutTalkPretendCpTaskBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_talk_pretend_cp_task is invalid. Received: " + tag);
      }
      case 313: {
        if ("layout/layout_web_player_layout_0".equals(tag)) {
          return new LayoutWebPlayerLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_web_player_layout is invalid. Received: " + tag);
      }
      case 314: {
        if ("layout/lottie_mic_layout_0".equals(tag)) {
          return new LottieMicLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lottie_mic_layout is invalid. Received: " + tag);
      }
      case 315: {
        if ("layout/mics9_pk_result_dialog_0".equals(tag)) {
          return new Mics9PkResultDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mics9_pk_result_dialog is invalid. Received: " + tag);
      }
      case 316: {
        if ("layout/mine_activity_shop_0".equals(tag)) {
          return new MineActivityShopBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_activity_shop is invalid. Received: " + tag);
      }
      case 317: {
        if ("layout/mine_dialog_shop_buy_0".equals(tag)) {
          return new MineDialogShopBuyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_dialog_shop_buy is invalid. Received: " + tag);
      }
      case 318: {
        if ("layout/mine_expectencounter_managetactic_0".equals(tag)) {
          return new MineExpectencounterManagetacticBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_expectencounter_managetactic is invalid. Received: " + tag);
      }
      case 319: {
        if ("layout/mine_expectencounter_managetactic_item_0".equals(tag)) {
          return new MineExpectencounterManagetacticItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_expectencounter_managetactic_item is invalid. Received: " + tag);
      }
      case 320: {
        if ("layout/mine_expectencounter_managetactic_settingtactic_0".equals(tag)) {
          return new MineExpectencounterManagetacticSettingtacticBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_expectencounter_managetactic_settingtactic is invalid. Received: " + tag);
      }
      case 321: {
        // The three settingtactic item tags differ only in "_01", "_02" and "_03" before the
        // common "_0" suffix. Their cases, 321 to 323, follow that numeric order.
        if ("layout/mine_expectencounter_managetactic_settingtactic_item_01_0".equals(tag)) {
          return new MineExpectencounterManagetacticSettingtacticItem01BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_expectencounter_managetactic_settingtactic_item_01 is invalid. Received: " + tag);
      }
      case 322: {
        if ("layout/mine_expectencounter_managetactic_settingtactic_item_02_0".equals(tag)) {
          return new MineExpectencounterManagetacticSettingtacticItem02BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_expectencounter_managetactic_settingtactic_item_02 is invalid. Received: " + tag);
      }
      case 323: {
        if ("layout/mine_expectencounter_managetactic_settingtactic_item_03_0".equals(tag)) {
          return new MineExpectencounterManagetacticSettingtacticItem03BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_expectencounter_managetactic_settingtactic_item_03 is invalid. Received: " + tag);
      }
      case 324: {
        if ("layout/mine_expectencounter_tactic_list_0".equals(tag)) {
          return new MineExpectencounterTacticListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_expectencounter_tactic_list is invalid. Received: " + tag);
      }
      case 325: {
        if ("layout/mine_expectencounter_tactic_list_item_0".equals(tag)) {
          return new MineExpectencounterTacticListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_expectencounter_tactic_list_item is invalid. Received: " + tag);
      }
      case 326: {
        if ("layout/mine_expectencounter_tactic_list_item_history_0".equals(tag)) {
          return new MineExpectencounterTacticListItemHistoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_expectencounter_tactic_list_item_history is invalid. Received: " + tag);
      }
      case 327: {
        if ("layout/mine_main_setting_setpassword_0".equals(tag)) {
          return new MineMainSettingSetpasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_main_setting_setpassword is invalid. Received: " + tag);
      }
      case 328: {
        if ("layout/mine_main_signature_0".equals(tag)) {
          return new MineMainSignatureBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_main_signature is invalid. Received: " + tag);
      }
      // Ids in this range rise with the alphabetical order of the layout names. For example,
      // mine_main_signature02 (329) sorts before mine_main_signature_list_item01 (330) because '0'
      // precedes '_'.
      case 329: {
        // This tag has no separator before "02". The list item tags in cases 330 and 331 use
        // "item01" and "item02", and the settingtactic items in cases 321 to 323 use "_01" to
        // "_03". Each tag is compared exactly as written, so none of these patterns can be assumed
        // for the others.
        if ("layout/mine_main_signature02_0".equals(tag)) {
          return new MineMainSignature02BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_main_signature02 is invalid. Received: " + tag);
      }
      case 330: {
        if ("layout/mine_main_signature_list_item01_0".equals(tag)) {
          return new MineMainSignatureListItem01BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_main_signature_list_item01 is invalid. Received: " + tag);
      }
      case 331: {
        if ("layout/mine_main_signature_list_item02_0".equals(tag)) {
          return new MineMainSignatureListItem02BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_main_signature_list_item02 is invalid. Received: " + tag);
      }
      case 332: {
        if ("layout/mine_main_signature_tip_0".equals(tag)) {
          return new MineMainSignatureTipBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_main_signature_tip is invalid. Received: " + tag);
      }
      case 333: {
        if ("layout/mine_profile_accompany_0".equals(tag)) {
          return new MineProfileAccompanyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_accompany is invalid. Received: " + tag);
      }
      case 334: {
        if ("layout/mine_profile_accompany_accompanyrank_0".equals(tag)) {
          return new MineProfileAccompanyAccompanyrankBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_accompany_accompanyrank is invalid. Received: " + tag);
      }
      case 335: {
        if ("layout/mine_profile_accompany_accompanyrank_item_0".equals(tag)) {
          return new MineProfileAccompanyAccompanyrankItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_accompany_accompanyrank_item is invalid. Received: " + tag);
      }
      case 336: {
        if ("layout/mine_profile_accompany_item_0".equals(tag)) {
          return new MineProfileAccompanyItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_accompany_item is invalid. Received: " + tag);
      }
      case 337: {
        if ("layout/mine_profile_custom_gift_0".equals(tag)) {
          return new MineProfileCustomGiftBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_custom_gift is invalid. Received: " + tag);
      }
      case 338: {
        if ("layout/mine_profile_custom_gift_help_dialog_0".equals(tag)) {
          return new MineProfileCustomGiftHelpDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_custom_gift_help_dialog is invalid. Received: " + tag);
      }
      case 339: {
        if ("layout/mine_profile_custom_pavilion_gift_0".equals(tag)) {
          return new MineProfileCustomPavilionGiftBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_custom_pavilion_gift is invalid. Received: " + tag);
      }
      // mine_profile_custom_pavilion_gift (339) sorts before mine_profile_customgift_item (340)
      // because '_' precedes 'g', which is why the two names that look alike are not next to each
      // other by meaning.
      case 340: {
        if ("layout/mine_profile_customgift_item_0".equals(tag)) {
          return new MineProfileCustomgiftItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_customgift_item is invalid. Received: " + tag);
      }
      case 341: {
        if ("layout/mine_profile_lightgift_item_0".equals(tag)) {
          return new MineProfileLightgiftItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_lightgift_item is invalid. Received: " + tag);
      }
      case 342: {
        if ("layout/mine_profile_lightgift_no_item_0".equals(tag)) {
          return new MineProfileLightgiftNoItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_lightgift_no_item is invalid. Received: " + tag);
      }
      case 343: {
        if ("layout/mine_profile_lightgift_title_item_0".equals(tag)) {
          return new MineProfileLightgiftTitleItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_lightgift_title_item is invalid. Received: " + tag);
      }
      case 344: {
        if ("layout/mine_profile_lightup_gift_0".equals(tag)) {
          return new MineProfileLightupGiftBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_lightup_gift is invalid. Received: " + tag);
      }
      case 345: {
        if ("layout/mine_union_input_personal_info_0".equals(tag)) {
          return new MineUnionInputPersonalInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_union_input_personal_info is invalid. Received: " + tag);
      }
      case 346: {
        if ("layout/new_or_old_user_of_gift_0".equals(tag)) {
          return new NewOrOldUserOfGiftBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for new_or_old_user_of_gift is invalid. Received: " + tag);
      }
      case 347: {
        if ("layout/omiai_process_dialog_0".equals(tag)) {
          return new OmiaiProcessDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for omiai_process_dialog is invalid. Received: " + tag);
      }
      case 348: {
        if ("layout/popup_anonymous_more_0".equals(tag)) {
          return new PopupAnonymousMoreBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_anonymous_more is invalid. Received: " + tag);
      }
      case 349: {
        if ("layout/popup_pretend_cp_guide_0".equals(tag)) {
          return new PopupPretendCpGuideBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_pretend_cp_guide is invalid. Received: " + tag);
      }
      case 350: {
        if ("layout/qr_code_dialog_0".equals(tag)) {
          return new QrCodeDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for qr_code_dialog is invalid. Received: " + tag);
      }
      default: {
        // An id outside 301 to 350 is not an error in this method: it returns null instead of
        // throwing. A null result only means this range does not cover the id. A covered id whose
        // view carries the wrong tag throws instead, so a caller can tell an id that belongs
        // elsewhere from a view that does not match its id.
        return null;
      }
    }
  }

}
