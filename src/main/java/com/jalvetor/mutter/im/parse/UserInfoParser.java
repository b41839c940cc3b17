/*
 * Parses a message payload whose message_extern entry holds a single JSON object describing one
 * user, and exposes the result through the public userInfo field. The constructor reads the
 * top-level object, then copies each recognized key onto the UserInfo only when that key is
 * present, so absent keys keep the UserInfo defaults. Beyond plain scalars it expands the cl
 * contact array into CacheUserAgreeBean entries tagged with this user's id, and fills Noble,
 * UserTitle and ChatBubbleInfo from nested objects. It also maps roomVipCard through JsonUtils.
 * Steps run in a fixed order, and a JSONException stops at the failing step, leaving the earlier
 * fields set and only a log line as trace.
 */
package com.jalvetor.mutter.im.parse;

import android.text.TextUtils;

import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.ui.register.bean.ChatBubbleInfo;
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

public class UserInfoParser {

    /**
     * The value may be an embedded JSON object or a string that holds one, since it is read with
     * optString and parsed again.
     */
    private static final String KEY_MESSAGE_EXTERN = "message_extern";

    /**
     * Null when the content lacks message_extern or its text is empty. Otherwise it may be only
     * partly filled if a later step threw.
     */
    public UserInfo userInfo;

    public static final String EXTERN_KEY_USER_ID = "userId";
    /**
     * The wire key "surfing" feeds setNid.
     */
    public static final String EXTERN_KEY_NID = "surfing";
    public static final String EXTERN_KEY_ENTRANCE_ID = "entranceId";
    public static final String EXTERN_KEY_CHATBUBBLEURL = "chatBubbleUrl";
    public static final String EXTERN_KEY_NICK_NAME = "nickName";
    public static final String EXTERN_KEY_HEAD_PIC = "headPic";
    public static final String EXTERN_KEY_WEALTH = "wealth";
    public static final String EXTERN_KEY_CHARM = "charm";
    public static final String EXTERN_KEY_BIRTHDAY = "birthday";
    public static final String EXTERN_KEY_SEX = "sex";
    public static final String EXTERN_KEY_CAR = "car";
    public static final String EXTERN_KEY_INTRO = "intro";
    /**
     * The wire key "userType" feeds setRoleType.
     */
    public static final String EXTERN_KEY_ROLE_TYPE = "userType";
    public static final String EXTERN_KEY_HEAD_GEAR = "headgearId";
    public static final String EXTERN_KEY_NEW_USER = "newUser";
    /**
     * roomInvisible is read as an int.
     */
    public static final String EXTERN_KEY_ROOM_INVISIBLE = "roomInvisible";

    /**
     * Holds an array of contact records with short keys, mapped onto CacheUserAgreeBean.
     */
    public static final String EXTERN_KEY_CONTACT_INFO_LIST = "cl";

    public static final String KEY_USER_LEVEL = "userLevel";
    /**
     * riskLevel is read as an int.
     */
    public static final String KEY_RISK_LEVEL = "riskLevel";
    /**
     * experience is read as a long.
     */
    public static final String EXTERN_KEY_EXPERIENCE = "experience";

    public static final String KEY_NOBLE_INFO = "nobleInfo";
    /**
     * These "id" and "userId" keys are looked up inside the nobleInfo object, not on the user
     * record.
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
     * This "id" is looked up inside the userTitle object, so it does not clash with the noble
     * "id".
     */
    public static final String KEY_USERTITLE_ID = "id";
    public static final String KEY_USERTITLE_ISWEAR = "isWear";
    public static final String KEY_USERTITLE_NAME = "name";
    public static final String KEY_USERTITLE_NICKNAME = "nickName";
    public static final String KEY_USERTITLE_SURFID = "surfId";
    public static final String KEY_USERTITLE_WIDTH = "width";

    /**
     * Its value is a nested object with a background entry and four corner entries, all read as
     * strings.
     */
    public static final String KEY_CHAT_BUBBLE_DYNAMIC_RESOURCE_MAP = "chatBubbleDynamicResourceMap";

    /**
     * gameTitle and gameTitleName are both copied as plain strings.
     */
    public static final String KEY_GAME_TITLE = "gameTitle";
    public static final String KEY_GAME_TITLE_NAME = "gameTitleName";


    /**
     * Copied as a plain string with no parsing.
     */
    public static final String KEY_TITLE_NUM_IMG = "titleNumImg";

    /**
     * Copied as a plain string; no color parsing happens here.
     */
    public static final String KEY_TITLE_COLOR = "titleColor";

    public static final String KEY_ROOM_VIP_CARD_INFO_BEAN = "roomVipCard";

