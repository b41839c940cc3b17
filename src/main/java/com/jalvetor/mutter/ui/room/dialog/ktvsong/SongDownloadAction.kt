/*
 * A deferred action that starts the chosen song's download and then has the fragment track its
 * progress, passed as the callback for a permission grant.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong

import com.jalvetor.mutter.manager.SongLoadManager
import com.jalvetor.mutter.ui.room.bean.SongInfo

internal class SongDownloadAction(
    private val info: SongInfo,
    private val fragment: KtvSearchSongFragment
) : () -> Unit {
    /**
     * This mirrors the granted-permission branch in KtvSearchSongFragment, so both paths start the
     * download before registering the listener.
     */
    override fun invoke() {
        SongLoadManager.getInstance()
            .downloadSong(info.songId, info.vendorId, info.billingModel)
        fragment.playSong(info)
    }
}
