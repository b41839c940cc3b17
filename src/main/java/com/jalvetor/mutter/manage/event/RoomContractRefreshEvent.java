/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.jalvetor.mutter.manage.event;

public class RoomContractRefreshEvent {
}
