/*
 * Stand-in for the game runtime core of the Sud game SDK (package sdk.engine.core, served by no
 * registry and not found under another name): DownloadHelper. Fetches a core package from the
 * address in the SDK config into the given folder on a background thread, reporting start,
 * progress and errors, then hands the file to the processor (DownloadListener3) and reports its
 * result as the success. A download can be cancelled by its id. checkInstalled compares the
 * installed version with the expected one and checks the folder is there.
 */
package sdk.engine.core.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import sdk.engine.core.base.model.ExtraInfo;
import sdk.engine.core.download.executor.DownloadExecutor;
import sdk.engine.core.download.listener.DownloadListener3;
import sdk.engine.core.download.model.CoreDownloadInfo;
import sdk.engine.core.download.model.CoreLoadType;
import sdk.engine.core.download.model.DownloadTask2;
import tech.renlefen.mgp.core.PkgDownloadStatus;

public class DownloadHelper {
    public static final String TAG = "SudMGP DownloadHelper";
    static final int ERROR_DOWNLOAD = -2;
    static final int ERROR_CANCELLED = -3;

    public static class Holder {
        public static final DownloadHelper INSTANCE = new DownloadHelper();
    }

    public interface Callback {
        CoreLoadType getType();

        void onStart();

        void onStatus(long downloadedByte, long totalByte, PkgDownloadStatus status);

        void onProgress(long downloadedByte, long totalByte);

        void onSuccess(String filePath, long downloadedByte, Object result, ExtraInfo extraInfo);

        void onError(int errorCode, Throwable throwable, ExtraInfo extraInfo);
    }

    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, Boolean> cancelled = new ConcurrentHashMap<>();

    public boolean checkInstalled(CoreDownloadInfo info) {
        return info != null && info.installedVersion != null && info.installedVersion.equals(info.expectedVersion)
                && info.path != null && new File(info.path).isDirectory();
    }

    public void cancel(long downloadId) {
        cancelled.put(downloadId, Boolean.TRUE);
    }

    public long download(DownloadTask2 task, String dir, String fileName, Callback callback, DownloadListener3 processor) {
        final long id = nextId.getAndIncrement();
        cancelled.put(id, Boolean.FALSE);
        DownloadExecutor.executor.execute(() -> run(id, task, new File(dir, fileName), callback, processor));
        return id;
    }

    private void run(long id, DownloadTask2 task, File file, Callback callback, DownloadListener3 processor) {
        ExtraInfo extra = new ExtraInfo();
        extra.url = task.url;
        callback.onStart();
        callback.onStatus(0, 0, PkgDownloadStatus.PKG_DOWNLOAD_STARTED);
        long done = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
            long total = connection.getContentLengthLong();
            extra.totalBytes = total;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    if (Boolean.TRUE.equals(cancelled.get(id))) {
                        callback.onError(ERROR_CANCELLED, new IOException("download cancelled"), extra);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    callback.onProgress(done, total);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            callback.onError(ERROR_DOWNLOAD, e, extra);
            return;
        } finally {
            cancelled.remove(id);
        }
        callback.onStatus(done, done, PkgDownloadStatus.PKG_DOWNLOAD_COMPLETED);
        final long size = done;
        processor.onDownloadSuccess(file, id, task.coreInfo,
                (ResultCallback) result -> callback.onSuccess(file.getAbsolutePath(), size, result, extra));
    }
}
