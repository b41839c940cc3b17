/*
 * Parses a room entry message. UserInfoParser handles the shared user fields, then the same string
 * is parsed here for the entrant's id, mute time, first-entry and welcome flags, room change flag
 * and tap-button flag. Two optional nested objects add more: roomVipCard is mapped to a
 * RoomVipCardBean and attached to the inherited userInfo, and showEffects is copied field by field
 * into a ConstraintRelationJoinBean.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.ui.personalcenter.bean.ConstraintRelationJoinBean;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

//进出房间的消息
public class RoomEnterMessage extends UserInfoParser {

    /**
     * banTime is read with optLong and stays 0 when the key is missing.
     */
    public long banTime;      //禁言时间
    public boolean isFirst, isNewUserWelcome,isShowTapButton;      //isFirst是否第一次进房
    public int userId;
    public int roomChangeFlag;
    public ConstraintRelationJoinBean showEffects;

    /**
     * super(dataStr) runs first, so userInfo from UserInfoParser is available when the VIP card is
     * attached below.
     */
    public RoomEnterMessage(String dataStr) {
        super(dataStr);
        try {
            JSONObject json = new JSONObject(dataStr);
            if (json.has("userId")) {
                userId = json.optInt("userId");
            }
            if (json.has("banTime")) {
                banTime = json.optLong("banTime");
            }
            if (json.has("first")) {
                isFirst = json.optBoolean("first");
            }
            if (json.has("newUserWelcome")) {
                isNewUserWelcome = json.optBoolean("newUserWelcome");
            }
            if (json.has("roomChangeFlag")) {
                roomChangeFlag = json.optInt("roomChangeFlag");
            }
            if(json.has("showTapButton"))
            {
                isShowTapButton =  json.optBoolean("showTapButton");
            }
            // optJSONObject returns null when the value is not a JSON object, for example a
            // string, so such a card is skipped; a real object is turned back into text for
            // JsonUtils.fromJson.
            if (json.has("roomVipCard")) {
                JSONObject jsonObject = json.optJSONObject("roomVipCard");
                if (jsonObject != null) {
                    RoomVipCardBean roomVipCardBean = JsonUtils.fromJson(jsonObject.toString(), RoomVipCardBean.class);
                    userInfo.setRoomVipCard(roomVipCardBean);
                }
            }
            // showEffects stays null unless the key holds an object. Inside it, each absent key
            // leaves the bean's own default, and relationToUserId falls back to 0.
            if(json.has("showEffects"))
            {
	          JSONObject jsonObject = json.optJSONObject("showEffects");
	          if(jsonObject != null)
              {
                  ConstraintRelationJoinBean joinBean = new ConstraintRelationJoinBean();
                  if(jsonObject.has("relationToUserId"))
                  {
                      joinBean.setRelationToUserId(jsonObject.optInt("relationToUserId",0));
                  }
                  
                  if(jsonObject.has("relationEffectUrl"))
                  {
	                  joinBean.setRelationEffectUrl(jsonObject.optString("relationEffectUrl"));
                  }
                
                  if(jsonObject.has("relationName"))
                  {
	                  joinBean.setRelationName(jsonObject.optString("relationName"));
                  }
                 showEffects = joinBean;
              }
            }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }

    }
}
