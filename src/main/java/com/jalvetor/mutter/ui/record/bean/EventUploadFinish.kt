package com.jalvetor.mutter.ui.record.bean

/**
 * 结束上传
 */
class EventUploadFinish
