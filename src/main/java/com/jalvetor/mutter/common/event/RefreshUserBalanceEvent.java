/*
 * No fields or methods; only the class type carries meaning.
 */
package com.jalvetor.mutter.common.event;

public class RefreshUserBalanceEvent {
}
