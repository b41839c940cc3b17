/*
 * Single-method contract that every IM message handler implements to consume one message.
 */
package com.jalvetor.mutter.f.m1.message.system;

import com.jalvetor.mutter.base.im.bean.BaseMessageBean;

public interface MessageHandler {

    void handle(BaseMessageBean message);
}
