/*
 * Resolves Android Data Binding requests for this module's layouts. Given an inflated root view
 * and its R.layout resource id, it returns the matching ViewDataBinding subclass; it also turns
 * tag strings back into resource ids and binding-variable ids into names. getDataBinder first
 * translates the resource id into a dense code from 1 to 365 through layoutIdLookup and requires a
 * non-null tag on the view. It then picks one of eight private dispatchers by (code - 1) / 50, and
 * the chosen case compares the tag with its single expected "layout/<name>_0" string, either
 * constructing the binding or throwing IllegalArgumentException. The tag-to-id map and the
 * variable-name array live in nested holder classes, so each is filled on first use, while
 * layoutIdLookup is filled when this class is initialized.
 */
package com.jalvetor.mutter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.databinding.ActivityAboutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityBcMarkDownLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ActivityConstrainRelationLayoutBindingImpl;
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
import com.jalvetor.mutter.databinding.FragmentMessageBindingImpl;
import com.jalvetor.mutter.databinding.FragmentNewVersionTipBindingImpl;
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
import com.jalvetor.mutter.databinding.ItemDynamicOutsideShareBindingImpl;
import com.jalvetor.mutter.databinding.ItemDynamicPraiseHeaderLayoutBindingImpl;
import com.jalvetor.mutter.databinding.ItemDynamicShareBindingImpl;
import com.jalvetor.mutter.databinding.ItemDynamicShareMoreBindingImpl;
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
import com.jalvetor.mutter.databinding.LayoutCommentGifViewBindingImpl;
import com.jalvetor.mutter.databinding.LayoutDynamicNoticeBindingImpl;
import com.jalvetor.mutter.databinding.LayoutHomeSingItemBindingImpl;
import com.jalvetor.mutter.databinding.LayoutKtvGrabLevel1BindingImpl;
import com.jalvetor.mutter.databinding.LayoutKtvGrabLevelBindingImpl;
import com.jalvetor.mutter.databinding.LayoutLyricDemoBindingImpl;
import com.jalvetor.mutter.databinding.LayoutRoomJoinNaticeBindingImpl;
import com.jalvetor.mutter.databinding.LayoutRoomJoinNotifyGroupBindingImpl;
import com.jalvetor.mutter.databinding.LayoutRoomJoinNotifyLuckyBindingImpl;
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
import com.jalvetor.mutter.databinding.MineProfileLightgiftTitleItemBindingImpl;
import com.jalvetor.mutter.databinding.MineProfileLightupGiftBindingImpl;
import com.jalvetor.mutter.databinding.MineUnionInputPersonalInfoBindingImpl;
import com.jalvetor.mutter.databinding.NewOrOldUserOfGiftBindingImpl;
import com.jalvetor.mutter.databinding.OmiaiProcessDialogBindingImpl;
import com.jalvetor.mutter.databinding.PopupAnonymousMoreBindingImpl;
import com.jalvetor.mutter.databinding.PopupPretendCpGuideBindingImpl;
import com.jalvetor.mutter.databinding.QrCodeDialogBindingImpl;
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

