/*
 * Turns a message payload whose message_extern entry holds a JSON array of user records into a
 * list of UserInfo objects, one per element and in array order. The constructor does all the work:
 * it reads the top-level object, parses the extern array, and copies each known key onto a fresh
 * UserInfo only when that key is present, so absent keys keep the UserInfo defaults. Nested
 * nobleInfo and userTitle keep only their icon and background image. The cl array becomes
 * CacheUserAgreeBean entries tagged with the owning user's id, and roomVipCard is handed to
 * JsonUtils. Callers read the public userInfos field after construction.
 */
package com.jalvetor.mutter.im.parse;

import android.text.TextUtils;

import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUserInfoListParser {

    /**
     * The value is read with optString and parsed again, so it may be an embedded JSON array or a
     * string that holds one.
     */
    private static final String KEY_MESSAGE_EXTERN = "message_extern";

    /**
     * Stays null when the content has no message_extern key, when its text is not a JSON array, or
     * after the no-argument constructor. After a JSONException inside the loop it keeps the users
     * that were added before the failing element.
     */
    public List<UserInfo> userInfos;

    public static final String EXTERN_KEY_USER_ID = "userId";
    /**
     * The wire key "surfing" feeds setNid.
     */
    public static final String EXTERN_KEY_NID = "surfing";
    public static final String EXTERN_KEY_NICK_NAME = "nickName";
    public static final String EXTERN_KEY_HEAD_PIC = "headPic";
    public static final String EXTERN_KEY_WEALTH = "wealth";
    public static final String EXTERN_KEY_CHARM = "charm";
    public static final String EXTERN_KEY_BIRTHDAY = "birthday";
    public static final String EXTERN_KEY_SEX = "sex";
    public static final String EXTERN_KEY_CAR = "car";
    public static final String EXTERN_KEY_HEAD_GEAR = "headgearId";
    public static final String EXTERN_KEY_INTRO = "intro";
    public static final String EXTERN_KEY_NEW_USER = "newUser";

    /**
     * Holds an array of contact records whose short keys are mapped onto CacheUserAgreeBean.
     */
    public static final String EXTERN_KEY_CONTACT_INFO_LIST = "cl";

    public static final String KEY_GOOD_ID = "goodsId";
    public static final String KEY_GIFT_INVISIBLE = "giftInvisible";

    public static final String KEY_USER_LEVEL = "userLevel";

    public static final String KEY_NOBLE_INFO = "nobleInfo";
    public static final String KEY_NOBLE_ICON = "nobleIcon";

    public static final String KEY_USER_TITLE = "userTitle";
    public static final String KEY_USERTITLE_BGIMAGE = "bgImage";

    public static final String KEY_ROOM_VIP_CARD_INFO_BEAN = "roomVipCard";

    /**
     * The content must be JSON object text. Only JSONException is caught, and it is only logged,
     * so the outcome shows up solely in the state of userInfos.
     */
    public ContactUserInfoListParser(String content) {
        try {
            JSONObject object = new JSONObject(content);
            if (object.has(KEY_MESSAGE_EXTERN)) {
                String extern = object.optString(KEY_MESSAGE_EXTERN);
                // A non-array text throws here, before the list exists, so userInfos stays null.
                JSONArray array = new JSONArray(extern);
                // The list is created only after the array parses, so null and empty mean
                // different things: an extern of "[]" gives an empty list.
                userInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws for an element that is not an object, which ends the
                    // whole parse. For [{...}, 5, {...}] only the first user is kept.
                    JSONObject externObj = array.getJSONObject(i);
                    UserInfo u = new UserInfo();
                    // Every scalar key follows the same rule: it is copied only when present.
                    // optInt coerces numeric strings, so "12" gives 12, but it yields 0 for a
                    // value such as "abc".
                    if (externObj.has(EXTERN_KEY_USER_ID)) {
                        u.setUid(externObj.optInt(EXTERN_KEY_USER_ID));
                    }
                    if (externObj.has(EXTERN_KEY_NID)) {
                        u.setNid(externObj.optInt(EXTERN_KEY_NID));
                    }
                    if (externObj.has(EXTERN_KEY_NICK_NAME)) {
                        u.setUserName(externObj.optString(EXTERN_KEY_NICK_NAME));
                    }
                    if (externObj.has(EXTERN_KEY_HEAD_PIC)) {
                        u.setAvatar(externObj.optString(EXTERN_KEY_HEAD_PIC));
                    }
                    if (externObj.has(EXTERN_KEY_WEALTH)) {
                        u.setWealth(externObj.optInt(EXTERN_KEY_WEALTH));
                    }
                    if (externObj.has(EXTERN_KEY_CHARM)) {
                        u.setCharm(externObj.optInt(EXTERN_KEY_CHARM));
                    }
                    if (externObj.has(EXTERN_KEY_BIRTHDAY)) {
                        // The birthday is read as a long, unlike the int fields around it.
                        u.setBirthday(externObj.optLong(EXTERN_KEY_BIRTHDAY));
                    }
                    if (externObj.has(EXTERN_KEY_SEX)) {
                        u.setSex(externObj.optInt(EXTERN_KEY_SEX));
                    }
                    if (externObj.has(EXTERN_KEY_CAR)) {
                        u.setCarId(externObj.optInt(EXTERN_KEY_CAR));
                    }
                    if (externObj.has(EXTERN_KEY_HEAD_GEAR)) {
                        u.setHeadGearId(externObj.optInt(EXTERN_KEY_HEAD_GEAR));
                    }
                    if (externObj.has(EXTERN_KEY_INTRO)) {
                        u.setIntro(externObj.optString(EXTERN_KEY_INTRO));
                    }

                    if (externObj.has(EXTERN_KEY_NEW_USER)) {
                        u.setNewUser(externObj.optBoolean(EXTERN_KEY_NEW_USER));
                    }

                    if (externObj.has(KEY_GIFT_INVISIBLE)) {
                        u.setGiftInvisible(externObj.optInt(KEY_GIFT_INVISIBLE));
                    }

                    if (externObj.has(KEY_USER_LEVEL)) {
                        u.setUserLevel(externObj.optInt(KEY_USER_LEVEL));
                    }

                    if (externObj.has(KEY_GOOD_ID)) {
                        u.setGoodsId(externObj.optInt(KEY_GOOD_ID));
                    }

                    // The nested value may be an object or a string holding one. An empty or
                    // non-object string throws here, so neither this user nor any later one is
                    // added.
                    if (externObj.has(KEY_NOBLE_INFO)) {
                        String nobleInfo = externObj.optString(KEY_NOBLE_INFO);
                        JSONObject nObj = new JSONObject(nobleInfo);
                        User.Noble noble = new User.Noble();
                        if (nObj.has(KEY_NOBLE_ICON)) {
                            noble.nobleIcon = nObj.optString(KEY_NOBLE_ICON);
                        }
                        // Only the icon is copied, so every other field of the Noble keeps the
                        // default of a new instance.
                        u.setNobleInfo(noble);
                    }

                    if (externObj.has(KEY_USER_TITLE)) {
                        String userTitle = externObj.optString(KEY_USER_TITLE);
                        JSONObject tObj = new JSONObject(userTitle);
                        User.UserTitle userTitleBean = new User.UserTitle();
                        if (tObj.has(KEY_USERTITLE_BGIMAGE)) {
                            userTitleBean.bgImage = tObj.optString(KEY_USERTITLE_BGIMAGE);
                        }
                        u.setUserTitle(userTitleBean);
                    }

                    // The list is attached only when the cl text is non-empty. An empty cl leaves
                    // contactInfoList unset instead of setting an empty list, while "[]" attaches
                    // an empty list.
                    if (externObj.has(EXTERN_KEY_CONTACT_INFO_LIST)) {
                        List<CacheUserAgreeBean> cacheUserAgreeBeans = new ArrayList<>();
                        String info = externObj.optString(EXTERN_KEY_CONTACT_INFO_LIST);
                        if (!TextUtils.isEmpty(info)) {
                            JSONArray infoArray = new JSONArray(info);
                            for (int j = 0; j < infoArray.length(); j++) {
                                // Each element is read with optString and parsed again, so
                                // elements may be objects or strings holding JSON objects.
                                JSONObject infoObj = new JSONObject(infoArray.optString(j));
                                CacheUserAgreeBean cacheUserAgreeBean = new CacheUserAgreeBean();
                                if (infoObj.has("ct")) {//创建时间
                                    cacheUserAgreeBean.setCreateTime(infoObj.optLong("ct"));
                                }
                                if (infoObj.has("gd")) {//绑定的礼物id
                                    cacheUserAgreeBean.setGoodsId(infoObj.optInt("gd"));
                                }
                                if (infoObj.has("rts")) {//关系子类型
                                    cacheUserAgreeBean.setRelationTypeSubclass(infoObj.optInt("rts"));
                                }
                                if (infoObj.has("l")) {// 等级
                                    // The same "l" value is stored as both the relation level and
                                    // the contract level.
                                    cacheUserAgreeBean.setRelationLevel(infoObj.optInt("l"));
                                    cacheUserAgreeBean.setContractLevel(infoObj.optInt("l"));
                                }
                                if (infoObj.has("t")) {//类型
                                    cacheUserAgreeBean.setRelationType(infoObj.optInt("t"));
                                }
                                if (infoObj.has("uid")) {//对方id
                                    cacheUserAgreeBean.setToUid(infoObj.optInt("uid"));
                                }
                                if (infoObj.has("defaultContract")) {//是否默认
                                    cacheUserAgreeBean.setDefaultContract(infoObj.optInt("defaultContract"));
                                }
                                if (infoObj.has("heartbeatValue")) {//心动值
                                    cacheUserAgreeBean.setHeartbeatValue(infoObj.optInt("heartbeatValue"));
                                }
                                if (infoObj.has("contractScore")) {//契约值
                                    cacheUserAgreeBean.setContractScore(infoObj.optInt("contractScore"));
                                }
                                // This relies on userId having been read earlier in the same loop
                                // body. Moving the cl block above the userId block would tag every
                                // entry with the UserInfo's default uid.
                                cacheUserAgreeBean.setUid(u.getUid());
                                cacheUserAgreeBeans.add(cacheUserAgreeBean);
                            }
                            u.setContactInfoList(cacheUserAgreeBeans);
                        }
                    }
                    if (externObj.has(KEY_ROOM_VIP_CARD_INFO_BEAN)) {
                        // optJSONObject returns null when the value is not a JSON object. Unlike
                        // nobleInfo, a card sent as a string is therefore skipped without any
                        // error.
                        JSONObject roomVipCardObj = externObj.optJSONObject(KEY_ROOM_VIP_CARD_INFO_BEAN);
                        if (roomVipCardObj != null) {
                            // The object is written back to text so that JsonUtils can map it onto
                            // RoomVipCardBean.
                            u.setRoomVipCard(JsonUtils.fromJson(roomVipCardObj.toString(), RoomVipCardBean.class));
                        }
                    }

                    // A user is added only after all of its keys have parsed, so the list never
                    // holds a half-filled entry from the failing element.
                    userInfos.add(u);
                }
            }
        } catch (JSONException e) {
            // The error is logged at verbose level with its message. The caller sees no failure,
            // only a null userInfos or a list shorter than the array.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Leaves userInfos null, so callers must check it before use.
     */
    public ContactUserInfoListParser() {}
}
