/*
 * Holds only a mutable game state integer, supplied when the object is built.
 */
package com.jalvetor.mutter.manage.bean

class CaptainUserBean(var gameState: Int) // 用户状态，0:观战，1:游戏中
