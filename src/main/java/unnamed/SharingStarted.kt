package unnamed

import kotlinx.coroutines.flow.SharingStarted

/**
 * 基于订阅者的共享启动策略，[stopTimeout] 与 [replayExpiration] 转换后传给 StartedWhileSubscribed。
 */
fun SharingStarted.Companion.whileSubscribed(
    stopTimeout: Long = 0,
    replayExpiration: Long = Long.MAX_VALUE,
): SharingStarted = SharingStarted.WhileSubscribed(stopTimeout, replayExpiration)
