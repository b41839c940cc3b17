/*
 * Central lookup for numbered edit categories 1 to 11. It maps each number to its saved entry, its
 * labels and hint text, and its drawable resources, and it builds storage keys scoped to the
 * current user's uid. Each mapper is a separate when on the same number, so a new category needs a
 * branch in every one. Numbers without a branch, including 8 everywhere except getPalEditSaveInfo,
 * fall to the shared default.
 */
package com.jalvetor.mutter.utils

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.ui.pal.bean.PalEditGroupInfo
import com.jalvetor.mutter.ui.pal.bean.PalEditSaveInfo

object PalEditHelper {

    /**
     * Exposes the object as a static field so Java callers can write PalEditHelper.instance.
     */
    @JvmField
    val instance = this

    /**
     * The key includes the current uid, so each account on the device keeps its own value. For uid
     * 42 this gives PAL_EDIT_TYPE_42.
     */
    fun getPalEditTypeKey(): String {
        return "PAL_EDIT_TYPE_" + UserSessionManager.instance.uid
    }

    /**
     * Returns the field of groupInfo that matches the category, or null for any number outside 1
     * to 11.
     */
    fun getPalEditSaveInfo(type: Int, groupInfo: PalEditGroupInfo): PalEditSaveInfo? {
        return when (type) {
            1 -> groupInfo.type1
            2 -> groupInfo.type2
            3 -> groupInfo.type3
            4 -> groupInfo.type4
            5 -> groupInfo.type5
            6 -> groupInfo.type6
            7 -> groupInfo.type7
            8 -> groupInfo.type8
            9 -> groupInfo.type9
            10 -> groupInfo.type10
            11 -> groupInfo.type11
            else -> null
        }
    }

    /**
     * Uses the same uid scoping as getPalEditTypeKey with a different prefix, so the two stored
     * values never share a key.
     */
    fun getPalEditKey(): String {
        return "PAL_EDIT_" + UserSessionManager.instance.uid
    }

    /**
     * Builds keys such as type4 for 4, which line up with the typeN field names read by
     * getPalEditSaveInfo.
     */
    fun getTypeKey(type: Int): String {
        return "type$type"
    }

    /**
     * Types 6 and 8 have no dedicated hint and get the default prompt, as does any unknown number.
     */
    fun getHintText(type: Int): String {
        return when (type) {
            1 -> "在找唱歌搭子"
            2 -> "在找弹幕搭子"
            3 -> "扩列戳我！"
            4 -> "在找游戏搭子"
            5 -> "在找学习搭子"
            7 -> "CPDD～"
            9 -> "家族招人ing"
            10 -> "找一个好师父"
            11 -> "找一个乖徒弟"
            else -> "戳一下吧"
        }
    }

    /**
     * getTypeBracketName returns these same names wrapped in 【】, so a change here must be repeated
     * there.
     */
    fun getTypeName(type: Int): String {
        return when (type) {
            1 -> "唱歌搭子"
            2 -> "弹幕搭子"
            3 -> "互粉搭子"
            4 -> "游戏搭子"
            5 -> "一起学习"
            6 -> "上班摸鱼"
            7 -> "处关系"
            9 -> "家族纳新"
            10 -> "找师父"
            11 -> "找徒弟"
            else -> "其他"
        }
    }

    /**
     * Types 3 and 7 share one background, and so do 10 and 11. Type 8 and unknown numbers use the
     * default drawable.
     */
    fun getTypeBackground(type: Int): Int {
        return when (type) {
            1 -> R.drawable.rectangle_dae6ff_r8
            2 -> R.drawable.rectangle_cbfff3_r8
            3 -> R.drawable.rectangle_ffe2f5_r8
            4 -> R.drawable.rectangle_e5daff_r8
            5 -> R.drawable.rectangle_cbf3ff_r8
            6 -> R.drawable.rectangle_fff0e2_r8
            7 -> R.drawable.rectangle_ffe2f5_r8
            9 -> R.drawable.rectangle_ffe4de_r8
            10 -> R.drawable.rectangle_dfe0ff_r8
            11 -> R.drawable.rectangle_dfe0ff_r8
            else -> R.drawable.rectangle_fff6b0_r8
        }
    }

    /**
     * Every listed category has its own large icon, and 8 or any unknown number gets the other
     * icon.
     */
    fun getTypeBigIcon(type: Int): Int {
        return when (type) {
            1 -> R.mipmap.ic_pal_type_big_icon_sing
            2 -> R.mipmap.ic_pal_type_big_icon_dm
            3 -> R.mipmap.ic_pal_type_big_icon_fans
            4 -> R.mipmap.ic_pal_type_big_icon_game
            5 -> R.mipmap.ic_pal_type_big_icon_study
            6 -> R.mipmap.ic_pal_type_big_icon_slack_off
            7 -> R.mipmap.ic_pal_type_big_icon_cp
            9 -> R.mipmap.ic_pal_type_big_icon_clan
            10 -> R.mipmap.ic_pal_type_big_icon_master
            11 -> R.mipmap.ic_pal_type_big_icon_prentice
            else -> R.mipmap.ic_pal_type_big_icon_other
        }
    }

    /**
     * Types 6 and 8 fall to the other flag background, and 11 reuses the background of 10.
     */
    fun getTypeFlagBackground(type: Int): Int {
        return when (type) {
            1 -> R.mipmap.ic_pal_flag_bg_sing
            2 -> R.mipmap.ic_pal_flag_bg_dm
            3 -> R.mipmap.ic_pal_flag_bg_fans
            4 -> R.mipmap.ic_pal_flag_bg_game
            5 -> R.mipmap.ic_pal_flag_bg_study
            7 -> R.mipmap.ic_pal_flag_bg_cp
            9 -> R.mipmap.ic_pal_flag_bg_clan
            10 -> R.mipmap.ic_pal_flag_bg_master
            11 -> R.mipmap.ic_pal_flag_bg_master
            else -> R.mipmap.ic_pal_flag_bg_other
        }
    }

    fun getTypeBracketName(type: Int): String {
        return when (type) {
            1 -> "【唱歌搭子】"
            2 -> "【弹幕搭子】"
            3 -> "【互粉搭子】"
            4 -> "【游戏搭子】"
            5 -> "【一起学习】"
            6 -> "【上班摸鱼】"
            7 -> "【处关系】"
            9 -> "【家族纳新】"
            10 -> "【找师父】"
            11 -> "【找徒弟】"
            else -> "【其他】"
        }
    }

}
