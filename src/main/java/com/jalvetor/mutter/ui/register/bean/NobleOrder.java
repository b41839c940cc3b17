package com.jalvetor.mutter.ui.register.bean;

/**
 * Reply of a noble subscription order; the screen only waits for it.
 */
public class NobleOrder {
}
