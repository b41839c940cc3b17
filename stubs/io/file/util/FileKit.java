/*
 * Stand-in for the file helper of the Sud game SDK (package io.file, served by no registry and
 * not found under another name): FileKit.Utils, the runtime version and folder/file operations.
 */
package io.file.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gives a fixed runtime version and works on the local file system: delete empties folders
 * depth-first before removing them, and copyFile copies trees in 8 KB chunks, stopping at the
 * first failed file; failures return false.
 */
public class FileKit {
    public static class Utils {
        /** The version of the game runtime this SDK build loads. */
        static final String RUNTIME_VERSION = "1.0.0";

        public static String getVersion() {
            return RUNTIME_VERSION;
        }

        public static boolean createDirs(String path) {
            File dir = new File(path);
            return dir.isDirectory() || dir.mkdirs();
        }

        public static boolean delete(String path) {
            return deleteFile(new File(path));
        }

        private static boolean deleteFile(File file) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
            return !file.exists() || file.delete();
        }

        public static boolean copyFile(String from, String to) {
            File source = new File(from);
            File target = new File(to);
            if (source.isDirectory()) {
                if (!target.isDirectory() && !target.mkdirs()) {
                    return false;
                }
                File[] children = source.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (!copyFile(child.getPath(), new File(target, child.getName()).getPath())) {
                            return false;
                        }
                    }
                }
                return true;
            }
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
