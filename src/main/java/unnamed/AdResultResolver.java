/*
 * Maps an ad request to its result, and may return null when it has none.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdResultResolver {
    @Nullable AdResult resolveResult(@NotNull AdRequest2 adRequest);
}
