/*
 * Reads an attribute map, a flag, and the first tag id and the tag name from a JSON text, after
 * the superclass has parsed the same text.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调整房间的Tag
 */
public class RoomTagMessage extends UserInfoParser {
  public Map<String, String> attributes = new HashMap<>();
  public boolean refreshBlackList;
  public String tagId;
  public String tagName;

  public RoomTagMessage(String jsonStr) {
    super(jsonStr);

    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      JSONObject attrObject;
      // Only an object under attr is copied. Each value is stored as text, so {"a":1} gives key a
      // with value "1".
      if (jsonObject.optJSONObject("attr") != null) {
        attrObject = jsonObject.optJSONObject("attr");
        Iterator<String> keys = attrObject.keys();

        while(keys.hasNext()) {
          String key = keys.next();
          this.attributes.put(key, attrObject.optString(key));
        }
      }

      if (jsonObject.has("refreshBlackList")) {
        // getBoolean throws on a value it cannot read as a boolean, and that skips the tagIds and
        // tagName reads that follow.
        this.refreshBlackList = jsonObject.getBoolean("refreshBlackList");
      }

      // Only the first element is kept: tagIds [5, 9] gives tagId "5". An empty array leaves tagId
      // null.
      if (jsonObject.has("tagIds") && jsonObject.getJSONArray("tagIds").length() > 0) {
        this.tagId = jsonObject.getJSONArray("tagIds").optString(0);
      }

      if (jsonObject.has("tagName")) {
        this.tagName = jsonObject.optString("tagName");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }
}
