/*
 * Builds memory-cache keys from a source path and a target size, and finds or removes every entry
 * whose key starts with a given prefix. Keys take the form path_WIDTHxHEIGHT, so passing the bare
 * path as the prefix reaches every size cached for that path.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CacheKeyUtils {

    public final static String SEPARATOR = "_";

    public final static String SIZE_SEPARATOR = "x";

    public static String buildCacheKey(String originPath, OverrideSize overrideSize) {
        StringBuilder sb = new StringBuilder(originPath);
        sb.append(SEPARATOR)
                .append(overrideSize.getWidth())
                .append(SIZE_SEPARATOR)
                .append(overrideSize.getHeight());
        // For example, "/img/a.png" at 120 by 80 gives "/img/a.png_120x80".
        return sb.toString();
    }

    public static void removeByPrefix(String prefix, MemoryCache cache) {
        // Matching keys are collected first and removed in a second loop, so the cache is not
        // changed while keys() is being iterated.
        List<String> keys = new ArrayList<>();
        for (String key : cache.keys()) {
            // This is a plain startsWith match, so the prefix "/img/a" also catches keys for
            // "/img/ab.png".
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        for (String key : keys) {
            cache.remove(key);
        }
    }

    public static List<Bitmap> bitmapsByPrefix(String prefix, MemoryCache cache) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String key : cache.keys()) {
            if (key.startsWith(prefix)) {
                bitmaps.add(cache.get(key));
            }
        }
        return bitmaps;
    }

    public static List<String> keysByPrefix(String prefix, MemoryCache cache) {
        List<String> keys = new ArrayList<>();
        for (String key : cache.keys()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    public static Comparator<String> keyPrefixComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                // Each key is cut at its last underscore, so "a_1_10x20" and "a_1_5x5" both
                // compare as "a_1" and come out equal. A key with no underscore makes lastIndexOf
                // return -1, and substring then throws StringIndexOutOfBoundsException.
                String leftPrefix = left.substring(0, left.lastIndexOf(SEPARATOR));
                String rightPrefix = right.substring(0, right.lastIndexOf(SEPARATOR));
                return leftPrefix.compareTo(rightPrefix);
            }
        };
    }
}
