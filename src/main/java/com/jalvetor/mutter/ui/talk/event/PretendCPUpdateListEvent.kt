/*
 * Carries no data; only the event's type tells receivers anything.
 */
package com.jalvetor.mutter.ui.talk.event

class PretendCPUpdateListEvent
