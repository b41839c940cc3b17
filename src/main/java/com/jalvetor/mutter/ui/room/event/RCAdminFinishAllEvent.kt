/*
 * Stateless marker class; receivers can react only to its type.
 */
package com.jalvetor.mutter.ui.room.event

class RCAdminFinishAllEvent {
}
