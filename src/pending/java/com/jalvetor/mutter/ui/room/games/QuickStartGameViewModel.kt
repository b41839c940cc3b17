package com.jalvetor.mutter.ui.room.games

import androidx.lifecycle.ViewModel

/**
 * View model of the quick-start game screen (RoomGameActivity). The screen creates it lazily and
 * calls none of its members; its data comes through RoomGameViewModel.
 */
class QuickStartGameViewModel : ViewModel()
