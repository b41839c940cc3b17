/*
 * Mutable holder for a single welcome string, which is null until set.
 */
package com.jalvetor.mutter.ui.talk.bean

class GroupWelcomeBean {
    var welcomeStr: String? = null
}
