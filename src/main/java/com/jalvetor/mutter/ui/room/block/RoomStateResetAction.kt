/*
 * Singleton action that asks `SongLoadManager` to play the singing manager's current song, passing
 * its id, type and part index as read at call time.
 */
package com.jalvetor.mutter.ui.room.block

import com.jalvetor.mutter.manager.KtvSingingManager
import com.jalvetor.mutter.manager.SongLoadManager

internal object RoomStateResetAction : () -> Unit {
    override fun invoke() {
        SongLoadManager.getInstance().requestPlay(
            KtvSingingManager.getInstance().getSongId(),
            KtvSingingManager.getInstance().getSongType(),
            KtvSingingManager.getInstance().getPartIndex()
        )
    }
}
