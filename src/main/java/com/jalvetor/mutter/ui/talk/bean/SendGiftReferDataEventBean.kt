/*
 * Wraps a single CustomTalkHistoryBean reference that can be replaced after construction.
 */
package com.jalvetor.mutter.ui.talk.bean

class SendGiftReferDataEventBean(var bean: CustomTalkHistoryBean) {
}
