/*
 * Sign commit result; SignatureDialog joins roomId, with roomType, when nonzero.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.bean

class SignatureCommitBean {
    val continueDays = 0
    val roomId = 0
    val roomType = 0
}
