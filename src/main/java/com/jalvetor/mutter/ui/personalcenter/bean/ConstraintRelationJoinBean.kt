/*
 * Mutable holder of a relation's name, effect URL and partner user id.
 */
package com.jalvetor.mutter.ui.personalcenter.bean

class ConstraintRelationJoinBean {

    var relationEffectUrl: String? = null
    var relationName: String? = null
    var relationToUserId = 0
}
