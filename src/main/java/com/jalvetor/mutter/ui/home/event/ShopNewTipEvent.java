/*
 * A marker event with no fields, whose only explicit constructor takes no arguments.
 */
package com.jalvetor.mutter.ui.home.event;

public class ShopNewTipEvent {
    public ShopNewTipEvent(){
    }
}
