// Stand-in for the Aliyun VOD player SDK (legacy vendor SDK, not served): com.aliyun.vodplayer.media.IAliyunVodPlayer.
package com.aliyun.vodplayer.media;

/** The cloud player's interface; only its scaling modes are used. */
public interface IAliyunVodPlayer {
    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }
}
