/*
 * A plain holder that copies nobelHot, nobelName and userName from a JSON text, with no superclass
 * parsing.
 */
package com.jalvetor.mutter.manage.api.message.room;

import org.json.JSONException;
import org.json.JSONObject;

public class NobleInfo2 {
    public int nobelHot;
    public String nobelName;
    public String userName;

    public NobleInfo2(String jsonStr) {
        // Absent keys keep 0 or null. Malformed text only prints the stack trace and leaves every
        // field unset.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("nobelHot")) {
                this.nobelHot = jsonObject.optInt("nobelHot");
            }

            if (jsonObject.has("nobelName")) {
                this.nobelName = jsonObject.optString("nobelName");
            }

            if (jsonObject.has("userName")) {
                this.userName = jsonObject.optString("userName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
