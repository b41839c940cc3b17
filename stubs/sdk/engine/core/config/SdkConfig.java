/*
 * Stand-in for the game runtime core of the Sud game SDK (package sdk.engine.core, served by no
 * registry and not found under another name):
 * the SDK configuration: the game core package per ABI with its version and key.
 */
package sdk.engine.core.config;

public class SdkConfig {
    public ConfigSection coreSection;

    public static class ConfigSection {
        public CoreConfig utCoreConfig;
    }

    public static class CoreConfig {
        public String version;
        public String key;
        public String urlArm64V8a;
        public String urlArmeabiV7a;
        public String urlX86;
        public String urlX86_64;
    }
}
