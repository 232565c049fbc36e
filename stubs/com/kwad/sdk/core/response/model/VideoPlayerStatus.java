// Stand-in for the ad SDK's VideoPlayerStatus: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;


public class VideoPlayerStatus extends JsonModel {
    public int mVideoPlayerType;
    public int mVideoPlayerBehavior;
}
