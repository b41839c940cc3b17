/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.jalvetor.mutter.ui.play.bean

class AuthStatusChange {
}