// Static table that maps layout resource ids to local binding codes.
/**
 * Turns an inflated root view into its typed ViewDataBinding. Each internal id pairs with exactly
 * one binding class and one expected tag string. Adding a layout means adding a constant, a case
 * and an import that agree with each other; a constant without a case always ends in the null
 * return.
 *
 * <p>The ids are handled in blocks of fifty (1 to 50, 51 to 100, 101 to 150, ...), one dispatcher
 * method per block. Within a block, the layout id and the tag on the layout's root view must agree:
 * a disagreement between id and tag is an error, while an id outside the block yields null. Each id
 * is tied to exactly one layout name and one binding class, so changing an id, a tag string or a
 * class on its own breaks that layout's binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids; values are the dense codes 1 to 365 that getDataBinder splits
   * into blocks. SparseIntArray.get answers 0 for a key that was never put, and no layout is given
   * 0, so both getDataBinder overloads read 0 as "not one of this mapper's layouts". The capacity
   * of 365 matches the highest code, but only 356 keys are put, because codes 4, 72, 135, 153,
   * 168, 196, 235, 310 and 342 are never assigned. The table is filled once, during class
   * initialization, and is only read afterwards.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(365);

  static {
    // Code 1 must equal LAYOUT_ACTIVITYABOUT and the first case of internalGetViewDataBinding, and
    // the tag "layout/activity_about_0" must map back to this same resource id in
    // InnerLayoutIdLookup. Trace: (1 - 1) / 50 = 0, so getDataBinder hands code 1 to
    // internalGetViewDataBinding. A put on a key that is already present replaces its value, so a
    // layout listed twice would keep only its later code.
    layoutIdLookup.put(R.layout.activity_about, 1);
    // The code given to a layout decides which case sees it. If this layout were given 52 instead
    // of 2, getDataBinder would route it to the case for block_room_ktv_grab_lyric, where its own
    // tag would fail the equals test and raise IllegalArgumentException, so each code must belong
    // to exactly one layout.
    layoutIdLookup.put(R.layout.activity_bc_mark_down_layout, 2);
    layoutIdLookup.put(R.layout.activity_constrain_relation_layout, 3);
    // The codes jump from 3 to 5 here because 4 is never put. Since no resource id maps to 4,
    // internalGetViewDataBinding needs no case for it. If a put of 4 were added without a matching
    // case, that layout would fall out of the switch and get null.
    layoutIdLookup.put(R.layout.activity_dynamic_notify_new_layout, 5);
    layoutIdLookup.put(R.layout.activity_dynamic_praise_list_layout, 6);
    layoutIdLookup.put(R.layout.activity_gitf_pavilion_badge_layout, 7);
    layoutIdLookup.put(R.layout.activity_gitf_pavilion_layout, 8);
    layoutIdLookup.put(R.layout.activity_group_game_world, 9);
    layoutIdLookup.put(R.layout.activity_group_talk_at_user, 10);
    layoutIdLookup.put(R.layout.activity_group_talk_setting, 11);
    layoutIdLookup.put(R.layout.activity_guard_wal_rules, 12);
    layoutIdLookup.put(R.layout.activity_guild_complain, 13);
    layoutIdLookup.put(R.layout.activity_ktv_grab_end, 14);
    layoutIdLookup.put(R.layout.activity_ktv_grab_entry, 15);
    layoutIdLookup.put(R.layout.activity_mentor_square_layout, 16);
    layoutIdLookup.put(R.layout.activity_mine_pal, 17);
    layoutIdLookup.put(R.layout.activity_no_intimacy_list, 18);
    layoutIdLookup.put(R.layout.activity_online_friend, 19);
    layoutIdLookup.put(R.layout.activity_other_setting, 20);
    layoutIdLookup.put(R.layout.activity_paper_aircraft, 21);
    layoutIdLookup.put(R.layout.activity_paper_aircraft_chat, 22);
    layoutIdLookup.put(R.layout.activity_paper_aircraft_pick, 23);
    layoutIdLookup.put(R.layout.activity_pretend_cp_match_layout, 24);
    layoutIdLookup.put(R.layout.activity_request_number, 25);
    layoutIdLookup.put(R.layout.activity_room_invite_layout, 26);
    layoutIdLookup.put(R.layout.activity_select_pal, 27);
    layoutIdLookup.put(R.layout.activity_share_dynamic, 28);
    layoutIdLookup.put(R.layout.activity_top_pic_select, 29);
    layoutIdLookup.put(R.layout.activity_upload_video, 30);
    layoutIdLookup.put(R.layout.activity_user_dynamic_layout, 31);
    layoutIdLookup.put(R.layout.activity_voice_card_list_layout, 32);
    // activtiy_vip_card_setting is spelled this way in the R.layout field, in the constant
    // LAYOUT_ACTIVTIYVIPCARDSETTING, in the tag literal and in the binding class name. Renaming it
    // in only one place would break either the resource lookup or the tag comparison.
    layoutIdLookup.put(R.layout.activtiy_vip_card_setting, 33);
    layoutIdLookup.put(R.layout.block_auction_animation, 34);
    layoutIdLookup.put(R.layout.block_feed_join_room, 35);
    layoutIdLookup.put(R.layout.block_omiai_animation, 36);
    layoutIdLookup.put(R.layout.block_room_aggregation_layout, 37);
    layoutIdLookup.put(R.layout.block_room_cp_bg, 38);
    layoutIdLookup.put(R.layout.block_room_cp_choice_success, 39);
    layoutIdLookup.put(R.layout.block_room_danmaku, 40);
    layoutIdLookup.put(R.layout.block_room_fishing, 41);
    layoutIdLookup.put(R.layout.block_room_game, 42);
    layoutIdLookup.put(R.layout.block_room_game_level_up_guide, 43);
    layoutIdLookup.put(R.layout.block_room_game_msg_mask, 44);
    layoutIdLookup.put(R.layout.block_room_game_old, 45);
    layoutIdLookup.put(R.layout.block_room_gift, 46);
    layoutIdLookup.put(R.layout.block_room_immortal_game, 47);
    layoutIdLookup.put(R.layout.block_room_ktv_chorus, 48);
    layoutIdLookup.put(R.layout.block_room_ktv_chorus_end, 49);
    // Code 50 is the highest in the first block: (50 - 1) / 50 = 49 / 50 = 0. It therefore still
    // goes to internalGetViewDataBinding, whose last case is LAYOUT_BLOCKROOMKTVGRAB.
    layoutIdLookup.put(R.layout.block_room_ktv_grab, 50);
    // Code 51 opens the second block: (51 - 1) / 50 = 1. This routes it to
    // getDataBinderForLayouts51To100, which matches it against LAYOUT_BLOCKROOMKTVGRABLIGHT.
    layoutIdLookup.put(R.layout.block_room_ktv_grab_light, 51);
    layoutIdLookup.put(R.layout.block_room_ktv_grab_lyric, 52);
    layoutIdLookup.put(R.layout.block_room_ktv_new_top, 53);
    layoutIdLookup.put(R.layout.block_room_ktv_top, 54);
    layoutIdLookup.put(R.layout.block_room_ktv_top_end, 55);
    layoutIdLookup.put(R.layout.block_room_lucky_bag_time, 56);
    layoutIdLookup.put(R.layout.block_room_music_player, 57);
    layoutIdLookup.put(R.layout.block_room_net_state, 58);
    layoutIdLookup.put(R.layout.block_room_own_game, 59);
    layoutIdLookup.put(R.layout.block_room_playing_game, 60);
    layoutIdLookup.put(R.layout.block_room_qr_code, 61);
    layoutIdLookup.put(R.layout.block_room_wish, 62);
    layoutIdLookup.put(R.layout.block_set_team, 63);
    layoutIdLookup.put(R.layout.block_vip_card_banner, 64);
    layoutIdLookup.put(R.layout.chat_drift_bottle_layout, 65);
    layoutIdLookup.put(R.layout.chat_drift_bottle_reply_layout, 66);
    layoutIdLookup.put(R.layout.create_team_dialog, 67);
    layoutIdLookup.put(R.layout.dialog_anonymous_cancel, 68);
    layoutIdLookup.put(R.layout.dialog_captcha, 69);
    layoutIdLookup.put(R.layout.dialog_constrain_relation, 70);
    layoutIdLookup.put(R.layout.dialog_cp_level, 71);
    // Code 72 is skipped, so dialog_cp_level keeps 71 and dialog_direct_brush_lucky takes 73.
    // getDataBinderForLayouts51To100 correspondingly has cases for 71 and 73 and none for 72.
    layoutIdLookup.put(R.layout.dialog_direct_brush_lucky, 73);
    layoutIdLookup.put(R.layout.dialog_dm_controller_layout, 74);
    layoutIdLookup.put(R.layout.dialog_dm_setting_layout, 75);
    layoutIdLookup.put(R.layout.dialog_drift_bottle_setting, 76);
    layoutIdLookup.put(R.layout.dialog_drifting_bottles_send_text_layout, 77);
    layoutIdLookup.put(R.layout.dialog_dynamic_barrage_guide_list, 78);
    layoutIdLookup.put(R.layout.dialog_dynamic_share, 79);
    layoutIdLookup.put(R.layout.dialog_dynamic_share_more, 80);
    layoutIdLookup.put(R.layout.dialog_expand_guard_new, 81);
    layoutIdLookup.put(R.layout.dialog_fragment_already_song, 82);
    // The name dialog_fragment_chaoose_sone_child_fragment appears with this spelling in R.layout,
    // in the tag literal and in the binding class name. All three must change together.
    layoutIdLookup.put(R.layout.dialog_fragment_chaoose_sone_child_fragment, 83);
    layoutIdLookup.put(R.layout.dialog_fragment_choose_song, 84);
    layoutIdLookup.put(R.layout.dialog_fragment_search_sone, 85);
    layoutIdLookup.put(R.layout.dialog_game_user_card, 86);
    layoutIdLookup.put(R.layout.dialog_gift_bag_layout, 87);
    layoutIdLookup.put(R.layout.dialog_gift_beneficiary, 88);
    layoutIdLookup.put(R.layout.dialog_gift_beneficiary_item, 89);
    layoutIdLookup.put(R.layout.dialog_help_badge, 90);
    layoutIdLookup.put(R.layout.dialog_ktv_grab_gift, 91);
    layoutIdLookup.put(R.layout.dialog_master_square_filter, 92);
    layoutIdLookup.put(R.layout.dialog_mentor_guide_layout, 93);
    layoutIdLookup.put(R.layout.dialog_monthly_card_day_rewards, 94);
    layoutIdLookup.put(R.layout.dialog_monthly_card_rewards, 95);
    layoutIdLookup.put(R.layout.dialog_paper_aircraft_not_times, 96);
    layoutIdLookup.put(R.layout.dialog_paper_aircraft_send, 97);
    layoutIdLookup.put(R.layout.dialog_paper_aircraft_setting, 98);
    layoutIdLookup.put(R.layout.dialog_paper_aircraft_spend_gold, 99);
    // Code 100 closes the second block: (100 - 1) / 50 = 1, the same block as 51.
    layoutIdLookup.put(R.layout.dialog_paper_aircraft_state, 100);
    // Code 101 starts the third block: (101 - 1) / 50 = 2. createLayoutBinding therefore receives
    // it and matches it against its literal case 101.
    layoutIdLookup.put(R.layout.dialog_pay_type_choice_layout, 101);
    layoutIdLookup.put(R.layout.dialog_pretend_tips, 102);
    layoutIdLookup.put(R.layout.dialog_publish_confession, 103);
    layoutIdLookup.put(R.layout.dialog_receive_complete_info, 104);
    layoutIdLookup.put(R.layout.dialog_record_music_tuning, 105);
    layoutIdLookup.put(R.layout.dialog_relation_summon_layout, 106);
    layoutIdLookup.put(R.layout.dialog_room_cp_bind, 107);
    layoutIdLookup.put(R.layout.dialog_room_cp_match, 108);
    layoutIdLookup.put(R.layout.dialog_room_cp_relation, 109);
    layoutIdLookup.put(R.layout.dialog_room_create_room, 110);
    layoutIdLookup.put(R.layout.dialog_room_create_room_new, 111);
    layoutIdLookup.put(R.layout.dialog_room_exchange_gift_user_layout, 112);
    layoutIdLookup.put(R.layout.dialog_room_ktv_grab_close, 113);
    layoutIdLookup.put(R.layout.dialog_room_ktv_grab_guide, 114);
    layoutIdLookup.put(R.layout.dialog_room_lucky_bag, 115);
    layoutIdLookup.put(R.layout.dialog_room_lucky_bag_success, 116);
    layoutIdLookup.put(R.layout.dialog_room_new_user_guide, 117);
    layoutIdLookup.put(R.layout.dialog_room_notice, 118);
    layoutIdLookup.put(R.layout.dialog_room_share, 119);
    layoutIdLookup.put(R.layout.dialog_room_share_more, 120);
    layoutIdLookup.put(R.layout.dialog_room_tools_more_function, 121);
    layoutIdLookup.put(R.layout.dialog_room_tools_more_function_item_01, 122);
    layoutIdLookup.put(R.layout.dialog_room_tools_more_function_item_03, 123);
    layoutIdLookup.put(R.layout.dialog_select_my_follow_list, 124);
    layoutIdLookup.put(R.layout.dialog_sign_in_success, 125);
    layoutIdLookup.put(R.layout.dialog_spark, 126);
    layoutIdLookup.put(R.layout.dialog_talk_room_cp_relation, 127);
    layoutIdLookup.put(R.layout.dialog_un_use_red_packet, 128);
    layoutIdLookup.put(R.layout.dialog_user_card, 129);
    layoutIdLookup.put(R.layout.dialog_vip_card_preview, 130);
    layoutIdLookup.put(R.layout.dialog_web_turn_table, 131);
    layoutIdLookup.put(R.layout.dialog_web_turn_table_02, 132);
    layoutIdLookup.put(R.layout.dialog_week_sign_in, 133);
    layoutIdLookup.put(R.layout.fragment_confession_list, 134);
    // The codes jump from 134 to 136 here. 135 is never put, and createLayoutBinding
    // correspondingly has no case 135.
    layoutIdLookup.put(R.layout.fragment_group_square_rank_child, 136);
    layoutIdLookup.put(R.layout.fragment_home_gruop_talk, 137);
    // Trace for one layout: fragment_home_room gets code 138, and getDataBinder computes (138 - 1)
    // / 50 = 2 and calls createLayoutBinding. Its case 138 accepts only the tag
    // "layout/fragment_home_room_0" and builds FragmentHomeRoomBindingImpl. getLayoutId maps that
    // same tag back to this resource id.
    layoutIdLookup.put(R.layout.fragment_home_room, 138);
    layoutIdLookup.put(R.layout.fragment_home_seek_friend, 139);
    layoutIdLookup.put(R.layout.fragment_home_seek_friend_create_gruop, 140);
    layoutIdLookup.put(R.layout.fragment_home_seek_friend_gruop_square, 141);
    layoutIdLookup.put(R.layout.fragment_home_seek_friend_gruop_square_list_item_01, 142);
    layoutIdLookup.put(R.layout.fragment_home_seek_friend_list_item_01, 143);
    layoutIdLookup.put(R.layout.fragment_home_seek_friend_search_gruop, 144);
    layoutIdLookup.put(R.layout.fragment_home_seek_friend_search_gruop_list_item_01, 145);
    layoutIdLookup.put(R.layout.fragment_home_seek_friend_setting_group_info, 146);
    layoutIdLookup.put(R.layout.fragment_home_seek_friend_setting_info, 147);
    layoutIdLookup.put(R.layout.fragment_home_sing_head, 148);
    layoutIdLookup.put(R.layout.fragment_home_sing_head_new, 149);
    // Code 150 is the last one handled by createLayoutBinding: 149 / 50 = 2.
    layoutIdLookup.put(R.layout.fragment_like_works, 150);
    // Code 151 moves to the fourth block: 150 / 50 = 3, so createBindingByLayoutId handles it.
    layoutIdLookup.put(R.layout.fragment_message, 151);
    layoutIdLookup.put(R.layout.fragment_new_version_tip, 152);
    // Code 153 is skipped: fragment_new_version_tip has 152 and fragment_playlist_add_layout has
    // 154. These match cases 152 and 154 in createBindingByLayoutId.
    layoutIdLookup.put(R.layout.fragment_playlist_add_layout, 154);
    layoutIdLookup.put(R.layout.fragment_playlist_search_song_layout, 155);
    layoutIdLookup.put(R.layout.fragment_playlist_song_child_layout, 156);
    layoutIdLookup.put(R.layout.fragment_playlist_song_layout, 157);
    layoutIdLookup.put(R.layout.fragment_recommend_dynamic, 158);
    layoutIdLookup.put(R.layout.fragment_record_choice, 159);
    layoutIdLookup.put(R.layout.fragment_record_hot, 160);
    layoutIdLookup.put(R.layout.fragment_record_song_list, 161);
    layoutIdLookup.put(R.layout.fragment_request_number_singing, 162);
    layoutIdLookup.put(R.layout.fragment_room_setting, 163);
    layoutIdLookup.put(R.layout.fragment_song_aggregation, 164);
    layoutIdLookup.put(R.layout.fragment_song_rating_list, 165);
    layoutIdLookup.put(R.layout.fragment_super_star_rank, 166);
    layoutIdLookup.put(R.layout.fragment_super_star_rank_list_item_01, 167);
    // Code 168 is not used. fragment_super_star_rank_list_item_01 keeps 167 and
    // fragment_topic_works_energy takes 169.
    layoutIdLookup.put(R.layout.fragment_topic_works_energy, 169);
    layoutIdLookup.put(R.layout.fragment_user_group_works_layout, 170);
    layoutIdLookup.put(R.layout.fragment_user_works, 171);
    layoutIdLookup.put(R.layout.fragment_voice_card_list_layout, 172);
    layoutIdLookup.put(R.layout.home_chat_lobby, 173);
    layoutIdLookup.put(R.layout.home_chat_lobby_item, 174);
    layoutIdLookup.put(R.layout.home_chat_lobby_item_02, 175);
    layoutIdLookup.put(R.layout.home_chat_lobby_item_03, 176);
    layoutIdLookup.put(R.layout.home_lobby_specification, 177);
    layoutIdLookup.put(R.layout.id_card_activity, 178);
    layoutIdLookup.put(R.layout.item_apply_for_song, 179);
    layoutIdLookup.put(R.layout.item_at_search_user, 180);
    layoutIdLookup.put(R.layout.item_auction_apply_layout, 181);
    layoutIdLookup.put(R.layout.item_auction_gift, 182);
    layoutIdLookup.put(R.layout.item_block_room_cooperative_combat, 183);
    layoutIdLookup.put(R.layout.item_comment_face_big, 184);
    layoutIdLookup.put(R.layout.item_confession_list, 185);
    layoutIdLookup.put(R.layout.item_constraint_relation, 186);
    layoutIdLookup.put(R.layout.item_constraint_relation_small, 187);
    layoutIdLookup.put(R.layout.item_decorate_chat, 188);
    layoutIdLookup.put(R.layout.item_decorate_description, 189);
    layoutIdLookup.put(R.layout.item_decorate_match, 190);
    layoutIdLookup.put(R.layout.item_drifting_bottles_content_layout, 191);
    layoutIdLookup.put(R.layout.item_drifting_bottles_layout, 192);
    layoutIdLookup.put(R.layout.item_drifting_bottles_text_layout, 193);
    layoutIdLookup.put(R.layout.item_drifting_bottles_voice_layout, 194);
    layoutIdLookup.put(R.layout.item_dynamic_barrage_guide, 195);
    // Code 196 is not assigned: item_dynamic_barrage_guide is 195 and item_dynamic_outside_share
    // is 197.
    layoutIdLookup.put(R.layout.item_dynamic_outside_share, 197);
    layoutIdLookup.put(R.layout.item_dynamic_praise_header_layout, 198);
    layoutIdLookup.put(R.layout.item_dynamic_share, 199);
    // Code 200 is the last of the fourth block: 199 / 50 = 3.
    layoutIdLookup.put(R.layout.item_dynamic_share_more, 200);
    // Code 201 belongs to the fifth block: 200 / 50 = 4, so it is routed to
    // getBindingForLayouts201To250.
    layoutIdLookup.put(R.layout.item_dynamics_guide, 201);
    layoutIdLookup.put(R.layout.item_feed_room_layout, 202);
    layoutIdLookup.put(R.layout.item_find_game, 203);
    layoutIdLookup.put(R.layout.item_find_hot_room, 204);
    layoutIdLookup.put(R.layout.item_friend_room, 205);
    layoutIdLookup.put(R.layout.item_game_share, 206);
    layoutIdLookup.put(R.layout.item_gift_bag_info_layout, 207);
    layoutIdLookup.put(R.layout.item_gift_pavilion_badge, 208);
    layoutIdLookup.put(R.layout.item_gift_pavilion_badge_top, 209);
    layoutIdLookup.put(R.layout.item_gift_pavilion_collected, 210);
    layoutIdLookup.put(R.layout.item_gift_pavilion_collecting, 211);
    layoutIdLookup.put(R.layout.item_gift_pavilion_not_collected, 212);
    layoutIdLookup.put(R.layout.item_gift_pavilion_title, 213);
    layoutIdLookup.put(R.layout.item_gift_pavilion_top, 214);
    layoutIdLookup.put(R.layout.item_gift_pavilion_top_item, 215);
    layoutIdLookup.put(R.layout.item_group_at_all, 216);
    layoutIdLookup.put(R.layout.item_group_at_user, 217);
    layoutIdLookup.put(R.layout.item_guild_complain_image, 218);
    layoutIdLookup.put(R.layout.item_ktv_choose_song, 219);
    layoutIdLookup.put(R.layout.item_ktv_choose_song_already, 220);
    layoutIdLookup.put(R.layout.item_ktv_grab_end_light, 221);
    layoutIdLookup.put(R.layout.item_ktv_grab_send_msg, 222);
    layoutIdLookup.put(R.layout.item_message_top_bar, 223);
    layoutIdLookup.put(R.layout.item_mine_pal_card, 224);
    layoutIdLookup.put(R.layout.item_monthly_car_day_rewards, 225);
    layoutIdLookup.put(R.layout.item_monthly_car_rewards, 226);
    layoutIdLookup.put(R.layout.item_no_intimacy_user, 227);
    layoutIdLookup.put(R.layout.item_pal_img_add_layout, 228);
    layoutIdLookup.put(R.layout.item_pal_img_layout, 229);
    layoutIdLookup.put(R.layout.item_pal_layout, 230);
    layoutIdLookup.put(R.layout.item_pal_send_lyric_layout, 231);
    layoutIdLookup.put(R.layout.item_pal_send_type_layout, 232);
    layoutIdLookup.put(R.layout.item_paper_aircraft_chat, 233);
    layoutIdLookup.put(R.layout.item_paper_aircraft_new_reply_adapter, 234);
    // Code 235 is skipped: item_paper_aircraft_new_reply_adapter keeps 234 and
    // item_paper_aircraft_type_layout takes 236.
    layoutIdLookup.put(R.layout.item_paper_aircraft_type_layout, 236);
    layoutIdLookup.put(R.layout.item_person_rank_empty, 237);
    layoutIdLookup.put(R.layout.item_playlist_add_song, 238);
    layoutIdLookup.put(R.layout.item_playlist_song_layout, 239);
    layoutIdLookup.put(R.layout.item_praise_list_layout, 240);
    layoutIdLookup.put(R.layout.item_pretend_cp_desc, 241);
    layoutIdLookup.put(R.layout.item_pretend_cp_match_type_layout, 242);
    layoutIdLookup.put(R.layout.item_record_hot_layout, 243);
    layoutIdLookup.put(R.layout.item_record_song_list_layout, 244);
    layoutIdLookup.put(R.layout.item_record_song_list_search_layout, 245);
    layoutIdLookup.put(R.layout.item_record_song_template_style_list_layout, 246);
    layoutIdLookup.put(R.layout.item_relation_summon_layout, 247);
    layoutIdLookup.put(R.layout.item_room_cp_choice_relation, 248);
    layoutIdLookup.put(R.layout.item_room_create_room, 249);
    // Code 250 still belongs to the fifth block: 249 / 50 = 4.
    layoutIdLookup.put(R.layout.item_room_create_room_mode, 250);
    // Code 251 starts the sixth block: 250 / 50 = 5. It is handled by createLayoutBinding2, whose
    // range 251 to 300 has no gaps.
    layoutIdLookup.put(R.layout.item_room_create_room_recently, 251);
    layoutIdLookup.put(R.layout.item_room_create_room_tag, 252);
    layoutIdLookup.put(R.layout.item_room_jump_banner, 253);
    layoutIdLookup.put(R.layout.item_room_manage, 254);
    layoutIdLookup.put(R.layout.item_room_notice, 255);
    layoutIdLookup.put(R.layout.item_room_red_pack_gift, 256);
    layoutIdLookup.put(R.layout.item_room_red_time, 257);
    layoutIdLookup.put(R.layout.item_room_send_msg, 258);
    layoutIdLookup.put(R.layout.item_room_share, 259);
    layoutIdLookup.put(R.layout.item_room_share_more, 260);
    layoutIdLookup.put(R.layout.item_room_wish_layout, 261);
    layoutIdLookup.put(R.layout.item_search_clan_room_layout, 262);
    layoutIdLookup.put(R.layout.item_select_follow, 263);
    layoutIdLookup.put(R.layout.item_select_pal_content, 264);
    layoutIdLookup.put(R.layout.item_select_pal_title, 265);
    layoutIdLookup.put(R.layout.item_share_user_works, 266);
    layoutIdLookup.put(R.layout.item_silver_conversion_layout, 267);
    layoutIdLookup.put(R.layout.item_song_aggregation_list, 268);
    layoutIdLookup.put(R.layout.item_song_rating_list, 269);
    layoutIdLookup.put(R.layout.item_spark, 270);
    layoutIdLookup.put(R.layout.item_square_top_topic, 271);
    layoutIdLookup.put(R.layout.item_sub_room_main_them, 272);
    layoutIdLookup.put(R.layout.item_talk_rich_text, 273);
    layoutIdLookup.put(R.layout.item_talk_room_cp_relation, 274);
    layoutIdLookup.put(R.layout.item_talk_system_notify3, 275);
    layoutIdLookup.put(R.layout.item_talk_system_notify_donate, 276);
    layoutIdLookup.put(R.layout.item_talk_system_v1, 277);
    layoutIdLookup.put(R.layout.item_team_list, 278);
    layoutIdLookup.put(R.layout.item_team_list_02, 279);
    layoutIdLookup.put(R.layout.item_team_type, 280);
    layoutIdLookup.put(R.layout.item_top_gift_face_big, 281);
    layoutIdLookup.put(R.layout.item_topic, 282);
    layoutIdLookup.put(R.layout.item_topic_works_energy, 283);
    layoutIdLookup.put(R.layout.item_un_use_red_packet, 284);
    layoutIdLookup.put(R.layout.item_upload_publish_topic, 285);
    layoutIdLookup.put(R.layout.item_user_works, 286);
    layoutIdLookup.put(R.layout.item_video_cover_layout, 287);
    layoutIdLookup.put(R.layout.item_video_tags_layout, 288);
    layoutIdLookup.put(R.layout.item_vip_card_banner, 289);
    layoutIdLookup.put(R.layout.item_vip_card_setting, 290);
    layoutIdLookup.put(R.layout.item_week_sign_in, 291);
    layoutIdLookup.put(R.layout.item_work_ranking_list_layout, 292);
    layoutIdLookup.put(R.layout.layout_chat_confirm_v1, 293);
    layoutIdLookup.put(R.layout.layout_chat_couple, 294);
    layoutIdLookup.put(R.layout.layout_chat_link_layout, 295);
    layoutIdLookup.put(R.layout.layout_chat_quote_message, 296);
    layoutIdLookup.put(R.layout.layout_chat_recover_intimacy, 297);
    layoutIdLookup.put(R.layout.layout_chat_send_ring, 298);
    layoutIdLookup.put(R.layout.layout_chat_share_dynamic_layout, 299);
    // Code 300 is the last one handled by createLayoutBinding2: 299 / 50 = 5.
    layoutIdLookup.put(R.layout.layout_chat_system_link, 300);
    // Code 301 goes to createLayoutBinding3: 300 / 50 = 6.
    layoutIdLookup.put(R.layout.layout_comment_gif_view, 301);
    layoutIdLookup.put(R.layout.layout_dynamic_notice, 302);
    layoutIdLookup.put(R.layout.layout_home_sing_item, 303);
    layoutIdLookup.put(R.layout.layout_ktv_grab_level, 304);
    // layout_ktv_grab_level is 304 and layout_ktv_grab_level_1 is 305. These are two layouts whose
    // tags share a long prefix, so they rely on the dispatchers comparing whole strings.
    layoutIdLookup.put(R.layout.layout_ktv_grab_level_1, 305);
    layoutIdLookup.put(R.layout.layout_lyric_demo, 306);
    layoutIdLookup.put(R.layout.layout_room_join_natice, 307);
    layoutIdLookup.put(R.layout.layout_room_join_notify_group, 308);
    layoutIdLookup.put(R.layout.layout_room_join_notify_lucky, 309);
    // No layout receives 310: layout_room_join_notify_lucky is 309 and layout_talk_pretend_cp_card
    // is 311.
    layoutIdLookup.put(R.layout.layout_talk_pretend_cp_card, 311);
    layoutIdLookup.put(R.layout.layout_talk_pretend_cp_task, 312);
    layoutIdLookup.put(R.layout.layout_web_player_layout, 313);
    layoutIdLookup.put(R.layout.lottie_mic_layout, 314);
    layoutIdLookup.put(R.layout.mics9_pk_result_dialog, 315);
    layoutIdLookup.put(R.layout.mine_activity_shop, 316);
    layoutIdLookup.put(R.layout.mine_dialog_shop_buy, 317);
    layoutIdLookup.put(R.layout.mine_expectencounter_managetactic, 318);
    layoutIdLookup.put(R.layout.mine_expectencounter_managetactic_item, 319);
    layoutIdLookup.put(R.layout.mine_expectencounter_managetactic_settingtactic, 320);
    layoutIdLookup.put(R.layout.mine_expectencounter_managetactic_settingtactic_item_01, 321);
    layoutIdLookup.put(R.layout.mine_expectencounter_managetactic_settingtactic_item_02, 322);
    layoutIdLookup.put(R.layout.mine_expectencounter_managetactic_settingtactic_item_03, 323);
    layoutIdLookup.put(R.layout.mine_expectencounter_tactic_list, 324);
    layoutIdLookup.put(R.layout.mine_expectencounter_tactic_list_item, 325);
    layoutIdLookup.put(R.layout.mine_expectencounter_tactic_list_item_history, 326);
    layoutIdLookup.put(R.layout.mine_main_setting_setpassword, 327);
    layoutIdLookup.put(R.layout.mine_main_signature, 328);
    layoutIdLookup.put(R.layout.mine_main_signature02, 329);
    layoutIdLookup.put(R.layout.mine_main_signature_list_item01, 330);
    layoutIdLookup.put(R.layout.mine_main_signature_list_item02, 331);
    layoutIdLookup.put(R.layout.mine_main_signature_tip, 332);
    layoutIdLookup.put(R.layout.mine_profile_accompany, 333);
    layoutIdLookup.put(R.layout.mine_profile_accompany_accompanyrank, 334);
    layoutIdLookup.put(R.layout.mine_profile_accompany_accompanyrank_item, 335);
    layoutIdLookup.put(R.layout.mine_profile_accompany_item, 336);
    layoutIdLookup.put(R.layout.mine_profile_custom_gift, 337);
    layoutIdLookup.put(R.layout.mine_profile_custom_gift_help_dialog, 338);
    layoutIdLookup.put(R.layout.mine_profile_custom_pavilion_gift, 339);
    layoutIdLookup.put(R.layout.mine_profile_customgift_item, 340);
    layoutIdLookup.put(R.layout.mine_profile_lightgift_item, 341);
    // Code 342 is skipped: mine_profile_lightgift_item is 341 and
    // mine_profile_lightgift_title_item is 343.
    layoutIdLookup.put(R.layout.mine_profile_lightgift_title_item, 343);
    layoutIdLookup.put(R.layout.mine_profile_lightup_gift, 344);
    layoutIdLookup.put(R.layout.mine_union_input_personal_info, 345);
    layoutIdLookup.put(R.layout.new_or_old_user_of_gift, 346);
    layoutIdLookup.put(R.layout.omiai_process_dialog, 347);
    layoutIdLookup.put(R.layout.popup_anonymous_more, 348);
    layoutIdLookup.put(R.layout.popup_pretend_cp_guide, 349);
    // Code 350 is the last one handled by createLayoutBinding3: 349 / 50 = 6.
    layoutIdLookup.put(R.layout.qr_code_dialog, 350);
    // Code 351 lands in the eighth block: 350 / 50 = 7. createDialogBinding receives it and
    // matches it in its very first test.
    layoutIdLookup.put(R.layout.room_auction_select_gift_dialog, 351);
    layoutIdLookup.put(R.layout.room_auction_send_dialog, 352);
    layoutIdLookup.put(R.layout.room_auction_setting_dialog, 353);
    layoutIdLookup.put(R.layout.room_game_level_upgrade_dialog, 354);
    layoutIdLookup.put(R.layout.room_game_user_list_item_01, 355);
    layoutIdLookup.put(R.layout.room_ktv_apply_for_dialog, 356);
    layoutIdLookup.put(R.layout.room_ktv_grab_tone_tuning_dialog, 357);
    layoutIdLookup.put(R.layout.room_ktv_lead_song_dialog, 358);
    layoutIdLookup.put(R.layout.room_ktv_song_doubt_dialog, 359);
    layoutIdLookup.put(R.layout.room_ktv_tone_tuning_dialog, 360);
    layoutIdLookup.put(R.layout.screen_sexual_dialog, 361);
    layoutIdLookup.put(R.layout.tarot_dialog, 362);
    layoutIdLookup.put(R.layout.team_list_dialog, 363);
    layoutIdLookup.put(R.layout.team_type_dialog, 364);
    // Code 365 is the highest code: 364 / 50 = 7, and createDialogBinding's case 365 is the last
    // case in the whole mapper. A new layout appended with 366 would also route to block 7 and
    // would need its own case there.
    layoutIdLookup.put(R.layout.variety_decorate_fragment, 365);
  }

  /**
   * Named codes for the first two blocks. As static final ints initialized with literals they are
   * compile-time constants, which Java requires for case labels. Each value must equal the code
   * that layoutIdLookup puts for the same layout, because the switch compares against these
   * constants and never reads the table.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYBCMARKDOWNLAYOUT = 2;

  /**
   * Constants are declared for codes 1 to 100 only. The later dispatchers use bare numbers as case
   * labels, so those codes exist only as literals, in layoutIdLookup and in their switch.
   */
  private static final int LAYOUT_ACTIVITYCONSTRAINRELATIONLAYOUT = 3;


  /**
   * No constant carries the value 4, in step with the gap in layoutIdLookup. Declaring one without
   * a matching put and case would change no lookup.
   */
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
   * Named after the layout activtiy_vip_card_setting and kept with its spelling. Only the value 33
   * matters at run time; the constant's name does not.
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

  /**
   * 50 is the top of the first block. The constants for 51 and upward are declared after
   * internalGetViewDataBinding and are used only by getDataBinderForLayouts51To100.
   */
  private static final int LAYOUT_BLOCKROOMKTVGRAB = 50;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(365);

  // Creates the binding for an internal layout id after checking the root view's tag.
  private final ViewDataBinding internalGetViewDataBinding(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId is the already translated code, and getDataBinder only passes values whose
    // (internalId - 1) / 50 is 0, that is, 1 to 50. The tag was checked for null before this call,
    // so each case only has to decide whether it is the right string.
    switch(internalId) {
      // Each case is a braced block that ends in return or throw. No case can fall through into
      // the next, so no break is needed.
      case  LAYOUT_ACTIVITYABOUT: {
        // The literal is on the left of equals, so a tag that is null or not a String simply
        // compares false and never raises NullPointerException. The test is exact and
        // case-sensitive: "layout/activity_about_1" and "Layout/activity_about_0" are both
        // rejected.
        if ("layout/activity_about_0".equals(tag)) {
          // The new binding receives the caller's component and root view unchanged. This method
          // keeps no reference to it, so every call creates a fresh binding object.
          return new ActivityAboutBindingImpl(component, view);
        }
        // Reached when the resource id says activity_about but the root view carries any other
        // tag, for example "layout/block_room_gift_0". The message names the layout without the
        // "layout/" prefix and "_0" suffix, and appends the tag as received through string
        // concatenation.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      // Code 2, labelled with its constant like every case in this method. Changing
      // LAYOUT_ACTIVITYBCMARKDOWNLAYOUT without changing the put in layoutIdLookup would send this
      // layout to whatever case then holds 2.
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
      // The case after code 3 is code 5. If a 4 ever reached this switch, no label would match and
      // execution would continue to the null return after the switch.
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
      // Example trace: activity_group_game_world maps to 9, and (9 - 1) / 50 = 0, so
      // internalGetViewDataBinding is called. This case builds ActivityGroupGameWorldBindingImpl
      // only if the tag equals "layout/activity_group_game_world_0".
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
      // activity_paper_aircraft (21), activity_paper_aircraft_chat (22) and
      // activity_paper_aircraft_pick (23) are three layouts with three codes. The tag of one never
      // passes the test of another, because equals compares the whole string and not a prefix.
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
      // The misspelling activtiy is part of both the tag literal and the class name. The tag
      // stored on the view and the one tested here must be spelled identically for the binding to
      // be created.
      case  LAYOUT_ACTIVTIYVIPCARDSETTING: {
        if ("layout/activtiy_vip_card_setting_0".equals(tag)) {
          return new ActivtiyVipCardSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activtiy_vip_card_setting is invalid. Received: " + tag);
      }
      // Code 34 is the first layout named block_. Its code carries no meaning of its own; all that
      // matters is that the same number appears here and in layoutIdLookup.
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
      // block_room_game_old (45) and block_room_game (42) are separate layouts with separate
      // codes, tags and classes. A view inflated from one cannot be bound as the other, because
      // its tag fails this equals test.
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
      case  LAYOUT_BLOCKROOMKTVCHORUSEND: {
        if ("layout/block_room_ktv_chorus_end_0".equals(tag)) {
          return new BlockRoomKtvChorusEndBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_room_ktv_chorus_end is invalid. Received: " + tag);
      }
      // Last case of the first block, code 50. Code 51 and above never reach this switch.
      case  LAYOUT_BLOCKROOMKTVGRAB: {
        if ("layout/block_room_ktv_grab_0".equals(tag)) {
          return new BlockRoomKtvGrabBindingImpl(component, view);
        }
        // This throw ends the switch's final case. Only codes that have no case at all reach the
        // statement after the switch.
        throw new IllegalArgumentException("The tag for block_room_ktv_grab is invalid. Received: " + tag);
      }
    }
    // Null is returned for a code between 1 and 50 that has no case, which with the current table
    // can only be 4. getDataBinder passes this null on unchanged.
    return null;
  }

  /**
   * Constants for the second block, codes 51 to 100, whose values must stay equal to the codes put
   * in layoutIdLookup. They are declared after the first dispatcher, but as static constants they
   * are usable anywhere in the class.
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

  /**
   * 71 is followed by 73. No constant holds 72, which matches the table.
   */
  private static final int LAYOUT_DIALOGCPLEVEL = 71;


  /**
   * Code 73: dialog_direct_brush_lucky sits just after the gap at 72.
   */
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

  /**
   * Code 100 closes the second block; (100 - 1) / 50 = 1 keeps it with 51 to 99.
   */
  private static final int LAYOUT_DIALOGPAPERAIRCRAFTSTATE = 100;

  // Creates the binding for layout ids 51 to 100 after checking the view's tag; null for other ids.
  private final ViewDataBinding getDataBinderForLayouts51To100(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
      // localizedLayoutId is the full code, not an offset within the block. Code 51 is matched as
      // 51, not as 1, so the case labels here are the same numbers stored in layoutIdLookup.
      switch(localizedLayoutId) {
        // Example: block_room_ktv_grab_light resolves to 51, and (51 - 1) / 50 = 1 sends it here.
        // This case then accepts only the tag "layout/block_room_ktv_grab_light_0".
        case  LAYOUT_BLOCKROOMKTVGRABLIGHT: {
          // As in every case, the expected literal is the layout name wrapped as
          // "layout/<name>_0". The same string is a key of InnerLayoutIdLookup.layoutIdMap, which
          // keeps getLayoutId consistent with this check.
          if ("layout/block_room_ktv_grab_light_0".equals(tag)) {
            return new BlockRoomKtvGrabLightBindingImpl(component, view);
          }
          // A wrong tag is an error, not a null result. The exception stops binding for this view
          // instead of letting getDataBinder try another dispatcher.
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
        // block_room_ktv_new_top (53), block_room_ktv_top (54) and block_room_ktv_top_end (55) are
        // distinct layouts. Their tags differ only in the middle or at the end, and the exact
        // comparison keeps them apart.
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
        // chat_drift_bottle_layout has code 65 in the table. The tag literal and
        // ChatDriftBottleLayoutBindingImpl must both belong to that same layout.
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
        // Code 71. The next case is 73, because 72 is never assigned in layoutIdLookup.
        case  LAYOUT_DIALOGCPLEVEL: {
          if ("layout/dialog_cp_level_0".equals(tag)) {
            return new DialogCpLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cp_level is invalid. Received: " + tag);
        }
        // Code 73, reached because (73 - 1) / 50 = 1.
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
        // The spelling chaoose_sone is part of the tag, so it must match the tag on the inflated
        // root view character for character.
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
        case  LAYOUT_DIALOGGIFTBENEFICIARY: {
          if ("layout/dialog_gift_beneficiary_0".equals(tag)) {
            return new DialogGiftBeneficiaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift_beneficiary is invalid. Received: " + tag);
        }
        // dialog_gift_beneficiary_item (89) is its own layout, separate from
        // dialog_gift_beneficiary (88). Inflating it yields a root whose tag ends in "_item_0",
        // which only this case accepts.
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
        // Code 100, the last case handled by this method.
        case  LAYOUT_DIALOGPAPERAIRCRAFTSTATE: {
          if ("layout/dialog_paper_aircraft_state_0".equals(tag)) {
            return new DialogPaperAircraftStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_paper_aircraft_state is invalid. Received: " + tag);
        }
      }
    // Null only for a code between 51 and 100 without a case, which with the current table means
    // 72.
    return null;
  }

  // Turns a layout id (101 to 150) and its tag into the matching generated binding for a view.
  private final ViewDataBinding createLayoutBinding(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // From this method on, case labels are bare numbers rather than named constants. The only link
    // between a layout and its code is the value put in layoutIdLookup, so any renumbering there
    // must be copied into these labels by hand. layoutId is the full code, 101 to 150.
    switch(layoutId) {
      // Code 101: (101 - 1) / 50 = 2 routes dialog_pay_type_choice_layout here.
      case 101: {
        // Exact match against "layout/dialog_pay_type_choice_layout_0". A tag from any other
        // layout, or a non-String tag object, fails this test.
        if ("layout/dialog_pay_type_choice_layout_0".equals(tag)) {
          return new DialogPayTypeChoiceLayoutBindingImpl(component, view);
        }
        // The message names the layout this case expected, which shows which resource id was
        // passed together with the unexpected tag.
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
      // dialog_room_create_room_new (111) and dialog_room_create_room (110) are distinct layouts.
      // Each case accepts only its own tag, so passing one layout's view with the other's resource
      // id throws.
      case 111: {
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
      // Codes 122 and 123 belong to the item_01 and item_03 layouts. Their numeric suffixes are
      // part of both the tag and the class name.
      case 122: {
        if ("layout/dialog_room_tools_more_function_item_01_0".equals(tag)) {
          return new DialogRoomToolsMoreFunctionItem01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_tools_more_function_item_01 is invalid. Received: " + tag);
      }
      case 123: {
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
      // dialog_web_turn_table_02 (132) and dialog_web_turn_table (131) have tags that differ only
      // by the "_02" before the final "_0". Exact equality is what tells them apart.
      case 132: {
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
      // Code 134. The next case is 136, because 135 is never put in layoutIdLookup.
      case 134: {
        if ("layout/fragment_confession_list_0".equals(tag)) {
          return new FragmentConfessionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confession_list is invalid. Received: " + tag);
      }
      // Code 136, after the gap at 135; (136 - 1) / 50 = 2.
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
      // Code 138 for fragment_home_room; with a matching tag this builds
      // FragmentHomeRoomBindingImpl.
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
        if ("layout/fragment_home_sing_head_new_0".equals(tag)) {
          return new FragmentHomeSingHeadNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_sing_head_new is invalid. Received: " + tag);
      }
      // Code 150, the last case here; (150 - 1) / 50 = 2.
      case 150: {
        if ("layout/fragment_like_works_0".equals(tag)) {
          return new FragmentLikeWorksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_like_works is invalid. Received: " + tag);
      }
    }
    // Null for a code from 101 to 150 with no case, which with the current table is only 135.
    return null;
  }

  // Creates the binding for layout ids 151 to 200; returns null for any other id.
  private final ViewDataBinding createBindingByLayoutId(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    // Codes 151 to 200. localizedLayoutId is the full code, and the labels are literals that must
    // equal the values in layoutIdLookup.
    switch (localizedLayoutId) {
      // Code 151: (151 - 1) / 50 = 3 routes fragment_message here.
      case  151: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      // Code 152. The next case is 154, because 153 is not assigned.
      case  152: {
        if ("layout/fragment_new_version_tip_0".equals(tag)) {
          return new FragmentNewVersionTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_version_tip is invalid. Received: " + tag);
      }
      // Code 154, after the gap at 153.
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
      // Code 167; 168 has no case and no table entry.
      case  167: {
        if ("layout/fragment_super_star_rank_list_item_01_0".equals(tag)) {
          return new FragmentSuperStarRankListItem01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_super_star_rank_list_item_01 is invalid. Received: " + tag);
      }
      // Code 169, after the gap at 168.
      case  169: {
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
        throw new IllegalArgumentException("The tag for home_chat_lobby is invalid. Received: " + tag);
      }
      // home_chat_lobby_item (174), home_chat_lobby_item_02 (175) and home_chat_lobby_item_03
      // (176) are three layouts. "layout/home_chat_lobby_item_0" is a different string from
      // "layout/home_chat_lobby_item_02_0", so each view is accepted by exactly one case.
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
      // Code 195; 196 is skipped in both the table and this switch.
      case  195: {
        if ("layout/item_dynamic_barrage_guide_0".equals(tag)) {
          return new ItemDynamicBarrageGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_barrage_guide is invalid. Received: " + tag);
      }
      // Code 197, after the gap at 196.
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
      // Code 200, the last case here; (200 - 1) / 50 = 3.
      case  200: {
        if ("layout/item_dynamic_share_more_0".equals(tag)) {
          return new ItemDynamicShareMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_share_more is invalid. Received: " + tag);
      }
    }
    // Null for 153, 168 or 196, the only codes from 151 to 200 without a case. None of them is in
    // layoutIdLookup.
    return null;
  }

  // Creates the binding for internal layout ids 201 to 250; null for any other id.
  private final ViewDataBinding getBindingForLayouts201To250(DataBindingComponent component, View view, int layoutId, Object tag) {
    // Codes 201 to 250, matched by their full value.
    switch (layoutId) {
      // Code 201: (201 - 1) / 50 = 4 routes item_dynamics_guide here.
      case 201: {
        if ("layout/item_dynamics_guide_0".equals(tag)) {
          return new ItemDynamicsGuideBindingImpl(component, view);
        }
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
      // item_group_at_all (216) and item_group_at_user (217) are separate layouts whose tags
      // differ only after "item_group_at_". equals compares the whole string, so neither can be
      // bound as the other.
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
      // item_ktv_choose_song (219) and item_ktv_choose_song_already (220) have tags where one name
      // is a prefix of the other. Only an exact comparison like this one keeps them apart.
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
      // Code 234; 235 is skipped.
      case 234: {
        if ("layout/item_paper_aircraft_new_reply_adapter_0".equals(tag)) {
          return new ItemPaperAircraftNewReplyAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_paper_aircraft_new_reply_adapter is invalid. Received: " + tag);
      }
      // Code 236, after the gap at 235; (236 - 1) / 50 = 4.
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
      // Code 250, the last case here; (250 - 1) / 50 = 4.
      case 250: {
        if ("layout/item_room_create_room_mode_0".equals(tag)) {
          return new ItemRoomCreateRoomModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_create_room_mode is invalid. Received: " + tag);
      }
    }
    // Null for 235, the only code from 201 to 250 without a case.
    return null;
  }


  // Creates the binding for layout ids 251 to 300; null for any other id.
  private final ViewDataBinding createLayoutBinding2(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Codes 251 to 300. Every code in this range has both a table entry and a case, so the
    // trailing return null cannot be reached through getDataBinder.
    switch(layoutId) {
      // Code 251: (251 - 1) / 50 = 5 routes item_room_create_room_recently here.
      case 251: {
        if ("layout/item_room_create_room_recently_0".equals(tag)) {
          return new ItemRoomCreateRoomRecentlyBindingImpl(component, view);
        }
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
      // The tag for code 275 is "layout/item_talk_system_notify3_0". The layout name itself ends
      // in notify3, and the "_0" follows it.
      case 275: {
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
      // item_team_list (278) and item_team_list_02 (279) are two layouts with two binding classes.
      // Their tags differ only by "_02".
      case 278: {
        if ("layout/item_team_list_0".equals(tag)) {
          return new ItemTeamListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_list is invalid. Received: " + tag);
      }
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
      case 293: {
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
      // Code 300, the last case; (300 - 1) / 50 = 5.
      case 300: {
        if ("layout/layout_chat_system_link_0".equals(tag)) {
          return new LayoutChatSystemLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chat_system_link is invalid. Received: " + tag);
      }
    }
    // Every code from 251 to 300 has a case, so this null is reached only by values that
    // getDataBinder never passes.
    return null;
  }


  // Checks the view tag and creates the generated binding for layout ids 301 to 350.
  private final ViewDataBinding createLayoutBinding3(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // Codes 301 to 350. The component parameter is named bindingComponent here and is passed
    // unchanged to each constructor, as in the other dispatchers.
    switch (layoutId) {
      // Code 301: (301 - 1) / 50 = 6 routes layout_comment_gif_view here.
      case 301: {
        if ("layout/layout_comment_gif_view_0".equals(tag)) {
          return new LayoutCommentGifViewBindingImpl(bindingComponent, view);
        }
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
      // Code 304 expects "layout/layout_ktv_grab_level_0", while code 305 expects
      // "layout/layout_ktv_grab_level_1_0". A prefix test would confuse them; equals does not.
      case 304: {
        if ("layout/layout_ktv_grab_level_0".equals(tag)) {
          return new LayoutKtvGrabLevelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_ktv_grab_level is invalid. Received: " + tag);
      }
      case 305: {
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
      // Code 309; 310 is skipped.
      case 309: {
        if ("layout/layout_room_join_notify_lucky_0".equals(tag)) {
          return new LayoutRoomJoinNotifyLuckyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_room_join_notify_lucky is invalid. Received: " + tag);
      }
      // Code 311, after the gap at 310.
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
      // mics9_pk_result_dialog has code 315. The digit 9 is part of the layout name, the tag and
      // the class name Mics9PkResultDialogBindingImpl.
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
      // mine_main_signature02 (329) is its own layout next to mine_main_signature (328). Its tag
      // is "layout/mine_main_signature02_0", with no underscore before the 02.
      case 329: {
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
      case 340: {
        if ("layout/mine_profile_customgift_item_0".equals(tag)) {
          return new MineProfileCustomgiftItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_customgift_item is invalid. Received: " + tag);
      }
      // Code 341; 342 has no case.
      case 341: {
        if ("layout/mine_profile_lightgift_item_0".equals(tag)) {
          return new MineProfileLightgiftItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mine_profile_lightgift_item is invalid. Received: " + tag);
      }
      // Code 343, after the gap at 342.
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
      // Code 350, the last case here; (350 - 1) / 50 = 6.
      case 350: {
        if ("layout/qr_code_dialog_0".equals(tag)) {
          return new QrCodeDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for qr_code_dialog is invalid. Received: " + tag);
      }
      // Unlike the other dispatchers, this switch has an explicit default. The effect is the same
      // as their trailing return null and covers 310 and 342.
      default: {
        return null;
      }
    }
  }


    /**
     * A holder class. Java initializes a nested class only when one of its static members is first
     * used, so this map is built on the first getLayoutId call with a non-null argument, not when
     * the mapper class loads.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Keys are the exact tag strings the dispatchers accept; values are R.layout resource ids.
         * An initial capacity of 365 gives 512 buckets and a resize threshold of 384 at the
         * default load factor, so the 356 puts finish without a resize.
         */
        static final HashMap<String, Integer> layoutIdMap = new HashMap<>(365);

        static {
            // Each key must equal the literal tested by that layout's case, and its value must be
            // the resource id that layoutIdLookup maps to the same code. Then getLayoutId(tag)
            // followed by getDataBinder reaches the case that accepts that tag.
            layoutIdMap.put("layout/activity_about_0", R.layout.activity_about);
            layoutIdMap.put("layout/activity_bc_mark_down_layout_0", R.layout.activity_bc_mark_down_layout);
            layoutIdMap.put("layout/activity_constrain_relation_layout_0", R.layout.activity_constrain_relation_layout);
            layoutIdMap.put("layout/activity_dynamic_notify_new_layout_0", R.layout.activity_dynamic_notify_new_layout);
            layoutIdMap.put("layout/activity_dynamic_praise_list_layout_0", R.layout.activity_dynamic_praise_list_layout);
            layoutIdMap.put("layout/activity_gitf_pavilion_badge_layout_0", R.layout.activity_gitf_pavilion_badge_layout);
            layoutIdMap.put("layout/activity_gitf_pavilion_layout_0", R.layout.activity_gitf_pavilion_layout);
            layoutIdMap.put("layout/activity_group_game_world_0", R.layout.activity_group_game_world);
            layoutIdMap.put("layout/activity_group_talk_at_user_0", R.layout.activity_group_talk_at_user);
            layoutIdMap.put("layout/activity_group_talk_setting_0", R.layout.activity_group_talk_setting);
            layoutIdMap.put("layout/activity_guard_wal_rules_0", R.layout.activity_guard_wal_rules);
            layoutIdMap.put("layout/activity_guild_complain_0", R.layout.activity_guild_complain);
            layoutIdMap.put("layout/activity_ktv_grab_end_0", R.layout.activity_ktv_grab_end);
            layoutIdMap.put("layout/activity_ktv_grab_entry_0", R.layout.activity_ktv_grab_entry);
            layoutIdMap.put("layout/activity_mentor_square_layout_0", R.layout.activity_mentor_square_layout);
            layoutIdMap.put("layout/activity_mine_pal_0", R.layout.activity_mine_pal);
            layoutIdMap.put("layout/activity_no_intimacy_list_0", R.layout.activity_no_intimacy_list);
            layoutIdMap.put("layout/activity_online_friend_0", R.layout.activity_online_friend);
            layoutIdMap.put("layout/activity_other_setting_0", R.layout.activity_other_setting);
            layoutIdMap.put("layout/activity_paper_aircraft_0", R.layout.activity_paper_aircraft);
            layoutIdMap.put("layout/activity_paper_aircraft_chat_0", R.layout.activity_paper_aircraft_chat);
            layoutIdMap.put("layout/activity_paper_aircraft_pick_0", R.layout.activity_paper_aircraft_pick);
            layoutIdMap.put("layout/activity_pretend_cp_match_layout_0", R.layout.activity_pretend_cp_match_layout);
            layoutIdMap.put("layout/activity_request_number_0", R.layout.activity_request_number);
            layoutIdMap.put("layout/activity_room_invite_layout_0", R.layout.activity_room_invite_layout);
            layoutIdMap.put("layout/activity_select_pal_0", R.layout.activity_select_pal);
            layoutIdMap.put("layout/activity_share_dynamic_0", R.layout.activity_share_dynamic);
            layoutIdMap.put("layout/activity_top_pic_select_0", R.layout.activity_top_pic_select);
            layoutIdMap.put("layout/activity_upload_video_0", R.layout.activity_upload_video);
            layoutIdMap.put("layout/activity_user_dynamic_layout_0", R.layout.activity_user_dynamic_layout);
            layoutIdMap.put("layout/activity_voice_card_list_layout_0", R.layout.activity_voice_card_list_layout);
            layoutIdMap.put("layout/activtiy_vip_card_setting_0", R.layout.activtiy_vip_card_setting);
            layoutIdMap.put("layout/block_auction_animation_0", R.layout.block_auction_animation);
            layoutIdMap.put("layout/block_feed_join_room_0", R.layout.block_feed_join_room);
            layoutIdMap.put("layout/block_omiai_animation_0", R.layout.block_omiai_animation);
            layoutIdMap.put("layout/block_room_aggregation_layout_0", R.layout.block_room_aggregation_layout);
            layoutIdMap.put("layout/block_room_cp_bg_0", R.layout.block_room_cp_bg);
            layoutIdMap.put("layout/block_room_cp_choice_success_0", R.layout.block_room_cp_choice_success);
            layoutIdMap.put("layout/block_room_danmaku_0", R.layout.block_room_danmaku);
            layoutIdMap.put("layout/block_room_fishing_0", R.layout.block_room_fishing);
            layoutIdMap.put("layout/block_room_game_0", R.layout.block_room_game);
            layoutIdMap.put("layout/block_room_game_level_up_guide_0", R.layout.block_room_game_level_up_guide);
            layoutIdMap.put("layout/block_room_game_msg_mask_0", R.layout.block_room_game_msg_mask);
            layoutIdMap.put("layout/block_room_game_old_0", R.layout.block_room_game_old);
            layoutIdMap.put("layout/block_room_gift_0", R.layout.block_room_gift);
            layoutIdMap.put("layout/block_room_immortal_game_0", R.layout.block_room_immortal_game);
            layoutIdMap.put("layout/block_room_ktv_chorus_0", R.layout.block_room_ktv_chorus);
            layoutIdMap.put("layout/block_room_ktv_chorus_end_0", R.layout.block_room_ktv_chorus_end);
            layoutIdMap.put("layout/block_room_ktv_grab_0", R.layout.block_room_ktv_grab);
            // The puts run in the same order as layoutIdLookup, but a HashMap keeps no order, so
            // the order here has no effect. A duplicate key would overwrite the earlier value.
            layoutIdMap.put("layout/block_room_ktv_grab_light_0", R.layout.block_room_ktv_grab_light);
            layoutIdMap.put("layout/block_room_ktv_grab_lyric_0", R.layout.block_room_ktv_grab_lyric);
            layoutIdMap.put("layout/block_room_ktv_new_top_0", R.layout.block_room_ktv_new_top);
            layoutIdMap.put("layout/block_room_ktv_top_0", R.layout.block_room_ktv_top);
            layoutIdMap.put("layout/block_room_ktv_top_end_0", R.layout.block_room_ktv_top_end);
            layoutIdMap.put("layout/block_room_lucky_bag_time_0", R.layout.block_room_lucky_bag_time);
            layoutIdMap.put("layout/block_room_music_player_0", R.layout.block_room_music_player);
            layoutIdMap.put("layout/block_room_net_state_0", R.layout.block_room_net_state);
            layoutIdMap.put("layout/block_room_own_game_0", R.layout.block_room_own_game);
            layoutIdMap.put("layout/block_room_playing_game_0", R.layout.block_room_playing_game);
            layoutIdMap.put("layout/block_room_qr_code_0", R.layout.block_room_qr_code);
            layoutIdMap.put("layout/block_room_wish_0", R.layout.block_room_wish);
            layoutIdMap.put("layout/block_set_team_0", R.layout.block_set_team);
            layoutIdMap.put("layout/block_vip_card_banner_0", R.layout.block_vip_card_banner);
            layoutIdMap.put("layout/chat_drift_bottle_layout_0", R.layout.chat_drift_bottle_layout);
            layoutIdMap.put("layout/chat_drift_bottle_reply_layout_0", R.layout.chat_drift_bottle_reply_layout);
            layoutIdMap.put("layout/create_team_dialog_0", R.layout.create_team_dialog);
            layoutIdMap.put("layout/dialog_anonymous_cancel_0", R.layout.dialog_anonymous_cancel);
            layoutIdMap.put("layout/dialog_captcha_0", R.layout.dialog_captcha);
            layoutIdMap.put("layout/dialog_constrain_relation_0", R.layout.dialog_constrain_relation);
            layoutIdMap.put("layout/dialog_cp_level_0", R.layout.dialog_cp_level);
            layoutIdMap.put("layout/dialog_direct_brush_lucky_0", R.layout.dialog_direct_brush_lucky);
            layoutIdMap.put("layout/dialog_dm_controller_layout_0", R.layout.dialog_dm_controller_layout);
            layoutIdMap.put("layout/dialog_dm_setting_layout_0", R.layout.dialog_dm_setting_layout);
            layoutIdMap.put("layout/dialog_drift_bottle_setting_0", R.layout.dialog_drift_bottle_setting);
            layoutIdMap.put("layout/dialog_drifting_bottles_send_text_layout_0", R.layout.dialog_drifting_bottles_send_text_layout);
            layoutIdMap.put("layout/dialog_dynamic_barrage_guide_list_0", R.layout.dialog_dynamic_barrage_guide_list);
            layoutIdMap.put("layout/dialog_dynamic_share_0", R.layout.dialog_dynamic_share);
            layoutIdMap.put("layout/dialog_dynamic_share_more_0", R.layout.dialog_dynamic_share_more);
            layoutIdMap.put("layout/dialog_expand_guard_new_0", R.layout.dialog_expand_guard_new);
            layoutIdMap.put("layout/dialog_fragment_already_song_0", R.layout.dialog_fragment_already_song);
            layoutIdMap.put("layout/dialog_fragment_chaoose_sone_child_fragment_0", R.layout.dialog_fragment_chaoose_sone_child_fragment);
            layoutIdMap.put("layout/dialog_fragment_choose_song_0", R.layout.dialog_fragment_choose_song);
            layoutIdMap.put("layout/dialog_fragment_search_sone_0", R.layout.dialog_fragment_search_sone);
            layoutIdMap.put("layout/dialog_game_user_card_0", R.layout.dialog_game_user_card);
            layoutIdMap.put("layout/dialog_gift_bag_layout_0", R.layout.dialog_gift_bag_layout);
            layoutIdMap.put("layout/dialog_gift_beneficiary_0", R.layout.dialog_gift_beneficiary);
            layoutIdMap.put("layout/dialog_gift_beneficiary_item_0", R.layout.dialog_gift_beneficiary_item);
            layoutIdMap.put("layout/dialog_help_badge_0", R.layout.dialog_help_badge);
            layoutIdMap.put("layout/dialog_ktv_grab_gift_0", R.layout.dialog_ktv_grab_gift);
            layoutIdMap.put("layout/dialog_master_square_filter_0", R.layout.dialog_master_square_filter);
            layoutIdMap.put("layout/dialog_mentor_guide_layout_0", R.layout.dialog_mentor_guide_layout);
            layoutIdMap.put("layout/dialog_monthly_card_day_rewards_0", R.layout.dialog_monthly_card_day_rewards);
            layoutIdMap.put("layout/dialog_monthly_card_rewards_0", R.layout.dialog_monthly_card_rewards);
            layoutIdMap.put("layout/dialog_paper_aircraft_not_times_0", R.layout.dialog_paper_aircraft_not_times);
            layoutIdMap.put("layout/dialog_paper_aircraft_send_0", R.layout.dialog_paper_aircraft_send);
            layoutIdMap.put("layout/dialog_paper_aircraft_setting_0", R.layout.dialog_paper_aircraft_setting);
            layoutIdMap.put("layout/dialog_paper_aircraft_spend_gold_0", R.layout.dialog_paper_aircraft_spend_gold);
            layoutIdMap.put("layout/dialog_paper_aircraft_state_0", R.layout.dialog_paper_aircraft_state);
            // Tags are not split by block here: one map covers all 356 layouts, whichever
            // dispatcher they belong to.
            layoutIdMap.put("layout/dialog_pay_type_choice_layout_0", R.layout.dialog_pay_type_choice_layout);
            layoutIdMap.put("layout/dialog_pretend_tips_0", R.layout.dialog_pretend_tips);
            layoutIdMap.put("layout/dialog_publish_confession_0", R.layout.dialog_publish_confession);
            layoutIdMap.put("layout/dialog_receive_complete_info_0", R.layout.dialog_receive_complete_info);
            layoutIdMap.put("layout/dialog_record_music_tuning_0", R.layout.dialog_record_music_tuning);
            layoutIdMap.put("layout/dialog_relation_summon_layout_0", R.layout.dialog_relation_summon_layout);
            layoutIdMap.put("layout/dialog_room_cp_bind_0", R.layout.dialog_room_cp_bind);
            layoutIdMap.put("layout/dialog_room_cp_match_0", R.layout.dialog_room_cp_match);
            layoutIdMap.put("layout/dialog_room_cp_relation_0", R.layout.dialog_room_cp_relation);
            layoutIdMap.put("layout/dialog_room_create_room_0", R.layout.dialog_room_create_room);
            layoutIdMap.put("layout/dialog_room_create_room_new_0", R.layout.dialog_room_create_room_new);
            layoutIdMap.put("layout/dialog_room_exchange_gift_user_layout_0", R.layout.dialog_room_exchange_gift_user_layout);
            layoutIdMap.put("layout/dialog_room_ktv_grab_close_0", R.layout.dialog_room_ktv_grab_close);
            layoutIdMap.put("layout/dialog_room_ktv_grab_guide_0", R.layout.dialog_room_ktv_grab_guide);
            layoutIdMap.put("layout/dialog_room_lucky_bag_0", R.layout.dialog_room_lucky_bag);
            layoutIdMap.put("layout/dialog_room_lucky_bag_success_0", R.layout.dialog_room_lucky_bag_success);
            layoutIdMap.put("layout/dialog_room_new_user_guide_0", R.layout.dialog_room_new_user_guide);
            layoutIdMap.put("layout/dialog_room_notice_0", R.layout.dialog_room_notice);
            layoutIdMap.put("layout/dialog_room_share_0", R.layout.dialog_room_share);
            layoutIdMap.put("layout/dialog_room_share_more_0", R.layout.dialog_room_share_more);
            layoutIdMap.put("layout/dialog_room_tools_more_function_0", R.layout.dialog_room_tools_more_function);
            layoutIdMap.put("layout/dialog_room_tools_more_function_item_01_0", R.layout.dialog_room_tools_more_function_item_01);
            layoutIdMap.put("layout/dialog_room_tools_more_function_item_03_0", R.layout.dialog_room_tools_more_function_item_03);
            layoutIdMap.put("layout/dialog_select_my_follow_list_0", R.layout.dialog_select_my_follow_list);
            layoutIdMap.put("layout/dialog_sign_in_success_0", R.layout.dialog_sign_in_success);
            layoutIdMap.put("layout/dialog_spark_0", R.layout.dialog_spark);
            layoutIdMap.put("layout/dialog_talk_room_cp_relation_0", R.layout.dialog_talk_room_cp_relation);
            layoutIdMap.put("layout/dialog_un_use_red_packet_0", R.layout.dialog_un_use_red_packet);
            layoutIdMap.put("layout/dialog_user_card_0", R.layout.dialog_user_card);
            layoutIdMap.put("layout/dialog_vip_card_preview_0", R.layout.dialog_vip_card_preview);
            layoutIdMap.put("layout/dialog_web_turn_table_0", R.layout.dialog_web_turn_table);
            layoutIdMap.put("layout/dialog_web_turn_table_02_0", R.layout.dialog_web_turn_table_02);
            layoutIdMap.put("layout/dialog_week_sign_in_0", R.layout.dialog_week_sign_in);
            layoutIdMap.put("layout/fragment_confession_list_0", R.layout.fragment_confession_list);
            layoutIdMap.put("layout/fragment_group_square_rank_child_0", R.layout.fragment_group_square_rank_child);
            layoutIdMap.put("layout/fragment_home_gruop_talk_0", R.layout.fragment_home_gruop_talk);
            layoutIdMap.put("layout/fragment_home_room_0", R.layout.fragment_home_room);
            layoutIdMap.put("layout/fragment_home_seek_friend_0", R.layout.fragment_home_seek_friend);
            layoutIdMap.put("layout/fragment_home_seek_friend_create_gruop_0", R.layout.fragment_home_seek_friend_create_gruop);
            layoutIdMap.put("layout/fragment_home_seek_friend_gruop_square_0", R.layout.fragment_home_seek_friend_gruop_square);
            layoutIdMap.put("layout/fragment_home_seek_friend_gruop_square_list_item_01_0", R.layout.fragment_home_seek_friend_gruop_square_list_item_01);
            layoutIdMap.put("layout/fragment_home_seek_friend_list_item_01_0", R.layout.fragment_home_seek_friend_list_item_01);
            layoutIdMap.put("layout/fragment_home_seek_friend_search_gruop_0", R.layout.fragment_home_seek_friend_search_gruop);
            layoutIdMap.put("layout/fragment_home_seek_friend_search_gruop_list_item_01_0", R.layout.fragment_home_seek_friend_search_gruop_list_item_01);
            layoutIdMap.put("layout/fragment_home_seek_friend_setting_group_info_0", R.layout.fragment_home_seek_friend_setting_group_info);
            layoutIdMap.put("layout/fragment_home_seek_friend_setting_info_0", R.layout.fragment_home_seek_friend_setting_info);
            layoutIdMap.put("layout/fragment_home_sing_head_0", R.layout.fragment_home_sing_head);
            layoutIdMap.put("layout/fragment_home_sing_head_new_0", R.layout.fragment_home_sing_head_new);
            layoutIdMap.put("layout/fragment_like_works_0", R.layout.fragment_like_works);
            layoutIdMap.put("layout/fragment_message_0", R.layout.fragment_message);
            layoutIdMap.put("layout/fragment_new_version_tip_0", R.layout.fragment_new_version_tip);
            layoutIdMap.put("layout/fragment_playlist_add_layout_0", R.layout.fragment_playlist_add_layout);
            layoutIdMap.put("layout/fragment_playlist_search_song_layout_0", R.layout.fragment_playlist_search_song_layout);
            layoutIdMap.put("layout/fragment_playlist_song_child_layout_0", R.layout.fragment_playlist_song_child_layout);
            layoutIdMap.put("layout/fragment_playlist_song_layout_0", R.layout.fragment_playlist_song_layout);
            layoutIdMap.put("layout/fragment_recommend_dynamic_0", R.layout.fragment_recommend_dynamic);
            layoutIdMap.put("layout/fragment_record_choice_0", R.layout.fragment_record_choice);
            layoutIdMap.put("layout/fragment_record_hot_0", R.layout.fragment_record_hot);
            layoutIdMap.put("layout/fragment_record_song_list_0", R.layout.fragment_record_song_list);
            layoutIdMap.put("layout/fragment_request_number_singing_0", R.layout.fragment_request_number_singing);
            layoutIdMap.put("layout/fragment_room_setting_0", R.layout.fragment_room_setting);
            layoutIdMap.put("layout/fragment_song_aggregation_0", R.layout.fragment_song_aggregation);
            layoutIdMap.put("layout/fragment_song_rating_list_0", R.layout.fragment_song_rating_list);
            layoutIdMap.put("layout/fragment_super_star_rank_0", R.layout.fragment_super_star_rank);
            layoutIdMap.put("layout/fragment_super_star_rank_list_item_01_0", R.layout.fragment_super_star_rank_list_item_01);
            layoutIdMap.put("layout/fragment_topic_works_energy_0", R.layout.fragment_topic_works_energy);
            layoutIdMap.put("layout/fragment_user_group_works_layout_0", R.layout.fragment_user_group_works_layout);
            layoutIdMap.put("layout/fragment_user_works_0", R.layout.fragment_user_works);
            layoutIdMap.put("layout/fragment_voice_card_list_layout_0", R.layout.fragment_voice_card_list_layout);
            layoutIdMap.put("layout/home_chat_lobby_0", R.layout.home_chat_lobby);
            layoutIdMap.put("layout/home_chat_lobby_item_0", R.layout.home_chat_lobby_item);
            layoutIdMap.put("layout/home_chat_lobby_item_02_0", R.layout.home_chat_lobby_item_02);
            layoutIdMap.put("layout/home_chat_lobby_item_03_0", R.layout.home_chat_lobby_item_03);
            layoutIdMap.put("layout/home_lobby_specification_0", R.layout.home_lobby_specification);
            layoutIdMap.put("layout/id_card_activity_0", R.layout.id_card_activity);
            layoutIdMap.put("layout/item_apply_for_song_0", R.layout.item_apply_for_song);
            layoutIdMap.put("layout/item_at_search_user_0", R.layout.item_at_search_user);
            layoutIdMap.put("layout/item_auction_apply_layout_0", R.layout.item_auction_apply_layout);
            layoutIdMap.put("layout/item_auction_gift_0", R.layout.item_auction_gift);
            layoutIdMap.put("layout/item_block_room_cooperative_combat_0", R.layout.item_block_room_cooperative_combat);
            layoutIdMap.put("layout/item_comment_face_big_0", R.layout.item_comment_face_big);
            layoutIdMap.put("layout/item_confession_list_0", R.layout.item_confession_list);
            layoutIdMap.put("layout/item_constraint_relation_0", R.layout.item_constraint_relation);
            layoutIdMap.put("layout/item_constraint_relation_small_0", R.layout.item_constraint_relation_small);
            layoutIdMap.put("layout/item_decorate_chat_0", R.layout.item_decorate_chat);
            layoutIdMap.put("layout/item_decorate_description_0", R.layout.item_decorate_description);
            layoutIdMap.put("layout/item_decorate_match_0", R.layout.item_decorate_match);
            layoutIdMap.put("layout/item_drifting_bottles_content_layout_0", R.layout.item_drifting_bottles_content_layout);
            layoutIdMap.put("layout/item_drifting_bottles_layout_0", R.layout.item_drifting_bottles_layout);
            layoutIdMap.put("layout/item_drifting_bottles_text_layout_0", R.layout.item_drifting_bottles_text_layout);
            layoutIdMap.put("layout/item_drifting_bottles_voice_layout_0", R.layout.item_drifting_bottles_voice_layout);
            layoutIdMap.put("layout/item_dynamic_barrage_guide_0", R.layout.item_dynamic_barrage_guide);
            layoutIdMap.put("layout/item_dynamic_outside_share_0", R.layout.item_dynamic_outside_share);
            layoutIdMap.put("layout/item_dynamic_praise_header_layout_0", R.layout.item_dynamic_praise_header_layout);
            layoutIdMap.put("layout/item_dynamic_share_0", R.layout.item_dynamic_share);
            layoutIdMap.put("layout/item_dynamic_share_more_0", R.layout.item_dynamic_share_more);
            layoutIdMap.put("layout/item_dynamics_guide_0", R.layout.item_dynamics_guide);
            layoutIdMap.put("layout/item_feed_room_layout_0", R.layout.item_feed_room_layout);
            layoutIdMap.put("layout/item_find_game_0", R.layout.item_find_game);
            layoutIdMap.put("layout/item_find_hot_room_0", R.layout.item_find_hot_room);
            layoutIdMap.put("layout/item_friend_room_0", R.layout.item_friend_room);
            layoutIdMap.put("layout/item_game_share_0", R.layout.item_game_share);
            layoutIdMap.put("layout/item_gift_bag_info_layout_0", R.layout.item_gift_bag_info_layout);
            layoutIdMap.put("layout/item_gift_pavilion_badge_0", R.layout.item_gift_pavilion_badge);
            layoutIdMap.put("layout/item_gift_pavilion_badge_top_0", R.layout.item_gift_pavilion_badge_top);
            layoutIdMap.put("layout/item_gift_pavilion_collected_0", R.layout.item_gift_pavilion_collected);
            layoutIdMap.put("layout/item_gift_pavilion_collecting_0", R.layout.item_gift_pavilion_collecting);
            layoutIdMap.put("layout/item_gift_pavilion_not_collected_0", R.layout.item_gift_pavilion_not_collected);
            layoutIdMap.put("layout/item_gift_pavilion_title_0", R.layout.item_gift_pavilion_title);
            layoutIdMap.put("layout/item_gift_pavilion_top_0", R.layout.item_gift_pavilion_top);
            layoutIdMap.put("layout/item_gift_pavilion_top_item_0", R.layout.item_gift_pavilion_top_item);
            layoutIdMap.put("layout/item_group_at_all_0", R.layout.item_group_at_all);
            layoutIdMap.put("layout/item_group_at_user_0", R.layout.item_group_at_user);
            layoutIdMap.put("layout/item_guild_complain_image_0", R.layout.item_guild_complain_image);
            layoutIdMap.put("layout/item_ktv_choose_song_0", R.layout.item_ktv_choose_song);
            layoutIdMap.put("layout/item_ktv_choose_song_already_0", R.layout.item_ktv_choose_song_already);
            layoutIdMap.put("layout/item_ktv_grab_end_light_0", R.layout.item_ktv_grab_end_light);
            layoutIdMap.put("layout/item_ktv_grab_send_msg_0", R.layout.item_ktv_grab_send_msg);
            layoutIdMap.put("layout/item_message_top_bar_0", R.layout.item_message_top_bar);
            layoutIdMap.put("layout/item_mine_pal_card_0", R.layout.item_mine_pal_card);
            layoutIdMap.put("layout/item_monthly_car_day_rewards_0", R.layout.item_monthly_car_day_rewards);
            layoutIdMap.put("layout/item_monthly_car_rewards_0", R.layout.item_monthly_car_rewards);
            layoutIdMap.put("layout/item_no_intimacy_user_0", R.layout.item_no_intimacy_user);
            layoutIdMap.put("layout/item_pal_img_add_layout_0", R.layout.item_pal_img_add_layout);
            layoutIdMap.put("layout/item_pal_img_layout_0", R.layout.item_pal_img_layout);
            layoutIdMap.put("layout/item_pal_layout_0", R.layout.item_pal_layout);
            layoutIdMap.put("layout/item_pal_send_lyric_layout_0", R.layout.item_pal_send_lyric_layout);
            layoutIdMap.put("layout/item_pal_send_type_layout_0", R.layout.item_pal_send_type_layout);
            layoutIdMap.put("layout/item_paper_aircraft_chat_0", R.layout.item_paper_aircraft_chat);
            layoutIdMap.put("layout/item_paper_aircraft_new_reply_adapter_0", R.layout.item_paper_aircraft_new_reply_adapter);
            layoutIdMap.put("layout/item_paper_aircraft_type_layout_0", R.layout.item_paper_aircraft_type_layout);
            layoutIdMap.put("layout/item_person_rank_empty_0", R.layout.item_person_rank_empty);
            layoutIdMap.put("layout/item_playlist_add_song_0", R.layout.item_playlist_add_song);
            layoutIdMap.put("layout/item_playlist_song_layout_0", R.layout.item_playlist_song_layout);
            layoutIdMap.put("layout/item_praise_list_layout_0", R.layout.item_praise_list_layout);
            layoutIdMap.put("layout/item_pretend_cp_desc_0", R.layout.item_pretend_cp_desc);
            layoutIdMap.put("layout/item_pretend_cp_match_type_layout_0", R.layout.item_pretend_cp_match_type_layout);
            layoutIdMap.put("layout/item_record_hot_layout_0", R.layout.item_record_hot_layout);
            layoutIdMap.put("layout/item_record_song_list_layout_0", R.layout.item_record_song_list_layout);
            layoutIdMap.put("layout/item_record_song_list_search_layout_0", R.layout.item_record_song_list_search_layout);
            layoutIdMap.put("layout/item_record_song_template_style_list_layout_0", R.layout.item_record_song_template_style_list_layout);
            layoutIdMap.put("layout/item_relation_summon_layout_0", R.layout.item_relation_summon_layout);
            layoutIdMap.put("layout/item_room_cp_choice_relation_0", R.layout.item_room_cp_choice_relation);
            layoutIdMap.put("layout/item_room_create_room_0", R.layout.item_room_create_room);
            layoutIdMap.put("layout/item_room_create_room_mode_0", R.layout.item_room_create_room_mode);
            layoutIdMap.put("layout/item_room_create_room_recently_0", R.layout.item_room_create_room_recently);
            layoutIdMap.put("layout/item_room_create_room_tag_0", R.layout.item_room_create_room_tag);
            layoutIdMap.put("layout/item_room_jump_banner_0", R.layout.item_room_jump_banner);
            layoutIdMap.put("layout/item_room_manage_0", R.layout.item_room_manage);
            layoutIdMap.put("layout/item_room_notice_0", R.layout.item_room_notice);
            layoutIdMap.put("layout/item_room_red_pack_gift_0", R.layout.item_room_red_pack_gift);
            layoutIdMap.put("layout/item_room_red_time_0", R.layout.item_room_red_time);
            layoutIdMap.put("layout/item_room_send_msg_0", R.layout.item_room_send_msg);
            layoutIdMap.put("layout/item_room_share_0", R.layout.item_room_share);
            layoutIdMap.put("layout/item_room_share_more_0", R.layout.item_room_share_more);
            layoutIdMap.put("layout/item_room_wish_layout_0", R.layout.item_room_wish_layout);
            layoutIdMap.put("layout/item_search_clan_room_layout_0", R.layout.item_search_clan_room_layout);
            layoutIdMap.put("layout/item_select_follow_0", R.layout.item_select_follow);
            layoutIdMap.put("layout/item_select_pal_content_0", R.layout.item_select_pal_content);
            layoutIdMap.put("layout/item_select_pal_title_0", R.layout.item_select_pal_title);
            layoutIdMap.put("layout/item_share_user_works_0", R.layout.item_share_user_works);
            layoutIdMap.put("layout/item_silver_conversion_layout_0", R.layout.item_silver_conversion_layout);
            layoutIdMap.put("layout/item_song_aggregation_list_0", R.layout.item_song_aggregation_list);
            layoutIdMap.put("layout/item_song_rating_list_0", R.layout.item_song_rating_list);
            layoutIdMap.put("layout/item_spark_0", R.layout.item_spark);
            layoutIdMap.put("layout/item_square_top_topic_0", R.layout.item_square_top_topic);
            layoutIdMap.put("layout/item_sub_room_main_them_0", R.layout.item_sub_room_main_them);
            layoutIdMap.put("layout/item_talk_rich_text_0", R.layout.item_talk_rich_text);
            layoutIdMap.put("layout/item_talk_room_cp_relation_0", R.layout.item_talk_room_cp_relation);
            layoutIdMap.put("layout/item_talk_system_notify3_0", R.layout.item_talk_system_notify3);
            layoutIdMap.put("layout/item_talk_system_notify_donate_0", R.layout.item_talk_system_notify_donate);
            layoutIdMap.put("layout/item_talk_system_v1_0", R.layout.item_talk_system_v1);
            layoutIdMap.put("layout/item_team_list_0", R.layout.item_team_list);
            layoutIdMap.put("layout/item_team_list_02_0", R.layout.item_team_list_02);
            layoutIdMap.put("layout/item_team_type_0", R.layout.item_team_type);
            layoutIdMap.put("layout/item_top_gift_face_big_0", R.layout.item_top_gift_face_big);
            layoutIdMap.put("layout/item_topic_0", R.layout.item_topic);
            layoutIdMap.put("layout/item_topic_works_energy_0", R.layout.item_topic_works_energy);
            layoutIdMap.put("layout/item_un_use_red_packet_0", R.layout.item_un_use_red_packet);
            layoutIdMap.put("layout/item_upload_publish_topic_0", R.layout.item_upload_publish_topic);
            layoutIdMap.put("layout/item_user_works_0", R.layout.item_user_works);
            layoutIdMap.put("layout/item_video_cover_layout_0", R.layout.item_video_cover_layout);
            layoutIdMap.put("layout/item_video_tags_layout_0", R.layout.item_video_tags_layout);
            layoutIdMap.put("layout/item_vip_card_banner_0", R.layout.item_vip_card_banner);
            layoutIdMap.put("layout/item_vip_card_setting_0", R.layout.item_vip_card_setting);
            layoutIdMap.put("layout/item_week_sign_in_0", R.layout.item_week_sign_in);
            layoutIdMap.put("layout/item_work_ranking_list_layout_0", R.layout.item_work_ranking_list_layout);
            layoutIdMap.put("layout/layout_chat_confirm_v1_0", R.layout.layout_chat_confirm_v1);
            layoutIdMap.put("layout/layout_chat_couple_0", R.layout.layout_chat_couple);
            layoutIdMap.put("layout/layout_chat_link_layout_0", R.layout.layout_chat_link_layout);
            layoutIdMap.put("layout/layout_chat_quote_message_0", R.layout.layout_chat_quote_message);
            layoutIdMap.put("layout/layout_chat_recover_intimacy_0", R.layout.layout_chat_recover_intimacy);
            layoutIdMap.put("layout/layout_chat_send_ring_0", R.layout.layout_chat_send_ring);
            layoutIdMap.put("layout/layout_chat_share_dynamic_layout_0", R.layout.layout_chat_share_dynamic_layout);
            layoutIdMap.put("layout/layout_chat_system_link_0", R.layout.layout_chat_system_link);
            layoutIdMap.put("layout/layout_comment_gif_view_0", R.layout.layout_comment_gif_view);
            layoutIdMap.put("layout/layout_dynamic_notice_0", R.layout.layout_dynamic_notice);
            layoutIdMap.put("layout/layout_home_sing_item_0", R.layout.layout_home_sing_item);
            layoutIdMap.put("layout/layout_ktv_grab_level_0", R.layout.layout_ktv_grab_level);
            // Keys "layout/layout_ktv_grab_level_0" and "layout/layout_ktv_grab_level_1_0" are
            // different strings and hash to independent entries, so each returns its own resource
            // id.
            layoutIdMap.put("layout/layout_ktv_grab_level_1_0", R.layout.layout_ktv_grab_level_1);
            layoutIdMap.put("layout/layout_lyric_demo_0", R.layout.layout_lyric_demo);
            layoutIdMap.put("layout/layout_room_join_natice_0", R.layout.layout_room_join_natice);
            layoutIdMap.put("layout/layout_room_join_notify_group_0", R.layout.layout_room_join_notify_group);
            layoutIdMap.put("layout/layout_room_join_notify_lucky_0", R.layout.layout_room_join_notify_lucky);
            layoutIdMap.put("layout/layout_talk_pretend_cp_card_0", R.layout.layout_talk_pretend_cp_card);
            layoutIdMap.put("layout/layout_talk_pretend_cp_task_0", R.layout.layout_talk_pretend_cp_task);
            layoutIdMap.put("layout/layout_web_player_layout_0", R.layout.layout_web_player_layout);
            layoutIdMap.put("layout/lottie_mic_layout_0", R.layout.lottie_mic_layout);
            layoutIdMap.put("layout/mics9_pk_result_dialog_0", R.layout.mics9_pk_result_dialog);
            layoutIdMap.put("layout/mine_activity_shop_0", R.layout.mine_activity_shop);
            layoutIdMap.put("layout/mine_dialog_shop_buy_0", R.layout.mine_dialog_shop_buy);
            layoutIdMap.put("layout/mine_expectencounter_managetactic_0", R.layout.mine_expectencounter_managetactic);
            layoutIdMap.put("layout/mine_expectencounter_managetactic_item_0", R.layout.mine_expectencounter_managetactic_item);
            layoutIdMap.put("layout/mine_expectencounter_managetactic_settingtactic_0", R.layout.mine_expectencounter_managetactic_settingtactic);
            layoutIdMap.put("layout/mine_expectencounter_managetactic_settingtactic_item_01_0", R.layout.mine_expectencounter_managetactic_settingtactic_item_01);
            layoutIdMap.put("layout/mine_expectencounter_managetactic_settingtactic_item_02_0", R.layout.mine_expectencounter_managetactic_settingtactic_item_02);
            layoutIdMap.put("layout/mine_expectencounter_managetactic_settingtactic_item_03_0", R.layout.mine_expectencounter_managetactic_settingtactic_item_03);
            layoutIdMap.put("layout/mine_expectencounter_tactic_list_0", R.layout.mine_expectencounter_tactic_list);
            layoutIdMap.put("layout/mine_expectencounter_tactic_list_item_0", R.layout.mine_expectencounter_tactic_list_item);
            layoutIdMap.put("layout/mine_expectencounter_tactic_list_item_history_0", R.layout.mine_expectencounter_tactic_list_item_history);
            layoutIdMap.put("layout/mine_main_setting_setpassword_0", R.layout.mine_main_setting_setpassword);
            layoutIdMap.put("layout/mine_main_signature_0", R.layout.mine_main_signature);
            layoutIdMap.put("layout/mine_main_signature02_0", R.layout.mine_main_signature02);
            layoutIdMap.put("layout/mine_main_signature_list_item01_0", R.layout.mine_main_signature_list_item01);
            layoutIdMap.put("layout/mine_main_signature_list_item02_0", R.layout.mine_main_signature_list_item02);
            layoutIdMap.put("layout/mine_main_signature_tip_0", R.layout.mine_main_signature_tip);
            layoutIdMap.put("layout/mine_profile_accompany_0", R.layout.mine_profile_accompany);
            layoutIdMap.put("layout/mine_profile_accompany_accompanyrank_0", R.layout.mine_profile_accompany_accompanyrank);
            layoutIdMap.put("layout/mine_profile_accompany_accompanyrank_item_0", R.layout.mine_profile_accompany_accompanyrank_item);
            layoutIdMap.put("layout/mine_profile_accompany_item_0", R.layout.mine_profile_accompany_item);
            layoutIdMap.put("layout/mine_profile_custom_gift_0", R.layout.mine_profile_custom_gift);
            layoutIdMap.put("layout/mine_profile_custom_gift_help_dialog_0", R.layout.mine_profile_custom_gift_help_dialog);
            layoutIdMap.put("layout/mine_profile_custom_pavilion_gift_0", R.layout.mine_profile_custom_pavilion_gift);
            layoutIdMap.put("layout/mine_profile_customgift_item_0", R.layout.mine_profile_customgift_item);
            layoutIdMap.put("layout/mine_profile_lightgift_item_0", R.layout.mine_profile_lightgift_item);
            layoutIdMap.put("layout/mine_profile_lightgift_title_item_0", R.layout.mine_profile_lightgift_title_item);
            layoutIdMap.put("layout/mine_profile_lightup_gift_0", R.layout.mine_profile_lightup_gift);
            layoutIdMap.put("layout/mine_union_input_personal_info_0", R.layout.mine_union_input_personal_info);
            layoutIdMap.put("layout/new_or_old_user_of_gift_0", R.layout.new_or_old_user_of_gift);
            layoutIdMap.put("layout/omiai_process_dialog_0", R.layout.omiai_process_dialog);
            layoutIdMap.put("layout/popup_anonymous_more_0", R.layout.popup_anonymous_more);
            layoutIdMap.put("layout/popup_pretend_cp_guide_0", R.layout.popup_pretend_cp_guide);
            layoutIdMap.put("layout/qr_code_dialog_0", R.layout.qr_code_dialog);
            // The keys from here to the end pair with the cases of createDialogBinding, codes 351
            // to 365.
            layoutIdMap.put("layout/room_auction_select_gift_dialog_0", R.layout.room_auction_select_gift_dialog);
            layoutIdMap.put("layout/room_auction_send_dialog_0", R.layout.room_auction_send_dialog);
            layoutIdMap.put("layout/room_auction_setting_dialog_0", R.layout.room_auction_setting_dialog);
            layoutIdMap.put("layout/room_game_level_upgrade_dialog_0", R.layout.room_game_level_upgrade_dialog);
            layoutIdMap.put("layout/room_game_user_list_item_01_0", R.layout.room_game_user_list_item_01);
            layoutIdMap.put("layout/room_ktv_apply_for_dialog_0", R.layout.room_ktv_apply_for_dialog);
            layoutIdMap.put("layout/room_ktv_grab_tone_tuning_dialog_0", R.layout.room_ktv_grab_tone_tuning_dialog);
            layoutIdMap.put("layout/room_ktv_lead_song_dialog_0", R.layout.room_ktv_lead_song_dialog);
            layoutIdMap.put("layout/room_ktv_song_doubt_dialog_0", R.layout.room_ktv_song_doubt_dialog);
            layoutIdMap.put("layout/room_ktv_tone_tuning_dialog_0", R.layout.room_ktv_tone_tuning_dialog);
            layoutIdMap.put("layout/screen_sexual_dialog_0", R.layout.screen_sexual_dialog);
            layoutIdMap.put("layout/tarot_dialog_0", R.layout.tarot_dialog);
            layoutIdMap.put("layout/team_list_dialog_0", R.layout.team_list_dialog);
            layoutIdMap.put("layout/team_type_dialog_0", R.layout.team_type_dialog);
            // Last put. The map now holds one key for each of the 356 codes in layoutIdLookup.
            layoutIdMap.put("layout/variety_decorate_fragment_0", R.layout.variety_decorate_fragment);
        }
    }

    /**
     * Names of the binding variables by id, for convertBrIdToString. Only the ids that the given
     * binding classes use for one name each are known (they use 4, 6 and 9 for different names).
     */
    private static class BrIdLookup {
        /**
         * Maps binding variable ids to their names for convertBrIdToString; the capacity of 3
         * equals the number of puts. Because it sits in its own holder class, it is filled on the
         * first convertBrIdToString call.
         */
        static final SparseArray<String> bindingVariableNames = new SparseArray<>(3);

        static {
            // Id 0 is given the name "_all".
            bindingVariableNames.put(0, "_all");
            // Id 1 is "activity". Ids 2 to 7 get no entry, so convertBrIdToString returns null for
            // them.
            bindingVariableNames.put(1, "activity");
            // Id 8 is "item", the highest id listed here. SparseArray.get answers null for 9 and
            // above.
            bindingVariableNames.put(8, "item");
        }
    }

    /**
     * Covers codes 351 to 365 with two nested ifs and two switches rather than one switch. The
     * order is: 351 is tested first, then 361, then 352 to 360 in the first switch; any other
     * value falls out of that switch into the second one, which holds 362 to 365. i is the full
     * code and obj the root view's non-null tag.
     */
    private final ViewDataBinding createDialogBinding(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        // For i equal to 351, control skips straight to the else-if at the bottom, which tests the
        // tag for room_auction_select_gift_dialog.
        if (i != 351) {
            // 361 goes to the else branch for screen_sexual_dialog; every other value enters the
            // switch below.
            if (i != 361) {
                // This switch has no default. A value outside 352 to 360 leaves it without
                // returning, passes the end of the if-else chain, and continues at the second
                // switch.
                switch (i) {
                    // Cases here have no braces and no break, but each ends in return or throw, so
                    // none runs into the next.
                    case 352:
                        // The same exact test as everywhere else: the literal is the receiver, so
                        // a non-String obj just compares false.
                        if ("layout/room_auction_send_dialog_0".equals(obj)) {
                            return new RoomAuctionSendDialogBindingImpl(dataBindingComponent, view);
                        }
                        // A wrong tag for 352 throws here and never reaches the second switch.
                        throw new IllegalArgumentException("The tag for room_auction_send_dialog is invalid. Received: " + obj);
                    case 353:
                        if ("layout/room_auction_setting_dialog_0".equals(obj)) {
                            return new RoomAuctionSettingDialogBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for room_auction_setting_dialog is invalid. Received: " + obj);
                    // Code 354, room_game_level_upgrade_dialog; the tag and class name must both
                    // belong to this layout.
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
                    // Code 360, the last value of the first switch; 361 never reaches this switch.
                    case 360:
                        if ("layout/room_ktv_tone_tuning_dialog_0".equals(obj)) {
                            return new RoomKtvToneTuningDialogBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for room_ktv_tone_tuning_dialog is invalid. Received: " + obj);
                }
            } else {
                // Reached only for i equal to 361.
                if ("layout/screen_sexual_dialog_0".equals(obj)) {
                    return new ScreenSexualDialogBindingImpl(dataBindingComponent, view);
                }
                // Because this branch always returns or throws, i equal to 361 never reaches the
                // second switch.
                throw new IllegalArgumentException("The tag for screen_sexual_dialog is invalid. Received: " + obj);
            }
        } else if ("layout/room_auction_select_gift_dialog_0".equals(obj)) {
            // Reached only for i equal to 351 with the matching tag.
            return new RoomAuctionSelectGiftDialogBindingImpl(dataBindingComponent, view);
        } else {
            // i equal to 351 with any other tag ends here. Together with the return above, this
            // means 351 never reaches the second switch either.
            throw new IllegalArgumentException("The tag for room_auction_select_gift_dialog is invalid. Received: " + obj);
        }
        // Reached only when i is outside 351 to 361. Trace for 362: it is not 351, not 361, and
        // has no case in the first switch, so it arrives here and matches case 362.
        switch (i) {
            // Code 362, tarot_dialog.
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
            // Code 365, the highest code in layoutIdLookup and the last case in the mapper.
            case 365:
                if ("layout/variety_decorate_fragment_0".equals(obj)) {
                    return new VarietyDecorateFragmentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for variety_decorate_fragment is invalid. Received: " + obj);
            // getDataBinder sends this method every code with (i - 1) / 50 equal to 7, that is,
            // 351 to 400. Codes 366 to 400 are not in the table, so in practice this default is
            // not reached from there.
            default:
                return null;
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list with capacity 2, matching the two adds, is built on every call; nothing is
        // cached between calls.
        ArrayList arrayList = new ArrayList(2);
        // The base package's mapper has the same simple name as this class, so it must be written
        // with its fully qualified name. A new instance is created on each call.
        arrayList.add(new ai.zile.app.base.DataBinderMapperImpl());
        // The androidx base-adapters mapper, also written fully qualified because its simple name
        // is the same as this class's.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Returns the list itself. Since each call builds a new one, a caller that changes it does
        // not affect later calls.
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int i) {
        // This lookup initializes BrIdLookup on first use. Ids 0, 1 and 8 give "_all", "activity"
        // and "item"; any other id, negative ones included, gives null.
        return BrIdLookup.bindingVariableNames.get(i);
    }

    /**
     * Resolves the binding for a single root view. i is the R.layout resource id of the inflated
     * layout, not an internal code.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // Translates the resource id into its internal code from 1 to 365. 0 comes back for any
        // resource id not put in layoutIdLookup.
        int i2 = layoutIdLookup.get(i);
        // Codes start at 1, so anything at or below 0 means the layout is not one of this
        // mapper's.
        if (i2 <= 0) {
            // Returning null before reading the view means an unknown layout is never checked for
            // a tag at all.
            return null;
        }
        // This is the tag of the root view itself; each dispatcher compares it with its single
        // expected "layout/<name>_0" string.
        Object tag = view.getTag();
        // A known layout whose root has no tag is treated as an error, not as "no binding".
        if (tag == null) {
            // This is a plain RuntimeException, whereas a wrong non-null tag raises
            // IllegalArgumentException inside a dispatcher, so the two failures differ in type and
            // message.
            throw new RuntimeException("view must have a tag");
        }
        // Each helper handles one block of 50 internal layout indices.
        switch ((i2 - 1) / 50) {
            // Integer division, with 1 subtracted first, keeps each multiple of 50 in the lower
            // block. Code 1 gives 0 / 50 = 0 and code 50 gives 49 / 50 = 0, so both come here.
            case 0:
                return internalGetViewDataBinding(dataBindingComponent, view, i2, tag);
            // Codes 51 to 100; for example, 73 gives 72 / 50 = 1.
            case 1:
                return getDataBinderForLayouts51To100(dataBindingComponent, view, i2, tag);
            // Codes 101 to 150; for example, 138 gives 137 / 50 = 2.
            case 2:
                return createLayoutBinding(dataBindingComponent, view, i2, tag);
            // Codes 151 to 200; for example, 199 gives 198 / 50 = 3.
            case 3:
                return createBindingByLayoutId(dataBindingComponent, view, i2, tag);
            // Codes 201 to 250; for example, 236 gives 235 / 50 = 4.
            case 4:
                return getBindingForLayouts201To250(dataBindingComponent, view, i2, tag);
            // Codes 251 to 300; for example, 300 gives 299 / 50 = 5.
            case 5:
                return createLayoutBinding2(dataBindingComponent, view, i2, tag);
            // Codes 301 to 350; for example, 343 gives 342 / 50 = 6.
            case 6:
                return createLayoutBinding3(dataBindingComponent, view, i2, tag);
            // Codes 351 up to 400; for example, 365 gives 364 / 50 = 7. Only 351 to 365 exist.
            case 7:
                return createDialogBinding(dataBindingComponent, view, i2, tag);
            // Would take codes above 400. Since the highest code is 365, no resource id reaches
            // this branch.
            default:
                return null;
        }
    }

    /**
     * The inverse of the tag check: turns a tag string such as "layout/fragment_home_room_0" into
     * its R.layout resource id.
     */
    @Override
    public int getLayoutId(String str) {
        // Holds the boxed result so the map is read only once.
        Integer num;
        // The null test short-circuits before the map is touched, so a null argument returns 0
        // without initializing InnerLayoutIdLookup. An unknown tag also returns 0.
        if (str == null || (num = InnerLayoutIdLookup.layoutIdMap.get(str)) == null) {
            // 0 is the value Android uses for "no resource", so callers cannot mistake it for a
            // real layout id.
            return 0;
        }
        // intValue cannot meet null here, because that case returned above.
        return num.intValue();
    }

    /**
     * Overload that receives several views for one layout id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // A null or empty array gives null before any table lookup.
        if (viewArr == null || viewArr.length == 0) {
            return null;
        }
        // Null when the layout is unknown or when the first view carries a tag. Only viewArr[0] is
        // read, so tags on later views play no part, and a null first element would throw from
        // getTag.
        if (layoutIdLookup.get(i) <= 0 || viewArr[0].getTag() != null) {
            // Together with the throw below, this overload returns null or throws for every input;
            // it constructs no binding for any layout.
            return null;
        }
        // Reached for a known layout whose first view has no tag; the message is the same as in
        // the single-view overload.
        throw new RuntimeException("view must have a tag");
    }
}
