/*
 * Implements ApiSource and adds an onInfo that ignores its string argument.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import ai.zile.app.base.repository.ApiSource

/**
 * [ApiSource] 的无操作实现。
 */
class NoOpInfoListener : ApiSource {
    fun onInfo(info: String) = Unit
}
