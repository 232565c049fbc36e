package unnamed

/** Success or failure with a value each. */
interface CommonCallBack<S, F> {
    fun onSuccess(value: S)

    fun onFailure(value: F)
}