    /**
     * The content must be JSON object text. Only JSONException is caught, and it is only logged,
     * so callers must inspect userInfo rather than expect an error.
     */
    public UserInfoParser(String content) {
        try {
            JSONObject object = new JSONObject(content);
            if (object.has(KEY_MESSAGE_EXTERN)) {
                String extern = object.optString(KEY_MESSAGE_EXTERN);
                // An empty extern leaves userInfo null instead of producing a blank user.
                if (!TextUtils.isEmpty(extern)) {
                    // This is assigned before the extern text is parsed, so a malformed extern
                    // such as "abc" still leaves a blank, non-null UserInfo behind.
                    userInfo = new UserInfo();
                    JSONObject externObj = new JSONObject(extern);
                    // Each scalar key is copied only when present. optInt turns "12" into 12 but
                    // yields 0 for a non-numeric value.
                    if (externObj.has(EXTERN_KEY_USER_ID)) {
                        userInfo.setUid(externObj.optInt(EXTERN_KEY_USER_ID));
                    }
                    if (externObj.has(EXTERN_KEY_NID)) {
                        userInfo.setNid(externObj.optInt(EXTERN_KEY_NID));
                    }
                    if (externObj.has(EXTERN_KEY_NICK_NAME)) {
                        userInfo.setUserName(externObj.optString(EXTERN_KEY_NICK_NAME));
                    }
                    if (externObj.has(EXTERN_KEY_HEAD_PIC)) {
                        userInfo.setAvatar(externObj.optString(EXTERN_KEY_HEAD_PIC));
                    }
                    if (externObj.has(EXTERN_KEY_WEALTH)) {
                        userInfo.setWealth(externObj.optInt(EXTERN_KEY_WEALTH));
                    }
                    if (externObj.has(EXTERN_KEY_CHARM)) {
                        userInfo.setCharm(externObj.optInt(EXTERN_KEY_CHARM));
                    }
                    if (externObj.has(EXTERN_KEY_BIRTHDAY)) {
                        // The birthday is read as a long, unlike the int fields around it.
                        userInfo.setBirthday(externObj.optLong(EXTERN_KEY_BIRTHDAY));
                    }
                    if (externObj.has(EXTERN_KEY_SEX)) {
                        userInfo.setSex(externObj.optInt(EXTERN_KEY_SEX));
                    }
                    if (externObj.has(EXTERN_KEY_CAR)) {
                        userInfo.setCarId(externObj.optInt(EXTERN_KEY_CAR));
                    }
                    if (externObj.has(EXTERN_KEY_INTRO)) {
                        userInfo.setIntro(externObj.optString(EXTERN_KEY_INTRO));
                    }
                    if (externObj.has(EXTERN_KEY_ROLE_TYPE)) {
                        userInfo.setRoleType(externObj.optInt(EXTERN_KEY_ROLE_TYPE));
                    }
                    if (externObj.has(EXTERN_KEY_HEAD_GEAR)) {
                        userInfo.setHeadGearId(externObj.optInt(EXTERN_KEY_HEAD_GEAR));
                    }

                    if (externObj.has(EXTERN_KEY_NEW_USER)) {
                        userInfo.setNewUser(externObj.optBoolean(EXTERN_KEY_NEW_USER));
                    }

                    if (externObj.has(KEY_USER_LEVEL)) {
                        userInfo.setUserLevel(externObj.optInt(KEY_USER_LEVEL));
                    }

                    if (externObj.has(KEY_RISK_LEVEL)) {
                        userInfo.setRiskLevel(externObj.optInt(KEY_RISK_LEVEL));
                    }

                    if (externObj.has(EXTERN_KEY_EXPERIENCE)) {
                        userInfo.setExperience(externObj.optLong(EXTERN_KEY_EXPERIENCE));
                    }

                    if (externObj.has(EXTERN_KEY_ENTRANCE_ID)) {
                        userInfo.setEntranceId(externObj.optInt(EXTERN_KEY_ENTRANCE_ID));
                    }

                    if (externObj.has(EXTERN_KEY_CHATBUBBLEURL)) {
                        userInfo.setChatBubbleUrl(externObj.optString(EXTERN_KEY_CHATBUBBLEURL));
                    }

                    if (externObj.has(EXTERN_KEY_ROOM_INVISIBLE)) {
                        userInfo.setRoomInvisible(externObj.optInt(EXTERN_KEY_ROOM_INVISIBLE));
                    }
                    // This block runs after userId has been read, which the uid tagging below
                    // depends on. The list is attached only when the cl text is non-empty, so an
                    // empty cl leaves contactInfoList unset.
                    if (externObj.has(EXTERN_KEY_CONTACT_INFO_LIST)) {
                        List<CacheUserAgreeBean> cacheUserAgreeBeans = new ArrayList<>();
                        String info = externObj.optString(EXTERN_KEY_CONTACT_INFO_LIST);
                        if (!TextUtils.isEmpty(info)) {
                            // An array text of "[]" parses to zero entries, so an empty list is
                            // attached.
                            JSONArray infoArray = new JSONArray(info);
                            for (int i = 0; i < infoArray.length(); i++) {
                                // Each element is read with optString and parsed again, so
                                // elements may be objects or strings holding JSON objects. Any
                                // other element throws and ends the parse.
                                JSONObject infoObj = new JSONObject(infoArray.optString(i));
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
                                // This takes the uid read at the top of the constructor.
                                // Reordering the blocks so that cl runs before userId would tag
                                // entries with the default uid.
                                cacheUserAgreeBean.setUid(userInfo.getUid());
                                cacheUserAgreeBeans.add(cacheUserAgreeBean);
                            }
                            userInfo.setContactInfoList(cacheUserAgreeBeans);
                        }
                    }

                    if (externObj.has(KEY_NOBLE_INFO)) {
                        String nobleInfo = externObj.optString(KEY_NOBLE_INFO);
                        // An empty or non-object string throws here. Because cl is handled first,
                        // a failure here leaves the contact list attached, while the noble, title,
                        // bubble, game-title and room card fields all stay unset.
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
                        userInfo.setNobleInfo(noble);
                    }
                    if (externObj.has(KEY_USERTITLE)) {
                        String userTitle = externObj.optString(KEY_USERTITLE);
                        // The same rule as nobleInfo applies: an object or an object string is
                        // accepted, and any other text throws and skips every later step.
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
                        userInfo.setUserTitle(userTitleBean);
                    }

                    if (externObj.has(KEY_CHAT_BUBBLE_DYNAMIC_RESOURCE_MAP)) {
                        String chatBubbleResourceBean = externObj.optString(KEY_CHAT_BUBBLE_DYNAMIC_RESOURCE_MAP);
                        // A value that is not an object throws here and skips the game title,
                        // title image, title color and room card steps.
                        JSONObject tObj = new JSONObject(chatBubbleResourceBean);
                        ChatBubbleInfo chatBubbleInfo = new ChatBubbleInfo();
                        // Each of the five keys is copied only when present, so a missing corner
                        // keeps the ChatBubbleInfo default.
                        if (tObj.has("background")) {
                            chatBubbleInfo.setBackground(tObj.optString("background"));
                        }
                        if (tObj.has("left_top")) {
                            chatBubbleInfo.setLeft_top(tObj.optString("left_top"));
                        }
                        if (tObj.has("left_bottom")) {
                            chatBubbleInfo.setLeft_bottom(tObj.optString("left_bottom"));
                        }
                        if (tObj.has("right_top")) {
                            chatBubbleInfo.setRight_top(tObj.optString("right_top"));
                        }
                        if (tObj.has("right_bottom")) {
                            chatBubbleInfo.setRight_bottom(tObj.optString("right_bottom"));
                        }
                        userInfo.setChatBubbleDynamicResourceMap(chatBubbleInfo);
                    }

                    if (externObj.has(KEY_GAME_TITLE)) {
                        // These title fields are plain strings copied as given, each only when its
                        // key exists.
                        userInfo.setGameTitle(externObj.optString(KEY_GAME_TITLE));
                    }
                    if (externObj.has(KEY_GAME_TITLE_NAME)) {
                        userInfo.setGameTitleName(externObj.optString(KEY_GAME_TITLE_NAME));
                    }
                    if (externObj.has(KEY_TITLE_NUM_IMG)) {
                        userInfo.setTitleNumImg(externObj.optString(KEY_TITLE_NUM_IMG));
                    }
                    if (externObj.has(KEY_TITLE_COLOR)) {
                        userInfo.setTitleColor(externObj.optString(KEY_TITLE_COLOR));
                    }

                    if (externObj.has(KEY_ROOM_VIP_CARD_INFO_BEAN)) {
                        // optJSONObject returns null for a value that is not an object, so a card
                        // sent as a string is skipped without any error.
                        JSONObject roomVipCardObj = externObj.optJSONObject(KEY_ROOM_VIP_CARD_INFO_BEAN);
                        if (roomVipCardObj != null) {
                            // The object is written back to text so that JsonUtils can map it onto
                            // RoomVipCardBean.
                            userInfo.setRoomVipCard(JsonUtils.fromJson(roomVipCardObj.toString(), RoomVipCardBean.class));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The error is logged at verbose level and swallowed. userInfo keeps whatever fields
            // were set before the failing step, or stays null if the failure came before its
            // creation.
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
