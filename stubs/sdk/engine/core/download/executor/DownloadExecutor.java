/*
 * Stand-in for the game runtime core of the Sud game SDK (package sdk.engine.core, served by no
 * registry and not found under another name):
 * the background executor of downloads and their processing.
 */
package sdk.engine.core.download.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadExecutor {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
