package com.jalvetor.mutter.ui.room.event

//收到pk 开始动画
class ReceivedPkEvent {

}
