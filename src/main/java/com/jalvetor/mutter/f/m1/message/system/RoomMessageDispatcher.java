/*
 * Routes one incoming room-channel message to in-app subscribers according to its numeric command
 * id. handle reads the content as a BaseRoomMessage and first checks a few ids (room share, common
 * chat, lead and red-packet notices); it posts those on RxBus with integer channel codes whatever
 * room the user is in. Any other id is acted on only when the message target id equals the current
 * room id from RoomController. Otherwise it becomes an "update the app" notice. In-room ids mostly
 * turn jsonStr into a typed object and post it on the greenrobot EventBus, while some also write
 * into shared state held by RoomController, UserSessionManager or MusicPlayer.
 */
package com.jalvetor.mutter.f.m1.message.system;

import ai.zile.app.base.bus.RxBus;

import android.text.TextUtils;

import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manager.MusicPlayer;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.manage.api.bean.RCPkStatusMessage;
import com.jalvetor.mutter.manage.api.bean.TarotRoomMessage;
import com.jalvetor.mutter.manage.api.message.room.AdminChangeMessage;
import com.jalvetor.mutter.manage.api.message.room.BaseRoomMessage;
import com.jalvetor.mutter.manage.api.message.room.CloseMicMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftSendMessage;
import com.jalvetor.mutter.manage.api.message.room.MicFireMapMessage;
import com.jalvetor.mutter.manage.api.message.room.RequestMicDeleteMessage;
import com.jalvetor.mutter.manage.api.message.room.RequestMicMessage;
import com.jalvetor.mutter.manage.api.message.room.TalkInfoMessage;
import com.jalvetor.mutter.manage.api.message.room.TalkNameMessage;
import com.jalvetor.mutter.manage.api.message.room.ContractMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomEnterMessage;
import com.jalvetor.mutter.manage.api.message.room.OperateMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomChangeMessage;
import com.jalvetor.mutter.manage.api.message.room.MicFireMessage;
import com.jalvetor.mutter.manage.api.message.room.MicIndexMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomSimpleMessage;
import com.jalvetor.mutter.manage.api.message.room.MicOperateMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.manage.api.message.room.MicStateMessage;
import com.jalvetor.mutter.manage.api.message.room.CountDownMessage;
import com.jalvetor.mutter.manage.api.message.room.ExternMessage;
import com.jalvetor.mutter.manage.api.message.room.NobleMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomBuyMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomTagMessage;
import com.jalvetor.mutter.manage.api.message.room.GoodsMessage;
import com.jalvetor.mutter.manage.api.message.room.UserBrief;
import com.jalvetor.mutter.manage.api.message.room.RoomSimpleMessage2;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.manage.api.message.room.NobleInfo2;
import com.jalvetor.mutter.manage.api.message.room.ContextMessage;
import com.jalvetor.mutter.manage.bean.DestoryGameMessageBean;
import com.jalvetor.mutter.manage.bean.RerRoomGameUserListBean;
import com.jalvetor.mutter.manage.bean.ShowGameMessageBean;
import com.jalvetor.mutter.manage.bean.SystemHornNoticeMessage;
import com.jalvetor.mutter.manage.bean.UniversalMessageBean;
import com.jalvetor.mutter.manage.event.MusicStopEvent;
import com.jalvetor.mutter.manage.event.RoomVestVerifyEvent;
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo;
import com.jalvetor.mutter.ui.home.bean.ChatRoomRedPacketBean;
import com.jalvetor.mutter.ui.home.bean.RoomLuckyBagInfo;
import com.jalvetor.mutter.ui.home.bean.RoomRedPackInfo;
import com.jalvetor.mutter.ui.home.bean.RoomRedPackNumInfo;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.NoticeRoomShareMessage;
import com.jalvetor.mutter.ui.personalcenter.event.ChorusShowGiftEvent;
import com.jalvetor.mutter.ui.personalcenter.event.ChorusTopSingerChangeEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.ExchangeGiftInfo;
import com.jalvetor.mutter.ui.room.bean.ExchangedGiftInfo;
import com.jalvetor.mutter.ui.room.bean.HeartbeatValuesEvent;
import com.jalvetor.mutter.ui.room.bean.KtvGrabLightUpMessage;
import com.jalvetor.mutter.ui.room.bean.KtvGrabMessageInfo;
import com.jalvetor.mutter.ui.room.bean.KtvGrabUserEvent;
import com.jalvetor.mutter.ui.room.bean.KtvMessageChorusInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageDeleteSongInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageEndInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageInfo;
import com.jalvetor.mutter.ui.room.bean.KtvSupportValue;
import com.jalvetor.mutter.ui.room.bean.Mics9TeamPkInfoEvent;
import com.jalvetor.mutter.ui.room.bean.OmiaiCharmChoiceEvent;
import com.jalvetor.mutter.ui.room.bean.OmiaiFailEvent;
import com.jalvetor.mutter.ui.room.bean.OmiaiSuccessEvent;
import com.jalvetor.mutter.ui.room.bean.ProcessStepEvent;
import com.jalvetor.mutter.ui.room.bean.ReferenceTeamInfoEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomAccompanyMicSwitchInfo;
import com.jalvetor.mutter.ui.room.bean.RoomAuctionStepEndMessage;
import com.jalvetor.mutter.ui.room.bean.RoomAuctionStepMessage;
import com.jalvetor.mutter.ui.room.bean.RoomCPRelationBindPopUpsVo;
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo;
import com.jalvetor.mutter.ui.room.bean.RoomCpInfoMessage;
import com.jalvetor.mutter.ui.room.bean.RoomExterPKInfoBean;
import com.jalvetor.mutter.ui.room.bean.RoomGameCustomConfig;
import com.jalvetor.mutter.ui.room.bean.RoomLevelInfo;
import com.jalvetor.mutter.ui.room.bean.RoomPkTargetStreamInfo;
import com.jalvetor.mutter.ui.room.bean.RoomWishListRoomInfo;
import com.jalvetor.mutter.ui.room.bean.TopSingerInfo;
import com.jalvetor.mutter.ui.room.event.ClearRoomActivityEvent;
import com.jalvetor.mutter.ui.room.event.RCKeepsakeChangeMessage;
import com.jalvetor.mutter.ui.room.event.RCRingChangeMessage;
import com.jalvetor.mutter.ui.room.event.RCRingMessage;
import com.jalvetor.mutter.ui.room.event.RoomCpMicNumEvent;
import com.jalvetor.mutter.ui.room.event.RoomDanmakuEvent;
import com.jalvetor.mutter.ui.room.event.RoomDissolveEvent;
import com.jalvetor.mutter.ui.room.event.RoomSwitchTagEvent;
import com.jalvetor.mutter.ui.room.event.SleepRoomUpdateEvent;
import com.jalvetor.mutter.ui.room.event.UniversalRoomLuckyNotifyEvent;
import com.jalvetor.mutter.ui.room.event.UniversalRoomNotifyEvent;
import com.jalvetor.mutter.ui.room.event.UpdateGameBannerConfigEvent;
import com.jalvetor.mutter.ui.room.event.UpdateVipCardIconEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own, so each call to handle stands alone. All state it reads or changes
 * lives in the RoomController, UserSessionManager and MusicPlayer singletons, and its output goes
 * out as RxBus and EventBus posts.
 */
