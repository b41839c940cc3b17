/*
 * Carries a single immutable goods id; not a data class, so equality is by identity.
 */
package com.jalvetor.mutter.ui.room.event

class DownZipContractAnimEvent(val goodsId: Int) {
}
