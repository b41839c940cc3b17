/*
 * Mutable holder of four integer fields, each defaulting to zero until it is set.
 */
package com.jalvetor.mutter.manage.event

class SystemContractLevelUpdate {
    var contractLevel = 0
    var toUserId = 0
    var userId = 0
    var contraType = 0
}
