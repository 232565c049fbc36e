/*
 * Wraps creation of the main coroutine dispatcher so that a failing factory yields a
 * MissingMainDispatcher, which carries the cause and the factory's hint, instead of throwing.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

private const val FAST_SERVICE_LOADER = "kotlinx.coroutines.fast.service.loader"

/**
 * Always true, so createMissingDispatcher always returns a dispatcher, and its throwing branch is
 * never taken.
 */
private val FAST_SERVICE_LOADER_ENABLED = true


private fun createMissingDispatcher(cause: Throwable? = null, errorHint: String? = null): MissingMainDispatcher =
    if (FAST_SERVICE_LOADER_ENABLED) MissingMainDispatcher(cause, errorHint) else throw (cause ?: throwMissingMainDispatcher())

@InternalCoroutinesApi
fun MainDispatcherFactory.tryCreateDispatcher(factories: List<MainDispatcherFactory>): MainCoroutineDispatcher {
    return try {
        createDispatcher(factories)
    } catch (cause: Throwable) {
        // Catches any Throwable, including errors, and passes along the factory's own hint text.
        createMissingDispatcher(cause, hintOnError())
    }
}

@InternalCoroutinesApi
public fun MainCoroutineDispatcher.isMissing(): Boolean = immediate is MissingMainDispatcher

private fun throwMissingMainDispatcher(): Nothing {
    throw IllegalStateException("Module with the Main dispatcher is missing. " +
        "Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
        "and ensure it has the same version as 'kotlinx-coroutines-core'")
}
