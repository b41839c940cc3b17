/*
 * Stand-in for the game runtime core of the Sud game SDK (package sdk.engine.core, served by no
 * registry and not found under another name):
 * the configuration in force, set when the SDK gets its config.
 */
package sdk.engine.core.global;

import sdk.engine.core.config.SdkConfig;

public class GlobalConfig {
    public static SdkConfig config;
}
