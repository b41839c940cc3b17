package com.jalvetor.mutter.ui.room.event

/**
 * 取消pk
 */
class RefusePK {

}
