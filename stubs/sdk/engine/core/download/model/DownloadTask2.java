/*
 * Stand-in for the game runtime core of the Sud game SDK (package sdk.engine.core, served by no
 * registry and not found under another name):
 * one core download: its address, purpose, target and the core info saved with it.
 */
package sdk.engine.core.download.model;

public class DownloadTask2 {
    public CoreLoadType loadType;
    public String url;
    public String etCorePath;
    public Object coreInfo;
}
