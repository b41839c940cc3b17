/*
 * String extensions pass their message and tag to printLog, which picks the LogUtils method that
 * matches the level. printLog drops every message while DEBUG_ENABLED is false.
 */
package com.jalvetor.mutter.utils

// 当前渠道为 chucpProd，仅 chucpQa 渠道输出日志
private var DEBUG_ENABLED = "chucpProd" == "chucpQa"

/**
 * 封装的日志打印方法
 */
private fun printLog(level: LogLevel, tag: String, message: String) {
    // DEBUG_ENABLED compares two fixed literals, so it is false here and each call returns at this
    // line.
    if (!DEBUG_ENABLED) return
    when (level) {
        LogLevel.V -> LogUtils.verbose(tag,message)
        LogLevel.D -> LogUtils.debug(tag,message)
        LogLevel.I -> LogUtils.info(tag,message)
        LogLevel.W -> LogUtils.warn(tag,message)
        LogLevel.E -> LogUtils.error(tag,message)
    }
}


/**
 * 扩展函数：输出错误日志（默认标签）
 */
fun String.logError(tag: String="jalvetorMutter") = printLog(LogLevel.E, tag, this)
/**
 * 扩展函数：输出调试日志（默认标签）
 */
fun String.logDebug(tag: String="jalvetorMutter") = printLog(LogLevel.D, tag, this)
/**
 * 扩展函数：输出信息日志
 */
fun String.logInfo(tag: String) = printLog(LogLevel.I, tag, this)
