/*
 * Wraps one user id, kept as a string.
 */
package com.jalvetor.game_module.core.model;

public class UserGameBean {

    /**
     * user_id : 92
     */

    public String user_id;
}
