/*
 * An empty class whose instances select the history row layout in TacticMessageAdapter.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.bean

class TacticMessageHistoryBean
