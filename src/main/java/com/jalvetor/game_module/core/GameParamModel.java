package com.jalvetor.game_module.core;

/**
 * Fields are package-private, so only classes in this package can set them.
 */
public class GameParamModel {
  //房间ID
  String roomId;
  //赛事通道密钥
  String secret;
  //用户 id
  String userId;
}
