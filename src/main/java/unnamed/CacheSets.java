/*
 * Keeps two process-wide sets that record which string keys and which int ids have been seen. Each
 * read and each add locks on the set itself. The sets are public, so that exclusion only holds for
 * code that goes through these methods or locks the same set, and nothing in this class ever
 * removes an entry.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class CacheSets {
    public static final Set<String> stringSet = new HashSet<>();
    public static final Set<Integer> intSet = new HashSet<>();

    public static boolean containsString(String key) {
        synchronized (stringSet) {
            return stringSet.contains(key);
        }
    }

    public static void addString(String key) {
        synchronized (stringSet) {
            stringSet.add(key);
        }
    }

    public static boolean containsInt(int id) {
        synchronized (intSet) {
            return intSet.contains(id);
        }
    }

    public static void addInt(int id) {
        synchronized (intSet) {
            intSet.add(id);
        }
    }
}
