/*
 * Parses the message_extern JSON array of a message payload into a list of UserInfo objects, and
 * also reads one list-wide value, radioGuardBadgeType, from the first element. The constructor
 * does everything in one pass: each array element becomes a fresh UserInfo that receives only the
 * keys present in it. That includes the full set of noble and user-title fields from their nested
 * objects, and roomVipCard is mapped through JsonUtils. Results are left in the public fields
 * userInfos and radioGuardBadgeType. A JSONException stops parsing at the failing element and is
 * only logged.
 */
package com.jalvetor.mutter.im.parse;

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

public class UserInfoListParser {

    /**
     * The value is read with optString and parsed again, so it may be an embedded JSON array or a
     * string that holds one.
     */
    private static final String KEY_MESSAGE_EXTERN = "message_extern";

    /**
     * Stays null when message_extern is absent, when it is not array text, or after the
     * no-argument constructor. After a JSONException in the loop it keeps the users that were
     * added before the failing element.
     */
    public List<UserInfo> userInfos;

    public static final String EXTERN_KEY_USER_ID = "userId";
    /**
     * The wire key "surfing" feeds setNid.
     */
    public static final String EXTERN_KEY_SURFING = "surfing";
    public static final String EXTERN_KEY_NICK_NAME = "nickName";
    public static final String EXTERN_KEY_HEAD_PIC = "headPic";
    public static final String EXTERN_KEY_WEALTH = "wealth";
    public static final String EXTERN_KEY_CHARM = "charm";
    public static final String EXTERN_KEY_BIRTHDAY = "birthday";
    public static final String EXTERN_KEY_SEX = "sex";
    public static final String EXTERN_KEY_CAR = "car";
    public static final String EXTERN_KEY_HEAD_GEAR = "headgearId";
    public static final String EXTERN_KEY_INTRO = "intro";
    /**
     * giftInvisible is read as an int.
     */
    public static final String EXTERN_KE_GIFT_INVISIBLE = "giftInvisible";
    public static final String EXTERN_KEY_NEW_USER = "newUser";
    public static final String EXTERN_KEY_USER_LEVEL = "userLevel";
    /**
     * experience is read as a long, not an int.
     */
    public static final String EXTERN_KEY_EXPERIENCE = "experience";
    public static final String KEY_NOBLE_INFO = "nobleInfo";
    /**
     * These "id" and "userId" keys are looked up inside the nobleInfo object, so they do not clash
     * with the top-level userId key of the user record.
     */
    public static final String KEY_NOBLE_ID = "id";
    public static final String KEY_NOBLE_USER_ID = "userId";
    public static final String KEY_NOBLE_TYPE = "nobleType";
    public static final String KEY_NOBLE_NAME = "nobleName";
    public static final String KEY_NOBLE_ICON = "nobleIcon";
    public static final String KEY_NOBLE_GOODS_ID = "goodsId";
    public static final String KEY_USERTITLE = "userTitle";

    public static final String KEY_USERTITLE_BGIMAGE = "bgImage";
    public static final String KEY_USERTITLE_CONDITION = "condition";
    public static final String KEY_USERTITLE_HEIGHT = "height";
    /**
     * This "id" is looked up inside the userTitle object, not on the user record.
     */
    public static final String KEY_USERTITLE_ID = "id";
    public static final String KEY_USERTITLE_ISWEAR = "isWear";
    public static final String KEY_USERTITLE_NAME = "name";
    public static final String KEY_USERTITLE_NICKNAME = "nickName";
    public static final String KEY_USERTITLE_SURFID = "surfId";
    public static final String KEY_USERTITLE_WIDTH = "width";

    public static final String KEY_ROOM_VIP_CARD_INFO_BEAN = "roomVipCard";

