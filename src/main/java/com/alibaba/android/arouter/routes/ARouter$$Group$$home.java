/*
 * Registers the screens of group "home" with ARouter: loadInto puts one entry per path into the
 * map ARouter passes in, each an activity route whose RouteMeta repeats the key as its path and
 * "home" as its group. The key, the path argument and the group must agree with one another and
 * with the "home" name ARouter$$Root$$app maps to this class, or a lookup by that path finds no
 * entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The routes of group "home": each screen's @Route path, in the form that ARouter's annotation processor writes
 * (no processor runs in this build). ARouter$$Root$$app names it.
 */
public class ARouter$$Group$$home implements IRouteGroup {
    /**
     * Fills the given map and returns nothing; because it uses put, two lines with the same path
     * would leave only the later class.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Arguments of RouteMeta.build are route type, target class, path, group, autowired
        // parameter types (null here), priority -1 and extra -2147483648, which is
        // Integer.MIN_VALUE; every entry in this group uses the same last three values.
        atlas.put("/home/activity/chatlobby", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity.class, "/home/activity/chatlobby", "home", null, -1, -2147483648));
        atlas.put("/home/activity/lobbyspecification", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.home.activity.chatlobby.detail.LobbySpecificationActivity.class, "/home/activity/lobbyspecification", "home", null, -1, -2147483648));
        // Keys are matched as whole strings, so callers must use "creatgroup" exactly as spelt
        // here.
        atlas.put("/home/fragment/seekfriend/creatgroup", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity.class, "/home/fragment/seekfriend/creatgroup", "home", null, -1, -2147483648));
        atlas.put("/home/fragment/seekfriend/groupsquare", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareActivity.class, "/home/fragment/seekfriend/groupsquare", "home", null, -1, -2147483648));
        atlas.put("/home/fragment/seekfriend/searchgroup", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity.class, "/home/fragment/seekfriend/searchgroup", "home", null, -1, -2147483648));
        atlas.put("/home/fragment/seekfriend/settinginfo", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.SettingInfoActivity.class, "/home/fragment/seekfriend/settinginfo", "home", null, -1, -2147483648));
        atlas.put("/home/fragment/seekfriend/settinggroupinfo", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity.class, "/home/fragment/seekfriend/settinggroupinfo", "home", null, -1, -2147483648));
        atlas.put("/home/friend/onlinefriend", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity.class, "/home/friend/onlinefriend", "home", null, -1, -2147483648));
        // The path, not the target's package, decides the group: this personal-center activity is
        // reached under /home/ because its path begins with that segment.
        atlas.put("/home/idcardactivity", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.personalcenter.activity.IdCardActivity.class, "/home/idcardactivity", "home", null, -1, -2147483648));
        atlas.put("/home/personalcenter/activity/guardwallrules", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.personalcenter.activity.GuardWallRulesActivity.class, "/home/personalcenter/activity/guardwallrules", "home", null, -1, -2147483648));
        atlas.put("/home/room/games", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.room.games.RoomGameActivity.class, "/home/room/games", "home", null, -1, -2147483648));
        atlas.put("/home/talk/group", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity.class, "/home/talk/group", "home", null, -1, -2147483648));
    }
}
