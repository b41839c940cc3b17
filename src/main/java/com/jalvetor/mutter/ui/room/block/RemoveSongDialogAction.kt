/*
 * Close action for the song dialog: it removes the fragment only while it is still added, using a
 * commit that is allowed after state saving.
 */
package com.jalvetor.mutter.ui.room.block

import com.jalvetor.mutter.base.activity.DebrisActivity
import com.jalvetor.mutter.ui.room.dialog.ktvsong.KtvSongDialogFragment

internal class RemoveSongDialogAction(
    private val ktvSongDialogFragment: KtvSongDialogFragment,
    private val debrisActivity: DebrisActivity
) : () -> Unit {
    override fun invoke() {
        if (ktvSongDialogFragment.isAdded) {
            debrisActivity.supportFragmentManager.beginTransaction().remove(ktvSongDialogFragment)
                .commitAllowingStateLoss()
        }
    }
}
