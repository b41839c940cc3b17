/*
 * Decides whether audit mode is on, from the config's androidCheck flag and a call counter kept in
 * PrefStore so it survives restarts. updateFromConfig clears that counter.
 */
package com.jalvetor.mutter.manager

import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.utils.PrefStore

class AuditModeManager private constructor() {
    private var msgCount = PrefStore.getLong("AUDIT_MODE_NUM")

    companion object {
        val instance: AuditModeManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AuditModeManager() }
        fun getLazy(): AuditModeManager = instance
    }

    /**
     * 检查当前版本是否为审核模式
     */
    fun checkAuditMode(): Boolean {
        try {
            val configBean = AppConfigManager.getInstanceLazy().config
            configBean ?: return false
            if (configBean.androidCheck != 1) return false
            if (configBean.androidCheckMsgNum == 0L) {
                return true
            }
            // With androidCheckMsgNum 3, the first three calls return false and move the count
            // from 0 to 3. The fourth and later calls return true.
            if (msgCount >= configBean.androidCheckMsgNum) {
                return true
            }
            msgCount += 1
            PrefStore.putLong("AUDIT_MODE_NUM", msgCount)
            return false
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 根据最新 ConfigBean 更新缓存
     */
    fun updateFromConfig(bean: ConfigBean?) {
        // A config that keeps androidCheck at 1 leaves the counter untouched.
        if (bean == null || bean.androidCheck != 1) {
            msgCount = 0L
            PrefStore.putLong("AUDIT_MODE_NUM", 0L)
        }
    }
}
