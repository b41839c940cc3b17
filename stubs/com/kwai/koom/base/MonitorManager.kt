/*
 * Stand-in for KOOM (com.kuaishou.koom, not served by any registry): MonitorManager, which
 * holds the configs of the monitors the app set up.
 */
package com.kwai.koom.base

object MonitorManager {
    internal val configs = mutableMapOf<Class<*>, MonitorConfig<*>>()

    @JvmStatic
    fun addMonitorConfig(config: MonitorConfig<*>): MonitorManager {
        configs[config.javaClass] = config
        return this
    }
}
