// Stand-in for Net (liangjingkanji): its ViewModel scope functions, which Net puts in package androidx.lifecycle.
package androidx.lifecycle

import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.io.Closeable

/** Runs [block] in a scope cancelled when this ViewModel is cleared. */
fun ViewModel.scopeLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope = closeOnCleared(AndroidScope(dispatcher = dispatcher)).launch(block)

/** Runs network work in a scope cancelled when this ViewModel is cleared. */
fun ViewModel.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): NetCoroutineScope = closeOnCleared(NetCoroutineScope(dispatcher = dispatcher)).apply { launch(block) }

private fun <T : AndroidScope> ViewModel.closeOnCleared(scope: T): T {
    setTagIfAbsent(scope.toString(), Closeable { scope.cancel() })
    return scope
}
