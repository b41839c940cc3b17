/*
 * Stand-in for the game runtime core of the Sud game SDK (package sdk.engine.core, served by no
 * registry and not found under another name):
 * what a core download is for.
 */
package sdk.engine.core.download.model;

public enum CoreLoadType {
    LoadMGPackageCore,
    LoadMGPackageGame
}
