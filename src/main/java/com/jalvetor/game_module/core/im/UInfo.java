/*
 * Member entry from queryMemberList, with name, id and level as strings.
 */
package com.jalvetor.game_module.core.im;

public class UInfo {
    public String name;
    public String id;
    public String level;
}
