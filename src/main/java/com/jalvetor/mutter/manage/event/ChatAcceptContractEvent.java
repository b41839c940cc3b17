/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.jalvetor.mutter.manage.event;

public class ChatAcceptContractEvent {
}
