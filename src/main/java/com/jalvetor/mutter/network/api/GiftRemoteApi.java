/*
 * Static wrappers for gift, goods, red-packet and gift-panel requests. Each one resolves an
 * endpoint URL from a key with UrlUtils.getHostUrl and calls the matching method on HttpManager's
 * API service. The response is unwrapped with a new BaseBeanMapper, the scheduler transformer from
 * ApiSchedulers is applied, and the caller's ApiObserver is subscribed, so every method returns at
 * once and the result arrives only through the observer. Some send methods first turn UserInfo
 * objects into a JSON array string with toFullUserJson or toBasicUserJson. Those helpers read
 * shared state from RoomController, SharedIntState and UserSessionManager, so their output depends
 * on the current room and the logged-in user at call time.
 */
package com.jalvetor.mutter.network.api;

import android.text.TextUtils;

import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.HttpManager.BaseBeanMapper;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.SharedIntState;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.api.bean.GiftPanelInfo;
import com.jalvetor.mutter.manage.api.bean.GoodsNamingBean;
import com.jalvetor.mutter.manage.api.bean.NormalGiftPanelInfo;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.present.bean.DirectBrushLuckySelectResult;
import com.jalvetor.mutter.ui.present.bean.DirectBrushPlayInfo;
import com.jalvetor.mutter.ui.present.bean.FreeGiftInfo;
import com.jalvetor.mutter.ui.present.bean.GoodsSendTypeNumBean;
import com.jalvetor.mutter.ui.present.bean.SurpriseBoxInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.talk.bean.GroupMemberBean;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.UnUseRedPacketListBean;
import com.jalvetor.mutter.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and every method is static, so it keeps no state between calls; anything that
 * varies comes from the arguments or the singletons it reads.
 */
public class GiftRemoteApi {

