package com.dw.watchtools;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix for Robolectric's AssetManager.list, which returns every file below a folder with its
 * nested path and leaves the subfolders out; Android returns the folder's direct entries.
 */
@Implements(AssetManager.class)
public class ShadowAssetManagerList extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        // The parent shadow yields every file below the folder as a nested path, or null, which is
        // passed through.
        String[] nested = ShadowArscAssetManager10.nativeList(ptr, path);
        if (nested == null) {
            return null;
        }
        LinkedHashSet<String> entries = new LinkedHashSet<>();
        for (String entry : nested) {
            // Keeps only the first path segment, so "a/b.png" becomes "a". The LinkedHashSet drops
            // repeats and keeps first-seen order.
            entries.add(entry.split("/", 2)[0]);
        }
        return entries.toArray(new String[0]);
    }
}
