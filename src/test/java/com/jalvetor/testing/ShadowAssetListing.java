package com.jalvetor.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.util.TreeSet;

/**
 * The app's AssetManager under Robolectric, whose asset listing (CppApkAssets.ForEachFile) names a file in a
 * sub-folder by its whole path below the folder listed ("dog/a-1-smile-1-false/img.png") where a device names the
 * sub-folder ("dog"): list() answers as a device does, each child once. Everything else is Robolectric's own.
 * Registered for every test in robolectric.properties.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class ShadowAssetListing extends ShadowArscAssetManager14 {

    @RealObject
    private AssetManager realObject;

    @Implementation
    protected String[] list(String path) throws IOException {
        String[] names = reflector(AssetManagerReflector.class, realObject).list(path);
        if (names == null) {
            return null;
        }
        TreeSet<String> children = new TreeSet<>();
        for (String name : names) {
            int slash = name.indexOf('/');
            children.add(slash < 0 ? name : name.substring(0, slash));
        }
        return children.toArray(new String[0]);
    }

    @ForType(AssetManager.class)
    interface AssetManagerReflector {
        @Direct
        String[] list(String path) throws IOException;
    }
}
