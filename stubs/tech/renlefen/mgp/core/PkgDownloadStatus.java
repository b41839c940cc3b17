/*
 * Stand-in for the Sud game SDK (package tech.sud.mgp, here under the app's renamed package
 * tech.renlefen.mgp; not served by any registry): the stages of a game package download.
 */
package tech.renlefen.mgp.core;

/**
 * Stages of a game package download.
 */
public enum PkgDownloadStatus {
    PKG_DOWNLOAD_WAITING,
    PKG_DOWNLOAD_STARTED,
    PKG_DOWNLOAD_DOWNLOADING,
    PKG_DOWNLOAD_PAUSE,
    PKG_DOWNLOAD_COMPLETED
}
