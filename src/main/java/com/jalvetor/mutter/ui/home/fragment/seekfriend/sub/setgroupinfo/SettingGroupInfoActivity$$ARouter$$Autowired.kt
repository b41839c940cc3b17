/*
 * Copies the clanHeadPic, clanName and clanAnnouncement string extras from a
 * SettingGroupInfoActivity's launching intent into its matching fields when ARouter injects it. A
 * missing extra becomes an empty string, and a target of any other type fails the cast with
 * ClassCastException.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `SettingGroupInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SettingGroupInfoActivity
        substitute.clanHeadPic = substitute.intent.getStringExtra("clanHeadPic") ?: ""
        substitute.clanName = substitute.intent.getStringExtra("clanName") ?: ""
        substitute.clanAnnouncement = substitute.intent.getStringExtra("clanAnnouncement") ?: ""

    }
}
