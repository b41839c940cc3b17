/*
 * Holds the state for repeat (combo) gift sending in a room and sends the next gift when sendGift
 * is called. Bus events fill that state: a single or batch gift event with a positive combo id
 * arms sending for one receiver or an array of receivers, and a surprise box event with luck
 * number 1 arms surprise mode for a list of user ids. sendGift picks the surprise, batch or single
 * request from the mode flags. On success it updates local goods counts and friend points and
 * reposts the matching event. Room-change messages drop the receiver they name and tell views when
 * none remain.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manager.PackageManager2;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.api.message.room.RoomChangeMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.contract.GiftGiveApi;
import com.jalvetor.mutter.contract.RoomActionView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.event.SendBatchGiftEvent;
import com.jalvetor.mutter.ui.room.event.SendGiftEvent;
import com.jalvetor.mutter.ui.room.event.SendSurpriseBoxEvent;
import com.jalvetor.mutter.ui.room.model.RoomGiftModel;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftPresenter extends BasePresenter<RoomActionView> {
    GiftGiveApi model;
    public PresentInfo gift;
    /**
     * A value of 1 selects the goods-send id and the small goods-count cache on success; any other
     * value selects the goods id and the package manager.
     */
    public int goodsSendType;
    private int giftNum;
    private UserInfo[] batchReceivers;

    private boolean notice;
    private boolean allMic;

    /**
     * batchMode picks between batchReceivers and singleReceiver; surpriseMode overrides both and
     * uses surpriseEvent instead.
     */
    private boolean batchMode;
    private boolean surpriseMode;
    private SendSurpriseBoxEvent surpriseEvent;


    /**
     * Registers on the bus so that the gift, batch, surprise and room-change handlers below
     * receive events.
     */
    public GiftPresenter() {
        model = new RoomGiftModel();
        EventBusUtils.register(this);
    }

    /**
     * All four report helpers send the same code -9 with empty extra text and the current send
     * type; they differ only in which failed precondition calls them.
     */
    private void reportNoComboError(RoomActionView view) {
        view.showActionD(-9, "", goodsSendType);
    }

    private UserInfo singleReceiver;
    /**
     * A positive comboId is the precondition for any non-surprise send; 0 means nothing is armed.
     */
    private long comboId;

    private void reportSingleError(RoomActionView view) {
        view.showActionD(-9, "", goodsSendType);
    }

    private void reportBatchError(RoomActionView view) {
        view.showActionD(-9, "", goodsSendType);
    }

    private void reportSurpriseError(RoomActionView view) {
        view.showActionD(-9, "", goodsSendType);
    }

    /**
     * The decision order is surprise mode first, then a positive comboId, then the batch flag. For
     * example, with surpriseMode false, comboId 42 and batchMode true, the batch request is sent
     * if batchReceivers is non-empty and otherwise views get -9. With comboId 0, views get -9
     * whatever the flags are.
     */
    public void sendGift() {
        if (surpriseMode) {
            if (surpriseEvent != null) {
                // The event is copied to a final local so the callback reposts the targets that
                // were sent, even if surpriseEvent is replaced or cleared before the reply.
                final SendSurpriseBoxEvent sentEvent = surpriseEvent;
                model.giveGifts(RoomController.getInstance().getRoomId(),
                                surpriseEvent.getBoxLevel(),
                                surpriseEvent.getLuckNum(),
                                surpriseEvent.getToUserIds(),
                                new ApiObserver<Object>() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        LevelProgressManager.INSTANCE.loadLevelProgress();
                                        // Because this presenter is registered, the repost also
                                        // reaches its own surprise handler. With luck number 1 and
                                        // a non-empty id list, that handler arms surprise mode
                                        // again for the same id list.
                                        EventBus.getDefault().post(
                                                new SendSurpriseBoxEvent(sentEvent.getBoxLevel(),
                                                                         sentEvent.getLuckNum(),
                                                                         sentEvent.getToUserIds()));
                                    }

                                    private void reportError(ApiException e, RoomActionView view) {
                                        view.showActionD(e.getCode(), e.getExtra(), goodsSendType);
                                    }

                                    @Override
                                    public void onError(ApiException e) {
                                        eachView(view -> reportError(e, view));
                                    }
                                });
            } else {
                eachView(view -> reportSurpriseError(view));
            }
        } else if (comboId > 0) {
            if (batchMode) {
                // A missing or empty receiver array reports -9 without calling the server.
                if (batchReceivers != null && batchReceivers.length > 0) {
                    // Send type 1 sends the goods-send id and any other type sends the goods id;
                    // the combo id and the allMic flag go along with the receiver array.
                    model.giveGiftToMany(RoomController.getInstance().getRoomId(),
                                         RoomController.getInstance().getRoomType(),
                                         goodsSendType == 1 ? gift.getGoodsSendId() : gift.getGoodsId(),
                                         giftNum,
                                         goodsSendType,
                                         notice,
                                         UserInfo.BuildSelf(), batchReceivers, comboId, allMic,
                                         new ApiObserver<GiftGiveRespBean>() {
                                             @Override
                                             public void onSuccess(GiftGiveRespBean resp) {
                                                 // A null body is treated as done with nothing to
                                                 // update: no counts, no event and no points.
                                                 if (resp == null) {
                                                     return;
                                                 }
                                                 if (goodsSendType == 1) {
                                                     updateGoodsCounts(resp);
                                                 } else {
                                                     PackageManager2.getInstance().updatePackage(resp.getGoodsNumInfo().getId(), resp.getGoodsNumInfo().getNum());
                                                 }


                                                 UserInfo me = UserInfo.BuildSelf();
                                                 UserInfo.BuildSelfGiftInvisible(me);

                                                 // This repost also reaches this presenter's batch
                                                 // handler, which re-arms or clears combo state
                                                 // depending on the comboId the new event carries.
                                                 EventBus.getDefault().post(new SendBatchGiftEvent(me,
                                                                                       batchReceivers,
                                                                                       gift,
                                                                                       giftNum,
                                                                                       goodsSendType,
                                                                                       notice,
                                                                                       resp.getSendTimesId(),
                                                                                       resp.getSendTimes(),
                                                                                       allMic));

                                                 // Each receiver gets price times count in points;
                                                 // for example, a gift priced 10 sent 3 at a time
                                                 // gives 30 to every receiver in the array.
                                                 for (UserInfo batchReceiver : batchReceivers) {
                                                     FriendManager.getInstance().addIntegral(batchReceiver.getUid(),
                                                                                             gift.getPrice() * giftNum,
                                                                                             gift.getGoodsType());
                                                 }
                                             }

                                             private void reportError(ApiException e, RoomActionView view) {
                                                 view.showActionD(e.getCode(), e.getExtra(), goodsSendType);
                                             }

                                             @Override
                                             public void onError(ApiException e) {
                                                 eachView(view -> reportError(e, view));
                                             }
                                         });
                } else {
                    eachView(view -> reportBatchError(view));
                }
            } else {
                // A missing receiver, for example one cleared by a room-change message, reports -9
                // without calling the server.
                if (singleReceiver != null) {
                    model.giveGift(RoomController.getInstance().getRoomId(),
                                   RoomController.getInstance().getRoomType(),
                                   goodsSendType == 1 ? gift.getGoodsSendId() : gift.getGoodsId(),
                                   giftNum,
                                   goodsSendType,
                                   notice,
                                   UserInfo.BuildSelf(), singleReceiver, comboId,
                                   new ApiObserver<GiftGiveRespBean>() {
                                       @Override
                                       public void onSuccess(GiftGiveRespBean resp) {
                                           if (resp == null) {
                                               return;
                                           }
                                           if (goodsSendType == 1) {
                                               updateGoodsCounts(resp);
                                           } else {

                                               PackageManager2.getInstance().updatePackage(resp.getGoodsNumInfo().getId(), resp.getGoodsNumInfo().getNum());
                                           }


                                           UserInfo me = UserInfo.BuildSelf();
                                           UserInfo.BuildSelfGiftInvisible(me);

                                           EventBus.getDefault().post(new SendGiftEvent(me,
                                                                            singleReceiver,
                                                                            gift,
                                                                            giftNum,
                                                                            goodsSendType,
                                                                            notice,
                                                                            resp.getSendTimesId(),
                                                                            resp.getSendTimes()));

                                           // The receiver is checked again because a room-change
                                           // message can clear singleReceiver between the request
                                           // and its reply.
                                           if (singleReceiver != null) {
                                               FriendManager.getInstance().addIntegral(singleReceiver.getUid(), gift.getPrice() * giftNum, gift.getGoodsType());
                                           }
                                       }

                                       private void reportError(ApiException e, RoomActionView view) {
                                           view.showActionD(e.getCode(), e.getExtra(), goodsSendType);
                                       }

                                       @Override
                                       public void onError(ApiException e) {
                                           eachView(view -> reportError(e, view));
                                       }
                                   });
                } else {
                    eachView(view -> reportSingleError(view));
                }
            }
        } else {
            // With no armed combo, views get -9 and nothing is sent.
            eachView(view -> reportNoComboError(view));
        }
    }

    /**
     * Only goods types 100 and 108 are cached; missing goods info or any other type leaves the
     * counts untouched.
     */
    private static void updateGoodsCounts(GiftGiveRespBean resp) {
        if (resp.getGoodsNumInfo() != null && resp.getGoodsNumInfo().getType() == 100) {
            GoodsNumCache.getInstance().setItem100Count(resp.getGoodsNumInfo().getNum());
        } else if (resp.getGoodsNumInfo() != null && resp.getGoodsNumInfo().getType() == 108) {
            GoodsNumCache.getInstance().setItem108Count(resp.getGoodsNumInfo().getNum());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendSurpriseBoxEvent event) {
        // Events with any luck number other than 1 are ignored and leave the current state as it
        // is.
        if (event.getLuckNum() != 1) {
            return;
        }
        // An empty or missing id list shows action A and changes no state.
        if (event.getToUserIds() == null || event.getToUserIds().isEmpty()) {
            eachView(view -> view.showActionA());
        } else {
            surpriseEvent = event;
            goodsSendType = 1;
            // Surprise mode clears gift and comboId and forces goodsSendType to 1, so a later combo
            // send needs a fresh gift event first.
            gift = null;
            comboId = 0;
            eachView(view -> view.showActionB());
            // More than one target id turns on batch mode, which the room-change handler uses to
            // choose between removing ids from the list and dropping the single target.
            batchMode = (event.getToUserIds().size() > 1);
            surpriseMode = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendGiftEvent event) {
        // Auction gift events never change combo state.
        if (event.isAuction) {
            return;
        }
        if (event.comboId > 0) {
            comboId = event.comboId;
            singleReceiver = event.receiver;
            gift = event.gift;
            giftNum = event.giftNum;
            goodsSendType = event.goodsSendType;
            notice = event.notice;
            eachView(view -> view.showActionB());
        } else {
            eachView(view -> view.showActionA());
        }
        // Both modes are reset even when comboId is 0; in that case the earlier receiver, gift and
        // combo id stay stored, but batch and surprise are off.
        batchMode = false;
        surpriseMode = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBatchGiftEvent event) {
        // Mirrors the single-gift handler but stores the receiver array, and allMic is copied even
        // when comboId is 0.
        if (event.comboId > 0) {
            comboId = event.comboId;
            batchReceivers = event.receiver;
            gift = event.gift;
            giftNum = event.giftNum;
            goodsSendType = event.goodsSendType;
            notice = event.notice;
            eachView(view -> view.showActionB());
        } else {
            eachView(view -> view.showActionA());
        }
        // batchMode is set to true for every batch event, including one with a comboId of 0.
        batchMode = true;
        surpriseMode = false;

        allMic = event.allMic;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomChangeMessage event) {
        // Each branch removes the receiver named in the message and shows action C once no
        // receiver is left. In non-surprise mode, the null check on the active receiver field
        // keeps the lookups below from failing.
        if (surpriseMode) {
            if (surpriseEvent != null &&
                surpriseEvent.getToUserIds() != null &&
                !surpriseEvent.getToUserIds().isEmpty()) {
                if (batchMode) {
                    if (surpriseEvent.getToUserIds().contains(event.userInfo.getUid())) {
                        // The id is boxed with Integer.valueOf so List.remove removes by value;
                        // passing the int would remove by index instead.
                        surpriseEvent.getToUserIds().remove(Integer.valueOf(event.userInfo.getUid()));
                        // The surprise id list is changed in place; with two targets, two matching
                        // messages empty it and the second one shows action C.
                        if (surpriseEvent.getToUserIds().size() <= 0) {
                            eachView(view -> view.showActionC());
                        }
                    }
                } else {
                    // In single surprise mode only the first id is compared, against the message's
                    // userId rather than its userInfo uid, and a match drops the whole surprise
                    // event.
                    if (event.userId == surpriseEvent.getToUserIds().get(0)) {
                        surpriseEvent = null;
                        eachView(view -> view.showActionC());
                    }
                }
            }
        } else if (batchMode ? batchReceivers != null : singleReceiver != null) {
            if (batchMode) {
                // Arrays.asList is fixed-size, so it is copied into an ArrayList before removing;
                // the removal relies on UserInfo equality with the message's userInfo.
                List<UserInfo> selectedUsers = new ArrayList<>(Arrays.asList(batchReceivers));
                if (selectedUsers.contains(event.userInfo)) {
                    selectedUsers.remove(event.userInfo);
                    batchReceivers = selectedUsers.toArray(new UserInfo[0]);
                    // For example, receivers [A, B] and a message for B leave [A] and show
                    // nothing. A later message for A leaves an empty array and shows action C,
                    // after which sendGift reports -9.
                    if (batchReceivers.length <= 0) {
                        eachView(view -> view.showActionC());
                    }
                }
            } else {
                // A match clears singleReceiver, so the next sendGift reports -9 until a new gift
                // event arms it.
                if (event.userId == singleReceiver.getUid()) {
                    singleReceiver = null;
                    eachView(view -> view.showActionC());
                }
            }
        }
    }
}