    /**
     * The content must be JSON object text. Only JSONException is caught, and it is only logged.
     */
    public UserInfoListParser(String content) {
        try {
            JSONObject object = new JSONObject(content);
            if (object.has(KEY_MESSAGE_EXTERN)) {
                String extern = object.optString(KEY_MESSAGE_EXTERN);
                // A non-array text throws before the list exists, leaving userInfos null.
                JSONArray array = new JSONArray(extern);
                // The list is created only after the array parses, so an extern of "[]" gives an
                // empty list rather than null.
                userInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // An element that is not an object throws and ends the whole parse. For
                    // [{...}, "x"] only the first user is kept.
                    JSONObject externObj = array.getJSONObject(i);
                    UserInfo u = new UserInfo();
                    // Each scalar key is copied only when present. optInt turns "12" into 12 but
                    // yields 0 for a non-numeric value such as "abc".
                    if (externObj.has(EXTERN_KEY_USER_ID)) {
                        u.setUid(externObj.optInt(EXTERN_KEY_USER_ID));
                    }
                    if (externObj.has(EXTERN_KEY_SURFING)) {
                        u.setNid(externObj.optInt(EXTERN_KEY_SURFING));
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

                    if (externObj.has(EXTERN_KEY_USER_LEVEL)) {
                        u.setUserLevel(externObj.optInt(EXTERN_KEY_USER_LEVEL));
                    }
                    if (externObj.has(EXTERN_KEY_EXPERIENCE)) {
                        u.setExperience(externObj.optLong(EXTERN_KEY_EXPERIENCE));
                    }
                    if (externObj.has(EXTERN_KE_GIFT_INVISIBLE)) {
                        u.setGiftInvisible(externObj.optInt(EXTERN_KE_GIFT_INVISIBLE));
                    }
                    

                    // The nested value may be an object or a string holding one. An empty or
                    // non-object string throws here, so neither this user nor any later one is
                    // added.
                    if (externObj.has(KEY_NOBLE_INFO)) {
                        String nobleInfo = externObj.optString(KEY_NOBLE_INFO);
                        JSONObject nObj = new JSONObject(nobleInfo);
                        User.Noble noble = new User.Noble();
                        // Each noble field is copied only when its key is present, so missing keys
                        // keep the defaults of a new Noble.
                        if (nObj.has(KEY_NOBLE_ID)) {
                            noble.id = nObj.optInt(KEY_NOBLE_ID);
                        }
                        if (nObj.has(KEY_NOBLE_USER_ID)) {
                            noble.userId = nObj.optInt(KEY_NOBLE_USER_ID);
                        }
                        if (nObj.has(KEY_NOBLE_TYPE)) {
                            noble.nobleType = nObj.optInt(KEY_NOBLE_TYPE);
                        }
                        if (nObj.has(KEY_NOBLE_NAME)) {
                            noble.nobleName = nObj.optString(KEY_NOBLE_NAME);
                        }
                        if (nObj.has(KEY_NOBLE_ICON)) {
                            noble.nobleIcon = nObj.optString(KEY_NOBLE_ICON);
                        }
                        if (nObj.has(KEY_NOBLE_GOODS_ID)) {
                            noble.goodsId = nObj.optInt(KEY_NOBLE_GOODS_ID);
                        }
                        u.setNobleInfo(noble);
                    }
                    // The same pattern applies as for nobleInfo: an object or an object string is
                    // accepted, and any other text throws and ends parsing.
                    if (externObj.has(KEY_USERTITLE)) {
                        String userTitle = externObj.optString(KEY_USERTITLE);
                        JSONObject tObj = new JSONObject(userTitle);
                        User.UserTitle userTitleBean = new User.UserTitle();
                        if (tObj.has(KEY_USERTITLE_BGIMAGE)) {
                            userTitleBean.bgImage = tObj.optString(KEY_USERTITLE_BGIMAGE);
                        }
                        if (tObj.has(KEY_USERTITLE_CONDITION)) {
                            userTitleBean.condition = tObj.optString(KEY_USERTITLE_CONDITION);
                        }
                        if (tObj.has(KEY_USERTITLE_HEIGHT)) {
                            userTitleBean.height = tObj.optInt(KEY_USERTITLE_HEIGHT);
                        }
                        if (tObj.has(KEY_USERTITLE_ID)) {
                            userTitleBean.id = tObj.optInt(KEY_USERTITLE_ID);
                        }
                        if (tObj.has(KEY_USERTITLE_ISWEAR)) {
                            userTitleBean.isWear = tObj.optInt(KEY_USERTITLE_ISWEAR);
                        }
                        if (tObj.has(KEY_USERTITLE_NAME)) {
                            userTitleBean.name = tObj.optString(KEY_USERTITLE_NAME);
                        }
                        if (tObj.has(KEY_USERTITLE_NICKNAME)) {
                            userTitleBean.nickName = tObj.optString(KEY_USERTITLE_NICKNAME);
                        }
                        if (tObj.has(KEY_USERTITLE_SURFID)) {
                            userTitleBean.surfId = tObj.optInt(KEY_USERTITLE_SURFID);
                        }
                        if (tObj.has(KEY_USERTITLE_WIDTH)) {
                            userTitleBean.width = tObj.optInt(KEY_USERTITLE_WIDTH);
                        }
                        u.setUserTitle(userTitleBean);
                    }
                    // Taken only from the first element; otherwise radioGuardBadgeType stays 0.
                    if (i == 0 && externObj.has(KEY_RADIO_GUARD_BADGE_TYPE)) {
                        // This check comes after the noble and title parsing. A JSONException in
                        // the first element's nested objects therefore leaves radioGuardBadgeType
                        // at 0 even when the key is present.
                        radioGuardBadgeType = externObj.optInt(KEY_RADIO_GUARD_BADGE_TYPE);
                    }

                    if (externObj.has(KEY_ROOM_VIP_CARD_INFO_BEAN)) {
                        // optJSONObject returns null for a value that is not an object, so a card
                        // sent as a string is skipped without any error.
                        JSONObject roomVipCardObj = externObj.optJSONObject(KEY_ROOM_VIP_CARD_INFO_BEAN);
                        if (roomVipCardObj != null) {
                            // The object is written back to text so that JsonUtils can map it onto
                            // RoomVipCardBean.
                            u.setRoomVipCard(JsonUtils.fromJson(roomVipCardObj.toString(), RoomVipCardBean.class));
                        }
                    }

                    // A user is added only after all of its keys have parsed.
                    userInfos.add(u);
                }
            }
        } catch (JSONException e) {
            // The error is logged at verbose level. The caller sees only a null or shortened
            // userInfos and a possibly unset radioGuardBadgeType.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Leaves userInfos null and radioGuardBadgeType at 0.
     */
    public UserInfoListParser() {}

    /**
     * This key is consulted on element 0 only.
     */
    private static final String KEY_RADIO_GUARD_BADGE_TYPE = "radioGuardBadgeType";
    /**
     * Holds one value for the whole list and is not stored on any UserInfo. It stays 0 when the
     * array is empty or message_extern is missing.
     */
    public int radioGuardBadgeType;
}
