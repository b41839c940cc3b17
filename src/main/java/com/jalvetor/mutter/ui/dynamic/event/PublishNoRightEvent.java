package com.jalvetor.mutter.ui.dynamic.event;

//无权限发布
public class PublishNoRightEvent {
}
