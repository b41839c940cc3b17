/*
 * Carries a silver amount from before and after a change, as two mutable ints.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class WeekSignSilverEvent(var oldSilver: Int, var newSilver: Int)
