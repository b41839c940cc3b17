/*
 * An event carrying an Int type, matched against four constants numbered 1 to 4.
 */
package com.jalvetor.mutter.ui.home.event

class AccompanyEvent(val type: Int) {

    companion object {
        const val HPJY = 2
        const val LMHS = 4
        const val NXSD = 3
        const val WZRY = 1
    }
}
