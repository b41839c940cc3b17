/*
 * Reads the type, state, handle time, refresh flag and contents of a system notice from a JSON
 * body, after passing the same body to the superclass constructor. Each key is optional. A body
 * that fails to parse is logged with all five fields left at 0, false or null.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.im.parse.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNoticeMessage extends UserInfoParser {

    /**
     * contents : 拒绝理由....
     * state : 0
     * type : 4
     * handleTime :
     * refresh
     */

    public int type;
    public int state;
    public long handleTime;
    public boolean refresh;
    public String contents;

    public SystemNoticeMessage(String msgBody) {
        super(msgBody);
        try {
            JSONObject jsonObject = new JSONObject(msgBody);
                if (jsonObject.has("type")) {
                    type = jsonObject.optInt("type");
                }
                if (jsonObject.has("state")) {
                    state = jsonObject.optInt("state");
                }
                if (jsonObject.has("handleTime")) {
                    // optLong keeps handle times above the int range intact.
                    handleTime = jsonObject.optLong("handleTime");
                }
                if (jsonObject.has("refresh")) {
                    // refresh becomes true only for true or the string true in any letter case.
                    refresh = jsonObject.optBoolean("refresh");
                }
                if (jsonObject.has("contents")) {
                    contents = jsonObject.optString("contents");
                }
        } catch (JSONException e) {
            LogUtils.v("IMServiceManager", "创建消息失败：" + e.getMessage());
        }
    }

}
