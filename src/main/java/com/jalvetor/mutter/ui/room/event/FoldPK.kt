package com.jalvetor.mutter.ui.room.event

/**
 * 折叠pk界面 只显示动画
 */
class FoldPK {

}
