/*
 * Adds nothing to BaseRtcConfig; AppData uses an instance of it as the default RTC configuration.
 */
package com.jalvetor.mutter.game;

import com.jalvetor.game_module.core.audio.BaseRtcConfig;

public class AgoraConfig extends BaseRtcConfig {
}
