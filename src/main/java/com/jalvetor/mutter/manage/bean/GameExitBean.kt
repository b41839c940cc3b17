package com.jalvetor.mutter.manage.bean

/**
 * 关闭游戏
 */
class GameExitBean
