/*
 * Immutable holder of one nullable skill id, with no behaviour.
 */
package com.jalvetor.mutter.ui.play.bean

class AuthCommit (val skillId :Int?) {
}
