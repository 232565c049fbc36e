package unnamed

/** A screen that takes results of background work (e.g. the album's folders) by type. */
interface ResultHost {
    interface ResultCallback {
        fun <T : Any?> onResult(type: Int, result: T)
    }
}
