package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl

/**
 * 无偏选择：当多个分支同时就绪时，选取哪个分支是随机的。
 */
suspend inline fun <R> selectUnbiased(crossinline builder: SelectBuilder<R>.() -> Unit): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        UnbiasedSelectBuilderImpl(uCont).apply {
            // Exceptions thrown while registering clauses go to handleBuilderException instead of
            // escaping this lambda.
            try { builder() } catch (e: Throwable) { handleBuilderException(e) }
        }.initSelectResult()
    }
