/*
 * Holds one read-only nullable message string; it is not a data class, so equality is by identity.
 */
package com.jalvetor.mutter.ui.room.event

class UpdatePK (val message: String?)
