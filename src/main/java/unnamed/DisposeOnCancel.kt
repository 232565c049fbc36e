package unnamed

class DisposeOnCancel(private val handle: CompletionHandle) : CancelHandler() {
    override fun invoke(cause: Throwable?) { handle.dispose() }
    override fun toString(): String = "DisposeOnCancel[$handle]"
}
