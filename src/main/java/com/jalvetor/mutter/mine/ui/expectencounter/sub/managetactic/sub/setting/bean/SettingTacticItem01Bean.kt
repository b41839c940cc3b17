package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean

/**
 * The first row of the tactic editor: the tactic's name.
 */
class SettingTacticItem01Bean(var accostName: String)
