/*
 * Identifies one room audio stream by stream ID and owning user, plus extra info.
 */
package com.jalvetor.game_module.core.audio;

public class AudioStream {
  public String streamID;
  public String userID;
  public String extraInfo;
}
