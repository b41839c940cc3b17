package com.jalvetor.mutter.ui.personalcenter.event

/**
 * 认证失败
 *
 */
class PicVerifyFailEvent
