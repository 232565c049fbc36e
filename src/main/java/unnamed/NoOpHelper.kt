/*
 * Offers an empty method that Java can call statically, without going through INSTANCE.
 */
package unnamed

/**
 * 无操作辅助对象
 */
object NoOpHelper {
    @JvmStatic
    fun noOp() {
        // 保持空实现
    }
}
