/*
 * Has no fields or methods; an instance carries only its type.
 */
package com.jalvetor.mutter.common.event;

public class RefreshGoodsEvent {
}
