/*
 * Adapts internal kotlinx.coroutines handler types to CompletionHandler: invokeHandler passes the
 * cause straight to the handler, and each base type is returned as itself, with no wrapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CancelHandlerBase
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CompletionHandlerBase

// 扩展函数：调用完成处理器
internal fun CompletionHandler.invokeHandler(cause: Throwable?) {
    invoke(cause)
}

// 处理器基类本身即可作为完成处理器使用
internal fun CompletionHandlerBase.asHandler(): CompletionHandler = this

/**
 * The same identity conversion, for cancellation handlers.
 */
internal fun CancelHandlerBase.asHandler(): CompletionHandler = this
