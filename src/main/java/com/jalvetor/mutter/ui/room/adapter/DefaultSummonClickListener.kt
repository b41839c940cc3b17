/*
 * No-op handler for summon item clicks; the adapter keeps it until the screen assigns its own
 * listener.
 */
package com.jalvetor.mutter.ui.room.adapter

import com.jalvetor.mutter.ui.room.bean.ContractRelationInfo

internal object DefaultSummonClickListener : (ContractRelationInfo) -> Unit {
    override fun invoke(info: ContractRelationInfo) {
    }
}
