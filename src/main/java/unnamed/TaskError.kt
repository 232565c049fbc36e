package unnamed

/** A failed making task, under the name some callers use. */
typealias TaskError = TaskFailure
