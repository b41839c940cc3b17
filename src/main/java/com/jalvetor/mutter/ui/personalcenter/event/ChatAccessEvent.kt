/*
 * Event object carrying one integer type, with no logic of its own.
 */
package com.jalvetor.mutter.ui.personalcenter.event

class ChatAccessEvent(val type: Int)
