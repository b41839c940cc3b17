/*
 * Adds nothing to the inherited parser; the constructor just forwards the JSON text.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;

public class RoomSimpleMessage2 extends UserInfoParser {
    public RoomSimpleMessage2(String jsonStr) {
        super(jsonStr);
    }
}
