/*
 * Adds no fields, so all parsing of the JSON string happens in UserInfoParser.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.im.parse.UserInfoParser;

public class RoomSimpleMessage extends UserInfoParser {

    public RoomSimpleMessage(String dataStr) {
        super(dataStr);
    }
}
