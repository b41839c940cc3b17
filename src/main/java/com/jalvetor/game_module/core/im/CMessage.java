/*
 * Empty message type handed to IMCallbackListener when a chat message arrives.
 */
package com.jalvetor.game_module.core.im;

public class CMessage {
}
