/*
 * As a fun interface it accepts a lambda, and invoke lets callers use it like a function.
 */
package unnamed

/** 选中某一项的监听 */
fun interface OnSelectListener {
    fun onSelect(position: Int)

    operator fun invoke(position: Int) = onSelect(position)
}
