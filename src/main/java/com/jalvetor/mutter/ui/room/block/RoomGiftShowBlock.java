/*
 * Turns room gift, ring, lucky-box and gift-rain events into shows on one GiftShowPreView, and
 * passes download-finished events on to it. Every handler runs on the main thread. The gift
 * handlers first look up the gift definition in the activity, PresentManager, AgreementManager or
 * RingInfoCache, and skip the event when that lookup fails. initViews sets the view's track
 * margins before calling register(), and an admin-finish event sets them again. destroy clears the
 * view before the base teardown.
 */
package com.jalvetor.mutter.ui.room.block;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftSendMessage;
import com.jalvetor.mutter.manage.api.message.system.RoomLuckBoxMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.manager.RingInfoCache;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.event.DownSvgaEndEvent;
import com.jalvetor.mutter.ui.room.event.DownZipContractAnimEvent;
import com.jalvetor.mutter.ui.room.event.DownZipRingEvent;
import com.jalvetor.mutter.ui.room.event.RCAdminFinishEvent;
import com.jalvetor.mutter.ui.room.event.RCRingMessage;
import com.jalvetor.mutter.utils.SpHelper;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomGiftShowBlock extends BaseSlice<RoomActivity> {
  /**
   * Assigned by RoomGiftShowBlock_ViewBinding from the inflated layout and set back to null by its
   * unbind.
   */
  @BindView(R.id.gifshowview_id)
  GiftShowPreView mGifShowView;

  @Override
  protected int getLayoutRes() {
    return R.layout.block_room_gift_show;
  }

  @Override
  protected void initViews() {
    // Margins are prepared before register(), so any event handled afterwards finds them already
    // set.
    mGifShowView.updateTrackMargins();

    register();
  }

  @Override
  public void destroy() {
    // The gift view is cleared before the base class tears the block down.
    mGifShowView.clearAll();

    super.destroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RCAdminFinishEvent event) {
    // Recomputes the track margins with the same call made in initViews.
    mGifShowView.updateTrackMargins();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GiftDrawMessage giftDrawMessage) {
    // Regular gifts resolve through the activity's present list. If that fails, the same goodsId
    // is tried as an agreement gift. If both fail, or the sender or receiver is null, nothing is
    // shown.
    PresentInfo giftInfo = getActivity().getPresentInfo(giftDrawMessage.goodsId);
    if (giftInfo != null && giftDrawMessage.getSenderInfo() != null && giftDrawMessage.getToUserInfo() != null) {
      // The count is goodsNum times sendTimes only when sendTimesId is positive. For example,
      // goodsNum 3 and sendTimes 5 give 15 with sendTimesId 2, but 3 with sendTimesId 0. The last
      // flag is always true here.
      mGifShowView.addGift(giftDrawMessage.getSenderInfo(), giftDrawMessage.getToUserInfo(), giftInfo,
          giftDrawMessage.sendTimesId > 0 ? giftDrawMessage.goodsNum * giftDrawMessage.sendTimes : giftDrawMessage.goodsNum, giftDrawMessage.sendTimesId, false, true);
    } else {
      AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(giftDrawMessage.goodsId);
      if (agreementInfo != null && giftDrawMessage.getSenderInfo() != null && giftDrawMessage.getToUserInfo() != null) {
        // Agreement gifts go to a separate queue that takes no count.
        mGifShowView.enqueueHighGift(giftDrawMessage.getSenderInfo(), giftDrawMessage.getToUserInfo(), agreementInfo);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RCRingMessage ringMessage) {
    // Only a ring the cache reports as playable is shown; otherwise the message is dropped.
    RingInfo ringInfo = RingInfoCache.getInstance().findPlayableRing(ringMessage.getGoodsId());
    if (ringInfo != null) {
      mGifShowView.addRingGift(ringInfo);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RoomLuckBoxMessage roomLuckBoxMessage) {
    // Only boxes for the room RoomController currently holds are shown, and a roomId of 0 or less
    // is rejected even when it matches.
    if (roomLuckBoxMessage != null && roomLuckBoxMessage.roomId > 0 && roomLuckBoxMessage.roomId == RoomController.getInstance().getRoomId()) {
      Map<String, List<BoxGiftBean>> luckGoods = roomLuckBoxMessage.luckGoods;
      if (luckGoods != null && !luckGoods.isEmpty()) {
        // Every list in the map is walked and each item becomes its own addGift call, so one
        // message can queue many shows.
        for (String key : roomLuckBoxMessage.luckGoods.keySet()) {
          List<BoxGiftBean> luckList = roomLuckBoxMessage.luckGoods.get(key);
          if (luckList != null && !luckList.isEmpty()) {
            for (BoxGiftBean item : luckList) {
              PresentInfo presentInfo = getActivity().getPresentInfo(item.getGoodsId());
              if (presentInfo == null) {
                // An item whose goods the activity does not know is skipped alone; the rest of the
                // message still plays.
                continue;
              }
              // Sender and receiver are built from the item's id, picture and name fields.
              UserInfo senderUser = new UserInfo();
              senderUser.setUid(item.getUserId());
              senderUser.setAvatar(item.getUserPic());
              senderUser.setUserName(item.getUserName());
              UserInfo receiveUser = new UserInfo();
              receiveUser.setUid(item.getToUserId());
              receiveUser.setAvatar(item.getToUserPic());
              receiveUser.setUserName(item.getToUserName());
              // The goods pallet is forced to 0 on the returned PresentInfo before it is shown.
              presentInfo.setGoodsPallet(0);
              int count;
              // Gift grade 2 always shows a count of 1, whatever goodsNum holds; every other grade
              // shows goodsNum.
              if (presentInfo.getGiftGrade() == 2) {
                count = 1;
              } else {
                count = item.getGoodsNum();
              }

              // Only boxNum equal to 1 sets the last addGift flag, and sendTimesId is passed as 0
              // on this path.
              boolean box = (item.getBoxNum() == 1);
              mGifShowView.addGift(senderUser, receiveUser, presentInfo, count, 0, false, box);
            }
          }
        }
      }
    }
  }



  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GiftBatchMessage batchMessage) {
    PresentInfo giftInfo = getActivity().getPresentInfo(batchMessage.goodsId);
    // Batch gifts need the goods, a sender and a non-null receiver list. The list is turned into
    // an array, with the same count rule as GiftDrawMessage.
    if (giftInfo != null && batchMessage.getSenderInfo() != null && batchMessage.getToUserInfos() != null) {
      mGifShowView.addGifts(batchMessage.getSenderInfo(), batchMessage.getToUserInfos().toArray(new UserInfo[0]), giftInfo,
          batchMessage.sendTimesId > 0 ? batchMessage.goodsNum * batchMessage.sendTimes : batchMessage.goodsNum, batchMessage.sendTimesId, batchMessage.allUsers);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GiftSendMessage giftSendMessage) {
    // The switch is stored per room: for room 1024 the key is IS_SHOW_ROOM_GIFT_ANIMATION1024. A
    // missing key counts as enabled.
    boolean enable = SpHelper.getInstance().getBooleanOrDefault("IS_SHOW_ROOM_GIFT_ANIMATION" + RoomController.getInstance().getRoomId(), true);
    if (enable) {
      PresentInfo presentInfo = PresentManager.getInstance().findPresent(giftSendMessage.goodsId);
      if (presentInfo != null) {
        // This path always multiplies goodsNum by sendTimes, e.g. 2 × 4 = 8, and resolves goods
        // through PresentManager rather than the activity.
        mGifShowView.enqueueRain(giftSendMessage.goodsId, giftSendMessage.goodsNum * giftSendMessage.sendTimes, presentInfo.getGiftGrade());
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DownSvgaEndEvent downSvgEndEvent) {
    // Passes the event object's own hashCode along with the goods id.
    mGifShowView.onGoodsEndedAt(downSvgEndEvent.getGoodsId(), downSvgEndEvent.hashCode());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DownZipContractAnimEvent downZipEvent) {
    // Contract-animation zip completion is reported to the high-gift callback.
    mGifShowView.onHighGoodsEnded(downZipEvent.getGoodsId());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DownZipRingEvent downZipRingEvent) {
    // Ring zip completion goes through the plain goods-ended callback.
    mGifShowView.onGoodsEnded(downZipRingEvent.getGoodsId());
  }
}
