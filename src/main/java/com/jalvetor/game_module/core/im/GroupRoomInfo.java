/*
 * Id and name of a group room, returned by getGroupRoomInfo.
 */
package com.jalvetor.game_module.core.im;

public class GroupRoomInfo {

    String id;
    String name;

}
