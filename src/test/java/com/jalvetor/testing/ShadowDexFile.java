package com.jalvetor.testing;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * The app's dex file under Robolectric, which runs the app from class folders and has no dex: its entries are the
 * names of the classes in the package of the route tables (com.alibaba.android.arouter.routes), the only package
 * that ARouter looks for in the dex, so that it finds its route tables at init the way it does on a device.
 * Registered for every test in robolectric.properties.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    private static final String ROUTES = "com/alibaba/android/arouter/routes";
    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected void __constructor__(File file) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile((String) null);
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    @Implementation
    protected void close() {
    }

    private static synchronized List<String> classNames() {
        if (classNames == null) {
            List<String> names = new ArrayList<>();
            try {
                Enumeration<URL> roots = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
                while (roots.hasMoreElements()) {
                    URL url = roots.nextElement();
                    if ("jar".equals(url.getProtocol())) {
                        try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                            jar.stream().map(entry -> entry.getName())
                                    .filter(name -> name.startsWith(ROUTES + "/") && name.endsWith(".class"))
                                    .forEach(name -> names.add(className(name)));
                        }
                    } else {
                        Path folder = Paths.get(url.toURI());
                        Path root = folder.getRoot().resolve(folder.subpath(0, folder.getNameCount() - ROUTES.split("/").length));
                        try (Stream<Path> files = Files.walk(folder)) {
                            files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                                    .forEach(name -> names.add(className(name)));
                        }
                    }
                }
            } catch (IOException | java.net.URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            classNames = names;
        }
        return classNames;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace(File.separatorChar, '.').replace('/', '.');
    }
}
