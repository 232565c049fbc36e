/*
 * A single-method listener contract, called once for each Long value.
 */
package unnamed

/**
 * 接收一个时间值的回调
 */
interface TimeCallback {
    fun onTick(time: Long)
}
