/*
 * Records whether one user's voice is forbidden; the user id defaults to empty.
 */
package com.jalvetor.game_module.core.model;

public class UserVoiceStateBean {
    public String user_id = "";
    public boolean is_forbidden;

}
