// Stand-in for Net (liangjingkanji): com.drake.net.scope.AndroidScope.
package com.drake.net.scope

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope that runs one block: a failure goes to the catch block (else it is logged), the finally block
 * runs at the end either way, and the scope is cancelled when the lifecycle owner reaches [lifeEvent].
 */
open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope {
    private var catch: (AndroidScope.(Throwable) -> Unit)? = null
    private var finally: (AndroidScope.(Throwable?) -> Unit)? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> handleError(throwable) }

    override val coroutineContext: CoroutineContext = dispatcher + exceptionHandler + SupervisorJob()

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent) cancel()
            }
        })
    }

    /** Runs [block] in this scope. */
    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(start = kotlinx.coroutines.CoroutineStart.DEFAULT, block = block)
            .invokeOnCompletion { cause -> launch(Dispatchers.Main) { finally?.invoke(this@AndroidScope, cause) } }
        return this
    }

    /** The block run with the failure, instead of logging it. */
    fun catch(block: AndroidScope.(e: Throwable) -> Unit): AndroidScope {
        catch = block
        return this
    }

    /** The block run when the work ends (with its failure, or null). */
    fun finally(block: AndroidScope.(e: Throwable?) -> Unit): AndroidScope {
        finally = block
        return this
    }

    open fun cancel(cause: CancellationException? = null) {
        coroutineContext.cancel(cause)
    }

    protected open fun handleError(e: Throwable) {
        val block = catch
        if (block != null) block(e) else Log.e("AndroidScope", "scope failed", e)
    }
}
