/*
 * An event with no fields; it signals that the pal list should refresh.
 */
package com.jalvetor.mutter.ui.pal.event

class PalListRefreshEvent
