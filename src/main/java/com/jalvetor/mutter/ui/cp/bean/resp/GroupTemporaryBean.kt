/*
 * Mutable holder that carries only a clan id, defaulting to zero.
 */
package com.jalvetor.mutter.ui.cp.bean.resp

class GroupTemporaryBean {
    var clanId: Int = 0
}
