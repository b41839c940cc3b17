/*
 * Captures a noble-title notice. Name, icon, type and room id come from the top-level JSON, and
 * the top-level userName and userId are wrapped into a UserInfo.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class NobleMessage {

    /**
     * nobleName : 黄金爵
     * nobleIcon :
     * nobleType : 4
     * userName :
     * userId :
     * roomId :
     */

    public String nobleName;
    public String nobleIcon;
    public int nobleType;
    public int roomId;
    public UserInfo user;

    public NobleMessage(String msgBody) {
        try {
            JSONObject jsonObject = new JSONObject(msgBody);

            if (jsonObject.has("nobleName")) {
                nobleName = jsonObject.optString("nobleName");
            }
            if (jsonObject.has("nobleIcon")) {
                nobleIcon = jsonObject.optString("nobleIcon");
            }
            if (jsonObject.has("nobleType")) {
                nobleType = jsonObject.optInt("nobleType");
            }
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
            // Once the body parses, user is always created, even when userName and userId are
            // absent, so callers get an empty UserInfo rather than null. Only an unparseable body
            // leaves user null.
            user = new UserInfo();
            if (jsonObject.has("userName")) {
                user.setUserName(jsonObject.optString("userName"));
            }
            if (jsonObject.has("userId")) {
                user.setUid(jsonObject.optInt("userId"));
            }
        } catch (JSONException e) {
            // A body that fails to parse is printed, and every field keeps its default.
            e.printStackTrace();
        }

    }
}
