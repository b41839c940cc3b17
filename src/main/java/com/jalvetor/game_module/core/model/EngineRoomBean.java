/*
 * Carries a room id string, which is readable only through getRoom_id.
 */
package com.jalvetor.game_module.core.model;

public class EngineRoomBean {


    /**
     * room_id : 103
     */

    String room_id;


    public String getRoom_id() {
        return room_id;
    }
}
