/*
 * Carries the spark state between two users and turns it into display values. getLevelInfo looks
 * up the app-wide config entry for sparkLevel, then uses sparkStatus to choose which icon, text
 * and colour to return.
 */
package com.jalvetor.mutter.ui.cp.bean.resp

import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manage.bean.ConfigBean
import java.io.Serializable

data class SparkInfoBean(
    var userId: Int = 0,
    var toUserId: Int = 0,

    var sparkLevel: Int = 0,        //Spark等级
    var sparkDays: Int = 0,         //点亮天数
    var sparkStatus: Int = 0,       //状态 0未点亮，1火星，2篇亮，3重燃无，4重燃
    var nativeFrom: Int = 0         //点亮来源：0: 私聊，1：通话
) : Serializable {

    /**
     * Values of sparkStatus; FROM_TALK is a value of nativeFrom.
     */
    companion object {
        const val NOT_LIT = 0           //未点亮
        const val HALF_BURNING = 1      //火星
        const val LIT = 2               //已点亮
        const val WAITING = 3           //重燃无
        const val RE_BURNING = 4        //重燃

        const val FROM_TALK = 1
    }


    /**
     * 获取点亮等级信息
     */
    fun getLevelInfo(): Triple<String, String, String> {
        // levels below 1 use the level 1 config
        val level = if (sparkLevel <= 0) 1 else sparkLevel
        // Null when the config is not loaded or has no entry for this level; every branch then
        // falls back to an empty icon.
        val sparkConfigBean: ConfigBean.SparkConfigBean? =
            AppConfigManager.instance.config?.sparkConfig?.find { level == it.level }
        var iconPre = ""
        var iconHalf = ""
        var iconDone = ""

        // Returns icon, text and colour hex, e.g. LIT with 5 days gives (iconDone, "5",
        // "#FF0F73"); NOT_LIT and unknown statuses give three empty strings.
        return when (sparkStatus) {
            HALF_BURNING -> {
                if (sparkConfigBean != null) {
                    iconHalf = sparkConfigBean.iconHalf ?: ""
                }
                Triple(iconHalf, "", "")
            }
            LIT -> {
                if (sparkConfigBean != null) {
                    iconDone = sparkConfigBean.iconDone ?: ""
                }
                Triple(iconDone, sparkDays.toString(), "#FF0F73")
            }
            WAITING -> {
                if (sparkConfigBean != null) {
                    iconPre = sparkConfigBean.iconPre ?: ""
                }
                Triple(iconPre, sparkDays.toString(), "#9B9B9B")
            }
            // Uses the same iconPre as WAITING but shows a fixed label instead of the day count.
            RE_BURNING -> {
                if (sparkConfigBean != null) {
                    iconPre = sparkConfigBean.iconPre ?: ""
                }
                Triple(iconPre, "重燃中", "#9B9B9B")
            }
            else -> {
                Triple("", "", "")
            }
        }
    }


}
