package com.jalvetor.mutter.ui.home.activity.chatlobby.bean;

/**
 * Reply of sending a red packet in the chat lobby (the lobby only checks that it came back).
 */
public class ChatroomRedPackSendBean {
}
