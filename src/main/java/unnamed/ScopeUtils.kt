package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** Scope checks of the AI editors' requests. */
object ScopeUtils {
    /** Whether [scope] still runs (was not cancelled or finished). */
    fun isActive(scope: CoroutineScope) = scope.isActive
}
