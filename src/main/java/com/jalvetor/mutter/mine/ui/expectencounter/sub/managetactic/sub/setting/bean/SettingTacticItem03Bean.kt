package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean

/**
 * The last row of the tactic editor (the save row); it carries no data.
 */
class SettingTacticItem03Bean
