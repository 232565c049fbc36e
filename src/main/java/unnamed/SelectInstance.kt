/*
 * Declares members through which a select instance is tried, completed or failed; suppressing
 * invisible-member errors lets the signatures use internal kotlinx.coroutines types such as
 * AtomicDesc and LockFreeLinkedListNode.PrepareOp.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.internal.AtomicDesc
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

@InternalCoroutinesApi
public interface SelectInstance<in R> {


    val completion: Continuation<R>


    fun trySelect(): Boolean


    fun performAtomicTrySelect(desc: AtomicDesc): Any?


    fun trySelectOther(otherOp: LockFreeLinkedListNode.PrepareOp?): Any?


    fun disposeOnSelect(handle: DisposableHandle)


    fun resumeWithException(exception: Throwable)

  
    val isSelected: Boolean
}
