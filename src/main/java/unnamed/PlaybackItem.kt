package unnamed

import com.google.android.exoplayer2.MediaItem

/** 一条待播放的媒体 */
typealias PlaybackItem = MediaItem
