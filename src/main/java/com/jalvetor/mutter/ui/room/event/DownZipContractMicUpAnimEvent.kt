/*
 * Holds just a fixed goods id; no equality override, so two instances never compare equal.
 */
package com.jalvetor.mutter.ui.room.event

class DownZipContractMicUpAnimEvent(val goodsId: Int) {
}