public class RoomMessageDispatcher implements MessageHandler {

  /**
   * Dispatches on commandId with two nested switches: the outer one covers ids that need no room
   * check, and its default branch runs the room-id gate and then the inner switch. The content
   * must be a BaseRoomMessage, because the cast below throws ClassCastException for any other
   * content type.
   */
  @Override
  public void handle(BaseMessageBean baseMessageBean) {
    BaseRoomMessage message = (BaseRoomMessage) baseMessageBean.getContent();
    // The inner switch is reached only through this switch's default branch. Its cases therefore
    // never see 50010, 120002, 120003 or 120007 to 120009, even if one of those ids were also
    // listed there.
    switch (message.commandId) {
      // The share message parses itself from jsonStr. It is then wrapped in a
      // ChatCommonMessageBean of message type 4 that also carries the sharing user's info, and
      // posted on RxBus code 0, which is the same code used for the common chat bean of 120002.
      case 50010://房间分享消息
        NoticeRoomShareMessage noticeRoomShareMessage = new NoticeRoomShareMessage();
        noticeRoomShareMessage.toMessage(message.jsonStr);
        ChatCommonMessageBean noticeRoomShareMessageBean = new ChatCommonMessageBean();
        noticeRoomShareMessageBean.setMessageType(4);
        noticeRoomShareMessageBean.setClanInfo(noticeRoomShareMessage);
        noticeRoomShareMessageBean.setChatRoomUserInfo(noticeRoomShareMessage.getUser().userInfo);
        RxBus.getInstance().post(0, noticeRoomShareMessageBean);
        break;
      // Posts the embedded common chat bean on RxBus code 0 without checking the current room, so
      // it reaches subscribers wherever the user is.
      case 120002:
        ChatRoomHomeInfo commonInfo = JsonUtils.fromJson(message.jsonStr, ChatRoomHomeInfo.class);
        RxBus.getInstance().post(0, commonInfo.getChatCommonMessageBean());
        break;
      // Posts on RxBus code 11 only when both the parsed info and its lead bean exist. A missing
      // or unparsable payload is dropped without an error.
      case 120003:
        ChatRoomHomeInfo leadInfo = JsonUtils.fromJson(message.jsonStr, ChatRoomHomeInfo.class);
        if (leadInfo != null && leadInfo.getChatRoomLeadMessageBean() != null) {
          RxBus.getInstance().post(11, leadInfo.getChatRoomLeadMessageBean());
        }
        break;
      // These three ids share one payload type and one RxBus code (6). Subscribers receive the
      // parsed bean without learning which of the three ids produced it.
      case 120007:
      case 120008:
      case 120009:
        ChatRoomRedPacketBean bean = JsonUtils.fromJson(message.jsonStr, ChatRoomRedPacketBean.class);
        RxBus.getInstance().post(6, bean);
        break;
      // Every id not matched above ends up here. The room-id gate below decides whether it is
      // treated as a room event or as a chat notice from another room.
      default:
        // The current room id is turned into a string and compared with the message target id. For
        // example, room id 1024 against target "1024" passes to the inner switch, while target
        // "2048" goes into this branch and the message is never handled as a room event.
        if (!String.valueOf(RoomController.getInstance().getRoomId()).equals(baseMessageBean.getTargetId())) {
          ChatRoomHomeInfo info = JsonUtils.fromJson(message.jsonStr, ChatRoomHomeInfo.class);
          if (info != null && info.getChatCommonMessageBean() != null) {
            // The content is overwritten with a prompt telling the user that the current version
            // does not support this message and asking them to update. The bean is then posted on
            // RxBus code 0 like a normal chat line. If the payload lacks a common chat bean,
            // nothing is posted.
            info.getChatCommonMessageBean().setContent("您当前版本不支持，请更新到最新版本");
            RxBus.getInstance().post(0, info.getChatCommonMessageBean());
          }
          // Returning here makes sure a message for another room can never reach the in-room
          // handlers below.
          return;
        }

        switch (message.commandId) {
          case 1:
            // Most in-room cases have this shape: the message class builds itself from jsonStr in
            // its constructor and is posted unchanged to EventBus. Enter, change and mic-operate
            // messages are also logged in full under two tags after posting.
            RoomEnterMessage enterMessage = new RoomEnterMessage(message.jsonStr);
            EventBus.getDefault().post(enterMessage);
            LogUtils.info("AudioRoom_message", baseMessageBean.toString());
            LogUtils.debug("RCMessage", baseMessageBean.toString());
            break;
          case 2:
            // Change messages with roomChangeFlag equal to 1 are dropped entirely: they are not
            // posted and not logged.
            RoomChangeMessage changeMessage = new RoomChangeMessage(message.jsonStr);
            if (changeMessage.roomChangeFlag != 1) {
              Room room = RoomController.getInstance().getRoom();
              // The room's music field holds JSON text. When its userId equals the userId in the
              // change message, local playback is reset before the change is posted. Malformed
              // music JSON only prints a stack trace, and the change is still posted.
              if (room != null && !TextUtils.isEmpty(room.getMusic())) {
                try {
                  JSONObject jsonObject = new JSONObject(room.getMusic());
                  if (jsonObject.has("userId")) {
                    if (jsonObject.getInt("userId") == changeMessage.userId) {
                      MusicPlayer.getInstance().resetPlayback();
                    }
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
              // Posting comes after the music check, so by the time subscribers see the change,
              // any matching playback has already been reset.
              EventBus.getDefault().post(changeMessage);
              LogUtils.info("AudioRoom_message", baseMessageBean.toString());
              LogUtils.debug("RCMessage", baseMessageBean.toString());
            }
            break;
          case 3:
            TextChatMessage textChatMessage = new TextChatMessage(message.jsonStr);
            EventBus.getDefault().post(textChatMessage);
            break;
          case 4:
            GiftDrawMessage giftDrawMessage = new GiftDrawMessage(message.jsonStr);
            EventBus.getDefault().post(giftDrawMessage);
            break;
          case 5:
            MicOperateMessage micOperateMessage = new MicOperateMessage(message.jsonStr);
            EventBus.getDefault().post(micOperateMessage);
            LogUtils.info("AudioRoom_message", baseMessageBean.toString());
            LogUtils.debug("RCMessage", baseMessageBean.toString());
            break;
          case 6:
            AdminChangeMessage adminChangeMessage = new AdminChangeMessage(message.jsonStr);
            EventBus.getDefault().post(adminChangeMessage);
            break;
          case 7:
            OperateMessage operateMessage = new OperateMessage(message.jsonStr);
            EventBus.getDefault().post(operateMessage);
            break;
          case 8:
            MicStateMessage micStateMessage = new MicStateMessage(message.jsonStr);
            EventBus.getDefault().post(micStateMessage);
            break;
          case 9:
            MicFireMessage micFireMessage = new MicFireMessage(message.jsonStr);
            EventBus.getDefault().post(micFireMessage);
            break;
          case 30:
            CountDownMessage countDownMessage = new CountDownMessage(message.jsonStr);
            EventBus.getDefault().post(countDownMessage);
            break;
          case 31:
            MicFireMapMessage micFireMapMessage = new MicFireMapMessage(message.jsonStr);
            EventBus.getDefault().post(micFireMapMessage);
            break;
          // Case order in this switch does not matter, because Java matches the exact value. Ids
          // such as 11, 30, 31 and 50002 can therefore sit among the lower numbers without
          // affecting dispatch.
          case 11:
            GiftBatchMessage giftBatchMessage = new GiftBatchMessage(message.jsonStr);
            EventBus.getDefault().post(giftBatchMessage);
            break;
          case 13:
            RoomTagMessage tagMessage = new RoomTagMessage(message.jsonStr);
            EventBus.getDefault().post(tagMessage);
            break;
          case 14:
            ExternMessage externMessage = new ExternMessage(message.jsonStr);
            EventBus.getDefault().post(externMessage);
            break;
          case 50002:
            ContractMessage contractMessage = new ContractMessage(message.jsonStr);
            EventBus.getDefault().post(contractMessage);
            break;
          case 15:
            TalkInfoMessage talkInfoMessage = new TalkInfoMessage(message.jsonStr);
            EventBus.getDefault().post(talkInfoMessage);
            break;
          case 16:
            TalkNameMessage talkNameMessage = new TalkNameMessage(message.jsonStr);
            EventBus.getDefault().post(talkNameMessage);
            break;
          case 17:
            MicIndexMessage micIndexMessage = new MicIndexMessage(message.jsonStr);
            EventBus.getDefault().post(micIndexMessage);
            break;
          case 18:
            RoomSimpleMessage roomSimpleMessage = new RoomSimpleMessage(message.jsonStr);
            EventBus.getDefault().post(roomSimpleMessage);
            break;
          case 19:
            RoomSimpleMessage2 roomSimpleMessage2 = new RoomSimpleMessage2(message.jsonStr);
            EventBus.getDefault().post(roomSimpleMessage2);
            break;
          // No payload is read for this id: receiving it is enough to reset the shared
          // MusicPlayer's playback.
          case 20:
            MusicPlayer.getInstance().resetPlayback();
            break;
          case 21:
            GiftSendMessage giftSendMessage = new GiftSendMessage(message.jsonStr);
            EventBus.getDefault().post(giftSendMessage);
            break;
          case 22:
            RoomMicrophoneMessage microphoneMessage = new RoomMicrophoneMessage(message.jsonStr);
            EventBus.getDefault().post(microphoneMessage);
            break;
          // Only the userId field matters here. If the key is absent, or belongs to another user,
          // nothing happens, and unparsable JSON only prints a stack trace.
          case 23:
            try {
              //房管停止播放音乐
              JSONObject mPlayJson = new JSONObject(message.jsonStr);
              if (mPlayJson.has("userId")) {
                int playId = mPlayJson.getInt("userId");
                // The stop event and the toast (saying the owner or an admin removed you from
                // music playback) apply only to the current user. Other users' ids are ignored.
                if (playId == UserSessionManager.getInstance().getUid()) {
                  //被停止播放
                  EventBus.getDefault().post(new MusicStopEvent());
                  ToastUtils.showShortText("你已经被房主或其他房管踢出音乐的播放");
                }
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
            break;
          case 30007:
            NobleMessage nobleMessage = new NobleMessage(message.jsonStr);
            EventBus.getDefault().post(nobleMessage);
            break;
          case 30008:
            NobleInfo2 nobleInfo2 = new NobleInfo2(message.jsonStr);
            EventBus.getDefault().post(nobleInfo2);
            break;
          // Both ids map to the same grab-singing payload type. A null parse result is skipped
          // instead of being posted.
          case 80041:
          case 80042:
            try {
              // For cases in this form, parsing and posting sit inside a try block. An exception
              // thrown there is printed and the message is dropped, so it never leaves handle.
              KtvGrabMessageInfo ktvGrabMessageInfo = JsonUtils.fromJson(message.jsonStr, KtvGrabMessageInfo.class);
              if (ktvGrabMessageInfo != null) {
                EventBus.getDefault().post(ktvGrabMessageInfo);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80043:
            try {
              KtvGrabLightUpMessage ktvGrabLightUpMessage = JsonUtils.fromJson(message.jsonStr, KtvGrabLightUpMessage.class);
              EventBus.getDefault().post(ktvGrabLightUpMessage);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80044:
            try {
              // The userId key is checked first, so the event is posted only when the key is
              // present. optInt then reads its value without throwing; a non-numeric value gives
              // 0.
              JSONObject jsonObject = new JSONObject(message.jsonStr);
              if (jsonObject.has("userId")) {
                int userId = jsonObject.optInt("userId");
                EventBus.getDefault().post(new KtvGrabUserEvent(userId));
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 26:
            //房间解散
            if (RoomController.getInstance().isInRoom()) {
              EventBus.getDefault().post(new RoomDissolveEvent());
              EventBus.getDefault().post(new ClearRoomActivityEvent());
            }
            break;
          case 201:
            ContextMessage contextMessage = new ContextMessage(message.jsonStr);
            EventBus.getDefault().post(contextMessage);
            break;
          case 100000:
            try {
              SystemHornNoticeMessage systemHornNoticeMessage = JsonUtils.fromJson(message.jsonStr, SystemHornNoticeMessage.class);
              EventBus.getDefault().post(systemHornNoticeMessage);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 70010:
            try {
              RoomGameCustomConfig roomGameCustomConfig = JsonUtils.fromJson(message.jsonStr, RoomGameCustomConfig.class);
              EventBus.getDefault().post(roomGameCustomConfig);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80048:
            try {
              RoomWishListRoomInfo roomWishListRoomInfo = JsonUtils.fromJson(message.jsonStr, RoomWishListRoomInfo.class);
              EventBus.getDefault().post(roomWishListRoomInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80049:
            try {
              RoomPkTargetStreamInfo roomPkTargetStreamInfo = JsonUtils.fromJson(message.jsonStr, RoomPkTargetStreamInfo.class);
              if (roomPkTargetStreamInfo != null) {
                EventBus.getDefault().post(roomPkTargetStreamInfo);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          // The level object is written into the current Room together with its admin limit, and
          // only then posted. If there is no current room, nothing is stored and nothing is
          // posted.
          case 80050:
            try {
              RoomLevelInfo roomLevelInfo = JsonUtils.fromJson(message.jsonStr, RoomLevelInfo.class);
              if (RoomController.getInstance().getRoom() != null) {
                RoomController.getInstance().getRoom().setRoomLevel(roomLevelInfo);

                RoomController.getInstance().getRoom().setRoomMaxAdminNum(roomLevelInfo.getRoomAdminNum());
                EventBus.getDefault().post(roomLevelInfo);
              }

            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80051:
            try {
              // The support value is cached on RoomController.supportValue before it is posted, so
              // any code reading that field after this point sees the newest value.
              KtvSupportValue ktvSupportValue = JsonUtils.fromJson(message.jsonStr, KtvSupportValue.class);
              RoomController.getInstance().supportValue = ktvSupportValue;
              EventBus.getDefault().post(ktvSupportValue);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;

          case 80052:
            try {
              RoomAccompanyMicSwitchInfo roomAccompanyMicSwitchInfo = JsonUtils.fromJson(message.jsonStr, RoomAccompanyMicSwitchInfo.class);
              EventBus.getDefault().post(roomAccompanyMicSwitchInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80055:
            EventBus.getDefault().post(new UpdateVipCardIconEvent());
            break;
          case 80057:
            // The parse result goes straight to post without a null check and without a try block,
            // unlike the neighbouring cases.
            EventBus.getDefault().post(JsonUtils.fromJson(message.jsonStr, RoomDanmakuEvent.class));
            break;
          case 50005:
            // Only the request-delete message is posted here. Per the original note, this id is
            // not handled as a ring message; ring-related ids come separately below.
            RequestMicDeleteMessage requestMicDeleteMessage = new RequestMicDeleteMessage(message.jsonStr);
            EventBus.getDefault().post(requestMicDeleteMessage);
            //不按戒指消息处理
            break;
          // The ring and keepsake cases parse without a try block. Any exception from parsing
          // leaves handle uncaught, unlike the cases wrapped in try blocks.
          case 50024:
            RCRingMessage rCRingMessage = JsonUtils.fromJson(message.jsonStr, RCRingMessage.class);
            EventBus.getDefault().post(rCRingMessage);
            break;
          case 50026:
            RCRingChangeMessage rcRingChangeMessage = JsonUtils.fromJson(message.jsonStr, RCRingChangeMessage.class);
            EventBus.getDefault().post(rcRingChangeMessage);
            break;
          case 50033:
            RCKeepsakeChangeMessage rcKeepsakeChangeMessage = JsonUtils.fromJson(message.jsonStr, RCKeepsakeChangeMessage.class);
            EventBus.getDefault().post(rcKeepsakeChangeMessage);
            break;
          case 32:
            try {
              SleepRoomUpdateEvent sleepRoomUpdateEvent = JsonUtils.fromJson(message.jsonStr, SleepRoomUpdateEvent.class);
              EventBus.getDefault().post(sleepRoomUpdateEvent);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;

          case 80003://房间红包
            try {
              RoomRedPackInfo redPackInfo = JsonUtils.fromJson(message.jsonStr, RoomRedPackInfo.class);

              EventBus.getDefault().post(redPackInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80006:
            try {
              RoomRedPackNumInfo roomRedPackNumInfo = JsonUtils.fromJson(message.jsonStr, RoomRedPackNumInfo.class);

              EventBus.getDefault().post(roomRedPackNumInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 24:
            // The tag message is parsed on the calling thread. Everything that reads its
            // attributes then runs later on the UI thread, so handle may return before the room
            // state below has been updated.
            RoomTagMessage tag = new RoomTagMessage(message.jsonStr);

            com.blankj.utilcode.util.ThreadUtils.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // A null attribute map skips the vest, mic-count and invite sections. The tag id
                // section and the tag handler call further down still run.
                Map<String, String> attributes = tag.attributes;
                //房间马甲
                if (attributes != null && attributes.containsKey("114")) {
                  if (RoomController.getInstance().getRoom() != null) {
                    RoomController.getInstance().getRoom().setRoomVest(attributes.get("114"));
                  }
                  if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null) {
                    UserSessionManager.getInstance()
                        .getRoom()
                        .setRoomVest(attributes.get("114"));
                  }
                  EventBus.getDefault().post(new RoomVestVerifyEvent());
                }
                //心动房麦位数
                if (attributes != null && attributes.containsKey("122")) {
                  int heartbeatType = 7;
                  if ("9".equals(attributes.get("122"))) {
                    heartbeatType = 9;
                  }
                  if (RoomController.getInstance().getRoom() != null) {
                    RoomController.getInstance().getRoom().setHeartbeatRoomMicNum(heartbeatType);
                  }
                  if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null) {
                    UserSessionManager.getInstance()
                        .getRoom()
                        .setHeartbeatRoomMicNum(heartbeatType);
                  }
                  EventBus.getDefault().post(new RoomCpMicNumEvent(heartbeatType));
                }
                // The text under key 118 is copied to the clipboard only when key 117 is exactly
                // "1" and the current user is the owner or an admin. The toast then says the
                // invite code has been copied and is ready to paste. Everyone else sees nothing.
                if (attributes != null && attributes.containsKey("118")) {//生成邀请口令
                  String isInvite = attributes.get("117");
                  if (!TextUtils.isEmpty(isInvite) && isInvite.equals("1")
                      && (RoomController.getInstance().isRoomOwner() || RoomAdminManager.isSelfAdmin())) {//房主和房管复制
                    AppUtils.copyToClipboard(attributes.get("118"));
                    ToastUtils.showShortText("邀请口令已复制，快去粘贴吧～");
                  }
                }


                // Only an all-digit tag id is parsed, so "12" becomes 12. A digit string past the
                // int range makes parseInt throw into the empty catch, which leaves the room tags
                // untouched.
                if (!TextUtils.isEmpty(tag.tagId) && TextUtils.isDigitsOnly(tag.tagId)) {
                  try {
                    List<Integer> tagList = new ArrayList<>();
                    int newTagId = Integer.parseInt(tag.tagId);
                    tagList.add(newTagId);
                    String newTagName = tag.tagName;
                    if (RoomController.getInstance().getRoom() != null) {
                      // oldTagId defaults to 0 when the room has no tags. It must be read before
                      // the setTagIds call below, because that call replaces the list it is read
                      // from.
                      int oldTagId = 0;
                      Room mRoomInfo = RoomController.getInstance().getRoom();
                      if(mRoomInfo != null && mRoomInfo.getTagIds() != null && !mRoomInfo.getTagIds().isEmpty()) {
                        oldTagId = mRoomInfo.getTagIds().get(0);
                      }
                      // The new single-element list replaces the whole tag list. For the owner,
                      // the same list instance is also set on the session room, so both rooms then
                      // hold the identical list.
                      RoomController.getInstance().getRoom().setTagIds(tagList);
                      if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null) {
                        UserSessionManager.getInstance().getRoom().setTagIds(tagList);
                      }
                      // An empty tag name keeps the previous name rather than clearing it. Such a
                      // message also never triggers the switch event below.
                      if (!TextUtils.isEmpty(newTagName)) {
                        RoomController.getInstance().getRoom().setTagName(newTagName);
                      }


                      int roomType = RoomController.getInstance().getRoomType();
                      boolean hasChangedRoomTpye = false;
                      // The value under key 2 is compared with the current room type. If it
                      // differs, the message is treated as a room type change and the tag-switch
                      // event is suppressed. A non-numeric value throws into the empty catch after
                      // the tags were already written, so no event is posted.
                      if (attributes != null && attributes.containsKey("2") &&
                          Integer.parseInt(attributes.get("2")) != roomType) {
                        hasChangedRoomTpye = true;
                      }
                      // Example: old tag 3, new tag 5, key 2 absent and name "Music" posts the
                      // switch event. The same message with old tag 5, or with an empty name,
                      // posts nothing, although the tag ids are still written.
                      if (oldTagId != newTagId && !hasChangedRoomTpye && !TextUtils.isEmpty(newTagName)) {
                        EventBus.getDefault().post(new RoomSwitchTagEvent(newTagName, tag.userInfo));
                      }
                    }
                  } catch (Exception e) {
                  }
                }
                // RoomController's tag handler runs only for tag messages sent by another user. A
                // missing userInfo skips it. The handler runs even when the tag id is empty or
                // non-numeric.
                UserInfo userInfo = tag.userInfo;
                if (userInfo != null
                    && userInfo.getUid() != UserSessionManager.getInstance().getUid()) {
                  RoomController.getInstance().handleRoomTagMessage(tag);
                }
              }
            });
            break;
          case 80001://Pk状态
            try {
              String pkLog = "PK event is : " + message.jsonStr;
              // The PK status is parsed and posted as-is. Any parsing error is printed inside the
              // try and the message is dropped.
              RCPkStatusMessage pkResultEvent =
                  JsonUtils.fromJson(message.jsonStr, RCPkStatusMessage.class);
              EventBus.getDefault().post(pkResultEvent);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80004:
            try {
              RoomBuyMessage buyMessage = new RoomBuyMessage(message.jsonStr);
              EventBus.getDefault().post(buyMessage);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80005:
            try {
              // The payload wraps an inner PK bean. The outer message text is copied onto the
              // inner bean, and only the inner bean is posted; when it is missing, nothing is
              // posted.
              RoomExterPKInfoBean roomExterPKInfoBean = JsonUtils.fromJson(message.jsonStr, RoomExterPKInfoBean.class);
              if (roomExterPKInfoBean != null && roomExterPKInfoBean.getRoomExterPKInfoBean() != null) {
                roomExterPKInfoBean.getRoomExterPKInfoBean().setMessage(roomExterPKInfoBean.getMessage());
                EventBus.getDefault().post(roomExterPKInfoBean.getRoomExterPKInfoBean());
              }

            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 50003:
            RequestMicMessage requestMicMessage = new RequestMicMessage(message.jsonStr);
            EventBus.getDefault().post(requestMicMessage);
            break;
          case 50004:
            CloseMicMessage closeMicMessage = new CloseMicMessage(message.jsonStr);
            // isRoomMsg is set to true before posting, so subscribers handling this object know it
            // arrived through this room dispatcher.
            closeMicMessage.isRoomMsg = true;
            EventBus.getDefault().post(closeMicMessage);
            break;
          // Both ids share one payload type and are posted the same way, with no try block around
          // the parse.
          case 10000005:
          case 10000006:
            UniversalMessageBean universalMessageBean = JsonUtils.fromJson(message.jsonStr, UniversalMessageBean.class);
            EventBus.getDefault().post(universalMessageBean);
            break;
          case 10000014:
            try {
              UniversalRoomNotifyEvent universalRoomNotifyEvent = JsonUtils.fromJson(message.jsonStr, UniversalRoomNotifyEvent.class);
              EventBus.getDefault().post(universalRoomNotifyEvent);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 10000015:
            try {
              UniversalRoomLuckyNotifyEvent universalRoomLuckyNotifyEvent = JsonUtils.fromJson(message.jsonStr, UniversalRoomLuckyNotifyEvent.class);
              EventBus.getDefault().post(universalRoomLuckyNotifyEvent);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 50000001:
            DestoryGameMessageBean destoryGameMessageBean = JsonUtils.fromJson(message.jsonStr, DestoryGameMessageBean.class);
            EventBus.getDefault().post(destoryGameMessageBean);
            break;
          // Two events are posted in a fixed order: first the parsed universal message, then an
          // empty ShowGameMessageBean. Subscribers of the second event can rely on the first one
          // having already been delivered to its subscribers.
          case 50000002:
            UniversalMessageBean universalMessageBean1 = JsonUtils.fromJson(message.jsonStr, UniversalMessageBean.class);
            EventBus.getDefault().post(universalMessageBean1);

            EventBus.getDefault().post(new ShowGameMessageBean());
            break;

          case 50000003:
            // Carries no payload; only the event type signals the update.
            EventBus.getDefault().post(new RerRoomGameUserListBean());
            break;
          case 80026:
            try {
              KtvMessageInfo ktvMessageInfo = JsonUtils.fromJson(message.jsonStr, KtvMessageInfo.class);
              // A KTV message is forwarded only when its room type equals the current room type.
              // For example, current type 5 and message type 6 drops it. A null parse result
              // throws inside the try and is printed.
              if (RoomController.getInstance().getRoomType() == ktvMessageInfo.getRoomType()) {
                EventBus.getDefault().post(ktvMessageInfo);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80027:
          case 80032:
            try {
              KtvMessageEndInfo ktvMessageInfo = JsonUtils.fromJson(message.jsonStr, KtvMessageEndInfo.class);
              // The end messages (both ids) use the same room-type filter as 80026, so KTV state
              // from a different room type is never posted.
              if (RoomController.getInstance().getRoomType() == ktvMessageInfo.getRoomType()) {
                EventBus.getDefault().post(ktvMessageInfo);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80029:
            try {
              KtvMessageDeleteSongInfo ktvMessageInfo = JsonUtils.fromJson(message.jsonStr, KtvMessageDeleteSongInfo.class);
              EventBus.getDefault().post(ktvMessageInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          // These two ids post the chorus payload as-is, while 80033 and 80036 below parse the
          // same type and post it wrapped in a ChorusShowGiftEvent. Subscribers tell the two paths
          // apart by event type.
          case 80028:
          case 80030:
            try {
              KtvMessageChorusInfo ktvMessageInfo = JsonUtils.fromJson(message.jsonStr, KtvMessageChorusInfo.class);
              EventBus.getDefault().post(ktvMessageInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80033:
          case 80036:
            try {
              KtvMessageChorusInfo ktvMessageInfo = JsonUtils.fromJson(message.jsonStr, KtvMessageChorusInfo.class);
              ChorusShowGiftEvent event = new ChorusShowGiftEvent(ktvMessageInfo);
              EventBus.getDefault().post(event);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80034:
            // Parsed without a try block. The top-singer info is wrapped in a change event flagged
            // isRoomMsg before posting.
            TopSingerInfo topSingerInfo = JsonUtils.fromJson(message.jsonStr, TopSingerInfo.class);
            ChorusTopSingerChangeEvent changeEvent = new ChorusTopSingerChangeEvent(topSingerInfo);
            changeEvent.isRoomMsg = true;
            EventBus.getDefault().post(changeEvent);
            break;
          case 80035:
            try {
              OmiaiCharmChoiceEvent omiaiCharmChoiceEvent = JsonUtils.fromJson(message.jsonStr, OmiaiCharmChoiceEvent.class);
              EventBus.getDefault().post(omiaiCharmChoiceEvent);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80016:
            // The team-PK, process-step, heartbeat-value and omiai result cases parse without a
            // try block and post whatever the parser returns.
            Mics9TeamPkInfoEvent mics9TeamPkInfoEvent = JsonUtils.fromJson(message.jsonStr, Mics9TeamPkInfoEvent.class);
            EventBus.getDefault().post(mics9TeamPkInfoEvent);
            break;
          case 80009:
          case 80010:
            ReferenceTeamInfoEvent referenceTeamInfo = JsonUtils.fromJson(message.jsonStr, ReferenceTeamInfoEvent.class);
            EventBus.getDefault().post(referenceTeamInfo);
            break;
          case 80012:
            ProcessStepEvent
                processStepEvent = JsonUtils.fromJson(message.jsonStr, ProcessStepEvent.class);
            EventBus.getDefault().post(processStepEvent);
            break;
          case 80013:
            HeartbeatValuesEvent vbValuesEvent =
                JsonUtils.fromJson(message.jsonStr, HeartbeatValuesEvent.class);
            EventBus.getDefault().post(vbValuesEvent);
            break;
          case 80014:
            OmiaiSuccessEvent omiaiSuccessEvent =
                JsonUtils.fromJson(message.jsonStr, OmiaiSuccessEvent.class);
            EventBus.getDefault().post(omiaiSuccessEvent);
            break;
          case 80015:
            OmiaiFailEvent omaiFailEvent = JsonUtils.fromJson(message.jsonStr, OmiaiFailEvent.class);
            EventBus.getDefault().post(omaiFailEvent);
            break;
          case 80017:
            try {
              RoomAuctionStepMessage roomAuctionStepMessage = JsonUtils.fromJson(message.jsonStr, RoomAuctionStepMessage.class);
              EventBus.getDefault().post(roomAuctionStepMessage);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80018:
            try {
              // Goods and user-brief payloads are built by their own constructors inside try
              // blocks, so a malformed payload is printed and dropped.
              GoodsMessage goodsMessage = new GoodsMessage(message.jsonStr);
              EventBus.getDefault().post(goodsMessage);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80019:
            try {
              UserBrief userBrief = new UserBrief(message.jsonStr);
              EventBus.getDefault().post(userBrief);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80020:
            try {
              RoomAuctionStepEndMessage roomAuctionStepEndMessage = JsonUtils.fromJson(message.jsonStr, RoomAuctionStepEndMessage.class);
              EventBus.getDefault().post(roomAuctionStepEndMessage);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 30011:
            try {
              ExchangedGiftInfo exchangedGiftInfo = JsonUtils.fromJson(message.jsonStr, ExchangedGiftInfo.class);
              EventBus.getDefault().post(exchangedGiftInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80007:
            // No payload is read; the empty event alone signals subscribers to update their game
            // banner config.
            UpdateGameBannerConfigEvent event = new UpdateGameBannerConfigEvent();
            EventBus.getDefault().post(event);
            break;

          case 80056:

            try {
              RoomLuckyBagInfo roomLuckyBagInfo = JsonUtils.fromJson(message.jsonStr, RoomLuckyBagInfo.class);
              EventBus.getDefault().post(roomLuckyBagInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }

            break;
          case 80008:
            TarotRoomMessage tarotRoomMessage = JsonUtils.fromJson(message.jsonStr, TarotRoomMessage.class);
            EventBus.getDefault().post(tarotRoomMessage);
            break;

          // The exchange message is built by its constructor, while 30011 above is parsed by
          // JsonUtils into a different type. The two ids post distinct event types.
          case 30010:
            try {
              ExchangeGiftInfo exchangeGiftInfo = new ExchangeGiftInfo(message.jsonStr);
              EventBus.getDefault().post(exchangeGiftInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 80058:
            try {
              // isMyCp becomes true only if a bind popup in a process-type-4 message names the
              // current user as its relation user.
              boolean isMyCp = false;
              RoomCpInfoMessage roomCpInfoMessage = JsonUtils.fromJson(message.jsonStr, RoomCpInfoMessage.class);
              if (roomCpInfoMessage != null) {
                RoomCpInfo roomCpInfo = roomCpInfoMessage.getHeartbeatRoomInfoBean();
                if(roomCpInfo != null){
                    // Only process type 4 scans the bind popups. The first entry whose relation
                    // user id equals the current uid stops the loop; entries with a null relation
                    // user are skipped.
                    if(roomCpInfo.getProcessType() == 4){
                      List<RoomCPRelationBindPopUpsVo> relationBindPopUpsVos = roomCpInfo.getRelationBindPopUpsList();
                      if(relationBindPopUpsVos != null){
                        int uid = UserSessionManager.getInstance().getUid();
                        for(RoomCPRelationBindPopUpsVo cpRelationBindPopUpsVo : relationBindPopUpsVos){
                          if(cpRelationBindPopUpsVo.getRelationUserVo() != null){
                            if(cpRelationBindPopUpsVo.getRelationUserVo().getUserId() == uid){
                              isMyCp = true;
                              break;
                            }
                          }
                        }
                      }
                      // partnerCpInfo is replaced only when the current user was found. Otherwise
                      // it keeps whatever value an earlier message set.
                      if(isMyCp){
                        RoomController.getInstance().partnerCpInfo = roomCpInfo;
                      }
                    }
                  // cpInfo is overwritten on every non-null CP message whatever its process type,
                  // and is stored before the post so subscribers reading RoomController see the
                  // same object.
                  RoomController.getInstance().cpInfo = roomCpInfo;
                  EventBus.getDefault().post(roomCpInfo);
                  // Statistics are reported only when the message's track flag and
                  // RoomController's tracking switch are both true, and always after the event has
                  // been posted.
                  if(roomCpInfo.getTrackFlag() && RoomController.getInstance().isTrackEnabled()){
                    RoomStatistics.INSTANCE.reportRoomCpHeart(roomCpInfo);
                  }
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          // Unrecognised in-room ids are ignored without logging, so a new command id does nothing
          // until a case is added here.
          default:
            break;
        }
        // Ends the outer default branch once the inner switch has handled the message.
        break;
    }
  }
}
