/*
 * Declares an abstract AnimatedBaseDialog that is also a Consumer<View>. Its initViews and
 * createContentView overrides throw AbstractMethodError, and subclasses must supply Consumer's
 * accept.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog

import io.reactivex.functions.Consumer

/**
 * 未实现具体逻辑的弹窗占位类，所有方法直接抛出 AbstractMethodError。
 */
abstract class BarrageDialogStub protected constructor() : AnimatedBaseDialog((null as Context?)!!), Consumer<View> {

    protected override fun initViews() {
        throw AbstractMethodError()
    }

    protected override fun createContentView(parent: ViewGroup): View {
        throw AbstractMethodError()
    }
}
