/*
 * Stand-in for the Unity game engine runtime of the Sud game SDK (package engine.*, served by no
 * registry and not found under another name): DynamicLibLoader, which puts a downloaded native
 * library folder in front of the class loader's library path. It edits the class loader's path
 * list through reflection as the runtime does; on a class loader without such a list it reports
 * the missing field.
 */
package engine.unity.loader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import reflect.ReflectUtils;

public class DynamicLibLoader {
    public static void installForApi25(ClassLoader classLoader, File soFile) throws IllegalAccessException, NoSuchFieldException {
        addDirectory(classLoader, soFile);
    }

    public static void installForApi23(ClassLoader classLoader, File soFile) throws IllegalAccessException, NoSuchFieldException {
        addDirectory(classLoader, soFile);
    }

    public static void installForApi14(ClassLoader classLoader, File soFile) throws IllegalAccessException, NoSuchFieldException {
        addDirectory(classLoader, soFile);
    }

    @SuppressWarnings("unchecked")
    private static void addDirectory(ClassLoader classLoader, File soFile) throws IllegalAccessException, NoSuchFieldException {
        Field pathListField = ReflectUtils.FieldFinder.findField(classLoader, "pathList");
        Object pathList = pathListField.get(classLoader);
        Field dirsField = ReflectUtils.FieldFinder.findField(pathList, "nativeLibraryDirectories");
        Object dirs = dirsField.get(pathList);
        File dir = soFile.isDirectory() ? soFile : soFile.getParentFile();
        if (dirs instanceof List) {
            List<File> list = (List<File>) dirs;
            list.remove(dir);
            list.add(0, dir);
        } else if (dirs instanceof File[]) {
            File[] old = (File[]) dirs;
            File[] now = new File[old.length + 1];
            now[0] = dir;
            System.arraycopy(old, 0, now, 1, old.length);
            dirsField.set(pathList, now);
        }
    }
}
