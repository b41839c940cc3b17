package com.jalvetor.mutter.ui.record.bean

/**
 * 重新录制
 */
class EventRerecord
