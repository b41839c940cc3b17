package com.jalvetor.mutter.push.receiver;

import com.tencent.android.tpush.XGPushReceiver;

/**
 * 腾讯云自定义消息透传事件监听器
 */
public class MessageReceiver extends XGPushReceiver {
}
