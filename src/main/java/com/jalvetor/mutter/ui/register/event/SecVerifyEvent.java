/*
 * Declares no fields or methods, so instances hold no state.
 */
package com.jalvetor.mutter.ui.register.event;

public class SecVerifyEvent {
}
