/*
 * Declares an empty class with no fields, methods or state.
 */
package com.jalvetor.mutter.game.manager;

public class StaticVariableUtils {
}
