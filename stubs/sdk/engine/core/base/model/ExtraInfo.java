/*
 * Stand-in for the game runtime core of the Sud game SDK (package sdk.engine.core, served by no
 * registry and not found under another name):
 * extra facts of a download (where it came from and its size).
 */
package sdk.engine.core.base.model;

public class ExtraInfo {
    public String url;
    public long totalBytes;
}
