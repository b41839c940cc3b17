/*
 * Groups a room id, which defaults to empty, with shared game details and a list of share options.
 */
package com.jalvetor.game_module.core.model;

import com.jalvetor.game_module.core.bean.ShareGameInfo;
import com.jalvetor.game_module.core.bean.ShareLinkImageBean;

import java.util.List;

public class GameInfo {
    public String roomId = "";
    public ShareGameInfo gameInfo;
    public List<ShareLinkImageBean> shareOptions;
}
