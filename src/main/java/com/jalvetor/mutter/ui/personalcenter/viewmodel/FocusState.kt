package com.jalvetor.mutter.ui.personalcenter.viewmodel

/**
 * Load state of a follow/fans list in FocusViewModel: nothing asked yet, a page on its way, the last page loaded,
 * or the last request failed.
 */
enum class FocusState {
    Idle,
    Loading,
    Success,
    Error
}
