/*
 * Stand-in for the game runtime core of the Sud game SDK (package sdk.engine.core, served by no
 * registry and not found under another name):
 * an installed or expected game core.
 */
package sdk.engine.core.download.model;

public class CoreDownloadInfo {
    public CoreLoadType loadType;
    public int gameType;
    public String expectedVersion;
    public String installedVersion;
    public String path;
}
