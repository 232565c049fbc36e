package unnamed

import kotlinx.coroutines.selects.SelectBuilder

/**
 * 无偏选择：当多个分支同时就绪时，选取哪个分支是随机的。
 */
suspend inline fun <R> selectUnbiased(crossinline builder: SelectBuilder<R>.() -> Unit): R =
    kotlinx.coroutines.selects.selectUnbiased { builder() }
