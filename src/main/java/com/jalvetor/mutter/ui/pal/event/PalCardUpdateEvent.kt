/*
 * An event that carries the updated pal info, which may be null.
 */
package com.jalvetor.mutter.ui.pal.event

import com.jalvetor.mutter.ui.pal.bean.PalInfo

data class PalCardUpdateEvent(val info: PalInfo?)
