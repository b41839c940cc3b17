/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * entity ZegoEngineConfig.
 */
package im.zego.zegoexpress.entity;

import java.util.HashMap;

public class ZegoEngineConfig {
    public HashMap<String, String> advancedConfig = new HashMap<>();
}
