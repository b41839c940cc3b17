package com.jalvetor.game_module.core;

/**
 * 游戏管理类
 */
public class GameHelper {
}
