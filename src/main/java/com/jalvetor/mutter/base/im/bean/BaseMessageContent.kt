/*
 * Marker type for BaseMessageBean.content payloads; it declares no members.
 */
package com.jalvetor.mutter.base.im.bean

interface BaseMessageContent {
}
