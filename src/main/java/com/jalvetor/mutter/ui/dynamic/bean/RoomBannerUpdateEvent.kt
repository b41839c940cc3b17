package com.jalvetor.mutter.ui.dynamic.bean

//刷新房间banner事件
class RoomBannerUpdateEvent {
}
