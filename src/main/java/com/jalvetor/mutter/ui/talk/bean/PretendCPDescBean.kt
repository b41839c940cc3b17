/*
 * Holds one icon-and-text pair for PretendCPContentBean's pretendText list.
 */
package com.jalvetor.mutter.ui.talk.bean

data class PretendCPDescBean(
    val icon: String?,
    val text: String?
)
