/*
 * Immutable tip settings in which only tag is required; by default the tip never auto-dismisses,
 * rather than using DEFAULT_DURATION_MS.
 */
package unnamed

/**
 * 提示配置数据类
 */
data class TipConfig(
    val enable: Boolean = false,
    val tag: String,
    val tipTxt: String = StringDecoder.decode("", ""),
    val autoDismissDuration: Long = NO_AUTO_DISMISS
) {
    companion object {
        // 常量配置
        const val DEFAULT_DURATION_MS = 2500L  // 2.5秒
        const val NO_AUTO_DISMISS = -1L   // 不自动消失
    }
}