    /**
     * Sends one gift to several receivers in a single request. Receiver uids are joined with
     * commas, and the sender plus receivers are serialized with toBasicUserJson. users must hold
     * at least one element: with none, uids is empty and substring(0, -1) throws before any
     * request is made. Example: receivers with uids 5 and 9 give the buffer "5,9," and then uid
     * "5,9", while newUsers becomes [sender, r5, r9].
     */
    public static void sendVoiceGifts(int roomId, int roomType, UserInfo userSend, UserInfo[] users, int giftId, int num, long sessionId, int type, boolean isVoiceCp, boolean fcPayCoins, ApiObserver<GiftGiveRespBean> apiObserver) {
        String url = UrlUtils.getHostUrl("voice_gifts");
        StringBuffer uids = new StringBuffer();

        // sender first, followed by all receivers
        UserInfo[] newUsers = new UserInfo[users.length + 1];
        newUsers[0] = userSend;
        // Starts at 1 because slot 0 is already taken by the sender, so receivers fill slots
        // 1..users.length.
        int i = 1;

        for (UserInfo e : users) {
            // Only receivers go into the uid list; the sender appears only in the JSON built from
            // newUsers.
            uids.append(e.getUid() + ",");
            newUsers[i] = e;
            i++;
        }

        // drop the trailing comma
        String uid = uids.toString().substring(0, uids.length() - 1);
        // isVoiceCp is sent as 1 or 0, while fcPayCoins is passed to the API service as a boolean
        // unchanged.
        HttpManager.getInstance().getApiService().postVoiceGifts(url, type, num, uid, roomType, roomId, sessionId, giftId, isVoiceCp ? 1 : 0, toBasicUserJson(newUsers), fcPayCoins).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Passes type, confine and money straight through; nothing is checked or converted on the
     * client before the request.
     */
    public static void sendRedPacket(int type, int confine, int money, ApiObserver<RedPacketBean> apiObserver) {
        String url = UrlUtils.getHostUrl("im_send_red_pack");
        HttpManager.getInstance().getApiService().postRedPacket(url, type, confine, money).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Uses the same endpoint key as previewFingerRingSend; the two differ only in the API service
     * method called and in that this one also sends roomId.
     */
    public static void sendFingerRingGoods(int roomId, String targetId, int goodsId, String goodsNaming, ApiObserver<List<GoodsNumInfoPerBean>> apiObserver) {
        String url = UrlUtils.getHostUrl("contract_finger_ring_send");
        HttpManager.getInstance().getApiService().postFingerRingSend(url, roomId, targetId, goodsId, goodsNaming).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * The request differs from sendFingerRingGoods only through postFingerRingPreview and the
     * missing roomId; both resolve "contract_finger_ring_send".
     */
    public static void previewFingerRingSend(String targetId, int goodsId, String goodsNaming, ApiObserver<List<GoodsNumInfoPerBean>> apiObserver) {
        String url = UrlUtils.getHostUrl("contract_finger_ring_send");
        HttpManager.getInstance().getApiService().postFingerRingPreview(url, targetId, goodsId, goodsNaming).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Joins giftIds into a comma-separated string with no trailing comma, so the list may be empty
     * and then an empty string is sent. Example: [3, 7] gives "3,7", and [4] gives "4". A constant
     * 1 is passed ahead of roomType to postLuckSendBox.
     */
    public static void sendLuckBox(int roomType, int boxType, int num, List<Integer> giftIds, ApiObserver<Object> apiObserver) {
        String url = UrlUtils.getHostUrl("luck_send_box");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < giftIds.size(); i++) {
            sb.append(giftIds.get(i));
            // The separator is skipped after the last index, which is why no trimming is needed
            // here, unlike in sendVoiceGifts.
            if (i != giftIds.size() - 1)
                sb.append(",");
        }
        HttpManager.getInstance().getApiService().postLuckSendBox(url, 1, roomType, boxType, num, sb.toString()).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * The order number is passed through unchanged; the result is typed as a String.
     */
    public static void finishExchangeGoods(String orderNo, ApiObserver<String> apiObserver) {
        String url = UrlUtils.getHostUrl("exchange_goods_finish");
        HttpManager.getInstance().getApiService().postExchangeGoodsFinish(url, orderNo).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * giftIds is taken as an already formatted string and passed through as is; the same postGoods
     * call is shared with sendUserGift and sendGroupGift, which differ only in the endpoint key.
     */
    public static void sendGoods(String targetId, int type, int num, int roomType, int roomId, String giftIds, ApiObserver<GoodsNumInfoPerBean> apiObserver) {
        String url = UrlUtils.getHostUrl("goods_send");
        HttpManager.getInstance().getApiService().postGoods(url, targetId, type, num, roomType, roomId, giftIds).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Same request shape as sendGoods but against the "user_gift" endpoint key.
     */
    public static void sendUserGift(String targetId, int type, int num, int roomType, int roomId, String giftIds, ApiObserver<GoodsNumInfoPerBean> apiObserver) {
        String url = UrlUtils.getHostUrl("user_gift");
        HttpManager.getInstance().getApiService().postGoods(url, targetId, type, num, roomType, roomId, giftIds).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Same endpoint key as sendUserGift, but it goes through postUserGiftFromIm and adds the
     * literal "im" as a final argument.
     */
    public static void sendUserGiftFromIm(String targetId, int type, int num, int roomType, int roomId, String giftIds, ApiObserver<GoodsNumInfoPerBean> apiObserver) {
        String url = UrlUtils.getHostUrl("user_gift");
        HttpManager.getInstance().getApiService().postUserGiftFromIm(url, targetId, type, num, roomType, roomId, giftIds, "im").map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Sends the receiver uid and the chosen idx; the observer gets a DirectBrushLuckySelectResult.
     */
    public static void selectDirectBrushLucky(String receiverUid, int idx, ApiObserver<DirectBrushLuckySelectResult> apiObserver) {
        String url = UrlUtils.getHostUrl("directBrush_lucky_select");
        HttpManager.getInstance().getApiService().postDirectBrushLucky(url, receiverUid, idx).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }
    /**
     * Unlike most send methods here it takes a single int giftId plus an exchangeId instead of a
     * gift id string.
     */
    public static void sendSquareGift(int roomType, int roomId, int type, int num, int exchangeId, int giftId, ApiObserver<GoodsNumInfoPerBean> apiObserver) {
        String url = UrlUtils.getHostUrl("square_gift");
        HttpManager.getInstance().getApiService().postSquareGift(url, roomType, roomId, type, num, exchangeId, giftId).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Serializes users with toFullUserJson rather than the basic form. receiverUser must not be
     * null, because its uid is read to choose between a one-user and a two-user array.
     */
    public static void exchangeGoods(int type, int num, int exchangeId, int roomId, int roomType, UserInfo sendUser, UserInfo receiverUser, ApiObserver<String> apiObserver) {
        String url = UrlUtils.getHostUrl("exchange_goods");
        // without a valid receiver only the sender is serialized
        String userInfos = receiverUser.getUid() <= 0 ? toFullUserJson(new UserInfo[]{sendUser}) : toFullUserJson(new UserInfo[]{sendUser, receiverUser});
        HttpManager.getInstance().getApiService().postExchangeGoods(url, type, num, exchangeId, roomId, roomType, userInfos).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * content is sent along with the gift fields; giftIds is passed through as a string.
     */
    public static void sendWorldGift(String content, String targetId, int num, int roomType, int roomId, int type, String giftIds, ApiObserver<GoodsNumInfoPerBean> apiObserver) {
        String url = UrlUtils.getHostUrl("send_world_gift");
        HttpManager.getInstance().getApiService().postWorldGift(url, content, targetId, num, roomType, roomId, type, giftIds).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Asks the "get_gift_info" endpoint through postGiftInfo with a fixed type of 2;
     * loadGiftPanelsTypeOne sends 1 to the same endpoint.
     */
    public static void loadGiftPanelsTypeTwo(int roomId, ApiObserver<List<GiftPanelInfo>> apiObserver) {
        String url = UrlUtils.getHostUrl("get_gift_info");
        HttpManager.getInstance().getApiService().postGiftInfo(url, roomId, 2).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Loads direct brush play info for the given room only.
     */
    public static void loadDirectBrushInfo(int roomId, ApiObserver<DirectBrushPlayInfo> apiObserver) {
        String url = UrlUtils.getHostUrl("directBrush_info");
        HttpManager.getInstance().getApiService().postDirectBrushInfo(url, roomId).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Same "get_gift_info" key as the typed loaders but via postGiftPanels, which takes no type
     * argument.
     */
    public static void loadGiftPanels(int roomId, ApiObserver<List<GiftPanelInfo>> apiObserver) {
        String url = UrlUtils.getHostUrl("get_gift_info");
        HttpManager.getInstance().getApiService().postGiftPanels(url, roomId).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Builds the detailed JSON form of each user, in array order, with identity, wealth, charm,
     * level and experience. Optional nested blocks are added when present. A JSONException stops
     * the whole loop because the catch sits outside it, so the string returned then holds only the
     * users serialized before the failure. A null element is not handled and fails on the first
     * getter.
     */
    private static String toFullUserJson(UserInfo[] userInfos) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (UserInfo userInfo : userInfos) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", userInfo.getUid());
                jsonObject.put("surfing", userInfo.getNid());
                jsonObject.put("nickName", userInfo.getUserName());
                jsonObject.put("headPic", userInfo.getAvatar());
                jsonObject.put("wealth", userInfo.getWealth());
                jsonObject.put("charm", userInfo.getCharm());
                jsonObject.put("birthday", userInfo.getBirthday());
                jsonObject.put("sex", userInfo.getSex());
                jsonObject.put("car", userInfo.getCarId());
                jsonObject.put("headgearId", userInfo.getHeadGearId());
                jsonObject.put("intro", userInfo.getIntro());
                jsonObject.put("newUser", userInfo.isNewUser());
                jsonObject.put("userLevel", userInfo.getUserLevel());
                jsonObject.put("experience", userInfo.getExperience());
                // The noble block is added only when the info exists and its icon is non-empty; a
                // user with noble data but a blank icon gets no "nobleInfo" key at all.
                if (userInfo.getNobleInfo()  != null && !TextUtils.isEmpty(userInfo.getNobleInfo().nobleIcon)){
                    JSONObject nobleJson = new JSONObject();
                    nobleJson.put("id", userInfo.getNobleInfo().id);
                    nobleJson.put("userId", userInfo.getNobleInfo().userId);
                    nobleJson.put("nobleType", userInfo.getNobleInfo().nobleType);
                    nobleJson.put("nobleName", userInfo.getNobleInfo().nobleName);
                    nobleJson.put("nobleIcon", userInfo.getNobleInfo().nobleIcon);
                    nobleJson.put("goodsId", userInfo.getNobleInfo().goodsId);
                    jsonObject.put("nobleInfo",nobleJson);
                }
                // Same rule for the title: it is written only when bgImage is non-empty, and then
                // all nine title fields are copied.
                if (userInfo.getUserTitle()  != null && !TextUtils.isEmpty(userInfo.getUserTitle().bgImage)){
                    JSONObject titleJson = new JSONObject();
                    titleJson.put("bgImage", userInfo.getUserTitle().bgImage);
                    titleJson.put("condition", userInfo.getUserTitle().condition);
                    titleJson.put("height", userInfo.getUserTitle().height);
                    titleJson.put("id", userInfo.getUserTitle().id);
                    titleJson.put("isWear", userInfo.getUserTitle().isWear);
                    titleJson.put("name", userInfo.getUserTitle().name);
                    titleJson.put("nickName", userInfo.getUserTitle().nickName);
                    titleJson.put("surfId", userInfo.getUserTitle().surfId);
                    titleJson.put("width", userInfo.getUserTitle().width);
                    jsonObject.put("userTitle",titleJson);
                }
                // Reads the current room type for every user, so when it is 6 each user in the
                // array gets the same radioGuardBadgeType from SharedIntState, not a value of
                // their own.
                if (RoomController.getInstance().getRoomType() == 6){
                    jsonObject.put("radioGuardBadgeType", SharedIntState.INSTANCE.getValue());
                }
                if (userInfo.getRoomVipCard() != null){
                    // The card is turned into a JSON string and parsed back so it nests as an
                    // object rather than a quoted string; if the text does not parse as a JSON
                    // object, JSONException ends the loop.
                    String vipCard = JsonUtils.toJson(userInfo.getRoomVipCard());
                    jsonObject.put("roomVipCard",new JSONObject(vipCard));
                }

                jsonArray.put(jsonObject);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty input array gives "[]".
        return jsonArray.toString();
    }

    /**
     * Builds the lighter user JSON used by sendVoiceGifts, sendAuctionGifts and sendVoiceGift.
     * Compared with toFullUserJson it adds a top-level goodsId and leaves out experience and
     * radioGuardBadgeType. Noble and title blocks carry only the icon and bgImage. As in the full
     * form, a JSONException ends the loop and returns what was built so far.
     */
    public static String toBasicUserJson(UserInfo[] userInfos) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (UserInfo userInfo : userInfos) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", userInfo.getUid());
                jsonObject.put("surfing", userInfo.getNid());
                jsonObject.put("nickName", userInfo.getUserName());
                jsonObject.put("headPic", userInfo.getAvatar());
                jsonObject.put("wealth", userInfo.getWealth());
                jsonObject.put("charm", userInfo.getCharm());
                jsonObject.put("birthday", userInfo.getBirthday());
                jsonObject.put("sex", userInfo.getSex());
                jsonObject.put("car", userInfo.getCarId());
                jsonObject.put("headgearId", userInfo.getHeadGearId());
                jsonObject.put("intro", userInfo.getIntro());
                jsonObject.put("newUser", userInfo.isNewUser());
                jsonObject.put("goodsId", userInfo.getGoodsId());
                jsonObject.put("userLevel", userInfo.getUserLevel());
                // decorations are only attached for the logged-in user
                if (userInfo.getUid() == UserSessionManager.getInstance().getUid()) {

                    // Keeps the same non-empty icon check as the full form, but writes only the
                    // icon into the nested object.
                    if (userInfo.getNobleInfo() != null && !TextUtils.isEmpty(userInfo.getNobleInfo().nobleIcon)) {
                        JSONObject nobleJson = new JSONObject();
                        nobleJson.put("nobleIcon", userInfo.getNobleInfo().nobleIcon);
                        jsonObject.put("nobleInfo", nobleJson);
                    }
                    if (userInfo.getUserTitle() != null && !TextUtils.isEmpty(userInfo.getUserTitle().bgImage)) {
                        JSONObject titleJson = new JSONObject();
                        titleJson.put("bgImage", userInfo.getUserTitle().bgImage);
                        jsonObject.put("userTitle", titleJson);
                    }
                    // The VIP card comes from the current room in RoomController, not from
                    // userInfo, so it is left out when no room is set or the room has no card,
                    // whatever the user holds.
                    if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getRoomVipCard() != null) {
                        String vipCard = JsonUtils.toJson(RoomController.getInstance().getRoom().getRoomVipCard());
                        jsonObject.put("roomVipCard", new JSONObject(vipCard));
                    }
                }
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonArray.toString();
    }

    /**
     * Sends one gift to one receiver: the receiver uid is passed on its own as well as inside the
     * two-element [sender, receiver] JSON array. firstMikeComeIn is sent as 1 or 0, and uid is
     * sent as given.
     */
    public static void sendAuctionGifts(int roomId, int roomType, UserInfo userSend, UserInfo userReceive, int giftId, int num, int type, long uid, boolean firstMikeComeIn, ApiObserver<GiftGiveRespBean> apiObserver) {
        String url = UrlUtils.getHostUrl("voice_auction_send_gifts");
        HttpManager.getInstance().getApiService().postAuctionGifts(url,type,num,userReceive.getUid(),roomType,roomId,giftId,uid,firstMikeComeIn ? 1 : 0,toBasicUserJson(new UserInfo[]{userSend,userReceive})).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Like sendAuctionGifts but on the "voice_gift" key, with sendUid and a greetingId added; both
     * users are serialized with toBasicUserJson, in sender-then-receiver order.
     */
    public static void sendVoiceGift(int roomId, int roomType, UserInfo userSend, UserInfo userReceive, int giftId, int num, long sendUid, int type, boolean firstMikeComeIn, int greetingId,ApiObserver<GiftGiveRespBean> apiObserver) {
        String url = UrlUtils.getHostUrl("voice_gift");
        HttpManager.getInstance().getApiService().postVoiceGift(url,type,num,userReceive.getUid(),roomType,roomId,sendUid,giftId,firstMikeComeIn ? 1 : 0,greetingId,toBasicUserJson(new UserInfo[]{userSend,userReceive})).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Also resolves "get_gift_info", but goes through postNormalGiftPanel with gamePlayFlag and
     * yields a single NormalGiftPanelInfo instead of a list.
     */
    public static void loadNormalGiftPanel(int roomId, int gamePlayFlag, ApiObserver<NormalGiftPanelInfo> apiObserver) {
        String url = UrlUtils.getHostUrl("get_gift_info");
        HttpManager.getInstance().getApiService().postNormalGiftPanel(url, roomId, gamePlayFlag).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Sends a fixed type of 1 to postGiftInfo, the only difference from loadGiftPanelsTypeTwo.
     */
    public static void loadGiftPanelsTypeOne(int roomId, ApiObserver<List<GiftPanelInfo>> apiObserver) {
        String url = UrlUtils.getHostUrl("get_gift_info");
        HttpManager.getInstance().getApiService().postGiftInfo(url, roomId, 1).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);

    }

    /**
     * Passes type through unchanged and yields a GoodsNamingBean.
     */
    public static void loadGoodsNaming(int type, ApiObserver<GoodsNamingBean> apiObserver) {
        String url = UrlUtils.getHostUrl("get_goods_naming");
        HttpManager.getInstance().getApiService().postGoodsNaming(url,type).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);

    }

    /**
     * Takes no arguments besides the observer; the request carries only the resolved URL.
     */
    public static void loadGoodsSendTypeConfig(ApiObserver<GoodsSendTypeNumBean> apiObserver) {
        String url = UrlUtils.getHostUrl("goodsTypeSendConfig");
        HttpManager.getInstance().getApiService().postGoodsSendTypeConfig(url).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);

    }

    /**
     * Sends only the clanId; the result is a list of GroupMemberBean.
     */
    public static void loadGroupMembers(int clanId, ApiObserver<List<GroupMemberBean>> apiObserver) {
        String url = UrlUtils.getHostUrl("clan_group_member");
        HttpManager.getInstance().getApiService().postGroupMembers(url, clanId).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Identifies the packet only by redPackNo; getRedPacket uses the same kind of key against a
     * different endpoint.
     */
    public static void openRedPacket(String redPackNo, ApiObserver<RedPacketBean> apiObserver) {
        String url = UrlUtils.getHostUrl("im_open_red_pack");
        HttpManager.getInstance().getApiService().postOpenRedPacket(url, redPackNo).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Takes no arguments besides the observer and yields a FreeGiftInfo.
     */
    public static void loadRoomStayReward(ApiObserver<FreeGiftInfo> apiObserver) {
        String url = UrlUtils.getHostUrl("room_stay_reward");
        HttpManager.getInstance().getApiService().postRoomStayReward(url).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * The uid sent is read from UserSessionManager when called, so the result reflects whichever
     * user is logged in then.
     */
    public static void loadLuckBoxDesc(ApiObserver<List<SurpriseBoxInfo>> apiObserver) {
        String url = UrlUtils.getHostUrl("luck_box_desc");
        HttpManager.getInstance().getApiService().postLuckBoxDesc(url,UserSessionManager.getInstance().getUid()).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Sends only groupId and yields an UnUseRedPacketListBean.
     */
    public static void loadUnopenRedPackets(int groupId,ApiObserver<UnUseRedPacketListBean> apiObserver) {
        String url = UrlUtils.getHostUrl("im_unopen_red_pack_list");
        HttpManager.getInstance().getApiService().postUnopenRedPackets(url,groupId).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Uses the "group_send_gifts" key and postGroupGifts with an extra type2 argument;
     * sendGroupGift below uses a different key and the shared postGoods call.
     */
    public static void sendGroupGifts(String toUser, int type, int num, int roomType, int roomId, String giftIds, int type2 , ApiObserver<GoodsNumInfoPerBean> apiObserver) {
        String url = UrlUtils.getHostUrl("group_send_gifts");
        HttpManager.getInstance().getApiService().postGroupGifts(url,toUser, type, num, roomType, roomId, giftIds,type2).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }


    /**
     * Reuses postGoods, so its request shape matches sendGoods and sendUserGift, and only the
     * "group_send_gift" key differs.
     */
    public static void sendGroupGift(String toUser, int type, int num, int roomType, int roomId, String giftIds, ApiObserver<GoodsNumInfoPerBean> apiObserver) {
        String url = UrlUtils.getHostUrl("group_send_gift");
        HttpManager.getInstance().getApiService().postGoods(url, toUser, type, num, roomType, roomId, giftIds).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Same redPackNo input as openRedPacket but against "im_get_red_pack", and it yields an
     * IsGetRedPacketBean.
     */
    public static void getRedPacket(String redPackNo, ApiObserver<IsGetRedPacketBean> apiObserver) {
        String url = UrlUtils.getHostUrl("im_get_red_pack");
        HttpManager.getInstance().getApiService().postGetRedPacket(url, redPackNo).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

    /**
     * Takes no arguments besides the observer; the unwrapped result is delivered as an Integer.
     */
    public static void loadRedPackShowState(ApiObserver<Integer> apiObserver){
        String url = UrlUtils.getHostUrl("im_red_pack_show");
        HttpManager.getInstance().getApiService().postRedPackShowState(url).map(new BaseBeanMapper<>()).compose(ApiSchedulers.getIoMainTransformer()).subscribe(apiObserver);
    }

}
