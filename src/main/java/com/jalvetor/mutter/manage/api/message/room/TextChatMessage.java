/*
 * Parses a chat JSON text into sender and target ids, the message text and type, a self flag, and
 * extra data from message_extern: a list of mentioned users, a badge, and radioGuardBadgeType.
 * message_extern holds JSON as a string, so it is read as text and parsed a second time. Its
 * atUsers and c entries are texts that are parsed again in the same way. All parsing shares one
 * try block, so the first JSONException stops every read after it, while fields already set keep
 * their values.
 */
package com.jalvetor.mutter.manage.api.message.room;

import android.text.TextUtils;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextChatMessage extends UserInfoParser {
    /**
     * Starts empty and is filled in array order. It stays empty when there are no mentions.
     */
    public List<AtUser> atUsers = new ArrayList<>();
    public String badgeIcon;
    public String badgeName;
    public int badgeType;
    public String message;
    public int messageType;
    public int radioGuardBadgeType;
    public boolean selfFlag;
    public int toUserId;
    public int userId;

    public TextChatMessage(String jsonStr) {
        super(jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("userId")) {
                this.userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                this.toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("messageType")) {
                this.messageType = jsonObject.optInt("messageType");
            }
            if (jsonObject.has("message")) {
                this.message = jsonObject.optString("message");
            }
            if (jsonObject.has("selfFlag")) {
                this.selfFlag = jsonObject.optBoolean("selfFlag");
            }
            if (jsonObject.has("message_extern")) {
                String externStr = jsonObject.optString("message_extern");
                // An empty extern string skips all extern data. An extern text that is not JSON
                // throws here and ends parsing.
                if (!TextUtils.isEmpty(externStr)) {
                    JSONObject externObject = new JSONObject(externStr);
                    if (externObject.has("atUsers")) {
                        String optString = externObject.optString("atUsers");
                        if (!TextUtils.isEmpty(optString)) {
                            JSONArray jSONArray = new JSONArray(optString);
                            // Each array element must be an object. getInt makes a non-numeric
                            // position, len or userId throw, and the users added before that point
                            // stay in the list.
                            for (int i = 0; i < jSONArray.length(); i++) {
                                AtUser atUser = new AtUser();
                                JSONObject atUserObject = jSONArray.getJSONObject(i);
                                if (atUserObject.has("position")) {
                                    atUser.position = atUserObject.getInt("position");
                                }
                                if (atUserObject.has("len")) {
                                    // The JSON key len fills the field named length.
                                    atUser.length = atUserObject.getInt("len");
                                }
                                if (atUserObject.has("userId")) {
                                    atUser.userId = atUserObject.getInt("userId");
                                }
                                if (atUserObject.has("userName")) {
                                    atUser.userName = atUserObject.optString("userName");
                                }
                                this.atUsers.add(atUser);
                            }
                        }
                    }
                    if (externObject.has("c")) {
                        String badgeStr = externObject.optString("c");
                        if (!TextUtils.isEmpty(badgeStr)) {
                            // Badge keys t, n and h fill badgeType, badgeName and badgeIcon. For
                            // example, {"t":2,"n":"x"} sets type 2 and name x and leaves badgeIcon
                            // null.
                            JSONObject badgeObject = new JSONObject(badgeStr);
                            if (badgeObject.has("t")) {
                                this.badgeType = badgeObject.optInt("t");
                            }
                            if (badgeObject.has("n")) {
                                this.badgeName = badgeObject.optString("n");
                            }
                            if (badgeObject.has("h")) {
                                this.badgeIcon = badgeObject.optString("h");
                            }
                        }
                    }
                    // Read from the extern object, not from the top level of the message.
                    if (externObject.has("radioGuardBadgeType")) {
                        this.radioGuardBadgeType = externObject.optInt("radioGuardBadgeType");
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }
}
