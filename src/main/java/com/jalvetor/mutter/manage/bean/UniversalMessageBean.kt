/*
 * Immutable data class bundling two page objects with user-level, app-version and guild-visibility
 * settings.
 */
package com.jalvetor.mutter.manage.bean

data class UniversalMessageBean(
    val commandId: Int,
    val page: Page,
    val pageNew: PageNew,
    val showUserLevel: Int,
    val showAppVersion: Int,
    val visibleToGuildMember: Boolean
)
