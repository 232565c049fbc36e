package unnamed

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StartedWhileSubscribed

/**
 * 基于订阅者的共享启动策略，[stopTimeout] 与 [replayExpiration] 转换后传给 StartedWhileSubscribed。
 */
fun SharingStarted.Companion.whileSubscribed(
    stopTimeout: Long = Durations.defaultStopTimeout(),
    replayExpiration: Long = Durations.defaultReplayExpiration(),
): SharingStarted = StartedWhileSubscribed(Durations.toDuration(stopTimeout), Durations.toDuration(replayExpiration))
