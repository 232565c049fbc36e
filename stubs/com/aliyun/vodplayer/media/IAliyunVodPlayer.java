// Stands in for com.aliyun.vodplayer.media.IAliyunVodPlayer of the vendor's video-on-demand player SDK (not served):
// only its scaling modes, which the app's player views take.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }
}
