/*
 * Registers the screens of group "mine" with ARouter in the same way: one activity route per path,
 * each RouteMeta carrying its key as path and "mine" as group, with no autowired parameter types.
 * ARouter looks a path up as a whole string in the map this fills, so a shorter path such as
 * /mine/profile/custom and a longer one that starts with it are separate, unrelated screens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The routes of group "mine": each screen's @Route path, in the form that ARouter's annotation processor writes
 * (no processor runs in this build). ARouter$$Root$$app names it.
 */
public class ARouter$$Group$$mine implements IRouteGroup {
    /**
     * Adds thirteen entries to the given map; a put with a path already in the map replaces the
     * earlier class.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/mine/profile/custom", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.mine.ui.profile.sub.customgift.CustomGiftActivity.class, "/mine/profile/custom", "mine", null, -1, -2147483648));
        // Nested under /mine/profile/custom only in its text; reaching this screen needs the full
        // path, and the parent entry above plays no part.
        atlas.put("/mine/profile/custom/custompavilion", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.CustomPavilionGiftActivity.class, "/mine/profile/custom/custompavilion", "mine", null, -1, -2147483648));
        atlas.put("/mine/profile/lightupgift", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.mine.ui.profile.sub.lightgift.LightUpGiftActivity.class, "/mine/profile/lightupgift", "mine", null, -1, -2147483648));
        atlas.put("/mine/ui/decoratemyself", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity.class, "/mine/ui/decoratemyself", "mine", null, -1, -2147483648));
        // Three routes under decoratemyself (wallet, package, roll machine) target classes outside
        // the mine package; the first path segment still places them in this group.
        atlas.put("/mine/ui/decoratemyself/mywallet", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity.class, "/mine/ui/decoratemyself/mywallet", "mine", null, -1, -2147483648));
        atlas.put("/mine/ui/decoratemyself/package", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.personalcenter.activity.PackageActivity.class, "/mine/ui/decoratemyself/package", "mine", null, -1, -2147483648));
        atlas.put("/mine/ui/decoratemyself/rollmachine", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity.class, "/mine/ui/decoratemyself/rollmachine", "mine", null, -1, -2147483648));
        atlas.put("/mine/ui/expectencounter/managetactic", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.ManageTacticActivity.class, "/mine/ui/expectencounter/managetactic", "mine", null, -1, -2147483648));
        // This key keeps the "sub" segment, unlike its sibling managetactic route, so a caller
        // must include it exactly.
        atlas.put("/mine/ui/expectencounter/sub/managetactic/settingtactic", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.SettingTacticActivity.class, "/mine/ui/expectencounter/sub/managetactic/settingtactic", "mine", null, -1, -2147483648));
        atlas.put("/mine/ui/expectencounter/tacticlist", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.mine.ui.expectencounter.TacticListActivity.class, "/mine/ui/expectencounter/tacticlist", "mine", null, -1, -2147483648));
        atlas.put("/mine/ui/profile/accompany", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity.class, "/mine/ui/profile/accompany", "mine", null, -1, -2147483648));
        atlas.put("/mine/ui/profile/accompany/accompanyrank", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.AccompanyRankActivity.class, "/mine/ui/profile/accompany/accompanyrank", "mine", null, -1, -2147483648));
        // The last route of the group; a new screen under /mine/ takes another put of the same
        // form, with its path and group matching its key.
        atlas.put("/mine/ui/union/inputpersonalinfo", RouteMeta.build(RouteType.ACTIVITY, com.jalvetor.mutter.mine.ui.main.sub.union.InputPersonalInfoActivity.class, "/mine/ui/union/inputpersonalinfo", "mine", null, -1, -2147483648));
    }
}
