/*
 * Wraps a single nullable KeyBoardBean from the game module, which can be reassigned after
 * construction.
 */
package com.jalvetor.mutter.ui.room.event

import com.jalvetor.game_module.core.bean.KeyBoardBean

class ShowGameKeyBoardEvent(var keyBoardBean: KeyBoardBean?)
