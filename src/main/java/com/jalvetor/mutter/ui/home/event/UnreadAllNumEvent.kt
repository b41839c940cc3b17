/*
 * An event carrying one nullable, mutable Int, num, for its subscribers.
 */
package com.jalvetor.mutter.ui.home.event

class UnreadAllNumEvent constructor(var num: Int?)
