/*
 * Holds the installed core version that is saved to and read back from preferences.
 */
package core.cache.prefs;

public class CoreInfo {
    public String version = "";
}
