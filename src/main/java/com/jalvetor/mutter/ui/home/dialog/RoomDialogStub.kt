/*
 * Both overrides throw `AbstractMethodError`, so this class provides no view or setup of its own.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.view.View
import android.view.ViewGroup
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog

class RoomDialogStub protected constructor() : AnimatedBaseDialog(null!!) {
    protected override fun initViews() {
        throw AbstractMethodError()
    }
    
    protected override fun createContentView(container: ViewGroup?): View {
        throw AbstractMethodError()
    }
}
